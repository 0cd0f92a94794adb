/*
 * Holds one chapter's header as Gson decodes it, with each PascalCase JSON key mapped through
 * SerializedName onto a camelCase property. Dates stay as the raw strings received, with no
 * parsing here.
 */
package com.soltedex.yaomicapp.model.noti

import com.google.gson.annotations.SerializedName

/**
 * Properties typed Any or List<Any> keep whatever Gson builds for untyped values. JSON objects
 * arrive as maps, arrays as lists and numbers as Double, so callers must cast them.
 */
data class ChapterHead(
    @SerializedName("ChapterId") val chapterId: Int,
    @SerializedName("ChapterName") val chapterName: String,
    @SerializedName("ChapterPagesInfo") val chapterPagesInfo: List<Any>,
    @SerializedName("ChapterTagList") val chapterTagList: List<Any>,
    @SerializedName("CreateDate") val createDate: String,
    @SerializedName("Detail1") val detail1: String,
    @SerializedName("Detail2") val detail2: String,
    @SerializedName("KeyPrice") val keyPrice: Int,
    @SerializedName("LanguageCode") val languageCode: String,
    @SerializedName("LikeCount") val likeCount: Int,
    @SerializedName("PageCount") val pageCount: Int,
    @SerializedName("ReleaseDate") val releaseDate: String,
    @SerializedName("Remark") val remark: String,
    @SerializedName("Season") val season: Any,
    @SerializedName("SeasonId") val seasonId: String,
    @SerializedName("ShortStory") val shortStory: String,
    @SerializedName("Status") val status: Int,
    @SerializedName("UpdateDate") val updateDate: String,
    @SerializedName("ViewCount") val viewCount: Int
)
