package com.soltedex.yaomicapp

/**
 * Coordinates asynchronous work keyed by item identity.
 *
 * The first caller becomes the owner and should start the underlying request.
 * Any call made before completion is registered as a listener instead of
 * starting a duplicate request. Completion notifies every registered listener
 * after the registry lock is released.
 */
class InFlightOperationRegistry<Key, Result> {
    private val callbacks = mutableMapOf<Key, MutableList<(Result) -> Unit>>()

    /**
     * Returns `true` when the caller owns the operation and must start it.
     * Returns `false` when an operation for [key] is already in flight; the
     * [onComplete] callback is then attached to that existing operation.
     */
    fun joinOrStart(key: Key, onComplete: (Result) -> Unit): Boolean = synchronized(callbacks) {
        val existing = callbacks[key]
        if (existing == null) {
            callbacks[key] = mutableListOf(onComplete)
            true
        } else {
            existing += onComplete
            false
        }
    }

    fun complete(key: Key, result: Result) {
        val completions = synchronized(callbacks) {
            // Removing the entry under the lock means a joinOrStart after this point starts a
            // fresh operation. An unknown key yields no callbacks.
            callbacks.remove(key)?.toList().orEmpty()
        }
        // runCatching keeps one throwing callback from stopping the rest, and its exception is
        // discarded.
        completions.forEach { callback -> runCatching { callback(result) } }
    }
}
