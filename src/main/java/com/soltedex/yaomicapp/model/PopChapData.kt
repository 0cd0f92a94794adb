/*
 * Groups popular-chapter entries under one tag, and Gson fills seasonLists by deserializing each
 * element as a PopChapterHead.
 */
package com.soltedex.yaomicapp.model

import com.google.gson.annotations.SerializedName

data class PopChapData(
    @SerializedName("TagId") val tagId: Int,
    @SerializedName("TagName") val tagName: String,
    @SerializedName("SeasonLists") val seasonLists: List<PopChapterHead>
)
