/*
 * Carries a bookmark for one chapter of a book within a season, plus three free description
 * strings, each bound to an explicit JSON key.
 */
package com.soltedex.yaomicapp.model

import com.google.gson.annotations.SerializedName

data class SetBookMarkObject(
    @SerializedName("BookName") val bookName: String,
    @SerializedName("ChapterID") val chapterID: String,
    @SerializedName("Desc1") val desc1: String,
    @SerializedName("Desc2") val desc2: String,
    @SerializedName("Desc3") val desc3: String,
    @SerializedName("SeasonID") val seasonID: String
)
