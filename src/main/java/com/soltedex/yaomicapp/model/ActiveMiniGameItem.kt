/*
 * Holds one mini-game entry. Each field is read by Gson from the capitalized JSON key named in its
 * annotation. Start and end times are typed Any, so they keep whatever kind of JSON value arrives.
 */
package com.soltedex.yaomicapp.model

import com.google.gson.annotations.SerializedName

data class ActiveMiniGameItem(
    @SerializedName("Desc1") val desc1: String,
    @SerializedName("Desc2") val desc2: String,
    @SerializedName("EndDate") val endDate: String,
    @SerializedName("EndTime") val endTime: Any,
    @SerializedName("MiniGameId") val miniGameId: String,
    @SerializedName("StartDate") val startDate: String,
    @SerializedName("StartTime") val startTime: Any,
    @SerializedName("Title") val title: String,
    @SerializedName("Url") val url: String
)
