package com.soltedex.yaomicapp

import android.app.ProgressDialog
import android.content.Intent
import android.os.Bundle
import android.util.Log
import android.view.MotionEvent
import android.view.View
import android.widget.ImageButton
import android.widget.TextView
import android.widget.Toast
import androidx.appcompat.app.AppCompatActivity
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.view.WindowCompat
import androidx.core.view.WindowInsetsControllerCompat
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.android.billingclient.api.PurchasesUpdatedListener
import com.android.volley.RequestQueue
import com.android.volley.toolbox.Volley
import com.google.firebase.analytics.FirebaseAnalytics
import com.google.firebase.analytics.ktx.analytics
import com.google.firebase.ktx.Firebase
import com.google.gson.Gson
import com.soltedex.yaomicapp.adapter.ComicPageAdapter
import com.soltedex.yaomicapp.data.ChapterBonusRepository
import com.soltedex.yaomicapp.databinding.ActivityComicReaderBinding
import com.soltedex.yaomicapp.model.SubscribeInfo
import com.otaliastudios.zoom.ZoomLayout
import org.json.JSONObject

class ComicReaderActivity : AppCompatActivity(), PurchasesUpdatedListener {

    private lateinit var binding: ActivityComicReaderBinding
    private lateinit var queue: RequestQueue
    private lateinit var progressDialog: ProgressDialog
    private var currentSeason = "SH202103310000000022"
    private var currentChapter = 1
    private var currentSubInfo: SubscribeInfo? = null
    private val gson = Gson()
    private lateinit var chapterBonusRepository: ChapterBonusRepository

    private lateinit var comicContent : RecyclerView
    private lateinit var comicPageNum : TextView
    private lateinit var comicReadTitle : TextView
    private lateinit var comicReadTitle2: TextView
    private lateinit var comicReadChapter : TextView
    private lateinit var chapterList : RecyclerView
    private lateinit var chapterFg: ConstraintLayout
    private lateinit var comicReadBook : ImageButton
    private lateinit var comicReadLike : ImageButton
    private lateinit var comicReadLikeNum : TextView
    private lateinit var comicReadMentNum : TextView
    private lateinit var comicPrevChapter : ImageButton
    private lateinit var comicReadChapterBtn : ImageButton
    private lateinit var comicReadChapterHeader: ImageButton
    private lateinit var comicNextChapter : ImageButton
    private lateinit var comicZoomLayout: ZoomLayout
    private lateinit var header: ConstraintLayout
    private lateinit var footer: ConstraintLayout
    private lateinit var fullscreenContent : ConstraintLayout
    private lateinit var floatingReactions: View
    private lateinit var floatingTop: ImageButton
    private lateinit var floatingLike: ImageButton
    private lateinit var floatingComment: ImageButton
    private lateinit var floatingShare: ImageButton
    private lateinit var floatingLikeCount: TextView
    private lateinit var floatingCommentCount: TextView
    private lateinit var autoScroll: ReaderAutoScrollController

    private lateinit var comicAdapter: ComicPageAdapter
    private lateinit var windowInsetsController : WindowInsetsControllerCompat
    private lateinit var firebaseAnalytics: FirebaseAnalytics

    private val defaultComicZoom = 1f

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityComicReaderBinding.inflate(layoutInflater)
        setContentView(binding.root)
        windowInsetsController = WindowCompat.getInsetsController(window, window.decorView)
        applyBlackSystemBars(
            fullscreenContent = binding.root,
            onSystemBarsVisibilityChanged = { visible -> setFloatingControlsVisible(visible) },
            immersive = true,
        )

        firebaseAnalytics = Firebase.analytics

        // A blank or missing seasonId becomes an empty string here, and the blank check further
        // down finishes the activity.
        val seasonIntent = intent.getStringExtra("seasonId")?.trim().orEmpty()
        currentSeason = seasonIntent
        // chapId may arrive as a number or as a string. Anything else, or a string that does not
        // parse, falls back to chapter 1.
        val chapterIntent = intent.extras?.get("chapId")
        currentChapter =
            when (chapterIntent) {
                is Number -> chapterIntent.toInt()
                is String -> chapterIntent.toIntOrNull() ?: 1
                else -> 1
            }

        // Prefer the in-memory subscription while it is still valid, otherwise fall back to the cache
        currentSubInfo = (if (com.soltedex.yaomicapp.Constants.currentSubscriptionExpireDateOrNull() == null) {
            null
        } else {
            com.soltedex.yaomicapp.Constants.currentSubInfo
        }) ?: SubscriptionCache.read(this)
        // A subscription read from the cache is copied back into Constants, because the
        // next-chapter gate checks Constants.currentSubInfo, not currentSubInfo.
        currentSubInfo?.let {
            com.soltedex.yaomicapp.Constants.currentSubInfo = it
        }

        // This returns before the billing listener, request queue, dialog and views are set up, so
        // none of those lateinit fields exist after an early finish.
        if (currentSeason.isBlank()) {
            Toast.makeText(this, getString(R.string.reader_load_error_body), Toast.LENGTH_LONG).show()
            finish()
            return
        }

        // Registering as the PurchasesUpdatedListener lets purchase results reach this activity
        // while the reader is open.
        BillingManager.getInstance(this).registerListener(this)


        queue = Volley.newRequestQueue(this)
        chapterBonusRepository = ChapterBonusRepository(queue, gson)
        progressDialog = ProgressDialog(this)
        progressDialog.setMessage(resources.getString(R.string.comic_loading))
        // The dialog stays up until the adapter reports the first loaded page, and the
        // onPageLoaded callback dismisses it.
        progressDialog.show()
        supportActionBar?.setDisplayHomeAsUpEnabled(true)

        comicContent = binding.comicReaderContent
        comicPageNum = binding.comicReadPageNum
        comicReadTitle = binding.comicReadTitle
        comicReadTitle2 = binding.comicTitleTitle2
        comicReadChapter = binding.comicReadChapter
        chapterList = binding.comicChapterList
        chapterFg = binding.chapterFg
        comicReadBook = binding.comicReadBook
        comicReadLike = binding.comicReadLikeBtn
        comicReadLikeNum = binding.comicReadLikeNum
        comicReadMentNum = binding.comicReadMentNum
        comicNextChapter = binding.comicNextChapter
        comicPrevChapter = binding.comicPrevChapter
        comicReadChapterBtn = binding.comicReadChapterBtn
        comicReadChapterHeader = findViewById(R.id.comic_read_chapter_header)
        comicZoomLayout = binding.comicZoomLayout
        header = binding.headerComicReader
        footer = binding.footerComicReader
        fullscreenContent = binding.fullscreenContent
        floatingReactions = findViewById(R.id.reader_floating_reactions)
        floatingTop = findViewById(R.id.reader_float_top)
        floatingLike = findViewById(R.id.reader_float_like)
        floatingComment = findViewById(R.id.reader_float_comment)
        floatingShare = findViewById(R.id.reader_float_share)
        floatingLikeCount = findViewById(R.id.reader_float_like_count)
        floatingCommentCount = findViewById(R.id.reader_float_comment_count)

        // The footer stays hidden until the adapter reports that the chapter end is visible.
        footer.visibility = View.GONE
        // Auto scroll offers three speeds, in pixels per second: 55, 110 and 190.
        autoScroll = ReaderAutoScrollController(
            scrollView = comicZoomLayout,
            button = findViewById(R.id.comic_read_auto),
            window = window,
            pixelsPerSecondOptions = intArrayOf(55, 110, 190),
            baseLabel = getString(R.string.reader_auto_scroll),
            speedLabel = findViewById(R.id.comic_read_auto_speed),
            canScroll = { direction -> comicZoomLayout.canScrollVertically(direction) },
        )

        setFloatingControlsVisible(true)

        val linearLayoutManager = LinearLayoutManager(baseContext)
        comicContent.layoutManager = linearLayoutManager

        comicAdapter = ComicPageAdapter(queue)
        // This callback may fire more than once. The restore runs only while
        // pendingComicRestoreOffset is positive, and it is reset to 0 afterwards, so it applies
        // once.
        comicAdapter.setOnPageLoaded {
            progressDialog.dismiss()
            comicContent.isEnabled = true
            comicZoomLayout.isEnabled = true
            if (pendingComicRestoreOffset > 0f) {
                // Posting defers the restore until layout, so the child and viewport heights are
                // measured.
                comicZoomLayout.post {
                    // The offset is scaled by the current zoom and clamped to the scrollable
                    // range. For example, with a child of 5000 and a viewport of 2000, maxY is
                    // 3000; zoom 1.5 and offset 2400 give 3600, which is clamped to 3000.
                    val maxY = (comicZoomLayout.getChildAt(0).height - comicZoomLayout.height)
                        .coerceAtLeast(0)
                    val scrollTo = (comicZoomLayout.zoom * pendingComicRestoreOffset).toInt()
                        .coerceIn(0, maxY)
                    comicZoomLayout.scrollTo(0, scrollTo)
                    // Zoom is applied after scrolling, then both pending values return to their
                    // defaults.
                    comicZoomLayout.zoomTo(pendingComicRestoreZoom, false)
                    pendingComicRestoreOffset = 0f
                    pendingComicRestoreZoom = defaultComicZoom
                }
            }
        }
        comicAdapter.setOnEndChapterVisible { visible ->
            val layoutParams = footer.layoutParams
            // The footer is 168dp tall when the chapter end is visible and 56dp otherwise. Only
            // the visible case shows it, hides the floating controls and refreshes the billing
            // cache.
            layoutParams.height = if (visible) (56*3).dp else 56.dp
            footer.layoutParams = layoutParams
            if (visible) {
                setFloatingControlsVisible(false)
                footer.visibility = View.VISIBLE
                BillingManager.getInstance(this).refreshCache()
            }
        }
        comicContent.adapter = comicAdapter
        // Each load starts at the default zoom, anchored at the top-left.
        comicZoomLayout.moveTo(defaultComicZoom, 0f, 0f, false)
        comicZoomLayout.setHasClickableChildren(true)
        binding.comicScrollView.setOnScrollChangeListener(
            View.OnScrollChangeListener { _, _, scrollY, _, oldScrollY ->
                val diff = scrollY - oldScrollY
                // Once the chapter has ended, scrolling no longer toggles the controls. Before
                // that, scrolling down hides them, and any other change, including a diff of zero,
                // shows them and the system bars.
                if (!comicAdapter.isEnded) if (diff > 0) {
                    setFloatingControlsVisible(false)
                } else {
                    setFloatingControlsVisible(true)
                    setSystemUIVisibility(true)
                }
                if (scrollY == 0 && !comicAdapter.isEnded) {
                    setFloatingControlsVisible(true)
                }
            }
        )
        // On finger lift, a footer at or above 84dp that is not yet expanded animates to 1034 over
        // 700ms and sets maxHeight. A footer below 84dp animates back to 56 over 400ms. Returning
        // false leaves the gesture to the scroll view.
        binding.comicScrollView.setOnTouchListener { view, motionEvent ->
            if (motionEvent.actionMasked == MotionEvent.ACTION_UP) {
                val layoutParams = footer.layoutParams
                val threshold = (56 * 1.5).dp
                if (!maxHeight && layoutParams.height >= threshold) {
                    setFloatingControlsVisible(false)
                    val newAnim = ComicReaderHeightAnimation(footer, 1034)
                    newAnim.duration = 700L
                    footer.startAnimation(newAnim)
                    maxHeight = true
                } else if (layoutParams.height < threshold) {
                    val oldAnim = ComicReaderHeightAnimation(footer, 56)
                    oldAnim.duration = 400L
                    footer.startAnimation(oldAnim)
                    maxHeight = false
                }
            }
            false
        }
        comicZoomLayout.setOnScrollChangeListener { _, _, scrollY, _, oldScrollY ->
            if (autoScroll.isActive) return@setOnScrollChangeListener
            val diff = scrollY - oldScrollY
            // Unlike the outer scroll view's listener, a diff of zero changes nothing here.
            when {
                comicAdapter.isEnded -> Unit
                diff > 0 -> setFloatingControlsVisible(false)
                diff < 0 -> {
                    setFloatingControlsVisible(true)
                    setSystemUIVisibility(true)
                }
            }
            if (scrollY == 0 && !comicAdapter.isEnded) {
                setFloatingControlsVisible(true)
            }
        }
        comicZoomLayout.setOnTouchListener { _, motionEvent ->
            autoScroll.onTouch(motionEvent)
            if (!autoScroll.canManualControl()) {
                return@setOnTouchListener false
            }
            if (motionEvent.actionMasked == MotionEvent.ACTION_UP) {
                val layoutParams = footer.layoutParams
                val threshold = (56 * 1.5).dp
                if (!maxHeight && layoutParams.height >= threshold) {
                    setFloatingControlsVisible(false)
                    val newAnim = ComicReaderHeightAnimation(footer, 1034)
                    newAnim.duration = 700L
                    footer.startAnimation(newAnim)
                    maxHeight = true
                } else if (layoutParams.height < threshold) {
                    val oldAnim = ComicReaderHeightAnimation(footer, 56)
                    oldAnim.duration = 400L
                    footer.startAnimation(oldAnim)
                    maxHeight = false
                }
            }
            false
        }
        getSeasonDetail(queue, currentSeason, currentChapter)


        comicNextChapter.setOnClickListener {
            autoScroll.refreshSpeedLabel()
            // A non-empty requirement map that lacks the next chapter, with no subscription, sends
            // the user to NoticeActivity instead of loading. Otherwise the next chapter loads only
            // within the chapter list count.
            if (chapterBonusRequirements.isNotEmpty() &&
                !chapterBonusRequirements.containsKey(currentChapter + 1) &&
                Constants.currentSubInfo == null
            ) {
                val intent = Intent(this, NoticeActivity::class.java)
                startActivity(intent)
            } else if (!maxLevel && currentSeason.isNotEmpty() && currentChapter < chapterList.count()) {
                resetComicPageState()
                getSeasonDetail(queue, currentSeason, currentChapter + 1)
            }
            // This runs on every tap, even when no chapter loads. The previous-chapter button
            // tracks only when it moves.
            analyticsTracker(binding.comicScrollView, comicAdapter)
        }

        comicPrevChapter.setOnClickListener {
            autoScroll.refreshSpeedLabel()
            if (!maxLevel && currentSeason.isNotEmpty() && currentChapter > 1) {
                resetComicPageState()
                getSeasonDetail(queue, currentSeason, currentChapter - 1)
                analyticsTracker(binding.comicScrollView, comicAdapter)
            }
        }

        binding.comicReadBack.setOnClickListener {
            autoScroll.refreshSpeedLabel()
            finish()
        }
        binding.comicReadMentBtn.setOnClickListener {
            autoScroll.refreshSpeedLabel()
            startActivity(Intent(this, CommentActivity::class.java).putExtra("masterId", currentSeason))
        }
        chapterFg.setOnClickListener {
            autoScroll.refreshSpeedLabel()
            if (chapterList.visibility == View.VISIBLE) hideChapterList()
        }
        comicReadChapterBtn.setOnClickListener {
            autoScroll.refreshSpeedLabel()
            showChapterList()
        }
        comicReadChapterHeader.setOnClickListener {
            autoScroll.refreshSpeedLabel()
            showChapterList()
        }
        findViewById<ImageButton>(R.id.comic_read_auto).setOnClickListener {
            autoScroll.refreshSpeedLabel()
            // Toggling auto scroll always brings back the floating controls and system bars.
            autoScroll.toggle()
            setFloatingControlsVisible(true)
            setSystemUIVisibility(true)
        }
        comicReadBook.setOnClickListener {
            autoScroll.refreshSpeedLabel()
            // Guests are sent to login. Logged-in users toggle the bookmark in two calls: the add
            // or delete POST, then a PUT to episode/bookmark with empty params. The icon turns on
            // or off only when both succeed, and either failure shows the unmarked icon.
            if (Constants.isLogin()) {
                collapseComicRecords()
                val json = JSONObject()
                val params = JSONObject()
                json.put("season_id", currentSeason)
                json.put("episode", currentChapter.toString())
                json.put("user_id", Constants.user)
                if (bookmark == 1) {
                    json.put("priority", 0)
                    RequestFunction.jsonPost(
                        this,
                        "${Constants.apiV3_BETA}/bookmark/delete?token=${
                            Constants.currentAccessTokenOrEmpty()
                        }",
                        json,
                        {
                            RequestFunction.jsonParamPut(
                                this,
                                "${Constants.apiV3_BETA}/episode/bookmark?token=${Constants.currentAccessTokenOrEmpty()}",
                                params,
                                {
                                    comicReadBook.setImageResource(R.drawable.reader_book_mark)
                                    bookmark = 0
                                },
                                { comicReadBook.setImageResource(R.drawable.comic_mark_no) })
                        },
                        { comicReadBook.setImageResource(R.drawable.comic_mark_no) })
                } else {
                    json.put("priority", 1)
                    // The flag is set before the request is sent, so a second tap while it is in
                    // flight takes the delete path.
                    bookmark = 1
                    RequestFunction.jsonPost(
                        this,
                        "${Constants.apiV3_BETA}/bookmark/add?token=${
                            Constants.currentAccessTokenOrEmpty()
                        }",
                        json,
                        {
                            RequestFunction.jsonParamPut(
                                this,
                                "${Constants.apiV3_BETA}/episode/bookmark?token=${Constants.currentAccessTokenOrEmpty()}",
                                params,
                                {
                                    comicReadBook.setImageResource(R.drawable.reader_book_marked)
                                    bookmark = 1
                                },
                                { comicReadBook.setImageResource(R.drawable.comic_mark_no) })
                        },
                        { comicReadBook.setImageResource(R.drawable.comic_mark_no) })
                }
            } else goToLogin(this)
        }

        comicReadLike.setOnClickListener {
            autoScroll.refreshSpeedLabel()
            // The records are collapsed before the login check, so guests see the collapse too.
            collapseComicRecords()
            if (Constants.isLogin()) {
                val json = JSONObject()
                val params = JSONObject()
                json.put("season_id", currentSeason)
                json.put("episode", currentChapter.toString())
                json.put("user_id", Constants.user)
                // favoriteComic 0 means not yet liked. Both paths read the new total from the PUT
                // response's "count" and store it in comicFavoriteCount and favoriteCount before
                // updating the UI.
                if (favoriteComic == 0) {
                    RequestFunction.jsonPost(
                        this,
                        "${Constants.apiV3_BETA}/favorite/add?token=${Constants.currentAccessTokenOrEmpty()}",
                        json,
                        {
                            RequestFunction.jsonParamPut(
                                this,
                                "${Constants.apiV3_BETA}/episode/favorite?token=${Constants.currentAccessTokenOrEmpty()}",
                                params,
                                {
                                    val favoriteResponse = JSONObject(it)
                                    comicFavoriteCount = intFrom(favoriteResponse["count"])
                                    favoriteCount = comicFavoriteCount
                                    favoriteComic = 1
                                    updateFavoriteUi(true, comicFavoriteCount, this::loadComicFavoriteState)
                                },
                                { comicReadLike.setImageResource(R.drawable.comic_like_no) })
                        },
                        { comicReadLike.setImageResource(R.drawable.comic_like_no) })
                } else {
                    RequestFunction.jsonPost(
                        this,
                        "${Constants.apiV3_BETA}/favorite/delete?token=${
                            Constants.currentAccessTokenOrEmpty()
                        }",
                        json,
                        {
                            RequestFunction.jsonParamPut(
                                this,
                                "${Constants.apiV3_BETA}/episode/favorite?token=${Constants.currentAccessTokenOrEmpty()}",
                                params,
                                {
                                    val favoriteResponse = JSONObject(it)
                                    comicFavoriteCount = intFrom(favoriteResponse["count"])
                                    favoriteCount = comicFavoriteCount
                                    favoriteComic = 0
                                    updateFavoriteUi(false, comicFavoriteCount, this::loadComicFavoriteState)
                                },
                                { comicReadLike.setImageResource(R.drawable.comic_like_no) })
                        },
                        { comicReadLike.setImageResource(R.drawable.comic_like_no) })
                }
            } else goToLogin(this)
        }
        // The floating like delegates to the header button, so it follows the same login and
        // toggle rules.
        floatingLike.setOnClickListener { comicReadLike.performClick() }
        floatingComment.setOnClickListener {
            autoScroll.refreshSpeedLabel()
            startActivity(Intent(this, CommentActivity::class.java).putExtra("masterId", currentSeason))
        }
        floatingShare.setOnClickListener {
            autoScroll.refreshSpeedLabel()
            startActivity(
                Intent.createChooser(
                    Intent(Intent.ACTION_SEND).apply {
                        type = "text/plain"
                        putExtra(
                            Intent.EXTRA_TEXT,
                            resources.getString(R.string.share_text) +
                                "${Constants.URL_DEEPLINK_JMIC}?mh_id=${currentSeason}&chapter_id=${currentChapter}"
                        )
                    },
                    resources.getString(R.string.share_floating_button)
                )
            )
        }
        floatingTop.setOnClickListener {
            autoScroll.refreshSpeedLabel()
            // Jumping to the top restores the controls directly, without relying on the scroll
            // listener.
            comicZoomLayout.scrollTo(0, 0)
            setFloatingControlsVisible(true)
            setSystemUIVisibility(true)
        }

        binding.comicCloseTitle.setOnClickListener {
            autoScroll.refreshSpeedLabel()
            footer.visibility = View.GONE
            // Closing resets the footer to the collapsed 56dp, so the end-of-chapter expansion
            // starts from that height next time.
            footer.layoutParams = footer.layoutParams.also { it.height = 56.dp }
            setFloatingControlsVisible(true)
            setSystemUIVisibility(true)
        }
        binding.comicReadFlip.setOnClickListener {
            autoScroll.refreshSpeedLabel()
            startActivity(
                Intent(this, SubscribeActivity::class.java).putExtra(
                    "home",
                    true
                )
            )
        }

        // Logged-in users are re-authenticated, and ads are hidden only if the refreshed state
        // shows a subscription. Guests request a guest token instead.
        if (Constants.isLogin()) {
            RequestFunction.reLogin(this, queue, Constants.user, Constants.pass) {
                if (Constants.isSubscribed()) {
                    binding.adsContainer.visibility = View.GONE
                }
            }
        } else {
            Log.d("getGuestToken", "not login")
            getGuestComicToken(queue)
        }
    }


}
