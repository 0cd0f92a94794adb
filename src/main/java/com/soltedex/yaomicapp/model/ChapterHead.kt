package com.soltedex.yaomicapp.model

import com.google.gson.annotations.SerializedName

/**
 * Properties have no defaults, so every non-null value must be supplied; EmailId, UserName, Title
 * and SeasonName alone may be null. Their JSON keys are the capitalised SerializedName values.
 */
data class ChapterHead(
    @SerializedName("ChapterId") val chapterId: Int,
    @SerializedName("ChapterName") val chapterName: String,
    @SerializedName("ChapterPagesInfo") val chapterPagesInfo: List<Any>,
    @SerializedName("ChapterTagList") val chapterTagList: List<Any>,
    @SerializedName("CreateDate") val createDate: String,
    @SerializedName("Detail1") val detail1: String,
    @SerializedName("Detail2") val detail2: String,
    @SerializedName("EmailId") val emailId: String?,
    @SerializedName("IsOwner") val isOwner: Boolean,
    @SerializedName("KeyPrice") val keyPrice: Int,
    @SerializedName("LanguageCode") val languageCode: String,
    @SerializedName("LikeCount") val likeCount: Int,
    @SerializedName("PageCount") val pageCount: Int,
    @SerializedName("ReplyCount") val replyCount: Int,
    @SerializedName("ReleaseDate") val releaseDate: String,
    @SerializedName("Remark") val remark: String,
    @SerializedName("Season") val season: SeasonDetail,
    @SerializedName("SeasonId") val seasonId: String,
    @SerializedName("ShortStory") val shortStory: String,
    @SerializedName("Status") val status: Int,
    @SerializedName("UpdateDate") val updateDate: String,
    @SerializedName("UserName") val userName: String?,
    @SerializedName("Title") val title: String?,
    @SerializedName("SeasonName") val seasonName: String?,
    @SerializedName("ViewCount") val viewCount: Int,
    @SerializedName("Type") val type: Int
)
