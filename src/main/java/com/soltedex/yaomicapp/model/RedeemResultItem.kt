/*
 * Models one redemption entry parsed by Gson, linking a code id, email id and transaction id to
 * its nested PromoCode.
 */
package com.soltedex.yaomicapp.model

import com.google.gson.annotations.SerializedName

/**
 * Email and UserKeysTrans are Any, so they hold whatever JSON value arrives.
 */
data class RedeemResultItem(
    @SerializedName("CodeId") val codeId: String,
    @SerializedName("Email") val email: Any,
    @SerializedName("EmailId") val emailId: String,
    @SerializedName("PromoCode") val promoCode: PromoCode,
    @SerializedName("RedeemDate") val redeemDate: String,
    @SerializedName("TransactionId") val transactionId: String,
    @SerializedName("UserKeysTrans") val userKeysTrans: Any
)
