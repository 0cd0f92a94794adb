package com.soltedex.yaomicapp.model

/**
 * Email and EmailId accept any type or null; all other fields must be non-null.
 */
data class Author(
    val Address1: String,
    val Address2: String,
    val AuthorId: String,
    val BirthDate: String,
    val CreateDate: String,
    val Detail1: String,
    val Detail2: String,
    val Email: Any?,
    val EmailId: Any?,
    val Gender: Gender,
    val GenderId: Int,
    val Name1: String,
    val Name2: String,
    val Remark: String,
    val Status: Int
)
