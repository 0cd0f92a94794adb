/*
 * Holds one tag attached to a season, mapped from PascalCase JSON keys through Gson's
 * SerializedName; season stays untyped as Any?.
 */
package com.soltedex.yaomicapp.model

import com.google.gson.annotations.SerializedName

data class SeasonTag(
    @SerializedName("Season") val season: Any?,
    @SerializedName("SeasonId") val seasonId: String,
    @SerializedName("TagName") val tagName: String,
    @SerializedName("Tag") val tag: Tag,
    @SerializedName("TagId") val tagId: Int
)
