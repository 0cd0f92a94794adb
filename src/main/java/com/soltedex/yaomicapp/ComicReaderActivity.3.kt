package com.soltedex.yaomicapp

import android.app.ProgressDialog
import android.view.MotionEvent
import android.view.View
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.constraintlayout.widget.ConstraintLayout
import com.android.billingclient.api.PurchasesUpdatedListener
import com.android.volley.RequestQueue
import com.soltedex.yaomicapp.adapter.ComicPageAdapter
import com.soltedex.yaomicapp.model.ChapterHead
import com.soltedex.yaomicapp.model.SeasonDetail
import com.soltedex.yaomicapp.model.SubscribeInfo
import com.otaliastudios.zoom.ZoomLayout

class ComicReaderActivity : AppCompatActivity(), PurchasesUpdatedListener {

    private lateinit var progressDialog: ProgressDialog
    private lateinit var queue: RequestQueue
    private var lastChapter = 1
    private var currentChapter = 1
    private var currentSeason = "SH202103310000000022"
    private lateinit var comicAdapter: ComicPageAdapter
    private lateinit var comicZoomLayout: ZoomLayout
    private lateinit var chapterFg: ConstraintLayout
    private lateinit var comicPageNum: TextView
    private lateinit var autoScroll: ReaderAutoScrollController

    private var currentDetail: SeasonDetail? = null
    private var currentSubInfo: SubscribeInfo? = null
    private var pendingSubscriptionChapter: Int? = null
    private var subscriptionResolved = false
    private var chapterCompleteLogged = false
    private var readyToChangeChapter = true
    private var readerScrollY = 0
    private var chapterListOpen = false

    private fun onChapterListOpenClicked(activity: ComicReaderActivity, view: View) {
        // Auto scroll is stopped before the chapter list covers the reader, so the page does not
        // keep moving underneath.
        activity.autoScroll.stop()
        activity.chapterFg.visibility = View.VISIBLE
        activity.chapterListOpen = true
        activity.setFloatingControlsVisible(false)
    }

    private fun onChapterListCloseClicked(activity: ComicReaderActivity, view: View) {
        activity.chapterFg.visibility = View.GONE
        activity.chapterListOpen = false
        activity.setFloatingControlsVisible(true)
    }

    private fun onSystemBarVisibilityChanged(activity: ComicReaderActivity, visible: Boolean) {
        activity.scheduleSystemBarAutoHide(visible)
    }

    // Pans the reader by the given distance; returns true while the pan actually moved.
    private fun onAutoScrollStep(activity: ComicReaderActivity, distance: Int): Boolean {
        val panY = activity.comicZoomLayout.panY
        activity.comicZoomLayout.panBy(0f, -distance.toFloat(), false)
        activity.updateComicReaderScrollState()
        // A false result means the pan did not move, for example at the content edge. The caller
        // can use it to detect the end.
        return activity.comicZoomLayout.panY != panY
    }

    private fun onContentLayoutChanged(activity: ComicReaderActivity) {
        activity.scheduleComicContentRemeasure()
    }

    private fun onEndChapterReached(activity: ComicReaderActivity, state: ComicPageAdapter.EndChapterState) {
        // The completion event is logged at most once while this flag stays set, even though
        // scrolling reaches the end repeatedly.
        if (!activity.chapterCompleteLogged) {
            activity.chapterCompleteLogged = true
            YmAnalytics.chapterComplete(state.seasonId, state.currentChapterId, YmAnalytics.contentType(1))
        }
    }

    private fun onReaderScrollChanged(
        activity: ComicReaderActivity,
        view: View,
        scrollX: Int,
        scrollY: Int,
        oldScrollX: Int,
        oldScrollY: Int
    ) {
        if (scrollY != oldScrollY) {
            activity.comicAdapter.hideLicenseHint()
        }
        // The previous readerScrollY must be read before it is overwritten. The reaction update
        // needs both the old and the new offset.
        activity.updateReaderReactionsForScroll(activity.readerScrollY, scrollY)
        activity.readerScrollY = scrollY
        activity.updateEndChapterChromeVisibility()
        activity.renderChrome()
    }

    private fun onReaderTouchForAutoScroll(activity: ComicReaderActivity, view: View, event: MotionEvent): Boolean {
        // A finger down stops auto scroll. Returning false lets the view still handle the touch
        // itself.
        if (event.actionMasked == MotionEvent.ACTION_DOWN) {
            activity.autoScroll.stopForInteraction()
        }
        return false
    }

    private fun onZoomLayoutScrollChanged(
        activity: ComicReaderActivity,
        view: View,
        scrollX: Int,
        scrollY: Int,
        oldScrollX: Int,
        oldScrollY: Int
    ) {
        if (scrollY != oldScrollY) {
            activity.comicAdapter.hideLicenseHint()
        }
        activity.updateComicReaderScrollState()
    }

    private fun onZoomLayoutTouch(activity: ComicReaderActivity, view: View, event: MotionEvent): Boolean {
        when (event.actionMasked) {
            MotionEvent.ACTION_DOWN -> activity.autoScroll.stopForInteraction()
            MotionEvent.ACTION_MOVE -> activity.comicAdapter.hideLicenseHint()
            MotionEvent.ACTION_UP, MotionEvent.ACTION_CANCEL ->
                activity.comicZoomLayout.post { activity.updateComicReaderScrollState() }
        }
        return false
    }

    private fun onAutoScrollClicked(activity: ComicReaderActivity, view: View) {
        activity.autoScroll.startOrIncreaseSpeed()
        activity.renderChrome()
    }

    private fun onNextChapterClicked(activity: ComicReaderActivity, view: View) {
            // Next is allowed only below lastChapter, and previous only above 1. With lastChapter
            // 1, both are always refused.
            if (activity.currentChapter < activity.lastChapter && activity.readyToChangeChapter) {
                val isLogin = Constants.isLogin()
                // A logged-in user whose subscription status has not been fetched yet does not
                // move here. The target chapter is stored in pendingSubscriptionChapter and the
                // subscription request is sent, so this click changes no chapter.
                if (isLogin && !activity.subscriptionResolved) {
                    activity.pendingSubscriptionChapter = activity.currentChapter + 1
                    activity.getSubScribe(activity.queue)
                } else if (activity.currentSubInfo?.let { Constants.isStillActive(it.expireDate) } == true) {
                    // While this flag is false, further next and previous clicks are ignored. This
                    // keeps a second load from starting before the first one settles.
                    activity.readyToChangeChapter = false
                    activity.progressDialog.show()
                    // The pre-increment passes the new number. For example, going from chapter 3
                    // of 12 calls setDetail(4) and shows "4 / 12".
                    activity.setDetail(++activity.currentChapter)
                    activity.comicPageNum.text = "${activity.currentChapter} / ${activity.lastChapter}"
                    activity.checkOrGetFile(activity.queue, activity.currentSeason, activity.currentChapter)
                } else {
                    // This path requires currentDetail to be loaded. If no chapter head has the
                    // next id, find returns null and the click does nothing.
                    activity.currentDetail!!.chapterHead
                        .find { chapterHead -> chapterHead.chapterId == activity.currentChapter + 1 }
                        ?.let { head ->
                            if (head.isOwner) {
                                activity.readyToChangeChapter = false
                                activity.progressDialog.show()
                                activity.setDetail(++activity.currentChapter)
                                activity.comicPageNum.text = "${activity.currentChapter} / ${activity.lastChapter}"
                                activity.checkOrGetFile(activity.queue, activity.currentSeason, activity.currentChapter)
                            } else if (head.keyPrice == 0) {
                                if (Constants.isLogin()) {
                                    activity.buyChapter(activity.queue, head)
                                } else {
                                    activity.readyToChangeChapter = false
                                    activity.progressDialog.show()
                                    activity.setDetail(++activity.currentChapter)
                                    activity.comicPageNum.text = "${activity.currentChapter} / ${activity.lastChapter}"
                                    activity.getGuestComicToken(activity.queue)
                                }
                            } else if (Constants.isLogin()) {
                                activity.showDialogUnlock(head)
                            } else {
                                activity.launchLogin("open_chapter", head.chapterId)
                            }
                        }
                }
            }
        }

    private fun onPreviousChapterClicked(activity: ComicReaderActivity, view: View) {
            if (activity.currentChapter > 1 && activity.readyToChangeChapter) {
                val isLogin = Constants.isLogin()
                // This mirrors the next-chapter flow, with the target one chapter lower.
                if (isLogin && !activity.subscriptionResolved) {
                    activity.pendingSubscriptionChapter = activity.currentChapter - 1
                    activity.getSubScribe(activity.queue)
                } else when {
                    activity.currentSubInfo?.let { Constants.isStillActive(it.expireDate) } == true -> {
                        activity.readyToChangeChapter = false
                        activity.progressDialog.show()
                        activity.setDetail(--activity.currentChapter)
                        activity.comicPageNum.text = "${activity.currentChapter} / ${activity.lastChapter}"
                        activity.checkOrGetFile(activity.queue, activity.currentSeason, activity.currentChapter)
                    }

                    else -> activity.currentDetail!!.chapterHead
                        .find { chapterHead -> chapterHead.chapterId == activity.currentChapter - 1 }
                        ?.let { head ->
                            when {
                                head.isOwner -> {
                                    activity.readyToChangeChapter = false
                                    activity.progressDialog.show()
                                    activity.setDetail(--activity.currentChapter)
                                    activity.comicPageNum.text = "${activity.currentChapter} / ${activity.lastChapter}"
                                    activity.checkOrGetFile(activity.queue, activity.currentSeason, activity.currentChapter)
                                }

                                head.keyPrice == 0 -> when {
                                    Constants.isLogin() -> activity.buyChapter(activity.queue, head)
                                    else -> {
                                        activity.readyToChangeChapter = false
                                        activity.progressDialog.show()
                                        activity.setDetail(--activity.currentChapter)
                                        activity.comicPageNum.text = "${activity.currentChapter} / ${activity.lastChapter}"
                                        activity.getGuestComicToken(activity.queue)
                                    }
                                }

                                Constants.isLogin() -> activity.showDialogUnlock(head)
                                else -> activity.launchLogin("open_chapter", head.chapterId)
                            }
                        }
                }
            }
        }

    private fun onExitClicked(activity: ComicReaderActivity, view: View) {
        // Auto scroll is stopped before finishing so no further steps run against the closing
        // activity.
        activity.autoScroll.stop()
        activity.finish()
    }

    private fun onCommentsClicked(activity: ComicReaderActivity, view: View) {
        activity.openCommentsOrLogin()
    }

    private fun onChapterListOpenRefreshClicked(activity: ComicReaderActivity, view: View) {
        activity.autoScroll.stop()
        activity.comicAdapter.refresh()
        activity.chapterFg.visibility = View.VISIBLE
        activity.chapterListOpen = true
        activity.setFloatingControlsVisible(false)
    }

}
