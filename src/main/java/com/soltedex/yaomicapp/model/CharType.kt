package com.soltedex.yaomicapp.model

/**
 * Desc2 may be null or any type. Only Desc1 is required.
 */
data class CharType(
    val CharTypeId: Int,
    val Desc1: String,
    val Desc2: Any?
)
