/*
 * Holds one record that Gson decodes from a JSON object, binding each property to the capitalised
 * key named in its SerializedName annotation.
 */
package com.soltedex.yaomicapp.model

import com.google.gson.annotations.SerializedName

/**
 * Properties typed Any or List<Any> take whatever Gson builds for that JSON value, such as a
 * Double for a number or a map for an object. Gson sets fields by reflection, so a missing key can
 * leave a non-null property null.
 */
data class UserKeysTrans(
    @SerializedName("Email") val email: Any,
    @SerializedName("EmailId") val emailId: Any,
    @SerializedName("IsAdd") val isAdd: Boolean,
    @SerializedName("KeyCurrent") val keyCurrent: Any,
    @SerializedName("KeyPackId") val keyPackId: String,
    @SerializedName("KeyRemain") val keyRemain: Any,
    @SerializedName("KeysAmount") val keysAmount: Int,
    @SerializedName("Prices") val prices: Any,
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
