package com.soltedex.yaomicapp

import android.app.Activity
import android.app.Dialog
import android.app.ProgressDialog
import android.content.Intent
import android.content.res.ColorStateList
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.util.Log
import android.view.Gravity
import android.view.MotionEvent
import android.view.View
import android.view.Window
import android.webkit.JavascriptInterface
import android.webkit.WebView
import android.webkit.WebViewClient
import android.widget.ImageButton
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import android.widget.Toast
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.AppCompatButton
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.core.view.WindowCompat
import androidx.core.view.isVisible
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.android.billingclient.api.BillingClient
import com.android.billingclient.api.BillingFlowParams
import com.android.billingclient.api.BillingResult
import com.android.billingclient.api.Purchase
import com.android.billingclient.api.PurchasesUpdatedListener
import com.android.billingclient.api.QueryProductDetailsParams
import com.android.volley.NetworkResponse
import com.android.volley.ParseError
import com.android.volley.Request
import com.android.volley.RequestQueue
import com.android.volley.Response
import com.android.volley.VolleyError
import com.android.volley.toolbox.StringRequest
import com.android.volley.toolbox.Volley
import com.google.firebase.analytics.FirebaseAnalytics
import com.google.firebase.analytics.ktx.analytics
import com.google.firebase.ktx.Firebase
import com.google.gson.Gson
import com.soltedex.yaomicapp.adapter.ChapterAdapter
import com.soltedex.yaomicapp.data.ChapterBonusLoadState
import com.soltedex.yaomicapp.data.ChapterBonusPolicy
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
import java.io.FileOutputStream
import java.time.Instant
import java.time.LocalDate
import java.time.format.DateTimeFormatter
import kotlin.math.abs
import net.lingala.zip4j.ZipFile
import org.json.JSONObject
import org.json.JSONTokener

/** Full-screen WebView reader for fiction chapters. */
class FictionReaderActivity : AppCompatActivity(), PurchasesUpdatedListener {

    /** Chapter request currently being loaded. */
    private var activeChapterRequest: ChapterRequest? = null

    /** Extracted chapter directory. */
    private var activeFictionDirectory: File? = null

    private lateinit var binding: ActivityFictionReaderBinding
    /**
     * Created in onCreate with the WebView, the auto button, the window, the speeds 14, 30 and 60
     * and the speed label; it is stopped on any touch-down, chapter change, font or theme change,
     * opening the chapter list, pause and destroy.
     */
    private lateinit var autoScroll: ReaderAutoScrollController

    /** Chapter WebView */
    private lateinit var ficWebView: WebView
    private var contentText: TextView? = null

    /** Bottom chrome */
    private lateinit var ficPrevChapter: ImageButton
    private lateinit var ficNextChapter: ImageButton
    private lateinit var ficReadSettings: ImageButton

    /** Top chrome */
    private lateinit var ficReadBook: ImageButton
    private lateinit var ficReadChapterBtn: ImageButton

    /** Bottom chapter label */
    private lateinit var ficReadChapter: TextView

    /**
     * Both title views receive the season name in setDetail.
     */
    private lateinit var ficReadTitle: TextView
    private lateinit var ficReadTitle2: TextView

    /** Page number */
    private lateinit var ficPageNum: TextView

    /** Comment and like controls */
    private lateinit var ficReadMentNum: TextView
    private lateinit var ficReadLikeNum: TextView
    private lateinit var ficReadLike: ImageButton
    /**
     * Like state of the current chapter: reset to false for each chapter, then set from the
     * getLike and setLike answers and drawn by checkLike.
     */
    private var isLike = false

    /**
     * Like state:
     *  - likeMutationInFlight: blocks repeated taps while a like change is running
     *  - likeCount/commentCount: local counters
     */
    private var likeMutationInFlight = false
    private var likeCount = 0
    private var commentCount = 0

    /**
     * Opens the chapter list, the same as ficReadChapterBtn.
     */
    private lateinit var ficReadChapterHeader: ImageButton

    /**
     * Starts true while the header and floating controls are shown; a tap in onTouch hides them
     * and sets it false, the next tap shows them again and sets it true.
     */
    private var isFullScreen = true

    /**
     * Cleared when a bookmark add or remove starts and set again once its requests have answered,
     * so taps in between are ignored.
     */
    var canBookMark = true

    /**
     * Whether switching chapters is currently allowed.
     */
    var readyToChangeChapter = true

    val gson: Gson = Gson()

    private val hideHandler = Handler(Looper.myLooper()!!)

    /**
     * Password from the last zip-pass answer, trimmed, handed to the extraction of that chapter's
     * archive.
     */
    private var zipPass = ""

    /**
     * Text zoom (%)
     */
    private var zoomSize: Int = 90
    /**
     * Theme index used by readerTheme: 1 white, 2 sepia, 3 black. The stored value goes through
     * normalizeThemeMode first.
     */
    private var colorMode: Int = 1
    /**
     * fontZoomSteps and fontSizeLabels are parallel arrays indexed by fontStepIndex: the zoom
     * percent is what gets saved, the label is the pt size written into the chapter CSS. Index 2,
     * for example, saves 113 and renders text at 18pt.
     */
    private val fontZoomSteps = intArrayOf(88, 100, 113, 131, 150, 175, 200)
    private val fontSizeLabels = intArrayOf(14, 16, 18, 21, 24, 28, 32)
    /**
     * Always a valid index into both font arrays; onCreate snaps it from the stored zoom and
     * selectFontStep rejects any index outside the range.
     */
    private var fontStepIndex: Int = 0

    /**
     * chapterId of the last entry in the season's chapterHead list, set by setDetail; the
     * next-chapter checks stop there.
     */
    private var lastChapter: Int = 1

    /** Current chapter number */
    private var currentChapter: Int = 1

    /** Current season ID */
    private var currentSeason: String = "SH202103310000000022"

    /**
     * Full HTML document last handed to the WebView, end card included.
     */
    private var content: String = ""

    private var toTop = true

    /** Current bookmark records for this season */
    private var currentBookMarkRecords: List<BookMarkData> = listOf()

    /** Current product ID */
    private var currentProduct: String = ""
    /**
     * Cleared before each purchase in buyChapter and parsed as a result code in that purchase's
     * error listener: a non-negative number opens the chapter and "-4" shows the
     * insufficient-coins message.
     */
    var buyResult: String = ""

    private lateinit var firebaseAnalytics: FirebaseAnalytics
    private lateinit var queue: RequestQueue
    /**
     * Shown whenever a chapter load starts and dismissed by loadData or showReaderLoadError.
     */
    private lateinit var progressDialog: ProgressDialog

    /**
     * First bookmark record that matches the current chapter; non-null means the bookmark button
     * removes instead of adds.
     */
    private var currentBookMarkData: BookMarkData? = null

    /**
     * Must be loaded before showDialogUnlock can build its dialog; loadAuthenticatedChapter parks
     * the chapter in pendingUnlockChapter until it arrives.
     */
    private var currentTitle: TitleDetail? = null

    /** Full season detail. */
    private var currentDetail: SeasonDetail? = null
    /**
     * Subscription used for every access check; a chapter is readable without ownership while
     * Constants.isStillActive accepts its expireDate.
     */
    private var currentSubInfo: SubscribeInfo? = null

    /** Current chapter head */
    private var currentChapterHead: ChapterHead? = null

    /**
     * Assigned only when an unlock dialog is shown, so onResume dismisses it inside a try that
     * swallows the uninitialized-property exception.
     */
    private lateinit var dialogFragment: UnlockTabFragment

    /**
     * Shares the activity's Volley queue; its answers fill chapterBonusPromotion and
     * chapterBonusItems, which bonusForChapter reads for the cashback badge and toast.
     */
    private lateinit var chapterBonusRepository: ChapterBonusRepository
    private var chapterBonusPromotion: ChapterBonusPromotion? = null
    private var chapterBonusItems: List<ChapterBonusCoinItem> = listOf()
    /**
     * Cleaned HTML of the extracted chapter. Blank means no chapter content is on screen, which
     * several methods check before re-rendering, scrolling or running JavaScript.
     */
    private var chapterMarkup: String = ""
    /**
     * Guards the chapterComplete analytics event so it is sent once per chapter load.
     */
    private var chapterCompleteLogged = false
    /**
     * Incremented by each beginChapterRequest; it makes two loads of the same chapter distinct
     * requests and is part of the extraction directory name.
     */
    private var chapterGeneration = 0

    /**
     * Scroll offset to restore once the chapter renders, from local storage or the server
     * bookmark; cleared after it is applied.
     */
    private var pendingBookmarkScrollY: Int? = null

    /** Floating reaction buttons */
    private lateinit var floatingReactions: View
    private lateinit var floatingLike: ImageButton
    private lateinit var floatingComment: ImageButton
    private lateinit var floatingShare: ImageButton
    private lateinit var floatingLikeCount: TextView
    private lateinit var floatingCommentCount: TextView
    private lateinit var floatingTop: ImageButton

    @Volatile
    private var toHide = false

    // ──────────────── Reader settings panel ────────────────

    private var readerScrollY = 0
    private lateinit var readerSettingsPanel: View
    private lateinit var readerThemeWhite: View
    private lateinit var readerThemeSepia: View
    private lateinit var readerThemeBlack: View
    /**
     * Rebuilt by updateReaderSettingsPanel with one TextView per font size label.
     */
    private lateinit var readerFontSteps: LinearLayout
    private lateinit var readerFontMinus: TextView
    private lateinit var readerFontPlus: TextView

    /**
     * Set once a season detail answer has been parsed; until then chapter loads and engagement
     * fetches are deferred.
     */
    private var seasonDetailReady = false
    /**
     * Set when a subscription answer has been parsed; logged-in chapter changes wait for it so a
     * subscriber is not shown a lock by mistake.
     */
    private var subscriptionResolved = false
    /**
     * Chapter whose unlock dialog waits for currentTitle; onTitleDetailLoaded shows it when it
     * arrives.
     */
    private var pendingUnlockChapter: ChapterHead? = null
    /**
     * Chapter a logged-in reader tried to open before the subscription was known; getSubScribe
     * replays it.
     */
    private var pendingSubscriptionChapter: Int? = null
    /**
     * Set when a logged-in chapter load was asked for before the season detail; getSeasonDetail
     * replays it for currentChapter.
     */
    private var pendingLoginChapterLoad = false
    /**
     * The guest counterpart: the flag and the request are replayed by getSeasonDetail, and only if
     * that request is still the active one.
     */
    private var pendingGuestChapterLoad = false
    private var pendingGuestChapterRequest: ChapterRequest? = null

    /**
     * True while the end card is on screen; renderChrome hides the floating reactions then.
     */
    private var endChapterVisible = false
    /**
     * Blocks a second end-card purchase while one is running.
     */
    private var directUnlockInFlight = false
    private lateinit var chapterFg: ConstraintLayout
    private lateinit var fullscreenContent: ConstraintLayout
    private lateinit var footer: ConstraintLayout
    private lateinit var header: ConstraintLayout
    /**
     * Request codes matched in onActivityResult: login returns replay the action that needed it,
     * comments returns refresh the comment count.
     */
    private val loginRequestCode = 7501
    private val commentsRequestCode = 7502

    /**
     * While the chapter list is open the floating reactions stay hidden.
     */
    private var chapterListOpen = false
    private lateinit var chapterList: RecyclerView
    private var chromeVisible = true
    /**
     * Scroll-driven part of the floating reactions visibility, recomputed on every scroll and
     * reset to true whenever the chrome is shown.
     */
    private var reactionsVisibleForScroll = true

    /**
     * Identifies one chapter load. As a data class it compares by value, so a request with an
     * older generation never equals the active one even for the same season and chapter.
     */
    private data class ChapterRequest(val seasonId: String, val chapterId: Int, val generation: Int)

    /**
     * Binds the views, restores reader settings and starts loading; it finishes at once when no
     * season id was passed.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        binding = ActivityFictionReaderBinding.inflate(layoutInflater)
        setContentView(binding.root)
        applyBlackSystemBars(binding.root)

        firebaseAnalytics = Firebase.analytics

        /**
         * The season id is trimmed, so an id of only spaces counts as blank and closes the reader
         * below.
         */
        currentSeason = intent.getStringExtra("seasonId")?.trim().orEmpty()
        /**
         * chapId may arrive as any Number or as text; text that is not a number, such as "abc",
         * and a missing extra both fall back to chapter 1.
         */
        currentChapter = when (val raw = intent.extras?.get("chapId")) {
            is Number -> raw.toInt()
            is String -> raw.toIntOrNull() ?: 1
            else -> 1
        }

        // Dùng thông tin gói trong bộ nhớ khi có ngày hết hạn, nếu không thì đọc từ cache.
        val useMemory = Constants.currentSubscriptionExpireDateOrNull() != null
        /**
         * The in-memory subscription is trusted only when it has an expiry date; otherwise the
         * cached copy is read and, if found, written back to Constants.
         */
        currentSubInfo = if (useMemory) Constants.currentSubInfo else null
        if (currentSubInfo == null) {
            currentSubInfo = com.soltedex.yaomicapp.SubscriptionCache.read(this)
        }
        // Đồng bộ lại vào Constants.currentSubInfo
        if (currentSubInfo != null) {
            Constants.currentSubInfo = currentSubInfo!!
        }

        if (currentSeason.isBlank()) {
            Toast.makeText(
                this,
                getString(com.soltedex.yaomicapp.R.string.reader_load_error_body),
                Toast.LENGTH_LONG,
            ).show()
            finish()
            return
        }

        /**
         * The stored zoom is snapped to the nearest step: a stored 90 becomes 88 (index 0), and
         * 120 becomes 113 (index 2) because 113 is 7 away while 131 is 11 away.
         */
        zoomSize = DataMemorial.readZoomSize(this)
        fontStepIndex = nearestFontStep(zoomSize)
        zoomSize = fontZoomSteps[fontStepIndex]
        colorMode = normalizeThemeMode(DataMemorial.readColorMode(this))

        /**
         * Registered so purchase results reach onPurchasesUpdated; onDestroy unregisters it.
         */
        BillingManager.getInstance(this).registerListener(this)
        queue = Volley.newRequestQueue(this)
        chapterBonusRepository = ChapterBonusRepository(queue, gson)
        /**
         * Shown right away and kept up until the first chapter loads or fails.
         */
        progressDialog = ProgressDialog(this).apply {
            setMessage(getString(com.soltedex.yaomicapp.R.string.comic_loading))
            show()
        }
        supportActionBar?.setDisplayHomeAsUpEnabled(true)



        footer =binding.footerFicReder
        header = binding.headerFicReader
        ficPageNum = binding.ficReadPageNum
        ficReadTitle  = binding.ficReadTitle
        ficReadTitle2  = binding.ficTitleTitle2
        ficReadChapter = binding.ficReadChapter
        chapterList = binding.ficChapterList
        chapterFg = binding.chapterFg
        ficWebView = binding.ficWebView
        ficReadBook  = binding.ficReadBook
        ficReadLike = binding.ficReadLikeBtn
        ficReadLikeNum = binding.ficReadLikeNum
        ficReadMentNum  = binding.ficReadMentNum
        ficReadSettings = binding.ficReadSettings
        ficNextChapter = binding.ficNextChapter
        ficPrevChapter = binding.ficPrevChapter
        ficReadChapterBtn = binding.ficReadChapterBtn
        ficReadChapterHeader = findViewById(R.id.fic_read_chapter_header)
        floatingReactions = findViewById(R.id.reader_floating_reactions)
        floatingTop = findViewById(R.id.reader_float_top)
        floatingLike = findViewById(R.id.reader_float_like)
        floatingComment = findViewById(R.id.reader_float_comment)
        floatingShare = findViewById(R.id.reader_float_share)
        floatingLikeCount = findViewById(R.id.reader_float_like_count)
        floatingCommentCount = findViewById(R.id.reader_float_comment_count)

        /**
         * The footer starts hidden, and onTouch keeps it hidden in both tap states.
         */
        footer.visibility = View.GONE
        autoScroll = ReaderAutoScrollController(
            ficWebView,
            findViewById(R.id.fic_read_auto),
            window,
            intArrayOf(14, 30, 60),
            getString(R.string.reader_auto_scroll),
            findViewById(R.id.fic_read_auto_speed),
        )
        setFloatingControlsVisible(true)

        fullscreenContent = binding.fullscreenContent
        readerSettingsPanel = findViewById(R.id.reader_settings_panel)
        readerFontMinus = findViewById(R.id.reader_settings_font_minus)
        readerFontPlus = findViewById(R.id.reader_settings_font_plus)
        readerFontSteps = findViewById(R.id.reader_settings_font_steps)
        readerThemeWhite = findViewById(R.id.reader_settings_theme_white)
        readerThemeSepia = findViewById(R.id.reader_settings_theme_sepia)
        readerThemeBlack = findViewById(R.id.reader_settings_theme_black)
        /**
         * setupReaderSettings must run before applyReaderTheme, which refreshes the settings panel
         * it wires.
         */
        setupReaderSettings()
        applyReaderTheme()
        /**
         * Re-measures the end card once a page finishes loading, since the content height is only
         * known then.
         */
        ficWebView.webViewClient = object : WebViewClient() {
            override fun onPageFinished(view: WebView?, url: String?) {
                updateEndChapterChromeVisibility()
            }
        }
        /**
         * First season detail request; logged-in readers request it again after reLogin below.
         */
        getSeasonDetail(queue, currentSeason, currentChapter)
        /**
         * Zoom stays at 100 because text size comes from the pt size in the injected CSS instead.
         */
        ficWebView.settings.textZoom= 100
        ficWebView.settings.javaScriptEnabled = true
        /**
         * The bridge name must match the YaomicEndChapter calls in the end-card HTML.
         */
        ficWebView.addJavascriptInterface(EndChapterBridge(), "YaomicEndChapter")
        ficWebView.setOnScrollChangeListener{ _,scrollX,scrollY,oldScrollX,oldScrollY-> updateEndChapterChromeVisibility()
        // The comment button only works while the page is scrolled to the very top.
        val enabled = if(scrollY >0)false else true
            binding.ficReadMentBtn.isEnabled = enabled
            onScrollChange(scrollX, scrollY, oldScrollX, oldScrollY)
        }

        ficWebView.setOnTouchListener{view,event->
            when(event.action){
                MotionEvent.ACTION_DOWN->updateEndChapterChromeVisibility()
                MotionEvent.ACTION_MOVE->updateEndChapterChromeVisibility()
                MotionEvent.ACTION_CANCEL, MotionEvent.ACTION_UP->updateEndChapterChromeVisibility()
            }
            // onTouch returns false, which leaves the WebView's own scrolling and clicks working.
            // Each touch phase also recomputes the end-of-chapter chrome.
            onTouch(view, event)
        }



        /**
         * Closes the settings panel first so it does not stay over the comments screen.
         */
        binding.ficReadMentBtn.setOnClickListener {
            if (readerSettingsPanel.isVisible) readerSettingsPanel.visibility = View.GONE
            onCommentsClick()
        }

        ficNextChapter.setOnClickListener {
            onNextChapterClick()
        }

        ficPrevChapter.setOnClickListener {
            onPrevChapterClick()
        }

        // Hides the settings panel, then goes through onBackClick so auto-scroll is stopped before
        // the activity finishes.
        binding.ficReadBack.setOnClickListener{
            if (readerSettingsPanel.isVisible) readerSettingsPanel.visibility = View.GONE
            onBackClick()
        }

        chapterFg.setOnClickListener {
            onCloseChapterListClick()
        }

        ficReadChapterBtn.setOnClickListener {
            onOpenChapterListClick()
        }
        ficReadChapterHeader.setOnClickListener{
            onOpenChapterListClick()
        }






        /**
         * Each press starts auto-scroll or steps it up to the next speed.
         */
        findViewById<ImageButton>(R.id.fic_read_auto).setOnClickListener {
            onAutoScrollClick()
        }

        ficReadBook.setOnClickListener{
            onBookmarkClick()
        }



        ficReadLike.setOnClickListener{

            onLikeClick()

        }

        floatingLike.setOnClickListener { onLikeLabelClick() }
        floatingComment.setOnClickListener {
            if (readerSettingsPanel.isVisible) readerSettingsPanel.visibility = View.GONE
            onCommentsLabelClick()
        }
        floatingShare.setOnClickListener {
            if (readerSettingsPanel.isVisible) readerSettingsPanel.visibility = View.GONE
            onShareClick()
        }
        floatingTop.setOnClickListener { onScrollTopClick() }

        /**
         * Closes the chapter list, like tapping its backdrop.
         */
        binding.ficCloseTitle.setOnClickListener{
            onCloseChapterListClick()
        }
        // Logged-in readers request season detail again once reLogin completes, in addition to the
        // request made earlier in onCreate, and then load their chapter and its reader data.
        if (Constants.isLogin()) {
            Log.d("getGuestToken", "Login in true")
            // After reLogin both the season detail and the reader data are requested; the chapter
            // itself waits for the detail through requestLoginChapterLoad.
            RequestFunction.reLogin(this, queue, Constants.user, Constants.pass) {
                getSeasonDetail(queue, currentSeason, currentChapter)
                loadInitialReaderData()
            }
        } else {
            Log.d("getGuestToken", "not login")
            // Guests get a token first, which also starts the chapter request for currentChapter.
            getGuestFictionToken(queue)
        }

    }

    /**
     * Reaction visibility is computed from the old stored offset before readerScrollY takes the
     * new one; swapping these two lines would compare the offset with itself.
     */
    private fun onScrollChange(scrollX: Int, scrollY: Int, oldScrollX: Int, oldScrollY: Int){
        updateReaderReactionsForScroll(readerScrollY, scrollY)
        readerScrollY = scrollY
        updateEndChapterChromeVisibility()
        renderChrome()
    }

    // A tap (down followed by up without a move) toggles the header and floating controls.
    private fun onTouch(view: View, event: MotionEvent?): Boolean {
        event?:return false
        when(event.action){
            MotionEvent.ACTION_DOWN -> {
                // Any touch-down stops auto-scroll so the reader can take over.
                autoScroll.stopForInteraction()
                Log.d("FullScreen", "down")
                // A touch starts as a possible tap; a move or any other action, or a tap on an
                // end-card button through the bridge, clears it before the finger lifts.
                toHide = true
            }
            MotionEvent.ACTION_UP -> {
                if(toHide){
                    Log.d("FullScreen", "up")
                    if(isFullScreen){
                        // The footer is hidden in both branches; only the header and floating
                        // controls follow the tap.
                        header.setVisibility(View.GONE)
                        footer.setVisibility(View.GONE)
                        setFloatingControlsVisible(false)
                        isFullScreen = false
                    }else{
                        header.setVisibility(View.VISIBLE)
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
        // Stops at the last chapter, and while an earlier change has not finished loading.
        if(currentChapter >= lastChapter){
            return
        }
        if(!readyToChangeChapter){
            return
        }
        // A logged-in reader whose subscription is still unknown only records the target and asks
        // for the subscription; its answer replays the move.
        if(Constants.isLogin() && !subscriptionResolved){
            pendingSubscriptionChapter = currentChapter + 1
            getSubScribe(queue)
            return
        }
        // An active subscription opens the chapter without checking ownership or price.
        if (currentSubInfo != null && Constants.isStillActive(currentSubInfo!!.expireDate)) {
            readyToChangeChapter = false
            progressDialog.show()
            currentChapter+=1
            setDetail(currentChapter)
            ficPageNum.text = "$currentChapter / $lastChapter"
            checkOrGetFile(queue, currentSeason, currentChapter)
        } else {
            // Without a subscription the next chapter's head decides; if no head with that id
            // exists, nothing happens.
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
                    // A priced chapter shows the unlock dialog, or the login screen for guests,
                    // which returns here with the open_chapter action.
                    showDialogUnlock(chapter)
                }else{
                    launchLogin("open_chapter", chapter.chapterId)
                }
            }
        }
    }

    /**
     * Mirrors onNextChapterClick for currentChapter minus one, stopping at chapter 1.
     */
    private fun onPrevChapterClick(){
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

    /**
     * Auto-scroll is stopped before the activity finishes.
     */
    private fun onBackClick(){
        autoScroll.stop()
        finish()
    }

    private fun onCloseChapterListClick(){
        chapterFg.visibility = View.GONE
        chapterListOpen = false
        setFloatingControlsVisible(true)
    }

    /**
     * Auto-scroll stops and the floating controls hide while the list is open.
     */
    private fun onOpenChapterListClick(){
        autoScroll.stop()
        chapterFg.visibility = View.VISIBLE
        chapterListOpen = true
        setFloatingControlsVisible(false)
    }

    private fun onAutoScrollClick(){
        autoScroll.startOrIncreaseSpeed()
        renderChrome()
    }

    /**
     * Guests go to login with the bookmark action; after login the bookmark state is refreshed and
     * the reader taps again.
     */
    private fun onBookmarkClick(){
        if(!Constants.isLogin()){
            launchLogin("bookmark", currentChapter)
            return
        }
        Constants.isChangeInReader = true
        if(canBookMark){
            canBookMark = false
            // The button toggles: with a bookmark, the locally saved scroll is cleared and every
            // matching record is removed; without one, a new bookmark is saved at the current
            // scroll offset.
            if(currentBookMarkData!=null){
                DataMemorial.clearBookmarkScrollPosition(this, currentSeason, currentChapter)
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

    /**
     * Goes through the header like button so both paths share the login check and the in-flight
     * guard.
     */
    private fun onLikeLabelClick(){
        ficReadLike.performClick()
    }

    private fun onCommentsLabelClick(){
        binding.ficReadMentBtn.performClick()
    }

    private fun onShareClick(){
        shareCurrentSeason()
    }

    /**
     * Resets readerScrollY by hand so renderChrome hides the back-to-top button at once.
     */
    private fun onScrollTopClick(){
        ficWebView.scrollTo(0, 0)
        readerScrollY = 0
        renderChrome()
    }

    private fun loadInitialReaderData() {
        // The chapter load itself waits for the season detail when it has not arrived yet.
        getSubScribe(queue)
        getBookMark(queue, currentSeason, currentChapter)
        getLike(queue, currentSeason, currentChapter)
        getMent(queue, currentSeason, currentChapter)
        // Deferred when the season detail has not arrived; getSeasonDetail then replays it.
        requestLoginChapterLoad(queue, currentSeason, currentChapter)
    }

    private fun requestLoginChapterLoad(queue: RequestQueue, seasonId: String, chapterId: Int) {
        if (seasonDetailReady) {
            loadAuthenticatedChapter(queue, chapterId)
        } else {
            pendingLoginChapterLoad = true
        }
    }

    /**
     * The loginReturnAction and loginReturnChapterId extras are what onActivityResult reads back
     * to resume the action; the content type falls back to the chapter head's type, then 0.
     */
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

    /**
     * Opens the comment page for the current season and chapter; returning refreshes the comment
     * count through commentsRequestCode.
     */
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

    /**
     * Writes the counters to the header, the floating buttons and, once chapter markup is loaded,
     * to the end-card spans through JavaScript; missing spans are skipped, and the values are
     * integers, so nothing needs escaping.
     */
    private fun renderEngagement() {
        ficReadLikeNum.text = likeCount.toString()
        floatingLikeCount.text = likeCount.toString()
        ficReadMentNum.text = commentCount.toString()
        floatingCommentCount.text = commentCount.toString()
        checkLike(isLike)
        if (::ficWebView.isInitialized && chapterMarkup.isNotBlank()) {
            ficWebView.evaluateJavascript(
                "(function(){var l=document.getElementById('eoc-like-count');" +
                    "var c=document.getElementById('eoc-comment-count');" +
                    "if(l)l.textContent='$likeCount';if(c)c.textContent='$commentCount';})();",
                null
            )
        }
    }

    /**
     * Clears the previous chapter's bookmark and like state, seeds the like count from the chapter
     * head (0 if none matches) and the comment count with 0, then refreshes them from the server
     * once the season detail is ready.
     */
    private fun resetEngagementForChapter(chapterId: Int) {
        currentBookMarkData = null
        currentBookMarkRecords = listOf()
        pendingBookmarkScrollY =
            DataMemorial.readBookmarkScrollPosition(this, currentSeason, chapterId)
        checkBookMark(false)
        likeMutationInFlight = false
        isLike = false
        likeCount = currentDetail?.chapterHead?.firstOrNull { it.chapterId == chapterId }?.likeCount ?: 0
        commentCount = 0
        renderEngagement()
        if (Constants.isLogin()) {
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

    /**
     * Applies a bookmark offset that arrived after the chapter rendered; both conditions are
     * checked again after the 250 ms delay because a new chapter may have started in between.
     */
    private fun restoreBookmarkPositionAfterContentLoad() {
        if (pendingBookmarkScrollY == null || chapterMarkup.isBlank()) return
        ficWebView.postDelayed({
            val targetScrollY = pendingBookmarkScrollY ?: return@postDelayed
            if (chapterMarkup.isBlank()) return@postDelayed
            ficWebView.scrollTo(0, targetScrollY)
            readerScrollY = targetScrollY
            pendingBookmarkScrollY = null
            renderChrome()
        }, 250)
    }

    /**
     * SubscriptionAccessPolicy.decide sees ownership and price of the target head, or false and 0
     * when the head is missing, and returns wait, show unlock or allow.
     */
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
            // The dialog needs currentTitle; without it the chapter stays in pendingUnlockChapter
            // for onTitleDetailLoaded.
            SubscriptionAccessDecision.SHOW_UNLOCK -> {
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
        // Moving to a free chapter the reader does not own, with no active subscription, first
        // buys it at no cost; every other allowed case switches chapters and loads the file,
        // including a reload of the current one.
        val stillActive = currentSubInfo?.let { Constants.isStillActive(it.expireDate) } == true
        if (
            targetChapterId != currentChapter &&
            targetHead != null &&
            !targetHead.isOwner &&
            targetHead.keyPrice == 0 &&
            !stillActive
        ) {
            buyChapter(queue, targetHead)
        } else {
            if (targetChapterId != currentChapter) {
                readyToChangeChapter = false
                progressDialog.show()
                currentChapter = targetChapterId
                setDetail(currentChapter)
                ficPageNum.text = "$currentChapter / $lastChapter"
            }
            checkOrGetFile(queue, currentSeason, currentChapter)
        }
    }

    /**
     * Guest counterpart of requestLoginChapterLoad; the request itself is kept so a newer chapter
     * change can make it stale before the detail arrives.
     */
    private fun requestGuestChapterLoad(queue: RequestQueue, request: ChapterRequest) {
        if (seasonDetailReady) {
            getGuestZipPass(queue, request)
        } else {
            pendingGuestChapterLoad = true
            pendingGuestChapterRequest = request
        }
    }

    /**
     * Starts a new chapter request and clears the previous chapter's state before
     * waiting for network or extraction.
     */
    private fun beginChapterRequest(seasonId: String, chapterId: Int): ChapterRequest {
        // A new generation makes every earlier request inactive, so its late answers are ignored.
        chapterGeneration += 1
        val request = ChapterRequest(seasonId, chapterId, chapterGeneration)
        activeChapterRequest = request
        resetEngagementForChapter(chapterId)
        autoScroll.stop()
        chapterCompleteLogged = false
        chapterMarkup = ""
        readerScrollY = 0
        ficWebView.scrollTo(0, 0)
        // The previous chapter's extracted files are deleted before the next download.
        activeFictionDirectory?.deleteRecursively()
        activeFictionDirectory = null
        // Blank the page while the next chapter loads.
        ficWebView.loadDataWithBaseURL(null, "", "text/html", "UTF-8", null)
        progressDialog.show()
        return request
    }

    /**
     * Only the newest request passes; an equal season and chapter with an older generation does
     * not.
     */
    private fun isActive(request: ChapterRequest): Boolean = activeChapterRequest == request

    /**
     * Each load gets its own directory, so a late extraction from an old request cannot overwrite
     * the current one; season "S1", chapter 3, generation 5 gives "S1_f_3_5".
     */
    private fun chapterDirectory(request: ChapterRequest): File {
        return File(
            filesDir,
            "${request.seasonId}_f_${request.chapterId}_${request.generation}"
        )
    }

    /**
     * Same name as the directory plus ".zip"; the archive is deleted after extraction.
     */
    private fun chapterArchive(request: ChapterRequest): String {
        return "${request.seasonId}_f_${request.chapterId}_${request.generation}.zip"
    }

    /**
     * Runs after extraction has finished, reads the chapter HTML and renders it; stale requests
     * return at once.
     */
    private fun loadData(request: ChapterRequest) {
        if (!isActive(request)) return
        toTop = true

        // Sends the chapter-open event; locked means the current head has a key price above 0.
        currentDetail?.let {
            YmAnalytics.chapterOpen(
                contentId = it.seasonId,
                chapterId = request.chapterId,
                contentType = YmAnalytics.contentType(0),
                locked = (currentChapterHead?.keyPrice ?: 0) > 0,
            )
        }

        chapterCompleteLogged = false
        val file = chapterDirectory(request)
        activeFictionDirectory = file
        Log.d("zipfic", file.path)
        // Only the first entry of the extracted directory is read as the chapter.
        val files = file.listFiles()
        if (files != null && files.isNotEmpty()) {
            val file1 = file.listFiles()?.get(0)
            if (file1 != null) {
                val raw = file1.bufferedReader().use { it.readText() }
                // Drops one fixed inline style so the reader CSS applies, maps the Georgia family
                // to the bundled font, and stops indenting centred paragraphs.
                chapterMarkup = raw
                    .replace("STYLE=\"text-align:Justify;font-family:Georgia;font-style:normal;font-weight:normal;font-size:16;color:#000000;\"", "")
                    .replace("Georgia", "BaiJamjuree")
                    .replace("text-align:Center", "text-align:Center;text-indent:0px")
                renderFictionContent(true)
                progressDialog.dismiss()
                // Allows the next chapter change once this one is on screen.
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

    /**
     * Builds the full page from chapterMarkup: theme colours, a font-size rule at the pt size of
     * the current step, the license intro when online, and the end card. resetToTop picks the
     * scroll target when no bookmark is pending.
     */
    private fun renderFictionContent(resetToTop: Boolean) {
        if (chapterMarkup.isBlank()) return
        val theme = readerTheme()
        val introHtml = if (Constants.isNetworkAvailable(this)) licenseIntroHtml() else ""
        // The chapter's own black text colour is swapped for the theme's body colour so the text
        // stays readable on sepia and black.
        val themedMarkup = chapterMarkup.replace("color:#000000", "color:" + theme.bodyText)
        content = appendEndChapterHtml(
            "<!DOCTYPE html>" +
                "<html>" +
                "<head>" +
                "<link rel=\"stylesheet\" href=\"https://fonts.googleapis.com/css?family=Sofia\">" +
                "<style>" +
                    "html,body { margin:0; padding:0; background:" + theme.pageBackground +
                    "; color:" + theme.bodyText + "; }" +
                    "p { font-family: Sofia; padding-bottom:24px; text-indent:32px; color:" + theme.bodyText + "; }" +
                    "div { text-align:left; line-height:32px; margin:0px 16px 0px 16px; font-family:BaiJamjuree;" +
                    " font-style:normal; font-weight:normal; font-size:16px; color:" + theme.bodyText +
                    "; user-select:none; -webkit-user-select:none; -moz-user-select:none; -ms-user-select:none; }" +
                    ".reader-chapter-content, .reader-chapter-content * { font-size:" +
                    fontSizeLabels[fontStepIndex] + "pt !important; }" +
                    "@font-face { font-family:BaiJamjuree; src:url(\"file:///android_asset/fonts/BaiJamjuree.ttf\"); }" +
                    "@font-face { font-family:Leelawadee; src:url(\"file:///android_asset/fonts/leelawad.ttf\"); }" +
                "</style>" +
                "</head>" +
                "<body>" +
                introHtml +
                "<div class=\"reader-chapter-content\">$themedMarkup</div>" +
                "</body>" +
                "</html>"
        )
        Log.d("fiction", content)
        // The offset is read before the new load resets it, so a font or theme change keeps the
        // reader's place.
        val previousScrollY = ficWebView.scrollY
        val bookmarkScrollY = pendingBookmarkScrollY
        toTop = bookmarkScrollY == null
        ficWebView.settings.textZoom = 100
        ficWebView.loadDataWithBaseURL(null, content, "text/html", "UTF-8", null)
        // After 900 ms the target is applied: a pending bookmark wins, then top for a new chapter,
        // else the old offset; a theme change at 1200 with no bookmark returns to 1200.
        Handler(Looper.getMainLooper()).postDelayed({
            if (!isFinishing && !isDestroyed) {
                val targetY = when {
                    bookmarkScrollY != null -> bookmarkScrollY
                    resetToTop -> 0
                    else -> previousScrollY
                }
                ficWebView.scrollTo(0, targetY)
                readerScrollY = targetY
                if (bookmarkScrollY != null) {
                    pendingBookmarkScrollY = null
                }
                renderChrome()
                updateEndChapterChromeVisibility()
            }
        }, 900)
    }

    /**
     * Ends a failed load: dismisses the progress, allows chapter changes again and offers a dialog
     * whose button closes the reader.
     */
    private fun showReaderLoadError() {
        progressDialog.dismiss()
        readyToChangeChapter = true
        showDialogSuccess(
            getString(R.string.reader_load_error_title),
            getString(R.string.reader_load_error_body),
            getString(R.string.reader_back)
        )
    }

    /**
     * A locked next chapter (not owned, priced, no active subscription) is bought directly from
     * the card; an open one goes through the next-chapter button; with no next chapter nothing
     * happens.
     */
    private fun handleEndChapterPrimaryClick() {
        val nextChapter = currentDetail?.chapterHead?.firstOrNull { it.chapterId == currentChapter + 1 }
        if (nextChapter != null) {
            val hasAccess = currentSubInfo?.let { Constants.isStillActive(it.expireDate) } == true
            if (!nextChapter.isOwner && nextChapter.keyPrice > 0 && !hasAccess) {
                unlockNextChapterDirect(nextChapter)
            } else {
                ficNextChapter.performClick()
            }
        }
    }

    /**
     * Disables the card's primary button and toggles its busy class, which in the card CSS hides
     * the label and shows the spinner.
     */
    private fun setEndChapterUnlockBusy(isBusy: Boolean) {
        if (!::ficWebView.isInitialized) return
        ficWebView.evaluateJavascript(
            "(function(){var button=document.getElementById('eoc-primary');" +
                "if(!button)return;" +
                "button.disabled=$isBusy;" +
                "button.classList.toggle('busy',$isBusy);" +
            "})()",
            null
        )
    }

    /**
     * Buys the next chapter straight from the end card, skipping the unlock dialog, and opens it
     * when the server returns a new balance.
     */
    private fun unlockNextChapterDirect(nextChapter: ChapterHead) {
        if (directUnlockInFlight) return
        if (!Constants.isLogin()) {
            launchLogin("open_chapter", nextChapter.chapterId)
            return
        }
        if (!Constants.isNetworkAvailable(this)) {
            Toast.makeText(this, getString(R.string.error_no_internet_body), Toast.LENGTH_SHORT).show()
            return
        }

        directUnlockInFlight = true
        setEndChapterUnlockBusy(true)
        // The balance before the purchase and the chapter's bonus are taken now, because the
        // cashback is computed from the balance change afterwards.
        val previousBalance = Constants.getCurrentCoinBalance()
        val bonusCoins = bonusForChapter(nextChapter)
        val params = JSONObject().apply {
            put("seasonId", nextChapter.seasonId)
            put("chapId", nextChapter.chapterId)
        }
        val url = Constants.API_BUY_CHAPTER() +
            "?seasonId=${nextChapter.seasonId}&chapId=${nextChapter.chapterId}"

        val request = object : StringRequest(Request.Method.POST, url, Response.Listener<String> { response ->
            val newBalance = response.trim().toIntOrNull()
            if (newBalance == null || newBalance < 0) {
                fallbackDirectUnlock(nextChapter, "Unexpected BuyChapter response: $response")
            } else {
                directUnlockInFlight = false
                setEndChapterUnlockBusy(false)
                YmAnalytics.spendVirtualCurrency(
                    nextChapter.keyPrice,
                    "${nextChapter.seasonId}:${nextChapter.chapterId}",
                    "chapter",
                    nextChapter.seasonId,
                    nextChapter.chapterId,
                    YmAnalytics.contentType(0),
                    "reader_end_card"
                )
                Constants.setCurrentCoinBalance(newBalance)
                // Cashback is only computed when the chapter had a bonus and the previous balance
                // was known; otherwise the toast shows 0.
                val cashback = if (bonusCoins > 0 && previousBalance != null) {
                    ChapterBonusPolicy.calculateCashback(previousBalance, nextChapter.keyPrice, newBalance)
                } else {
                    0
                }
                ReaderCoinToast.show(this, nextChapter.keyPrice, newBalance, cashback)
                // The season's bonus cache is dropped and reloaded so the purchase is reflected in
                // later end cards.
                chapterBonusRepository.invalidate(nextChapter.seasonId)
                loadChapterBonus(force = true)
                openChapterAfterDirectUnlock(nextChapter)
            }
        }, Response.ErrorListener { error ->
            if (!Constants.isNetworkAvailable(this)) {
                directUnlockInFlight = false
                setEndChapterUnlockBusy(false)
                Toast.makeText(this, getString(R.string.error_no_internet_body), Toast.LENGTH_SHORT).show()
            } else {
                fallbackDirectUnlock(nextChapter, "BuyChapter failed: ${error.message}")
            }
        }) {
            override fun getHeaders() = mapOf(Constants.COOKIE_SHOT to Constants.appCookie)

            override fun getBodyContentType(): String = "application/json; charset=utf-8"

            override fun getBody(): ByteArray = params.toString().toByteArray(Charsets.UTF_8)
        }
        // Tagged with season and chapter so the request can be told apart in the queue.
        request.tag = "direct-unlock-${nextChapter.seasonId}-${nextChapter.chapterId}"
        queue.add(request)
    }

    /**
     * Clears the in-flight state and the busy button, then hands over to the unlock dialog, or to
     * login when the reader is no longer logged in.
     */
    private fun fallbackDirectUnlock(nextChapter: ChapterHead, logMessage: String) {
        Log.d("BuyChapter", logMessage)
        directUnlockInFlight = false
        setEndChapterUnlockBusy(false)
        if (Constants.isLogin()) {
            showDialogUnlock(nextChapter)
        } else {
            launchLogin("open_chapter", nextChapter.chapterId)
        }
    }

    /**
     * Same switch as a next-chapter move, now to the chapter just bought.
     */
    private fun openChapterAfterDirectUnlock(nextChapter: ChapterHead) {
        readyToChangeChapter = false
        progressDialog.show()
        currentChapter = nextChapter.chapterId
        setDetail(currentChapter)
        ficPageNum.text = "$currentChapter / $lastChapter"
        checkOrGetFile(queue, currentSeason, currentChapter)
    }

    /**
     * Loads the season's bonus promotion and items, bypassing the repository cache when force is
     * set, and re-renders a loaded chapter in place so the end card's cashback badge matches.
     */
    private fun loadChapterBonus(force: Boolean = false) {
        chapterBonusRepository.load(currentSeason, force) { state ->
            when (state) {
                is ChapterBonusLoadState.Available -> {
                    chapterBonusPromotion = state.promotion
                    chapterBonusItems = state.items
                }
                ChapterBonusLoadState.Unavailable -> {
                    chapterBonusPromotion = null
                    chapterBonusItems = emptyList()
                }
            }
            if (chapterMarkup.isNotBlank()) {
                renderFictionContent(resetToTop = false)
            }
        }
    }

    /**
     * Bonus coins for a chapter: 0 when no item has its id or the policy rejects it for ownership,
     * subscription or the current time, else the item's bonusKey or 0 when that is null.
     */
    private fun bonusForChapter(chapterHead: ChapterHead): Int {
        val item = chapterBonusItems.firstOrNull { it.chapterId != null && it.chapterId == chapterHead.chapterId }
            ?: return 0
        val hasAccess = currentSubInfo?.let { Constants.isStillActive(it.expireDate) } == true
        if (!ChapterBonusPolicy.eligible(chapterBonusPromotion, item, chapterHead.isOwner, hasAccess, Instant.now())) {
            return 0
        }
        return item.bonusKey ?: 0
    }

    /**
     * Builds the license intro shown above the chapter: a speech bubble and character picked from
     * season and chapter, a badge and a scroll hint. Its script shows the hint after 3 s if the
     * page is still at the top and hides it on the first scroll.
     */
    private fun licenseIntroHtml(): String {
        val theme = readerTheme()
        val outlineColor = if (theme.dark) "rgba(255,255,255,.36)" else "rgba(74,74,74,.45)"
        val badgeBg = if (theme.dark) "rgba(174,163,255,.18)" else "#EDE9FF"
        val badgeText = if (theme.dark) "#C9BFFF" else "#6B5FE0"
        val hintColor = if (theme.dark) "rgba(255,255,255,.40)" else "rgba(0,0,0,.40)"
        val characterIndex = LicenseIntro.characterIndex(currentSeason, currentChapter)
        val drawableName = LicenseIntro.drawableName(characterIndex)
        val speech = escapeHtml(LicenseIntro.speech(this, characterIndex))
        return """
            <div class="license-intro" id="license-intro">
              <div class="license-bubble">$speech</div>
              <img class="license-character" src="file:///android_res/drawable/$drawableName.png" />
              <div class="license-badge">✓ ${escapeHtml(getString(R.string.reader_license_badge))}</div>
              <div class="license-hint" id="license-intro-hint"><span>${escapeHtml(getString(R.string.reader_license_hint))}</span><span class="license-arrow">↓</span></div>
            </div>
            <script>
              (function(){
                var hint=document.getElementById('license-intro-hint');
                function hide(){if(hint)hint.classList.add('hidden');}
                window.addEventListener('scroll',hide,{passive:true});
                setTimeout(function(){if(hint&&window.scrollY===0)hint.classList.add('visible');},3000);
              })();
            </script>
            <style>
              .license-intro{box-sizing:border-box;min-height:430px;height:58vh;padding:24px 20px 112px;text-align:center;border-bottom:1px solid ${outlineColor};background:transparent;font-family:BaiJamjuree,sans-serif;}
              .license-bubble{position:relative;max-width:320px;margin:0 auto;padding:12px 16px;background:#FFFFFF;border:1px solid #4A4A4A;border-radius:16px;color:#202027;font-size:18px;line-height:1.45;}
              .license-bubble:after{content:'';position:absolute;left:calc(50% - 10px);bottom:-10px;border-left:10px solid transparent;border-right:10px solid transparent;border-top:10px solid #4A4A4A;}
              .license-bubble:before{content:'';position:absolute;z-index:1;left:calc(50% - 9px);bottom:-8px;border-left:9px solid transparent;border-right:9px solid transparent;border-top:9px solid #FFFFFF;}
              .license-character{display:block;width:224px;height:224px;object-fit:contain;margin:24px auto 0;}
              .license-badge{display:inline-block;margin-top:12px;padding:5px 14px;border-radius:18px;background:$badgeBg;color:$badgeText;font-size:14px;font-weight:700;}
              .license-hint{display:flex;flex-direction:column;align-items:center;margin-top:20px;color:$hintColor;font-size:15px;opacity:0;transition:opacity .25s ease;}
              .license-hint.visible{opacity:1;}
              .license-hint.hidden{display:none;}
              .license-arrow{font-size:28px;line-height:1.1;animation:license-bounce .65s ease-in-out infinite alternate;}
              @keyframes license-bounce{from{transform:translateY(0)}to{transform:translateY(6px)}}
            </style>
        """.trimIndent()
    }

    /**
     * Inserts the end card before the closing body tag; without season detail, or without a
     * closing body tag, the HTML comes back unchanged.
     */
    private fun appendEndChapterHtml(html: String): String {
        val detail = currentDetail ?: return html
        val theme = readerTheme()
        val nextChapter = detail.chapterHead.firstOrNull { it.chapterId == currentChapter + 1 }
        // Locked means the next chapter exists, is not owned, costs keys, and no subscription is
        // active.
        val isLocked = nextChapter != null &&
            !nextChapter.isOwner &&
            nextChapter.keyPrice > 0 &&
            currentSubInfo?.let { Constants.isStillActive(it.expireDate) } != true
        val cashbackPoints = nextChapter?.let { bonusForChapter(it) } ?: 0
        // With a next chapter the headline is its number; otherwise a finished season (status 2)
        // says the reader is caught up and any other status says they are up to date.
        val headline = when {
            nextChapter != null -> getString(R.string.chapter_number, nextChapter.chapterId)
            detail.status == 2 -> getString(R.string.you_are_all_caught_up)
            else -> getString(R.string.you_are_up_to_date)
        }
        val subtitle = when {
            nextChapter == null && detail.status == 2 -> getString(R.string.thanks_following_to_end)
            nextChapter == null -> getString(R.string.new_chapters_coming_soon)
            isLocked -> getString(R.string.waiting_for_you)
            else -> getString(R.string.ready_to_read)
        }
        // Like, comment and share buttons only appear online; touchstart tells the bridge the
        // touch is a button press so the tap does not also toggle the chrome.
        val reactionsHtml = if (!Constants.isNetworkAvailable(this)) {
            ""
        } else {
            """
            <div class="eoc-reactions">
              <button ontouchstart="YaomicEndChapter.preventChromeToggle()" onclick="YaomicEndChapter.like()">♡ <span id="eoc-like-count">$likeCount</span></button>
              <button ontouchstart="YaomicEndChapter.preventChromeToggle()" onclick="YaomicEndChapter.comment()">◌ <span id="eoc-comment-count">$commentCount</span></button>
              <button ontouchstart="YaomicEndChapter.preventChromeToggle()" onclick="YaomicEndChapter.share()">↥<span>${escapeHtml(getString(R.string.reader_invite_friends))}</span></button>
            </div>
            """.trimIndent()
        }
        val nextCard = nextChapter?.let { next ->
                """
                <div class="eoc-teaser">
                  <img class="eoc-cover" src="${Constants.getSeasonImageUrl(Constants.API_GET_CHAPTER_IMAGE(), detail.seasonId, next.chapterId)}" />
                  <div class="eoc-copy">
                    <div class="eoc-eyebrow">${escapeHtml(getString(R.string.end_next_chapter))}</div>
                    <div class="eoc-title">${escapeHtml(formatEndChapterTitle(next.chapterId, next.chapterName))}</div>
                    
                  </div>
                </div>
                """.trimIndent()
            }.orEmpty()
        // The primary button reads unlock with the key price, plus a cashback badge when bonus
        // points exist, or continue when the chapter is open; handleEndChapterPrimaryClick decides
        // what the click does.
        val action = nextChapter?.let { next ->
                val actionLabel = if (isLocked) {
                    val cashback = if (cashbackPoints > 0) {
                        """<span class="eoc-cashback">${escapeHtml(getString(R.string.reader_cashback_badge, cashbackPoints))}</span>"""
                    } else ""
                    """<span class="eoc-label">${escapeHtml(getString(R.string.unlock_next_chapter))} <span class="eoc-price">${next.keyPrice}</span></span>$cashback"""
                } else {
                    """<span class="eoc-label">${escapeHtml(getString(R.string.reading_text))} →</span>"""
                }
                """<button id="eoc-primary" class="eoc-primary ${if (isLocked) "locked" else "unlocked"}" ontouchstart="YaomicEndChapter.preventChromeToggle()" onclick="YaomicEndChapter.primary()">$actionLabel<span class="eoc-spinner"></span></button>"""
            }.orEmpty()
        // The previous button appears when any chapter with a lower id exists.
        val previousButton = if (detail.chapterHead.any { it.chapterId < currentChapter }) {
            """<button class="eoc-previous" ontouchstart="YaomicEndChapter.preventChromeToggle()" onclick="YaomicEndChapter.previous()">‹ ${escapeHtml(getString(R.string.reader_prev_chapter))}</button>"""
        } else {
            ""
        }
        val style = """
            <style>
            body{margin:0;}
            .eoc-fade{height:96px;background:linear-gradient(to bottom,${theme.fadeStart},${theme.fadeMid},${theme.cardBackground});margin:40px 0 0;}
            .eoc-card{background:${theme.cardBackground};color:${theme.cardText};margin:0;padding:24px 20px 28px;text-align:center;font-family:BaiJamjuree, sans-serif;}
            .eoc-headline{color:${theme.cardText};font-size:28px;font-weight:700;margin-top:0;}
            .eoc-badge{display:inline-block;padding:5px 14px;border-radius:18px;background:#2B243B;color:#BDB4FF;font-size:13px;font-weight:700;margin-bottom:4px;}
            .eoc-subtitle{color:#AEA3FF;font-size:16px;font-weight:700;}
            .eoc-teaser{display:flex;align-items:center;gap:12px;text-align:left;background:${theme.cardButtonBackground};border:1px solid ${theme.cardBorder};border-radius:10px;margin-top:18px;padding:10px;}
            .eoc-cover{width:74px;height:96px;object-fit:cover;border-radius:6px;flex:0 0 auto;}
            .eoc-copy{flex:1;min-width:0;color:${theme.cardText};display:flex;flex-direction:column;justify-content:center;}
            .eoc-eyebrow{color:${theme.cardAccent};font-size:13px;font-weight:700;}
            .eoc-title{color:${theme.cardText};font-size:17px;font-weight:700;margin-top:4px;}
            .eoc-synopsis{color:${theme.cardMuted};font-size:13px;line-height:1.35;margin-top:5px;display:-webkit-box;-webkit-line-clamp:3;-webkit-box-orient:vertical;overflow:hidden;}
            .eoc-primary{width:100%;height:48px;border:0;border-radius:24px;color:white;font-size:15px;font-weight:700;margin-top:18px;}
            .eoc-primary{position:relative;}
            .eoc-primary.locked{background:linear-gradient(90deg,#AEA3FF,#8F82EB);}
            .eoc-primary.unlocked{background:${theme.cardAccent};}
            .eoc-primary.busy{opacity:.72;}
            .eoc-primary.busy .eoc-label{display:none;}
            .eoc-spinner{display:none;width:18px;height:18px;border:2px solid rgba(255,255,255,.75);border-top-color:transparent;border-radius:50%;vertical-align:middle;animation:eoc-spin .8s linear infinite;}
            .eoc-primary.busy .eoc-spinner{display:inline-block;}
            @keyframes eoc-spin{to{transform:rotate(360deg);}}
            .eoc-price:before{content:' ';display:inline-block;width:10px;height:10px;background:#FFD35B;border-radius:50%;margin:0 5px 0 10px;}
            .eoc-cashback{position:absolute;right:2px;top:-10px;padding:2px 6px;border:1px solid white;border-radius:10px;background:#1EA85F;color:white;font-size:10px;line-height:1.2;}
            .eoc-reactions{display:flex;justify-content:center;gap:10px;margin:0 0 18px;}
            .eoc-reactions button{width:58px;height:58px;border-radius:29px;border:1px solid ${theme.cardBorder};background:${theme.cardButtonBackground};color:${theme.cardButtonText};font-size:22px;}
            .eoc-reactions span{display:block;font-size:12px;font-weight:700;}
            .eoc-previous{width:100%;height:44px;border-radius:22px;border:1px solid ${theme.cardBorder};background:transparent;color:${theme.cardMuted};font-size:15px;font-weight:700;margin-top:12px;}
            .eoc-secondary{margin-top:18px;color:${theme.cardMuted};font-size:13px;}
            .eoc-secondary span{padding:8px;}
            .eoc-copyline{margin-top:10px;color:${theme.cardMuted};font-size:11px;opacity:.65;}
            </style>"""
        // data-chapter holds "seasonId|chapterId" of the active request;
        // updateEndChapterChromeVisibility reads it back to log a completed chapter only for the
        // chapter on screen.
        val footer = """
            <div class="eoc-fade"></div>
            <div class="eoc-card" data-chapter="${escapeHtml(activeChapterRequest?.let { "${it.seasonId}|${it.chapterId}" }.orEmpty())}">
              $reactionsHtml
              <div class="eoc-badge">${escapeHtml(getString(R.string.chapter_finished, currentChapter))}</div>
              <div class="eoc-headline">${escapeHtml(headline)}</div>
              <div class="eoc-subtitle">${escapeHtml(subtitle)}</div>
              $nextCard
              $action
              $previousButton
              <div class="eoc-secondary"><span ontouchstart="YaomicEndChapter.preventChromeToggle()" onclick="YaomicEndChapter.backHome()">${escapeHtml(getString(R.string.back_to_home))}</span></div>
              <div class="eoc-copyline">${escapeHtml(getString(R.string.licensed_work_thanks))}</div>
            </div>
        """
        return html.replace(
            "</body>",
            (style + footer).trimIndent() + "</body>",
            ignoreCase = false
        )
    }

    /**
     * "&" is replaced first so the entities added by the later replacements are not escaped twice;
     * "a<b" becomes "a&lt;b".
     */
    private fun escapeHtml(value: String): String {
        return value.replace("&", "&amp;")
            .replace("<", "&lt;")
            .replace(">", "&gt;")
            .replace("\"", "&quot;")
            .replace("'", "&#39;")
    }

    /**
     * The chapter name wins; a null or blank name falls back to the numbered title.
     */
    private fun formatEndChapterTitle(chapterId: Int, chapterName: String?): String {
        val chapterTitle = getString(R.string.chapter_number, chapterId)
        val name = chapterName.orEmpty().trim()
        return if (name.isBlank()) chapterTitle else name
    }

    /**
     * Showing the chrome also resets the scroll-based reaction state, so the reactions reappear
     * with the header.
     */
    private fun setFloatingControlsVisible(visible: Boolean) {
        chromeVisible = visible
        if (visible) reactionsVisibleForScroll = true
        renderChrome()
    }

    /**
     * The floating reactions show only with the chrome visible, the chapter list closed,
     * auto-scroll off, a network, and the end card off screen; the back-to-top button also needs
     * more than 500 px of scroll.
     */
    private fun renderChrome() {
        val reactionVisible = chromeVisible &&
            !chapterListOpen &&
            !autoScroll.isRunning() &&
            Constants.isNetworkAvailable(this) &&
            !endChapterVisible
        floatingReactions.visibility = if (reactionVisible && reactionsVisibleForScroll) View.VISIBLE else View.GONE
        floatingTop.visibility = if (reactionVisible && reactionsVisibleForScroll && readerScrollY > 500) View.VISIBLE else View.GONE
    }

    /**
     * The rule is delegated to Constants with the previous and new offsets and the current state.
     */
    private fun updateReaderReactionsForScroll(previousScrollY: Int, currentScrollY: Int) {
        reactionsVisibleForScroll = Constants.readerReactionsVisibleAfterScroll(
            previousScrollY,
            currentScrollY,
            reactionsVisibleForScroll
        )
    }

    /**
     * A quick native estimate, later replaced by the page's own answer: with content 5000 at scale
     * 2.0 (10000 px), a 1800 px view and 3x density the threshold is max(1800, 540) = 1800, so
     * scrollY 6500 gives bottom 8300 ≥ 8200 and the card counts as visible.
     */
    private fun updateEndChapterChromeVisibility() {
        val contentHeightPx = (ficWebView.contentHeight * ficWebView.scale).toInt()
        val viewportBottom = ficWebView.scrollY + ficWebView.height
        val thresholdPx = maxOf(ficWebView.height, (180f * resources.displayMetrics.density).toInt())
        endChapterVisible = contentHeightPx > 0 && viewportBottom >= contentHeightPx - thresholdPx
        // Returns the card's "seasonId|chapterId" key while the end card is on screen, false otherwise.
        ficWebView.evaluateJavascript(
            "(function(){var card=document.querySelector('.eoc-card');if(!card){return false;}" +
                "var rect=card.getBoundingClientRect();" +
                "return (rect.top<window.innerHeight&&rect.bottom>0)?(card.getAttribute('data-chapter')||''):false;})()"
        ) { result ->
            val visible = result != null && result != "false" && result != "null"
            if (visible && !chapterCompleteLogged && chapterMarkup.isNotBlank()) {
                // evaluateJavascript returns JSON, so the string key arrives quoted and is
                // unwrapped by JSONTokener; splitting at the last "|" keeps the chapter number
                // whole, and the event is logged only when the key names the active request.
                val key = runCatching { JSONTokener(result).nextValue() as? String }.getOrNull().orEmpty()
                val split = key.lastIndexOf('|')
                val seasonId = if (split > 0) key.substring(0, split) else ""
                val chapterId = if (split > 0) key.substring(split + 1).toIntOrNull() else null
                val active = activeChapterRequest
                if (active != null && chapterId != null && active.seasonId == seasonId && active.chapterId == chapterId) {
                    chapterCompleteLogged = true
                    YmAnalytics.chapterComplete(
                        currentDetail?.seasonId ?: seasonId,
                        chapterId,
                        YmAnalytics.contentType(0),
                    )
                }
            }
            // renderChrome runs only when the page's answer differs from the current value.
            if (endChapterVisible != visible) {
                endChapterVisible = visible
                renderChrome()
            }
        }
    }

    /**
     * Offers a plain-text link to the current season through the system share chooser.
     */
    private fun shareCurrentSeason() {
        val intent = Intent().apply {
            action = Intent.ACTION_SEND
            putExtra(Intent.EXTRA_TEXT, "https://www.reader-site.example/content/$currentSeason")
            type = "text/plain"
        }
        startActivity(Intent.createChooser(intent, resources.getString(R.string.share_text)))
    }

    /**
     * Writes the downloaded bytes to the archive, extracts it with the password into a ".tmp"
     * directory, requires at least one file, then replaces the final directory by renaming.
     * Returns null on success or the failure, after deleting the temp directory and archive.
     * Called from parseNetworkResponse, which Volley runs on a network thread.
     */
    private fun extractDownloadedZip(
        response: NetworkResponse?,
        archiveName: String,
        destinationName: String,
        pass: String
    ): Throwable? {
        val data = response?.data
        if (data == null || data.isEmpty()) return IllegalStateException("empty zip response")

        val zipFile = File(filesDir, archiveName)
        val tempDir = File(filesDir, "$destinationName.tmp")

        return try {
            tempDir.deleteRecursively()
            FileOutputStream(zipFile).use { it.write(data) }
            ZipFile(zipFile, pass.toCharArray()).extractAll(tempDir.path)
            if (tempDir.listFiles().isNullOrEmpty()) {
                throw IllegalStateException("zip extracted no files")
            }
            val destinationDir = File(filesDir, destinationName)
            destinationDir.deleteRecursively()
            if (!tempDir.renameTo(destinationDir)) {
                throw IllegalStateException("cannot finalize extracted zip")
            }
            zipFile.delete()
            null
        } catch (t: Throwable) {
            try {
                tempDir.deleteRecursively()
            } finally {
                zipFile.delete()
            }
            t
        }
    }

    // — Reader settings panel (font size + theme color) — //

    private fun setupReaderSettings() {
        // Swallow taps on the panel's own background.
        readerSettingsPanel.setOnClickListener { }
        // The panel is refreshed before it opens so it shows the current step and theme.
        ficReadSettings.setOnClickListener {
            if (readerSettingsPanel.visibility == View.VISIBLE) {
                readerSettingsPanel.visibility = View.GONE
            } else {
                updateReaderSettingsPanel()
                readerSettingsPanel.visibility = View.VISIBLE
            }
        }
        // Out-of-range steps from minus at the smallest size or plus at the largest are rejected
        // by selectFontStep.
        readerFontMinus.setOnClickListener { selectFontStep(fontStepIndex - 1) }
        readerFontPlus.setOnClickListener { selectFontStep(fontStepIndex + 1) }
        readerThemeWhite.setOnClickListener { selectReaderTheme(1) }
        readerThemeSepia.setOnClickListener { selectReaderTheme(2) }
        readerThemeBlack.setOnClickListener { selectReaderTheme(3) }
        updateReaderSettingsPanel()
    }

    /**
     * Rebuilds one equal-width cell per size label, highlights the selected step and theme, and
     * dims and disables minus or plus at either end of the range.
     */
    private fun updateReaderSettingsPanel() {
        readerFontSteps.removeAllViews()
        fontSizeLabels.forEachIndexed { index, size ->
            val tv = TextView(this).apply {
                layoutParams = LinearLayout.LayoutParams(0, 40.dp(), 1f)
                gravity = Gravity.CENTER
                text = size.toString()
                textSize = 10f
                setTextColor(Color.parseColor("#3A3A42"))
                setPadding(0, 0, 0, 0)
                contentDescription = getString(R.string.reader_font_size) + " " + size
                setOnClickListener { selectFontStep(index) }
            }
            tv.setBackgroundResource(if (index == fontStepIndex) R.drawable.bg_reader_header_button_light else android.R.color.transparent)
            readerFontSteps.addView(tv)
        }
        readerFontMinus.alpha = if (fontStepIndex > 0) 1f else 0.4f
        readerFontPlus.alpha = if (fontStepIndex >= fontSizeLabels.lastIndex) 0.4f else 1f
        readerFontMinus.isEnabled = fontStepIndex > 0
        readerFontPlus.isEnabled = fontStepIndex < fontSizeLabels.lastIndex
        readerThemeWhite.setBackgroundResource(if (colorMode == 1) R.drawable.bg_reader_header_button_light else android.R.color.transparent)
        readerThemeSepia.setBackgroundResource(if (colorMode == 2) R.drawable.bg_reader_header_button_light else android.R.color.transparent)
        readerThemeBlack.setBackgroundResource(if (colorMode == 3) R.drawable.bg_reader_header_button_light else android.R.color.transparent)
    }

    /**
     * Saves the zoom percent of the step, not the pt label, and re-renders at the current scroll
     * offset.
     */
    private fun selectFontStep(index: Int) {
        if (index !in fontZoomSteps.indices) {
            return
        }
        autoScroll.stop()
        fontStepIndex = index
        zoomSize = fontZoomSteps[index]
        DataMemorial.saveZoomSize(this, zoomSize)
        updateReaderSettingsPanel()
        readerSettingsPanel.visibility = View.GONE
        toTop = false
        renderFictionContent(false)
    }

    /**
     * Picking the current theme or a value outside 1..3 only closes the panel.
     */
    private fun selectReaderTheme(mode: Int) {
        if (mode !in 1..3 || mode == colorMode) {
            readerSettingsPanel.visibility = View.GONE
            return
        }
        autoScroll.stop()
        toTop = false
        colorMode = mode
        DataMemorial.saveColorMode(this, colorMode)
        applyReaderTheme()
        readerSettingsPanel.visibility = View.GONE
        // Re-render with the new palette without resetting scroll.
        renderFictionContent(false)
    }

    /**
     * Applies the palette to the native views: page, header and footer backgrounds, title colours,
     * icon tint and bubble, and the status bar with icon contrast to match.
     */
    private fun applyReaderTheme() {
        val theme = readerTheme()
        val pageColor = Color.parseColor(theme.pageBackground)
        val headerColor = Color.parseColor(theme.headerBackground)
        val iconTint = ColorStateList.valueOf(Color.parseColor(theme.headerIcon))

        fullscreenContent.setBackgroundColor(pageColor)
        ficWebView.setBackgroundColor(pageColor)
        header.setBackgroundColor(headerColor)
        footer.setBackgroundColor(headerColor)
        ficReadTitle.setTextColor(Color.parseColor(theme.headerTitle))
        ficReadTitle2.setTextColor(Color.parseColor(theme.headerTitle))
        ficReadChapter.setTextColor(Color.parseColor(theme.headerSubtitle))
        ficPageNum.setTextColor(Color.parseColor(theme.headerTitle))
        // White/sepia are light palettes; only the black palette is dark.
        val isDarkTheme = theme.dark
        // Header/footer icon buttons: tint the icons with the theme's icon color and swap the
        // circular backdrop to match the reader theme (light bubble on light headers, dark bubble
        // on dark headers).
        listOf(
            binding.ficReadBack,
            ficReadSettings,
            findViewById<ImageButton>(R.id.fic_read_auto),
            ficReadBook,
            ficReadChapterHeader
        ).forEach {
            it.imageTintList = iconTint
            it.setBackgroundResource(
                if (isDarkTheme) R.drawable.bg_reader_header_button_dark
                else R.drawable.bg_reader_header_button_light
            )
        }
        window.statusBarColor = headerColor
        WindowCompat.getInsetsController(window, window.decorView).apply {
            // Dark icons for bright headers (white/sepia); light icons on the dark header.
            isAppearanceLightStatusBars = !isDarkTheme
        }
        updateReaderSettingsPanel()
    }

    /**
     * Mode 2 is sepia, 3 is black, anything else white. Fields read by Color.parseColor in
     * applyReaderTheme must stay "#RRGGBB"; the rgba() values only go into CSS.
     */
    private fun readerTheme(): FictionReaderTheme = when (colorMode) {
        2 -> FictionReaderTheme( // sepia
            pageBackground = "#EDEBD6",
            bodyText = "#5B4636",
            headerBackground = "#EFE6D0",
            headerTitle = "#5B4636",
            headerSubtitle = "#8A7862",
            headerIcon = "#3A3A42",
            cardBackground = "#FBF5E6",
            cardText = "#5B4636",
            cardMuted = "#8A7862",
            cardAccent = "#1EA85F",
            cardButtonBackground = "#F2F1F5",
            cardButtonText = "#3A3A42",
            cardBorder = "rgba(91,70,54,.16)",
            fadeStart = "rgba(237,235,214,0)",
            fadeMid = "rgba(237,235,214,.72)",
            dark = false
        )
        3 -> FictionReaderTheme( // black
            pageBackground = "#000000",
            bodyText = "#CFCFCF",
            headerBackground = "#1F1F1F",
            headerTitle = "#CFCFCF",
            headerSubtitle = "#8A8A8A",
            headerIcon = "#FFFFFF",
            cardBackground = "#0D0916",
            cardText = "#FFFFFF",
            cardMuted = "rgba(255,255,255,.72)",
            cardAccent = "#1EA85F",
            cardButtonBackground = "rgba(255,255,255,.10)",
            cardButtonText = "#FFFFFF",
            cardBorder = "rgba(255,255,255,.18)",
            fadeStart = "rgba(0,0,0,0)",
            fadeMid = "rgba(13,9,22,.72)",
            dark = true
        )
        else -> FictionReaderTheme( // white and default
            pageBackground = "#FFFFFF",
            bodyText = "#1A1A1A",
            headerBackground = "#FFFFFF",
            headerTitle = "#1A1A1A",
            headerSubtitle = "#808080",
            headerIcon = "#3A3A42",
            cardBackground = "#FFFFFF",
            cardText = "#1A1A1A",
            cardMuted = "#808080",
            cardAccent = "#1EA85F",
            cardButtonBackground = "#F2F1F5",
            cardButtonText = "#3A3A42",
            cardBorder = "rgba(0,0,0,.10)",
            fadeStart = "rgba(255,255,255,0)",
            fadeMid = "rgba(255,255,255,.72)",
            dark = false
        )
    }

    // Index of the zoom step closest to the given value, or 0 when there are no steps.
    private fun nearestFontStep(value: Int): Int =
        fontZoomSteps.indices.minByOrNull { abs(fontZoomSteps[it] - value) } ?: 0

    /**
     * Converts dp to pixels by truncation: 40 at density 2.75 gives 110.
     */
    private fun Int.dp(): Int =
        (this * resources.displayMetrics.density).toInt()

    /**
     * Bookmarked uses the filled icon on the active background with a white tint; not bookmarked
     * always uses the light bubble and a dark tint, whatever the theme.
     */
    private fun checkBookMark(isBook: Boolean) {
        if (isBook) {
            ficReadBook.setImageResource(R.drawable.reader_bookmark_filled)
            ficReadBook.background =
                ContextCompat.getDrawable(this, R.drawable.bg_reader_bookmark_active)
            ficReadBook.imageTintList = ColorStateList.valueOf(
                ContextCompat.getColor(this.baseContext, R.color.white)
            )
        } else {
            ficReadBook.setImageResource(R.drawable.reader_bookmark)
            ficReadBook.background =
                ContextCompat.getDrawable(this, R.drawable.bg_reader_header_button_light)
            ficReadBook.imageTintList = ColorStateList.valueOf(
                Color.parseColor("#3A3A42")
            )
        }
    }

    /**
     * The header button only swaps its icon; the floating button also swaps its background and
     * always keeps a white tint.
     */
    private fun checkLike(isLike: Boolean) {
        if (isLike) {
            ficReadLike.setImageResource(R.drawable.icon_like)
            floatingLike.background =
                ContextCompat.getDrawable(this, R.drawable.bg_reader_like_active)
            floatingLike.setImageResource(R.drawable.reader_like_filled)
        } else {
            ficReadLike.setImageResource(R.drawable.v2_icon_love)
            floatingLike.background =
                ContextCompat.getDrawable(this, R.drawable.bg_reader_floating_button)
            floatingLike.setImageResource(R.drawable.reader_like)
        }
        floatingLike.imageTintList =
            ColorStateList.valueOf(ContextCompat.getColor(this, R.color.white))
    }

    /**
     * Saves the chapter as last read and fills the header from the season detail; requires
     * currentDetail to be loaded.
     */
    private fun setDetail(chapterId: Int) {
        DataMemorial.saveLastReadChapter(this, currentSeason, chapterId)
        // The label uses the number of chapter heads, which differs from lastChapter when ids have
        // gaps, such as heads 1, 2, 4 and 5 giving "4 / 4".
        ficPageNum.text = "$chapterId / ${currentDetail!!.chapterHead.size}"
        val matchedChapter = currentDetail!!.chapterHead.firstOrNull {
            it.chapterId == chapterId
        }
        if (matchedChapter != null) {
            currentChapterHead = matchedChapter
            ficReadChapter.text = matchedChapter.chapterName
            likeCount = matchedChapter.likeCount
        }
        lastChapter = currentDetail!!.chapterHead.last().chapterId

        ficReadTitle.text = currentDetail!!.seasonName
        ficReadTitle2.text = currentDetail!!.seasonName
        renderEngagement()

        // Prev is hidden on chapter 1 and next on the last chapter.
        if (currentChapter == 1) {
            ficPrevChapter.visibility = View.INVISIBLE
            ficNextChapter.visibility = View.VISIBLE
        } else if (currentChapter == lastChapter) {
            ficNextChapter.visibility = View.INVISIBLE
            ficPrevChapter.visibility = View.VISIBLE
        } else {
            ficPrevChapter.visibility = View.VISIBLE
            ficNextChapter.visibility = View.VISIBLE
        }
    }

    // ✅ ยิง seasonId, chapId ไปใน query param แล้วแตกไฟล์ zip ด้วยรหัสผ่าน
    private fun getZip(queue: RequestQueue, request: ChapterRequest, pass: String) {
        val url = Constants.API_FICTION_ZIP() + "?seasonId=${request.seasonId}&chapId=${request.chapterId}"

        val stringRequest = object : StringRequest(
            Method.GET, url,
            Response.Listener {
                // Extraction already ran in parseNetworkResponse, so success only renders the
                // chapter.
                if (isActive(request)) {
                    loadData(request)
                }
            },
            Response.ErrorListener { err ->
                Log.d("TestApi", "Response is: ${err.message}")
                if (isActive(request)) {
                    showReaderLoadError()
                }
            }
        ) {
            override fun getHeaders(): MutableMap<String, String> {
                return mutableMapOf(
                    Constants.COOKIE_SHOT to Constants.appCookie,
                )
            }

            // Runs on a Volley network thread: stale requests skip writing files, and an
            // extraction failure becomes a ParseError that reaches the error listener.
            override fun parseNetworkResponse(
                response: NetworkResponse
            ): Response<String> {
                if (!isActive(request)) {
                    return Response.error(
                        ParseError(IllegalStateException("stale chapter request"))
                    )
                }
                return extractDownloadedZip(
                    response = response,
                    archiveName = chapterArchive(request),
                    destinationName = chapterDirectory(request).name,
                    pass = pass
                )?.let { error ->
                    Log.e("FileDownload", "fiction zip extraction failed", error)
                    Response.error(ParseError(error))
                } ?: super.parseNetworkResponse(response)
            }
        }

        queue.add(stringRequest)
    }

    // ✅ ยิง seasonId, chapId ไปใน query param
    private fun getZipPass(queue: RequestQueue, request: ChapterRequest) {
        // Logged-in readers fetch the zip password for the chapter and pass the trimmed answer to
        // getZip.
        progressDialog.show()
        val url = Constants.API_ZIP_PASS() + "?seasonId=${request.seasonId}&chapId=${request.chapterId}"

        val stringRequest = object : StringRequest(
            Method.GET, url,
            Response.Listener<String> { response ->
                if (!isActive(request)) return@Listener
                zipPass = response.trim()
                getZip(queue, request, zipPass!!)
            },
            Response.ErrorListener { err ->
                Log.d("TestApi", "Response is: ${err.message}")
                if (isActive(request)) {
                    showReaderLoadError()
                }
            }
        ) {
            override fun getHeaders(): MutableMap<String, String> {
                return mutableMapOf(
                    Constants.COOKIE_SHOT to Constants.appCookie,
                )
            }
        }

        queue.add(stringRequest)
    }

    /**
     * Logged-in load entry: starts a new chapter request, clearing the old chapter, and fetches
     * its password and zip.
     */
    private fun checkOrGetFile(
        queue: RequestQueue,
        id: String,
        chapter: Int,
    ) {
        val request = beginChapterRequest(id, chapter)
        getZipPass(queue, request)
    }

    /**
     * Parses the season detail and fills the header, then marks the detail ready and replays any
     * deferred chapter load; for guests it also fetches comment counts and builds a chapter list
     * where free chapters open and priced ones ask for login.
     */
    private fun getSeasonDetail(queue: RequestQueue, id: String, chapter: Int) {
        val url = Constants.API_SEASON_DETAIL() + "?seasonId=${id}"
        val stringRequest = object : StringRequest(
            Method.GET, url,
            Response.Listener<String> { response ->
                currentDetail = gson.fromJson(response, SeasonDetail::class.java)
                loadChapterBonus()
                getTitleDetail(queue, currentDetail!!.titleId)
                setDetail(chapter)
                // Set after setDetail, so the replayed loads below see the header already filled.
                seasonDetailReady = true
                if (!Constants.isLogin()) {
                    getMent(queue, currentSeason, chapter)
                }
                if (pendingLoginChapterLoad) {
                    pendingLoginChapterLoad = false
                    loadAuthenticatedChapter(queue, currentChapter)
                }
                if (pendingGuestChapterLoad) {
                    pendingGuestChapterLoad = false
                    pendingGuestChapterRequest?.let { request ->
                        pendingGuestChapterRequest = null
                        // A guest request superseded while waiting for the detail is dropped.
                        if (isActive(request)) {
                            getGuestZipPass(queue, request)
                        }
                    }
                }

                if (currentDetail != null && !Constants.isLogin()) {
                    val layoutManager = LinearLayoutManager(this.baseContext)
                    // สำหรับผู้ที่ยังไม่ได้ login ไม่โชว์บุ๊กมาร์ก
                    val adapterDetail =
                        ChapterAdapter(
                            this,
                            currentDetail!!.chapterHead,
                            currentDetail!!.seasonId,
                            queue,
                            false,
                            currentSubInfo,
                            emptyList()
                        )
                    adapterDetail.onItemClick = { item ->
                        if (item.keyPrice == 0) {
                            // currentChapter changes before getGuestFictionToken because that call
                            // loads currentChapter.
                            currentChapter = item.chapterId
                            ficPageNum.text = "${item.chapterId} / $lastChapter"
                            getGuestFictionToken(queue)
                            setDetail(currentChapter)
                        } else {
                            launchLogin("open_chapter", item.chapterId)
                        }
                        chapterFg.visibility = View.GONE
                    }
                    chapterList.layoutManager = layoutManager
                    chapterList.adapter = adapterDetail
                }

            },
            Response.ErrorListener { err ->
                Log.d("TestApi", "Response is: ${err.message}")
            }
        ) {
            override fun getHeaders(): MutableMap<String, String> {
                return mutableMapOf(
                    Constants.COOKIE_SHOT to Constants.appCookie,
                )
            }
        }

        queue.add(stringRequest)
    }

    private fun getTitleDetail(queue: RequestQueue, id: String) {
        val url = Constants.API_GET_TITLE_DETAIL() + "?titleId=${id}"
        val stringRequest = object : StringRequest(
            Method.GET, url,
            Response.Listener<String> { response -> onTitleDetailLoaded(response) },
            Response.ErrorListener { err -> onTitleDetailError(err) }
        ) {
            override fun getHeaders(): MutableMap<String, String> {
                return mutableMapOf(
                    Constants.COOKIE_SHOT to Constants.appCookie,
                )
            }
        }

        queue.add(stringRequest)
    }

    /**
     * Parses the title and shows a parked unlock dialog when the policy still says unlock.
     */
    private fun onTitleDetailLoaded(s: String) {
        currentTitle = gson.fromJson(s, TitleDetail::class.java)
        // A chapter that was waiting for the title can now show its unlock dialog
        pendingUnlockChapter?.let { chapter ->
            val decision = SubscriptionAccessPolicy.decide(
                subscriptionResolved,
                currentSubInfo,
                chapter.isOwner,
                chapter.keyPrice
            )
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
     * Clears the bookmark state first, then loads the records for this chapter; the scroll offset
     * comes from local storage, else from the record's desc3, and is applied once the chapter has
     * rendered.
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
                    pendingBookmarkScrollY = DataMemorial.readBookmarkScrollPosition(this, id, chapter)
                        ?: Constants.bookmarkScrollY(currentBookMarkData?.desc3)
                    checkBookMark(currentBookMarkRecords.isNotEmpty())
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
        ) { override fun getHeaders() = mapOf(Constants.COOKIE_SHOT to Constants.appCookie) }
        queue.add(postRequest)
    }

    /**
     * Removes each distinct matching bookmark id and reloads the bookmark state after the last one
     * answers, success or failure; with ids 4, 7 and 7 two requests go out and the second answer
     * triggers the reload.
     */
    private fun removeBookMark(queue: RequestQueue, bookIds: List<Int>) {
        val targets = Constants.distinctBookmarkIds(
            currentBookMarkRecords.filter { it.bookId in bookIds }
        )
        if (targets.isEmpty()) {
            canBookMark = true
            getBookMark(queue, currentSeason, currentChapter)
            return
        }
        // Reload the bookmarks once every removal has answered
        var pendingRequests = targets.size
        // Volley delivers both listeners on the main thread, so the counter needs no locking.
        fun finishOne() {
            pendingRequests -= 1
            if (pendingRequests == 0) {
                canBookMark = true
                getBookMark(queue, currentSeason, currentChapter)
            }
        }
        targets.forEach { bookId ->
            val url = Constants.API_REMOVE_BOOK_MARK() + "?bookId=$bookId"
            val postRequest = RemoveBookMarkRequest(
                url,
                Response.Listener<String> { response ->
                    Log.d("bookmark", "remove $bookId: ${response.trim()}")
                    finishOne()
                },
                Response.ErrorListener { error ->
                    Log.d("bookmark", "remove $bookId failed: ${error.message}")
                    finishOne()
                }
            )
            queue.add(postRequest)
        }
    }

    /**
     * Saves the current scroll offset both as Desc3 on the server and locally, then reloads the
     * bookmark and re-enables the button whatever the outcome.
     */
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
        DataMemorial.saveBookmarkScrollPosition(this, currentSeason, c.chapterId, scrollY)
        val postUrl = Constants.API_SET_MARK()
        val postRequest = SetBookMarkRequest(
            jsonObject,
            postUrl,
            Response.Listener<String> { response ->
                Log.d("bookmark", "set is: ${response.trim()}")
                getBookMark(queue, currentSeason, currentChapter)
                canBookMark = true
            },
            Response.ErrorListener { error ->
                Log.d("bookmark", "Response is: ${error.message}")
                getBookMark(queue, currentSeason, currentChapter)
                canBookMark = true
            }
        )
        queue.add(postRequest)
    }

    // function likes get
    private fun getLike(queue: RequestQueue, id: String, chapter: Int) {
        // Skipped when Constants.canFetchLikeState rejects the login state; answers for another
        // chapter are dropped, an unparsable one keeps the old value, and the count is fetched
        // after.
        if (!Constants.canFetchLikeState(Constants.isLogin())) return
        val postUrl = Constants.API_GET_LIKE() + "?seasonId=" + id + "&chapId=" + chapter
        val postRequest = GetLikeRequest(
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
        )
        queue.add(postRequest)
    }

    private fun getLikeCount(queue: RequestQueue, id: String, chapter: Int) {
        val postUrl = Constants.API_GET_LIKE_COUNT() + "?seasonId=" + id + "&chapId=" + chapter
        val postRequest = GetLikeCountRequest(
            postUrl,
            Response.Listener<String> { response ->
                if (id != currentSeason || chapter != currentChapter) {
                    return@Listener
                }
                // A negative count becomes 0; an unparsable answer keeps the previous count.
                likeCount = response.trim().toIntOrNull()?.coerceAtLeast(0) ?: likeCount
                renderEngagement()
            },
            Response.ErrorListener { error -> Log.d("Like", "count: ${error.message}") }
        )
        queue.add(postRequest)
    }

    // function add like
    private fun setLike(queue: RequestQueue, id: String, chapter: Int) {
        // Constants.canStartLikeMutation must allow the change; likeMutationInFlight blocks
        // repeats until the server answers.
        if (!Constants.canStartLikeMutation(Constants.isLogin(), likeMutationInFlight)) return
        likeMutationInFlight = true
        val postUrl = Constants.API_SET_LIKE() + "?seasonId=" + id + "&chapId=" + chapter
        val postRequest = SetLikeRequest(
            postUrl,
            Response.Listener<String> { response ->
                Log.d("Like", "Response is: ${response.trim()}")
                // The answer only changes the button when the reader is still on the liked
                // chapter; either way state and count are then refetched.
                if (id == currentSeason && chapter == currentChapter) {
                    isLike = Constants.applyLikeResponse(isLike, response)
                    renderEngagement()
                }
                likeMutationInFlight = false
                getLike(queue, id, chapter)
                getLikeCount(queue, id, chapter)
            },
            Response.ErrorListener { error ->
                Log.d("like", "Response is: ${error.message}")
                likeMutationInFlight = false
                getLike(queue, id, chapter)
                getLikeCount(queue, id, chapter)
            }
        )
        queue.add(postRequest)
    }

    // function chapter ment get
    private fun getMent(queue: RequestQueue, id: String, chapter: Int) {
        val url = Constants.API_GET_CHAP_MENT() + "?seasonId=" + id + "&chapId=" + chapter
        val request = GetMentRequest(
            url,
            Response.Listener<String> { response ->
                if (id != currentSeason || chapter != currentChapter) {
                    return@Listener
                }
                commentCount = response.trim().toIntOrNull()?.coerceAtLeast(0) ?: 0
                renderEngagement()
            },
            Response.ErrorListener { error -> Log.d("TestApi", "Response is: ${error.message}") }
        )
        queue.add(request)
    }

    // function get subscribe info
    private fun getSubScribe(queue: RequestQueue) {
        val url = Constants.API_GET_SUB_INFO()
        val request = GetSubScribeStringRequest(
            url,
            Response.Listener<String> { response ->
                try {
                val sub = gson.fromJson(response, SubscribeInfo::class.java)
                currentSubInfo = sub
                Constants.currentSubInfo = sub
                subscriptionResolved = true
                SubscriptionCache.save(this, sub!!)
                pendingSubscriptionChapter?.let { chapter ->
                    pendingSubscriptionChapter = null
                    if (seasonDetailReady) {
                        loadAuthenticatedChapter(queue, chapter)
                    }
                }
                if (chapterMarkup.isNotBlank()) renderFictionContent(false)
                var layoutManager = LinearLayoutManager(baseContext)
                currentDetail?.let { detail ->
                    val adapter = ChapterAdapter(this, detail.chapterHead, detail.seasonId, queue,
                        false, sub, listOf())
                    // In the list, subscribers and owners open the chapter, unowned free chapters
                    // are bought at no cost, and priced ones show the unlock dialog.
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
                        chapterFg.visibility = View.GONE
                    }
                    chapterList.layoutManager = layoutManager
                    chapterList.adapter = adapter
                }
                } catch (e: Exception) { e.message?.let { Log.e("Subscribe", it) } }
            },
            Response.ErrorListener { error -> onSubScribeError(this, error) }
        )
        queue.add(request)
    }

    /**
     * Returning from comments refreshes the count; a successful login re-logs in and resumes the
     * action that asked for it.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (requestCode == commentsRequestCode) {
            getMent(queue, currentSeason, currentChapter)
        } else if (requestCode == loginRequestCode && resultCode == Activity.RESULT_OK && Constants.checkIsLogin()) {
            // 登入成功後導回使用者剛剛點的動作
            val returnAction = data?.getStringExtra("loginReturnAction").orEmpty()
            val returnChapter = data?.getIntExtra("loginReturnChapterId", currentChapter) ?: currentChapter
            RequestFunction.reLogin(this, queue, Constants.user, Constants.pass) {
                when (returnAction) {
                    "open_chapter" -> {
                        // open_chapter refetches the season detail, since ownership may have
                        // changed, and loads the chosen chapter when it arrives.
                        currentChapter = returnChapter
                        // Refresh season detail before opening the chapter
                        pendingLoginChapterLoad = true
                        seasonDetailReady = false
                        getSeasonDetail(queue, currentSeason, currentChapter)
                    }

                    "comment" -> openCommentsOrLogin()
                    else -> {
                        // Like, bookmark and any other action only refresh the reader state; the
                        // reader taps again to act.
                        getBookMark(queue, currentSeason, currentChapter)
                        getLike(queue, currentSeason, currentChapter)
                        getMent(queue, currentSeason, currentChapter)
                    }
                }
            }
        }
    }

    /**
     * Stopping the queue halts its dispatchers; the billing listener is removed so purchases stop
     * reaching this activity.
     */
    override fun onDestroy() {
        if (::queue.isInitialized) queue.stop()
        if (::autoScroll.isInitialized) autoScroll.stop()
        BillingManager.getInstance(this).unregisterListener(this)
        super.onDestroy()
    }

    override fun onPause() {
        if (::autoScroll.isInitialized) autoScroll.stop()
        super.onPause()
    }

    override fun onResume() {
        super.onResume()
        try {
            dialogFragment.dismiss() // 強制關閉你的 DialogFragment
        } catch (e: Exception) {
        }
        // Logged-in readers re-login on return, then refresh the comment count and, if still
        // unknown, the subscription.
        if (Constants.isLogin()) {
            RequestFunction.reLogin(this, queue, Constants.user, Constants.pass) {
                getMent(queue, currentSeason, currentChapter)
                if (!subscriptionResolved) {
                    getSubScribe(queue)
                }
            }
        }
    }

    /**
     * Needs both season detail and title; when either is missing the exception is logged and no
     * dialog appears.
     */
    private fun showDialogUnlock(c: ChapterHead) {
        try {
            val subInfo = currentSubInfo
            val detail = currentDetail!!
            val title = currentTitle!!
            dialogFragment = UnlockTabFragment.newInstance(currentSubInfo = subInfo, chapterHead = c, seasonDetail = detail, currentTitle = title, isFromReader = true)
            dialogFragment.show(supportFragmentManager, "YourDialogFragmentTag")
        } catch (e: Exception) {
            Log.e("Dialog cannot show", e.message ?: "", e)
        }
    }

    private fun initialPurchases(mProductId: String) {
        val productList = ArrayList<QueryProductDetailsParams.Product>()
        val product = QueryProductDetailsParams.Product.newBuilder()
                .setProductId(mProductId)
                .setProductType(BillingClient.ProductType.INAPP)
                .build()
        productList.add(product)

        val queryProductDetailsParams = QueryProductDetailsParams.newBuilder().setProductList(productList)

        if (BillingManager.getInstance(this).isFeatureSupported(BillingClient.FeatureType.SUBSCRIPTIONS).responseCode == BillingClient.BillingResponseCode.OK) {
            BillingManager.getInstance(this).queryProductDetails(queryProductDetailsParams.build()) { billingResult, skullDetailList ->
                if (billingResult.responseCode == BillingClient.BillingResponseCode.OK) {
                    if (skullDetailList.isNotEmpty()) {
                        val mProductDetail = skullDetailList[0]
                        val mBillingFlowParam = BillingFlowParams.newBuilder()
                                .setProductDetailsParamsList(
                                        listOf(
                                                BillingFlowParams.ProductDetailsParams.newBuilder()
                                                        .setProductDetails(mProductDetail)
                                                        .build()
                                        )
                                )

                        // Launch the billing flow
                        BillingManager.getInstance(this).launchBillingFlow(this, mBillingFlowParam.build())
                    } else {
                        Toast.makeText(applicationContext, resources.getString(R.string.comic_error_not_found), Toast.LENGTH_SHORT).show()
                    }
                } else
                    Toast.makeText(applicationContext, resources.getString(R.string.comic_error_reason) + billingResult.debugMessage, Toast.LENGTH_SHORT).show()
            }
        } else {
            Toast.makeText(applicationContext, resources.getString(R.string.comic_error_no_sub), Toast.LENGTH_SHORT).show()
        }
    }

    /**
     * A successful purchase list is synced to the server, an already-owned item triggers a query
     * and sync, and every other result, a cancel included, shows a toast with the billing message.
     */
    override fun onPurchasesUpdated(billingResult: BillingResult, purchases: MutableList<Purchase>?) {
        Log.d("subscribeLog", "--- on purchases${purchases}")
        if (billingResult.responseCode == BillingClient.BillingResponseCode.OK && purchases != null) {
            Log.d("subscribeLog", billingResult.debugMessage)
            SubscriptionSyncManager.syncPurchases(this, queue, purchases)
            return
        }

        if (billingResult.responseCode == BillingClient.BillingResponseCode.ITEM_ALREADY_OWNED) {
            SubscriptionSyncManager.queryAndSync(this, queue)
            return
        }

        Log.d("subscribeLog", billingResult.debugMessage)
        Toast.makeText(applicationContext, resources.getString(R.string.comic_error_reason) + billingResult.debugMessage, Toast.LENGTH_SHORT).show()
    }

    /**
     * Buys a chapter with a JSON body and query parameters; the success listener only logs.
     */
    private fun buyChapter(queue: RequestQueue, c: ChapterHead) {
        val jsonBody = JSONObject()
        jsonBody.put("seasonId", c.seasonId)
        jsonBody.put("chapId", c.chapterId)
        buyResult = ""

        try {
            val url = Constants.API_BUY_CHAPTER() + """?seasonId=${c.seasonId}&chapId=${c.chapterId}"""

            val jsonObjectRequest: StringRequest = BuyChapterStringRequest(
                    jsonBody, this@FictionReaderActivity, url, Response.Listener<JSONObject> { response -> Log.d("packId", "api Response is: $response") },
                    Response.ErrorListener { error ->
                        Log.d("packId", "buy id: ${c.seasonId} ${c.chapterId}")
                        Log.d("packId", "buy Response is: $error")
                        // The chapter opens when buyResult parses as 0 or more, such as "120";
                        // "-4" shows the insufficient-coins message and anything else the
                        // cannot-read message.
                        val code = buyResult.toIntOrNull()
                        if (code != null && code >= 0) {
                            currentChapter = c.chapterId
                            ficPageNum.text = "$currentChapter / $lastChapter"
                            checkOrGetFile(queue, currentSeason, currentChapter)
                            setDetail(currentChapter)
                        } else {
                            val errorMessage = if (buyResult.trim() == "-4") {
                                R.string.reader_insufficient_coins
                            } else {
                                R.string.comic_error_cannot_read
                            }
                            Toast.makeText(baseContext, resources.getString(errorMessage), Toast.LENGTH_SHORT).show()
                        }
                    })
            queue.add(jsonObjectRequest)
        } catch (e: Exception) {
            Log.d("SetStatus", "api Response is: ${e.message}")
        }
    }

    /**
     * Guest load entry: starts a new request for currentChapter, so callers set it first, and
     * stores the device id before asking for a token.
     */
    private fun getGuestFictionToken(queue: RequestQueue) {
        val request = beginChapterRequest(currentSeason, currentChapter)
        val deviceId = DataMemorial.getOrCreateGuestDeviceId(this)
        Constants.deviceID = deviceId
        requestGuestFictionToken(queue, request, deviceId)
    }

    private fun onGuestTokenResponse(queue: RequestQueue, request: ChapterRequest, response: String) {
        if (!isActive(request)) return

        val token = response.trim()
        // A blank token is treated as a failed load.
        if (token.isEmpty()) {
            // A successful response without token is still a load failure for the reader.
            showReaderLoadError()
            return
        }

        Constants.guestToken = token
        requestGuestChapterLoad(queue, request)
    }

    private fun onGuestTokenError(request: ChapterRequest, error: VolleyError) {
        if (isActive(request)) showReaderLoadError()
    }

    /**
     * Posts today's date as yyyy/MM/dd, a key and the device id; the answer goes to
     * onGuestTokenResponse.
     */
    private fun requestGuestFictionToken(queue: RequestQueue, request: ChapterRequest, deviceId: String) {
        val jsonBody = JSONObject()
        jsonBody.put("InpDate", LocalDate.now().format(DateTimeFormatter.ofPattern("yyyy/MM/dd")))
        jsonBody.put("Key", "YOUR_GUEST_TOKEN_KEY")
        jsonBody.put("DeviceID", deviceId)

        try {
            val jsonObjectRequest: StringRequest = RequestGuestComicTokenStringRequest(
                jsonBody,
                Constants.API_GUEST_TOKEN(),
                Response.Listener<String> { response ->
                    onGuestTokenResponse(queue, request, response)
                },
                Response.ErrorListener { error ->
                    onGuestTokenError(request, error)
                }
            )
            queue.add(jsonObjectRequest)
        } catch (e: Exception) {
            Log.d("getGuestToken", "api Response is: ${e.message}")
        }
    }

    /**
     * Guests pass the stored guest token in the query when asking for the zip password.
     */
    private fun getGuestZipPass(queue: RequestQueue, request: ChapterRequest) {
        progressDialog.show()
        val url = Constants.API_GUEST_ZIP_PASS() + "?seasonId=${request.seasonId}&chapId=${request.chapterId}&token=${Constants.guestToken}"
        val stringRequest = GuestZipPassStringRequest(
            url,
            Response.Listener<String> { response ->
                onGuestZipPassResponse(queue, request, response)
            },
            Response.ErrorListener { error ->
                onGuestZipPassError(request, error)
            }
        )
        queue.add(stringRequest)
    }

    private fun onGuestZipPassResponse(queue: RequestQueue, request: ChapterRequest, response: String) {
        if (!isActive(request)) return

        zipPass = response.trim()
        getGuestZip(queue, request, zipPass)
    }

    private fun onGuestZipPassError(request: ChapterRequest, error: VolleyError) {
        Log.d("TestApi", "Response is: ${error.message}")
        if (isActive(request)) showReaderLoadError()
    }

    /**
     * Guest version of getZip: extraction runs in parseNetworkResponse on a network thread, and
     * stale requests or extraction failures become ParseErrors.
     */
    private fun getGuestZip(queue: RequestQueue, request: ChapterRequest, pass: String) {
        val url = Constants.API_GUEST_FICTION_ZIP_FILE() + "?seasonId=${request.seasonId}&chapId=${request.chapterId}&token=${Constants.guestToken}"
        var response: Response<String>
        val stringRequest = object : StringRequest(
            Method.GET,
            url,
            Response.Listener<String> { result ->
                onGuestZipResponse(request, result)
            },
            Response.ErrorListener { error ->
                onGuestZipError(request, error)
            }
        ) {
            override fun parseNetworkResponse(response2: NetworkResponse): Response<String> {
                response = if (isActive(request)) {
                    val extractError = extractDownloadedZip(
                        response2,
                        chapterArchive(request),
                        chapterDirectory(request).name,
                        pass
                    )
                    if (extractError != null) {
                        Log.e("FileDownload", "guest fiction zip extraction failed", extractError)
                        Response.error<String>(ParseError(extractError))
                    } else {
                        super.parseNetworkResponse(response2)
                    }
                } else {
                    Response.error<String>(ParseError(IllegalStateException("stale chapter request")))
                }
                return response
            }
        }

        queue.add(stringRequest)
    }

    private fun onGuestZipResponse(request: ChapterRequest, response: String) {
        if (!isActive(request)) {
            return
        }
        loadData(request)
    }

    private fun onGuestZipError(request: ChapterRequest, error: VolleyError) {
        Log.d("zipfic", "Response is: ${error.message}")
        if (!isActive(request)) {
            return
        }
        showReaderLoadError()
    }

    /**
     * Non-cancelable warning dialog: its button closes the reader, while the close icon only
     * dismisses the dialog.
     */
    private fun showDialogSuccess(tabTitle: String, dialogMsg: String, btnTitle: String) {
        val dialog = Dialog(this).apply {
            requestWindowFeature(Window.FEATURE_NO_TITLE)
            setCancelable(false)
            setContentView(R.layout.dialog_warn)
        }
        val icon: ImageView = dialog.findViewById(R.id.popup_close)
        icon.setOnClickListener { dialog.dismiss() }
        val btnBuy: AppCompatButton = dialog.findViewById(R.id.popup_btn)
        btnBuy.text = btnTitle
        btnBuy.setOnClickListener {
            dialog.dismiss()
            finish()
        }

        val tvTitle: TextView = dialog.findViewById(R.id.popup_title)
        tvTitle.text = tabTitle
        val popup_content: TextView = dialog.findViewById(R.id.popup_content)
        popup_content.text = dialogMsg

        dialog.window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))

        dialog.show()
    }

    /**
     * Colour strings for both the native chrome and the injected CSS; dark picks the dark icon
     * bubble, light status bar icons off, and dark intro colours.
     */
    private data class FictionReaderTheme(
        val pageBackground: String,
        val bodyText: String,
        val headerBackground: String,
        val headerTitle: String,
        val headerSubtitle: String,
        val headerIcon: String,
        val cardBackground: String,
        val cardText: String,
        val cardMuted: String,
        val cardAccent: String,
        val cardButtonBackground: String,
        val cardButtonText: String,
        val cardBorder: String,
        val fadeStart: String,
        val fadeMid: String,
        val dark: Boolean
    )

    // Maps a stored theme mode onto one of the three reader themes (1, 2 or 3).
    private fun normalizeThemeMode(themeMode: Int): Int {
        return when (themeMode) {
            // A stored 2 or 3 becomes sepia, 4 becomes black, and any other value white.
            2, 3 -> 2
            4 -> 3
            else -> 1
        }
    }

    /**
     * Methods the page calls as YaomicEndChapter. They run on a WebView thread, so anything
     * touching views is posted with runOnUiThread.
     */
    inner class EndChapterBridge {
        @JavascriptInterface
        fun preventChromeToggle() {
            // Runs on the button's touchstart; if it lands before the finger lifts, onTouch's
            // ACTION_UP sees toHide false and leaves the chrome alone.
            toHide = false
        }

        @JavascriptInterface
        fun primary() {
            runOnUiThread { handleEndChapterPrimaryClick() }
        }

        @JavascriptInterface
        fun backHome() {
            runOnUiThread { finish() }
        }

        @JavascriptInterface
        fun share() {
            runOnUiThread { shareCurrentSeason() }
        }

        @JavascriptInterface
        fun like() {
            // Goes through the floating button, then the header button, so the login check and the
            // like guard apply.
            runOnUiThread { floatingLike.performClick() }
        }

        @JavascriptInterface
        fun comment() {
            runOnUiThread { floatingComment.performClick() }
        }

        @JavascriptInterface
        fun previous() {
            runOnUiThread { ficPrevChapter.performClick() }
        }
    }

    companion object {
        /**
         * Logs the failure and shows the load error text as a short toast; subscriptionResolved
         * stays false, so onResume asks again.
         */
        fun onSubScribeError(activity: FictionReaderActivity, error: VolleyError) {
            Log.d("TestApi", "Response is: ${error.message}")
            Toast.makeText(activity, activity.getString(R.string.reader_load_error_body), Toast.LENGTH_SHORT).show()
        }
    }
}
