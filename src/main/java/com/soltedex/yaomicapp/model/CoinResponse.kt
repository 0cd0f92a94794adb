/*
 * Wraps a key count returned in a response.
 */
package com.soltedex.yaomicapp.model

import com.google.gson.annotations.SerializedName

/**
 * If "Keys" is missing, the value reads as null, not zero.
 */
data class CoinResponse(
    @SerializedName("Keys") val keys: Int? = null
)
