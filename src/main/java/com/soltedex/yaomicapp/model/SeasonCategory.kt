package com.soltedex.yaomicapp.model

/**
 * Season is untyped and nullable; check its runtime type before use.
 */
data class SeasonCategory(
    val Category: Category,
    val CategoryId: Int,
    val CreateDate: String,
    val Season: Any?,
    val SeasonId: String
)
