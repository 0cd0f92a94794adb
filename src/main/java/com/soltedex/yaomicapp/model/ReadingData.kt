package com.soltedex.yaomicapp.model

/**
 * Email is typed Any and must be checked before use.
 */
data class ReadingData(
    val ChapterHead: ChapterHeadX,
    val ChapterId: Int,
    val TitleType: Int,
    val CreateDate: String,
    val Email: Any,
    val EmailId: String,
    val SeasonId: String,
    val SeasonName: String,
    val ChapterName: String,
    val UpdateDate: String
)
