package com.soltedex.yaomicapp

import android.app.ProgressDialog
import android.os.Handler
import android.os.Looper
import android.view.View
import android.widget.ImageButton
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.view.WindowInsetsControllerCompat
import androidx.recyclerview.widget.RecyclerView
import com.android.billingclient.api.PurchasesUpdatedListener
import com.android.volley.RequestQueue
import com.google.firebase.analytics.FirebaseAnalytics
import com.google.gson.Gson
import com.soltedex.yaomicapp.adapter.ComicPageAdapter
import com.soltedex.yaomicapp.data.ChapterBonusRepository
import com.soltedex.yaomicapp.databinding.ActivityComicReaderBinding
import com.soltedex.yaomicapp.model.BookMarkData
import com.soltedex.yaomicapp.model.ChapterBonusCoinItem
import com.soltedex.yaomicapp.model.ChapterBonusPromotion
import com.soltedex.yaomicapp.model.ChapterHead
import com.soltedex.yaomicapp.model.SeasonDetail
import com.soltedex.yaomicapp.model.SubscribeInfo
import com.soltedex.yaomicapp.model.TitleDetail
import com.otaliastudios.zoom.ZoomLayout

/**
 * Play Billing sends purchase results to this activity through onPurchasesUpdated.
 */
class ComicReaderActivity : AppCompatActivity(), PurchasesUpdatedListener {

    /**
     * Each lateinit property must be assigned before its first read, or Kotlin throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var binding: ActivityComicReaderBinding
    private lateinit var queue: RequestQueue
    private lateinit var windowInsetsController: WindowInsetsControllerCompat
    private lateinit var firebaseAnalytics: FirebaseAnalytics

    private lateinit var header: ConstraintLayout
    private lateinit var footer: ConstraintLayout
    private lateinit var chapterFg: ConstraintLayout
    private lateinit var comicReadTitle: TextView
    private lateinit var comicReadTitle2: TextView
    private lateinit var comicReadChapter: TextView    //チャプタ表示
    private lateinit var comicReadBook: ImageButton     //ブックマーク
    private lateinit var comicReadMentNum: TextView         //メント数
    private lateinit var comicReadLike: ImageButton         //好き
    private lateinit var comicReadLikeNum: TextView
    private lateinit var comicReadChapterHeader: ImageButton
    private lateinit var comicReadChapterBtn: ImageButton      //チャプタメニューボタン
    private lateinit var comicZoomLayout: ZoomLayout
    private lateinit var chapterList: RecyclerView              //チャプタリスト
    private lateinit var comicContent: RecyclerView
    private lateinit var comicAdapter: ComicPageAdapter

    private lateinit var comicPageNum: TextView

    private lateinit var progressDialog: ProgressDialog
    private lateinit var fullscreenContent: ConstraintLayout
    private lateinit var floatingTop: ImageButton
    private lateinit var floatingComment: ImageButton
    private lateinit var comicPrevChapter: ImageButton
    private lateinit var comicNextChapter: ImageButton
    private lateinit var floatingReactions: View
    private lateinit var floatingLike: ImageButton
    private lateinit var floatingLikeCount: TextView
    private lateinit var floatingCommentCount: TextView
    private lateinit var floatingShare: ImageButton
    private lateinit var autoScroll: ReaderAutoScrollController

    /**
     * Both chapter counters start at 1 until a chapter is loaded.
     */
    private var lastChapter = 1
    private var currentChapter = 1
    private var currentDetail: SeasonDetail? = null
    /**
     * Starting season until a different one is assigned.
     */
    private var currentSeason = "SH202103310000000022"
    private var currentTitle: TitleDetail? = null
    private var currentSubInfo: SubscribeInfo? = null
    private var currentChapterHead: ChapterHead? = null
    private var currentBookMarkRecords: List<BookMarkData> = emptyList()
    private var currentBookMarkData: BookMarkData? = null
    private var pendingBookmarkScrollY: Int? = null
    private var orientation = 1
    private var currentProduct = ""
    private var isFullScreen = true
    val gson = Gson()


    var canBookMark: Boolean = true
    var readyToChangeChapter = true
    private var chapterBonusItems: List<ChapterBonusCoinItem> = emptyList()
    private var chapterBonusPromotion: ChapterBonusPromotion? = null
    private var pendingUnlockChapter: ChapterHead? = null
    private var pendingSubscriptionChapter: Int? = null
    private var directUnlockChapterId: Int? = null
    private var directUnlockInFlight = false
    private var pendingLoginChapterLoad = false
    private var pendingGuestChapterLoad = false
    private var pendingGuestChapterRequest: ChapterRequest? = null
    private var activeChapterRequest: ChapterRequest? = null
    private var chapterGeneration = 0
    private var seasonDetailReady = false
    private var subscriptionResolved = false
    private var isChapterContentLoaded = false
    private var chapterCompleteLogged = false
    private lateinit var chapterBonusRepository: ChapterBonusRepository
    private var toTop = true
    private var isLike = false
    private var likeCount = 0
    private var likeMutationInFlight = false
    private var commentCount = 0
    private var chapterListOpen = false
    private var endChapterVisible = false
    private var dialogFragment: UnlockTabFragment? = null
    private var chromeVisible = true
    private var reactionsVisibleForScroll = true
    /**
     * The request codes must stay distinct so that results coming back from the login and comments
     * screens can be told apart.
     */
    private val loginRequestCode = 7401
    private val commentsRequestCode = 7402
    private var toHide = false
    private var readerScrollY = 0
    private var pageLayoutRefreshScheduled = false
    /**
     * In ZoomLayout a zoom of 1.0 means the content is shown at its normal, unscaled size.
     */
    private val defaultComicZoom = 1.0f
    /**
     * Bound to the main looper, so the hide runnable always runs on the UI thread, where the
     * window insets can be changed.
     */
    private val systemBarAutoHideHandler = Handler(Looper.getMainLooper())
    /**
     * One stored instance, so the same object can be passed to removeCallbacks to cancel a pending
     * hide before it fires.
     */
    private val hideSystemBarsRunnable = Runnable { hideSystemBars() }

    internal var buyResult: String = ""

}
