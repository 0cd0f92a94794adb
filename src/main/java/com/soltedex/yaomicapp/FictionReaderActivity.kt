package com.soltedex.yaomicapp

import android.app.ProgressDialog
import android.os.Handler
import android.os.Looper
import android.view.View
import android.webkit.WebView
import android.widget.ImageButton
import android.widget.LinearLayout
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView
import com.android.billingclient.api.PurchasesUpdatedListener
import com.android.volley.RequestQueue
import com.google.firebase.analytics.FirebaseAnalytics
import com.google.gson.Gson
import com.soltedex.yaomicapp.data.ChapterBonusRepository
import com.soltedex.yaomicapp.databinding.ActivityFictionReaderBinding
import com.soltedex.yaomicapp.model.BookMarkData
import com.soltedex.yaomicapp.model.ChapterBonusCoinItem
import com.soltedex.yaomicapp.model.ChapterBonusPromotion
import com.soltedex.yaomicapp.model.ChapterHead
import com.soltedex.yaomicapp.model.SeasonDetail
import com.soltedex.yaomicapp.model.SubscribeInfo
import com.soltedex.yaomicapp.model.TitleDetail
import java.io.File

/** Full-screen WebView reader for fiction chapters. */
class FictionReaderActivity : AppCompatActivity(), PurchasesUpdatedListener {

    /** Chapter request currently being loaded. */
    private var activeChapterRequest: ChapterRequest? = null

    /** Extracted chapter directory. */
    private var activeFictionDirectory: File? = null

    /**
     * Reading this before it is assigned throws UninitializedPropertyAccessException.
     */
    private lateinit var binding: ActivityFictionReaderBinding
    /**
     * Reading this before it is assigned throws UninitializedPropertyAccessException.
     */
    private lateinit var autoScroll: ReaderAutoScrollController

    /** Chapter WebView */
    private var ficWebView: WebView? = null
    private var contentText: TextView? = null

    /** Bottom chrome */
    private var ficPrevChapter: ImageButton? = null
    private var ficNextChapter: ImageButton? = null
    private var ficReadSettings: ImageButton? = null

    /** Top chrome */
    private var ficReadBook: ImageButton? = null
    private var ficReadChapterBtn: ImageButton? = null

    /** Bottom chapter label */
    private var ficReadChapter: TextView? = null

    private var ficReadTitle: TextView? = null
    private var ficReadTitle2: TextView? = null

    /** Page number */
    private var ficPageNum: TextView? = null

    /** Comment and like controls */
    private var ficReadMentNum: TextView? = null
    private var ficReadLikeNum: TextView? = null
    private var ficReadLike: ImageButton? = null
    private var isLike = false

    /**
     * Like state:
     *  - likeMutationInFlight: blocks repeated taps while a like change is running
     *  - likeCount/commentCount: local counters
     */
    private var likeMutationInFlight = false
    private var likeCount = 0
    private var commentCount = 0

    private var ficReadChapterHeader: ImageButton? = null

    /**
     * The reader starts in full-screen mode.
     */
    private var isFullScreen = true

    var canBookMark = true

    /**
     * Whether switching chapters is currently allowed.
     */
    var readyToChangeChapter = true

    val gson: Gson = Gson()

    /**
     * This is bound when the instance is constructed. The non-null assertion throws if that thread
     * has no Looper.
     */
    private val hideHandler = Handler(Looper.myLooper()!!)

    private var zipPass = ""

    /**
     * Text zoom (%)
     */
    private var zoomSize: Int = 90
    private var colorMode: Int = 1
    /**
     * Parallel to fontSizeLabels, so both arrays must keep the same length and be indexed
     * together. Each zoom is the label over a 16 base, rounded: 21 / 16 = 131.25, giving 131.
     */
    private val fontZoomSteps = intArrayOf(88, 100, 113, 131, 150, 175, 200)
    /**
     * Index by fontStepIndex, which stays within 0 to 6 for these seven entries.
     */
    private val fontSizeLabels = intArrayOf(14, 16, 18, 21, 24, 28, 32)
    /**
     * Step 0 pairs 88% zoom with the 14 label.
     */
    private var fontStepIndex: Int = 0

    /**
     * Chapter numbers start at 1, not 0.
     */
    private var lastChapter: Int = 1

    /** Current chapter number */
    private var currentChapter: Int = 1

    /** Current season ID */
    private var currentSeason: String = "SH202103310000000022"

    private var content: String = ""

    private var toTop = true

    /** Current bookmark records for this season */
    private var currentBookMarkRecords: List<BookMarkData> = listOf()

    /** Current product ID */
    private var currentProduct: String = ""
    var buyResult: String = ""

    private var firebaseAnalytics: FirebaseAnalytics? = null
    private var queue: RequestQueue? = null
    private var progressDialog: ProgressDialog? = null

    private var currentBookMarkData: BookMarkData? = null

    private var currentTitle: TitleDetail? = null

    /** Full season detail. */
    private var currentDetail: SeasonDetail? = null
    private var currentSubInfo: SubscribeInfo? = null

    /** Current chapter head */
    private var currentChapterHead: ChapterHead? = null

    private var dialogFragment: UnlockTabFragment? = null

    private var chapterBonusRepository: ChapterBonusRepository? = null
    private var chapterBonusPromotion: ChapterBonusPromotion? = null
    private var chapterBonusItems: List<ChapterBonusCoinItem> = listOf()
    private var chapterMarkup: String = ""
    private var chapterCompleteLogged = false
    private var chapterGeneration = 0

    /**
     * Null means no bookmark scroll position is waiting to be applied.
     */
    private var pendingBookmarkScrollY: Int? = null

    /** Floating reaction buttons */
    private var floatingReactions: View? = null
    private var floatingLike: ImageButton? = null
    private var floatingComment: ImageButton? = null
    private var floatingShare: ImageButton? = null
    private var floatingLikeCount: TextView? = null
    private var floatingCommentCount: TextView? = null
    private var floatingTop: ImageButton? = null

    /**
     * Volatile makes a write from one thread visible to reads on other threads without locking.
     */
    @Volatile
    private var toHide = false

    // ──────────────── Reader settings panel ────────────────

    private var readerScrollY = 0
    private var readerSettingsPanel: View? = null
    private var readerThemeWhite: View? = null
    private var readerThemeSepia: View? = null
    private var readerThemeBlack: View? = null
    private var readerFontSteps: LinearLayout? = null
    private var readerFontMinus: TextView? = null
    private var readerFontPlus: TextView? = null

    /**
     * Both readiness flags start false until their data has arrived.
     */
    private var seasonDetailReady = false
    private var subscriptionResolved = false
    /**
     * Null means no chapter is waiting to be unlocked.
     */
    private var pendingUnlockChapter: ChapterHead? = null
    /**
     * Null means no chapter is waiting on a subscription result.
     */
    private var pendingSubscriptionChapter: Int? = null
    private var pendingLoginChapterLoad = false
    private var pendingGuestChapterLoad = false
    /**
     * Null means no guest chapter request is held back.
     */
    private var pendingGuestChapterRequest: ChapterRequest? = null

    private var endChapterVisible = false
    private var directUnlockInFlight = false
    private var chapterFg: ConstraintLayout? = null
    private var fullscreenContent: ConstraintLayout? = null
    private var footer: ConstraintLayout? = null
    private var header: ConstraintLayout? = null
    /**
     * Keep this distinct from commentsRequestCode so returned results can be told apart.
     */
    private val loginRequestCode = 7501
    private val commentsRequestCode = 7502

    private var chapterListOpen = false
    private var chapterList: RecyclerView? = null
    private var chromeVisible = true
    private var reactionsVisibleForScroll = true

}
