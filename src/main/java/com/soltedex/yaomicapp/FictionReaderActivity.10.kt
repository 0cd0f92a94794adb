package com.soltedex.yaomicapp

import android.app.Activity
import android.app.ProgressDialog
import android.content.Intent
import android.util.Log
import android.widget.TextView
import android.widget.Toast
import androidx.appcompat.app.AppCompatActivity
import com.android.billingclient.api.BillingClient
import com.android.billingclient.api.BillingFlowParams
import com.android.billingclient.api.BillingResult
import com.android.billingclient.api.Purchase
import com.android.billingclient.api.PurchasesUpdatedListener
import com.android.billingclient.api.QueryProductDetailsParams
import com.android.volley.NetworkResponse
import com.android.volley.ParseError
import com.android.volley.RequestQueue
import com.android.volley.Response
import com.android.volley.VolleyError
import com.android.volley.toolbox.StringRequest
import com.soltedex.yaomicapp.model.ChapterHead
import com.soltedex.yaomicapp.model.SeasonDetail
import com.soltedex.yaomicapp.model.SubscribeInfo
import com.soltedex.yaomicapp.model.TitleDetail
import java.time.LocalDate
import java.time.format.DateTimeFormatter
import org.json.JSONObject

class FictionReaderActivity : AppCompatActivity(), PurchasesUpdatedListener {
    private val loginRequestCode: Int
    private val commentsRequestCode: Int
    private lateinit var queue: RequestQueue
    private lateinit var ficPageNum: TextView
    private var currentSeason: String = ""
    private lateinit var dialogFragment: UnlockTabFragment
    private lateinit var progressDialog: ProgressDialog
    private lateinit var zipPass: String
    private var lastChapter = 0
    private var currentChapter = 0
    private var currentSubInfo: SubscribeInfo? = null
    private var currentDetail: SeasonDetail? = null
    private var currentTitle: TitleDetail? = null
    private var seasonDetailReady = false
    private var subscriptionResolved = false
    private var pendingLoginChapterLoad = false
    private lateinit var autoScroll: ReaderAutoScrollController
    var buyResult: String = ""

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (requestCode == commentsRequestCode) {
            getMent(queue, currentSeason, currentChapter)
        } else if (requestCode == loginRequestCode && resultCode == Activity.RESULT_OK && Constants.checkIsLogin()) {
            // 登入成功後導回使用者剛剛點的動作
            val returnAction = data?.getStringExtra("loginReturnAction").orEmpty()
            // Falls back to the current chapter when the extra is missing or data is null.
            val returnChapter = data?.getIntExtra("loginReturnChapterId", currentChapter) ?: currentChapter
            RequestFunction.reLogin(this, queue, Constants.user, Constants.pass) {
                when (returnAction) {
                    "open_chapter" -> {
                        currentChapter = returnChapter
                        // Refresh season detail before opening the chapter
                        pendingLoginChapterLoad = true
                        seasonDetailReady = false
                        getSeasonDetail(queue, currentSeason, currentChapter)
                    }

                    "comment" -> openCommentsOrLogin()
                    else -> {
                        getBookMark(queue, currentSeason, currentChapter)
                        getLike(queue, currentSeason, currentChapter)
                        getMent(queue, currentSeason, currentChapter)
                    }
                }
            }
        }
    }

    override fun onDestroy() {
        // autoScroll is lateinit and may not be set yet if the activity ends early.
        if (::autoScroll.isInitialized) autoScroll.stop()
        BillingManager.getInstance(this).unregisterListener(this)
        super.onDestroy()
    }

    override fun onPause() {
        if (::autoScroll.isInitialized) autoScroll.stop()
        super.onPause()
    }

    override fun onResume() {
        super.onResume()
        // Throws when dialogFragment was never assigned or is not attached; either case is
        // swallowed because there may be nothing to close.
        try {
            dialogFragment.dismiss() // 強制關閉你的 DialogFragment
        } catch (e: Exception) {
        }
        if (Constants.isLogin()) {
            RequestFunction.reLogin(this, queue, Constants.user, Constants.pass) {
                getMent(queue, currentSeason, currentChapter)
                // Subscription state is queried again on every resume until it has been resolved
                // once.
                if (!subscriptionResolved) {
                    getSubScribe(queue)
                }
            }
        }
    }

    private fun showDialogUnlock(c: ChapterHead) {
        try {
            val subInfo = currentSubInfo
            // A missing detail or title throws here, and the catch below only logs it, so the
            // unlock dialog is not shown until both are loaded. subInfo may still be null.
            val detail = currentDetail!!
            val title = currentTitle!!
            dialogFragment = UnlockTabFragment.newInstance(viewSubScribeInfo = subInfo, viewChapterHead = c, seasonDetail = detail, title = title, isTabPage = true)
            dialogFragment.show(supportFragmentManager, "YourDialogFragmentTag")
        } catch (e: Exception) {
            Log.e("Dialog cannot show", e.message ?: "", e)
        }
    }

    private fun initialPurchases(mProductId: String) {
        val productList = ArrayList<QueryProductDetailsParams.Product>()
        val product = QueryProductDetailsParams.Product.newBuilder()
                .setProductId(mProductId)
                .setProductType(BillingClient.ProductType.INAPP)
                .build()
        productList.add(product)

        val queryProductDetailsParams = QueryProductDetailsParams.newBuilder().setProductList(productList)

        // The billing flow is launched only when this feature check returns OK; otherwise only a
        // toast is shown.
        if (BillingManager.getInstance(this).isFeatureSupported(BillingClient.FeatureType.SUBSCRIPTIONS).responseCode == BillingClient.BillingResponseCode.OK) {
            BillingManager.getInstance(this).queryProductDetails(queryProductDetailsParams.build()) { billingResult, skullDetailList ->
                if (billingResult.responseCode == BillingClient.BillingResponseCode.OK) {
                    if (skullDetailList.isNotEmpty()) {
                        // Only one product id was queried, so just the first returned detail is
                        // used.
                        val mProductDetail = skullDetailList[0]
                        val mBillingFlowParam = BillingFlowParams.newBuilder()
                                .setProductDetailsParamsList(
                                        listOf(
                                                BillingFlowParams.ProductDetailsParams.newBuilder()
                                                        .setProductDetails(mProductDetail)
                                                        .build()
                                        )
                                )

                        // Launch the billing flow
                        BillingManager.getInstance(this).launchBillingFlow(this, mBillingFlowParam.build())
                    } else {
                        Toast.makeText(applicationContext, resources.getString(R.string.comic_error_not_found), Toast.LENGTH_SHORT).show()
                    }
                } else
                    Toast.makeText(applicationContext, resources.getString(R.string.comic_error_reason) + billingResult.debugMessage, Toast.LENGTH_SHORT).show()
            }
        } else {
            Toast.makeText(applicationContext, resources.getString(R.string.comic_error_no_sub), Toast.LENGTH_SHORT).show()
        }
    }

    override fun onPurchasesUpdated(billingResult: BillingResult, purchases: MutableList<Purchase>?) {
        Log.d("subscribeLog", "--- on purchases${purchases}")
        // An OK result with null purchases does not return here and falls through to the error
        // toast.
        if (billingResult.responseCode == BillingClient.BillingResponseCode.OK && purchases != null) {
            Log.d("subscribeLog", billingResult.debugMessage)
            SubscriptionSyncManager.syncPurchases(this, queue, purchases)
            return
        }

        // An already-owned item is re-queried and synced instead of being reported as an error.
        if (billingResult.responseCode == BillingClient.BillingResponseCode.ITEM_ALREADY_OWNED) {
            SubscriptionSyncManager.queryAndSync(this, queue)
            return
        }

        Log.d("subscribeLog", billingResult.debugMessage)
        Toast.makeText(applicationContext, resources.getString(R.string.comic_error_reason) + billingResult.debugMessage, Toast.LENGTH_SHORT).show()
    }

    private fun buyChapter(queue: RequestQueue, c: ChapterHead) {
        val jsonBody = JSONObject()
        jsonBody.put("seasonId", c.seasonId)
        jsonBody.put("chapId", c.chapterId)
        // Cleared before each purchase so a code left from an earlier chapter cannot be read as
        // this purchase's result.
        buyResult = ""

        try {
            // The season and chapter ids are sent both in the query string and in the JSON body.
            val url = Constants.API_BUY_CHAPTER() + """?seasonId=${c.seasonId}&chapId=${c.chapterId}"""

            val jsonObjectRequest: StringRequest = BuyChapterStringRequest(
                    jsonBody, this@FictionReaderActivity, url, Response.Listener<JSONObject> { response -> Log.d("packId", "api Response is: $response") },
                    Response.ErrorListener { error ->
                        Log.d("packId", "buy id: ${c.seasonId} ${c.chapterId}")
                        Log.d("packId", "buy Response is: $error")
                        // The outcome comes from buyResult, not from which listener fired. A
                        // non-negative integer opens the chapter, "-4" shows the
                        // insufficient-coins message, and anything else, including the empty reset
                        // value, shows the cannot-read message.
                        val code = buyResult.toIntOrNull()
                        if (code != null && code >= 0) {
                            currentChapter = c.chapterId
                            // Page label as current over last, e.g. chapter 3 of 12 shows "3 /
                            // 12".
                            ficPageNum.text = "$currentChapter / $lastChapter"
                            checkOrGetFile(queue, currentSeason, currentChapter)
                            setDetail(currentChapter)
                        } else {
                            val errorMessage = if (buyResult.trim() == "-4") {
                                R.string.reader_insufficient_coins
                            } else {
                                R.string.comic_error_cannot_read
                            }
                            Toast.makeText(baseContext, resources.getString(errorMessage), Toast.LENGTH_SHORT).show()
                        }
                    })
            queue.add(jsonObjectRequest)
        } catch (e: Exception) {
            Log.d("SetStatus", "api Response is: ${e.message}")
        }
    }

    private fun getGuestFictionToken(queue: RequestQueue) {
        // The season and chapter are captured now so later responses can be checked against them
        // with isActive.
        val request = beginChapterRequest(currentSeason, currentChapter)
        val deviceId = DataMemorial.getOrCreateGuestDeviceId(this)
        Constants.deviceID = deviceId
        requestGuestFictionToken(queue, request, deviceId)
    }

    private fun onGuestTokenResponse(queue: RequestQueue, request: ChapterRequest, response: String) {
        // Drops the response if the reader has moved to another chapter since the request began.
        if (!isActive(request)) return

        val token = response.trim()
        if (token.isEmpty()) {
            // A successful response without token is still a load failure for the reader.
            showReaderLoadError()
            return
        }

        // Stored globally before loading because the zip-pass and zip URLs read
        // Constants.guestToken.
        Constants.guestToken = token
        requestGuestChapterLoad(queue, request)
    }

    private fun onGuestTokenError(request: ChapterRequest, error: VolleyError) {
        if (isActive(request)) showReaderLoadError()
    }

    private fun requestGuestFictionToken(queue: RequestQueue, request: ChapterRequest, deviceId: String) {
        val jsonBody = JSONObject()
        // Today's local date as four-digit year, two-digit month and two-digit day, separated by
        // slashes.
        jsonBody.put("InpDate", LocalDate.now().format(DateTimeFormatter.ofPattern("yyyy/MM/dd")))
        jsonBody.put("Key", "YOUR_GUEST_TOKEN_KEY")
        jsonBody.put("DeviceID", deviceId)

        try {
            val jsonObjectRequest: StringRequest = RequestGuestComicTokenStringRequest(
                jsonBody,
                Constants.API_GUEST_TOKEN(),
                Response.Listener<String> { response ->
                    onGuestTokenResponse(queue, request, response)
                },
                Response.ErrorListener { error ->
                    onGuestTokenError(request, error)
                }
            )
            queue.add(jsonObjectRequest)
        } catch (e: Exception) {
            Log.d("getGuestToken", "api Response is: ${e.message}")
        }
    }

    private fun getGuestZipPass(queue: RequestQueue, request: ChapterRequest) {
        progressDialog.show()
        val url = Constants.API_GUEST_ZIP_PASS() + "?seasonId=${request.seasonId}&chapId=${request.chapterId}&token=${Constants.guestToken}"
        val stringRequest = GuestZipPassStringRequest(
            url,
            Response.Listener<String> { response ->
                onGuestZipPassResponse(queue, request, response)
            },
            Response.ErrorListener { error ->
                onGuestZipPassError(request, error)
            }
        )
        queue.add(stringRequest)
    }

    private fun onGuestZipPassResponse(queue: RequestQueue, request: ChapterRequest, response: String) {
        if (!isActive(request)) return

        // Trailing whitespace or a newline in the body would otherwise become part of the
        // password.
        zipPass = response.trim()
        getGuestZip(queue, request, zipPass)
    }

    private fun onGuestZipPassError(request: ChapterRequest, error: VolleyError) {
        Log.d("TestApi", "Response is: ${error.message}")
        if (isActive(request)) showReaderLoadError()
    }

    private fun getGuestZip(queue: RequestQueue, request: ChapterRequest, pass: String) {
        val url = Constants.API_GUEST_FICTION_ZIP_FILE() + "?seasonId=${request.seasonId}&chapId=${request.chapterId}&token=${Constants.guestToken}"
        var response: Response<String>
        val stringRequest = object : StringRequest(
            Method.GET,
            url,
            Response.Listener<String> { result ->
                onGuestZipResponse(this, request, result)
            },
            Response.ErrorListener { error ->
                onGuestZipError(this, request, error)
            }
        ) {
            // Volley calls this on its network thread, so the archive is unpacked before the
            // listener runs and off the main thread. A failed unpack becomes a ParseError, which
            // sends the result to the error listener.
            override fun parseNetworkResponse(response2: NetworkResponse): Response<String> {
                response = if (isActive(request)) {
                    val extractError = extractDownloadedZip(
                        response2,
                        chapterArchive(request),
                        chapterDirectory(request).name,
                        pass
                    )
                    if (extractError != null) {
                        Log.e("FileDownload", "guest fiction zip extraction failed", extractError)
                        Response.error<String>(ParseError(extractError))
                    } else {
                        super.parseNetworkResponse(response2)
                    }
                } else {
                    // A response for a chapter the reader has already left is turned into an error
                    // without extracting, so no files are written for a stale request.
                    Response.error<String>(ParseError(IllegalStateException("stale chapter request")))
                }
                return response
            }
        }

        queue.add(stringRequest)
    }

    companion object {
        /**
         * Static, so the caller passes the activity to show the toast on.
         */
        fun onSubScribeError(activity: FictionReaderActivity, error: VolleyError) {
            Log.d("TestApi", "Response is: ${error.message}")
            Toast.makeText(activity, activity.getString(R.string.reader_load_error_body), Toast.LENGTH_SHORT).show()
        }
    }
}
