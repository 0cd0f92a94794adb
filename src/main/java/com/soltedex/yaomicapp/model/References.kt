/*
 * Holds one group string as a plain value type.
 */
package com.soltedex.yaomicapp.model

data class References(
    val group: String
)
