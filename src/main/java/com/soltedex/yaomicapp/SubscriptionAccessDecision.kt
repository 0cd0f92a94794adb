package com.soltedex.yaomicapp

/**
 * Result of SubscriptionAccessPolicy.decide: wait for data, allow, or show unlock.
 */
enum class SubscriptionAccessDecision {
    WAIT_FOR_SUBSCRIPTION,
    ALLOW,
    SHOW_UNLOCK
}
