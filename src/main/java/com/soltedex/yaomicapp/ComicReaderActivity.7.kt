package com.soltedex.yaomicapp

import android.app.ProgressDialog
import android.content.Intent
import android.util.Log
import android.view.View
import android.widget.ImageButton
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.android.billingclient.api.PurchasesUpdatedListener
import com.android.volley.RequestQueue
import com.android.volley.toolbox.StringRequest
import com.google.gson.Gson
import com.soltedex.yaomicapp.adapter.ChapterAdapter
import com.soltedex.yaomicapp.adapter.ComicPageAdapter
import com.soltedex.yaomicapp.data.ChapterBonusPolicy
import com.soltedex.yaomicapp.databinding.ActivityComicReaderBinding
import com.soltedex.yaomicapp.model.BookMarkData
import com.soltedex.yaomicapp.model.ChapterBonusCoinItem
import com.soltedex.yaomicapp.model.ChapterBonusPromotion
import com.soltedex.yaomicapp.model.ChapterHead
import com.soltedex.yaomicapp.model.SeasonDetail
import com.soltedex.yaomicapp.model.SubscribeInfo
import com.soltedex.yaomicapp.model.TitleDetail
import com.otaliastudios.zoom.ZoomLayout
import java.time.Instant

class ComicReaderActivity : AppCompatActivity(), PurchasesUpdatedListener {

    private lateinit var binding: ActivityComicReaderBinding
    private lateinit var queue: RequestQueue
    private lateinit var autoScroll: ReaderAutoScrollController

    private var lastChapter = 1
    private var currentChapter = 1
    private var currentSeason = "SH202103310000000022"
    private var currentDetail: SeasonDetail? = null

    private var currentTitle: TitleDetail? = null
    private var currentBookMarkData: BookMarkData? = null
    private var currentBookMarkRecords = listOf<BookMarkData>()

    private lateinit var progressDialog: ProgressDialog
    private val gson = Gson()

    private var readyToChangeChapter = true
    private var currentSubInfo: SubscribeInfo? = null
    private var subscriptionResolved = false
    private var chapterBonusPromotion: ChapterBonusPromotion? = null
    private var chapterBonusItems = listOf<ChapterBonusCoinItem>()

    private var seasonDetailReady = false
    private var pendingLoginChapterLoad = false
    private var pendingGuestChapterLoad = false
    private var pendingGuestChapterRequest: ChapterRequest? = null
    private var pendingUnlockChapter: ChapterHead? = null

    private lateinit var comicPageNum: TextView
    private lateinit var comicAdapter: ComicPageAdapter
    private lateinit var comicContent: RecyclerView
    private lateinit var comicZoomLayout: ZoomLayout
    private lateinit var floatingTop: ImageButton
    private lateinit var chapterFg: ConstraintLayout
    private lateinit var chapterList: RecyclerView
    private lateinit var floatingReactions: View

    private var chromeVisible = true
    private var chapterListOpen = false
    private var reactionsVisibleForScroll = true
    private var endChapterVisible = false
    private var readerScrollY = 0
    private var pageLayoutRefreshScheduled = false

    private fun bonusForChapter(chapter: ChapterHead): Int {
        // No matching bonus item means no bonus. With duplicate chapter ids, the first item wins.
        val bonusItem = chapterBonusItems.firstOrNull { it.chapterId == chapter.chapterId } ?: return 0
        // A null subscription counts as inactive.
        val subscriptionActive = currentSubInfo?.let { Constants.isStillActive(it.expireDate) } == true
        return if (
            ChapterBonusPolicy.eligible(
                chapterBonusPromotion,
                bonusItem,
                chapter.isOwner,
                subscriptionActive,
                Instant.now()
            )
        ) {
            // An eligible item with no bonusKey still yields 0.
            bonusItem.bonusKey ?: 0
        } else {
            0
        }
    }

    private fun openChapterAfterDirectUnlock(chapter: ChapterHead) {
        // Blocks further chapter changes until the newly opened chapter finishes loading.
        readyToChangeChapter = false
        progressDialog.show()
        currentChapter = chapter.chapterId
        setDetail(currentChapter)
        comicPageNum.text = "$currentChapter / $lastChapter"
        checkOrGetFile(queue, currentSeason, currentChapter)
    }

    private fun setFloatingControlsVisible(visible: Boolean) {
        chromeVisible = visible
        // Showing the chrome again undoes any hide caused by scrolling.
        if (visible) reactionsVisibleForScroll = true
        renderChrome()
    }

    private fun renderChrome() {
        val browsingChrome = chromeVisible && !chapterListOpen
        // Reactions are hidden while auto-scroll runs, when offline, when the end-of-chapter card
        // is visible, or when the chapter list is open.
        val showReactions = browsingChrome && !autoScroll.isRunning && Constants.isNetworkAvailable(this) && !endChapterVisible
        floatingReactions.visibility = if (showReactions && reactionsVisibleForScroll) View.VISIBLE else View.GONE
        // The back-to-top button shows only under the same conditions, and only after scrolling
        // past 500 px.
        floatingTop.visibility = if (showReactions && reactionsVisibleForScroll && readerScrollY > 500) View.VISIBLE else View.GONE
    }

    private fun updateReaderReactionsForScroll(previousScrollY: Int, currentScrollY: Int) {
        reactionsVisibleForScroll = Constants.readerReactionsVisibleAfterScroll(
            previousScrollY,
            currentScrollY,
            reactionsVisibleForScroll
        )
    }

    private fun updateComicReaderScrollState() {
        // scaledPanY goes negative as the zoom layout pans down, so it is negated and clamped at
        // 0. The larger of that and the scroll view's offset is taken because either container can
        // be what moved the content.
        val verticalPan = (-comicZoomLayout.scaledPanY).toInt().coerceAtLeast(0)
        val currentScrollY = maxOf(binding.comicScrollView.scrollY, verticalPan)
        // Runs before readerScrollY is overwritten, because the reaction rule compares the
        // previous offset with the new one.
        updateReaderReactionsForScroll(readerScrollY, currentScrollY)
        readerScrollY = currentScrollY
        updateEndChapterChromeVisibility()
        renderChrome()
    }

    private fun updateEndChapterChromeVisibility() {
        endChapterVisible = comicAdapter.isEndChapterCardVisible(comicContent)
    }

    // Coalesces re-layout requests into a single pass on the next frame, then refreshes the chrome state.
    private fun scheduleComicContentRemeasure() {
        if (pageLayoutRefreshScheduled) return
        pageLayoutRefreshScheduled = true
        comicContent.post {
            // The flag is cleared inside the posted block, so calls made during this pass can
            // schedule the next one, while calls made before it runs are merged into it.
            pageLayoutRefreshScheduled = false
            comicContent.requestLayout()
            binding.comicLinearView.requestLayout()
            binding.comicScrollView.requestLayout()
            comicZoomLayout.requestLayout()
            // The second post runs after the requested layout pass, so the end-card check and
            // scroll state see the new page positions.
            comicZoomLayout.post {
                updateEndChapterChromeVisibility()
                updateComicReaderScrollState()
            }
        }
    }

    private fun shareCurrentSeason() {
        val sendIntent: Intent = Intent().apply {
            action = Intent.ACTION_SEND
            putExtra(Intent.EXTRA_TEXT, "https://www.comicreader.example/content/$currentSeason")
            type = "text/plain"
        }
        val shareIntent = Intent.createChooser(sendIntent, resources.getString(R.string.share_text))
        startActivity(shareIntent)
    }

    private fun getSeasonDetail(queue: RequestQueue, id: String, chapter: Int) {
        val url: String = Constants.API_SEASON_DETAIL() + "?seasonId=$id"
        val stringRequest = object : StringRequest(
            url,
            { response ->
                val detail = gson.fromJson(response, SeasonDetail::class.java)
                // A response that parses to null is ignored, and the pending loads stay queued.
                detail?.let {
                    currentDetail = it
                    loadChapterBonus()
                    it.titleId?.let { titleId -> getTitleDetail(queue, titleId) }
                    setDetail(chapter)
                    // Set only after setDetail, so work gated on seasonDetailReady sees a
                    // populated detail.
                    seasonDetailReady = true
                    if (!Constants.isLogin()) {
                        getMent(queue, currentSeason, chapter)
                    }
                    // A chapter load requested before the season detail arrived is replayed here.
                    // It uses currentChapter rather than the chapter argument, which may have
                    // changed while the request was in flight.
                    if (pendingLoginChapterLoad) {
                        pendingLoginChapterLoad = false
                        loadAuthenticatedChapter(queue, currentChapter)
                    }
                    if (pendingGuestChapterLoad) {
                        pendingGuestChapterLoad = false
                        // The queued guest request is cleared before the isActive check, so a
                        // stale request is dropped and never replayed later.
                        pendingGuestChapterRequest?.let { pendingChapter ->
                            pendingGuestChapterRequest = null
                            if (isActive(pendingChapter)) {
                                loadComicPages(pendingChapter, true)
                            }
                        }
                    }

                    // 設定章節清單 (僅在未登入時)
                    if (currentDetail?.chapterHead != null && !Constants.isLogin()) {
                        val layoutManager = LinearLayoutManager(baseContext)
                        val adapter = ChapterAdapter(
                            this,
                            currentDetail!!.chapterHead,
                            currentDetail!!.seasonId,
                            queue,
                            false,
                            currentSubInfo,
                            listOf()
                        )
                        adapter.onItemClick = { c ->
                            if (c.keyPrice == 0) {
                                currentChapter = c.chapterId
                                comicPageNum.text = "$currentChapter / $lastChapter"
                                getGuestComicToken(queue)
                                setDetail(currentChapter)
                            } else {
                                launchLogin("open_chapter", c.chapterId)
                            }
                            // The chapter list closes for either branch.
                            chapterFg.visibility = ConstraintLayout.GONE
                        }
                        chapterList.setLayoutManager(layoutManager)
                        chapterList.setAdapter(adapter)
                    }
                }
            },
            { error ->
                Log.d("TestApi", "Response is: ${error.message}")
            }
        ) {}
        queue.add(stringRequest)
    }

    private fun getTitleDetail(queue: RequestQueue, id: String) {
        val url: String = Constants.API_GET_TITLE_DETAIL() + "?titleId=$id"
        val stringRequest = object : StringRequest(
            url,
            { response ->
                currentTitle = gson.fromJson(response, TitleDetail::class.java)
                // An unlock dialog deferred until the title detail arrives is only cleared once
                // the policy says SHOW_UNLOCK. Any other decision leaves it pending for a later
                // response.
                val pendingChapter = pendingUnlockChapter
                if (pendingChapter != null) {
                    val decision = SubscriptionAccessPolicy.decide(
                        subscriptionResolved,
                        currentSubInfo,
                        pendingChapter.isOwner,
                        pendingChapter.keyPrice
                    )
                    if (decision == SubscriptionAccessDecision.SHOW_UNLOCK) {
                        pendingUnlockChapter = null
                        showDialogUnlock(pendingChapter)
                    }
                }
            },
            { error ->
                Log.d("TestApi", "Response is: ${error.message}")
            }
        ) {}
        queue.add(stringRequest)
    }

    private fun getBookMark(queue: RequestQueue, id: String, chapter: Int, restorePosition: Boolean = true) {
        // Bookmark state is reset before the request, so the previous chapter's bookmark is never
        // shown for this one. If the request fails, the state stays empty.
        currentBookMarkData = null
        currentBookMarkRecords = emptyList()
        checkBookMark(false)
        val url: String = Constants.API_BOOK_MARK() + "?seasonId=$id&chapId=$chapter"
        val stringRequest = object : StringRequest(
            url,
            { response ->
                val bookMark: BookMarkRecords? = gson.fromJson(response, BookMarkRecords::class.java)
                currentBookMarkRecords = bookMark?.list.orEmpty()
                // Falls back to the requested chapter when the response has no lastChap. For
                // chapter 5, the label reads "5 / 5".
                lastChapter = bookMark?.lastChap ?: chapter
                comicPageNum.text = "$currentChapter / $lastChapter"
                bookMark?.list?.let { bookmarkList ->
                    bookmarkList.find { it.chapterId == chapter }?.let {
                        currentBookMarkData = it
                        // With restorePosition false, the records are kept but the reader does not
                        // jump to the saved position.
                        if (restorePosition) checkBookMark(true)
                    }
                }
            },
            { error ->
                Log.d("TestApi", "Response is: ${error.message}")
            }
        ) {}
        queue.add(stringRequest)
    }

}
