/*
 * Describes one season as Gson reads it from JSON, with each capitalised key bound through
 * SerializedName.
 */
package com.soltedex.yaomicapp.model

import com.google.gson.annotations.SerializedName

/**
 * Fields typed Any or List<Any> accept whatever JSON shape arrives; Gson turns JSON objects into
 * maps and numbers into Double, so callers must check or cast each value before use. Dates stay as
 * raw strings.
 */
data class Season(
    @SerializedName("ChapterHead") val chapterHead: List<Any>,  // 使用 Any 类型
    @SerializedName("CharacterHead") val characterHead: List<Any>,  // 使用 Any 类型
    @SerializedName("CreateDate") val createDate: String,
    @SerializedName("IsHidden") val isHidden: Boolean,
    @SerializedName("IsRateAdultOnly") val isRateAdultOnly: Boolean,
    @SerializedName("RatingSum") val ratingSum: Int,
    @SerializedName("Remark") val remark: Any,
    @SerializedName("SeasonBannerPromoHeads") val seasonBannerPromoHeads: List<Any>,  // 使用 Any 类型
    @SerializedName("SeasonCategoryList") val seasonCategoryList: List<Any>,  // 使用 Any 类型
    @SerializedName("SeasonId") val seasonId: String,
    @SerializedName("SeasonName") val seasonName: String,
    @SerializedName("SeasonSearchRank") val seasonSearchRank: Any,
    @SerializedName("SeasonTagList") val seasonTagList: List<Any>,  // 使用 Any 类型
    @SerializedName("ShortStory1") val shortStory1: String,
    @SerializedName("ShortStory2") val shortStory2: Any,
    @SerializedName("Status") val status: Int,
    @SerializedName("Title") val title: Any,
    @SerializedName("TitleId") val titleId: String,
    @SerializedName("UpdateDate") val updateDate: String
)
