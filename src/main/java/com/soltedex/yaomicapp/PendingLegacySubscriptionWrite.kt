package com.soltedex.yaomicapp

/** An expiry still to be written to the server's legacy subscription record. */
data class PendingLegacySubscriptionWrite(val formattedExpiry: String, val expiryEpochMillis: Long)

/**
 * Pending legacy writes by key. A failed write stays remembered, so the next sync sends the same
 * expiry again instead of working out a new one; a successful one is forgotten unless a newer
 * write has taken its place meanwhile.
 */
class PendingLegacySubscriptionWriteStore {
    private val pending = mutableMapOf<String, PendingLegacySubscriptionWrite>()

    fun remember(legacyWriteKey: String, write: PendingLegacySubscriptionWrite) = synchronized(pending) {
        pending[legacyWriteKey] = write
    }

    fun get(legacyWriteKey: String): PendingLegacySubscriptionWrite? = synchronized(pending) { pending[legacyWriteKey] }

    fun complete(legacyWriteKey: String, pending: PendingLegacySubscriptionWrite, isSuccess: Boolean) {
        if (!isSuccess) return
        synchronized(this.pending) {
            if (this.pending[legacyWriteKey] == pending) this.pending.remove(legacyWriteKey)
        }
    }
}
