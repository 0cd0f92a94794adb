package com.soltedex.yaomicapp.model

/**
 * Dates are kept as strings, so they must be parsed before being compared or sorted.
 */
data class DailyLoginListItem(
    val CreateDate: String,
    val DailyLoginId: String,
    val Desc1: String,
    val Desc2: String,
    val EndDate: String,
    val MaxLogin: Int,
    val MstDailyLoginDetails: List<MstDailyLoginDetail>,
    val Name: String,
    val Remark: Any,
    val StartDate: String,
    val Status: Int,
    val Type: Int
)
