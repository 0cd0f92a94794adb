/*
 * Carries one daily-login detail entry that Gson reads from JSON, where each @SerializedName key
 * must match the payload exactly.
 */
package com.soltedex.yaomicapp.model

import com.google.gson.annotations.SerializedName

data class MstDailyLoginDetail(
    @SerializedName("CoinPrices") val coinPrices: Int,
    @SerializedName("CreateDate") val createDate: String,
    @SerializedName("DailyLogin") val dailyLogin: Any,
    @SerializedName("DailyLoginId") val dailyLoginId: String,
    @SerializedName("Desc1") val desc1: String,
    @SerializedName("Desc2") val desc2: String,
    @SerializedName("DetailId") val detailId: Int,
    @SerializedName("Name") val name: String,
    @SerializedName("Remark") val remark: Any,
    @SerializedName("Type") val type: Int,
    @SerializedName("UserDailyLoginLists") val userDailyLoginLists: List<Any>
)
