package com.soltedex.yaomicapp.model

/**
 * Only IsActive is non-null; both dates stay as unparsed strings.
 */
data class SubscribeInfo(
    val Email: Any?,
    val EmailId: String?,
    val ExpireDate: String?,
    val IsActive: Boolean,
    val TransactionId: String?,
    val UpdateDate: String?,
    val UserKeysTrans: UserKeysTrans?
)
