/*
 * Holds tag metadata; "TagId" and "TagID" are distinct JSON keys because key matching is
 * case-sensitive, so each fills its own Int field.
 */
package com.soltedex.yaomicapp.model

import com.google.gson.annotations.SerializedName

data class Tag(
    @SerializedName("CreateDate") val createDate: String,
    @SerializedName("TagDetail") val tagDetail: String,
    @SerializedName("TagId") val tagId: Int,
    @SerializedName("TagID") val tagID: Int,
    @SerializedName("TagName") val tagName: String
)
