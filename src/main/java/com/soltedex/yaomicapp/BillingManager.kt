/*
 * Wraps one Play Billing client in a process-wide singleton, passes purchase updates on to
 * registered listeners and coordinates connection setup. Callers go through ensureConnected, which
 * runs their callback at once if the client is ready and otherwise queues it; only the first
 * queued caller starts a connection. Connection results are posted to the main thread and checked
 * against a token so that stale attempts are dropped. Failures retry after a delay from
 * SubscriptionProductsPolicy until it returns null, and then every queued onError runs. The query
 * helpers go through ensureConnected, but launch, feature check, consume and acknowledge call the
 * client directly.
 */
package com.soltedex.yaomicapp

import android.app.Activity
import android.content.Context
import android.os.Handler
import android.os.Looper
import android.util.Log
import com.android.billingclient.api.AcknowledgePurchaseParams
import com.android.billingclient.api.BillingClient
import com.android.billingclient.api.BillingClientStateListener
import com.android.billingclient.api.BillingFlowParams
import com.android.billingclient.api.BillingResult
import com.android.billingclient.api.ConsumeParams
import com.android.billingclient.api.ConsumeResponseListener
import com.android.billingclient.api.PendingPurchasesParams
import com.android.billingclient.api.ProductDetails
import com.android.billingclient.api.Purchase
import com.android.billingclient.api.PurchasesUpdatedListener
import com.android.billingclient.api.QueryProductDetailsParams
import com.android.billingclient.api.QueryProductDetailsResult
import com.android.billingclient.api.QueryPurchasesParams

class BillingManager private constructor(context: Context) : PurchasesUpdatedListener {

    private val TAG = "YaomicBilling"
    private val billingClient: BillingClient = BillingClient.newBuilder(
        context.applicationContext
    )
        .enableAutoServiceReconnection()
        .enablePendingPurchases(
            PendingPurchasesParams.newBuilder()
                .enablePrepaidPlans()
                .enableOneTimeProducts()
                .build()
        )
        .setListener(this)
        .build()

    /**
     * This list is not guarded by connectLock; registerListener keeps each listener in it only
     * once.
     */
    private val purchasesUpdatedListeners = mutableListOf<PurchasesUpdatedListener>()
    private val mainHandler = Handler(Looper.getMainLooper())
    /**
     * Guards pendingConnects, connecting, connectAttempt and connectToken, which are read on the
     * caller's thread and on the main thread.
     */
    private val connectLock = Any()
    private val pendingConnects = mutableListOf<PendingConnect>()
    private var connecting = false
    private var connectAttempt = 0
    /**
     * Goes up on every startConnection and on every scheduled retry; a connection result that
     * carries an older value is ignored.
     */
    private var connectToken = 0

    fun registerListener(listener: PurchasesUpdatedListener) {
        if (!purchasesUpdatedListeners.contains(listener)) {
            purchasesUpdatedListeners.add(listener)
        }
    }

    fun unregisterListener(listener: PurchasesUpdatedListener) {
        purchasesUpdatedListeners.remove(listener)
    }

    /**
     * Sends each update to every registered listener in registration order, including updates
     * whose purchase list is null.
     */
    override fun onPurchasesUpdated(billingResult: BillingResult, purchases: MutableList<Purchase>?) {
        purchasesUpdatedListeners.forEach { listener ->
            listener.onPurchasesUpdated(billingResult, purchases)
        }
    }

    fun ensureConnected(
        onError: (BillingResult?) -> Unit = {},
        onReady: () -> Unit
    ) {
        // This check takes no lock, and here onReady runs on the caller's thread; queued callbacks
        // run later on the main thread.
        if (billingClient.isReady) {
            onReady()
            return
        }
        // Every caller is queued, but only the caller that flips connecting from false to true
        // starts a connection, so callers that overlap share one attempt.
        val shouldStart = synchronized(connectLock) {
            pendingConnects.add(PendingConnect(onReady, onError))
            if (connecting) {
                false
            } else {
                connecting = true
                connectAttempt = 0
                true
            }
        }
        if (shouldStart) {
            startConnection()
        }
    }

    private fun startConnection() {
        val token = synchronized(connectLock) { ++connectToken }
        billingClient.startConnection(object : BillingClientStateListener {
            override fun onBillingServiceDisconnected() {
                Log.d(TAG, "Billing service disconnected")
                // A disconnect reported for this attempt counts as a failure with no
                // BillingResult, so onError callbacks can receive null.
                mainHandler.post { handleConnectFailure(token, null) }
            }

            override fun onBillingSetupFinished(billingResult: BillingResult) {
                if (billingResult.responseCode == BillingClient.BillingResponseCode.OK) {
                    mainHandler.post { handleConnectSuccess(token) }
                } else {
                    Log.d(TAG, "Billing setup failed: ${billingResult.debugMessage}")
                    mainHandler.post { handleConnectFailure(token, billingResult) }
                }
            }
        })
    }

    private fun handleConnectSuccess(token: Int) {
        val callbacks = synchronized(connectLock) {
            // Results from a superseded connection attempt are ignored
            if (token != connectToken || !connecting) {
                return
            }
            connecting = false
            connectAttempt = 0
            val current = pendingConnects.toList()
            pendingConnects.clear()
            current
        }
        // The callbacks run outside the lock, after the queue has been emptied, so a callback that
        // calls ensureConnected sees a ready client or starts a new round.
        callbacks.forEach { it.onReady() }
    }

    private fun handleConnectFailure(token: Int, billingResult: BillingResult?) {
        val retryDelay: Long?
        val callbacks = synchronized(connectLock) {
            if (token != connectToken || !connecting) {
                return
            }
            // Example: if the policy returns a delay for attempt 0, connectAttempt becomes 1 and
            // the token is bumped so late results from the failed attempt are dropped; the queue
            // stays in place for the retry.
            retryDelay = SubscriptionProductsPolicy.connectRetryDelayMillis(connectAttempt)
            if (retryDelay != null) {
                connectAttempt++
                connectToken++
                return@synchronized emptyList()
            }
            // With no delay left, this round ends: the queue is drained and every waiter gets the
            // last failure result, or null for a disconnect.
            connecting = false
            connectAttempt = 0
            val current = pendingConnects.toList()
            pendingConnects.clear()
            current
        }
        if (retryDelay != null) {
            Log.d(TAG, "Billing connect retry in ${retryDelay}ms")
            mainHandler.postDelayed({ startConnection() }, retryDelay)
            return
        }
        callbacks.forEach { it.onError(billingResult) }
    }

    fun queryProductDetails(
        params: QueryProductDetailsParams,
        callback: (BillingResult, List<ProductDetails>) -> Unit
    ) {
        // This uses the default no-op onError, so if the connection finally fails, callback never
        // runs.
        ensureConnected {
            billingClient.queryProductDetailsAsync(params) { result, queryResult ->
                callback(result, queryResult.productDetailsList)
            }
        }
    }

    fun queryProductDetailsResult(
        params: QueryProductDetailsParams,
        onError: (BillingResult?) -> Unit = {},
        callback: (BillingResult, QueryProductDetailsResult) -> Unit
    ) {
        // This differs from queryProductDetails only by forwarding onError and passing the whole
        // QueryProductDetailsResult instead of just its product list.
        ensureConnected(onError) {
            billingClient.queryProductDetailsAsync(params) { result, queryResult ->
                callback(result, queryResult)
            }
        }
    }

    fun queryPurchases(
        productType: String,
        callback: (BillingResult, List<Purchase>) -> Unit
    ) {
        // As in queryProductDetails, a final connection failure means callback is never invoked.
        ensureConnected {
            val queryParams = QueryPurchasesParams.newBuilder()
                .setProductType(productType)
                .build()
            billingClient.queryPurchasesAsync(queryParams) { result, purchases ->
                callback(result, purchases)
            }
        }
    }

    /**
     * Unlike the query helpers, this call and the calls below skip ensureConnected and use the
     * client in whatever state it is in.
     */
    fun launchBillingFlow(activity: Activity, params: BillingFlowParams): BillingResult {
        return billingClient.launchBillingFlow(activity, params)
    }

    fun isFeatureSupported(feature: String): BillingResult {
        return billingClient.isFeatureSupported(feature)
    }

    fun consumePurchase(token: String, listener: ConsumeResponseListener) {
        val params = ConsumeParams.newBuilder()
            .setPurchaseToken(token)
            .build()
        billingClient.consumeAsync(params, listener)
    }

    fun acknowledgePurchase(token: String, callback: (BillingResult) -> Unit) {
        val params = AcknowledgePurchaseParams.newBuilder()
            .setPurchaseToken(token)
            .build()
        billingClient.acknowledgePurchase(params) { result ->
            callback(result)
        }
    }

    fun endConnection() {
        billingClient.endConnection()
        // Clearing the singleton makes the next getInstance build a fresh client; this instance's
        // listeners and queued callbacks are not carried over.
        instance = null
    }

    /**
     * A pair of callbacks for one waiting caller; onReady runs when the connection succeeds and
     * onError runs after the retries run out.
     */
    private class PendingConnect(
        val onReady: () -> Unit,
        val onError: (BillingResult?) -> Unit
    )

    companion object {
        @Volatile
        private var instance: BillingManager? = null

        /**
         * Double-checked locking on the volatile field creates at most one instance; the client is
         * built from applicationContext, so the context passed in is not kept.
         */
        fun getInstance(context: Context): BillingManager {
            return instance ?: synchronized(this) {
                instance ?: BillingManager(context).also { instance = it }
            }
        }
    }
}
