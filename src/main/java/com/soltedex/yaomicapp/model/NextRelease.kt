/*
 * Pairs a chapter id with its release date, kept as a raw string.
 */
package com.soltedex.yaomicapp.model

import com.google.gson.annotations.SerializedName

data class NextRelease(
    @SerializedName("ChapterId") val chapterId: Int,
    @SerializedName("ReleaseDate") val releaseDate: String
)
