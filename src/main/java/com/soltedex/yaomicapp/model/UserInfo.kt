/*
 * Holds a user's profile as Gson reads it from JSON, so a single parse also fills the nested
 * achievement list and the detail record.
 */
package com.soltedex.yaomicapp.model

import com.google.gson.annotations.SerializedName

/**
 * Gson matches keys by the annotation strings, so renaming a Kotlin property leaves parsing
 * unchanged.
 */
data class UserInfo(
    @SerializedName("CreateDate") val createDate: String,
    @SerializedName("EmailId") val emailId: String,
    @SerializedName("FirstName") val firstName: String,
    @SerializedName("Gender") val gender: Any?,
    @SerializedName("LastName") val lastName: String,
    @SerializedName("StatusMessage") val statusMessage: String,
    @SerializedName("UserAchievementList") val userAchievementList: List<UserAchievement>,
    @SerializedName("UserInfoDetail") val userInfoDetail: UserInfoDetail,
    @SerializedName("UserName") val userName: String,
    @SerializedName("UserRole") val userRole: Int
)
