package com.soltedex.yaomicapp.model

/**
 * DailyLogin and Remark are typed Any, so callers must cast them before use.
 */
data class MstDailyLoginDetail(
    val CoinPrices: Int,
    val CreateDate: String,
    val DailyLogin: Any,
    val DailyLoginId: String,
    val Desc1: String,
    val Desc2: String,
    val DetailId: Int,
    val Name: String,
    val Remark: Any,
    val Type: Int,
    val UserDailyLoginLists: List<Any>
)
