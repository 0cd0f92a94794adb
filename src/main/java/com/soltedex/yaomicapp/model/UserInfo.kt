package com.soltedex.yaomicapp.model

/**
 * Generated equality compares UserAchievementList element by element, in order.
 */
data class UserInfo(
    val CreateDate: String,
    val EmailId: String,
    val FirstName: String,
    val Gender: Any?,
    val LastName: String,
    val StatusMessage: String,
    val UserAchievementList: List<UserAchievement>,
    val UserInfoDetail: UserInfoDetail,
    val UserName: String,
    val UserRole: Int
)
