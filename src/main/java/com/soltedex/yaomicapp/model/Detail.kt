package com.soltedex.yaomicapp.model

/**
 * Desc1 to Desc3 are typed Any, so callers must check the runtime type before use.
 */
data class Detail(
    val Desc1: Any,
    val Desc2: Any,
    val Desc3: Any,
    val DetailId: Int,
    val DetailName: String,
    val FileSize: Int,
    val Height: Int,
    val Width: Int
)
