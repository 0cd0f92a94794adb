package com.soltedex.yaomicapp

import android.app.ProgressDialog
import android.content.res.ColorStateList
import android.view.View
import android.widget.ImageButton
import androidx.appcompat.app.AppCompatActivity
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import com.android.billingclient.api.PurchasesUpdatedListener
import com.android.volley.RequestQueue
import com.soltedex.yaomicapp.adapter.ComicPageAdapter
import com.soltedex.yaomicapp.databinding.ActivityComicReaderBinding
import com.soltedex.yaomicapp.model.ChapterHead
import com.soltedex.yaomicapp.model.SeasonDetail
import com.otaliastudios.zoom.ZoomLayout

@Suppress("DEPRECATION")
class ComicReaderActivity : AppCompatActivity(), PurchasesUpdatedListener {
    private lateinit var binding: ActivityComicReaderBinding
    private lateinit var header: ConstraintLayout
    private lateinit var footer: ConstraintLayout
    private lateinit var comicZoomLayout: ZoomLayout
    private lateinit var comicReadBook: ImageButton
    private lateinit var comicReadLike: ImageButton
    private lateinit var floatingLike: ImageButton
    private lateinit var comicAdapter: ComicPageAdapter
    private lateinit var progressDialog: ProgressDialog
    private var readyToChangeChapter: Boolean = true
    private var toTop: Boolean = true
    private var isFullScreen: Boolean = true
    private var currentDetail: SeasonDetail? = null
    private var currentChapterHead: ChapterHead? = null
    private var seasonDetailReady: Boolean = false
    private var pendingGuestChapterLoad: Boolean = false
    private var pendingGuestChapterRequest: ChapterRequest? = null
    private var activeChapterRequest: ChapterRequest? = null
    private var chapterGeneration: Int = 0
    private var chapterCompleteLogged: Boolean = false
    private lateinit var autoScroll: ReaderAutoScrollController
    private var isChapterContentLoaded: Boolean = false

    private fun requestGuestChapterLoad(
        queue: RequestQueue,
        chapterRequest: ChapterRequest
    ) {
        // Page count comes from currentDetail, so guest loads wait until the season detail is
        // ready; only the latest deferred request is kept.
        if (seasonDetailReady) {
            loadComicPages(chapterRequest, guest = true)
        } else {
            pendingGuestChapterLoad = true
            pendingGuestChapterRequest = chapterRequest
        }
    }

    private fun checkOrGetFile(queue: RequestQueue, seasonId: String, chapterId: Int) {
        loadComicPages(beginChapterRequest(seasonId, chapterId), guest = false)
    }

    private fun beginChapterRequest(seasonId: String, chapterId: Int): ChapterRequest {
        // Each call bumps the generation, so two requests for the same season and chapter never
        // compare equal and only the latest stays active.
        val chapterRequest =
            ChapterRequest(seasonId, chapterId, ++chapterGeneration)
        activeChapterRequest = chapterRequest
        resetEngagementForChapter(chapterId)
        autoScroll.stop()
        comicZoomLayout.moveTo(defaultComicZoom, 0.0f, 0.0f, false)
        binding.comicScrollView.scrollTo(0, 0)
        // Per-chapter state is reset so completion is logged once for each chapter opened.
        chapterCompleteLogged = false
        isChapterContentLoaded = false
        comicAdapter.clearEndChapterCard()
        // Old pages are cleared before the dialog shows so the previous chapter is not visible
        // while the new one loads.
        comicAdapter.replacePages(emptyList())
        comicAdapter.refresh()
        progressDialog.show()
        return chapterRequest
    }

    private fun isActive(chapterRequest: ChapterRequest): Boolean {
        return activeChapterRequest == chapterRequest
    }

    private fun loadComicPages(chapterRequest: ChapterRequest, guest: Boolean) {
        // Requests superseded by a newer beginChapterRequest are dropped here, so a late callback
        // never overwrites the chapter now being shown.
        if (!isActive(chapterRequest)) return
        // A missing detail, an unknown chapter or a count of zero all end as 0 and show the load
        // error instead of an empty reader.
        val pageCount = currentDetail?.chapterHead
            ?.firstOrNull { it.chapterId == chapterRequest.chapterId }
            ?.pageCount ?: 0
        if (pageCount <= 0) {
            showReaderLoadError()
            return
        }

        toTop = true
        // Guest pages send no cookie; the guest token travels in the URL instead.
        val params = if (guest) emptyMap<String, String>() else mapOf(Constants.COOKIE_SHOT to Constants.appCookie)
        val files = MutableList(pageCount) { pageIndex ->
            val pageNumber = pageIndex + 1
            val url = if (guest) {
                Constants.getGuestComicPage(
                    chapterRequest.seasonId,
                    chapterRequest.chapterId,
                    pageNumber,
                    Constants.guestToken
                )
            } else {
                Constants.getComicPage(chapterRequest.seasonId, chapterRequest.chapterId, pageNumber)
            }
            ComicPageAdapter.ComicPage(url, params)
        }

        comicAdapter.replacePages(files)
        currentDetail?.let {
            YmAnalytics.chapterOpen(
                it.seasonId,
                chapterRequest.chapterId,
                YmAnalytics.contentType(1),
                (currentChapterHead?.keyPrice ?: 0) > 0
            )
        }
        comicAdapter.configureLicenseIntro(
            chapterRequest.seasonId,
            chapterRequest.chapterId,
            Constants.isNetworkAvailable(this)
        )
        comicAdapter.onItemClick = {
            if (isFullScreen) {
                autoScroll.stop()
                header.visibility = View.GONE
                footer.visibility = View.GONE
                setFloatingControlsVisible(false)
                isFullScreen = false
            } else {
                header.visibility = View.VISIBLE
                footer.visibility = View.GONE
                setFloatingControlsVisible(true)
                isFullScreen = true
            }
        }

        // Deferred until after layout so the reset applies to the new pages; the chapter is
        // rechecked because another may have started meanwhile.
        comicZoomLayout.post {
            if (isActive(chapterRequest)) {
                comicZoomLayout.moveTo(defaultComicZoom, 0.0f, 0.0f, false)
                binding.comicScrollView.scrollTo(0, 0)
                updateComicReaderScrollState()
            }
        }
        // Marked loaded before the bookmark restore and the end card update, which run right
        // after.
        isChapterContentLoaded = true
        restoreBookmarkPositionIfReady()
        updateEndChapterCard()
        progressDialog.dismiss()
        readyToChangeChapter = true
    }

    private fun showReaderLoadError() {
        progressDialog.dismiss()
        // Re-enabled on failure too, so the reader can still switch chapters after an error.
        readyToChangeChapter = true
        showDialogSuccess(
            getString(R.string.reader_load_error_title),
            getString(R.string.reader_load_error_body),
            getString(R.string.reader_back)
        )
    }

    private val defaultComicZoom: Float

    private fun checkBookMark(check: Boolean) {
        if (check) {
            comicReadBook.setImageResource(R.drawable.reader_bookmark_filled)
            comicReadBook.background = ContextCompat.getDrawable(this, R.drawable.bg_reader_bookmark_active)
            comicReadBook.imageTintList = ColorStateList.valueOf(ContextCompat.getColor(baseContext, R.color.white))
        } else {
            comicReadBook.setImageResource(R.drawable.reader_bookmark)
            comicReadBook.background = ContextCompat.getDrawable(this, R.drawable.bg_reader_floating_button)
            comicReadBook.imageTintList = ColorStateList.valueOf(ContextCompat.getColor(baseContext, R.color.white))
        }
    }

    private fun checkLike(check: Boolean) {
        if (check) {
            comicReadLike.setImageResource(R.drawable.icon_like)
            floatingLike.background = ContextCompat.getDrawable(this, R.drawable.bg_reader_like_active)
            floatingLike.setImageResource(R.drawable.reader_like_filled)
        } else {
            comicReadLike.setImageResource(R.drawable.v2_icon_love)
            floatingLike.background = ContextCompat.getDrawable(this, R.drawable.bg_reader_floating_button)
            floatingLike.setImageResource(R.drawable.reader_like)
        }
        // Tint applied in both states so the white icon survives the drawable swap.
        floatingLike.imageTintList = ColorStateList.valueOf(ContextCompat.getColor(this, R.color.white))
    }
}
