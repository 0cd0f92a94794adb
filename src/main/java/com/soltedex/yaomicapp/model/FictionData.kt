package com.soltedex.yaomicapp.model

/**
 * Equality, hashing and copy cover both counts because both are constructor properties.
 */
data class FictionData(
    val ChapterCount: Int,
    val SeasonCount: Int
)
