package com.soltedex.yaomicapp.model

/**
 * Only GenderDesc2 may be null, and its Any? type accepts any value.
 */
data class Gender(
    val GenderDesc1: String,
    val GenderDesc2: Any?,
    val GenderId: Int
)
