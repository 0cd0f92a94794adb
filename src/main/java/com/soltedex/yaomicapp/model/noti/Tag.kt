/*
 * Describes one tag as Gson reads it from JSON. SeasonTag carries the same TagId key beside its
 * nested Tag.
 */
package com.soltedex.yaomicapp.model.noti

import com.google.gson.annotations.SerializedName

data class Tag(
    @SerializedName("CreateDate") val createDate: String,
    @SerializedName("TagDetail") val tagDetail: String,
    @SerializedName("TagId") val tagId: Int,
    @SerializedName("TagName") val tagName: String
)
