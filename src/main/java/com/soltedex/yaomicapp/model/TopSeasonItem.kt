package com.soltedex.yaomicapp.model

/**
 * Constructor order fixes destructuring: component1 is Index, component6 is ReadCount.
 */
data class TopSeasonItem(
    val Index: Int,
    val SeasonId: String,
    val AuthorName: String,
    val SeasonName: String,
    val Type: Int,
    val ReadCount: Int
)
