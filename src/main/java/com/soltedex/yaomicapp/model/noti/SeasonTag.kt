/*
 * Links one season to a tag; Gson decodes the nested Tag object along with both ids.
 */
package com.soltedex.yaomicapp.model.noti

import com.google.gson.annotations.SerializedName

data class SeasonTag(
    @SerializedName("SeasonId") val seasonId: String,
    @SerializedName("Tag") val tag: Tag,
    @SerializedName("TagId") val tagId: Int
)
