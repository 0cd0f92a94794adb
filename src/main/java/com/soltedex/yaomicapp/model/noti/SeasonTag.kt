package com.soltedex.yaomicapp.model.noti

/**
 * Nothing enforces that TagId equals Tag.TagId, or that SeasonId matches its SeasonHead.
 */
data class SeasonTag(
    val SeasonId: String,
    val Tag: Tag,
    val TagId: Int
)
