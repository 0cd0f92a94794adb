/*
 * Gson maps a JSON object with capitalized keys onto this immutable data class, binding each
 * property to its key through @SerializedName. Category and tag entries are decoded into
 * SeasonCategory and SeasonTag objects.
 */
package com.soltedex.yaomicapp.model.noti

import com.google.gson.annotations.SerializedName

/**
 * ChapterHead, CharacterHead and Title are typed Any, so Gson fills them with generic maps, lists,
 * strings or numbers. Both dates stay plain strings.
 */
data class SeasonHead(
    @SerializedName("ChapterHead") val chapterHead: List<Any>,
    @SerializedName("CharacterHead") val characterHead: List<Any>,
    @SerializedName("CreateDate") val createDate: String,
    @SerializedName("IsRateAdultOnly") val isRateAdultOnly: Boolean,
    @SerializedName("RatingSum") val ratingSum: Double,
    @SerializedName("Remark") val remark: String,
    @SerializedName("SeasonCategoryList") val seasonCategoryList: List<SeasonCategory>,
    @SerializedName("SeasonId") val seasonId: String,
    @SerializedName("SeasonName") val seasonName: String,
    @SerializedName("SeasonTagList") val seasonTagList: List<SeasonTag>,
    @SerializedName("ShortStory1") val shortStory1: String,
    @SerializedName("ShortStory2") val shortStory2: String,
    @SerializedName("Status") val status: Int,
    @SerializedName("Title") val title: Any,
    @SerializedName("TitleId") val titleId: String,
    @SerializedName("UpdateDate") val updateDate: String
)
