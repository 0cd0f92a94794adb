package com.soltedex.yaomicapp.model

/**
 * The lists and several fields are typed Any, so callers must check or cast before use; dates stay
 * plain strings.
 */
data class Season(
    val ChapterHead: List<Any>,  // 使用 Any 类型
    val CharacterHead: List<Any>,  // 使用 Any 类型
    val CreateDate: String,
    val IsHidden: Boolean,
    val IsRateAdultOnly: Boolean,
    val RatingSum: Int,
    val Remark: Any,
    val SeasonBannerPromoHeads: List<Any>,  // 使用 Any 类型
    val SeasonCategoryList: List<Any>,  // 使用 Any 类型
    val SeasonId: String,
    val SeasonName: String,
    val SeasonSearchRank: Any,
    val SeasonTagList: List<Any>,  // 使用 Any 类型
    val ShortStory1: String,
    val ShortStory2: Any,
    val Status: Int,
    val Title: Any,
    val TitleId: String,
    val UpdateDate: String
)
