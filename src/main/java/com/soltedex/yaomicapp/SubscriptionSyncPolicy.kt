/*
 * Decides how subscription purchases get synced and judges whether raw server response bodies
 * count as success. It gives the retry delays for rechecking a purchase and says whether to
 * acknowledge a purchase or write the legacy record. Every response check first goes through
 * parse, which turns blank or malformed text into null, so the checks answer false or null.
 * isReceiptVerificationSuccess applies its rejections in order: kind ERROR, error keys, product
 * mismatch, inactive state and missing expiry. Only then does it read a success key, falling back
 * to the newest expiry found by a recursive walk. The object holds no mutable state, so calls need
 * no order.
 */
package com.soltedex.yaomicapp

import com.google.gson.JsonElement
import com.google.gson.JsonObject
import com.google.gson.JsonParser
import java.time.Instant
import java.util.Locale

object SubscriptionSyncPolicy {
    /**
     * Indexed by attempt, so attempt 2 waits 7000 ms.
     */
    private val purchaseRecheckDelaysMillis = longArrayOf(1_000, 3_000, 7_000, 15_000)
    private val successKeys = listOf("result", "success", "isSuccess")
    private val errorKeys = listOf("error", "errors", "exception", "errorcode", "errormessage")
    private val activeSubscriptionStates = setOf(
        "SUBSCRIPTION_STATE_ACTIVE",
        "SUBSCRIPTION_STATE_CANCELED",
        "SUBSCRIPTION_STATE_IN_GRACE_PERIOD"
    )

    /**
     * Gives null for a negative attempt or for attempt 4 and above.
     */
    fun purchaseRecheckDelayMillis(attempt: Int): Long? =
        purchaseRecheckDelaysMillis.getOrNull(attempt)

    /**
     * The answer depends only on wasAcknowledged.
     */
    fun shouldAcknowledgePurchase(
        origin: SubscriptionSyncOrigin,
        wasAcknowledged: Boolean,
    ): Boolean = !wasAcknowledged

    fun shouldWriteLegacySubscription(
        origin: SubscriptionSyncOrigin,
        wasAcknowledged: Boolean,
        hasPurchaseLaunchSnapshot: Boolean = false,
    ): Boolean = when (origin) {
        SubscriptionSyncOrigin.PURCHASE_EVENT -> !wasAcknowledged
        // Restores write only when a launch snapshot exists, whether or not the purchase was
        // acknowledged.
        SubscriptionSyncOrigin.RESTORE_QUERY -> hasPurchaseLaunchSnapshot
    }

    /**
     * Both comparisons are strict: with now 500 and server expiry 1000, an expiry of 1000 fails
     * and 1001 passes.
     */
    fun isLegacyExpirySafe(
        calculatedExpiryMillis: Long,
        nowMillis: Long,
        currentServerExpiryMillis: Long? = null,
    ): Boolean = calculatedExpiryMillis > nowMillis &&
        (currentServerExpiryMillis == null || calculatedExpiryMillis > currentServerExpiryMillis)

    fun shouldConfirmRestoredSubscription(
        syncSucceeded: Boolean,
        verifiedPurchaseCount: Int,
    ): Boolean = syncSucceeded && verifiedPurchaseCount > 0

    fun isBooleanSuccessResponse(rawBody: String): Boolean {
        val parsed = parse(rawBody) ?: return false
        // A bare true or false body is its own answer.
        if (parsed.isJsonPrimitive && parsed.asJsonPrimitive.isBoolean) return parsed.asBoolean
        if (!parsed.isJsonObject) return false
        // A missing success key gives null, which counts as failure.
        return parsed.asJsonObject.explicitSuccess() == true
    }

    fun isReceiptVerificationSuccess(
        rawBody: String,
        expectedProductId: String? = null,
    ): Boolean {
        val parsed = parse(rawBody) ?: return false
        if (parsed.isJsonPrimitive && parsed.asJsonPrimitive.isBoolean) return parsed.asBoolean
        if (!parsed.isJsonObject) return false

        val object_ = parsed.asJsonObject
        // A missing or non-primitive kind yields null, and null never equals ERROR.
        if (object_.entrySet().firstOrNull { (key, _) -> key.equals("kind", true) }
                ?.value?.takeIf { it.isJsonPrimitive }?.asString.equals("ERROR", true)
        ) return false
        // A blank ErrorMessage does not count as an error.
        if (object_.entrySet().any { (key, value) ->
                errorKeys.any { it.equals(key, true) } &&
                    !value.isJsonNull &&
                    !(key.equals("ErrorMessage", true) &&
                        value.isJsonPrimitive &&
                        value.asString.isBlank())
            }
        ) return false

        val productId = object_.stringField("ProductId")
        val subscriptionState = object_.stringField("SubscriptionState")
        // Any of these fields marks a receipt-shaped body, which turns on the product match and
        // the expiry requirement.
        val hasPlayReceiptFields = object_.hasField("ProductId") ||
            object_.hasField("SubscriptionState") ||
            object_.hasField("ErrorCode") ||
            object_.hasField("ErrorMessage")
        // With an expected product, a missing ProductId gives null and rejects.
        if (
            hasPlayReceiptFields &&
            expectedProductId != null &&
            !productId.equals(expectedProductId, true)
        ) return false
        // An absent state passes; a present one must be an active, canceled or grace-period state
        // in any case.
        if (subscriptionState != null && subscriptionState.uppercase(Locale.ROOT) !in activeSubscriptionStates) {
            return false
        }
        if (hasPlayReceiptFields && verifiedExpiryMillis(rawBody) == null) return false

        // A boolean success value decides, an object counts as true and any other value such as
        // the string "true" fails. Without a success key, a found expiry decides.
        return object_.successEntry()?.let { success ->
            if (success.isJsonPrimitive && success.asJsonPrimitive.isBoolean) success.asBoolean
            else success.isJsonObject
        } ?: (verifiedExpiryMillis(rawBody) != null)
    }

    fun verifiedExpiryMillis(rawBody: String): Long? {
        val parsed = parse(rawBody) ?: return null
        val expiries = mutableListOf<Long>()
        parsed.collectVerifiedExpiries(expiries)
        return expiries.maxOrNull()
    }

    /**
     * Walks depth-first through objects and arrays and also recurses into matched values. It reads
     * expiryTimeMillis as a long and expiryTime as an ISO-8601 instant, and skips unparseable
     * values. For example, two nested expiries of 100 and 200 give 200 through maxOrNull.
     */
    private fun JsonElement.collectVerifiedExpiries(expiries: MutableList<Long>) {
        when {
            isJsonObject -> {
                asJsonObject.entrySet().forEach { (key, value) ->
                    if (key.equals("expiryTimeMillis", true)) {
                        value.primitiveString()?.toLongOrNull()?.let(expiries::add)
                    } else if (key.equals("expiryTime", true)) {
                        value.primitiveString()
                            ?.let { runCatching { Instant.parse(it).toEpochMilli() }.getOrNull() }
                            ?.let(expiries::add)
                    }
                    value.collectVerifiedExpiries(expiries)
                }
            }
            isJsonArray -> asJsonArray.forEach { it.collectVerifiedExpiries(expiries) }
        }
    }

    private fun JsonElement.primitiveString(): String? =
        takeIf { it.isJsonPrimitive }?.asJsonPrimitive?.asString

    /**
     * Matches the first key case-insensitively; blank or non-primitive values give null.
     */
    private fun JsonObject.stringField(name: String): String? =
        entrySet().firstOrNull { (key, _) -> key.equals(name, true) }?.value
            ?.takeIf { it.isJsonPrimitive && !it.isJsonNull }
            ?.asString
            ?.takeIf { it.isNotBlank() }

    private fun JsonObject.hasField(name: String): Boolean =
        entrySet().any { (key, _) -> key.equals(name, true) }

    /**
     * Trims the body first, and turns any parse exception into null.
     */
    private fun parse(rawBody: String): JsonElement? = if (rawBody.isBlank()) null else try {
        JsonParser.parseString(rawBody.trim())
    } catch (e: Exception) {
        null
    }

    private fun JsonObject.explicitSuccess(): Boolean? {
        val success = successEntry() ?: return null
        // A non-boolean success value gives false, not null.
        return success.isJsonPrimitive && success.asJsonPrimitive.isBoolean && success.asBoolean
    }

    private fun JsonObject.successEntry(): JsonElement? =
        entrySet().firstOrNull { (key, _) ->
            successKeys.any { it.equals(key, ignoreCase = true) }
        }?.value
}
