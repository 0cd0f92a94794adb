package com.soltedex.yaomicapp

import android.app.ProgressDialog
import android.content.Intent
import android.content.pm.ActivityInfo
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
import com.soltedex.yaomicapp.adapter.ComicPageAdapter
import com.soltedex.yaomicapp.databinding.ActivityComicReaderBinding
import com.soltedex.yaomicapp.model.BookMarkData
import com.soltedex.yaomicapp.model.ChapterHead
import com.soltedex.yaomicapp.model.SeasonDetail
import com.soltedex.yaomicapp.model.SubscribeInfo
import com.soltedex.yaomicapp.model.TitleDetail
import com.otaliastudios.zoom.ZoomLayout

class ComicReaderActivity : AppCompatActivity(), PurchasesUpdatedListener {
    private val defaultComicZoom = 1f
    private val loginRequestCode = 7101
    private val commentsRequestCode = 7102

    private var orientation = 1 //1:直向
    private var canBookMark = true
    private var isLike = false
    private var chapterListOpen = false
    private var readyToChangeChapter = true
    private var likeMutationInFlight = false

    private lateinit var binding: ActivityComicReaderBinding
    private lateinit var queue: RequestQueue

    private var comicAdapter: ComicPageAdapter? = null
    private var currentDetail: SeasonDetail? = null
    private var currentChapterHead: ChapterHead? = null
    private var currentTitle: TitleDetail? = null
    private var currentBookMarkData: BookMarkData? = null
    private var currentSubInfo: SubscribeInfo? = null
    private var pendingSubscriptionChapter: Int? = null
    private var subscriptionResolved = false
    private var seasonDetailReady = false
    private var pendingUnlockChapter: ChapterHead? = null
    private var pendingBookmarkScrollY: Int? = null
    private var pendingLoginChapterLoad = false
    private var isChapterContentLoaded = false
    private var likeCount = 0
    private var commentCount = 0


    private lateinit var comicReadLike: ImageButton
    private lateinit var floatingLikeCount: TextView
    private lateinit var comicReadLikeNum: TextView
    private lateinit var comicReadMentNum: TextView
    private lateinit var floatingCommentCount: TextView
    private lateinit var progressDialog: ProgressDialog
    private lateinit var chapterFg: ConstraintLayout
    private lateinit var comicContent: RecyclerView
    private lateinit var comicZoomLayout: ZoomLayout
    private lateinit var comicPageNum: TextView

    private var lastChapter = 1
    private var currentChapter = 1
    private var currentSeason = "SH202103310000000022"
    private var currentBookMarkRecords = listOf<BookMarkData>()


    private fun onBookmarkClick(view: View) {
        if (!Constants.isLogin()) {
            launchLogin("bookmark", currentChapter)
            return
        }
        Constants.isChangeInReader = true
        // canBookMark is cleared before any request, so repeated taps are ignored until it is set
        // back to true.
        if (canBookMark) {
            canBookMark = false
            Log.d("setBookMark", "can set")
            // An existing bookmark toggles off by removing every record for this chapter, and its
            // saved scroll position is dropped with it.
            if (currentBookMarkRecords.isNotEmpty()) {
                DataMemorial.clearBookmarkScrollPosition(this, currentSeason, currentChapter)
                removeBookMark(queue, currentBookMarkRecords.map { it.bookId })
                Log.d("setBookMark", "set off")
                return
            }
            if (currentDetail != null && currentChapterHead != null) {
                setBookMark(queue, currentDetail!!, currentChapterHead!!)
                Log.d("setBookMark", "set on")
            }
        }
    }

    private fun onLikeClick(view: View) {
        if (Constants.isLogin()) {
            setLike(queue, currentSeason, currentChapter)
            return
        }
        launchLogin("like", currentChapter)
    }

    private fun onFloatingLikeClick(view: View) {
        // Delegating through performClick keeps the floating button on the same login and like
        // path.
        comicReadLike.performClick()
    }

    private fun onFloatingCommentClick(view: View) {
        binding.comicReadMentBtn.performClick()
    }

    private fun onShareClick(view: View) {
        shareCurrentSeason()
    }

    /**
     * Offset lives in both the zoom pan and the scroll view, so both are reset.
     */
    private fun onScrollTopClick(view: View) {
        comicZoomLayout.moveTo(comicZoomLayout.zoom, 0f, 0f, false)
        binding.comicScrollView.scrollTo(0, 0)
        updateComicReaderScrollState()
    }

    private fun onChapterListCloseClick(view: View) {
        chapterFg.visibility = View.GONE
        chapterListOpen = false
        setFloatingControlsVisible(true)
    }

    private fun onFlipClick(view: View) {
        if (orientation == 1) {
            binding.comicReadFlip.setImageResource(R.drawable.icon_flip1)
            requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE
            orientation = 0
        } else {
            binding.comicReadFlip.setImageResource(R.drawable.icon_flip2)
            requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED
            orientation = 1
        }
        // A fresh layout manager makes the list lay out again for the new orientation.
        comicContent.layoutManager = LinearLayoutManager(baseContext)
    }

    // Reloads subscription, bookmark, like and comment state and the chapter after login.
    private fun refreshAfterLogin() {
        getSubScribe(queue)
        getBookMark(queue, currentSeason, currentChapter)
        getLike(queue, currentSeason, currentChapter)
        getMent(queue, currentSeason, currentChapter)
        requestLoginChapterLoad(queue, currentSeason, currentChapter)
    }

    /**
     * The extras tell LoginActivity which action, season and chapter to return to. Content type
     * falls back to the title's type, then the chapter head's, then 1.
     */
    private fun launchLogin(action: String, chapter: Int) {
        startActivityForResult(
            Intent(this, LoginActivity::class.java).apply {
                putExtra("loginReturnCaller", "reader")
                putExtra("loginReturnAction", action)
                putExtra("loginReturnSeasonId", currentSeason)
                putExtra("loginReturnChapterId", chapter)
                putExtra(
                    "loginReturnContentType",
                    currentTitle?.type ?: currentChapterHead?.type ?: 1
                )
            },
            loginRequestCode
        )
    }

    /**
     * Before the season detail arrives, the load is only flagged. loadAuthenticatedChapter needs
     * the chapter head for ownership and key price.
     */
    private fun requestLoginChapterLoad(queue: RequestQueue, id: String, chapter: Int) {
        if (seasonDetailReady) {
            loadAuthenticatedChapter(queue, chapter)
        } else {
            pendingLoginChapterLoad = true
        }
    }

    private fun openCommentsOrLogin() {
        if (!Constants.isLogin()) {
            launchLogin("comment", currentChapter)
            return
        }
        val intent = Intent(this, SoloWebview2Activity::class.java)
        intent.putExtra("pageType", "url-no-head")
        intent.putExtra("url", Constants.WEBVIEW_CHAP_MENT() + "?seasonId=$currentSeason&chapId=$currentChapter")
        startActivityForResult(intent, commentsRequestCode)
    }

    private fun renderEngagement() {
        comicReadLikeNum.text = likeCount.toString()
        floatingLikeCount.text = likeCount.toString()
        comicReadMentNum.text = commentCount.toString()
        floatingCommentCount.text = commentCount.toString()
        checkLike(isLike)
        // The end-chapter card is updated only when the adapter exists and chapter content has
        // loaded.
        if (comicAdapter != null && isChapterContentLoaded) {
            updateEndChapterCard()
        }
    }

    /**
     * Likes start from the season detail's per-chapter count and comments start at 0 until
     * fetched. Remote fetches wait for seasonDetailReady. A logged-out user only gets the comment
     * count.
     */
    private fun resetEngagementForChapter(chapter: Int) {
        currentBookMarkData = null
        currentBookMarkRecords = emptyList()
        pendingBookmarkScrollY = DataMemorial.readBookmarkScrollPosition(this, currentSeason, chapter)
        checkBookMark(false)
        isLike = false
        likeMutationInFlight = false
        likeCount = currentDetail?.chapterHead?.firstOrNull { it.chapterId == chapter }?.likeCount ?: 0
        commentCount = 0
        renderEngagement()
        if (Constants.isLogin() && seasonDetailReady) {
            getBookMark(queue, currentSeason, chapter)
            getLike(queue, currentSeason, chapter)
            getMent(queue, currentSeason, chapter)
        } else if (seasonDetailReady) {
            getMent(queue, currentSeason, chapter)
        }
    }

    /**
     * Does nothing without a saved offset. Content is checked again after the 250 ms delay because
     * it may have been reset meanwhile. The offset is cleared only once applied, so an early call
     * leaves it for a later one.
     */
    private fun restoreBookmarkPositionIfReady() {
        val targetY = pendingBookmarkScrollY ?: return
        if (!isChapterContentLoaded) return
        comicZoomLayout.postDelayed({
            if (!isChapterContentLoaded) return@postDelayed
            // Reset the native scroll before applying the saved offset.
            binding.comicScrollView.scrollTo(0, 0)
            // Panning up by targetY needs a negative y. For example, a saved 1200 moves the layout
            // to -1200 at the default zoom.
            comicZoomLayout.moveTo(defaultComicZoom, 0f, -targetY.toFloat(), false)
            pendingBookmarkScrollY = null
            updateComicReaderScrollState()
        }, 250L)
    }

    /**
     * Routes a chapter request through the subscription policy first. Only an ALLOW result clears
     * both pending markers and reaches the loading steps below.
     */
    private fun loadAuthenticatedChapter(queue: RequestQueue, chapter: Int) {
        val targetChapter = currentDetail?.chapterHead?.firstOrNull { it.chapterId == chapter }
        when (
            SubscriptionAccessPolicy.decide(
                subscriptionResolved = subscriptionResolved,
                subscribeInfo = currentSubInfo,
                isOwner = targetChapter?.isOwner == true,
                keyPrice = targetChapter?.keyPrice ?: 0
            )
        ) {
            SubscriptionAccessDecision.WAIT_FOR_SUBSCRIPTION -> {
                pendingSubscriptionChapter = chapter
                return
            }

            // The chapter is parked before the check, so if the title or chapter head is still
            // missing it stays pending and no dialog is shown yet.
            SubscriptionAccessDecision.SHOW_UNLOCK -> {
                pendingUnlockChapter = targetChapter
                if (currentTitle != null && targetChapter != null) {
                    pendingUnlockChapter = null
                    showDialogUnlock(targetChapter)
                }
                return
            }

            SubscriptionAccessDecision.ALLOW -> Unit
        }

        pendingSubscriptionChapter = null
        pendingUnlockChapter = null
        val isSub = currentSubInfo?.let { Constants.isStillActive(it.expireDate) } == true

        // A different chapter that is not owned, has keyPrice 0 and has no active subscription
        // goes through buyChapter instead of loading here. The current chapter skips this and
        // reloads directly.
        if (chapter != currentChapter && targetChapter != null && !targetChapter.isOwner && targetChapter.keyPrice == 0 && !isSub) {
            buyChapter(queue, targetChapter)
            return
        }

        // Only a real chapter switch shows the progress dialog and blocks further changes. A
        // same-chapter call, such as a reload after login, fetches content without it.
        if (chapter != currentChapter) {
            readyToChangeChapter = false
            progressDialog.show()
            currentChapter = chapter
            setDetail(currentChapter)
            comicPageNum.text = "$currentChapter / $lastChapter"
        }
        checkOrGetFile(queue, currentSeason, chapter)
    }
}
