/*
 * Holds a subscription's state: an active flag, expiry and update dates kept as raw strings, and
 * optional linked UserKeysTrans; every field except isActive is nullable, so absent values can be
 * represented.
 */
package com.soltedex.yaomicapp.model

import com.google.gson.annotations.SerializedName

data class SubscribeInfo(
    @SerializedName("Email") val email: Any?,
    @SerializedName("EmailId") val emailId: String?,
    @SerializedName("ExpireDate") val expireDate: String?,
    @SerializedName("IsActive") val isActive: Boolean,
    @SerializedName("TransactionId") val transactionId: String?,
    @SerializedName("UpdateDate") val updateDate: String?,
    @SerializedName("UserKeysTrans") val userKeysTrans: UserKeysTrans?
)
