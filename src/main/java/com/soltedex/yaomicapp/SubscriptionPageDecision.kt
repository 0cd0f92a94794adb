package com.soltedex.yaomicapp

/**
 * Result of SubscriptionPagePolicy.decide: wait, member page, or subscribe page.
 */
enum class SubscriptionPageDecision {
    WAIT_FOR_SUBSCRIPTION,
    SHOW_MEMBER,
    SHOW_SUBSCRIBE
}
