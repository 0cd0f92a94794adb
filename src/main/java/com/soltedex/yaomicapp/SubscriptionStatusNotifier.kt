/*
 * Process-wide broadcast of a subscription expire date to registered callbacks. The copy-on-write
 * set keeps each listener instance once and lets publish iterate safely during concurrent changes.
 */
package com.soltedex.yaomicapp

import java.util.concurrent.CopyOnWriteArraySet

object SubscriptionStatusNotifier {
    private val listeners = CopyOnWriteArraySet<(String) -> Unit>()

    fun addListener(listener: (String) -> Unit) {
        listeners.add(listener)
    }

    fun removeListener(listener: (String) -> Unit) {
        listeners.remove(listener)
    }

    fun publish(expireDate: String) {
        listeners.forEach { listener -> listener(expireDate) }
    }
}
