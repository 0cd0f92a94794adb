/*
 * Holds one history entry as Gson parses it from JSON, with each @SerializedName tag binding a
 * capitalized JSON key to a camel-case Kotlin property. There are no methods beyond the equality,
 * copy and toString that a data class generates.
 */
package com.soltedex.yaomicapp.model

import com.google.gson.annotations.SerializedName

/**
 * Properties typed Any or List<Any> receive Gson's generic shapes, such as String, Double or
 * LinkedTreeMap, so callers must cast them. Gson does not run this constructor, so an absent JSON
 * key can leave a non-null property null.
 */
data class HistoryItem(
    @SerializedName("Email") val email: Any,
    @SerializedName("EmailId") val emailId: String,
    @SerializedName("IsAdd") val isAdd: Boolean,
    @SerializedName("KeyCurrent") val keyCurrent: Int,
    @SerializedName("KeyPackId") val keyPackId: String,
    @SerializedName("KeyRemain") val keyRemain: Int,
    @SerializedName("KeysAmount") val keysAmount: Int,
    @SerializedName("Prices") val prices: Double,
    @SerializedName("Ref1") val ref1: String,
    @SerializedName("Ref2") val ref2: String,
    @SerializedName("Ref3") val ref3: String,
    @SerializedName("Remark") val remark: String,
    @SerializedName("TransDate") val transDate: String,
    @SerializedName("TransDesc") val transDesc: String,
    @SerializedName("TransType") val transType: Int,
    @SerializedName("TransactionId") val transactionId: String,
    @SerializedName("UserChapterOwnList") val userChapterOwnList: List<Any>,
    @SerializedName("UserPromotionRedeem") val userPromotionRedeem: List<Any>,
    @SerializedName("UserSubscriptInfo") val userSubscriptInfo: List<Any>
)
