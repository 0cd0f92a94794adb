/*
 * Gives one season entry inside PopChapData.seasonLists, with seasonId held as a string unlike the
 * integer ids elsewhere.
 */
package com.soltedex.yaomicapp.model

import com.google.gson.annotations.SerializedName

data class PopChapterHead(
    @SerializedName("SeasonId") val seasonId: String,
    @SerializedName("SeasonName") val seasonName: String,
    @SerializedName("ChapterName") val chapterName: String,
    @SerializedName("Type") val type: Int
)
