package com.soltedex.yaomicapp.model

/**
 * ChapterHead and CharacterHead hold Any, so elements need casts; unlike SeasonDetail, there is no
 * Title or Detail2.
 */
data class SeasonHead(
    val ChapterHead: List<Any>,
    val CharacterHead: List<Any>,
    val CreateDate: String,
    val IsRateAdultOnly: Boolean,
    val RatingSum: Double,
    val Remark: String,
    val SeasonCategoryList: List<SeasonCategory>,
    val SeasonId: String,
    val SeasonName: String,
    val SeasonTagList: List<SeasonTag>,
    val ShortStory1: String,
    val ShortStory2: String,
    val Status: Int,
    val TitleId: String,
    val UpdateDate: String
)
