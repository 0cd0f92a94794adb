/*
 * Decides whether a priced item may be opened. Owners and items priced at zero or below are
 * allowed at once. Otherwise the decision waits until the subscription is resolved, then allows
 * access only if the expiry parses and lies after now.
 */
package com.soltedex.yaomicapp

import com.soltedex.yaomicapp.model.SubscribeInfo
import java.time.Instant
import java.time.ZoneId

object SubscriptionAccessPolicy {
    fun decide(
        subscriptionResolved: Boolean,
        subscription: SubscribeInfo?,
        isOwner: Boolean,
        keyPrice: Int,
        now: Instant = Instant.now(),
        localZone: ZoneId = ZoneId.systemDefault()
    ): SubscriptionAccessDecision {
        // This check comes first, so keyPrice 0 with an unresolved subscription gives ALLOW, not
        // WAIT_FOR_SUBSCRIPTION.
        if (isOwner || keyPrice <= 0) return SubscriptionAccessDecision.ALLOW
        if (!subscriptionResolved) return SubscriptionAccessDecision.WAIT_FOR_SUBSCRIPTION

        // A null subscription, an unparseable expiry, or an expiry at or before now all lead to
        // SHOW_UNLOCK.
        return if (subscription?.let { SubscriptionExpiry.isActive(it.expireDate, now, localZone) } == true) {
            SubscriptionAccessDecision.ALLOW
        } else {
            SubscriptionAccessDecision.SHOW_UNLOCK
        }
    }
}
