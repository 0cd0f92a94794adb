package com.soltedex.yaomicapp.model

import com.google.gson.annotations.SerializedName

/**
 * The SerializedName values are the payload keys.
 */
data class SeasonBannerItem(
    @SerializedName("AuthorName") val authorName: String,
    @SerializedName("BeginDate") val beginDate: String,
    @SerializedName("CreateDate") val createDate: String,
    @SerializedName("Desc1") val desc1: String,
    @SerializedName("Desc2") val desc2: String,
    @SerializedName("Desc3") val desc3: String,
    @SerializedName("Details") val details: List<Detail>,
    @SerializedName("EndDate") val endDate: String,
    @SerializedName("IsShow") val isShow: Boolean,
    @SerializedName("PromoId") val promoId: String,
    @SerializedName("PromoName") val promoName: String,
    @SerializedName("PromoUrl") val promoUrl: String,
    @SerializedName("SeasonId") val seasonId: String,
    @SerializedName("SeasonName") val seasonName: String,
    @SerializedName("ShortStory1") val shortStory1: String,
    @SerializedName("Status") val status: Int,
    @SerializedName("TagNameList") val tagNameList: List<String>,
    @SerializedName("TitleType") val titleType: Int,
    @SerializedName("Type") val type: Int
)
