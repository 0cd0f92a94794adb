package com.soltedex.yaomicapp

import android.content.Intent
import android.graphics.Rect
import android.util.Log
import android.view.View
import androidx.appcompat.app.AppCompatActivity
import com.android.billingclient.api.PurchasesUpdatedListener
import com.android.volley.Request
import com.android.volley.RequestQueue
import com.android.volley.Response
import com.android.volley.toolbox.JsonObjectRequest
import com.android.volley.toolbox.StringRequest
import com.google.gson.Gson
import com.soltedex.yaomicapp.adapter.ChapterAdapter
import com.soltedex.yaomicapp.databinding.ActivitySeasonDetailBinding
import com.soltedex.yaomicapp.model.BookMarkData
import com.soltedex.yaomicapp.model.ChapterHead
import com.soltedex.yaomicapp.model.SeasonDetail
import com.soltedex.yaomicapp.model.SubscribeInfo
import com.soltedex.yaomicapp.model.TitleDetail
import java.time.LocalDate
import java.time.format.DateTimeFormatter
import org.json.JSONObject

class SeasonDetailActivity : AppCompatActivity(), PurchasesUpdatedListener {

    private lateinit var binding: ActivitySeasonDetailBinding

    private lateinit var queue: com.android.volley.RequestQueue

    var currentDetail: SeasonDetail? = null
    private var currentTitle: TitleDetail? = null
    private var currentSubInfo: SubscribeInfo? = null
    private var chapterAdapter: ChapterAdapter? = null
    private var allBookmark: List<BookMarkData>? = null
    private val gson = Gson()
    private val loginRequestCode = 3001
    private var quickReadTargetChapter: ChapterHead? = null
    private var quickReadStickyVisible = false
    private var quickReadDesiredStickyVisible = false
    private var subscriptionResolved = false
    private var pendingChapterToOpen: ChapterHead? = null

    private fun getAllBookMarkResume(queue: RequestQueue) {
        val url = Constants.API_ALL_BOOK_MARK()

        val listener = Response.Listener<String> { response ->
            try {
                // A successful parse replaces the whole bookmark list. A parse failure is logged
                // and leaves the previous list and adapter unchanged.
                allBookmark = gson.fromJson(response, Array<BookMarkData>::class.java).toList()
                allBookmark?.map { Log.d("bookmark", "${it.bookName}:${it.bookId}:${it.seasonId}") }
                chapterAdapter?.updateBookmark(allBookmark)
            } catch (e: Exception) {
                e.message?.let { Log.e("bookmark", it) }
            }
        }
        val errorListener = Response.ErrorListener {
            Log.d("bookmark", "Response is: ${it.message}")
        }
        val stringRequest = object : StringRequest(Request.Method.GET, url, listener, errorListener) {}
        queue.add(stringRequest)
    }

    private fun getGuestToken(queue: RequestQueue) {
        val json: JSONObject = JSONObject()
        val myObj: LocalDate = LocalDate.now()
        // The date is sent as a zero-padded year/month/day separated by slashes.
        val myFormatVal = myObj.format(DateTimeFormatter.ofPattern("yyyy/MM/dd"))
        json.put("InpDate", myFormatVal)
        json.put("Key", "<GUEST_TOKEN_KEY>")
        json.put("DeviceID", Constants.deviceID)
        try {
            val url = Constants.API_GUEST_TOKEN()
            val listener = Response.Listener<JSONObject> {
                // The response carries the token, so its body stays out of the log
                Log.d("getGuestToken", "getGuestToken Response received")
            }
            val errorListener = Response.ErrorListener {
                Log.d("getGuestToken", "getGuestToken error is: $it")
            }
            val stringRequest = object : JsonObjectRequest(Request.Method.POST, url, json, listener, errorListener) {}
            queue.add(stringRequest)
        } catch (e: Exception) {
            Log.d("getGuestToken", "api Response is: ${e.message}")
        }
    }

    private fun shareShotUrl(queue: RequestQueue, text: String) {
        val json: JSONObject = JSONObject()
        val myObj: LocalDate = LocalDate.now()

        json.put("long_url", text)
        try {
            val listener = Response.Listener<JSONObject> { response ->
                Log.d("shorten", "shorten: $response")
                val intent = Intent()
                intent.action = Intent.ACTION_SEND
                intent.putExtra(Intent.EXTRA_TEXT, response.getString("link"))
                intent.type = "text/plain"
                startActivity(Intent.createChooser(intent, "Share To:"))
            }

            // Falls back to sharing the original link when shortening fails
            val errorListener = Response.ErrorListener {
                Log.d("shorten", "shorten error is: ${it.message}")
                val intent = Intent()
                intent.action = Intent.ACTION_SEND
                intent.putExtra(Intent.EXTRA_TEXT, text)
                intent.type = "text/plain"
                startActivity(Intent.createChooser(intent, "Share To:"))
            }
            val stringRequest = object : JsonObjectRequest(
                Request.Method.POST,
                "https://api-ssl.bitly.com/v4/shorten",
                json,
                listener,
                errorListener
            ) {
                override fun getHeaders(): MutableMap<String, String> =
                    hashMapOf("Authorization" to "Bearer <BITLY_ACCESS_TOKEN>")
            }
            queue.add(stringRequest)
        } catch (e: Exception) {
            Log.d("shorten", "api Response is error is : ${e.message}")
        }
    }

    private fun queryPurchase() {
        Log.d("subscribeLog sub frag", "checkPurchase")
        // After the sync, the subscription for the shown season is reloaded. Nothing is fetched if
        // no season detail is loaded.
        SubscriptionSyncManager.queryAndSync(this, queue) {
            currentDetail?.let { getSubScribe(queue, it.seasonId) }
        }
    }

    private fun openChapterFromDetail(c: ChapterHead) {
        // Until the title detail is loaded, the tapped chapter is stored in pendingChapterToOpen
        // instead of being opened.
        val t = currentTitle ?: run {
            pendingChapterToOpen = c
            return
        }
        fun gotoRead() = toChapter(t.type, c)

        if (!Constants.checkIsLogin()) {
            // When logged out, keyPrice 0 chapters open directly. Any other chapter goes through
            // login with extras describing which chapter to return to.
            if (c.keyPrice == 0) gotoRead() else launchLoginForChapter(c, t.type)
            return
        }

        when (
            SubscriptionAccessPolicy.decide(
                subscriptionResolved = subscriptionResolved,
                currentSubInfo = currentSubInfo,
                chapterIsOwner = c.isOwner,
                keyPrice = c.keyPrice,
            )
        ) {
            // The subscription state is not known yet, so the chapter is kept pending and the
            // subscription is fetched again.
            SubscriptionAccessDecision.WAIT_FOR_SUBSCRIPTION -> {
                pendingChapterToOpen = c
                currentDetail?.let { getSubScribe(queue, it.seasonId) }
            }
            // Under ALLOW, a chapter opens if its keyPrice is non-zero, it is owned, or the
            // subscription has not expired. Otherwise it goes to buyChapter.
            SubscriptionAccessDecision.ALLOW ->
                if (c.keyPrice != 0 || c.isOwner ||
                    (currentSubInfo != null && Constants.isStillActive(currentSubInfo!!.expireDate))
                ) {
                    gotoRead()
                } else {
                    buyChapter(queue, c)
                }
            SubscriptionAccessDecision.SHOW_UNLOCK ->
                if (c.keyPrice == 0) buyChapter(queue, c) else showDialogUnlock(c)
        }
    }

    private fun launchLoginForChapter(chapter: ChapterHead, contentType: Int) {
        val intent = Intent(this, LoginActivity::class.java).apply {
            putExtra("loginReturnCaller", "title_detail")
            putExtra("loginReturnAction", "open_chapter")
            putExtra("loginReturnSeasonId", chapter.seasonId)
            putExtra("loginReturnChapterId", chapter.chapterId)
            putExtra("loginReturnContentType", contentType)
        }
        // The deprecated result API is kept. The result is told apart by loginRequestCode.
        @Suppress("DEPRECATION")
        startActivityForResult(intent, loginRequestCode)
    }

    private fun setupQuickReadCta(season: SeasonDetail) {
        // Sorting by chapterId makes the fallback target the lowest id.
        val orderedChapters = season.chapterHead.sortedBy { it.chapterId }
        if (orderedChapters.isEmpty()) {
            quickReadTargetChapter = null
            binding.quickReadInline.visibility = View.GONE
            setQuickReadStickyVisible(false)
            updateQuickReadBottomPadding(false)
            return
        }

        val lastReadChapterId = DataMemorial.readLastReadChapter(this, season.seasonId)
        // A stored chapter id is used only if that chapter is still in this season. Otherwise the
        // target falls back to the first chapter.
        val lastReadChapter = lastReadChapterId
            ?.toInt()
            ?.let { chapterId -> orderedChapters.firstOrNull { it.chapterId == chapterId } }
        val targetChapter = lastReadChapter ?: orderedChapters.first()
        quickReadTargetChapter = targetChapter

        val label = lastReadChapter
            ?.let { getString(R.string.continue_chapter, it.chapterId) }
            ?: getString(R.string.read_first_chapter)
        // The free badge needs keyPrice 0 and a chapter the user does not already own.
        val isFree = targetChapter.keyPrice == 0 && !targetChapter.isOwner

        binding.quickReadInlineText.text = label
        binding.quickReadStickyText.text = label
        binding.quickReadInlineBadge.visibility = if (isFree) View.VISIBLE else View.GONE
        binding.quickReadStickyBadge.visibility = if (isFree) View.VISIBLE else View.GONE
        binding.quickReadInline.visibility = View.VISIBLE
        binding.quickReadInline.setOnClickListener {
            quickReadTargetChapter?.let(::openChapterFromDetail)
        }
        binding.quickReadStickyButton.setOnClickListener {
            quickReadTargetChapter?.let(::openChapterFromDetail)
        }

        updateQuickReadBottomPadding(true)
        // This is posted so the check runs after layout, when the inline button has real sizes and
        // screen bounds.
        binding.seasonScrollView.post { evaluateQuickReadSticky() }
    }

    private fun evaluateQuickReadSticky() {
        if (quickReadTargetChapter == null || binding.quickReadInline.visibility != View.VISIBLE) {
            setQuickReadStickyVisible(false)
            return
        }

        // The sticky bar shows only while the inline button is not fully on screen
        val visibleRect = Rect()
        // The inline button counts as visible only when its whole width and height are on screen.
        // Any clipping brings the sticky bar in.
        val inlineVisible = binding.quickReadInline.getGlobalVisibleRect(visibleRect) &&
            visibleRect.height() >= binding.quickReadInline.height &&
            visibleRect.width() >= binding.quickReadInline.width

        setQuickReadStickyVisible(!inlineVisible)
    }

    private fun setQuickReadStickyVisible(visible: Boolean) {
        // The request is recorded before the early return so the hide end action sees the latest
        // wish. If a show arrives during the slide-out, the bar is not set to GONE afterwards.
        quickReadDesiredStickyVisible = visible
        // The early return applies only while the bar is VISIBLE. A repeated hide after the bar is
        // already GONE runs the animation again, which leaves it hidden.
        if (quickReadStickyVisible == visible && binding.quickReadStickyBar.visibility == View.VISIBLE) return
        quickReadStickyVisible = visible
        binding.quickReadStickyBar.animate().cancel()

        // Hiding slides the bar 96dp down over 180 ms. Showing brings it back to zero offset over
        // 220 ms.
        val travel = dp(96).toFloat()
        if (visible) {
            binding.quickReadStickyBar.visibility = View.VISIBLE
            binding.quickReadStickyBar.animate()
                .translationY(0f)
                .setDuration(220)
                .start()
        } else {
            binding.quickReadStickyBar.animate()
                .translationY(travel)
                .setDuration(180)
                .withEndAction {
                    // This checks the desired state rather than the animated one, because a later
                    // show request may have cancelled this hide.
                    if (!quickReadDesiredStickyVisible) {
                        binding.quickReadStickyBar.visibility = View.GONE
                    }
                }
                .start()
        }
    }

}
