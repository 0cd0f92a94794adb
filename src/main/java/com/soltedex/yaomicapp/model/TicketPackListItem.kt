/*
 * Maps one ticket pack JSON object onto Kotlin properties through Gson, with each SerializedName
 * string matching a PascalCase key exactly.
 */
package com.soltedex.yaomicapp.model

import com.google.gson.annotations.SerializedName

/**
 * Remark is typed Any, so Gson fills it with whatever the JSON holds there, such as a string, a
 * map or a Double.
 */
data class TicketPackListItem(
    @SerializedName("CreateDate") val createDate: String,
    @SerializedName("DaysAmount") val daysAmount: Int,
    @SerializedName("KeysPrice") val keysPrice: Int,
    @SerializedName("PackDetail1") val packDetail1: String,
    @SerializedName("PackDetail2") val packDetail2: String,
    @SerializedName("PackName") val packName: String,
    @SerializedName("Price") val price: Double,
    @SerializedName("Remark") val remark: Any,
    @SerializedName("Status") val status: Int,
    @SerializedName("SubPackId") val subPackId: String
)
