/*
 * Holds one achievement record that Gson reads from JSON, with each @SerializedName mapping a
 * capitalized key to a camelCase property.
 */
package com.soltedex.yaomicapp.model

import com.google.gson.annotations.SerializedName

data class MstAchive(
    @SerializedName("AchId") val achId: Int,
    @SerializedName("AchName") val achName: String,
    @SerializedName("AchType") val achType: Int,
    @SerializedName("CreateDate") val createDate: String,
    @SerializedName("Desc1") val desc1: String,
    @SerializedName("Desc2") val desc2: String,
    @SerializedName("EndDate") val endDate: String,
    @SerializedName("EndTime") val endTime: String,
    @SerializedName("KeyAmount") val keyAmount: Int,
    @SerializedName("StartDate") val startDate: String,
    @SerializedName("StartTime") val startTime: String,
    @SerializedName("Status") val status: Int,
    @SerializedName("UserAchievement") val userAchievement: List<Any>
)
