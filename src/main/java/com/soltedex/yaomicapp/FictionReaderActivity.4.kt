package com.soltedex.yaomicapp

import android.app.ProgressDialog
import android.content.Intent
import android.util.Log
import android.webkit.WebView
import android.widget.TextView
import android.widget.Toast
import androidx.appcompat.app.AppCompatActivity
import com.android.billingclient.api.PurchasesUpdatedListener
import com.android.volley.RequestQueue
import com.soltedex.yaomicapp.model.BookMarkData
import com.soltedex.yaomicapp.model.ChapterHead
import com.soltedex.yaomicapp.model.SeasonDetail
import com.soltedex.yaomicapp.model.SubscribeInfo
import com.soltedex.yaomicapp.model.TitleDetail
import java.io.File

/**
 * The fiction reader: renders the chapter markup extracted from the chapter zip in a
 * WebView and shows likes / bookmark / comments / auto-scroll.
 */
class FictionReaderActivity : AppCompatActivity(), PurchasesUpdatedListener {

    private lateinit var queue: RequestQueue
    private lateinit var ficWebView: WebView
    private lateinit var floatingLikeCount: TextView
    private lateinit var floatingCommentCount: TextView
    private lateinit var ficReadLikeNum: TextView
    private lateinit var ficReadMentNum: TextView
    private lateinit var ficPageNum: TextView

    private lateinit var progressDialog: ProgressDialog

    private var currentTitle: TitleDetail? = null
    private var currentDetail: SeasonDetail? = null
    private var currentChapterHead: ChapterHead? = null

    private var currentSeason: String = ""
    private var currentChapter = 0
    private var lastChapter = 0

    private var isLike = false
    private var likeMutationInFlight = false
    /** Like count shown in the reader. [isLike] is the authenticated user's state. */
    private var likeCount = 0
    /** Comment count shown in the reader. */
    private var commentCount = 0

    private var currentBookMarkData : BookMarkData ?= null
    private var pendingBookmarkScrollY: Int? = null
    private var currentBookMarkRecords: List<BookMarkData> = listOf()
    private var currentSubInfo : SubscribeInfo ?= null
    private var pendingLoginChapterLoad = false
    private var pendingGuestChapterLoad = false
    private var pendingGuestChapterRequest: ChapterRequest? = null
    private var pendingSubscriptionChapter: Int? = null
    private var pendingUnlockChapter: ChapterHead? = null
    private var seasonDetailReady = false
    private var subscriptionResolved = false

    private var chapterMarkup = ""
    private var readerScrollY = 0
    private var toTop = false
    private lateinit var autoScroll: ReaderAutoScrollController
    private val loginRequestCode = 8808
    private val commentsRequestCode = 8809

    private var readyToChangeChapter = true

    /**
     * Equality covers all three fields, so a callback holding an older generation for the same
     * season and chapter no longer matches the active request.
     */
    private data class ChapterRequest(val seasonId: String, val chapterId: Int, val generation: Int)

    private var chapterGeneration = 0
    private var activeChapterRequest: ChapterRequest? = null
    private var activeFictionDirectory: File? = null
    private var chapterCompleteLogged = false

    private fun loadInitialReaderData() {
        // The chapter load itself waits for the season detail when it has not arrived yet.
        getSubScribe(queue)
        getBookMark(queue, currentSeason, currentChapter)
        getLike(queue, currentSeason, currentChapter)
        getMent(queue, currentSeason, currentChapter)
        requestLoginChapterLoad(queue, currentSeason, currentChapter)
    }

    private fun requestLoginChapterLoad(queue: RequestQueue, seasonId: String, chapterId: Int) {
        if (seasonDetailReady) {
            loadAuthenticatedChapter(queue, chapterId)
        } else {
            pendingLoginChapterLoad = true
        }
    }

    private fun launchLogin(action: String, chapter: Int) {
        val intent = Intent(this, LoginActivity::class.java)
        intent.putExtra("loginReturnCaller", "reader")
        intent.putExtra("loginReturnAction", action)
        intent.putExtra("loginReturnSeasonId", currentSeason)
        intent.putExtra("loginReturnChapterId", chapter)
        intent.putExtra(
            "loginReturnContentType",
            currentTitle?.type ?: currentChapterHead?.type ?: 0
        )
        startActivityForResult(intent, loginRequestCode)
    }

    private fun openCommentsOrLogin() {
        if (!Constants.isLogin()) {
            launchLogin("comment", currentChapter)
            return
        }
        val intent = Intent(this, SoloWebview2Activity::class.java)
        intent.putExtra("pageType", "url-no-head")
        intent.putExtra(
            "url",
            Constants.WEBVIEW_CHAP_MENT() + "?seasonId=" + currentSeason + "&chapId=" + currentChapter,
        )
        startActivityForResult(intent, commentsRequestCode)
    }

    private fun renderEngagement() {
        ficReadLikeNum.text = likeCount.toString()
        floatingLikeCount.text = likeCount.toString()
        ficReadMentNum.text = commentCount.toString()
        floatingCommentCount.text = commentCount.toString()
        checkLike(isLike)
        // The page may hold its own counters. They are updated only once chapter markup is loaded,
        // and the values are Ints, so nothing but digits is put into the script.
        if (::ficWebView.isInitialized && chapterMarkup.isNotBlank()) {
            ficWebView.evaluateJavascript(
                "(function(){var l=document.getElementById('eoc-like-count');" +
                    "var c=document.getElementById('eoc-comment-count');" +
                    "if(l)l.textContent='$likeCount';if(c)c.textContent='$commentCount';})();",
                null
            )
        }
    }

    private fun resetEngagementForChapter(chapterId: Int) {
        currentBookMarkData = null
        currentBookMarkRecords = listOf()
        pendingBookmarkScrollY =
            DataMemorial.readBookmarkScrollPosition(this, currentSeason, chapterId)
        checkBookMark(false)
        likeMutationInFlight = false
        isLike = false
        // Shows the count from the season detail until getLike answers; 0 when the chapter is not
        // listed.
        likeCount = currentDetail?.chapterHead?.firstOrNull { it.chapterId == chapterId }?.likeCount ?: 0
        commentCount = 0
        renderEngagement()
        if (Constants.isLogin()) {
            // Without the season detail these fetches are skipped, and the counters keep their
            // reset values.
            if (!seasonDetailReady) return
            getBookMark(queue, currentSeason, chapterId)
            getLike(queue, currentSeason, chapterId)
            getMent(queue, currentSeason, chapterId)
        } else {
            // Guests only fetch the comment count.
            if (!seasonDetailReady) return
            getMent(queue, currentSeason, chapterId)
        }
    }

    private fun restoreBookmarkPositionAfterContentLoad() {
        if (pendingBookmarkScrollY == null || chapterMarkup.isBlank()) return
        // The delay lets the WebView lay out the content first. Both checks run again because a
        // chapter change during the delay can clear the markup or swap the stored position.
        ficWebView.postDelayed({
            val targetScrollY = pendingBookmarkScrollY ?: return@postDelayed
            if (chapterMarkup.isBlank()) return@postDelayed
            ficWebView.scrollTo(0, targetScrollY)
            readerScrollY = targetScrollY
            // Cleared so the saved position is applied once per chapter and later scrolling is
            // left alone.
            pendingBookmarkScrollY = null
            renderChrome()
        }, 250)
    }

    private fun loadAuthenticatedChapter(queue: RequestQueue, targetChapterId: Int) {
        val targetHead = currentDetail?.chapterHead?.firstOrNull { it.chapterId == targetChapterId }
        when (SubscriptionAccessPolicy.decide(
            subscriptionResolved = subscriptionResolved,
            subscription = currentSubInfo,
            isOwner = targetHead?.isOwner == true,
            keyPrice = targetHead?.keyPrice ?: 0,
        )) {
            SubscriptionAccessDecision.WAIT_FOR_SUBSCRIPTION -> {
                pendingSubscriptionChapter = targetChapterId
                return
            }
            SubscriptionAccessDecision.SHOW_UNLOCK -> {
                // Kept pending when the title or chapter head is missing, because the unlock
                // dialog needs both.
                pendingUnlockChapter = targetHead
                if (currentTitle != null && targetHead != null) {
                    pendingUnlockChapter = null
                    showDialogUnlock(targetHead)
                }
                return
            }
            SubscriptionAccessDecision.ALLOW -> Unit
        }

        pendingSubscriptionChapter = null
        pendingUnlockChapter = null
        val stillActive = currentSubInfo?.let { Constants.isStillActive(it.expireDate) } == true
        // A different chapter that is not owned, has keyPrice 0 and no active subscription goes
        // through buyChapter instead of loading directly.
        if (
            targetChapterId != currentChapter &&
            targetHead != null &&
            !targetHead.isOwner &&
            targetHead.keyPrice == 0 &&
            !stillActive
        ) {
            buyChapter(queue, targetHead)
        } else {
            // Reloading the current chapter skips the progress dialog and page counter update and
            // only fetches the file.
            if (targetChapterId != currentChapter) {
                // Chapter changes stay blocked until loadData finishes or fails.
                readyToChangeChapter = false
                progressDialog.show()
                currentChapter = targetChapterId
                setDetail(currentChapter)
                ficPageNum.text = "$currentChapter / $lastChapter"
            }
            checkOrGetFile(queue, currentSeason, currentChapter)
        }
    }

    private fun requestGuestChapterLoad(queue: RequestQueue, request: ChapterRequest) {
        if (seasonDetailReady) {
            getGuestZipPass(queue, request)
        } else {
            // The request is stored so that the guest load runs with the same generation once the
            // season detail arrives.
            pendingGuestChapterLoad = true
            pendingGuestChapterRequest = request
        }
    }

    /**
     * Starts a new chapter request and clears the previous chapter's state before
     * waiting for network or extraction.
     */
    private fun beginChapterRequest(seasonId: String, chapterId: Int): ChapterRequest {
        // Bumped on every request, so reopening the same chapter still yields a new request and
        // earlier in-flight results are rejected by isActive.
        chapterGeneration += 1
        val request = ChapterRequest(seasonId, chapterId, chapterGeneration)
        activeChapterRequest = request
        resetEngagementForChapter(chapterId)
        autoScroll.stop()
        chapterCompleteLogged = false
        chapterMarkup = ""
        readerScrollY = 0
        ficWebView.scrollTo(0, 0)
        // Removes the previous chapter's extracted files before the new request gets a folder.
        activeFictionDirectory?.deleteRecursively()
        activeFictionDirectory = null
        // Blank the page while the next chapter loads.
        ficWebView.loadDataWithBaseURL(null, "", "text/html", "UTF-8", null)
        progressDialog.show()
        return request
    }

    private fun isActive(request: ChapterRequest): Boolean = activeChapterRequest == request

    /**
     * The generation in the name keeps each load in its own folder; for season "S1", chapter 3,
     * generation 2 this is "S1_f_3_2", with archive "S1_f_3_2.zip".
     */
    private fun chapterDirectory(request: ChapterRequest): File {
        return File(
            filesDir,
            "${request.seasonId}_f_${request.chapterId}_${request.generation}"
        )
    }

    private fun chapterArchive(request: ChapterRequest): String {
        return "${request.seasonId}_f_${request.chapterId}_${request.generation}.zip"
    }

    private fun loadData(request: ChapterRequest) {
        // Results for a request that a later beginChapterRequest replaced are dropped here.
        if (!isActive(request)) return
        toTop = true

        // The open event is logged only when the season detail is present.
        currentDetail?.let {
            YmAnalytics.chapterOpen(
                seasonId = it.seasonId,
                chapterId = request.chapterId,
                contentType = YmAnalytics.contentType(0),
                isPaidContent = (currentChapterHead?.keyPrice ?: 0) > 0,
            )
        }

        chapterCompleteLogged = false
        val file = chapterDirectory(request)
        activeFictionDirectory = file
        Log.d("zipfic", file.path)
        val files = file.listFiles()
        // listFiles returns null when the folder is missing, so a missing or empty folder both end
        // in the load error dialog.
        if (files != null && files.isNotEmpty()) {
            // Only the first entry is read, and listFiles does not promise any order.
            val file1 = file.listFiles()?.get(0)
            if (file1 != null) {
                val raw = file1.bufferedReader().use { it.readText() }
                // The full STYLE attribute has to be removed before "Georgia" is replaced, or the
                // attribute would no longer match and would stay in the markup.
                chapterMarkup = raw
                    .replace("STYLE=\"text-align:Justify;font-family:Georgia;font-style:normal;font-weight:normal;font-size:16;color:#000000;\"", "")
                    .replace("Georgia", "BaiJamjuree")
                    .replace("text-align:Center", "text-align:Center;text-indent:0px")
                renderFictionContent(true)
                progressDialog.dismiss()
                readyToChangeChapter = true
            } else {
                Toast.makeText(
                    baseContext,
                    resources.getString(R.string.fic_error_not_found),
                    Toast.LENGTH_SHORT
                ).show()
                progressDialog.dismiss()
                readyToChangeChapter = true
            }
        } else {
            progressDialog.dismiss()
            showDialogSuccess(
                getString(R.string.reader_load_error_title),
                getString(R.string.reader_load_error_body),
                getString(R.string.reader_back)
            )
        }
    }

}
