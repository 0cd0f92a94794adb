package com.soltedex.yaomicapp

import android.util.Log
import android.view.View
import android.widget.ImageButton
import android.widget.TextView
import android.widget.Toast
import androidx.appcompat.app.AppCompatActivity
import com.android.billingclient.api.PurchasesUpdatedListener
import com.android.volley.Request
import com.android.volley.RequestQueue
import com.android.volley.Response
import com.android.volley.toolbox.StringRequest
import com.soltedex.yaomicapp.adapter.ComicPageAdapter
import com.soltedex.yaomicapp.data.ChapterBonusLoadState
import com.soltedex.yaomicapp.data.ChapterBonusPolicy
import com.soltedex.yaomicapp.data.ChapterBonusRepository
import com.soltedex.yaomicapp.model.ChapterBonusCoinItem
import com.soltedex.yaomicapp.model.ChapterBonusPromotion
import com.soltedex.yaomicapp.model.ChapterHead
import com.soltedex.yaomicapp.model.SeasonDetail
import com.soltedex.yaomicapp.model.SubscribeInfo
import org.json.JSONObject

class ComicReaderActivity : AppCompatActivity(), PurchasesUpdatedListener {

    // ── Views ─────────────────────────────────────────
    private lateinit var queue: RequestQueue

    private lateinit var comicReadChapter: TextView
    private lateinit var comicReadTitle: TextView
    private lateinit var comicReadTitle2: TextView
    private lateinit var comicPageNum: TextView
    private lateinit var comicPrevChapter: ImageButton
    private lateinit var comicNextChapter: ImageButton
    private lateinit var floatingLike: ImageButton
    private lateinit var floatingComment: ImageButton

    private lateinit var comicAdapter: ComicPageAdapter

    // ── Data ──────────────────────────────────────────
    private var currentChapterHead: ChapterHead? = null
    private var currentDetail: SeasonDetail? = null
    private var lastChapter = 1
    private var currentChapter = 1
    private var isChapterContentLoaded = false
    private var isLike = false
    private var likeCount = 0
    private var commentCount = 0
    private var currentSeason = "SH202103310000000022"
    private var currentSubInfo: SubscribeInfo? = null

    private var chapterBonusPromotion: ChapterBonusPromotion? = null
    private var chapterBonusItems: List<ChapterBonusCoinItem> = emptyList()
    private var directUnlockChapterId: Int? = null
    private var directUnlockInFlight = false

    private lateinit var chapterBonusRepository: ChapterBonusRepository

    /**
     * Requires currentDetail to be set. The chapter is saved as last read before any view is
     * touched.
     */
    private fun setDetail(chapter: Int) {
        DataMemorial.saveLastReadChapter(this, currentSeason, chapter)
        val detail = currentDetail!!
        // Shows the chapter against the head count, for example chapter 3 of 12 heads gives "3 /
        // 12".
        comicPageNum.text = "${chapter} / ${detail.chapterHead.size}"

        // If no head matches, the previous head, chapter name and like count stay as they were.
        val head = detail.chapterHead.firstOrNull { it.chapterId == chapter }
        if (head != null) {
            currentChapterHead = head
            comicReadChapter.text = head.chapterName
            likeCount = head.likeCount
        }

        // chapterHead must not be empty, because last() throws on an empty list.
        lastChapter = detail.chapterHead.last().chapterId
        comicReadTitle.text = detail.seasonName
        comicReadTitle2.text = detail.seasonName

        renderEngagement()

        // ✅ Ensure end-card gets updated after the chapter changed
        updateEndChapterCard()

        // The branch for chapter 1 is checked first, so it wins when lastChapter is also 1.
        when (currentChapter) {
            1 -> { comicPrevChapter.visibility = View.INVISIBLE; comicNextChapter.visibility = View.VISIBLE }
            lastChapter -> { comicNextChapter.visibility = View.INVISIBLE; comicPrevChapter.visibility = View.VISIBLE }
            else -> { comicPrevChapter.visibility = View.VISIBLE; comicNextChapter.visibility = View.VISIBLE }
        }
    }
    private fun updateEndChapterCard() {
        val detail = currentDetail ?: return
        // ✅ Do not show end-card until the chapter content is loaded
        if (!isChapterContentLoaded) return

        // The next chapter is looked up by the id currentChapter + 1. If no head has that id, the
        // card shows no next chapter, a price of 0 and no lock.
        val nextChapter = detail.chapterHead.firstOrNull { it.chapterId == currentChapter + 1 }

        val subInfo = currentSubInfo
        val isSubscriptionActive = subInfo?.let { Constants.isStillActive(it.expireDate) } == true
        // The bonus is 0 when there is no next chapter.
        val nextChapterBonus = nextChapter?.let(::bonusForChapter) ?: 0

        // The lock applies only if the next chapter exists, is not owned, costs more than 0 and no
        // subscription is active. The in-flight flag shows only for the chapter being unlocked.
        val state = ComicPageAdapter.EndChapterState(
            detail.seasonId,
            currentChapter,
            nextChapter?.chapterId,
            nextChapter?.chapterName,
            nextChapter?.detail1?.ifBlank { nextChapter.shortStory },
            nextChapter?.keyPrice ?: 0,
            nextChapterBonus,
            nextChapter != null && !nextChapter.isOwner && nextChapter.keyPrice > 0 && !isSubscriptionActive,
            directUnlockInFlight && directUnlockChapterId == nextChapter?.chapterId,
            detail.status == 2,
            likeCount,
            commentCount,
            isLike,
            detail.chapterHead.any { it.chapterId < currentChapter }
        )

        // The callbacks are reassigned on every redraw, so they capture this call's nextChapter
        // and state.
        comicAdapter.onPrimaryClick = {
            if (nextChapter != null) {
                if (state.locked) {
                    unlockNextChapterDirect(nextChapter)
                } else {
                    comicNextChapter.performClick()
                }
            }
        }
        comicAdapter.onPreviousClick = { comicPrevChapter.performClick() }
        comicAdapter.onLikeClick = { floatingLike.performClick() }
        comicAdapter.onCommentClick = { floatingComment.performClick() }
        comicAdapter.onBackHomeClick = { finish() }
        comicAdapter.onShareClick = { shareCurrentSeason() }

        comicAdapter.showEndChapterCard(state)
    }

    private fun unlockNextChapterDirect(chapter: ChapterHead) {
        // This guard blocks a second purchase while one is pending. Every outcome below clears the
        // flag and chapter id again.
        if (directUnlockInFlight) return
        if (!Constants.isLogin()) {
            launchLogin("open_chapter", chapter.chapterId)
            return
        }
        if (!Constants.isNetworkAvailable(this)) {
            Toast.makeText(this, getString(R.string.error_no_internet_body), Toast.LENGTH_SHORT).show()
            return
        }

        directUnlockInFlight = true
        directUnlockChapterId = chapter.chapterId
        // The card is redrawn at once so it shows the pending unlock.
        updateEndChapterCard()

        // The balance is captured before the request because cashback is worked out from the
        // balances before and after. A null balance skips cashback.
        val balanceBeforePurchase = Constants.getCurrentCoinBalance()
        val estimatedBonus = bonusForChapter(chapter)
        val jsonData = JSONObject().apply {
            put("seasonId", chapter.seasonId)
            put("chapId", chapter.chapterId)
        }
        // The same seasonId and chapId go in both the query string and the JSON body.
        val url = Constants.API_BUY_CHAPTER() +
                "?seasonId=${chapter.seasonId}&chapId=${chapter.chapterId}"
        val responseListener = Response.Listener<String> { response ->
            // The server answers with the remaining coin balance
            val coinBalance = response.trim().toIntOrNull()
            // A body that is not a number, or is negative, falls back to the unlock dialog instead
            // of counting as a purchase.
            if (coinBalance != null && coinBalance >= 0) {
                directUnlockInFlight = false
                directUnlockChapterId = null
                updateEndChapterCard()
                YmAnalytics.spendVirtualCurrency(
                    amount = chapter.keyPrice,
                    currency = "${chapter.seasonId}:${chapter.chapterId}",
                    category = "chapter",
                    seasonId = chapter.seasonId,
                    chapterId = chapter.chapterId,
                    contentType = YmAnalytics.contentType(1),
                    source = "reader_end_card"
                )
                Constants.setCurrentCoinBalance(coinBalance)
                // Cashback is computed only when a bonus was expected and the earlier balance is
                // known. Otherwise it is 0.
                val cashback = if (estimatedBonus > 0 && balanceBeforePurchase != null) {
                    ChapterBonusPolicy.calculateCashback(
                        balanceBeforePurchase = balanceBeforePurchase,
                        chapterPrice = chapter.keyPrice,
                        balanceAfterPurchase = coinBalance
                    )
                } else {
                    0
                }
                ReaderCoinToast.show(
                    context = this,
                    spent = chapter.keyPrice,
                    remaining = coinBalance,
                    cashback = cashback
                )
                // The cache is invalidated before the forced reload, so the promotion reflects
                // this purchase.
                chapterBonusRepository.invalidate(chapter.seasonId)
                loadChapterBonus(forceRefresh = true)
                openChapterAfterDirectUnlock(chapter)
            } else {
                fallbackDirectUnlock(
                    chapter,
                    "Unexpected BuyChapter response: $response"
                )
            }
        }
        // Going offline clears the pending state and shows a toast. Any other error falls back to
        // the unlock dialog.
        val errorListener = Response.ErrorListener { error ->
            if (!Constants.isNetworkAvailable(this)) {
                directUnlockInFlight = false
                directUnlockChapterId = null
                updateEndChapterCard()
                Toast.makeText(this, getString(R.string.error_no_internet_body), Toast.LENGTH_SHORT).show()
            } else {
                fallbackDirectUnlock(chapter, "BuyChapter failed: ${error.message}")
            }
        }
        // Purchase request carrying the chapter as a JSON body
        val request = object : StringRequest(Request.Method.POST, url, responseListener, errorListener) {
            override fun getBody(): ByteArray = jsonData.toString().toByteArray()

            override fun getBodyContentType(): String = "application/json; charset=utf-8"
        }
        // The tag is unique per season and chapter, so the queue can cancel this request by tag.
        request.setTag("direct-unlock-${chapter.seasonId}-${chapter.chapterId}")
        queue.add(request)
    }

    /**
     * The pending state is cleared before the dialog or login opens, so the card no longer shows
     * the unlock as in progress.
     */
    private fun fallbackDirectUnlock(chapter: ChapterHead, reason: String) {
        Log.d("BuyChapter", reason)
        directUnlockInFlight = false
        directUnlockChapterId = null
        updateEndChapterCard()
        if (Constants.isLogin()) {
            showDialogUnlock(chapter)
        } else {
            launchLogin("open_chapter", chapter.chapterId)
        }
    }

    private fun loadChapterBonus(forceRefresh: Boolean = false) {
        chapterBonusRepository.load(
            seasonId = currentSeason,
            forceRefresh = forceRefresh
        ) { state ->
            when (state) {
                is ChapterBonusLoadState.Available -> {
                    chapterBonusPromotion = state.promotion
                    chapterBonusItems = state.items
                    updateEndChapterCard()
                }
                // Clearing the promotion and items means the redrawn card is built without bonus
                // data.
                ChapterBonusLoadState.Unavailable -> {
                    chapterBonusPromotion = null
                    chapterBonusItems = emptyList()
                    updateEndChapterCard()
                }
            }
        }
    }

}
