package com.soltedex.yaomicapp.model

/**
 * Email and the three lists are typed Any, so callers must check types before using their values.
 */
data class HistoryItem(
    val Email: Any,
    val EmailId: String,
    val IsAdd: Boolean,
    val KeyCurrent: Int,
    val KeyPackId: String,
    val KeyRemain: Int,
    val KeysAmount: Int,
    val Prices: Double,
    val Ref1: String,
    val Ref2: String,
    val Ref3: String,
    val Remark: String,
    val TransDate: String,
    val TransDesc: String,
    val TransType: Int,
    val TransactionId: String,
    val UserChapterOwnList: List<Any>,
    val UserPromotionRedeem: List<Any>,
    val UserSubscriptInfo: List<Any>
)
