package com.soltedex.yaomicapp

import android.util.Log
import android.view.View
import android.webkit.WebView
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.android.billingclient.api.PurchasesUpdatedListener
import com.android.volley.Request
import com.android.volley.RequestQueue
import com.android.volley.Response
import com.android.volley.VolleyError
import com.android.volley.toolbox.StringRequest
import com.google.gson.Gson
import com.soltedex.yaomicapp.adapter.ChapterAdapter
import com.soltedex.yaomicapp.model.BookMarkData
import com.soltedex.yaomicapp.model.ChapterHead
import com.soltedex.yaomicapp.model.SeasonDetail
import com.soltedex.yaomicapp.model.SubscribeInfo
import com.soltedex.yaomicapp.model.TitleDetail
import org.json.JSONObject

class FictionReaderActivity : AppCompatActivity(), PurchasesUpdatedListener {

    // UI 元件
    private lateinit var ficWebView: WebView
    private lateinit var ficPageNum: TextView
    private lateinit var chapterList: RecyclerView
    private lateinit var chapterFg: ConstraintLayout

    // 資料狀態
    private var currentSeason: String = ""
    private val gson: Gson = Gson()
    private var currentSubInfo: SubscribeInfo? = null
    private var currentTitle: TitleDetail? = null
    private var isLike = false
    private var commentCount = 0
    private var likeCount = 0
    private var likeMutationInFlight = false
    private var currentDetail: SeasonDetail? = null
    private var lastChapter = 0
    private var currentChapter = 0
    private var currentBookMarkData: BookMarkData? = null
    private var currentBookMarkRecords: List<BookMarkData> = emptyList()
    
    private var canBookMark = false
    private var pendingBookmarkScrollY: Int? = null
    private var pendingSubscriptionChapter: Int? = null
    private var pendingUnlockChapter: ChapterHead? = null
    private var isSeasonDetailReady = false
    private var isSubscriptionResolved = false

    private var chapterMarkup: String = ""

    private fun onTitleDetailLoaded(s: String) {
        currentTitle = gson.fromJson(s, TitleDetail::class.java)
        // A chapter that was waiting for the title can now show its unlock dialog
        pendingUnlockChapter?.let { chapter ->
            val decision = SubscriptionAccessPolicy.decide(
                isSubscriptionResolved,
                currentSubInfo,
                chapter.isOwner,
                chapter.keyPrice
            )
            // The chapter stays pending unless the policy asks for the unlock dialog, so a later
            // title load can still handle it.
            if (decision == SubscriptionAccessDecision.SHOW_UNLOCK) {
                pendingUnlockChapter = null
                showDialogUnlock(chapter)
            }
        }
    }

    private fun onTitleDetailError(error: VolleyError) {
        Log.d("TestApi", "Response is: " + error.message)
    }
    
    /**
     * Clears the previous chapter's bookmark before the request goes out, so the bookmark
     * indicator never shows the old chapter's state while the answer is pending or after it fails.
     */
    private fun getBookMark(queue: RequestQueue, id: String, chapter: Int) {
        currentBookMarkData = null
        currentBookMarkRecords = emptyList()
        checkBookMark(false)
        val postUrl = Constants.API_BOOK_MARK() + "?seasonId=" + id + "&chapId=" + chapter
        val postRequest = object : StringRequest(
            Request.Method.GET,
            postUrl,
            Response.Listener<String> { response ->
                // Ignore answers for a chapter the reader has already left
                if (id != currentSeason || chapter != currentChapter) {
                    return@Listener
                }
                try {
                    val resDate = gson.fromJson(response, Array<BookMarkData>::class.java)
                    currentBookMarkRecords = Constants.matchingBookmarks(resDate.toList(), id, chapter)
                    currentBookMarkData = currentBookMarkRecords.firstOrNull()
                    // A scroll position saved on this device takes precedence; the server's desc3
                    // is used only when no local value exists for this season and chapter.
                    pendingBookmarkScrollY = DataMemorial.readBookmarkScrollPosition(this, id, chapter)
                        ?: Constants.bookmarkScrollY(currentBookMarkData?.desc3)
                    checkBookMark(currentBookMarkRecords.isNotEmpty())
                    // The scroll is stored as pending rather than applied now, because the page
                    // content may not be laid out yet.
                    restoreBookmarkPositionAfterContentLoad()
                } catch (e: Exception) {
                    e.message?.let { Log.e("bookmark", it) }
                }
            },
            Response.ErrorListener { error ->
                Log.d("TestApi", "Response is: ${error.message}")
                currentBookMarkData = null
                currentBookMarkRecords = emptyList()
                checkBookMark(false)
            }
        ) {}
        queue.add(postRequest)
    }

    private fun removeBookMark(queue: RequestQueue, bookIds: List<Int>) {
        // Duplicate ids are collapsed so the counter below matches the number of requests actually
        // sent.
        val targets = Constants.distinctBookmarkIds(
            currentBookMarkRecords.filter { it.bookId in bookIds }
        )
        // With nothing to remove, bookmarking is re-enabled and the list reloaded at once, because
        // no request callback would do it.
        if (targets.isEmpty()) {
            canBookMark = true
            getBookMark(queue, currentSeason, currentChapter)
            return
        }
        // Reload the bookmarks once every removal has answered
        var pendingRequests = targets.size
        // Both success and failure call this, so the reload runs exactly once after the last
        // removal answers, even if some fail. For example, with 3 targets the reload runs on the
        // third answer.
        fun finishOne() {
            pendingRequests -= 1
            if (pendingRequests == 0) {
                canBookMark = true
                getBookMark(queue, currentSeason, currentChapter)
            }
        }
        targets.forEach { bookId ->
            val url = Constants.API_REMOVE_BOOK_MARK() + "?bookId=$bookId"
            val postRequest = object : StringRequest(
                Request.Method.POST,
                url,
                Response.Listener<String> { response ->
                    Log.d("bookmark", "remove $bookId: ${response.trim()}")
                    finishOne()
                },
                Response.ErrorListener { error ->
                    Log.d("bookmark", "remove $bookId failed: ${error.message}")
                    finishOne()
                }
            ) {}
            queue.add(postRequest)
        }
    }

    private fun setBookMark(queue: RequestQueue, detail: SeasonDetail, c: ChapterHead) {
        val jsonObject = JSONObject().apply {
            put("BookName", detail.seasonName)
            put("ChapterID", c.chapterId)
            put("Desc1", c.detail1)
            put("Desc2", c.detail2)
            put("Desc3", ficWebView.scrollY)
            put("SeasonID", currentSeason)
        }
        val scrollY = ficWebView.scrollY
        // Saved locally before the request, so the position survives even if the POST fails.
        DataMemorial.saveBookmarkScrollPosition(this, currentSeason, c.chapterId, scrollY)
        val postUrl = Constants.API_SET_MARK()
        val postRequest = object : StringRequest(
            Request.Method.POST,
            postUrl,
            Response.Listener<String> { response ->
                Log.d("bookmark", "set is: ${response.trim()}")
                // Bookmarking is re-enabled and the list reloaded on both success and error, so a
                // failed save never leaves the bookmark action blocked.
                getBookMark(queue, currentSeason, currentChapter)
                canBookMark = true
            },
            Response.ErrorListener { error ->
                Log.d("bookmark", "Response is: ${error.message}")
                getBookMark(queue, currentSeason, currentChapter)
                canBookMark = true
            }
        ) {
            override fun getBodyContentType(): String = "application/json; charset=utf-8"

            override fun getBody(): ByteArray = jsonObject.toString().toByteArray(Charsets.UTF_8)
        }
        queue.add(postRequest)
    }

    // function likes get
    private fun getLike(queue: RequestQueue, id: String, chapter: Int) {
        // Without a login no request is sent, and the like state and count stay as they are.
        if (!Constants.canFetchLikeState(Constants.isLogin())) return
        val postUrl = Constants.API_GET_LIKE() + "?seasonId=" + id + "&chapId=" + chapter
        val postRequest = object : StringRequest(
            Request.Method.GET,
            postUrl,
            Response.Listener<String> { response ->
                if (id != currentSeason || chapter != currentChapter) {
                    return@Listener
                }
                Constants.parseToggleResponse(response)?.let { isLike = it }
                renderEngagement()
                getLikeCount(queue, id, chapter)
            },
            Response.ErrorListener { error -> Log.d("TestApi", "Response is: ${error.message}") }
        ) {}
        queue.add(postRequest)
    }

    private fun getLikeCount(queue: RequestQueue, id: String, chapter: Int) {
        val postUrl = Constants.API_GET_LIKE_COUNT() + "?seasonId=" + id + "&chapId=" + chapter
        val postRequest = object : StringRequest(
            Request.Method.GET,
            postUrl,
            Response.Listener<String> { response ->
                if (id != currentSeason || chapter != currentChapter) {
                    return@Listener
                }
                // A blank or non-numeric answer keeps the previous count, and a negative one is
                // clamped: "-3" gives 0 and "abc" leaves likeCount unchanged.
                likeCount = response.trim().toIntOrNull()?.coerceAtLeast(0) ?: likeCount
                renderEngagement()
            },
            Response.ErrorListener { error -> Log.d("Like", "count: ${error.message}") }
        ) {}
        queue.add(postRequest)
    }

    // function add like
    private fun setLike(queue: RequestQueue, id: String, chapter: Int) {
        // The in-flight flag blocks a second toggle until this one answers. It is cleared on both
        // success and error, so a failure cannot lock the button.
        if (!Constants.canStartLikeMutation(Constants.isLogin(), likeMutationInFlight)) return
        likeMutationInFlight = true
        val postUrl = Constants.API_SET_LIKE() + "?seasonId=" + id + "&chapId=" + chapter
        val postRequest = object : StringRequest(
            Request.Method.POST,
            postUrl,
            Response.Listener<String> { response ->
                Log.d("Like", "Response is: ${response.trim()}")
                // The toggle result is shown only if the reader is still on the same chapter. The
                // flag is cleared and the refetch runs either way.
                if (id == currentSeason && chapter == currentChapter) {
                    isLike = Constants.applyLikeResponse(isLike, response)
                    renderEngagement()
                }
                likeMutationInFlight = false
                // The state and count are fetched again so the screen matches the server after the
                // toggle.
                getLike(queue, id, chapter)
                getLikeCount(queue, id, chapter)
            },
            Response.ErrorListener { error ->
                Log.d("like", "Response is: ${error.message}")
                likeMutationInFlight = false
                getLike(queue, id, chapter)
                getLikeCount(queue, id, chapter)
            }
        ) {}
        queue.add(postRequest)
    }

    // function chapter ment get
    private fun getMent(queue: RequestQueue, id: String, chapter: Int) {
        val url = Constants.API_GET_CHAP_MENT() + "?seasonId=" + id + "&chapId=" + chapter
        val request = object : StringRequest(
            Request.Method.GET,
            url,
            Response.Listener<String> { response ->
                if (id != currentSeason || chapter != currentChapter) {
                    return@Listener
                }
                // Unlike the like count, an unreadable answer resets the comment count to 0
                // instead of keeping the old value.
                commentCount = response.trim().toIntOrNull()?.coerceAtLeast(0) ?: 0
                renderEngagement()
            },
            Response.ErrorListener { error -> Log.d("TestApi", "Response is: ${error.message}") }
        ) {}
        queue.add(request)
    }

    // function get subscribe info
    private fun getSubScribe(queue: RequestQueue) {
        val url = Constants.API_GET_SUB_INFO()
        val request = object : StringRequest(
            Request.Method.GET,
            url,
            Response.Listener<String> { response ->
                try {
                val sub = gson.fromJson(response, SubscribeInfo::class.java)
                currentSubInfo = sub
                Constants.currentSubInfo = sub
                // Marked as resolved before the pending chapter is handled, so the access check
                // that chapter runs sees a known subscription state.
                isSubscriptionResolved = true
                SubscriptionCache.save(this, sub!!)
                pendingSubscriptionChapter?.let { chapter ->
                    pendingSubscriptionChapter = null
                    // The chapter is loaded only once the season detail is ready; the pending
                    // value is cleared in either case.
                    if (isSeasonDetailReady) {
                        loadAuthenticatedChapter(queue, chapter)
                    }
                }
                // Content already loaded is rendered again so it reflects the subscription just
                // received.
                if (chapterMarkup.isNotBlank()) renderFictionContent(false)
                var layoutManager = LinearLayoutManager(baseContext)
                currentDetail?.let { detail ->
                    val adapter = ChapterAdapter(this, detail.chapterHead, detail.seasonId, queue,
                        false, sub, listOf())
                    // Access order: an active subscription opens any chapter, then an owned
                    // chapter opens, then a chapter with keyPrice 0 goes to buyChapter, and
                    // anything else shows the unlock dialog.
                    adapter.onItemClick = { c: ChapterHead ->
                        if (sub != null &&
                            Constants.isStillActive(currentSubInfo!!.expireDate)) {
                            currentChapter = c.chapterId
                            ficPageNum.text = currentChapter.toString() + " / " + lastChapter.toString()
                            checkOrGetFile(queue, currentSeason, currentChapter)
                            setDetail(currentChapter)
                        } else {
                            if (c.isOwner) {
                                currentChapter = c.chapterId
                                ficPageNum.text = currentChapter.toString() + " / " + lastChapter.toString()
                                checkOrGetFile(queue, currentSeason, currentChapter)
                                setDetail(currentChapter)
                            } else {
                                if (c.keyPrice == 0) {
                                    buyChapter(queue, c)
                                } else {
                                    showDialogUnlock(c)
                                }
                            }
                        }
                        // The chapter panel closes after every tap, including when the tap leads
                        // to a purchase or the unlock dialog.
                        chapterFg.visibility = View.GONE
                    }
                    chapterList.layoutManager = layoutManager
                    chapterList.adapter = adapter
                }
                } catch (e: Exception) { e.message?.let { Log.e("Subscribe", it) } }
            },
            Response.ErrorListener { error -> onSubscribeInfoError(error) }
        ) {}
        queue.add(request)
    }
    
}
