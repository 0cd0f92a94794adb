/*
 * Holds a comic's chapter count and season count.
 */
package com.soltedex.yaomicapp.model

import com.google.gson.annotations.SerializedName

/**
 * Both counts are plain Int, so a missing key reads as zero.
 */
data class ComicData(
    @SerializedName("ChapterCount") val chapterCount: Int,
    @SerializedName("SeasonCount") val seasonCount: Int
)
