/*
 * Two origins a subscription sync can have: restore query or purchase event.
 */
package com.soltedex.yaomicapp

enum class SubscriptionSyncOrigin {
    RESTORE_QUERY,

    PURCHASE_EVENT
}
