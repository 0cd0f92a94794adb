/*
 * Holds the body that reports a viewed in-app message; toJsonObject writes it under capitalized
 * keys, with platform type 2 unless given.
 */
package com.soltedex.yaomicapp.model

import com.google.gson.JsonObject

data class InAppMessageViewPayload(
    val inAppId: String,
    val deviceId: String,
    val platformType: Int = 2
) {
    fun toJsonObject(): JsonObject {
        return JsonObject().apply {
            addProperty("InAppId", inAppId)
            addProperty("DeviceId", deviceId)
            addProperty("PlatFormType", platformType)
        }
    }
}
