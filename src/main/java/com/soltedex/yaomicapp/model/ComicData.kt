package com.soltedex.yaomicapp.model

/**
 * Both counts are required. Nothing here keeps them non-negative or relates one to the other.
 */
data class ComicData(
    val ChapterCount: Int,
    val SeasonCount: Int
)
