package com.soltedex.yaomicapp.model.noti

/**
 * Equality includes CreateDate and TagDetail, so matching TagIds alone don't make tags equal.
 */
data class Tag(
    val CreateDate: String,
    val TagDetail: String,
    val TagId: Int,
    val TagName: String
)
