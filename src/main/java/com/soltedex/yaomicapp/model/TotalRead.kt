/*
 * Maps a user's reading totals JSON object through Gson, parsing the comic and fiction data into
 * their own typed objects.
 */
package com.soltedex.yaomicapp.model

import com.google.gson.annotations.SerializedName

/**
 * ChapterCount, SeasonCount and TotalSupported are Int, so a JSON count beyond Int range makes
 * parsing fail.
 */
data class TotalRead(
    @SerializedName("ChapterCount") val chapterCount: Int,
    @SerializedName("ComicData") val comicData: ComicData,
    @SerializedName("EmailId") val emailId: String,
    @SerializedName("FictionData") val fictionData: FictionData,
    @SerializedName("SeasonCount") val seasonCount: Int,
    @SerializedName("TotalSupported") val totalSupported: Int,
    @SerializedName("UserName") val userName: String
)
