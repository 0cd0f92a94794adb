package com.soltedex.yaomicapp.model.noti

/**
 * Title, ChapterHead and CharacterHead are typed Any, so callers must check types before use.
 * Generated equality compares every field, including both dates.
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
    val Title: Any,
    val TitleId: String,
    val UpdateDate: String
)
