package com.soltedex.yaomicapp.model

/**
 * Title is the only nullable property; every other field, including all lists, is non-null.
 */
data class SeasonDetail(
    val ChapterHead: List<ChapterHead>,
    val CharacterHead: List<CharacterHead>,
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
    val Detail2: String,
    val Status: Int,
    val Title: TitleDetail?,
    val TitleId: String,
    val UpdateDate: String
)
