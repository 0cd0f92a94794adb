package com.soltedex.yaomicapp.model

/**
 * Dates are plain strings, and fields typed Any or List<Any> carry no type, so callers must parse
 * or cast them.
 */
data class PromoCode(
    val Code: String,
    val CodeAmount: Int,
    val CodeDesc1: String,
    val CodeDesc2: String,
    val CodeDesc3: Any,
    val CodeId: String,
    val CodeType: Int,
    val CreateBy: String,
    val CreateDate: String,
    val EndDate: String,
    val IsActive: Boolean,
    val KeyAmount: Int,
    val Remain: Int,
    val StartDate: String,
    val Title: String,
    val UpdateBy: Any,
    val UpdateDate: Any,
    val UserPromotionRedeem: List<Any>
)
