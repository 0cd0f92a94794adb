package com.soltedex.yaomicapp

import android.app.ProgressDialog
import android.util.Log
import android.view.MotionEvent
import android.view.View
import android.webkit.WebView
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.constraintlayout.widget.ConstraintLayout
import com.android.billingclient.api.PurchasesUpdatedListener
import com.android.volley.RequestQueue
import com.soltedex.yaomicapp.databinding.ActivityFictionReaderBinding
import com.soltedex.yaomicapp.model.BookMarkData
import com.soltedex.yaomicapp.model.ChapterHead
import com.soltedex.yaomicapp.model.SeasonDetail
import com.soltedex.yaomicapp.model.SubscribeInfo

class FictionReaderActivity : AppCompatActivity(), PurchasesUpdatedListener {
    private lateinit var binding: ActivityFictionReaderBinding
    private lateinit var header: ConstraintLayout
    private lateinit var footer: ConstraintLayout
    private lateinit var chapterFg: ConstraintLayout
    private lateinit var ficReadLike: android.widget.ImageButton
    private lateinit var ficWebView: WebView
    private lateinit var queue: RequestQueue
    private lateinit var ficPageNum: TextView
    private lateinit var autoScroll: ReaderAutoScrollController
    private var currentSeason: String = ""
    private var currentChapter = 0
    private var lastChapter = 0
    private var chapterListOpen = false
    @Volatile
    private var toHide = false
    private lateinit var progressDialog: ProgressDialog
    private var currentDetail: SeasonDetail? = null
    private var currentSubInfo: SubscribeInfo? = null
    private var subscriptionResolved = false
    private var pendingSubscriptionChapter: Int? = null
    private var canBookMark = false
    private var currentBookMarkData: BookMarkData? = null
    private var currentBookMarkRecords: List<BookMarkData> = emptyList()
    private var currentChapterHead: ChapterHead? = null
    private var readerScrollY = 0
    private var readyToChangeChapter = false
    private var isFullScreen = true

    private fun onScrollChange(scrollX: Int, scrollY: Int, oldScrollX: Int, oldScrollY: Int){
        // The previous offset must be read before it is overwritten below, since the reaction
        // update compares old and new positions.
        updateReaderReactionsForScroll(readerScrollY, scrollY)
        readerScrollY = scrollY
        updateEndChapterChromeVisibility()
        renderChrome()
    }

    // A tap (down followed by up without a move) toggles the header and floating controls.
    private fun onTouch(view: View, event: MotionEvent?): Boolean {
        // Returning false on every path leaves the event to the WebView, so scrolling and link
        // taps still work while the chrome toggles.
        event?:return false
        when(event.action){
            MotionEvent.ACTION_DOWN -> {
                // Any touch halts auto-scroll, so the page never moves under the reader's finger.
                autoScroll.stopForInteraction()
                Log.d("FullScreen", "down")
                toHide = true
            }
            MotionEvent.ACTION_UP -> {
                if(toHide){
                    Log.d("FullScreen", "up")
                    if(isFullScreen){
                        header.setVisibility(View.GONE)
                        footer.setVisibility(View.GONE)
                        setFloatingControlsVisible(false)
                        isFullScreen = false
                    }else{
                        header.setVisibility(View.VISIBLE)
                        // The footer stays hidden in both states; only the header and floating
                        // controls follow the toggle.
                        footer.setVisibility(View.GONE)
                        setFloatingControlsVisible(true)
                        isFullScreen = true
                    }
                }
            }
            else -> {
                Log.d("FullScreen", "move")
                toHide = false
            }
        }
        return false
    }

    private fun onCommentsClick(){
        openCommentsOrLogin()
    }

    // Subscribers read any chapter; otherwise the chapter must be owned, free, or unlocked.
    private fun onNextChapterClick(){
        if(currentChapter >= lastChapter){
            return
        }
        // Cleared before each switch and set again elsewhere, this blocks repeated taps from
        // skipping chapters while one is still loading.
        if(!readyToChangeChapter){
            return
        }
        // A logged-in user's subscription state is unknown until fetched, so the target chapter is
        // parked and the fetch is expected to resume it.
        if(Constants.isLogin() && !subscriptionResolved){
            pendingSubscriptionChapter = currentChapter + 1
            getSubScribe(queue)
            return
        }
        if (currentSubInfo != null && Constants.isStillActive(currentSubInfo!!.expireDate)) {
            readyToChangeChapter = false
            progressDialog.show()
            currentChapter+=1
            setDetail(currentChapter)
            // For example, moving from chapter 2 of 10 shows "3 / 10".
            ficPageNum.text = "$currentChapter / $lastChapter"
            checkOrGetFile(queue, currentSeason, currentChapter)
        } else {
            // Needs the season detail to be loaded; if the target chapter is not in the list, the
            // tap does nothing.
            val chapter = currentDetail!!.chapterHead.find { it.chapterId == currentChapter + 1 }
            if(chapter!=null){
                if(chapter.isOwner){
                    readyToChangeChapter = false
                    progressDialog.show()
                    currentChapter+=1
                    setDetail(currentChapter)
                    ficPageNum.text = "$currentChapter / $lastChapter"
                    checkOrGetFile(queue, currentSeason, currentChapter)
                }else if(chapter.keyPrice == 0){
                    if(Constants.isLogin()){
                        buyChapter(queue, chapter)
                    }else{
                        readyToChangeChapter = false
                        progressDialog.show()
                        currentChapter+=1
                        setDetail(currentChapter)
                        ficPageNum.text = "$currentChapter / $lastChapter"
                        getGuestFictionToken(queue)
                    }
                }else if(Constants.isLogin()){
                    showDialogUnlock(chapter)
                }else{
                    launchLogin("open_chapter", chapter.chapterId)
                }
            }
        }
    }

    private fun onPrevChapterClick(){
        // Chapters are numbered from 1, so there is nothing before chapter 1.
        if(currentChapter <= 1){
            return
        }
        if(!readyToChangeChapter){
            return
        }
        if(Constants.isLogin() && !subscriptionResolved){
            pendingSubscriptionChapter = currentChapter - 1
            getSubScribe(queue)
            return
        }
        if (currentSubInfo != null && Constants.isStillActive(currentSubInfo!!.expireDate)) {
            readyToChangeChapter = false
            progressDialog.show()
            currentChapter-=1
            setDetail(currentChapter)
            ficPageNum.text = "$currentChapter / $lastChapter"
            checkOrGetFile(queue, currentSeason, currentChapter)
        } else {
            val chapter = currentDetail!!.chapterHead.find { it.chapterId == currentChapter - 1 }
            if(chapter!=null){
                if(chapter.isOwner){
                    readyToChangeChapter = false
                    progressDialog.show()
                    currentChapter-=1
                    setDetail(currentChapter)
                    ficPageNum.text = "$currentChapter / $lastChapter"
                    checkOrGetFile(queue, currentSeason, currentChapter)
                }else if(chapter.keyPrice == 0){
                    if(Constants.isLogin()){
                        buyChapter(queue, chapter)
                    }else{
                        readyToChangeChapter = false
                        progressDialog.show()
                        currentChapter-=1
                        setDetail(currentChapter)
                        ficPageNum.text = "$currentChapter / $lastChapter"
                        getGuestFictionToken(queue)
                    }
                }else if(Constants.isLogin()){
                    showDialogUnlock(chapter)
                }else{
                    launchLogin("open_chapter", chapter.chapterId)
                }
            }
        }
    }

    private fun onBackClick(){
        autoScroll.stop()
        finish()
    }

    private fun onCloseChapterListClick(){
        chapterFg.visibility = View.GONE
        chapterListOpen = false
        setFloatingControlsVisible(true)
    }

    private fun onOpenChapterListClick(){
        // Auto-scroll is stopped, not paused; closing the list does not restart it.
        autoScroll.stop()
        chapterFg.visibility = View.VISIBLE
        chapterListOpen = true
        setFloatingControlsVisible(false)
    }

    private fun onAutoScrollClick(){
        autoScroll.startOrIncreaseSpeed()
        renderChrome()
    }

    private fun onBookmarkClick(){
        if(!Constants.isLogin()){
            launchLogin("bookmark", currentChapter)
            return
        }
        // Set before the login-only request so the reader is marked as changed even when no
        // bookmark call follows.
        Constants.isChangeInReader = true
        if(canBookMark){
            // Cleared before the request so further taps are ignored until bookmarking is enabled
            // again.
            canBookMark = false
            if(currentBookMarkData!=null){
                DataMemorial.clearBookmarkScrollPosition(this, currentSeason, currentChapter)
                // Every bookmark record for this chapter is removed, and its saved scroll position
                // is cleared as well.
                removeBookMark(queue, currentBookMarkRecords.map { it.bookId })
            }else if(currentDetail!=null && currentChapterHead!=null){
                setBookMark(queue, currentDetail!!, currentChapterHead!!)
            }
        }
    }

    private fun onLikeClick(){
        if(Constants.isLogin()){
            setLike(queue, currentSeason, currentChapter)
            return
        }
        launchLogin("like", currentChapter)
    }

    private fun onLikeLabelClick(){
        // The label goes through the button's own click path, so the login check and like request
        // stay in one place.
        ficReadLike.performClick()
    }

    private fun onCommentsLabelClick(){
        binding.ficReadMentBtn.performClick()
    }

    private fun onShareClick(){
        shareCurrentSeason()
    }

    private fun onScrollTopClick(){
        ficWebView.scrollTo(0, 0)
        // The tracked offset is reset here so the chrome renders for the top at once instead of
        // waiting for a scroll callback.
        readerScrollY = 0
        renderChrome()
    }

}
