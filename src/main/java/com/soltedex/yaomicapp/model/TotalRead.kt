package com.soltedex.yaomicapp.model

/**
 * Equality and hashCode include nested ComicData and FictionData through their own equals.
 */
data class TotalRead(
    val ChapterCount: Int,
    val ComicData: ComicData,
    val EmailId: String,
    val FictionData: FictionData,
    val SeasonCount: Int,
    val TotalSupported: Int,
    val UserName: String
)
