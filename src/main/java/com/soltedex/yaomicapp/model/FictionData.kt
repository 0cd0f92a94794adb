/*
 * Gson-bound pair of chapter and season counts read from JSON.
 */
package com.soltedex.yaomicapp.model

import com.google.gson.annotations.SerializedName

data class FictionData(
    @SerializedName("ChapterCount") val chapterCount: Int,
    @SerializedName("SeasonCount") val seasonCount: Int
)
