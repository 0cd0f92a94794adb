package com.soltedex.yaomicapp

import android.app.Activity
import android.app.Dialog
import android.content.Intent
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Handler
import android.os.Looper
import android.util.Log
import android.view.Window
import android.widget.ImageView
import android.widget.TextView
import android.widget.Toast
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.AppCompatButton
import androidx.core.view.WindowInsetsCompat
import androidx.core.view.WindowInsetsControllerCompat
import com.android.billingclient.api.BillingClient
import com.android.billingclient.api.BillingResult
import com.android.billingclient.api.Purchase
import com.android.billingclient.api.PurchasesUpdatedListener
import com.android.volley.RequestQueue
import com.android.volley.Response
import com.android.volley.toolbox.StringRequest
import com.soltedex.yaomicapp.model.ChapterHead
import com.soltedex.yaomicapp.model.SeasonDetail
import com.soltedex.yaomicapp.model.SubscribeInfo
import com.soltedex.yaomicapp.model.TitleDetail
import java.time.LocalDate
import java.time.format.DateTimeFormatter
import org.json.JSONObject

class ComicReaderActivity : AppCompatActivity(), PurchasesUpdatedListener {
    private lateinit var comicPageNum: TextView
    private lateinit var autoScroll: ReaderAutoScrollController
    private lateinit var windowInsetsController: WindowInsetsControllerCompat
    private val loginRequestCode = 1001
    private val commentsRequestCode = 1002

    private val systemBarAutoHideHandler = Handler(Looper.getMainLooper())
    private val hideSystemBarsRunnable: Runnable = Runnable {
        hideSystemBars()
    }

    private var currentTitle: TitleDetail? = null
    private var currentSubInfo: SubscribeInfo? = null
    private var currentSeason = "SH202103310000000022"
    private var currentDetail: SeasonDetail? = null
    private var currentChapter = 1
    private var pendingLoginChapterLoad = false
    private lateinit var dialogFragment: UnlockTabFragment
    private lateinit var queue: RequestQueue
    public var buyResult = ""

    private var lastChapter = 1
    private var seasonDetailReady = false
    private var subscriptionResolved = false

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // A return from comments always reloads them, whatever the result code was.
        if (requestCode == commentsRequestCode) {
            getMent(queue, currentSeason, currentChapter)
            return
        }

        if (requestCode == loginRequestCode && resultCode == Activity.RESULT_OK && Constants.checkIsLogin()) {
            val returnAction = data?.getStringExtra(LOGIN_RETURN_ACTION_KEY).orEmpty()
            // The chapter the reader was on is used when the login screen sent no chapter id back.
            val returnChapterId = data?.getIntExtra(LOGIN_RETURN_CHAPTER_ID_KEY, currentChapter) ?: currentChapter
            // The session is refreshed first, so every follow-up request runs after login has been
            // re-established.
            RequestFunction.reLogin(this, queue, Constants.user, Constants.pass) {
                when (returnAction) {
                    LOGIN_ACTION_OPEN_CHAPTER -> {
                        currentChapter = returnChapterId
                        // The chapter is marked as waiting for login and not ready until
                        // getSeasonDetail runs again with the new session.
                        pendingLoginChapterLoad = true
                        seasonDetailReady = false
                        getSeasonDetail(queue, currentSeason, currentChapter)
                    }
                    LOGIN_ACTION_COMMENT -> {
                        openCommentsOrLogin()
                    }
                    else -> {
                        getBookMark(queue, currentSeason, currentChapter)
                        getLike(queue, currentSeason, currentChapter)
                        getMent(queue, currentSeason, currentChapter)
                    }
                }
            }
        }
    }

    companion object {
        private const val LOGIN_RETURN_ACTION_KEY = "loginReturnAction"
        private const val LOGIN_RETURN_CHAPTER_ID_KEY = "loginReturnChapterId"
        private const val LOGIN_ACTION_OPEN_CHAPTER = "open_chapter"
        private const val LOGIN_ACTION_COMMENT = "comment"
    }

    override fun onDestroy() {
        // The lateinit may still be unset if the activity is destroyed before it was assigned.
        // Reading it unset would throw.
        if (::autoScroll.isInitialized) {
            autoScroll.stop()
        }
        // Drops any pending auto-hide so it can't touch the insets controller after destruction.
        systemBarAutoHideHandler.removeCallbacks(hideSystemBarsRunnable)
        // Detaches this activity from the BillingManager instance so later purchase callbacks
        // don't reach a destroyed activity.
        BillingManager.getInstance(this).unregisterListener(this)
        super.onDestroy()
    }

    override fun onPause() {
        if (::autoScroll.isInitialized) {
            autoScroll.stop()
        }
        super.onPause()
    }

    override fun onResume() {
        super.onResume()
        hideSystemBars()
        // dialogFragment is lateinit and is set only when an unlock dialog was shown. Reading it
        // unset throws, which this catch absorbs.
        try {
            dialogFragment.dismiss()
        } catch (e: Exception) { }

        if (Constants.isLogin()) {
            RequestFunction.reLogin(this, queue, Constants.user, Constants.pass) {
                getMent(queue, currentSeason, currentChapter)
                // The subscription is fetched again only until it has been resolved once.
                if (!subscriptionResolved) {
                    getSubScribe(queue)
                }
            }
        }
    }

    private fun hideSystemBars() {
        // Cancels any scheduled hide so a later timer doesn't repeat this call.
        systemBarAutoHideHandler.removeCallbacks(hideSystemBarsRunnable)
        windowInsetsController.systemBarsBehavior =
            WindowInsetsControllerCompat.BEHAVIOR_DEFAULT
        windowInsetsController.hide(WindowInsetsCompat.Type.systemBars())
    }

    private fun scheduleSystemBarAutoHide(show: Boolean) {
        // Any earlier timer is cancelled first, so at most one hide is pending. With show false
        // this only cancels.
        systemBarAutoHideHandler.removeCallbacks(hideSystemBarsRunnable)
        if (show) {
            // The bars hide again 3000 ms after being shown.
            systemBarAutoHideHandler.postDelayed(hideSystemBarsRunnable, 3000)
        }
    }

    private fun showSystemBars() {
        windowInsetsController.show(WindowInsetsCompat.Type.systemBars())
    }

    private fun showDialogUnlock(c: ChapterHead) {
        try {
            // Throws if currentDetail or currentTitle is still null. The catch logs it and no
            // dialog appears.
            dialogFragment = UnlockTabFragment.newInstance(currentSubInfo, c, currentDetail!!, currentTitle!!, true)
            dialogFragment.show(supportFragmentManager, "YourDialogFragmentTag")
        } catch (exception: Exception) {
            Log.e("Dialog cannot show", exception.message ?: "", exception)
        }
    }

    override fun onPurchasesUpdated(
        billingResult: BillingResult,
        purchases: List<Purchase>?
    ) {
        Log.d("subscribeLog", "--- on purchases" + purchases)

        // OK with a null purchase list is not handled here. It falls through to the error toast
        // below.
        if ((billingResult.responseCode == BillingClient.BillingResponseCode.OK) && purchases != null) {
            Log.d("subscribeLog", billingResult.debugMessage)
            SubscriptionSyncManager.syncPurchases(this, queue, purchases)

        } else if (billingResult.responseCode == BillingClient.BillingResponseCode.ITEM_ALREADY_OWNED) {
            SubscriptionSyncManager.queryAndSync(this, queue)
        } else {
            Log.d("subscribeLog", billingResult.debugMessage)
            Toast.makeText(applicationContext,
                    resources.getString(R.string.comic_error_reason) + billingResult.debugMessage,
                    Toast.LENGTH_SHORT).show()
        }

    }

    private fun buyChapter(queue: RequestQueue, c: ChapterHead) {
        val requestBody = JSONObject()
        requestBody.put("seasonId", c.seasonId)
        requestBody.put("chapId", c.chapterId)
        // Cleared before each purchase so a reply left over from an earlier purchase can't be read
        // as this one's result.
        buyResult = ""

        try {

            val url =
                Constants.API_BUY_CHAPTER() + "?seasonId=" + c.seasonId + "&chapId=" + c.chapterId
            val friendsRequest = BuyChapterStringRequest(requestBody,this,url,
                Response.Listener<JSONObject> { result ->
                    Log.d(
                        "packId",
                        "api Response is: " + result.toString()
                    )
                }, Response.ErrorListener { response ->
                    run {
                        Log.d("packId", "buy id: " + c.seasonId + " " + c.chapterId )
                        Log.d("packId", "buy Response is: $response")
                        // The request stores the server's raw reply in buyResult; a non-negative number means the purchase went through
                        val buyPrice = buyResult.toIntOrNull()

                        // A reply that isn't a number, or is negative, takes the failure path.
                        // Only a parsed value of zero or more opens the chapter.
                        if (buyPrice != null && buyPrice >= 0) {
                            currentChapter = c.chapterId
                            // Page label in the form "current / last", for example "3 / 12".
                            comicPageNum.text = "$currentChapter / $lastChapter"
                            checkOrGetFile(queue, currentSeason, currentChapter)
                            setDetail(currentChapter)
                        } else {
                            // Only the exact reply "-4", after trimming, maps to the
                            // insufficient-coins message. Every other failure shows the generic
                            // cannot-read text.
                            val message = if (buyResult.trim() == "-4") {
                                R.string.reader_insufficient_coins
                            } else {
                                R.string.comic_error_cannot_read
                            }
                            Toast.makeText(
                                baseContext,
                                resources.getString(message),
                                Toast.LENGTH_SHORT
                            ).show()
                        }
                    }
                })

            queue.add(friendsRequest)

        } catch (e: java.lang.Exception) {
            Log.d("SetStatus", "api Response is: " + e.message)
        }
    }

    private fun getGuestComicToken(queue: RequestQueue) {
        val pendingRequest = beginChapterRequest(currentSeason, currentChapter)
        val deviceId = DataMemorial.getOrCreateGuestDeviceId(this)
        // The device id is stored globally before the token request is sent.
        Constants.deviceID = deviceId
        requestGuestComicToken(queue, pendingRequest, deviceId)
    }

    private fun requestGuestComicToken(
            queue: RequestQueue,
            pendingRequest: ChapterRequest,
            deviceId: String
    ) {
        val requestBody = JSONObject()
        // Sent as the device's local date, for example "2024/01/05", not UTC.
        requestBody.put("InpDate", LocalDate.now().format(DateTimeFormatter.ofPattern("yyyy/MM/dd")))
        requestBody.put("Key", "<GUEST_TOKEN_KEY>")
        requestBody.put("DeviceID", deviceId)

        try {

            val url = Constants.API_GUEST_TOKEN()

            val friendsRequest: StringRequest = RequestGuestComicTokenStringRequest(requestBody, url,
                Response.Listener<String> { response ->
                    if (!isActive(pendingRequest)) return@Listener
                    val token = response.trim()
                    // A blank reply is treated as a failure, and the previous guestToken is kept
                    // rather than overwritten with an empty string.
                    if (token.isEmpty()) {
                        showReaderLoadError()
                        return@Listener
                    }
                    Constants.guestToken = token
                    val request = pendingRequest
                    requestGuestChapterLoad(queue, request)
                }, Response.ErrorListener {
                    if (!isActive(pendingRequest)) return@ErrorListener
                    showReaderLoadError()
                })

            queue.add(friendsRequest)

        } catch (e: java.lang.Exception) {
            Log.d("getGuestToken", "api Response is: " + e.message)
        }

    }

    private fun showDialogSuccess(title: String, content: String, button: String) {
        val dialog = Dialog(this)
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE)
        // The dialog can't be dismissed with back or by tapping outside. The close icon only
        // dismisses it, while the main button also finishes the activity.
        dialog.setCancelable(false)
        dialog.setContentView(R.layout.dialog_warn)

        val btnclose = dialog.findViewById(R.id.popup_close) as ImageView
        btnclose.setOnClickListener {
            dialog.dismiss()
        }

        val btn = dialog.findViewById(R.id.popup_btn) as AppCompatButton
        btn.text = button
        btn.setOnClickListener {
            dialog.dismiss()
            finish()
        }

        val titlepopup = dialog.findViewById(R.id.popup_title) as TextView
        titlepopup.text = title
        val contentpopup = dialog.findViewById(R.id.popup_content) as TextView
        contentpopup.text = content

        dialog.getWindow()?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        dialog.show()
    }

    private data class ChapterRequest(
            val seasonId: String,
            val chapterId: Int,
            val generation: Int
    )
}
