/*
 * Holds one chapter header read from JSON: Gson fills it by reflection, matching each capitalized
 * key named in @SerializedName to a camelCase property and building the nested Season from its own
 * object.
 */
package com.soltedex.yaomicapp.model

import com.google.gson.annotations.SerializedName

/**
 * Dates stay unparsed strings. The untyped List<Any?> fields receive JSON objects as maps and
 * numbers as Double. Gson skips Kotlin null checks, so a missing key can leave a non-null property
 * null.
 */
data class ChapterHeadX(
    @SerializedName("ChapterId") val chapterId: Int,
    @SerializedName("ChapterName") val chapterName: String,
    @SerializedName("ChapterPagesInfo") val chapterPagesInfo: List<Any?>,
    @SerializedName("ChapterSubViewLists") val chapterSubViewLists: List<Any?>,
    @SerializedName("ChapterTagList") val chapterTagList: List<Any?>,
    @SerializedName("CreateDate") val createDate: String,
    @SerializedName("Detail1") val detail1: String,
    @SerializedName("Detail2") val detail2: String,
    @SerializedName("IsHidden") val isHidden: Boolean,
    @SerializedName("KeyPrice") val keyPrice: Int,
    @SerializedName("LanguageCode") val languageCode: String,
    @SerializedName("LikeCount") val likeCount: Int,
    @SerializedName("Mgval") val mgval: Int,
    @SerializedName("PageCount") val pageCount: Int,
    @SerializedName("ReleaseDate") val releaseDate: String,
    @SerializedName("Remark") val remark: String,
    @SerializedName("Season") val season: Season,
    @SerializedName("SeasonId") val seasonId: String,
    @SerializedName("ShortStory") val shortStory: String,
    @SerializedName("Status") val status: Int,
    @SerializedName("UpdateDate") val updateDate: String,
    @SerializedName("ViewCount") val viewCount: Int
)
