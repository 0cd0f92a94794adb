/*
 * Keeps Google Play subscription purchases in step with the app's server. It keeps only purchased
 * month or year subscriptions, verifies each receipt with the server, acknowledges it through
 * BillingManager when the policy asks, and then posts an expiry date to the legacy subscription
 * endpoint. Both entry paths take a snapshot of the account into an AccountSyncContext and pass
 * the purchase list to syncPurchasesForAccount: queryAndSync asks Billing first, while
 * syncPurchases takes a list directly. syncPurchasesForAccount runs syncPurchase for each purchase
 * and merges the outcomes into one SubscriptionSyncResult. In-flight registries merge duplicate
 * work per key, and promotion snapshots live in memory and SharedPreferences until a legacy write
 * finishes or is dropped.
 */
package com.soltedex.yaomicapp

import android.content.Context
import android.os.Handler
import android.os.Looper
import android.util.Log
import com.android.billingclient.api.BillingClient
import com.android.billingclient.api.Purchase
import com.android.volley.NetworkResponse
import com.android.volley.ParseError
import com.android.volley.RequestQueue
import com.android.volley.Response
import com.android.volley.toolbox.HttpHeaderParser
import com.android.volley.toolbox.JsonObjectRequest
import java.security.MessageDigest
import java.time.Instant
import java.time.ZoneId
import java.time.format.DateTimeFormatter
import java.util.concurrent.atomic.AtomicBoolean
import org.json.JSONObject

/**
 * A process-wide singleton, so the registries and collections below are shared by every caller;
 * the two mutable collections are guarded by synchronizing on themselves.
 */
object SubscriptionSyncManager {
    private const val TAG = "SubscriptionSync"
    /**
     * Thirty seconds; this bounds only the wait for the queryPurchases callback, not the later
     * receipt or legacy requests.
     */
    private const val QUERY_TIMEOUT_MILLIS = 30_000L
    private const val PURCHASE_LAUNCH_PREFS = "subscription_purchase_launch"
    /**
     * 7 × 24 × 60 × 60 × 1000 = 604,800,000 ms, the largest age an unbound launch snapshot may
     * have before it is discarded.
     */
    private const val PROMOTION_SNAPSHOT_MAX_AGE_MILLIS = 7L * 24L * 60L * 60L * 1_000L
    /**
     * The outcome of one purchase's sync; the code here sets failureReason only alongside
     * isSuccess = false.
     */
    private data class PurchaseSyncResult(
        val isSuccess: Boolean,
        val failureReason: String? = null,
    )

    /**
     * One purchase plus the account data captured when the sync started, so every later
     * asynchronous step uses that account even if Constants change meanwhile. A null
     * promotionSnapshot means no launch information applies to this purchase.
     */
    private data class SubscriptionPurchase(
        val purchase: Purchase,
        val productId: String,
        val promotionSnapshot: Boolean?,
        val accountScope: String,
        val authCookie: String,
        val currentServerExpiryMillis: Long?,
        val receiptVerificationUrl: String,
        val legacySubscriptionUrl: String,
        val purchaseAchievementUrl: String,
    )

    /**
     * Account data read from Constants once per sync call; the URLs are resolved at capture time,
     * not when each request is sent.
     */
    private data class AccountSyncContext(
        val accountScope: String,
        val authCookie: String,
        val currentServerExpiryMillis: Long?,
        val receiptVerificationUrl: String,
        val legacySubscriptionUrl: String,
        val purchaseAchievementUrl: String,
    )

    /**
     * A record of whether a purchase flow was started as a promotion; purchaseToken stays null
     * until bindPurchaseLaunchToToken ties it to a specific purchase.
     */
    private data class PurchaseLaunchSnapshot(
        val isPromotion: Boolean,
        val recordedAtMillis: Long,
        val purchaseToken: String?,
    )

    /**
     * Keyed by account, origin, token and product, so repeated syncs of one purchase from the same
     * origin share a single verification run.
     */
    private val inFlightPurchases =
        InFlightOperationRegistry<String, PurchaseSyncResult>()
    /**
     * Keyed by legacyWriteKey, which has no origin, so restore and purchase-event syncs of the
     * same token attach to one legacy write.
     */
    private val inFlightLegacyWrites =
        InFlightOperationRegistry<String, PurchaseSyncResult>()
    /**
     * Keyed by purchase token alone, so every sync that needs the same token acknowledged waits on
     * one Billing call.
     */
    private val inFlightAcknowledgements =
        InFlightOperationRegistry<String, PurchaseSyncResult>()
    /**
     * Holds computed expiry writes by legacyWriteKey, so a later sync of the same purchase can
     * find and resend one.
     */
    private val pendingLegacyWrites = PendingLegacySubscriptionWriteStore()
    /**
     * Tokens this process has acknowledged successfully; it lives only in memory and is read and
     * written under its own monitor.
     */
    private val acknowledgedPurchaseTokens = mutableSetOf<String>()
    /**
     * In-memory cache of launch snapshots keyed by purchaseLaunchKey, filled from
     * SharedPreferences on first read.
     */
    private val purchasePromotionSnapshots = mutableMapOf<String, PurchaseLaunchSnapshot>()

    /**
     * Stores the promotion flag for a purchase flow about to start. A snapshot already bound to a
     * token is left alone, because rememberPurchaseLaunch would remove the token and replace the
     * flag.
     */
    fun recordPurchaseLaunch(
        context: Context,
        productId: String,
        isPromotion: Boolean,
    ) {
        val accountScope = currentAccountScope()
        if (purchaseLaunchSnapshotFor(context, accountScope, productId)?.purchaseToken != null) return
        rememberPurchaseLaunch(context, accountScope, productId, isPromotion)
    }

    /**
     * Removes only an unbound launch snapshot; one already tied to a purchase token is kept for
     * the sync that still needs it.
     */
    fun clearPurchaseLaunch(context: Context, productId: String) {
        val accountScope = currentAccountScope()
        if (purchaseLaunchSnapshotFor(context, accountScope, productId)?.purchaseToken != null) return
        clearPurchaseLaunch(context, accountScope, productId)
    }

    /**
     * Restore convenience wrapper: onSynced runs only on success, and the failure reason is
     * dropped.
     */
    fun queryAndSync(
        context: Context,
        queue: RequestQueue,
        onSynced: (() -> Unit)? = null,
    ) {
        queryAndSync(
            context = context,
            queue = queue,
            origin = SubscriptionSyncOrigin.RESTORE_QUERY,
        ) { result ->
            if (result.isSuccess) {
                onSynced?.invoke()
            }
        }
    }

    /**
     * Restore path. Any origin other than RESTORE_QUERY is answered at once with a failure and no
     * Billing call.
     */
    fun queryAndSync(
        context: Context,
        queue: RequestQueue,
        origin: SubscriptionSyncOrigin,
        onComplete: (SubscriptionSyncResult) -> Unit,
    ) {
        if (origin != SubscriptionSyncOrigin.RESTORE_QUERY) {
            onComplete(
                SubscriptionSyncResult(
                    isSuccess = false,
                    verifiedPurchaseCount = 0,
                    failureReason = "queryAndSync only supports RESTORE_QUERY",
                ),
            )
            return
        }
        // Captured before the query so that the account in effect when the restore began is the
        // one synced, whenever Billing answers.
        val accountContext = captureAccountContext()
        val mainHandler = Handler(Looper.getMainLooper())
        // Shared by the timeout, the Billing callback and the exception path; the first to flip it
        // wins and the rest do nothing.
        val completed = AtomicBoolean(false)
        // Declared lateinit because finishOnce refers to the runnable and the runnable calls
        // finishOnce.
        lateinit var timeoutRunnable: Runnable

        // Runs the given completion only once, whichever of timeout, callback or failure comes first.
        fun finishOnce(finish: () -> Unit) {
            if (!completed.compareAndSet(false, true)) {
                return
            }
            // Cancels the pending timeout once a real result or failure has won, so onComplete is
            // not reported twice.
            mainHandler.removeCallbacks(timeoutRunnable)
            finish()
        }

        timeoutRunnable = Runnable {
            Log.d(TAG, "query timed out waiting for Billing connection")
            finishOnce {
                onComplete(
                    SubscriptionSyncResult(
                        isSuccess = false,
                        verifiedPurchaseCount = 0,
                        failureReason = "query timed out waiting for Billing connection",
                    ),
                )
            }
        }
        // The timeout is posted before the query starts, so a Billing connection that never
        // answers still completes the call after QUERY_TIMEOUT_MILLIS.
        mainHandler.postDelayed(timeoutRunnable, QUERY_TIMEOUT_MILLIS)

        try {
            // The whole callback body runs inside finishOnce, so a Billing answer arriving after
            // the timeout has fired is discarded.
            BillingManager.getInstance(context).queryPurchases(BillingClient.ProductType.SUBS) { result, purchases ->
                finishOnce {
                    Log.d(TAG, "queryPurchases responseCode=${result.responseCode}, purchaseCount=${purchases.size}, message=${result.debugMessage}")
                    // Any response code other than OK ends the restore as a failure, and no
                    // purchase is synced.
                    if (result.responseCode != BillingClient.BillingResponseCode.OK) {
                        val reason = "query failed (${result.responseCode}): ${result.debugMessage}"
                        Log.d(TAG, reason)
                        onComplete(
                            SubscriptionSyncResult(
                                isSuccess = false,
                                verifiedPurchaseCount = 0,
                                failureReason = reason,
                            ),
                        )
                        return@finishOnce
                    }

                    // On success the purchases go through the same per-account path as purchase
                    // events, with the account captured above.
                    syncPurchasesForAccount(
                        context = context,
                        queue = queue,
                        purchases = purchases,
                        origin = origin,
                        accountContext = accountContext,
                        onComplete = onComplete,
                    )
                }
            }
        } catch (exception: Exception) {
            // Covers exceptions thrown synchronously by getInstance or queryPurchases before any
            // callback was registered.
            val reason = "query failed before callback: ${exception.message ?: exception.javaClass.simpleName}"
            Log.d(TAG, reason)
            finishOnce {
                onComplete(
                    SubscriptionSyncResult(
                        isSuccess = false,
                        verifiedPurchaseCount = 0,
                        failureReason = reason,
                    ),
                )
            }
        }
    }

    /**
     * Purchase-event convenience wrapper: onSynced runs only when every purchase synced.
     */
    fun syncPurchases(
        context: Context,
        queue: RequestQueue,
        purchases: List<Purchase>,
        onSynced: (() -> Unit)? = null,
    ) {
        syncPurchases(
            context = context,
            queue = queue,
            purchases = purchases,
            origin = SubscriptionSyncOrigin.PURCHASE_EVENT,
        ) { result ->
            if (result.isSuccess) {
                onSynced?.invoke()
            }
        }
    }

    fun syncPurchases(
        context: Context,
        queue: RequestQueue,
        purchases: List<Purchase>,
        origin: SubscriptionSyncOrigin,
        onComplete: (SubscriptionSyncResult) -> Unit,
    ) {
        // The account is captured at call time, unlike queryAndSync, which captures it before
        // waiting on Billing.
        syncPurchasesForAccount(
            context = context,
            queue = queue,
            purchases = purchases,
            origin = origin,
            accountContext = captureAccountContext(),
            onComplete = onComplete,
        )
    }

    /**
     * Turns raw purchases into SubscriptionPurchase entries, starts one syncPurchase per entry,
     * and reports a single merged result after the last one finishes.
     */
    private fun syncPurchasesForAccount(
        context: Context,
        queue: RequestQueue,
        purchases: List<Purchase>,
        origin: SubscriptionSyncOrigin,
        accountContext: AccountSyncContext,
        onComplete: (SubscriptionSyncResult) -> Unit,
    ) {
        val accountScope = accountContext.accountScope
        // Only PURCHASED entries are kept, and each takes its first product id that
        // isSubscriptionProduct accepts, checking products before skus. Entries with no such id
        // are dropped, and duplicates on account, token and product are removed.
        val subscriptionPurchases = purchases
            .asSequence()
            .filter { it.purchaseState == Purchase.PurchaseState.PURCHASED }
            .mapNotNull { purchase ->
                val productId = purchase.products.firstOrNull(::isSubscriptionProduct)
                    ?: purchase.skus.firstOrNull(::isSubscriptionProduct)
                    ?: return@mapNotNull null
                // May read SharedPreferences and clear a stale snapshot as a side effect.
                val launchSnapshot = purchaseLaunchSnapshotFor(context, accountScope, productId)
                // A launch snapshot applies when it is bound to this token, or is still unbound
                // and the purchase has not been acknowledged yet.
                val matchedLaunchSnapshot = launchSnapshot
                    ?.takeIf { snapshot ->
                        snapshot.purchaseToken == purchase.purchaseToken ||
                            (
                                snapshot.purchaseToken == null &&
                                    !purchase.isAcknowledged
                                )
                    }
                // Restore and already acknowledged purchases only reuse a matching snapshot and
                // never create one. A new purchase event with no match uses today's promotion
                // constants and stores that as an unbound snapshot, so a retry of the same
                // purchase sees the same value.
                val promotionSnapshot = when {
                    origin == SubscriptionSyncOrigin.RESTORE_QUERY -> {
                        matchedLaunchSnapshot?.isPromotion
                    }
                    purchase.isAcknowledged -> {
                        matchedLaunchSnapshot?.isPromotion
                    }
                    matchedLaunchSnapshot != null -> {
                        matchedLaunchSnapshot.isPromotion
                    }
                    else -> {
                        // The stored snapshot is unbound; continueAfterReceiptVerification binds
                        // it to this token once the receipt is verified.
                        currentPromotionFor(productId).also { isPromotion ->
                            rememberPurchaseLaunch(context, accountScope, productId, isPromotion)
                        }
                    }
                }
                SubscriptionPurchase(
                    purchase = purchase,
                    productId = productId,
                    promotionSnapshot = promotionSnapshot,
                    accountScope = accountScope,
                    authCookie = accountContext.authCookie,
                    currentServerExpiryMillis = accountContext.currentServerExpiryMillis,
                    receiptVerificationUrl = accountContext.receiptVerificationUrl,
                    legacySubscriptionUrl = accountContext.legacySubscriptionUrl,
                    purchaseAchievementUrl = accountContext.purchaseAchievementUrl,
                )
            }
            .distinctBy { "${it.accountScope}:${it.purchase.purchaseToken}:${it.productId}" }
            .toList()
        // With nothing to sync, the call reports success with a count of 0 at once and on the
        // calling thread.
        if (subscriptionPurchases.isEmpty()) {
            onComplete(SubscriptionSyncResult(isSuccess = true, verifiedPurchaseCount = 0))
            return
        }

        // Guards the three counters below, because each purchase's callback may finish on its own
        // schedule.
        val aggregateLock = Any()
        var completed = 0
        var syncedCount = 0
        var firstFailureReason: String? = null

        // Counts one finished purchase and keeps only the first failure reason. For example, with
        // three purchases where the second fails, the third call builds isSuccess = false,
        // verifiedPurchaseCount = 2 and the second one's reason.
        fun finishOne(result: PurchaseSyncResult) {
            val finalResult = synchronized(aggregateLock) {
                if (result.isSuccess) {
                    syncedCount += 1
                } else if (firstFailureReason == null) {
                    firstFailureReason = result.failureReason ?: "subscription sync failed"
                }
                completed += 1
                if (completed != subscriptionPurchases.size) {
                    return@synchronized null
                }
                SubscriptionSyncResult(
                    isSuccess = firstFailureReason == null,
                    verifiedPurchaseCount = syncedCount,
                    failureReason = firstFailureReason,
                )
            }
            // onComplete is called outside the lock and only by the call that finished the last
            // purchase.
            finalResult?.let(onComplete)
        }

        // All purchases start at once; finishOne is their shared completion, so the merged result
        // does not depend on the order in which they finish.
        subscriptionPurchases.forEach { subscriptionPurchase ->
            syncPurchase(
                context = context,
                queue = queue,
                subscription = subscriptionPurchase,
                origin = origin,
                onComplete = ::finishOne,
            )
        }
    }

    /**
     * Starts receipt verification for one purchase unless the same syncKey is already running, in
     * which case onComplete is handed to the registry and this call returns.
     */
    private fun syncPurchase(
        context: Context,
        queue: RequestQueue,
        subscription: SubscriptionPurchase,
        origin: SubscriptionSyncOrigin,
        onComplete: (PurchaseSyncResult) -> Unit,
    ) {
        val purchase = subscription.purchase
        // Including origin keeps a restore and a purchase event for the same token as separate
        // verification runs; they meet again at the legacy write key.
        val syncKey = "${subscription.accountScope}:$origin:${purchase.purchaseToken}:${subscription.productId}"
        if (!inFlightPurchases.joinOrStart(syncKey, onComplete)) {
            return
        }
        // Every branch from here ends in finishPurchase or a registry completion that leads to it,
        // which releases syncKey for all joined callers.
        verifyReceipt(
            queue = queue,
            subscriptionId = subscription.productId,
            purchaseToken = purchase.purchaseToken,
            authCookie = subscription.authCookie,
            requestUrl = subscription.receiptVerificationUrl,
            onSuccess = { verifiedExpiryMillis ->
                continueAfterReceiptVerification(
                    context = context,
                    queue = queue,
                    subscription = subscription,
                    origin = origin,
                    syncKey = syncKey,
                    verifiedExpiryMillis = verifiedExpiryMillis,
                )
            },
            onError = { reason ->
                finishPurchase(
                    syncKey = syncKey,
                    result = PurchaseSyncResult(
                        isSuccess = false,
                        failureReason = "receipt verification failed: $reason",
                    ),
                )
            },
        )
    }

    /**
     * Decides what follows a verified receipt: resend a remembered write, bind the launch
     * snapshot, acknowledge if the policy asks, then write either the server-verified expiry or a
     * locally calculated one.
     */
    private fun continueAfterReceiptVerification(
        context: Context,
        queue: RequestQueue,
        subscription: SubscriptionPurchase,
        origin: SubscriptionSyncOrigin,
        syncKey: String,
        verifiedExpiryMillis: Long?,
    ) {
        val purchase = subscription.purchase
        val legacyWriteKey = legacyWriteKey(subscription)
        // A write still held for this purchase is resent as it is, and acknowledgement, binding
        // and recalculation are all skipped.
        pendingLegacyWrites.get(legacyWriteKey)?.let { pending ->
            writePendingLegacySubscription(
                context = context,
                queue = queue,
                subscription = subscription,
                pending = pending,
                legacyWriteKey = legacyWriteKey,
                syncKey = syncKey,
            )
            return
        }

        // Binding ties the promotion flag to this token before acknowledgement, so later syncs
        // match it by token and it no longer expires after a week.
        if (
            !purchase.isAcknowledged &&
            subscription.promotionSnapshot != null
        ) {
            bindPurchaseLaunchToToken(
                context = context,
                accountScope = subscription.accountScope,
                productId = subscription.productId,
                isPromotion = subscription.promotionSnapshot,
                purchaseToken = purchase.purchaseToken,
            )
        }

        // The policy sees the acknowledgement state reported by Billing for this purchase, not the
        // set kept in acknowledgedPurchaseTokens.
        if (SubscriptionSyncPolicy.shouldAcknowledgePurchase(origin, purchase.isAcknowledged)) {
            acknowledgePurchaseForSync(
                context = context,
                purchaseToken = purchase.purchaseToken,
            ) { acknowledgeResult ->
                if (!acknowledgeResult.isSuccess) {
                    // A failed acknowledgement ends this purchase's sync as a failure, and no
                    // legacy write is attempted.
                    finishPurchase(syncKey, acknowledgeResult)
                    return@acknowledgePurchaseForSync
                }
                // A server-verified expiry takes precedence over any expiry calculated from
                // purchase time and product.
                if (verifiedExpiryMillis != null) {
                    completeVerifiedRenewal(
                        context = context,
                        queue = queue,
                        subscription = subscription,
                        verifiedExpiryMillis = verifiedExpiryMillis,
                        syncKey = syncKey,
                    )
                } else if (
                    SubscriptionSyncPolicy.shouldWriteLegacySubscription(
                        origin = origin,
                        wasAcknowledged = purchase.isAcknowledged,
                        hasPurchaseLaunchSnapshot = subscription.promotionSnapshot != null,
                    )
                ) {
                    completeNewPurchase(
                        context = context,
                        queue = queue,
                        subscription = subscription,
                        syncKey = syncKey,
                    )
                } else {
                    // Nothing more to write counts as success, so an acknowledged purchase with no
                    // expiry to record does not fail the batch.
                    finishPurchase(syncKey, PurchaseSyncResult(isSuccess = true))
                }
            }
        } else if (verifiedExpiryMillis != null) {
            // No acknowledgement needed; the verified expiry is written directly.
            completeVerifiedRenewal(
                context = context,
                queue = queue,
                subscription = subscription,
                verifiedExpiryMillis = verifiedExpiryMillis,
                syncKey = syncKey,
            )
        } else if (
            SubscriptionSyncPolicy.shouldWriteLegacySubscription(
                origin = origin,
                wasAcknowledged = true,
                hasPurchaseLaunchSnapshot = subscription.promotionSnapshot != null,
            )
        ) {
            completeNewPurchase(
                context = context,
                queue = queue,
                subscription = subscription,
                syncKey = syncKey,
            )
        } else {
            finishPurchase(syncKey, PurchaseSyncResult(isSuccess = true))
        }
    }

    /**
     * Formats the server's expiry in the device's default time zone as yyyy/MM/dd HH:mm:ss and
     * sends it as a legacy write.
     */
    private fun completeVerifiedRenewal(
        context: Context,
        queue: RequestQueue,
        subscription: SubscriptionPurchase,
        verifiedExpiryMillis: Long,
        syncKey: String,
    ) {
        val formattedExpireDate = Instant.ofEpochMilli(verifiedExpiryMillis)
            .atZone(ZoneId.systemDefault())
            .format(DateTimeFormatter.ofPattern("yyyy/MM/dd HH:mm:ss"))
        val pending = PendingLegacySubscriptionWrite(
            formattedExpiry = formattedExpireDate,
            expiryEpochMillis = verifiedExpiryMillis,
        )
        val legacyWriteKey = legacyWriteKey(subscription)
        // Stored before the request, so a later continueAfterReceiptVerification for the same
        // purchase finds it through pendingLegacyWrites.get.
        pendingLegacyWrites.remember(legacyWriteKey, pending)
        writePendingLegacySubscription(
            context = context,
            queue = queue,
            subscription = subscription,
            pending = pending,
            legacyWriteKey = legacyWriteKey,
            syncKey = syncKey,
        )
    }

    /**
     * Acknowledges a token at most once per process and merges concurrent requests for the same
     * token into one Billing call.
     */
    private fun acknowledgePurchaseForSync(
        context: Context,
        purchaseToken: String,
        onComplete: (PurchaseSyncResult) -> Unit,
    ) {
        // A token already acknowledged in this process succeeds at once, without touching Billing
        // or the registry.
        if (synchronized(acknowledgedPurchaseTokens) {
                purchaseToken in acknowledgedPurchaseTokens
            }
        ) {
            onComplete(PurchaseSyncResult(isSuccess = true))
            return
        }
        // A false result leaves this onComplete with the registry; it is called when the running
        // acknowledgement completes.
        if (!inFlightAcknowledgements.joinOrStart(purchaseToken, onComplete)) {
            return
        }

        val result = try {
            // Only an OK response adds the token to acknowledgedPurchaseTokens, so a failed token
            // can be tried again by a later sync.
            BillingManager.getInstance(context).acknowledgePurchase(purchaseToken) { acknowledgement ->
                val result = if (acknowledgement.responseCode == BillingClient.BillingResponseCode.OK) {
                    synchronized(acknowledgedPurchaseTokens) {
                        acknowledgedPurchaseTokens += purchaseToken
                    }
                    PurchaseSyncResult(isSuccess = true)
                } else {
                    val reason = "acknowledge failed (${acknowledgement.responseCode}): ${acknowledgement.debugMessage}"
                    Log.d(TAG, reason)
                    PurchaseSyncResult(isSuccess = false, failureReason = reason)
                }
                inFlightAcknowledgements.complete(purchaseToken, result)
            }
            // Returns as soon as the callback is registered; the trailing complete below runs only
            // when the call threw before registering it.
            return
        } catch (exception: Exception) {
            val reason = "acknowledge failed before callback: ${exception.message ?: exception.javaClass.simpleName}"
            Log.d(TAG, reason)
            PurchaseSyncResult(isSuccess = false, failureReason = reason)
        }
        inFlightAcknowledgements.complete(purchaseToken, result)
    }

    /**
     * Handles a purchase with no server-verified expiry by calculating one from the purchase time
     * and product, then sends it as a legacy write.
     */
    private fun completeNewPurchase(
        context: Context,
        queue: RequestQueue,
        subscription: SubscriptionPurchase,
        syncKey: String,
    ) {
        val purchase = subscription.purchase
        // Only an explicit true counts as a promotion; a null snapshot is treated as a regular
        // month or year term.
        val pending = calculateInitialExpireDate(
            purchase = purchase,
            productId = subscription.productId,
            isPromotion = subscription.promotionSnapshot == true,
        )

        // calculateInitialExpireDate gives null for any product other than the two it handles, and
        // that fails this purchase.
        if (pending == null) {
            finishPurchase(
                syncKey = syncKey,
                result = PurchaseSyncResult(
                    isSuccess = false,
                    failureReason = "unsupported subscription product",
                ),
            )
            return
        }

        // When the policy rejects the calculated expiry, nothing is written, the launch snapshot
        // is cleared, and the purchase still counts as synced.
        if (!SubscriptionSyncPolicy.isLegacyExpirySafe(
                calculatedExpiryMillis = pending.expiryEpochMillis,
                nowMillis = System.currentTimeMillis(),
                currentServerExpiryMillis = subscription.currentServerExpiryMillis,
            )
        ) {
            Log.d(TAG, "legacy subscription write skipped because calculated expiry is not future")
            clearPurchaseLaunch(
                context = context,
                accountScope = subscription.accountScope,
                productId = subscription.productId,
            )
            finishPurchase(syncKey, PurchaseSyncResult(isSuccess = true))
            return
        }

        // Stored before sending, as in completeVerifiedRenewal, so a retry can resend the same
        // expiry instead of recalculating it.
        val legacyWriteKey = legacyWriteKey(subscription)
        pendingLegacyWrites.remember(legacyWriteKey, pending)
        writePendingLegacySubscription(
            context = context,
            queue = queue,
            subscription = subscription,
            pending = pending,
            legacyWriteKey = legacyWriteKey,
            syncKey = syncKey,
        )
    }

    /**
     * Sends one remembered expiry to the legacy endpoint, with at most one request per
     * legacyWriteKey in flight. It reports through finishPurchase for the caller's own syncKey.
     */
    private fun writePendingLegacySubscription(
        context: Context,
        queue: RequestQueue,
        subscription: SubscriptionPurchase,
        pending: PendingLegacySubscriptionWrite,
        legacyWriteKey: String,
        syncKey: String,
    ) {
        // Checked again here because a remembered write may be older than this sync and its expiry
        // may no longer pass the policy.
        if (!SubscriptionSyncPolicy.isLegacyExpirySafe(
                calculatedExpiryMillis = pending.expiryEpochMillis,
                nowMillis = System.currentTimeMillis(),
                currentServerExpiryMillis = subscription.currentServerExpiryMillis,
            )
        ) {
            // Marked complete with success so the dropped write is not resent.
            pendingLegacyWrites.complete(
                legacyWriteKey = legacyWriteKey,
                pending = pending,
                isSuccess = true,
            )
            clearPurchaseLaunch(
                context = context,
                accountScope = subscription.accountScope,
                productId = subscription.productId,
            )
            Log.d(TAG, "pending legacy subscription write dropped because expiry is not future")
            finishPurchase(syncKey, PurchaseSyncResult(isSuccess = true))
            return
        }

        // Each joining sync gets its own callback, which maps the shared write result onto that
        // caller's syncKey.
        if (
            !inFlightLegacyWrites.joinOrStart(legacyWriteKey) { result ->
                finishPurchase(syncKey, result)
            }
        ) {
            return
        }

        // On success the write is marked complete, the launch snapshot cleared, the expiry
        // published, and the achievement request queued without waiting for it, before the
        // registry is released.
        setSubscribe(
            queue = queue,
            purchase = subscription.purchase,
            productId = subscription.productId,
            expireDate = pending.formattedExpiry,
            authCookie = subscription.authCookie,
            requestUrl = subscription.legacySubscriptionUrl,
            onSuccess = {
                pendingLegacyWrites.complete(
                    legacyWriteKey = legacyWriteKey,
                    pending = pending,
                    isSuccess = true,
                )
                clearPurchaseLaunch(
                    context = context,
                    accountScope = subscription.accountScope,
                    productId = subscription.productId,
                )
                SubscriptionStatusNotifier.publish(pending.formattedExpiry)
                setPurchaseAchievement(
                    queue = queue,
                    authCookie = subscription.authCookie,
                    requestUrl = subscription.purchaseAchievementUrl,
                )
                inFlightLegacyWrites.complete(
                    key = legacyWriteKey,
                    result = PurchaseSyncResult(isSuccess = true),
                )
            },
            onError = { reason ->
                pendingLegacyWrites.complete(
                    legacyWriteKey = legacyWriteKey,
                    pending = pending,
                    isSuccess = false,
                )
                inFlightLegacyWrites.complete(
                    key = legacyWriteKey,
                    result = PurchaseSyncResult(
                        isSuccess = false,
                        failureReason = "legacy subscription write failed: $reason",
                    ),
                )
            },
        )
    }

    /**
     * The same key as the dedup key in syncPurchasesForAccount; it leaves out origin, so every
     * origin shares one pending and in-flight write.
     */
    private fun legacyWriteKey(subscription: SubscriptionPurchase): String {
        return "${subscription.accountScope}:${subscription.purchase.purchaseToken}:${subscription.productId}"
    }

    /**
     * && binds tighter than ||, so the result is (month and month promotion) or (year and year
     * promotion); any other product is false.
     */
    private fun currentPromotionFor(productId: String): Boolean {
        return productId == "month_subscribe" &&
            Constants.IS_MONTH_PROMOTION ||
            productId == "year_subscribe" &&
            Constants.IS_YEAR_PROMOTION
    }

    // Stable per-account key: SHA-256 hex of the region and the first non-blank account identifier.
    private fun currentAccountScope(): String {
        // Uses the first non-blank value in the order email, user, cookie; if all are blank, the
        // hash still covers the region.
        val account = Constants.email.ifBlank { Constants.user }.ifBlank { Constants.appCookie }
        // A NUL separator keeps the boundary between region and account clear in the hashed text.
        val source = "${Constants.region}\u0000$account"
        // Each digest byte is masked to 0..255 and printed as two hex digits, for example -1
        // becomes 255 and then "ff"; the 32-byte SHA-256 digest gives 64 characters.
        return MessageDigest.getInstance("SHA-256")
            .digest(source.toByteArray(Charsets.UTF_8))
            .joinToString("") { "%02x".format(it.toInt() and 0xff) }
    }

    /**
     * Reads all account data from Constants in one place; later steps use these copies rather than
     * reading Constants again.
     */
    private fun captureAccountContext(): AccountSyncContext {
        return AccountSyncContext(
            accountScope = currentAccountScope(),
            authCookie = Constants.appCookie,
            currentServerExpiryMillis = currentServerExpiryMillis(),
            receiptVerificationUrl = Constants.API_GET_BILLING(),
            legacySubscriptionUrl = Constants.API_SET_SUBSCRIBE(),
            purchaseAchievementUrl = Constants.API_SET_PURCHASE_ACHIEVEMENT(),
        )
    }

    /**
     * accountScope is a fixed-length hex string, so the first ':' always separates it from
     * productId.
     */
    private fun purchaseLaunchKey(accountScope: String, productId: String): String {
        return "$accountScope:$productId"
    }

    /**
     * Each launch key has up to three preference entries under the promotion:, recorded_at: and
     * purchase_token: prefixes.
     */
    private fun promotionPreferenceKey(purchaseLaunchKey: String): String {
        return "promotion:$purchaseLaunchKey"
    }

    private fun timestampPreferenceKey(purchaseLaunchKey: String): String {
        return "recorded_at:$purchaseLaunchKey"
    }

    private fun tokenPreferenceKey(purchaseLaunchKey: String): String {
        return "purchase_token:$purchaseLaunchKey"
    }

    /**
     * Stores a fresh unbound snapshot in the cache and in preferences, and removes any stored
     * token so the record counts as a new launch.
     */
    private fun rememberPurchaseLaunch(
        context: Context,
        accountScope: String,
        productId: String,
        isPromotion: Boolean,
    ) {
        val purchaseLaunchKey = purchaseLaunchKey(accountScope, productId)
        val snapshot = PurchaseLaunchSnapshot(
            isPromotion = isPromotion,
            recordedAtMillis = System.currentTimeMillis(),
            purchaseToken = null,
        )
        synchronized(purchasePromotionSnapshots) {
            purchasePromotionSnapshots[purchaseLaunchKey] = snapshot
        }
        context.applicationContext
            .getSharedPreferences(PURCHASE_LAUNCH_PREFS, Context.MODE_PRIVATE)
            .edit()
            .putBoolean(promotionPreferenceKey(purchaseLaunchKey), snapshot.isPromotion)
            .putLong(timestampPreferenceKey(purchaseLaunchKey), snapshot.recordedAtMillis)
            .remove(tokenPreferenceKey(purchaseLaunchKey))
            .commit()
    }

    /**
     * Ties the snapshot to a token, keeping the original recordedAtMillis when a usable snapshot
     * exists and using the current time otherwise.
     */
    private fun bindPurchaseLaunchToToken(
        context: Context,
        accountScope: String,
        productId: String,
        isPromotion: Boolean,
        purchaseToken: String,
    ) {
        val purchaseLaunchKey = purchaseLaunchKey(accountScope, productId)
        val existingSnapshot = purchaseLaunchSnapshotFor(context, accountScope, productId)
        val snapshot = PurchaseLaunchSnapshot(
            isPromotion = isPromotion,
            recordedAtMillis = existingSnapshot?.recordedAtMillis ?: System.currentTimeMillis(),
            purchaseToken = purchaseToken,
        )
        synchronized(purchasePromotionSnapshots) {
            purchasePromotionSnapshots[purchaseLaunchKey] = snapshot
        }
        context.applicationContext
            .getSharedPreferences(PURCHASE_LAUNCH_PREFS, Context.MODE_PRIVATE)
            .edit()
            .putBoolean(promotionPreferenceKey(purchaseLaunchKey), snapshot.isPromotion)
            .putLong(timestampPreferenceKey(purchaseLaunchKey), snapshot.recordedAtMillis)
            .putString(tokenPreferenceKey(purchaseLaunchKey), snapshot.purchaseToken)
            .commit()
    }

    /**
     * Reads the cache first and falls back to SharedPreferences; a stored snapshot that has
     * expired is cleared and reported as null.
     */
    private fun purchaseLaunchSnapshotFor(
        context: Context,
        accountScope: String,
        productId: String,
    ): PurchaseLaunchSnapshot? {
        val purchaseLaunchKey = purchaseLaunchKey(accountScope, productId)
        val now = System.currentTimeMillis()
        synchronized(purchasePromotionSnapshots) {
            // A cached entry that fails isUsablePurchaseLaunch is not returned; the code then
            // falls back to preferences.
            purchasePromotionSnapshots[purchaseLaunchKey]
        }?.takeIf { isUsablePurchaseLaunch(it, now) }?.let { return it }

        val preferences = context.applicationContext
            .getSharedPreferences(PURCHASE_LAUNCH_PREFS, Context.MODE_PRIVATE)
        val promotionKey = promotionPreferenceKey(purchaseLaunchKey)
        val timestampKey = timestampPreferenceKey(purchaseLaunchKey)
        // Both the promotion flag and the timestamp must be present, so a partly written or
        // cleared record counts as missing.
        if (!preferences.contains(promotionKey) || !preferences.contains(timestampKey)) return null
        val snapshot = PurchaseLaunchSnapshot(
            isPromotion = preferences.getBoolean(promotionKey, false),
            recordedAtMillis = preferences.getLong(timestampKey, 0L),
            purchaseToken = preferences.getString(tokenPreferenceKey(purchaseLaunchKey), null),
        )
        // For example, an unbound snapshot recorded 8 days ago has an age of 691,200,000 ms, above
        // 604,800,000, so it is removed and null is returned.
        if (!isUsablePurchaseLaunch(snapshot, now)) {
            clearPurchaseLaunch(context, accountScope, productId)
            return null
        }
        // Stored back into the cache so later lookups skip SharedPreferences.
        synchronized(purchasePromotionSnapshots) {
            purchasePromotionSnapshots[purchaseLaunchKey] = snapshot
        }
        return snapshot
    }

    // Token-bound snapshots never expire; unbound ones are valid for a week after launch.
    private fun isUsablePurchaseLaunch(
        snapshot: PurchaseLaunchSnapshot,
        nowMillis: Long,
    ): Boolean {
        // A negative age, from a timestamp after now, falls outside 0..max and makes an unbound
        // snapshot unusable, just as one older than seven days does.
        return snapshot.purchaseToken != null ||
            nowMillis - snapshot.recordedAtMillis in 0L..PROMOTION_SNAPSHOT_MAX_AGE_MILLIS
    }

    /**
     * Removes a launch record from the cache and from all three preference entries.
     */
    private fun clearPurchaseLaunch(
        context: Context,
        accountScope: String,
        productId: String,
    ) {
        val purchaseLaunchKey = purchaseLaunchKey(accountScope, productId)
        synchronized(purchasePromotionSnapshots) {
            purchasePromotionSnapshots.remove(purchaseLaunchKey)
        }
        context.applicationContext
            .getSharedPreferences(PURCHASE_LAUNCH_PREFS, Context.MODE_PRIVATE)
            .edit()
            .remove(promotionPreferenceKey(purchaseLaunchKey))
            .remove(timestampPreferenceKey(purchaseLaunchKey))
            .remove(tokenPreferenceKey(purchaseLaunchKey))
            .apply()
    }

    /**
     * Turns the expiry held in Constants into epoch milliseconds, or null when Constants has none;
     * the expiry safety policy compares against it.
     */
    private fun currentServerExpiryMillis(): Long? {
        return Constants.currentSubscriptionExpireDateOrNull()
            ?.let(SubscriptionExpiry::toEpochMillis)
    }

    /**
     * Releases syncKey in inFlightPurchases, which passes the result to every callback that joined
     * it.
     */
    private fun finishPurchase(syncKey: String, result: PurchaseSyncResult) {
        inFlightPurchases.complete(syncKey, result)
    }

    /**
     * Starts from purchaseTime in the device's time zone. A promotion adds one week whatever the
     * product; otherwise month_subscribe adds a month and year_subscribe a year.
     */
    private fun calculateInitialExpireDate(
        purchase: Purchase,
        productId: String,
        isPromotion: Boolean,
    ): PendingLegacySubscriptionWrite? {
        val formatter = DateTimeFormatter.ofPattern("yyyy/MM/dd HH:mm:ss")
        val start = Instant
            .ofEpochMilli(purchase.purchaseTime)
            .atZone(ZoneId.systemDefault())

        val expiry = when {
            isPromotion -> {
                start.plusWeeks(1)
            }

            productId == "month_subscribe" -> {
                // plusMonths keeps the day of month where it can and otherwise uses the last valid
                // day, so day 31 lands on the last day of a shorter month.
                start.plusMonths(1)
            }

            productId == "year_subscribe" -> {
                start.plusYears(1)
            }

            else -> {
                return null
            }
        }
        return PendingLegacySubscriptionWrite(
            formattedExpiry = expiry.format(formatter),
            expiryEpochMillis = expiry.toInstant().toEpochMilli(),
        )
    }

    /**
     * Posts the expiry and purchase identity to the legacy subscription URL. Only a response body
     * that the policy accepts as success reaches onSuccess.
     */
    private fun setSubscribe(
        queue: RequestQueue,
        purchase: Purchase,
        productId: String,
        expireDate: String,
        authCookie: String,
        requestUrl: String,
        onSuccess: () -> Unit,
        onError: (String) -> Unit,
    ) {
        val params = JSONObject().apply {
            put("TransDesc", "Renew your subscription through the Android app.")
            // Prices is sent as the string "0".
            put("Prices", "0")
            put("ExpireDate", expireDate)
            put("Remark", "Auto renew from Android Bill.")
            put("PackageName", purchase.packageName)
            put("SubscriptionID", productId)
            put("PurchaseToken", purchase.purchaseToken)
        }

        val request = object : JsonObjectRequest(
            Method.POST,
            requestUrl,
            params,
            Response.Listener { response ->
                Log.d(TAG, "legacy subscription write succeeded: $response")
                onSuccess()
            },
            Response.ErrorListener { error ->
                val reason = error.message ?: error.javaClass.simpleName
                Log.d(TAG, "legacy subscription write failed: $reason")
                onError(reason)
            },
        ) {
            override fun getHeaders(): MutableMap<String, String> {
                // The auth cookie captured for this sync is sent under the header name held in
                // Constants.COOKIE_SHOT.
                return mutableMapOf(Constants.COOKIE_SHOT to authCookie)
            }

            override fun parseNetworkResponse(response: NetworkResponse?): Response<JSONObject> {
                // A body the policy does not accept becomes a ParseError, which Volley passes to
                // the error listener and so to onError.
                return parseValidatedResponse(response) {
                    SubscriptionSyncPolicy.isBooleanSuccessResponse(it)
                }
            }
        }

        try {
            // Failures while adding the request reach onError at once, on the calling thread.
            queue.add(request)
        } catch (exception: Exception) {
            onError(exception.message ?: exception.javaClass.simpleName)
        }
    }

    /**
     * Sends the product and token to the receipt endpoint. onSuccess gets the expiry the policy
     * extracts from the parsed response, or null when there is none.
     */
    private fun verifyReceipt(
        queue: RequestQueue,
        subscriptionId: String,
        purchaseToken: String,
        authCookie: String,
        requestUrl: String,
        onSuccess: (Long?) -> Unit,
        onError: (String) -> Unit,
    ) {
        val params = JSONObject().apply {
            put("SubscriptionID", subscriptionId)
            put("PurchaseToken", purchaseToken)
        }

        val request = object : JsonObjectRequest(
            Method.POST,
            requestUrl,
            params,
            Response.Listener { response ->
                Log.d(TAG, "receipt verification succeeded for $subscriptionId")
                // The response here is the JSON produced by parseValidatedResponse, so a bare
                // boolean body arrives as an object holding result = true.
                onSuccess(SubscriptionSyncPolicy.verifiedExpiryMillis(response.toString()))
            },
            Response.ErrorListener { error ->
                val reason = error.message ?: error.javaClass.simpleName
                Log.d(TAG, "receipt verification failed for $subscriptionId: $reason")
                onError(reason)
            },
        ) {
            override fun getHeaders(): MutableMap<String, String> {
                return mutableMapOf(Constants.COOKIE_SHOT to authCookie)
            }

            override fun parseNetworkResponse(response: NetworkResponse?): Response<JSONObject> {
                // Logs the body's shape before validation, so rejected responses are logged too.
                logReceiptResponse(response)
                return parseValidatedResponse(response) {
                    // Success depends on the policy check against this subscription id, not on the
                    // HTTP status alone.
                    SubscriptionSyncPolicy.isReceiptVerificationSuccess(it, subscriptionId)
                }
            }
        }

        try {
            queue.add(request)
        } catch (exception: Exception) {
            onError(exception.message ?: exception.javaClass.simpleName)
        }
    }

    /**
     * Logs the response's shape, size and whether an expiry could be extracted; for a JSON object
     * it logs only the sorted key names, not the values.
     */
    private fun logReceiptResponse(response: NetworkResponse?) {
        val body = response?.data?.let { String(it, Charsets.UTF_8) }.orEmpty()
        val raw = body.trim()
        val shape = when {
            raw.equals("true", ignoreCase = true) -> "boolean:true"
            raw.equals("false", ignoreCase = true) -> "boolean:false"
            raw.startsWith("{") -> {
                val keys = runCatching {
                    // A body that starts with '{' but does not parse is logged as keys=unparseable
                    // instead of throwing.
                    JSONObject(raw).keys().asSequence().toList().sorted().joinToString(",")
                }.getOrDefault("unparseable")
                "object(keys=$keys)"
            }
            raw.startsWith("[") -> "array"
            raw.isEmpty() -> "empty"
            else -> "other"
        }
        val hasVerifiedExpiry =
            SubscriptionSyncPolicy.verifiedExpiryMillis(body) != null
        Log.d(
            TAG,
            "GetAndroidReceipt raw response: shape=$shape, bytes=${response?.data?.size ?: 0}, " +
                "hasVerifiedExpiry=$hasVerifiedExpiry",
        )
    }

    /**
     * Turns a raw body into a Volley Response: a missing response or a body that isSuccessful
     * rejects becomes a ParseError.
     */
    private fun parseValidatedResponse(
        response: NetworkResponse?,
        isSuccessful: (String) -> Boolean,
    ): Response<JSONObject> {
        if (response == null) return Response.error(ParseError())
        // The body is decoded as UTF-8 whatever charset the headers declare.
        val raw = String(response.data, Charsets.UTF_8)
        if (!isSuccessful(raw)) {
            return Response.error(
                ParseError(IllegalArgumentException("Server response did not indicate success")),
            )
        }
        // Non-JSON success bodies (such as a bare boolean) are wrapped into a JSON object.
        val json = try {
            JSONObject(raw)
        } catch (_: Exception) {
            JSONObject().put("result", true)
        }
        // Cache metadata comes from the response headers, as it does for standard Volley requests.
        return Response.success(json, HttpHeaderParser.parseCacheHeaders(response))
    }

    /**
     * Queues a POST with an empty JSON body; its result and any enqueue failure are only logged,
     * and nothing waits on them.
     */
    private fun setPurchaseAchievement(
        queue: RequestQueue,
        authCookie: String,
        requestUrl: String,
    ) {
        val request = object : JsonObjectRequest(
            Method.POST,
            requestUrl,
            JSONObject(),
            Response.Listener { response ->
                Log.d(TAG, "purchase achievement response: $response")
            },
            Response.ErrorListener { error ->
                Log.d(TAG, "purchase achievement error: ${error.message}")
            },
        ) {
            override fun getHeaders(): MutableMap<String, String> {
                return mutableMapOf(Constants.COOKIE_SHOT to authCookie)
            }
        }
        try {
            queue.add(request)
        } catch (exception: Exception) {
            Log.d(TAG, "purchase achievement enqueue failed: ${exception.message}")
        }
    }

    /**
     * The only two product ids this sync handles; every other product is dropped before any
     * request is made.
     */
    private fun isSubscriptionProduct(productId: String): Boolean {
        return productId == "month_subscribe" || productId == "year_subscribe"
    }
}
