package com.soltedex.yaomicapp.model

/**
 * Dates and times are kept as raw strings; nothing here parses or range-checks them.
 */
data class MstAchive(
    val AchId: Int,
    val AchName: String,
    val AchType: Int,
    val CreateDate: String,
    val Desc1: String,
    val Desc2: String,
    val EndDate: String,
    val EndTime: String,
    val KeyAmount: Int,
    val StartDate: String,
    val StartTime: String,
    val Status: Int,
    val UserAchievement: List<Any>
)
