/*
 * Describes one key pack as Gson maps it from JSON; each field is read from the key in its
 * annotation, such as "KeyAmout" for keyAmout, and remark may be any value or null.
 */
package com.soltedex.yaomicapp.model

import com.google.gson.annotations.SerializedName

data class KeyPackListItem(
    @SerializedName("CreateDate") val createDate: String,
    @SerializedName("KeyAmout") val keyAmout: Int,
    @SerializedName("KeyPackId") val keyPackId: String,
    @SerializedName("PackDetail1") val packDetail1: String,
    @SerializedName("PackDetail2") val packDetail2: String,
    @SerializedName("PackName") val packName: String,
    @SerializedName("Price") val price: Double,
    @SerializedName("Remark") val remark: Any?,
    @SerializedName("Status") val status: Int
)
