/*
 * Shows the monthly and yearly subscription plans, loads their prices from Play Billing, starts a
 * purchase when a plan row is tapped, and then syncs the result with the server. Prices go from
 * getSubscribeData through getPurchases to handleProductResult, which fills loadedPrices, and
 * fixPrice turns those prices into adapter rows. The outcome of a purchase comes in through
 * handleBillingFlowLaunchResult and onPurchasesUpdated. Any result that is not final starts a
 * recovery loop, which rechecks Play and the server on a timer. Server subscription state is
 * fetched with Volley in getSubScribe, cached, and shown in a member dialog while it is active.
 * Three main-looper handlers each hold at most one pending runnable, and onDestroyView cancels all
 * three.
 */
package com.soltedex.yaomicapp

import android.app.Activity
import android.app.Dialog
import android.app.ProgressDialog
import android.content.Intent
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.util.Log
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import android.widget.Toast
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.DividerItemDecoration
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.android.billingclient.api.BillingClient
import com.android.billingclient.api.BillingFlowParams
import com.android.billingclient.api.BillingResult
import com.android.billingclient.api.ProductDetails
import com.android.billingclient.api.Purchase
import com.android.billingclient.api.PurchasesUpdatedListener
import com.android.billingclient.api.QueryProductDetailsParams
import com.android.billingclient.api.QueryProductDetailsResult
import com.android.volley.Request
import com.android.volley.RequestQueue
import com.android.volley.Response
import com.android.volley.toolbox.StringRequest
import com.android.volley.toolbox.Volley
import com.google.firebase.analytics.FirebaseAnalytics
import com.google.firebase.analytics.ktx.analytics
import com.google.firebase.ktx.Firebase
import com.google.gson.Gson
import com.soltedex.yaomicapp.adapter.PurchasesSubscribeTicketAdapter
import com.soltedex.yaomicapp.databinding.PurchaseSubscribeFragmentBinding
import com.soltedex.yaomicapp.model.SeasonDetail
import com.soltedex.yaomicapp.model.SubscribeInfo
import com.soltedex.yaomicapp.model.SubscribeKeyPackItem
import com.soltedex.yaomicapp.model.adapter.SubAdapterItem
import com.soltedex.yaomicapp.ui.home.OnBackPressedListener
import java.io.IOException
import java.math.BigDecimal
import java.math.RoundingMode

/**
 * The fragment registers itself with BillingManager in onCreateView and unregisters in
 * onDestroyView. Purchase updates from BillingManager reach onPurchasesUpdated only between those
 * two calls.
 */
class PurchaseSubscribeFragment : Fragment(), OnBackPressedListener, PurchasesUpdatedListener {
    companion object {
        private const val ARG_SEASON_DETAIL = "season_detail"
        private const val ARG_HIDE_ALL_TEXT = "hide_all_text"
        /**
         * A Bundle cannot hold the SeasonDetail object directly, so it is stored as Gson JSON.
         * When seasonDetail is null the key is left out, and onCreate then leaves the field null.
         */
        fun newInstance(hideAllText: Boolean, seasonDetail: SeasonDetail?): PurchaseSubscribeFragment {
            val gson = Gson()
            val fragment = PurchaseSubscribeFragment()
            val bundle = Bundle()
            bundle.putBoolean(ARG_HIDE_ALL_TEXT, hideAllText)
            if (seasonDetail != null) {
                val seasonDetailJson = gson.toJson(seasonDetail)
                bundle.putString(ARG_SEASON_DETAIL, seasonDetailJson)
            }
            fragment.arguments = bundle
            return fragment
        }
    }
    /**
     * Set in onCreateView and cleared in onDestroyView. Asynchronous callbacks check _binding for
     * null before they touch views, because binding throws once it has been cleared.
     */
    private var _binding: PurchaseSubscribeFragmentBinding? = null
    private val binding get() = _binding!!
    private lateinit var purchasesList: RecyclerView
    private lateinit var purchasesAdapter: PurchasesSubscribeTicketAdapter
    private var seasonDetail: SeasonDetail? = null
    private var hideAllText: Boolean = false
    private lateinit var queue: RequestQueue
    /**
     * Product ID of the plan the user last tapped. It is used to clear the recorded purchase
     * launch when the flow fails or a restore succeeds.
     */
    private var currentProduct = ""
    /**
     * Display name of the tapped plan, sent as itemName in the checkout analytics event.
     */
    private var currentProductName = ""
    private var firebaseAnalytics: FirebaseAnalytics? = null
    private lateinit var progressDialog: ProgressDialog
    val gson = Gson()
    /**
     * True when the cached or server subscription has not expired. While it is true, the plan list
     * stays hidden.
     */
    private var subscriptionActive = false
    /**
     * Number of delayed purchase rechecks already scheduled in the current recovery round. Passed
     * to SubscriptionSyncPolicy to choose the next delay.
     */
    private var purchaseRecoveryAttempt = 0
    /**
     * Set while a purchase result still needs confirming. Scheduled rechecks and onResume read
     * this flag to decide whether to keep polling.
     */
    private var awaitingPurchaseRecovery = false
    /**
     * Posts the delayed member dialog. pendingMemberDialog holds the single queued runnable so
     * that a newer server response can replace it.
     */
    private val memberDialogHandler = Handler(Looper.getMainLooper())
    private var pendingMemberDialog: Runnable? = null
    private val purchaseRecoveryHandler = Handler(Looper.getMainLooper())
    private var pendingPurchaseRecovery: Runnable? = null
    private val priceRetryHandler = Handler(Looper.getMainLooper())
    private var pendingPriceRetry: Runnable? = null
    private var priceRetryAttempt = 0
    /**
     * Maps a product ID to its formatted price label. Entries are never removed here, so a price
     * loaded on an earlier attempt is still available to later row rebuilds.
     */
    private val loadedPrices = mutableMapOf<String, String>()
    /**
     * Product IDs whose row currently shows the Retry label. A tap on one of these rows reloads
     * prices instead of starting a purchase.
     */
    private var retryProductIds: Set<String> = emptySet()


    /**
     * Rebuilds seasonDetail from the JSON that newInstance stored. requireArguments throws if the
     * fragment was created without an arguments bundle.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val bundle = requireArguments()
        hideAllText = bundle.getBoolean(ARG_HIDE_ALL_TEXT)
        val seasonDetailJson = bundle.getString(ARG_SEASON_DETAIL)
        if (seasonDetailJson != null) {
            seasonDetail = gson.fromJson(seasonDetailJson, SeasonDetail::class.java)
        }
    }

    override fun onCreateView(
            inflater: LayoutInflater, container: ViewGroup?,
            savedInstanceState: Bundle?
    ): View {
        _binding = PurchaseSubscribeFragmentBinding.inflate(inflater, container, false)
        val root: View = binding.root
        // Each view gets its own request queue. onDestroyView stops it, so Volley responses that
        // arrive after that are not delivered.
        queue = Volley.newRequestQueue(requireContext())
        firebaseAnalytics = Firebase.analytics
        purchasesList = binding.purchaseList
        // Registration happens before any billing flow can be launched from this view, so the
        // first purchase result already has a listener.
        BillingManager.getInstance(requireContext()).registerListener(this)
        progressDialog = ProgressDialog(requireContext()).apply {
            setMessage(getString(R.string.comic_loading))
        }

        // The in-memory subscription is used only when both the expiry date and the info object
        // are present. Otherwise the saved SubscriptionCache copy is read and copied back into
        // Constants.
        val cachedExpireDate = Constants.currentSubscriptionExpireDateOrNull()
        var cachedSubscription = Constants.currentSubInfo
        if (cachedExpireDate == null || cachedSubscription == null) {
            cachedSubscription = SubscriptionCache.read(requireContext())
        }
        if (cachedSubscription != null) {
            Constants.currentSubInfo = cachedSubscription
            subscriptionActive = Constants.isStillActive(cachedSubscription.expireDate)
        }

        val seasonId = seasonDetail?.seasonId
        val contentType = seasonDetail?.title?.type?.let { YmAnalytics.contentType(it) }
        // Logs the paywall view. Both seasonId and contentType are null when the fragment was
        // opened without a season.
        YmAnalytics.paywallView(seasonId, null, "subscription", contentType)

        if(Constants.checkIsLogin() && Constants.webCookie != ""){
            root.setOnKeyListener(View.OnKeyListener { _, keyCode, _ ->
                if (keyCode == KeyEvent.KEYCODE_BACK) {
                    Toast.makeText(requireContext(), "Back", Toast.LENGTH_SHORT).show()
                    return@OnKeyListener false
                }
                true
            })
        }

        // Render placeholder rows before the prices are loaded.
        fixPrice()
        // INVISIBLE keeps the list's layout space while the server is asked whether a subscription
        // is active. The callbacks below then switch it to VISIBLE or GONE. On a failed request
        // the list is shown.
        purchasesList.visibility = if (subscriptionActive) View.GONE else View.INVISIBLE
        priceRetryAttempt = 0

        // Starts two independent requests: Play product prices, and the server's subscription
        // info.
        getSubscribeData()
        getSubScribe(queue, onLoaded = { subInfo ->
            val activeSubscription = !SubscriptionProductsPolicy.shouldShowPurchaseList(subInfo, false)
            subscriptionActive = activeSubscription
            purchasesList.visibility = if (activeSubscription) View.GONE else View.VISIBLE
        }, onFailed = {
            purchasesList.visibility = View.VISIBLE
        })
        return root
    }
    /**
     * The promotion flag sent with the launch record is true only when the tapped product's own
     * promotion constant is set. For example, month_subscribe with only IS_YEAR_PROMOTION true
     * records false. The billing connection is made ready before product details are queried.
     */
    private fun subscribe(sub: String){
        currentProduct = sub
        SubscriptionSyncManager.recordPurchaseLaunch(
            requireContext(),
            sub,
            (sub == "month_subscribe" && Constants.IS_MONTH_PROMOTION)
                || (sub == "year_subscribe" && Constants.IS_YEAR_PROMOTION)
        )
        BillingManager.getInstance(requireContext()).ensureConnected(
            onReady = { initialPurchases(sub) }
        )
    }

    /**
     * Queries details for the single tapped product and buys the first returned product with its
     * first offer. The regular (recurring) pricing phase is picked through CheckoutValue and used
     * only for the checkout analytics event. That event is skipped when no regular phase or
     * currency is found. Exceptions thrown while the query is set up are caught and logged.
     */
    private fun initialPurchases(sub : String){
        try{
            Log.d("console sub", "-----subscribe "+sub)
            val productList = ArrayList<QueryProductDetailsParams.Product>()
            productList.add(
                QueryProductDetailsParams.Product.newBuilder()
                    .setProductType(BillingClient.ProductType.SUBS)
                    .setProductId(sub)
                    .build())
            val queryProductDetailsParams =
                QueryProductDetailsParams.newBuilder()
                    .setProductList(productList)
                    .build()

            // Product detail queries run only when the Play client reports support for the
            // PRODUCT_DETAILS feature.
            val billingResult = BillingManager.getInstance(requireContext())
                .isFeatureSupported(BillingClient.FeatureType.PRODUCT_DETAILS)

            if (billingResult.responseCode == BillingClient.BillingResponseCode.OK) {
                BillingManager.getInstance(requireContext()).queryProductDetails(queryProductDetailsParams) { billingResult, productDetailsList ->
                    if (billingResult.responseCode == BillingClient.BillingResponseCode.OK) {
                        if (productDetailsList.isNotEmpty()) {
                            productDetailsList.forEach { productDetails ->
                                // subscription product
                                Log.d("console sub", "-----to flow "+productDetails)
                            }
                            // Only the first offer of the first product is used. Its token goes
                            // into the flow parameters, and a null token sends the code to the
                            // branch without a token.
                            val productOffer = productDetailsList[0].subscriptionOfferDetails?.get(0)
                            val offerToken = productOffer?.offerToken
                            if (offerToken != null) {
                                // Find the REGULAR pricing phase for currency
                                val pricingPhases = productOffer!!.pricingPhases.pricingPhaseList
                                val regularPhase = CheckoutValue.regularPhaseIndex(
                                    pricingPhases.map { it.recurrenceMode }
                                )?.let { pricingPhases[it] }
                                val currency = regularPhase?.priceCurrencyCode
                                var pName = "direct"
                                // topupSource is "content" when the paywall was opened from a
                                // season, and "direct" otherwise.
                                if (regularPhase != null && !currency.isNullOrBlank()) {
                                    if(seasonDetail != null){
                                        pName = "content"
                                    }
                                    YmAnalytics.beginCheckout(

                                            priceMicros = regularPhase.priceAmountMicros,
                                            currency    = currency,
                                            topupSource     = pName,
                                            itemId       = sub,
                                            itemName    = currentProductName,
                                            itemCategory = "subscription"
                                    )
                                }
                                var productDetailsParamsList =
                                    listOf(
                                        BillingFlowParams.ProductDetailsParams.newBuilder()
                                            .setProductDetails(productDetailsList[0])
                                            .setOfferToken(offerToken)
                                            .build()
                                    )
                                val billingFlowParams =
                                    BillingFlowParams.newBuilder()
                                        .setProductDetailsParamsList(productDetailsParamsList)
                                        .build()
                                // The launch result only says whether the Play sheet opened. The
                                // purchase outcome arrives later in onPurchasesUpdated.
                                handleBillingFlowLaunchResult(
                                    BillingManager.getInstance(requireContext())
                                        .launchBillingFlow(requireActivity(), billingFlowParams)
                                )
                            } else {
                                // No offer token was available, so the flow is launched with the
                                // product details alone.
                                var productDetailsParamsList =
                                    listOf(
                                        BillingFlowParams.ProductDetailsParams.newBuilder()
                                            .setProductDetails(productDetailsList[0])
                                            .build()
                                    )
                                val billingFlowParams =
                                    BillingFlowParams.newBuilder()
                                        .setProductDetailsParamsList(productDetailsParamsList)
                                        .build()
                                handleBillingFlowLaunchResult(
                                    BillingManager.getInstance(requireContext())
                                        .launchBillingFlow(requireActivity(), billingFlowParams)
                                )
                            }
                        } else {
                            Log.d("console sub", "item not found")
                            Toast.makeText(requireContext(), "item not found", Toast.LENGTH_SHORT).show()
                        }
                    }
                }
            } else {
                Log.d("console sub", "Subscription is not support")
                Toast.makeText(requireContext(), "console sub", Toast.LENGTH_SHORT).show()
            }
        }catch (e: Exception){
            Log.e("console sub", e.message, e)
        }

    }

    /**
     * Callers include delayed retries, so the attachment check stops a late retry from calling
     * requireContext on a detached fragment. A failed connection turns missing prices into Retry
     * rows.
     */
    private fun getSubscribeData() {
        if (!isAdded || _binding == null) return
        BillingManager.getInstance(requireContext()).ensureConnected(
            onError = { result ->
                Log.d("console sub", "billing connect failed: ${result?.debugMessage}")
                onUi { showPriceLoadFailed() }
            },
            onReady = { getPurchases() }
        )
    }

    /**
     * Billing callbacks can run off the main thread, so UI work is posted to the host activity.
     * The block is dropped if the host activity is gone, or if the view is gone by the time it
     * runs.
     */
    private fun onUi(block: () -> Unit) {
        val hostActivity = activity ?: return
        hostActivity.runOnUiThread {
            // Re-check: the fragment may have detached while the
            // billing callback was in flight.
            if (!isAdded || _binding == null) return@runOnUiThread
            block()
        }
    }

    /**
     * Cancels any retry still pending before posting the new one, so at most one price retry is
     * queued. The runnable clears its reference before reloading, which lets that reload schedule
     * the next retry.
     */
    private fun schedulePriceRetry(delayMillis: Long) {
        pendingPriceRetry?.let { priceRetryHandler.removeCallbacks(it) }
        val runnable = Runnable {
            pendingPriceRetry = null
            getSubscribeData()
        }
        pendingPriceRetry = runnable
        priceRetryHandler.postDelayed(runnable, delayMillis)
    }

    /**
     * Rebuilds the rows with every product that has no price marked as a Retry row.
     */
    private fun showPriceLoadFailed() {
        fixPrice(markMissingAsRetry = true)
    }

    /**
     * A retry started by the user resets the attempt counter so the retry policy begins again from
     * its first step. Placeholders are shown while the prices reload.
     */
    private fun retryPriceLoad() {
        priceRetryAttempt = 0
        fixPrice()
        getSubscribeData()
    }

    @Throws(IOException::class)
    fun String.getAmount(): String {
        val firstIndex = this.indexOfFirst { it.isDigit() }
        val lastIndex = this.indexOfLast { it.isDigit() }
        val substring = this.substring(firstIndex, lastIndex + 1)
        val result = StringBuilder()
        for (i in substring.indices) {
            val currentChar = substring[i]
            if (currentChar.isDigit() || currentChar == '.') {
                result.append(currentChar)
            }
        }
        return result.toString()
    }
    /**
     * Asks for both plans in one query so that one result can fill both rows. The result is
     * handled through onUi, so handleProductResult runs on the main thread and only while the view
     * exists.
     */
    private fun getPurchases(){
        if (!isAdded || _binding == null) return
        val billingManager = BillingManager.getInstance(requireContext())
        val productList = ArrayList<QueryProductDetailsParams.Product>()
        productList.add(
            QueryProductDetailsParams.Product.newBuilder()
                .setProductType(BillingClient.ProductType.SUBS)
                .setProductId("month_subscribe")
                .build()
        )
        productList.add(
            QueryProductDetailsParams.Product.newBuilder()
                .setProductType(BillingClient.ProductType.SUBS)
                .setProductId("year_subscribe")
                .build()
        )
        val queryProductDetailsParams =
            QueryProductDetailsParams.newBuilder()
                .setProductList(productList)
                .build()

        // When subscriptions are not supported, SubscriptionProductsPolicy picks a retry delay
        // from the response code and attempt count. A null delay ends retrying and shows the Retry
        // rows.
        val billingResult =
            billingManager.isFeatureSupported(BillingClient.FeatureType.SUBSCRIPTIONS)
        if (billingResult.responseCode == BillingClient.BillingResponseCode.OK) {
            // The structured result also reports unfetched products.
            billingManager.queryProductDetailsResult(
                queryProductDetailsParams,
                onError = { failed ->
                    Log.d("console sub", "billing connect failed: ${failed?.debugMessage}")
                    onUi { showPriceLoadFailed() }
                }
            ) { result, detailsResult ->
                onUi { handleProductResult(result, detailsResult) }
            }
        } else {
            Log.d("subscribeLog sub", "Subscription is not support: ${billingResult.responseCode}")
            val retryDelay = SubscriptionProductsPolicy.productRetryDelayMillis(
                billingResult.responseCode,
                priceRetryAttempt
            )
            if (retryDelay != null) {
                priceRetryAttempt++
                schedulePriceRetry(retryDelay)
            } else {
                showPriceLoadFailed()
            }
        }
    }

    /**
     * Stores the loaded prices, then repaints the rows or schedules a
     * retry while requested products are still missing.
     */
    private fun handleProductResult(
        billingResult: BillingResult,
        detailsResult: QueryProductDetailsResult
    ) {
        // A null product list is treated as empty. Unfetched products are only logged here; they
        // are detected again below as missing.
        val productDetailsList: List<ProductDetails> = detailsResult.productDetailsList ?: emptyList()
        detailsResult.unfetchedProductList.orEmpty().forEach { unfetched ->
            Log.w("console sub", "unfetched product ${unfetched.productId} status=${unfetched.statusCode}")
        }
        // A failed query goes through the same response-code retry policy as an unsupported
        // feature, and nothing is stored.
        if (billingResult.responseCode != BillingClient.BillingResponseCode.OK) {
            Log.w("console sub", "queryProductDetails failed code=${billingResult.responseCode} msg=${billingResult.debugMessage}")
            val retryDelay = SubscriptionProductsPolicy.productRetryDelayMillis(
                billingResult.responseCode,
                priceRetryAttempt
            )
            if (retryDelay != null) {
                priceRetryAttempt++
                schedulePriceRetry(retryDelay)
            } else {
                showPriceLoadFailed()
            }
            return
        }

        // Uses the first pricing phase of the first offer for the row price. A product with no
        // offer still yields a ProductOffer, marked as having no offer, so it can be counted as
        // missing.
        val productOffers = productDetailsList.mapNotNull { productDetails ->
            val pricingPhase = productDetails.subscriptionOfferDetails
                ?.firstOrNull()
                ?.pricingPhases
                ?.pricingPhaseList
                ?.firstOrNull()
            if (pricingPhase == null) {
                Log.e("console sub", "missing pricing details (no offer) for ${productDetails.productId}")
            } else {
                // Finding a priced offer clears that plan's promotion flag, so fixPrice shows the
                // price instead of the promotion text.
                if (productDetails.productId == "month_subscribe") {
                    Constants.IS_MONTH_PROMOTION = false
                } else if (productDetails.productId == "year_subscribe") {
                    Constants.IS_YEAR_PROMOTION = false
                }

                // Converts micros to currency units with HALF_EVEN rounding. The result and the
                // currency code then fill the [price] and [currency] placeholders in the plan's
                // template.
                val priceBigDecimal = BigDecimal(pricingPhase.priceAmountMicros)
                    .divide(BigDecimal(1_000_000), RoundingMode.HALF_EVEN)
                val price = priceBigDecimal.toString()
                val currency = pricingPhase.priceCurrencyCode.toString()
                val templateRes = if (productDetails.productId == "month_subscribe")
                    R.string.popup_subscribe_month_price
                else
                    R.string.popup_subscribe_year_price
                loadedPrices[productDetails.productId] = resources.getString(templateRes)
                    .replace("[price]", price)
                    .replace("[currency]", currency)
            }
            SubscriptionProductsPolicy.ProductOffer(productDetails.productId, pricingPhase != null)
        }

        // Loaded means either a price stored on any attempt or an offer found in this result.
        // Missing means a requested product that is in neither set.
        val mergedLoaded = SubscriptionProductsPolicy.mergeLoaded(
            loadedPrices.keys,
            SubscriptionProductsPolicy.idsWithOffer(productOffers)
        )
        val missing = SubscriptionProductsPolicy.missingProducts(
            SubscriptionProductsPolicy.REQUESTED_PRODUCTS,
            mergedLoaded
        )
        if (missing.isNotEmpty()) {
            Log.w("console sub", "products missing from Play result (unfetched or no offer): $missing")
        }

        // Everything is loaded: the counter resets and the rows are redrawn with prices.
        if (missing.isEmpty()) {
            priceRetryAttempt = 0
            fixPrice()
            return
        }
        // Some products are still missing. If the empty-result policy gives a delay, the rows are
        // redrawn first, so plans that were loaded show their price while the rest are fetched
        // again. A null delay shows the Retry rows.
        val retryDelay = SubscriptionProductsPolicy.emptyResultRetryDelayMillis(priceRetryAttempt)
        if (retryDelay != null) {
            priceRetryAttempt++
            fixPrice()
            schedulePriceRetry(retryDelay)
            return
        }
        showPriceLoadFailed()
    }

    /**
     * OK with purchases syncs them and refreshes server info. ALREADY_OWNED runs a restore query.
     * A final failure, such as a user cancel, stops recovery and clears the launch record. Any
     * other case, including OK with a null or empty list and the transient codes, starts delayed
     * rechecks.
     */
    override fun onPurchasesUpdated(
            billingResult: BillingResult,
            purchases: MutableList<Purchase>?
    ) {
        Log.d("console sub","--- on purchases"+ purchases);
        if (billingResult.responseCode == BillingClient.BillingResponseCode.OK && !purchases.isNullOrEmpty()) {
            stopPurchaseRecovery()
            Log.d("console sub", billingResult.debugMessage);
            // On sync success the server info is refreshed, which can show the member dialog. On
            // failure, recovery restarts from attempt zero and the server is polled in parallel.
            SubscriptionSyncManager.syncPurchases(
                requireContext(),
                queue,
                purchases,
                SubscriptionSyncOrigin.PURCHASE_EVENT
            ) { result ->
                if (result.isSuccess) {
                    getSubScribe(queue)
                } else {
                    progressDialog.dismiss()
                    Log.d("SubscriptionSync", "purchase sync remains retryable: ${result.failureReason}")
                    startPurchaseRecovery(resetAttempts = true)
                    refreshServerSubscriptionDuringRecovery()
                }
            }
        } else if (billingResult.responseCode == BillingClient.BillingResponseCode.ITEM_ALREADY_OWNED) {
            // The account already owns the plan, so Play's purchases are queried and synced
            // instead of treating this as an error.
            SubscriptionSyncManager.queryAndSync(
                requireContext(),
                queue,
                SubscriptionSyncOrigin.RESTORE_QUERY
            ) { result ->
                if (result.isSuccess) {
                    SubscriptionSyncManager.clearPurchaseLaunch(requireContext(), currentProduct)
                    getSubScribe(queue)
                } else {
                    progressDialog.dismiss()
                    Log.d("SubscriptionSync", "restore sync remains retryable: ${result.failureReason}")
                    startPurchaseRecovery(resetAttempts = true)
                    refreshServerSubscriptionDuringRecovery()
                }
            }
        } else if (
            billingResult.responseCode != BillingClient.BillingResponseCode.OK &&
            !isTransientBillingResponse(billingResult.responseCode)
        ) {
            // Only non-transient failures reach this branch, so the recorded launch is cleared and
            // the loading dialog dismissed.
            stopPurchaseRecovery()
            SubscriptionSyncManager.clearPurchaseLaunch(requireContext(), currentProduct)
            Log.d("console sub", billingResult.debugMessage)
            progressDialog.dismiss()
        } else {
            Log.d(
                "SubscriptionSync",
                "billing result requires delayed recheck: code=${billingResult.responseCode}, message=${billingResult.debugMessage}"
            )
            startPurchaseRecovery(resetAttempts = true)
            refreshServerSubscriptionDuringRecovery()
        }
    }

    /**
     * OK only means the purchase sheet opened, so recovery is armed without scheduling a recheck.
     * The next onResume, after the sheet closes, schedules it. The early return also skips the log
     * line. A transient code starts rechecks at once. Any other code ends recovery and clears the
     * launch record.
     */
    private fun handleBillingFlowLaunchResult(result: BillingResult) {
        when {
            result.responseCode == BillingClient.BillingResponseCode.OK -> {
                awaitingPurchaseRecovery = true
                purchaseRecoveryAttempt = 0
                return
            }

            isTransientBillingResponse(result.responseCode) ->
                startPurchaseRecovery(resetAttempts = true)

            else -> {
                stopPurchaseRecovery()
                SubscriptionSyncManager.clearPurchaseLaunch(requireContext(), currentProduct)
            }
        }
        Log.d(
            "SubscriptionSync",
            "launchBillingFlow responseCode=${result.responseCode}, message=${result.debugMessage}"
        )
    }

    /**
     * With resetAttempts, a pending recheck is cancelled and the counter zeroed, so the next delay
     * is the policy's first one.
     */
    private fun startPurchaseRecovery(resetAttempts: Boolean = false) {
        if (resetAttempts) {
            purchaseRecoveryAttempt = 0
            pendingPurchaseRecovery?.let { purchaseRecoveryHandler.removeCallbacks(it) }
            pendingPurchaseRecovery = null
        }
        awaitingPurchaseRecovery = true
        scheduleNextPurchaseRecheck()
    }

    /**
     * Does nothing when a recheck is already pending or recovery has been stopped, so repeated
     * calls cannot stack timers. A null delay from the policy means the attempts are used up, and
     * recovery stops.
     */
    private fun scheduleNextPurchaseRecheck() {
        if (pendingPurchaseRecovery != null || !awaitingPurchaseRecovery) return
        val delay = SubscriptionSyncPolicy.purchaseRecheckDelayMillis(purchaseRecoveryAttempt)
        if (delay == null) {
            Log.d("SubscriptionSync", "purchase recheck attempts exhausted")
            stopPurchaseRecovery()
            return
        }
        // The counter goes up before the runnable runs, so the logged attempt number includes the
        // current run.
        purchaseRecoveryAttempt++
        val runnable = Runnable {
            pendingPurchaseRecovery = null
            // The attachment and recovery flag are checked again here and after the connection is
            // ready. Recovery may have been stopped, or the view destroyed, while the runnable or
            // the connection was waiting.
            if (!isAdded || _binding == null || !awaitingPurchaseRecovery) return@Runnable
            Log.d("SubscriptionSync", "running delayed purchase recheck attempt=$purchaseRecoveryAttempt")
            BillingManager.getInstance(requireContext()).ensureConnected(
                onReady = {
                    if (!isAdded || _binding == null || !awaitingPurchaseRecovery) return@ensureConnected
                    SubscriptionSyncManager.queryAndSync(
                        requireContext(),
                        queue,
                        SubscriptionSyncOrigin.RESTORE_QUERY
                    ) { result ->
                        if (SubscriptionSyncPolicy.shouldConfirmRestoredSubscription(
                                result.isSuccess,
                                result.verifiedPurchaseCount
                            )
                        ) {
                            // Play returned a verified purchase, so polling ends and the server
                            // info is refreshed.
                            stopPurchaseRecovery()
                            getSubScribe(queue)
                        } else {
                            Log.d(
                                "SubscriptionSync",
                                "delayed purchase recheck incomplete: verified=${result.verifiedPurchaseCount}, reason=${result.failureReason}"
                            )
                            // pendingPurchaseRecovery was cleared at the start of this run, so
                            // this call can post the next attempt.
                            scheduleNextPurchaseRecheck()
                            refreshServerSubscriptionDuringRecovery()
                        }
                    }
                }
            )
        }
        pendingPurchaseRecovery = runnable
        purchaseRecoveryHandler.postDelayed(runnable, delay)
    }

    /**
     * Resets all recovery state. A runnable that is already running sees the cleared flag at its
     * next check and stops.
     */
    private fun stopPurchaseRecovery() {
        awaitingPurchaseRecovery = false
        pendingPurchaseRecovery?.let { purchaseRecoveryHandler.removeCallbacks(it) }
        pendingPurchaseRecovery = null
        purchaseRecoveryAttempt = 0
    }

    /**
     * The server can confirm a subscription before Play's query does. An unexpired expiry date
     * from the server ends recovery.
     */
    private fun refreshServerSubscriptionDuringRecovery() {
        getSubScribe(queue, onLoaded = { subInfo ->
            if (Constants.isStillActive(subInfo.expireDate)) {
                Log.d("SubscriptionSync", "server subscription became active during recovery")
                stopPurchaseRecovery()
            }
        })
    }
    private fun getSubScribe(
        queue: RequestQueue, onLoaded: ((SubscribeInfo) -> Unit)? = null,
        onFailed: (() -> Unit)? = null
    ) {
        // Authenticated with the app cookie header built below.
        val url = Constants.API_GET_SUB_INFO()
        val stringRequest: StringRequest =
            object : StringRequest(Request.Method.GET, url, Response.Listener<String> { response ->
                var strResp = response.toString()
                try {
                    // Gson returns null for an empty body, and that case is sent to onFailed. The
                    // parsed info is saved both in Constants and in SubscriptionCache.
                    val currentSubInfo = gson.fromJson(strResp, SubscribeInfo::class.java)
                    if (currentSubInfo != null) {
                        Constants.currentSubInfo = currentSubInfo
                        SubscriptionCache.save(requireContext(), currentSubInfo)
                        // Failures past this point are only logged; onFailed is not invoked.
                        try {
                            // Exceptions from onLoaded or the dialog scheduling are caught here
                            // and only logged, so onFailed runs only for a null parse or an
                            // exception outside this block.
                            onLoaded?.invoke(currentSubInfo)
                            Log.d("googleSub", "subinfo is: " + currentSubInfo)
                            progressDialog.dismiss()
                            // The member dialog is delayed by 1500 ms, and any pending one is
                            // replaced. The runnable checks again that the fragment is resumed and
                            // visible and that the subscription is still active.
                            if (Constants.isStillActive(currentSubInfo.expireDate)) {
                                pendingMemberDialog?.let { memberDialogHandler.removeCallbacks(it) }
                                pendingMemberDialog = Runnable {
                                    pendingMemberDialog = null
                                    if (activity != null && isAdded && isResumed && userVisibleHint && Constants.isStillActive(currentSubInfo.expireDate)) {
                                        Log.d("googleSub", "activity //------" + requireActivity())
                                        showDialogMember(currentSubInfo, requireActivity())
                                    }
                                }
                                memberDialogHandler.postDelayed(pendingMemberDialog!!, 1500)
                            } else {
                                Log.d("googleSub", "membership confirmation skipped: expired")
                            }
                        } catch (e: Exception) {
                            Log.e("googleSub", e.message.toString())
                        }
                    } else {
                        Log.d("googleSub", "empty subscription response")
                        try {
                            onFailed?.invoke()
                        } catch (e: Exception) {
                            Log.e("googleSub", e.message.toString())
                        }
                    }
                } catch (e: Exception) {
                    Log.e("googleSub", e.message.toString())
                    onFailed?.invoke()
                }
            }, Response.ErrorListener { error ->
                progressDialog.dismiss()
                Log.d("googleSub", "setSubscribe error: " + error.message)
                onFailed?.invoke()
            }) {
                override fun getHeaders(): Map<String, String> {
                    val headers = LinkedHashMap<String, String>()
                    headers[Constants.COOKIE_SHOT] = Constants.appCookie
                    return headers
                }
            }
        queue.add(stringRequest)

    }
    /**
     * Shows a non-cancelable dialog with the expiry date. Its back button returns with CLEAR_TOP
     * to the season screen when the paywall was opened from a season, and to PurchaseActivity
     * otherwise. Exceptions are logged and no dialog appears.
     */
    private fun showDialogMember(currentSubInfo: SubscribeInfo, activity: Activity) {
        try {
            var dialog = Dialog(activity)
            dialog.setCancelable(false)
            dialog.setContentView(R.layout.dialog_member_by_sub)
            dialog.findViewById<ImageView>(R.id.purchases_back).setOnClickListener {
                if(seasonDetail != null){
                    val intent = Intent(requireContext(), SeasonDetailActivity::class.java)
                    intent.putExtra("seasonId", seasonDetail!!.seasonId)
                    intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
                    requireActivity().startActivity(intent)
                }else{
                    val intent = Intent(requireContext(), PurchaseActivity::class.java)
                    intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
                    requireActivity().startActivity(intent)
                }
                dialog.dismiss()
            }

            dialog.findViewById<TextView>(R.id.date_valid).text =
                Constants.formatSubscriptionExpiryDate(currentSubInfo.expireDate)
            val window = dialog.window
            // A transparent window background lets the layout's own background shape show.
            window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))

            dialog.show()

        }catch (e: Exception){
            Log.e("googleSub", e.toString())
        }
    }
    /**
     * Restores purchases from Play and refreshes server info only when the policy accepts the sync
     * result and its verified count. Otherwise the loading dialog is dismissed.
     */
    private fun queryPurchase() {
        Log.d("subscribeLog sub frag", "checkPurchase")
        SubscriptionSyncManager.queryAndSync(
            requireContext(),
            queue,
            SubscriptionSyncOrigin.RESTORE_QUERY
        ) { result ->
            // Only confirm the already-owned subscription dialog when Play
            // returned this account's subscription purchase.
            if (SubscriptionSyncPolicy.shouldConfirmRestoredSubscription(
                    result.isSuccess,
                    result.verifiedPurchaseCount
                )
            ) getSubScribe(queue) else {
                progressDialog.dismiss()
                Log.d(
                    "SubscriptionSync",
                    "restore confirmation skipped: verified=${result.verifiedPurchaseCount}, reason=${result.failureReason}"
                )
            }
        }
    }
    /**
     * Makes sure the billing connection is ready before the restore query runs.
     */
    private fun checkPurchase() {
        BillingManager.getInstance(requireContext()).ensureConnected(
            onReady = { queryPurchase() }
        )
    }

    /**
     * Rebuilds the subscription rows from the loaded prices and records
     * which rows are Retry rows.
     */
    private fun fixPrice(markMissingAsRetry: Boolean = false) {
        val rows = SubscriptionProductsPolicy.planRows(
            SubscriptionProductsPolicy.REQUESTED_PRODUCTS,
            loadedPrices.keys,
            markMissingAsRetry
        )
        retryProductIds = rows
            .filter { it.kind == SubscriptionProductsPolicy.RowKind.RETRY }
            .map { it.productId }
            .toSet()

        val data = rows.map { row ->
            val isMonth = row.productId == "month_subscribe"
            val pIsPromo = if (isMonth) Constants.IS_MONTH_PROMOTION else Constants.IS_YEAR_PROMOTION
            val priceLabel = when {
                row.kind == SubscriptionProductsPolicy.RowKind.LOADED -> loadedPrices[row.productId] ?: ""
                // Promo always wins over Retry.
                pIsPromo -> getString(R.string.popup_subscribe_promo)
                row.kind == SubscriptionProductsPolicy.RowKind.RETRY -> getString(R.string.popup_subscribe_price_retry)
                else -> {
                    getString(
                        if (isMonth) R.string.popup_subscribe_month_price else R.string.popup_subscribe_year_price
                    ).replace("[price]", "...").replace("[currency]", getString(R.string.currency))
                }
            }
            SubscribeKeyPackItem(
                packName = getString(if (isMonth) R.string.purchase_sub_auto_m else R.string.purchase_sub_auto_y),
                price = priceLabel,
                packDetail = row.productId,
                packSubName = getString(if (isMonth) R.string.purchase_sub_auto_m_2 else R.string.purchase_sub_auto_y_2)
            )
        }.map { SubAdapterItem("", 2, null, it) }
        Log.d("console sub", "-----Const detail " + data.size+" ")
        // A new adapter is built on every rebuild, replacing the previous one and its click
        // handler.
        purchasesAdapter = PurchasesSubscribeTicketAdapter(data)
        val linearLayoutManager = LinearLayoutManager(requireContext())
        // A tap on a Retry row reloads prices. Any other tap stores the product and its name, then
        // starts the purchase.
        purchasesAdapter.onItemClick = onItemClick@{
            Log.d("console sub", "-----click " + it.sub)
            if (retryProductIds.contains(it.sub!!.packDetail)) {
                retryPriceLoad()
                return@onItemClick
            }
            currentProduct = it.sub!!.packDetail
            currentProductName = it.sub!!.packName
            subscribe(it.sub!!.packDetail)
        }
        purchasesList.layoutManager = linearLayoutManager
        purchasesList.adapter = purchasesAdapter
        purchasesList.removeItemDecoration(
            DividerItemDecoration(requireContext(), LinearLayoutManager.HORIZONTAL)
        )
    }


    /**
     * For a logged-in user, an armed recovery, for example after the purchase sheet closes,
     * schedules its next recheck. Otherwise owned purchases are restored. Exceptions are ignored,
     * so super.onResume still runs.
     */
    override fun onResume() {
        try{
            if(Constants.isLogin()){
                if (awaitingPurchaseRecovery) {
                    scheduleNextPurchaseRecheck()
                } else {
                    checkPurchase()
                }
            }
        }catch (e: Exception){
        }
        super.onResume()
    }

    /**
     * Stops network work and every pending runnable, dismisses the loading dialog if it was
     * created, and unregisters from billing before clearing the binding.
     */
    override fun onDestroyView() {
        queue.stop()
        stopPurchaseRecovery()
        pendingPriceRetry?.let { priceRetryHandler.removeCallbacks(it) }
        pendingPriceRetry = null
        pendingMemberDialog?.let { memberDialogHandler.removeCallbacks(it) }
        pendingMemberDialog = null
        if (this::progressDialog.isInitialized) {
            progressDialog.dismiss()
        }
        BillingManager.getInstance(requireContext()).unregisterListener(this)
        _binding = null
        super.onDestroyView()
    }

    /**
     * Back closes the whole host activity rather than popping this fragment.
     */
    override fun onBackPressed() {
        requireActivity().finish()
    }

    /**
     * Transient codes keep a purchase open to delayed rechecks instead of clearing its launch
     * record. For example, NETWORK_ERROR returns true, while USER_CANCELED returns false.
     */
    private fun isTransientBillingResponse(responseCode: Int): Boolean =
        when (responseCode) {
            BillingClient.BillingResponseCode.SERVICE_TIMEOUT,
            BillingClient.BillingResponseCode.SERVICE_DISCONNECTED,
            BillingClient.BillingResponseCode.SERVICE_UNAVAILABLE,
            BillingClient.BillingResponseCode.NETWORK_ERROR,
            BillingClient.BillingResponseCode.ERROR -> true
            else -> false
        }
 }
