package com.soltedex.yaomicapp.model

/**
 * Email may hold any value or null; EmailId is never null.
 */
data class UserAchievement(
    val AchId: Int,
    val Email: Any?,
    val EmailId: String,
    val MstAchive: MstAchive,
    val Remark: Any?,
    val Status: Int,
    val UnlockDate: String
)
