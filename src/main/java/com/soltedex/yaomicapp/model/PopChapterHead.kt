package com.soltedex.yaomicapp.model

/**
 * SeasonId is a String, while the other identifiers in these models are Int.
 */
data class PopChapterHead(
    val SeasonId: String,
    val SeasonName: String,
    val ChapterName: String,
    val Type: Int
)
