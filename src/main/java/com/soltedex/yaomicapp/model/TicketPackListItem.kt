package com.soltedex.yaomicapp.model

/**
 * Data class equality and hashCode cover all ten properties, including Remark typed Any.
 */
data class TicketPackListItem(
    val CreateDate: String,
    val DaysAmount: Int,
    val KeysPrice: Int,
    val PackDetail1: String,
    val PackDetail2: String,
    val PackName: String,
    val Price: Double,
    val Remark: Any,
    val Status: Int,
    val SubPackId: String
)
