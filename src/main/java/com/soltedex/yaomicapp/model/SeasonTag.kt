package com.soltedex.yaomicapp.model

/**
 * TagId and TagName repeat fields of Tag; nothing here keeps them equal.
 */
data class SeasonTag(
    val Season: Any?,
    val SeasonId: String,
    val TagName: String,
    val Tag: Tag,
    val TagId: Int
)
