package com.soltedex.yaomicapp.model

/**
 * Email and UserKeysTrans are typed Any and need a cast before use.
 */
data class RedeemResultItem(
    val CodeId: String,
    val Email: Any,
    val EmailId: String,
    val PromoCode: PromoCode,
    val RedeemDate: String,
    val TransactionId: String,
    val UserKeysTrans: Any
)
