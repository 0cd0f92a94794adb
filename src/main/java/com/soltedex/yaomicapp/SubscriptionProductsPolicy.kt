/*
 * Pure decision helpers for loading subscription products, with no state of their own. Callers
 * feed in Google Play response codes and attempt counters to get backoff delays, or null to stop
 * retrying. They merge the set of loaded product IDs across attempts and turn it into one display
 * row per requested product. A separate check uses the backend subscription and its expiry to
 * decide whether the purchase list should be shown.
 */
package com.soltedex.yaomicapp

import com.android.billingclient.api.BillingClient
import com.soltedex.yaomicapp.model.SubscribeInfo
import java.time.Instant
import java.time.ZoneId

object SubscriptionProductsPolicy {
    data class ProductOffer(
        val productId: String,
        val hasOffer: Boolean
    )

    data class RowPlan(
        val productId: String,
        val kind: RowKind
    )

    enum class RowKind {
        LOADED,
        PLACEHOLDER,
        RETRY
    }

    const val MAX_PRODUCT_RETRIES = 3
    const val MAX_CONNECT_RETRIES = 3

    private const val BASE_DELAY_MILLIS = 1_000L

    val REQUESTED_PRODUCTS = listOf("month_subscribe", "year_subscribe")

    // Retry only transient Google Play responses.
    fun productRetryDelayMillis(responseCode: Int, attempt: Int): Long? {
        // Non-transient codes stop retrying at once, whatever the attempt number.
        if (!isRetryableResponse(responseCode)) {
            return null
        }

        return backoffMillis(attempt, MAX_PRODUCT_RETRIES)
    }

    fun emptyResultRetryDelayMillis(attempt: Int): Long? {
        return backoffMillis(attempt, MAX_PRODUCT_RETRIES)
    }

    fun connectRetryDelayMillis(attempt: Int): Long? {
        return backoffMillis(attempt, MAX_CONNECT_RETRIES)
    }

    private fun backoffMillis(attempt: Int, max: Int): Long? {
        // Attempts run from zero. Attempt 3 or a negative attempt yields null, which ends
        // retrying, so at most three delays are ever produced. For example, attempt 2 gives 1000
        // shl 2 = 4000 ms.
        if (attempt !in 0 until max) {
            return null
        }

        // Exponential backoff: 1s, 2s, 4s.
        return BASE_DELAY_MILLIS.shl(attempt)
    }

    /**
     * Duplicate product IDs collapse into one entry.
     */
    fun idsWithOffer(products: Collection<ProductOffer>): Set<String> {
        // valid only when product is loaded and has a purchasable subscription offer
        return products
            .filter { product -> product.hasOffer }
            .map { product -> product.productId }
            .toSet()
    }

    fun mergeLoaded(previouslyLoaded: Collection<String>, newlyLoaded: Collection<String>): Set<String> {
        // never forget a product we already loaded
        return previouslyLoaded.toSet() + newlyLoaded
    }

    fun planRows(
        requested: List<String>,
        loaded: Collection<String>,
        retriesExhausted: Boolean
    ): List<RowPlan> {
        // Rows keep the order of requested. A loaded product always wins over exhaustion. For
        // example, with requested [month, year], loaded {month} and retries exhausted, the result
        // is [LOADED, RETRY]; before exhaustion, year would be PLACEHOLDER.
        return requested.map { productId ->
            when {
                loaded.contains(productId) -> {
                    RowPlan(productId, RowKind.LOADED)
                }
                retriesExhausted -> {
                    RowPlan(productId, RowKind.RETRY)
                }
                else -> {
                    RowPlan(productId, RowKind.PLACEHOLDER)
                }
            }
        }
    }

    fun missingProducts(requested: Collection<String>, loaded: Collection<String>): List<String> {
        return requested.filter { productId -> productId !in loaded }
    }

    /**
     * The clock and time zone are parameters so the expiry check can be driven with fixed values.
     */
    fun shouldShowPurchaseList(
        subscription: SubscribeInfo?,
        backendFailed: Boolean,
        now: Instant = Instant.now(),
        localZone: ZoneId = ZoneId.systemDefault()
    ): Boolean {
        // An unknown status, either from a failed backend call or no subscription, falls back to
        // offering purchases.
        if (backendFailed || subscription == null) {
            return true
        }

        val expired = !SubscriptionExpiry.isActive(subscription.expireDate, now, localZone)
        return expired
    }

    /**
     * Only these four codes count as transient; all other codes are treated as final.
     */
    fun isRetryableResponse(responseCode: Int): Boolean {
        return responseCode == BillingClient.BillingResponseCode.NETWORK_ERROR ||
            responseCode == BillingClient.BillingResponseCode.SERVICE_UNAVAILABLE ||
            responseCode == BillingClient.BillingResponseCode.SERVICE_DISCONNECTED ||
            responseCode == BillingClient.BillingResponseCode.ERROR
    }
}
