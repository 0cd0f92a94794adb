/*
 * Returns the item at an adapter position, or null when the position is negative or past the end.
 */
package com.soltedex.yaomicapp.adapter

internal fun <T> List<T>.itemAtAdapterPosition(position: Int): T? {
    return if (position >= 0) getOrNull(position) else null
}
