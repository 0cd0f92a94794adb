/*
 * Screen that sells coin packs through Google Play Billing and credits them via the app's server.
 * onCreate starts three independent GET requests for the coin balance, the pack list and the
 * subscription info. Tapping a pack saves its id under pending_pack_id and launches the Play flow.
 * The result reaches onPurchasesUpdated, then handlePurchases, then getBilling, then buyKey, and
 * the Play token is consumed only after buyKey confirms a coin count. State shared across these
 * steps includes the pending_pack_id preference, processedPurchaseTokens and currentKey, and the
 * subscription dialog waits on pendingSubscriptionDialog until getSubScribe resolves.
 */
package com.soltedex.yaomicapp

import android.app.Dialog
import android.content.Intent
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.util.Log
import android.widget.ImageView
import android.widget.TextView
import android.widget.Toast
import androidx.appcompat.app.AppCompatActivity
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.android.billingclient.api.BillingClient
import com.android.billingclient.api.BillingFlowParams
import com.android.billingclient.api.BillingResult
import com.android.billingclient.api.ConsumeParams
import com.android.billingclient.api.ConsumeResponseListener
import com.android.billingclient.api.Purchase
import com.android.billingclient.api.PurchasesUpdatedListener
import com.android.billingclient.api.QueryProductDetailsParams
import com.android.volley.NetworkResponse
import com.android.volley.ParseError
import com.android.volley.RequestQueue
import com.android.volley.Response
import com.android.volley.toolbox.HttpHeaderParser
import com.android.volley.toolbox.JsonObjectRequest
import com.android.volley.toolbox.StringRequest
import com.android.volley.toolbox.Volley
import com.google.firebase.analytics.FirebaseAnalytics
import com.google.firebase.analytics.ktx.analytics
import com.google.firebase.ktx.Firebase
import com.google.gson.Gson
import com.soltedex.yaomicapp.Constants.COOKIE_SHOT
import com.soltedex.yaomicapp.Constants.appCookie
import com.soltedex.yaomicapp.adapter.PurchasesCoinAdapter
import com.soltedex.yaomicapp.databinding.ActivityPurchaseTabBinding
import com.soltedex.yaomicapp.model.KeyPackList
import com.soltedex.yaomicapp.model.KeyPackListItem
import com.soltedex.yaomicapp.model.SubscribeInfo
import org.json.JSONObject
import java.util.Locale

/**
 * Registers itself with BillingManager as the purchase listener in onCreate and unregisters in
 * onDestroy, so Play purchase results are handled by onPurchasesUpdated while this screen exists.
 */
class PurchaseActivity : AppCompatActivity(), PurchasesUpdatedListener {
    private lateinit var binding: ActivityPurchaseTabBinding
    private var purchaseToken = ""
    private lateinit var firebaseAnalytics: FirebaseAnalytics
    /**
     * Raw response body of the last buy request. It is written in parseNetworkResponse and then
     * read by the success listener, which accepts it only if it is a non-negative integer.
     */
    var currentKey = ""
    private var currentPack = ""
    private var currentPrice = ""
    private var currentName = ""
    /**
     * Latest balance text from getCurrentKey, replaced only when the response parses as an Int.
     */
    private var nowKey = ""
    val gson: Gson = Gson()
    private var dialog: Dialog? = null
    /**
     * Kept so onResume can dismiss the subscription sheet when the user comes back to this screen.
     */
    private var dialogFragment: SubscribeTabFragment? = null
    private var purchasesAdapter: PurchasesCoinAdapter? = null

    /**
     * Purchase tokens for which buyKey has already been sent by this activity instance. Set.add
     * returns false for a token already present, which blocks a second credit, but the set lives
     * only in memory and starts empty on each new instance.
     */
    private val processedPurchaseTokens = mutableSetOf<String>()
    private lateinit var purchasesList: RecyclerView
    private var currentSubInfo: SubscribeInfo? = null
    /**
     * Becomes true once subscription info is known, either from restoreSubscriptionState or after
     * getSubScribe finishes by success, parse failure or network error. The subscription policy
     * uses it to decide whether to keep waiting.
     */
    private var subscriptionResolved = false
    /**
     * Set when the user asks for the subscription dialog before the info is resolved; the
     * getSubScribe callbacks clear it and call trigerDialog again.
     */
    private var pendingSubscriptionDialog = false
    /**
     * One Volley queue shared by every request on this screen; it is stopped in onDestroy.
     */
    private lateinit var queue: RequestQueue
    private lateinit var bottomTextSub: TextView
    private lateinit var myCoinText: TextView
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityPurchaseTabBinding.inflate(layoutInflater)
        setContentView(binding.root)
        applyBlackSystemBars(binding.root)

        firebaseAnalytics = Firebase.analytics
        queue = Volley.newRequestQueue(this)

        // The listener is registered before any billing flow can start. A cached subscription is
        // restored first so the dialog can open without waiting for the network.
        BillingManager.getInstance(this).registerListener(this)
        restoreSubscriptionState()

        myCoinText = binding.purchasesCoinNum
        bottomTextSub = binding.bottomTextSub
        purchasesList = binding.coinRecycleview
        binding.textView46.setOnClickListener {
            startActivity(Intent(this, ContactActivity::class.java))
        }

        binding.historyBtn.setOnClickListener {
            startActivity(Intent(this, HistoryActivity::class.java))
        }
        binding.loginTerm.setOnClickListener {
            val intent = Intent(this, SoloWebviewActivity::class.java)
            intent.putExtra("pageType", "terms")
            startActivity(intent)
        }
        binding.loginPolicy.setOnClickListener {
            val intent = Intent(this, SoloWebviewActivity::class.java)
            intent.putExtra("pageType", "policy")
            startActivity(intent)
        }

        // The coin area opens the subscription dialog only when Constants.region equals
        // Constants.language_th; in other regions the tap does nothing.
        binding.coinContent.setOnClickListener {
            if(Constants.region == Constants.language_th){
                trigerDialog()
            }
        }
        binding.purchasesBack.setOnClickListener {
            finish()
        }

        // These three requests run independently and their responses may arrive in any order. Each
        // handler touches only its own views and fields.
        getCurrentKey(queue)
        getKeyPack(queue)
        getSubScribe(queue)

    }

    /**
     * Fetches subscription info, parses it with Gson into SubscribeInfo, and stores it in the
     * field, in Constants and in SubscriptionCache. Every outcome (parsed, parse exception,
     * network error) marks the state resolved and replays a dialog request that was waiting, so a
     * tap made during loading gets an answer.
     */
    private fun getSubScribe(queue: RequestQueue) {

        val url: String = Constants.API_GET_SUB_INFO()

        val stringRequest = object : StringRequest(
            Method.GET, url,
            { response ->
                Log.d("subscribe", "Response is: $response")
                try {
                    val subscribeInfo = gson.fromJson(response, SubscribeInfo::class.java)
                    currentSubInfo = subscribeInfo
                    Constants.currentSubInfo = subscribeInfo
                    SubscriptionCache.save(this, subscribeInfo)
                    subscriptionResolved = true
                    if (pendingSubscriptionDialog) {
                        pendingSubscriptionDialog = false
                        trigerDialog()
                    }
                } catch (e: Exception) {
                    e.message?.let { Log.e("subscriber", it) }
                    subscriptionResolved = true
                    if (pendingSubscriptionDialog) {
                        pendingSubscriptionDialog = false
                        trigerDialog()
                    }
                }
            },
            { error ->
                Log.d("subscribe", "error: ${error.message}")
                subscriptionResolved = true
                if (pendingSubscriptionDialog) {
                    pendingSubscriptionDialog = false
                    trigerDialog()
                }
            }
        ) {
            // Each Volley request in this class sends appCookie under the header name COOKIE_SHOT.
            override fun getHeaders(): Map<String, String> {
                val headers = HashMap<String, String>()
                headers[COOKIE_SHOT] = appCookie
                return headers
            }
        }

        queue.add(stringRequest)
    }

    /**
     * Defers initialPurchases to the callback of BillingManager.ensureConnected, so product
     * details are queried only through that connection path.
     */
    private fun purchase(item: String, keyPackId: String, packNameEng: String) {
        BillingManager.getInstance(this).ensureConnected {
            initialPurchases(item, keyPackId, packNameEng)
        }
    }

    /**
     * Queries Play for the single INAPP product whose id is item (the lowercased packDetail2),
     * picks an offer, logs begin_checkout and launches the purchase flow. It stops with a toast if
     * the feature check is not OK, if the query result is not OK (the debug message is appended),
     * or if Play returns no product. Only list[0] is used.
     */
    private fun initialPurchases(item: String, keyPackId: String, packNameEng: String) {
        val productList = mutableListOf<QueryProductDetailsParams.Product>()
        productList.add(
            QueryProductDetailsParams.Product.newBuilder()
                .setProductType(BillingClient.ProductType.INAPP).setProductId(item).build()
        )
        val params = QueryProductDetailsParams.newBuilder()
        params.setProductList(productList)

        val billingFeatureSupported = BillingManager.getInstance(this)
            .isFeatureSupported(BillingClient.FeatureType.SUBSCRIPTIONS)
        if (billingFeatureSupported.responseCode == BillingClient.BillingResponseCode.OK) {
            BillingManager.getInstance(this).queryProductDetails(params.build()) { result, list ->
                if (result.responseCode == BillingClient.BillingResponseCode.OK) {
                    if(list.isNotEmpty()) {
                            for (c in list ){
                                Log.d("console sub","-----" + "to flow " + c)
                            }

                            // Prefer the offer with actual discount, fall back to first available
                            val offerDetails = list[0].oneTimePurchaseOfferDetailsList
                                ?.firstOrNull { (it.discountDisplayInfo?.percentageDiscount ?: 0) > 0 }
                                ?: list[0].oneTimePurchaseOfferDetailsList?.firstOrNull()
                                ?: list[0].oneTimePurchaseOfferDetails
                            val productDetailsParamsList = listOf(
                                BillingFlowParams.ProductDetailsParams.newBuilder()
                                    .setProductDetails(list[0])
                                    .apply {
                                        offerDetails?.offerToken?.let { setOfferToken(it) }
                                    }
                                    .build()
                            )
                            Log.d("console sub","-----" + "to flow " + productDetailsParamsList)
                            val billingFlowParams =
                                BillingFlowParams.newBuilder().setProductDetailsParamsList(
                                    productDetailsParamsList
                                )
                            // Log begin_checkout
                            offerDetails?.let { offer ->
                                if (offer.priceCurrencyCode.isNotBlank()) {
                                    YmAnalytics.beginCheckout(
                                        priceMicros = offer.priceAmountMicros,
                                        currency = offer.priceCurrencyCode,
                                        topupSource = "direct",
                                        itemId = keyPackId,
                                        itemName = packNameEng
                                    )
                                }
                            }
                            // This call only opens the Play UI; the outcome arrives later through
                            // onPurchasesUpdated.
                            BillingManager.getInstance(this)
                                .launchBillingFlow(this,billingFlowParams.build())
                    }else{
                        Toast.makeText(
                            applicationContext,
                            resources.getString(R.string.comic_error_not_found),
                            Toast.LENGTH_SHORT
                        ).show()
                    }
                }else{
                    Toast.makeText(
                        applicationContext,
                        resources.getString(R.string.comic_error_reason) + result.debugMessage,
                        Toast.LENGTH_SHORT
                    ).show()
                }
            }
        }else{
            Toast.makeText(
                applicationContext,
                resources.getString(R.string.comic_error_no_sub),
                Toast.LENGTH_SHORT
            ).show()
        }
    }

    /**
     * OK and SERVICE_TIMEOUT with a non-null list both go to handlePurchases. ITEM_ALREADY_OWNED
     * re-queries owned INAPP purchases so an earlier unconsumed one can be credited and consumed,
     * then syncs the subscription and refetches its info. User cancel and ERROR are only logged,
     * and all other codes are ignored.
     */
    override fun onPurchasesUpdated(result: BillingResult, purchases: List<Purchase>?) {
        if (result.responseCode == BillingClient.BillingResponseCode.OK && purchases != null) {
            handlePurchases(purchases)
        } else if (result.responseCode == BillingClient.BillingResponseCode.SERVICE_TIMEOUT && purchases != null) {
            handlePurchases(purchases)
        }
        else if (result.responseCode == BillingClient.BillingResponseCode.ITEM_ALREADY_OWNED) {

            BillingManager.getInstance(this).queryPurchases(BillingClient.ProductType.INAPP) { _, list ->
                handlePurchases(list)
            }
            SubscriptionSyncManager.queryAndSync(this, queue) {
                getSubScribe(queue)
            }
        } else if (result.responseCode == BillingClient.BillingResponseCode.USER_CANCELED || result.responseCode == BillingClient.BillingResponseCode.ERROR) {
            Log.d("purchaselog update cancel",result.debugMessage)
        }
    }

    /**
     * Credits each PURCHASED, unacknowledged purchase whose sku is not month_subscribe or
     * year_subscribe. The pack id comes from pending_pack_id, the last pack tapped, not from the
     * sku. If that preference is empty the purchase is skipped and stays unconsumed for a later
     * query. Purchases in other states are only logged.
     */
    private fun handlePurchases(purchases: List<com.android.billingclient.api.Purchase>) {
        for (purchase in purchases) {

            val KEY_PACK_KEY = "pending_pack_id"
            for (sku in purchase.skus) {
                if (sku != "month_subscribe" && sku != "year_subscribe") {
                    Log.d("purchaselog result currentKey", currentPack)
                    Log.d("purchaselog result", purchase.toString())

                    if (purchase.purchaseState == Purchase.PurchaseState.PURCHASED) {
                        if (!purchase.isAcknowledged) {
                            Log.d("purchaselog sku", purchase.originalJson)
                            val prefs = getSharedPreferences("iap_prefs", MODE_PRIVATE)
                            val keyPack = prefs.getString(KEY_PACK_KEY, "") ?: ""
                            if (keyPack.isNotEmpty()) {
                                getBilling(queue, sku, purchase.purchaseToken, onSuccess = {
                                    // Guard against double consume if SUCCESS callback fires twice
                                    if (processedPurchaseTokens.add(purchase.purchaseToken)) {
                                        buyKey(queue, keyPack, purchase.purchaseToken)
                                    } else {
                                        Log.d("purchaselog", "duplicate token, buyKey skipped: ${purchase.purchaseToken}")
                                    }
                                })
                            } else {
                                Log.e("purchaselog", "pending_pack_id missing in handlePurchases, skipping")
                            }
                        }
                    } else {
                        Log.d("handle purchaselog", purchase.originalJson)
                    }
                }
            }
        }
    }

    /**
     * Expects the body to be a plain integer. For example, "120" updates the balance text, while a
     * body that is not a number leaves the previous text as it was.
     */
    private fun getCurrentKey(queue: RequestQueue) {
        val url: String = Constants.API_GET_COIN()

        val stringRequest = object : StringRequest(
            Method.GET, url,
            { response ->
                try {
                    if (response.toIntOrNull() != null) {
                        nowKey = response
                        myCoinText.text = nowKey
                    }
                } catch (e: Exception) {
                    e.message?.let { Log.e("purchasesLog", it) }
                }
            },
            { error ->
                Log.d("purchasesLog", "Response is: ${error.message}")
            }
        ) {
            override fun getHeaders(): Map<String, String> {
                val headers = HashMap<String, String>()
                headers[COOKIE_SHOT] = appCookie
                return headers
            }
        }
        queue.add(stringRequest)
    }

    /**
     * Parses the pack list, shows it in a three-column vertical grid and wires each cell's click.
     * Parse or view failures are caught and logged, leaving the grid empty.
     */
    private fun getKeyPack(queue: RequestQueue) {
        val url: String = Constants.API_GET_PACK_LIST()

        val stringRequest = object : StringRequest(
            Method.GET, url,
            { response ->
                try {
                    Log.d("getKeyPack", "Response is: ${response}")
                    val jsonObject = gson.fromJson(response, KeyPackList::class.java)
                    val gridLayoutManager = GridLayoutManager(baseContext, 3, RecyclerView.VERTICAL, false)
                    val packList = buildList {
                        jsonObject.forEach { item ->
                            add(item)
                        }
                    }
                    val adapter = PurchasesCoinAdapter(packList)
                    purchasesAdapter = adapter
                    // Both ids are lowercased with Locale.ROOT. The lowercased packDetail2 is
                    // passed as the Play product id and has to match the ids queried in
                    // logAllInAppProducts, while item.packName goes to the analytics item name.
                    adapter.onItemClick = { item ->
                        val keyPackId = item.keyPackId.lowercase(Locale.ROOT)
                        val packNameEng = item.packDetail2.lowercase(Locale.ROOT)
                        currentPack = keyPackId
                        currentName = item.packName
                        currentPrice = item.price.toString()
                        if(Constants.isLogin()){
                            // pending_pack_id is written before the Play UI opens and persists in
                            // shared preferences. That lets handlePurchases recover the pack after
                            // the flow returns, or on a later resume.
                            val prefs = getSharedPreferences("iap_prefs", MODE_PRIVATE)
                            prefs.edit().putString("pending_pack_id", keyPackId).apply()
                            purchase(packNameEng, keyPackId, item.packName)
                        }else{
                            val intent = Intent(this, LoginActivity::class.java)
                            startActivity(intent)
                        }
                    }
                    purchasesList.layoutManager = gridLayoutManager
                    purchasesList.adapter = adapter
                    // Besides logging, this fills the adapter with Play product details.
                    logAllInAppProducts(packList)
                } catch (e: Exception) {
                    e.message?.let { Log.d("getKeyPack", it) }
                }
            },
            { error ->
                Log.d("getKeyPack", "Response is: ${error.message}")
            }
        ) {
            override fun getHeaders(): Map<String, String> {
                val headers = HashMap<String, String>()
                headers[COOKIE_SHOT] = appCookie
                return headers
            }
        }
        queue.add(stringRequest)
    }

    /**
     * Collects the distinct, non-blank, lowercased packDetail2 ids, logs every pack as JSON and
     * queries Play in chunks of 20. Each chunk's details are pushed into the adapter as they
     * arrive. For example, 45 ids give chunks of 20, 20 and 5, which means three queries and three
     * adapter updates.
     */
    private fun logAllInAppProducts(keyPacks: List<KeyPackListItem>) {
        val apiProductIds = keyPacks.mapNotNull { item ->
            item.packDetail2
                ?.takeIf { it.isNotBlank() }
                ?.lowercase(Locale.ROOT)
        }.distinct()

        Log.d("inappList", "API packs count=${keyPacks.size}")
        keyPacks.forEachIndexed { index, item ->
            logLongMessage("inappList", "API[$index] ${gson.toJson(item)}")
        }

        // With no ids there is nothing to query, so the method returns after logging the packs.
        if (apiProductIds.isEmpty()) {
            Log.d("inappList", "No in-app product ids from API")
            return
        }

        Log.d("inappList", "Google Play requested product ids=$apiProductIds")
        apiProductIds.chunked(20).forEachIndexed { chunkIndex, productIds ->
            val products = productIds.map { productId ->
                QueryProductDetailsParams.Product.newBuilder()
                    .setProductType(BillingClient.ProductType.INAPP)
                    .setProductId(productId)
                    .build()
            }
            val params = QueryProductDetailsParams.newBuilder()
                .setProductList(products)
                .build()

            BillingManager.getInstance(this).queryProductDetails(params) { result, productList ->
                Log.d(
                    "inappList",
                    "Google Play chunk=$chunkIndex result=${result.responseCode} message=${result.debugMessage} requested=${productIds.size} returned=${productList.size}"
                )
                purchasesAdapter?.updateProductDetails(productList)
                productList.forEachIndexed { productIndex, product ->
                    logLongMessage("inappList", "GooglePlay[$chunkIndex:$productIndex] full=$product")
                    logLongMessage("inappList", "GooglePlay[$chunkIndex:$productIndex] oneTimeOffer=${product.oneTimePurchaseOfferDetails}")
                }
            }
        }
    }

    /**
     * Splits a message into parts of up to 3500 characters so that long JSON is not cut off in
     * logcat. For example, an 8000-character message is logged as parts 0, 1 and 2 of 3500, 3500
     * and 1000 characters.
     */
    private fun logLongMessage(tag: String, message: String) {
        message.chunked(3500).forEachIndexed { index, chunk ->
            Log.d(tag, "part=$index $chunk")
        }
    }

    /**
     * Asks the server to credit the pack, sending packId in both the JSON body and the query
     * string. The custom parseNetworkResponse turns the reply into the new coin count, and the
     * success listener updates the UI, clears pending_pack_id, posts the achievement and consumes
     * the Play token. An error or a ParseError only logs, so the token stays unconsumed.
     */
    private fun buyKey(queue: RequestQueue, packName: String, purchaseToken: String = "") {
        val jsonBody = JSONObject()
        Log.d("purchaselog buy key result", "packId is: $packName")
        jsonBody.put("packId", packName)
        try {
            val url: String = Constants.API_BUY_PACK_LIST() + "?packId=$packName"
            val jsonRequest = object : JsonObjectRequest(
                Method.POST,
                url,
                jsonBody,
                { response ->
                    Log.d("purchaselog buy key result", "api Response is: $response")
                    // currentKey was set in parseNetworkResponse; go on only if it holds a valid coin count.
                    if (currentKey.toIntOrNull() != null && currentKey.toInt() >= 0) {
                        runOnUiThread {
                            myCoinText.text = currentKey
                            Toast.makeText(
                                applicationContext,
                                resources.getString(R.string.purchase_success),
                                Toast.LENGTH_SHORT
                            ).show()
                        }
                        val prefs = getSharedPreferences("iap_prefs", MODE_PRIVATE)
                        // Clearing the pending id after delivery means later passes through
                        // handlePurchases find no pack and do not credit again.
                        prefs.edit().remove("pending_pack_id").apply()
                        setPurchaseAchievement(queue)
                        // Consume only after the server confirms coin delivery.
                        if (purchaseToken.isNotEmpty()) {
                            val consumeParam: ConsumeParams = ConsumeParams.newBuilder()
                                .setPurchaseToken(purchaseToken)
                                .build()
                            // The consume outcome is only logged by consumeListener.
                            BillingManager.getInstance(this).consumePurchase(purchaseToken, consumeListener)
                        }
                    } else {
                        // Delivery failed: leave the token unconsumed.
                        Log.e("purchaselog buy key result", "coin delivery failed, NOT consuming token")
                    }
                },
                { error ->
                    Log.e("purchaselog buy key result", "api Error: $error")
                }
            ){
                // Volley runs this method on its network thread. It stores the raw body in
                // currentKey, then wraps it as {"coins":<body>} so that a bare number becomes a
                // JSONObject. A body that is not valid JSON once wrapped, including an empty one,
                // throws and becomes a ParseError, which goes to the error listener.
                override fun parseNetworkResponse(response: NetworkResponse?): Response<JSONObject> {
                    return try {
                        // Parse the response data.
                        val allowedHeader= response?.data ?: ByteArray(0)
                        val jsonString =
                            String(allowedHeader)
                        Log.d("buy key result", "api Response is: $jsonString")
                        currentKey = jsonString
                        Response.success(
                            JSONObject("{\"coins\":$jsonString}"),
                            HttpHeaderParser.parseCacheHeaders(response)
                        )
                    } catch (e: Exception) {
                        // Handle potential exceptions, such as JSON parsing errors.
                        Response.error(ParseError(e))
                    }
                }
                override fun getHeaders(): Map<String, String> {
                    val headers = HashMap<String, String>()
                    headers[COOKIE_SHOT] = appCookie
                    return headers
                }
            }
            // Add the request to the RequestQueue
            queue.add(jsonRequest)
        } catch (e: Exception) {
            Log.d("SetStatus", "api Response is: ${e.message}")
        }
    }

    /**
     * Sends an empty JSON POST after a successful coin delivery. The response and any error are
     * only logged.
     */
    private fun setPurchaseAchievement(queue: RequestQueue) {
        val jsonBody = JSONObject()
        try {
            val url: String = Constants.API_SET_PURCHASE_ACHIEVEMENT()
            val jsonRequest = object : JsonObjectRequest(
                Method.POST,
                url,
                jsonBody,
                { response ->
                    Log.d("setPurchaseAchievement", "api Response is: $response")
                },
                { error ->
                    Log.d("setPurchaseAchievement", "api Response is: $error")
                }
            ){
                override fun getHeaders(): Map<String, String> {
                    val headers = HashMap<String, String>()
                    headers[COOKIE_SHOT] = appCookie
                    return headers
                }
            }
            // Add the request to the RequestQueue
            queue.add(jsonRequest)
        } catch (e: Exception) {
            Log.d("setPurchaseAchievement", "api Response is: ${e.message}")
        }
    }


    /**
     * A logged-out user is sent to login. Otherwise the method restores state from the cache again
     * and lets SubscriptionPagePolicy choose among the member dialog, the subscribe sheet and
     * waiting. Waiting sets pendingSubscriptionDialog, and a getSubScribe callback later re-enters
     * this method.
     */
    private fun trigerDialog() {
        if (Constants.isLogin()) {
            restoreSubscriptionState()
            when (
                SubscriptionPagePolicy.decide(
                    subscriptionResolved = subscriptionResolved,
                    subscription = currentSubInfo
                )
            ) {
                SubscriptionPageDecision.SHOW_MEMBER -> showDialogMember()
                SubscriptionPageDecision.SHOW_SUBSCRIBE -> showDialogSubs()
                SubscriptionPageDecision.WAIT_FOR_SUBSCRIPTION -> {
                    pendingSubscriptionDialog = true
                    Toast.makeText(this, getString(R.string.comic_loading), Toast.LENGTH_SHORT).show()
                }
            }
        } else {
            val intent = Intent(this, LoginActivity::class.java)
            startActivity(intent)
        }
    }

    private fun restoreSubscriptionState() {
        // Constants.currentSubInfo is used only when Constants.currentSubscriptionExpireDateOrNull
        // is not null; otherwise the cached copy is read. Only a non-null result marks the state
        // resolved, so a null result leaves any pending network answer in charge.
        val restored = (if (Constants.currentSubscriptionExpireDateOrNull() != null) {
            Constants.currentSubInfo
        } else {
            null
        }) ?: SubscriptionCache.read(this)
        if (restored != null) {
            currentSubInfo = restored
            Constants.currentSubInfo = restored
            subscriptionResolved = true
        }
    }

    /**
     * Passes currentSubInfo, which may be null, to the fragment. Exceptions thrown by show are
     * logged instead of crashing the screen.
     */
    private fun showDialogSubs() {
        try {
            dialogFragment = SubscribeTabFragment.newInstance(currentSubInfo)
            dialogFragment?.show(supportFragmentManager, "YourDialogFragmentTag")
        } catch (e: Exception) {
            Log.e("Dialog cannot show", e.message ?: "", e)
        }

    }

    /**
     * Builds a new member dialog each time and replaces the stored reference. The ticket icon is
     * shown when userKeysTrans.keyPackId is non-empty, and the subscription icon otherwise. The
     * back image is the only in-dialog way to close it.
     */
    private fun showDialogMember() {
        dialog = Dialog(this)
        dialog?.setCancelable(false) //กดข้างนอก ไม่ปิด
        dialog?.setContentView(R.layout.dialog_is_member)
        val back = dialog?.findViewById<ImageView>(R.id.purchases_back)
        back?.setOnClickListener {
            dialog?.dismiss()
        }
        val contact = dialog?.findViewById<TextView>(R.id.textView46)
        contact?.setOnClickListener {
            val intent = Intent(this, SoloWebviewActivity::class.java)
            intent.putExtra("pageType", "contact")
            startActivity(intent)
        }

        val icon = dialog?.findViewById<ImageView>(R.id.imageView19)
        val keyPackId = currentSubInfo?.userKeysTrans?.keyPackId
        if(keyPackId != null && keyPackId.isNotEmpty() ){
            icon?.setImageResource(R.drawable.v3_memstat_ticket)
        }
        else{
            icon?.setImageResource(R.drawable.v3_memstat_subs)
        }

        val date = dialog?.findViewById<TextView>(R.id.date_valid)
        date?.text = Constants.formatSubscriptionExpiryDate(currentSubInfo?.expireDate)
        dialog?.window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        dialog?.show()

    }

    /**
     * Feeds all owned INAPP purchases into handlePurchases. This lets a purchase that finished
     * while this screen was not listening, or whose delivery failed, be credited later.
     */
    private fun queryPurchase(){
        BillingManager.getInstance(this).queryPurchases(BillingClient.ProductType.INAPP) { _, list ->
            handlePurchases(list)
        }
    }

    /**
     * Called on each resume for a logged-in user and goes through ensureConnected before querying.
     */
    private fun checkPurchase(){
        BillingManager.getInstance(this).ensureConnected { queryPurchase() }
    }

    /**
     * Reports the sku and purchase token to the server. Any successful JSON response triggers
     * onSuccess, and its body is ignored. handlePurchases passes no onError, so a failure leaves
     * the purchase unconsumed for the next query.
     */
    private fun getBilling(queue: RequestQueue, subId:String, token: String, onSuccess: () -> Unit = {}, onError: () -> Unit = {}) {
        val jsonBody = JSONObject()
        jsonBody.put("SubscriptionID",subId)
        jsonBody.put("PurchaseToken",token)
        try {
            val url: String = Constants.API_GET_BILLING()
            val jsonRequest = object : JsonObjectRequest(
                Method.POST,
                url,
                jsonBody,
                { onSuccess() },
                { onError() }
            ){
                override fun getHeaders(): Map<String, String> {
                    val headers = HashMap<String, String>()
                    headers[COOKIE_SHOT] = appCookie
                    return headers
                }
            }
            // Add the request to the RequestQueue
            queue.add(jsonRequest)
        } catch (e: Exception) {
            Log.d("SetStatus", "api Response is: ${e.message}")
        }
    }
    /**
     * Runs SubscriptionSyncManager.queryAndSync and refetches the subscription info in its
     * callback.
     */
    private fun querySub() {
        SubscriptionSyncManager.queryAndSync(this, queue) {
            getSubScribe(queue)
        }
    }

    private fun checkSub(){
        BillingManager.getInstance(this).ensureConnected { querySub() }
    }

    /**
     * Only logs whether consume succeeded, along with the token or the response code.
     */
    var consumeListener: ConsumeResponseListener =
        ConsumeResponseListener { billingResult, outToken ->
            if (billingResult.responseCode == BillingClient.BillingResponseCode.OK) {
                Log.d("purchaselog", "consume OK for token: $outToken")
            } else {
                Log.e("purchaselog", "consume failed: ${billingResult.responseCode}")
            }
        }

    /**
     * onResume also runs right after onCreate, so a logged-in user's owned purchases and
     * subscription are checked on first open and on every return. Open dialogs are dismissed, and
     * any exception in this block is swallowed.
     */
    override fun onResume() {
        try {
            if(Constants.isLogin()){
                checkPurchase()
                checkSub()
            }
            dialog?.dismiss()
            dialogFragment?.dismiss()
        }
        catch (e:Exception){}
        super.onResume()
    }

    /**
     * Stops the shared request queue and undoes the listener registration made in onCreate.
     */
    override fun onDestroy() {
        queue.stop()
        BillingManager.getInstance(this).unregisterListener(this)
        super.onDestroy()
    }

}
