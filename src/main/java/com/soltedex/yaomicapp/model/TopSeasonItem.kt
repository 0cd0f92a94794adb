/*
 * Maps one ranked season entry from JSON through Gson, reading Index and ReadCount as integers.
 */
package com.soltedex.yaomicapp.model

import com.google.gson.annotations.SerializedName

/**
 * Key matching is case-sensitive, so a key like readCount is not matched and that property stays
 * zero.
 */
data class TopSeasonItem(
    @SerializedName("Index") val index: Int,
    @SerializedName("SeasonId") val seasonId: String,
    @SerializedName("AuthorName") val authorName: String,
    @SerializedName("SeasonName") val seasonName: String,
    @SerializedName("Type") val type: Int,
    @SerializedName("ReadCount") val readCount: Int
)
