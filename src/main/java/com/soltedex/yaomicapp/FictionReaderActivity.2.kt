package com.soltedex.yaomicapp

import android.app.ProgressDialog
import android.content.Intent
import android.os.Bundle
import android.util.Log
import android.view.MotionEvent
import android.view.View
import android.webkit.WebView
import android.webkit.WebViewClient
import android.widget.ImageButton
import android.widget.LinearLayout
import android.widget.TextView
import android.widget.Toast
import androidx.appcompat.app.AppCompatActivity
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.view.isVisible
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.android.billingclient.api.PurchasesUpdatedListener
import com.android.volley.RequestQueue
import com.android.volley.toolbox.Volley
import com.google.firebase.analytics.FirebaseAnalytics
import com.google.firebase.analytics.ktx.analytics
import com.google.firebase.ktx.Firebase
import com.google.gson.Gson
import com.soltedex.yaomicapp.data.ChapterBonusRepository
import com.soltedex.yaomicapp.databinding.ActivityFictionReaderBinding
import com.soltedex.yaomicapp.model.SubscribeInfo

class FictionReaderActivity : AppCompatActivity(), PurchasesUpdatedListener {
    private lateinit var binding: ActivityFictionReaderBinding
    private lateinit var queue: RequestQueue
    private lateinit var chapterBonusRepository: ChapterBonusRepository
    private lateinit var fullscreenContent: ConstraintLayout
    private lateinit var progressDialog: ProgressDialog
    private lateinit var footer: ConstraintLayout
    private lateinit var header: ConstraintLayout
    private lateinit var ficReadTitle: TextView
    private lateinit var ficReadTitle2: TextView
    private lateinit var ficReadChapter: TextView
    private lateinit var chapterList: RecyclerView
    private lateinit var chapterFg: ConstraintLayout
    private lateinit var ficWebView: WebView
    private lateinit var ficReadChapterBtn: ImageButton
    private lateinit var ficReadChapterHeader: ImageButton
    private lateinit var ficReadBook: ImageButton
    private lateinit var ficReadLike: ImageButton
    private lateinit var ficReadLikeNum: TextView
    private lateinit var ficReadMentNum: TextView
    private lateinit var ficReadSettings: ImageButton
    private lateinit var ficPageNum: TextView
    private lateinit var ficNextChapter: ImageButton
    private lateinit var ficPrevChapter: ImageButton
    private lateinit var readerSettingsPanel: View
    private lateinit var readerFontMinus: TextView
    private lateinit var readerFontPlus: TextView
    private lateinit var readerFontSteps: LinearLayout
    private lateinit var readerThemeWhite: View
    private lateinit var readerThemeSepia: View
    private lateinit var readerThemeBlack: View
    private lateinit var floatingReactions: View
    private lateinit var floatingLike: ImageButton
    private lateinit var floatingComment: ImageButton
    private lateinit var floatingShare: ImageButton
    private lateinit var floatingTop: ImageButton
    private lateinit var floatingLikeCount: TextView
    private lateinit var floatingCommentCount: TextView
    private var autoScroll: ReaderAutoScrollController? = null
    private val gson = Gson()
    private lateinit var firebaseAnalytics: FirebaseAnalytics

    private var currentSeason: String = ""
    private var currentChapter: Int = 0
    private var currentSubInfo: SubscribeInfo? = null
    private val fontZoomSteps: IntArray = intArrayOf()
    private var fontStepIndex: Int = 0
    private var zoomSize: Int = 0
    private var colorMode: Int = 0

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        binding = ActivityFictionReaderBinding.inflate(layoutInflater)
        setContentView(binding.root)
        applyBlackSystemBars(binding.root)

        firebaseAnalytics = Firebase.analytics

        currentSeason = intent.getStringExtra("seasonId")?.trim().orEmpty()
        // The chapId extra may arrive as a number or as text. Text that won't parse, or a missing
        // extra, falls back to chapter 1: "12" gives 12, 12L gives 12, "abc" gives 1.
        currentChapter = when (val raw = intent.extras?.get("chapId")) {
            is Number -> raw.toInt()
            is String -> raw.toIntOrNull() ?: 1
            else -> 1
        }

        // Dùng thông tin gói trong bộ nhớ khi có ngày hết hạn, nếu không thì đọc từ cache.
        val useMemory = Constants.currentSubscriptionExpireDateOrNull() != null
        currentSubInfo = if (useMemory) Constants.currentSubInfo else null
        if (currentSubInfo == null) {
            currentSubInfo = com.soltedex.yaomicapp.SubscriptionCache.read(this)
        }
        // Đồng bộ lại vào Constants.currentSubInfo
        if (currentSubInfo != null) {
            Constants.currentSubInfo = currentSubInfo!!
        }

        // This exit runs before the billing listener, request queue and progress dialog are set
        // up, so nothing else needs releasing here.
        if (currentSeason.isBlank()) {
            Toast.makeText(
                this,
                getString(com.soltedex.yaomicapp.R.string.reader_load_error_body),
                Toast.LENGTH_LONG,
            ).show()
            finish()
            return
        }

        // The stored zoom is snapped to the nearest font step, and zoomSize is then replaced by
        // that step's value. A stored value between steps becomes the step itself.
        zoomSize = DataMemorial.readZoomSize(this)
        fontStepIndex = nearestFontStep(zoomSize)
        zoomSize = fontZoomSteps[fontStepIndex]
        colorMode = normalizeThemeMode(DataMemorial.readColorMode(this))

        // This activity receives purchase updates from the shared BillingManager instance.
        BillingManager.getInstance(this).registerListener(this)
        queue = Volley.newRequestQueue(this)
        chapterBonusRepository = ChapterBonusRepository(queue, gson)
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
        setupReaderSettings()
        applyReaderTheme()
        ficWebView.webViewClient = object : WebViewClient() {
            // Recomputed once the page has loaded, because the end-of-chapter state depends on the
            // rendered content.
            override fun onPageFinished(view: WebView?, url: String?) {
                updateEndChapterChromeVisibility()
            }
        }
        getSeasonDetail(queue, currentSeason, currentChapter)
        // Text zoom is pinned at 100 percent.
        ficWebView.settings.textZoom= 100
        ficWebView.settings.javaScriptEnabled = true
        // Page scripts reach this bridge by the name "YaomicEndChapter", so the name must match
        // the page side. It needs JavaScript enabled, which the line above sets.
        ficWebView.addJavascriptInterface(EndChapterBridge(), "YaomicEndChapter")
        ficWebView.setOnScrollChangeListener{ _,_,scrollY,_,_-> updateEndChapterChromeVisibility()
        // The comment button is enabled only while the page sits at its very top (scrollY 0).
        val enabled = if(scrollY >0)false else true
            binding.ficReadMentBtn.isEnabled = enabled
            updateEndChapterChromeVisibility()
        }

        ficWebView.setOnTouchListener{_,event->
            when(event.action){
                MotionEvent.ACTION_DOWN->updateEndChapterChromeVisibility()
                MotionEvent.ACTION_MOVE->updateEndChapterChromeVisibility()
                MotionEvent.ACTION_CANCEL, MotionEvent.ACTION_UP->updateEndChapterChromeVisibility()
            }
            // Returning false leaves the WebView's own scrolling and clicks working. Each touch
            // phase only recomputes the end-of-chapter chrome.
            false
        }



        // Reads Constants.currentSeason with !!. A tap before season detail has been stored throws
        // NullPointerException.
        binding.ficReadMentBtn.setOnClickListener {
            if (!readerSettingsPanel.isVisible) readerSettingsPanel.visibility = View.VISIBLE
            CommentDialog(this,
                this@FictionReaderActivity,
                Constants.currentSeason!!.season_id.toString(),
                currentChapter.toString(),
                Constants.currentSeason!!.total_comments,
                colorMode).show()
        }

        // Chapter changes open a new reader 100 ms after the click on ficReadChapter. This reader
        // then finishes, so the back stack keeps one reader per chain of next/previous taps.
        ficNextChapter.setOnClickListener {
            val nextChapId = currentChapter + 1
            val max = Constants.currentSeason!!.total_chapter
            val max_id = max.toInt()
            // Chapters run from 1 to total_chapter. Past the last one, the chapter list opens
            // instead of a new reader.
            if (nextChapId <= max_id) {
                ficReadChapter.performClick()
                ficWebView.postDelayed({
                    startActivity(
                        Intent(this,FictionReaderActivity::class.java).
                        putExtra("seasonId",currentSeason)
                            .putExtra("chapId", nextChapId)
                    )
                    finish()
                }, 100)
            } else {
                ficReadTitle.text  = Constants.currentSeason!!.season_name  + "\n " +
                        "Chương mới cập nhật"
                chapterFg.visibility = View.VISIBLE
                val layoutManager = LinearLayoutManager(this, RecyclerView.VERTICAL , false)
                chapterList.layoutManager = layoutManager
                chapterList.adapter = ChapterListAdapter(Constants.currentSeason!!.chapters!!.reversed(),
                    onClick = {
                        val nextChapId = it
                        startActivity(
                            Intent(this,FictionReaderActivity::class.java).
                            putExtra("seasonId",currentSeason)
                                .putExtra("chapId", nextChapId)
                        )
                    },onCheckBonusChapter = this)
                // The list is shown newest first, so it is scrolled to position max_id minus the
                // loaded chapter count, with a 2 px offset. With total_chapter 50 and 50 chapters
                // loaded, the position is 0 (the top). With 48 loaded, it is position 2.
                chapterList.post {
                    layoutManager.scrollToPositionWithOffset(
                        max_id -  (Constants.currentSeason!!.chapters!!.size),2)
                    chapterList.itemAnimator?.changeDuration = 0
                    chapterList.itemAnimator?.moveDuration =0
                }



            }
        }

        // Chapter 1 is the lower bound. There, only a toast is shown and the reader stays.
        ficPrevChapter.setOnClickListener {
            val prevChapId = currentChapter - 1
            val min = 1
            if (prevChapId >= min) {
                ficReadChapter.performClick()
                ficWebView.postDelayed({
                    startActivity(
                        Intent(this,FictionReaderActivity::class.java).
                        putExtra("seasonId",currentSeason).
                        putExtra("chapId",prevChapId)
                    )
                    finish()
                }, 100)
            } else {
                Toast.makeText(this,"Đây là chương đầu",Toast.LENGTH_SHORT).show()
            }
        }

        // Hides the settings panel, then goes through ficReadBook so auto-scroll is stopped before
        // the activity finishes.
        binding.ficReadBack.setOnClickListener{
            if (readerSettingsPanel.isVisible) readerSettingsPanel.visibility = View.GONE
            ficReadBook.performClick()
        }

        chapterFg.setOnClickListener {
            ficReadChapter.performClick()
        }

        ficReadChapterBtn.setOnClickListener {
            ficReadChapter.performClick()
        }
        ficReadChapterHeader.setOnClickListener{
            header.performClick()
        }






        findViewById<ImageButton>(R.id.fic_read_auto).setOnClickListener {
            autoScroll?.toggleAutoScroll()
        }

        // Auto-scroll is stopped first, so it does not keep driving the WebView as the activity
        // closes.
        ficReadBook.setOnClickListener{
            autoScroll?.stop()
            finish()
        }



        ficReadLike.setOnClickListener{

            doubleTapLike()

        }

        floatingLike.setOnClickListener { doubleTapLike() }
        floatingComment.setOnClickListener {
            if (!readerSettingsPanel.isVisible) readerSettingsPanel.visibility = View.VISIBLE
            CommentDialog(
                this,
                this,
                Constants.currentSeason!!.season_id.toString(),
                currentChapter.toString(),
                Constants.currentSeason!!.total_comments,
                colorMode,
            ).show()
        }
        floatingShare.setOnClickListener {
            if (!readerSettingsPanel.isVisible) readerSettingsPanel.visibility = View.VISIBLE
            shareSeason()
        }
        floatingTop.setOnClickListener { toggleTopOrBottom() }

        binding.ficCloseTitle.setOnClickListener{
            chapterFg.visibility  = View.GONE
        }
        // Logged-in readers request season detail again once reLogin completes, in addition to the
        // request made earlier in onCreate.
        if (Constants.isLogin()) {
            Log.d("getGuestToken", "Login in true")
            RequestFunction.reLogin(this, queue, Constants.user, Constants.pass) {
                getSeasonDetail(queue, currentSeason, currentChapter)
            }
        } else {
            Log.d("getGuestToken", "not login")
            getGuestFictionToken(queue)
        }

    }

}
