package com.soltedex.yaomicapp.model

/**
 * StartTime and EndTime are typed Any, so callers must check the runtime type.
 */
data class ActiveMiniGameItem(
    val Desc1: String,
    val Desc2: String,
    val EndDate: String,
    val EndTime: Any,
    val MiniGameId: String,
    val StartDate: String,
    val StartTime: Any,
    val Title: String,
    val Url: String
)
