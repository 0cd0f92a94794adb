/*
 * Chooses the subscription page: wait until the status is resolved, then show the member page only
 * for a non-null subscription whose expiry parses and is after now. It applies the same expiry
 * rule as SubscriptionAccessPolicy, without the owner or price shortcut.
 */
package com.soltedex.yaomicapp

import com.soltedex.yaomicapp.model.SubscribeInfo
import java.time.Instant
import java.time.ZoneId

object SubscriptionPagePolicy {
    fun decide(
        subscriptionResolved: Boolean,
        subscription: SubscribeInfo?,
        now: Instant = Instant.now(),
        localZone: ZoneId = ZoneId.systemDefault()
    ): SubscriptionPageDecision {
        if (!subscriptionResolved) return SubscriptionPageDecision.WAIT_FOR_SUBSCRIPTION

        // A null subscription or a missing or expired date makes the comparison false, giving
        // SHOW_SUBSCRIBE.
        return if (subscription?.let { SubscriptionExpiry.isActive(it.expireDate, now, localZone) } == true) {
            SubscriptionPageDecision.SHOW_MEMBER
        } else {
            SubscriptionPageDecision.SHOW_SUBSCRIBE
        }
    }
}
