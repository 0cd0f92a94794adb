package com.soltedex.yaomicapp.model

/**
 * Keys defaults to null, so a null Keys must be told apart from zero keys.
 */
data class CoinResponse(
    val Keys: Int? = null
)
