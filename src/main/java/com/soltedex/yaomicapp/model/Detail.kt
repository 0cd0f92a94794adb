/*
 * Gson maps one JSON detail entry onto these properties, including file size and dimensions, while
 * the three Desc fields stay untyped as Any.
 */
package com.soltedex.yaomicapp.model

import com.google.gson.annotations.SerializedName

data class Detail(
    @SerializedName("Desc1") val desc1: Any,
    @SerializedName("Desc2") val desc2: Any,
    @SerializedName("Desc3") val desc3: Any,
    @SerializedName("DetailId") val detailId: Int,
    @SerializedName("DetailName") val detailName: String,
    @SerializedName("FileSize") val fileSize: Int,
    @SerializedName("Height") val height: Int,
    @SerializedName("Width") val width: Int
)
