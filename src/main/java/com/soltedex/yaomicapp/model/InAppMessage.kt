/*
 * Plain data holder for an in-app message, where only actionUrl may be null.
 */
package com.soltedex.yaomicapp.model

data class InAppMessage(
    val inAppId: String,
    val message: String,
    val actionUrl: String?
)
