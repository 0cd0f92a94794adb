/*
 * Holds one daily-login record that Gson fills from JSON, with each capitalized JSON key bound to
 * a Kotlin property through SerializedName.
 */
package com.soltedex.yaomicapp.model

import com.google.gson.annotations.SerializedName

/**
 * Remark is typed Any, so Gson keeps whatever JSON shape arrives, while MstDailyLoginDetails
 * deserializes into a typed list.
 */
data class DailyLoginListItem(
    @SerializedName("CreateDate") val createDate: String,
    @SerializedName("DailyLoginId") val dailyLoginId: String,
    @SerializedName("Desc1") val desc1: String,
    @SerializedName("Desc2") val desc2: String,
    @SerializedName("EndDate") val endDate: String,
    @SerializedName("MaxLogin") val maxLogin: Int,
    @SerializedName("MstDailyLoginDetails") val mstDailyLoginDetails: List<MstDailyLoginDetail>,
    @SerializedName("Name") val name: String,
    @SerializedName("Remark") val remark: Any,
    @SerializedName("StartDate") val startDate: String,
    @SerializedName("Status") val status: Int,
    @SerializedName("Type") val type: Int
)
