package com.soltedex.yaomicapp.model.noti

/**
 * CreateDate is kept as unparsed String, so dates compare only as text.
 */
data class Category(
    val CategoryId: Int,
    val CategoryName: String,
    val CreateDate: String,
    val Desc1: String,
    val Desc2: String
)
