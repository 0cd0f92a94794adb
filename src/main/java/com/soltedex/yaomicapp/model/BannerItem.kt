/*
 * One banner entry that Gson fills from JSON, where each annotated property takes the capitalised
 * key named beside it; BannerData holds a list of these.
 */
package com.soltedex.yaomicapp.model

import com.google.gson.annotations.SerializedName

/**
 * bannerId has no annotation, so Gson matches it by the field name itself under its default
 * naming; BannerMediaList is List<Any>, so its elements come through as plain Gson values such as
 * maps, strings or Doubles.
 */
data class BannerItem(
    val bannerId: String,
    @SerializedName("BannerDesc1") val bannerDesc1: String,
    @SerializedName("BannerDesc2") val bannerDesc2: String,
    @SerializedName("BannerDesc3") val bannerDesc3: String,
    @SerializedName("BannerUrl") val bannerUrl: String?,
    @SerializedName("IsShow") val isShow: Boolean,
    @SerializedName("CreateDate") val createDate: String,
    @SerializedName("BeginDate") val beginDate: String,
    @SerializedName("EndDate") val endDate: String,
    @SerializedName("StartTime") val startTime: String,
    @SerializedName("EndTime") val endTime: String,
    @SerializedName("BannerType") val bannerType: Long,
    @SerializedName("Status") val status: Long,
    @SerializedName("SeasonID") val seasonID: String,
    @SerializedName("SeasonName") val seasonName: String,
    @SerializedName("ShortStory1") val shortStory1: String,
    @SerializedName("TagNameList") val tagNameList: List<String>,
    @SerializedName("AuthorID") val authorID: String,
    @SerializedName("AuthorName") val authorName: String,
    @SerializedName("TitleType") val titleType: Long,
    @SerializedName("TitleID") val titleID:String,
    @SerializedName("BannerMediaList") val bannerMediaList: List<Any>
)
