package com.soltedex.yaomicapp.model

/**
 * TagId and TagID differ only by case and are distinct properties.
 */
data class Tag(
    val CreateDate: String,
    val TagDetail: String,
    val TagId: Int,
    val TagID: Int,
    val TagName: String
)
