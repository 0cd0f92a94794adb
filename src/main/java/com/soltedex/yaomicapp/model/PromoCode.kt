/*
 * Models a promotion code as Gson reads it from JSON. Each @SerializedName gives the exact
 * capitalised key, so renaming a Kotlin property leaves parsing unchanged but editing an
 * annotation string does not.
 */
package com.soltedex.yaomicapp.model

import com.google.gson.annotations.SerializedName

/**
 * Properties typed Any, and the List<Any>, take whatever JSON shape Gson finds, so callers must
 * check types before use. Dates stay raw strings, and equals/copy cover all eighteen properties.
 */
data class PromoCode(
    @SerializedName("Code") val code: String,
    @SerializedName("CodeAmount") val codeAmount: Int,
    @SerializedName("CodeDesc1") val codeDesc1: String,
    @SerializedName("CodeDesc2") val codeDesc2: String,
    @SerializedName("CodeDesc3") val codeDesc3: Any,
    @SerializedName("CodeId") val codeId: String,
    @SerializedName("CodeType") val codeType: Int,
    @SerializedName("CreateBy") val createBy: String,
    @SerializedName("CreateDate") val createDate: String,
    @SerializedName("EndDate") val endDate: String,
    @SerializedName("IsActive") val isActive: Boolean,
    @SerializedName("KeyAmount") val keyAmount: Int,
    @SerializedName("Remain") val remain: Int,
    @SerializedName("StartDate") val startDate: String,
    @SerializedName("Title") val title: String,
    @SerializedName("UpdateBy") val updateBy: Any,
    @SerializedName("UpdateDate") val updateDate: Any,
    @SerializedName("UserPromotionRedeem") val userPromotionRedeem: List<Any>
)
