package com.soltedex.yaomicapp.model

/**
 * Any-typed fields take any non-null value, so readers must check type before casting; equality
 * compares every field.
 */
data class UserKeysTrans(
    val Email: Any,
    val EmailId: Any,
    val IsAdd: Boolean,
    val KeyCurrent: Any,
    val KeyPackId: String,
    val KeyRemain: Any,
    val KeysAmount: Int,
    val Prices: Any,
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
