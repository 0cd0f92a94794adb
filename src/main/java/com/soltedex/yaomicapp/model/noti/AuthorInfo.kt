package com.soltedex.yaomicapp.model.noti

/**
 * Email, EmailId and Gender are typed Any, so check their runtime type before use.
 */
data class AuthorInfo(
    val Address1: String,
    val Address2: String,
    val AuthorId: String,
    val BirthDate: String,
    val CreateDate: String,
    val Detail1: String,
    val Detail2: String,
    val Email: Any,
    val EmailId: Any,
    val Gender: Any,
    val GenderId: Int,
    val Name1: String,
    val Name2: String,
    val Remark: String,
    val Status: Int
)
