/*
 * Carries a sync outcome, how many purchases were verified and an optional failure reason.
 */
package com.soltedex.yaomicapp

data class SubscriptionSyncResult(
    val isSuccess: Boolean,
    val verifiedPurchaseCount: Int,
    val failureReason: String? = null
)
