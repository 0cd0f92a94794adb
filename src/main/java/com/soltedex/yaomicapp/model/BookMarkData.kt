package com.soltedex.yaomicapp.model

/**
 * Property names are used as the JSON keys exactly as written, with no SerializedName mapping.
 */
data class BookMarkData(
    val BookId: Int,
    val BookName: String,
    val BookNo: Int,
    val ChapterId: Int,
    val CreateDate: String,
    val Desc1: String,
    val Desc2: String,
    val Desc3: Any?,
    val Email: Any?,
    val EmailId: String,
    val SeasonId: String,
    val Status: Int
)
