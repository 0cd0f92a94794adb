/*
 * Gson model for a character type. Desc2 is untyped and nullable.
 */
package com.soltedex.yaomicapp.model

import com.google.gson.annotations.SerializedName

data class CharType(
    @SerializedName("CharTypeId") val charTypeId: Int,
    @SerializedName("Desc1") val desc1: String,
    @SerializedName("Desc2") val desc2: Any?
)
