package com.soltedex.yaomicapp.model

/**
 * Equality and hashing cover every field, including Remark, whose type is unconstrained.
 */
data class KeyPackListItem(
    val CreateDate: String,
    val KeyAmout: Int,
    val KeyPackId: String,
    val PackDetail1: String,
    val PackDetail2: String,
    val PackName: String,
    val Price: Double,
    val Remark: Any?,
    val Status: Int
)
