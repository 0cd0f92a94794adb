/*
 * Holds one achievement entry for a user, which Gson fills from JSON whose capitalized keys the
 * annotations map onto these properties.
 */
package com.soltedex.yaomicapp.model

import com.google.gson.annotations.SerializedName

data class UserAchievement(
    @SerializedName("AchId") val achId: Int,
    @SerializedName("Email") val email: Any?,
    @SerializedName("EmailId") val emailId: String,
    @SerializedName("MstAchive") val mstAchive: MstAchive,
    @SerializedName("Remark") val remark: Any?,
    @SerializedName("Status") val status: Int,
    @SerializedName("UnlockDate") val unlockDate: String
)
