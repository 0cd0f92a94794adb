package com.soltedex.yaomicapp.model.noti

/**
 * Equality compares all four fields, so matching ids with different CreateDate values are not
 * equal.
 */
data class SeasonCategory(
    val Category: Category,
    val CategoryId: Int,
    val CreateDate: String,
    val SeasonId: String
)
