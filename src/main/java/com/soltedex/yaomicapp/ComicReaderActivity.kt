/*
 * Shows one chapter of a season as a vertical strip of page images inside a zoomable, scrollable
 * container, and decides whether each chapter may be opened based on login, subscription,
 * ownership and price. onCreate reads the season and chapter from the Intent and requests the
 * season detail. It then either logs in again (followed by refreshAfterLogin) or fetches a guest
 * token, and both paths end in loadComicPages. Every chapter switch goes through
 * beginChapterRequest, which stamps a ChapterRequest with a rising generation; network callbacks
 * compare against activeChapterRequest or the current season and chapter, so late replies for an
 * older chapter are dropped. Flags such as seasonDetailReady, subscriptionResolved and the
 * pending* fields hold a load back until the data it depends on has arrived. Bookmark, like and
 * comment state is reset and fetched again per chapter, and renderChrome and updateEndChapterCard
 * rebuild the floating controls and end-of-chapter card from the shared fields.
 */
package com.soltedex.yaomicapp

import android.app.Activity
import android.app.Dialog
import android.app.ProgressDialog
import android.content.Intent
import android.content.pm.ActivityInfo
import android.content.res.ColorStateList
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.util.Log
import android.view.MotionEvent
import android.view.View
import android.view.Window
import android.widget.ImageButton
import android.widget.ImageView
import android.widget.TextView
import android.widget.Toast
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.AppCompatButton
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.core.view.WindowCompat
import androidx.core.view.WindowInsetsCompat
import androidx.core.view.WindowInsetsControllerCompat
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.android.billingclient.api.BillingClient
import com.android.billingclient.api.BillingResult
import com.android.billingclient.api.Purchase
import com.android.billingclient.api.PurchasesUpdatedListener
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
import com.soltedex.yaomicapp.adapter.ComicPageAdapter
import com.soltedex.yaomicapp.data.ChapterBonusLoadState
import com.soltedex.yaomicapp.data.ChapterBonusPolicy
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
import java.time.Instant
import java.time.LocalDate
import java.time.format.DateTimeFormatter
import org.json.JSONObject

/**
 * The deprecation suppression covers the ProgressDialog, startActivityForResult/onActivityResult
 * and Bundle.get calls below. The activity is also the billing purchase listener: it registers
 * with BillingManager in onCreate, unregisters in onDestroy, and receives results in
 * onPurchasesUpdated.
 */
@Suppress("DEPRECATION")
class ComicReaderActivity : AppCompatActivity(), PurchasesUpdatedListener {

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
    /**
     * Drives hands-free scrolling of comicZoomLayout. Chapter switches, the chapter list, pause,
     * exit and touches stop it, and renderChrome hides the reactions while it runs.
     */
    private lateinit var autoScroll: ReaderAutoScrollController

    /**
     * Chapter id of the last entry in the season's chapterHead list, set by setDetail. It stays 1
     * until the season detail arrives, which keeps the next button's bound check false until then.
     */
    private var lastChapter = 1
    /**
     * A chapterId value rather than a list index. Several handlers change it before calling
     * setDetail and checkOrGetFile, and like, comment and bookmark callbacks compare against it to
     * drop stale replies.
     */
    private var currentChapter = 1
    private var currentDetail: SeasonDetail? = null
    /**
     * onCreate replaces this with the trimmed "seasonId" extra before anything reads it. A blank
     * extra finishes the activity.
     */
    private var currentSeason = "SH202103310000000022"
    private var currentTitle: TitleDetail? = null
    private var currentSubInfo: SubscribeInfo? = null
    private var currentChapterHead: ChapterHead? = null
    private var currentBookMarkRecords: List<BookMarkData> = emptyList()
    private var currentBookMarkData: BookMarkData? = null
    /**
     * Vertical pan offset in pixels that is waiting to be applied after the chapter content loads.
     * It is null when nothing is pending, and restoreBookmarkPositionIfReady clears it once
     * applied.
     */
    private var pendingBookmarkScrollY: Int? = null
    /**
     * 1 while the orientation is unspecified and 0 while landscape is forced; onFlipClick toggles
     * between the two.
     */
    private var orientation = 1
    private var currentProduct = ""
    /**
     * True while the header is shown. Each page tap in loadComicPages' onItemClick flips it
     * together with the header and floating controls.
     */
    private var isFullScreen = true
    val gson = Gson()


    /**
     * Blocks a second bookmark toggle while a set or remove request is in flight. The callbacks of
     * those requests set it back to true.
     */
    var canBookMark: Boolean = true
    /**
     * False from the start of a chapter switch until loadComicPages or showReaderLoadError
     * finishes. The prev/next handlers ignore clicks while it is false.
     */
    var readyToChangeChapter = true
    private var chapterBonusItems: List<ChapterBonusCoinItem> = emptyList()
    private var chapterBonusPromotion: ChapterBonusPromotion? = null
    /**
     * Chapter whose unlock dialog could not be shown because currentTitle had not loaded yet.
     * getTitleDetail re-checks it once the title arrives.
     */
    private var pendingUnlockChapter: ChapterHead? = null
    /**
     * Chapter the user asked for while the subscription was still unknown. getSubScribe loads it
     * once the subscription reply arrives.
     */
    private var pendingSubscriptionChapter: Int? = null
    /**
     * Chapter id and flag for the end-card purchase in progress. The card shows a busy state only
     * when both match the next chapter.
     */
    private var directUnlockChapterId: Int? = null
    private var directUnlockInFlight = false
    /**
     * Set when a login-path chapter load was requested before the season detail arrived.
     * getSeasonDetail runs the load and clears the flag.
     */
    private var pendingLoginChapterLoad = false
    private var pendingGuestChapterLoad = false
    /**
     * Guest chapter load parked until the season detail is ready. getSeasonDetail loads it only if
     * it is still the active request.
     */
    private var pendingGuestChapterRequest: ChapterRequest? = null
    private var activeChapterRequest: ChapterRequest? = null
    /**
     * Raised by beginChapterRequest on every call. Because ChapterRequest is a data class compared
     * by value, the generation keeps two requests for the same season and chapter distinct; for
     * example, reopening chapter 4 twice gives generations 5 and 6.
     */
    private var chapterGeneration = 0
    /**
     * True once a season detail reply has been parsed. Chapter loads and engagement fetches that
     * need chapterHead wait for it.
     */
    private var seasonDetailReady = false
    /**
     * True only after getSubScribe parses a reply. Until then, logged-in navigation first fetches
     * the subscription instead of opening a chapter.
     */
    private var subscriptionResolved = false
    /**
     * False from beginChapterRequest until loadComicPages has handed pages to the adapter. Both
     * bookmark restoration and the end card return early while it is false.
     */
    private var isChapterContentLoaded = false
    /**
     * Makes chapterComplete analytics fire at most once per chapter; beginChapterRequest resets
     * it.
     */
    private var chapterCompleteLogged = false
    private lateinit var chapterBonusRepository: ChapterBonusRepository
    private var toTop = true
    private var isLike = false
    private var likeCount = 0
    /**
     * Prevents overlapping like toggles. It is cleared on both the success and the error path of
     * setLike and when the chapter changes.
     */
    private var likeMutationInFlight = false
    private var commentCount = 0
    private var chapterListOpen = false
    /**
     * Whether the adapter's end-of-chapter card is on screen. renderChrome hides the floating
     * reactions while it is.
     */
    private var endChapterVisible = false
    /**
     * Assigned only when showDialogUnlock runs. onResume wraps its dismiss in a try because the
     * property may still be uninitialized.
     */
    private lateinit var dialogFragment: UnlockTabFragment
    /**
     * chromeVisible is the page-tap or chapter-list visibility; reactionsVisibleForScroll is the
     * scroll-driven part. renderChrome needs both to show the reactions.
     */
    private var chromeVisible = true
    private var reactionsVisibleForScroll = true
    /**
     * Request codes that onActivityResult uses to tell a login return from a comments return.
     */
    private val loginRequestCode = 7401
    private val commentsRequestCode = 7402
    private var toHide = false
    private var readerScrollY = 0
    /**
     * Coalesces remeasure requests: while it is true, further calls to
     * scheduleComicContentRemeasure return at once.
     */
    private var pageLayoutRefreshScheduled = false
    private val defaultComicZoom = 1.0f
    /**
     * Main-thread handler that hides the system bars three seconds after they appear. Both
     * hideSystemBars and onDestroy remove its pending runnable.
     */
    private val systemBarAutoHideHandler = Handler(Looper.getMainLooper())
    private val hideSystemBarsRunnable = Runnable { hideSystemBars() }

    /**
     * Reset to empty before each buyChapter call and read in that request's callback. Internal
     * visibility lets request code outside this class write it.
     */
    internal var buyResult: String = ""

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityComicReaderBinding.inflate(layoutInflater)
        setContentView(binding.root)
        windowInsetsController = WindowCompat.getInsetsController(window, window.decorView)
        applyBlackSystemBars(
            contentRoot = binding.root,
            onSystemBarsVisibilityChanged = { visible ->
                setFloatingControlsVisible(visible)
                onSystemBarVisibilityChanged(this, visible)
            },
            insetDisplayCutoutWhenBarsHidden = false,
        )

        firebaseAnalytics = Firebase.analytics

        // A missing extra becomes an empty string, which the blank check below turns into an error
        // toast and finish.
        val seasonIntent = intent.getStringExtra("seasonId")?.trim().orEmpty()
        currentSeason = seasonIntent
        // chapId may arrive as any Number or as a String. For example, 3 or "3" both give 3, while
        // "abc", a missing extra or any other type falls back to chapter 1.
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
        // Writes the chosen value back so the shared Constants copy matches the cached one.
        currentSubInfo?.let {
            com.soltedex.yaomicapp.Constants.currentSubInfo = it
        }

        // This check runs before billing registration and queue creation. An early finish
        // therefore leaves queue and autoScroll uninitialized, which is why onDestroy tests
        // isInitialized before using them.
        if (currentSeason.isBlank()) {
            Toast.makeText(this, getString(R.string.reader_load_error_body), Toast.LENGTH_LONG).show()
            finish()
            return
        }

        // Routes billing results to onPurchasesUpdated; onDestroy unregisters it.
        BillingManager.getInstance(this).registerListener(this)


        // One queue is shared by the page adapter, the bonus repository and every request here, so
        // stopping it in onDestroy stops them all.
        queue = Volley.newRequestQueue(this)
        chapterBonusRepository = ChapterBonusRepository(queue, gson)
        progressDialog = ProgressDialog(this)
        progressDialog.setMessage(resources.getString(R.string.comic_loading))
        // The dialog stays up until the first page loads, loadComicPages finishes, or
        // showReaderLoadError dismisses it.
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

        // The footer stays hidden; the adapter's end-of-chapter card shows the chapter end.
        footer.visibility = View.GONE
        // Auto scroll offers three speeds, in dp per second: 55, 110 and 190.
        autoScroll = ReaderAutoScrollController(
            target = comicZoomLayout,
            button = findViewById(R.id.comic_read_auto),
            window = window,
            speedsDpPerSecond = intArrayOf(55, 110, 190),
            label = getString(R.string.reader_auto_scroll),
            speedLabel = findViewById(R.id.comic_read_auto_speed),
            advance = { distance -> onAutoScrollStep(this, distance) },
        )

        setFloatingControlsVisible(true)

        val linearLayoutManager = LinearLayoutManager(baseContext)
        comicContent.layoutManager = linearLayoutManager

        comicAdapter = ComicPageAdapter(queue)
        // This callback fires for every loaded page. Each one changes the content height, so the
        // content is remeasured; a saved bookmark position applies once, as the restore clears it.
        comicAdapter.onPageLoaded = {
            progressDialog.dismiss()
            comicContent.isEnabled = true
            comicZoomLayout.isEnabled = true
            onContentLayoutChanged(this)
            restoreBookmarkPositionIfReady()
        }
        // Analytics for reaching the chapter end; onEndChapterReached allows it once per chapter.
        comicAdapter.onEndChapterVisible = { state -> onEndChapterReached(this, state) }
        comicContent.adapter = comicAdapter
        // Starts at the default zoom of 1.0 with no pan. Clickable children are enabled so page
        // taps reach the adapter's item click.
        comicZoomLayout.moveTo(defaultComicZoom, 0f, 0f, false)
        comicZoomLayout.setHasClickableChildren(true)
        binding.comicScrollView.setOnScrollChangeListener(
            View.OnScrollChangeListener { view, scrollX, scrollY, oldScrollX, oldScrollY ->
                onReaderScrollChanged(this, view, scrollX, scrollY, oldScrollX, oldScrollY)
            }
        )
        binding.comicScrollView.setOnTouchListener { view, motionEvent ->
            onReaderTouchForAutoScroll(this, view, motionEvent)
        }
        comicZoomLayout.setOnScrollChangeListener { view, scrollX, scrollY, oldScrollX, oldScrollY ->
            onZoomLayoutScrollChanged(this, view, scrollX, scrollY, oldScrollX, oldScrollY)
        }
        comicZoomLayout.setOnTouchListener { view, motionEvent ->
            onZoomLayoutTouch(this, view, motionEvent)
        }
        // The season detail is requested before login finishes. Chapter loads started by either
        // path wait on seasonDetailReady instead of racing this reply.
        getSeasonDetail(queue, currentSeason, currentChapter)


        // The header, floating and end-card buttons mostly forward through performClick, so each
        // action runs through one handler.
        comicNextChapter.setOnClickListener { onNextChapterClicked(this, it) }

        comicPrevChapter.setOnClickListener { onPreviousChapterClicked(this, it) }

        binding.comicReadBack.setOnClickListener { onExitClicked(this, it) }
        binding.comicReadMentBtn.setOnClickListener { onCommentsClicked(this, it) }
        chapterFg.setOnClickListener { onChapterListCloseClicked(this, it) }
        comicReadChapterBtn.setOnClickListener { onChapterListOpenClicked(this, it) }
        comicReadChapterHeader.setOnClickListener { onChapterListOpenRefreshClicked(this, it) }
        findViewById<ImageButton>(R.id.comic_read_auto).setOnClickListener { onAutoScrollClicked(this, it) }
        comicReadBook.setOnClickListener { onBookmarkClick(it) }

        comicReadLike.setOnClickListener { onLikeClick(it) }
        // The floating like button reuses the header like button's handler, so login and in-flight
        // checks apply the same way.
        floatingLike.setOnClickListener { comicReadLike.performClick() }
        floatingComment.setOnClickListener { onFloatingCommentClick(it) }
        floatingShare.setOnClickListener { onShareClick(it) }
        floatingTop.setOnClickListener { onScrollTopClick(it) }

        binding.comicCloseTitle.setOnClickListener { onChapterListCloseClick(it) }
        binding.comicReadFlip.setOnClickListener { onFlipClick(it) }

        // Logged-in users are re-authenticated, then their subscription, bookmark, like and
        // comment state and the chapter are loaded again. Guests request a guest token instead.
        if (Constants.isLogin()) {
            RequestFunction.reLogin(this, queue, Constants.user, Constants.pass) {
                refreshAfterLogin()
            }
        } else {
            Log.d("getGuestToken", "not login")
            getGuestComicToken(queue)
        }
    }

    /**
     * Shows the chapter list overlay. Auto scroll stops first, and the floating controls are
     * hidden; renderChrome would also hide them because chapterListOpen is now true.
     */
    private fun onChapterListOpenClicked(activity: ComicReaderActivity, view: View) {
        activity.autoScroll.stop()
        activity.chapterFg.visibility = View.VISIBLE
        activity.chapterListOpen = true
        activity.setFloatingControlsVisible(false)
    }

    /**
     * Closes the overlay and shows the floating controls again, which also resets the scroll-based
     * hiding.
     */
    private fun onChapterListCloseClicked(activity: ComicReaderActivity, view: View) {
        activity.chapterFg.visibility = View.GONE
        activity.chapterListOpen = false
        activity.setFloatingControlsVisible(true)
    }

    /**
     * Called whenever the system bars are shown or hidden. Showing them starts a three-second
     * timer to hide them again.
     */
    private fun onSystemBarVisibilityChanged(activity: ComicReaderActivity, visible: Boolean) {
        activity.scheduleSystemBarAutoHide(visible)
    }

    // Pans the reader by the given distance; returns true while the pan actually moved.
    private fun onAutoScrollStep(activity: ComicReaderActivity, distance: Int): Boolean {
        // The pan is compared before and after the move. For example, at the bottom of the strip
        // panBy cannot move further, panY stays equal, and the step returns false.
        val panY = activity.comicZoomLayout.panY
        activity.comicZoomLayout.panBy(0f, -distance.toFloat(), false)
        activity.updateComicReaderScrollState()
        return activity.comicZoomLayout.panY != panY
    }

    private fun onContentLayoutChanged(activity: ComicReaderActivity) {
        activity.scheduleComicContentRemeasure()
    }

    /**
     * The flag is reset in beginChapterRequest, so each chapter logs completion once no matter how
     * often the card scrolls into view.
     */
    private fun onEndChapterReached(activity: ComicReaderActivity, state: ComicPageAdapter.EndChapterState) {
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
        // Any real vertical movement hides the license hint.
        if (scrollY != oldScrollY) {
            activity.comicAdapter.hideLicenseHint()
        }
        // The previous readerScrollY must be passed before it is overwritten, because the reaction
        // rule compares the old and new offsets.
        activity.updateReaderReactionsForScroll(activity.readerScrollY, scrollY)
        activity.readerScrollY = scrollY
        activity.updateEndChapterChromeVisibility()
        activity.renderChrome()
    }

    /**
     * Returns false so the touch still reaches the scroll view. Only a new press stops auto
     * scroll.
     */
    private fun onReaderTouchForAutoScroll(activity: ComicReaderActivity, view: View, event: MotionEvent): Boolean {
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

    /**
     * A press stops auto scroll and a drag hides the license hint. On release the scroll state is
     * read in a posted task, after the layout has handled the release, rather than inside the
     * touch event. Returning false leaves the gesture to the zoom layout.
     */
    private fun onZoomLayoutTouch(activity: ComicReaderActivity, view: View, event: MotionEvent): Boolean {
        when (event.actionMasked) {
            MotionEvent.ACTION_DOWN -> activity.autoScroll.stopForInteraction()
            MotionEvent.ACTION_MOVE -> activity.comicAdapter.hideLicenseHint()
            MotionEvent.ACTION_UP, MotionEvent.ACTION_CANCEL ->
                activity.comicZoomLayout.post { activity.updateComicReaderScrollState() }
        }
        return false
    }

    /**
     * Each tap starts auto scroll or raises its speed. renderChrome then hides the reactions while
     * it runs.
     */
    private fun onAutoScrollClicked(activity: ComicReaderActivity, view: View) {
        activity.autoScroll.startOrIncreaseSpeed()
        activity.renderChrome()
    }

    private fun onNextChapterClicked(activity: ComicReaderActivity, view: View) {
            // Before the season detail loads, lastChapter is still 1, so this check is false for
            // every chapter and the !! on currentDetail below is not reached. The order of checks
            // is: unresolved subscription when logged in, then active subscription, then the next
            // chapter head's ownership and price.
            if (activity.currentChapter < activity.lastChapter && activity.readyToChangeChapter) {
                val isLogin = Constants.isLogin()
                if (isLogin && !activity.subscriptionResolved) {
                    // The target chapter is remembered, and getSubScribe opens it through
                    // loadAuthenticatedChapter once the subscription is known.
                    activity.pendingSubscriptionChapter = activity.currentChapter + 1
                    activity.getSubScribe(activity.queue)
                } else if (activity.currentSubInfo?.let { Constants.isStillActive(it.expireDate) } == true) {
                    activity.readyToChangeChapter = false
                    activity.progressDialog.show()
                    // Pre-increment, so setDetail, the page label and checkOrGetFile all see the
                    // new chapter; for example, 3 becomes 4 before any of them run.
                    activity.setDetail(++activity.currentChapter)
                    activity.comicPageNum.text = "${activity.currentChapter} / ${activity.lastChapter}"
                    activity.checkOrGetFile(activity.queue, activity.currentSeason, activity.currentChapter)
                } else {
                    // The next chapter is looked up by chapterId = current + 1. If no head has
                    // that id, the click does nothing.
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
                                    // A free chapter that is not yet owned goes through the
                                    // purchase request at price 0, and buyChapter opens it only if
                                    // the server answers with a balance.
                                    activity.buyChapter(activity.queue, head)
                                } else {
                                    activity.readyToChangeChapter = false
                                    activity.progressDialog.show()
                                    activity.setDetail(++activity.currentChapter)
                                    activity.comicPageNum.text = "${activity.currentChapter} / ${activity.lastChapter}"
                                    // Guests have no purchase path. The chapter advances first,
                                    // and getGuestComicToken then starts a ChapterRequest for the
                                    // new chapter and loads its pages with a fresh guest token.
                                    activity.getGuestComicToken(activity.queue)
                                }
                            } else if (Constants.isLogin()) {
                                activity.showDialogUnlock(head)
                            } else {
                                // Paid chapters need an account. The login return action
                                // "open_chapter" carries the target id back to onActivityResult.
                                activity.launchLogin("open_chapter", head.chapterId)
                            }
                        }
                }
            }
        }

    private fun onPreviousChapterClicked(activity: ComicReaderActivity, view: View) {
            // Mirrors onNextChapterClicked for chapterId - 1, with the lower bound fixed at
            // chapter 1 instead of a value from the season detail.
            if (activity.currentChapter > 1 && activity.readyToChangeChapter) {
                val isLogin = Constants.isLogin()
                if (isLogin && !activity.subscriptionResolved) {
                    activity.pendingSubscriptionChapter = activity.currentChapter - 1
                    activity.getSubScribe(activity.queue)
                } else when {
                    activity.currentSubInfo?.let { Constants.isStillActive(it.expireDate) } == true -> {
                        activity.readyToChangeChapter = false
                        activity.progressDialog.show()
                        // Pre-decrement, so every following call sees the previous chapter; for
                        // example, 4 becomes 3.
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

    /**
     * Stops the timed scrolling before the activity closes.
     */
    private fun onExitClicked(activity: ComicReaderActivity, view: View) {
        activity.autoScroll.stop()
        activity.finish()
    }

    private fun onCommentsClicked(activity: ComicReaderActivity, view: View) {
        activity.openCommentsOrLogin()
    }

    /**
     * Same as opening the chapter list, but the page adapter is refreshed first.
     */
    private fun onChapterListOpenRefreshClicked(activity: ComicReaderActivity, view: View) {
        activity.autoScroll.stop()
        activity.comicAdapter.refresh()
        activity.chapterFg.visibility = View.VISIBLE
        activity.chapterListOpen = true
        activity.setFloatingControlsVisible(false)
    }

    /**
     * Toggles the bookmark. If any records exist for this chapter, all of them are removed and the
     * locally stored offset is cleared; otherwise a new bookmark is saved at the current
     * readerScrollY. Guests are sent to login with the "bookmark" action.
     */
    private fun onBookmarkClick(view: View) {
        if (!Constants.isLogin()) {
            launchLogin("bookmark", currentChapter)
            return
        }
        // Marks that something changed in the reader, for code elsewhere that reads this shared
        // flag.
        Constants.isChangeInReader = true
        if (canBookMark) {
            canBookMark = false
            Log.d("setBookMark", "can set")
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

    /**
     * Logged-in users toggle the like; guests go to login with the "like" action, and
     * onActivityResult refetches bookmark, like and comment state afterwards.
     */
    private fun onLikeClick(view: View) {
        if (Constants.isLogin()) {
            setLike(queue, currentSeason, currentChapter)
            return
        }
        launchLogin("like", currentChapter)
    }

    private fun onFloatingCommentClick(view: View) {
        binding.comicReadMentBtn.performClick()
    }

    private fun onShareClick(view: View) {
        shareCurrentSeason()
    }

    /**
     * Resets the pan and the native scroll to the top but keeps the current zoom level, then
     * refreshes the chrome so the top button hides.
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
        // Switches between forced landscape and unspecified orientation. The icon is swapped to
        // match the next tap's action.
        if (orientation == 1) {
            binding.comicReadFlip.setImageResource(R.drawable.icon_flip1)
            requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE
            orientation = 0
        } else {
            binding.comicReadFlip.setImageResource(R.drawable.icon_flip2)
            requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED
            orientation = 1
        }
        // A new layout manager makes the RecyclerView lay out its pages again for the new width.
        comicContent.layoutManager = LinearLayoutManager(baseContext)
    }

    // Reloads subscription, bookmark, like and comment state and the chapter after login.
    private fun refreshAfterLogin() {
        getSubScribe(queue)
        getBookMark(queue, currentSeason, currentChapter)
        getLike(queue, currentSeason, currentChapter)
        getMent(queue, currentSeason, currentChapter)
        // If the season detail has not arrived yet, the chapter load is only flagged and
        // getSeasonDetail runs it later.
        requestLoginChapterLoad(queue, currentSeason, currentChapter)
    }

    /**
     * Starts LoginActivity with the action and chapter to resume. onActivityResult reads the
     * action and chapter id back from the result Intent. The content type falls back from the
     * title, to the chapter head, to 1.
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
     * The id parameter is not used; the load always targets currentSeason.
     */
    private fun requestLoginChapterLoad(queue: RequestQueue, id: String, chapter: Int) {
        if (seasonDetailReady) {
            loadAuthenticatedChapter(queue, chapter)
        } else {
            pendingLoginChapterLoad = true
        }
    }

    /**
     * Comments open in a web view for the current season and chapter. Returning from it triggers a
     * comment count refresh in onActivityResult.
     */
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

    /**
     * Copies the like and comment numbers to both the header and the floating buttons. The end
     * card is rebuilt only after the adapter exists and the chapter content is loaded, because the
     * card shows the same counts.
     */
    private fun renderEngagement() {
        comicReadLikeNum.text = likeCount.toString()
        floatingLikeCount.text = likeCount.toString()
        comicReadMentNum.text = commentCount.toString()
        floatingCommentCount.text = commentCount.toString()
        checkLike(isLike)
        if (::comicAdapter.isInitialized && isChapterContentLoaded) {
            updateEndChapterCard()
        }
    }

    /**
     * Clears the previous chapter's engagement so its values never show under the new chapter. The
     * like count is seeded from the chapter head until the server count arrives. The locally
     * stored bookmark offset is read first, so the position can be restored even before the server
     * bookmark reply.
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
        // Engagement requests wait for the season detail. Logged-in users fetch bookmark, like and
        // comments; guests fetch only the comment count.
        if (Constants.isLogin() && seasonDetailReady) {
            getBookMark(queue, currentSeason, chapter)
            getLike(queue, currentSeason, chapter)
            getMent(queue, currentSeason, chapter)
        } else if (seasonDetailReady) {
            getMent(queue, currentSeason, chapter)
        }
    }

    /**
     * Needs both a pending offset and loaded content. The 250 ms delay gives the pages time to lay
     * out, and the loaded check is repeated because a chapter switch can happen during the delay.
     * For example, a target of 1200 becomes moveTo(1.0, 0, -1200), which pans 1200 px down.
     */
    private fun restoreBookmarkPositionIfReady() {
        val targetY = pendingBookmarkScrollY ?: return
        if (!isChapterContentLoaded) return
        comicZoomLayout.postDelayed({
            if (!isChapterContentLoaded) return@postDelayed
            // Reset the native scroll before applying the saved offset.
            binding.comicScrollView.scrollTo(0, 0)
            comicZoomLayout.moveTo(defaultComicZoom, 0f, -targetY.toFloat(), false)
            pendingBookmarkScrollY = null
            updateComicReaderScrollState()
        }, 250L)
    }

    /**
     * Opens a chapter on the logged-in path. SubscriptionAccessPolicy decides whether to wait for
     * the subscription, show the unlock dialog, or allow the load. WAIT leaves the chapter in
     * pendingSubscriptionChapter for getSubScribe. SHOW_UNLOCK shows the dialog now if
     * currentTitle is loaded, or else parks the chapter for getTitleDetail.
     */
    private fun loadAuthenticatedChapter(queue: RequestQueue, chapter: Int) {
        val targetChapter = currentDetail?.chapterHead?.firstOrNull { it.chapterId == chapter }
        when (
            SubscriptionAccessPolicy.decide(
                subscriptionResolved = subscriptionResolved,
                subscription = currentSubInfo,
                isOwner = targetChapter?.isOwner == true,
                keyPrice = targetChapter?.keyPrice ?: 0
            )
        ) {
            SubscriptionAccessDecision.WAIT_FOR_SUBSCRIPTION -> {
                pendingSubscriptionChapter = chapter
                return
            }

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

        // A different chapter that is free, not owned and not covered by an active subscription is
        // claimed through buyChapter, which opens it on success.
        if (chapter != currentChapter && targetChapter != null && !targetChapter.isOwner && targetChapter.keyPrice == 0 && !isSub) {
            buyChapter(queue, targetChapter)
            return
        }

        // When the requested chapter is already current (for example the first load after login),
        // only the pages are fetched and the chapter labels are left as they are.
        if (chapter != currentChapter) {
            readyToChangeChapter = false
            progressDialog.show()
            currentChapter = chapter
            setDetail(currentChapter)
            comicPageNum.text = "$currentChapter / $lastChapter"
        }
        checkOrGetFile(queue, currentSeason, chapter)
    }

    private fun requestGuestChapterLoad(
        queue: RequestQueue,
        chapterRequest: ChapterRequest
    ) {
        if (seasonDetailReady) {
            loadComicPages(chapterRequest, guest = true)
        } else {
            pendingGuestChapterLoad = true
            pendingGuestChapterRequest = chapterRequest
        }
    }

    /**
     * queue and seasonId are passed through; every call starts a new ChapterRequest and loads with
     * the logged-in page URLs.
     */
    private fun checkOrGetFile(queue: RequestQueue, seasonId: String, chapterId: Int) {
        loadComicPages(beginChapterRequest(seasonId, chapterId), guest = false)
    }

    /**
     * Makes the new request active before any network work, so replies tied to an older request
     * fail isActive. It then resets engagement, auto scroll, zoom, scroll, completion logging and
     * the adapter's pages and end card.
     */
    private fun beginChapterRequest(seasonId: String, chapterId: Int): ChapterRequest {
        val chapterRequest =
            ChapterRequest(seasonId, chapterId, ++chapterGeneration)
        activeChapterRequest = chapterRequest
        resetEngagementForChapter(chapterId)
        autoScroll.stop()
        comicZoomLayout.moveTo(defaultComicZoom, 0.0f, 0.0f, false)
        binding.comicScrollView.scrollTo(0, 0)
        chapterCompleteLogged = false
        isChapterContentLoaded = false
        comicAdapter.clearEndChapterCard()
        comicAdapter.replacePages(emptyList())
        comicAdapter.refresh()
        progressDialog.show()
        return chapterRequest
    }

    /**
     * Data class equality compares season, chapter and generation, so only the most recent
     * beginChapterRequest result matches.
     */
    private fun isActive(chapterRequest: ChapterRequest): Boolean {
        return activeChapterRequest == chapterRequest
    }

    /**
     * Builds one page entry per page of the chapter; the adapter does the downloading. Page
     * numbers are 1-based, so a pageCount of 3 gives pages 1, 2 and 3. Guest URLs carry
     * Constants.guestToken and no cookie parameter; logged-in pages send the app cookie in the
     * params map.
     */
    private fun loadComicPages(chapterRequest: ChapterRequest, guest: Boolean) {
        if (!isActive(chapterRequest)) return
        val pageCount = currentDetail?.chapterHead
            ?.firstOrNull { it.chapterId == chapterRequest.chapterId }
            ?.pageCount ?: 0
        // A missing chapter head or a pageCount of 0 leads to the error dialog, whose button
        // finishes the activity.
        if (pageCount <= 0) {
            showReaderLoadError()
            return
        }

        toTop = true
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
        // Reassigned on every load. A page tap hides the header and floating controls and stops
        // auto scroll, and the next tap shows them again; the footer stays hidden either way.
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

        // Posted so the reset runs after the adapter has laid out the new pages, and only if no
        // newer chapter has started in the meantime.
        comicZoomLayout.post {
            if (isActive(chapterRequest)) {
                comicZoomLayout.moveTo(defaultComicZoom, 0.0f, 0.0f, false)
                binding.comicScrollView.scrollTo(0, 0)
                updateComicReaderScrollState()
            }
        }
        // Must be set before the two calls below, because both return early while it is false.
        isChapterContentLoaded = true
        restoreBookmarkPositionIfReady()
        updateEndChapterCard()
        progressDialog.dismiss()
        readyToChangeChapter = true
    }

    /**
     * Re-enables chapter changes so the reader is not left locked. The dialog is not cancelable
     * and its main button finishes the activity.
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
     * Only the icon and background change with the state; the tint is white either way.
     */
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

    /**
     * Updates both like buttons. The floating one also gets an active background when liked.
     */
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
        floatingLike.imageTintList = ColorStateList.valueOf(ContextCompat.getColor(this, R.color.white))
    }

    /**
     * Records the chapter as last read and refreshes the header and navigation buttons. It
     * requires currentDetail, and the !! throws if it is null. The page label's total is the
     * number of chapter heads, while lastChapter is the id of the final head.
     */
    private fun setDetail(chapter: Int) {
        DataMemorial.saveLastReadChapter(this, currentSeason, chapter)
        val detail = currentDetail!!
        comicPageNum.text = "${chapter} / ${detail.chapterHead.size}"

        val head = detail.chapterHead.firstOrNull { it.chapterId == chapter }
        if (head != null) {
            currentChapterHead = head
            comicReadChapter.text = head.chapterName
            likeCount = head.likeCount
        }

        lastChapter = detail.chapterHead.last().chapterId
        comicReadTitle.text = detail.seasonName
        comicReadTitle2.text = detail.seasonName

        renderEngagement()

        // ✅ Ensure end-card gets updated after the chapter changed
        updateEndChapterCard()

        // The branch uses currentChapter, which callers set before calling. For example, with
        // lastChapter 12 and currentChapter 12 the next button is hidden and the previous button
        // is shown.
        when (currentChapter) {
            1 -> { comicPrevChapter.visibility = View.INVISIBLE; comicNextChapter.visibility = View.VISIBLE }
            lastChapter -> { comicNextChapter.visibility = View.INVISIBLE; comicPrevChapter.visibility = View.VISIBLE }
            else -> { comicPrevChapter.visibility = View.VISIBLE; comicNextChapter.visibility = View.VISIBLE }
        }
    }
    /**
     * Rebuilds the end-of-chapter card from the next chapter head (id + 1), its bonus, the
     * subscription and the engagement counts. The card counts as locked when a next chapter
     * exists, is not owned, costs more than 0 and no active subscription covers it. The click
     * callbacks are reassigned on each call so they capture the latest nextChapter and state.
     */
    private fun updateEndChapterCard() {
        val detail = currentDetail ?: return
        // ✅ Do not show end-card until the chapter content is loaded
        if (!isChapterContentLoaded) return

        val nextChapter = detail.chapterHead.firstOrNull { it.chapterId == currentChapter + 1 }

        val subInfo = currentSubInfo
        val isSubscriptionActive = subInfo?.let { Constants.isStillActive(it.expireDate) } == true
        val nextChapterBonus = nextChapter?.let(::bonusForChapter) ?: 0

        val state = ComicPageAdapter.EndChapterState(
            detail.seasonId,
            currentChapter,
            nextChapter?.chapterId,
            nextChapter?.chapterName,
            nextChapter?.detail1?.ifBlank { nextChapter.shortStory },
            nextChapter?.keyPrice ?: 0,
            nextChapterBonus,
            nextChapter != null && !nextChapter.isOwner && nextChapter.keyPrice > 0 && !isSubscriptionActive,
            directUnlockInFlight && directUnlockChapterId == nextChapter?.chapterId,
            detail.status == 2,
            likeCount,
            commentCount,
            isLike,
            detail.chapterHead.any { it.chapterId < currentChapter }
        )

        // A locked next chapter is bought directly from the card; an open one goes through the
        // normal next-chapter handler with its own access checks.
        comicAdapter.onPrimaryClick = {
            if (nextChapter != null) {
                if (state.locked) {
                    unlockNextChapterDirect(nextChapter)
                } else {
                    comicNextChapter.performClick()
                }
            }
        }
        comicAdapter.onPreviousClick = { comicPrevChapter.performClick() }
        comicAdapter.onLikeClick = { floatingLike.performClick() }
        comicAdapter.onCommentClick = { floatingComment.performClick() }
        comicAdapter.onBackHomeClick = { finish() }
        comicAdapter.onShareClick = { shareCurrentSeason() }

        comicAdapter.showEndChapterCard(state)
    }

    /**
     * Buys the next chapter from the end card. Only one purchase runs at a time, guests are sent
     * to login, and no request is made while offline. The balance before purchase and the
     * estimated bonus are captured before the request, so the cashback can be computed from the
     * old and new balances.
     */
    private fun unlockNextChapterDirect(chapter: ChapterHead) {
        if (directUnlockInFlight) return
        if (!Constants.isLogin()) {
            launchLogin("open_chapter", chapter.chapterId)
            return
        }
        if (!Constants.isNetworkAvailable(this)) {
            Toast.makeText(this, getString(R.string.error_no_internet_body), Toast.LENGTH_SHORT).show()
            return
        }

        directUnlockInFlight = true
        directUnlockChapterId = chapter.chapterId
        // Rebuilds the card right away so it shows the in-flight state for this chapter.
        updateEndChapterCard()

        val balanceBeforePurchase = Constants.getCurrentCoinBalance()
        val estimatedBonus = bonusForChapter(chapter)
        val jsonData = JSONObject().apply {
            put("seasonId", chapter.seasonId)
            put("chapId", chapter.chapterId)
        }
        val url = Constants.API_BUY_CHAPTER() +
                "?seasonId=${chapter.seasonId}&chapId=${chapter.chapterId}"
        val responseListener = Response.Listener<String> { response ->
            // The server answers with the remaining coin balance
            val coinBalance = response.trim().toIntOrNull()
            // For example, an old balance of 100, a price of 30 and a returned balance of 75 pass
            // (100, 30, 75) to calculateCashback. Cashback stays 0 when no bonus applies or the
            // old balance was unknown. A negative or non-numeric reply goes to
            // fallbackDirectUnlock instead.
            if (coinBalance != null && coinBalance >= 0) {
                directUnlockInFlight = false
                directUnlockChapterId = null
                updateEndChapterCard()
                YmAnalytics.spendVirtualCurrency(
                    value = chapter.keyPrice,
                    itemId = "${chapter.seasonId}:${chapter.chapterId}",
                    unlockType = "chapter",
                    contentId = chapter.seasonId,
                    chapterId = chapter.chapterId,
                    contentType = YmAnalytics.contentType(1),
                    unlockSource = "reader_end_card"
                )
                Constants.setCurrentCoinBalance(coinBalance)
                val cashback = if (estimatedBonus > 0 && balanceBeforePurchase != null) {
                    ChapterBonusPolicy.calculateCashback(
                        oldBalance = balanceBeforePurchase,
                        fullPrice = chapter.keyPrice,
                        newBalance = coinBalance
                    )
                } else {
                    0
                }
                ReaderCoinToast.show(
                    context = this,
                    used = chapter.keyPrice,
                    left = coinBalance,
                    cashback = cashback
                )
                // The bonus cache for the season is dropped and reloaded, so the card no longer
                // offers a bonus that was just used.
                chapterBonusRepository.invalidate(chapter.seasonId)
                loadChapterBonus(forceRefresh = true)
                openChapterAfterDirectUnlock(chapter)
            } else {
                fallbackDirectUnlock(
                    chapter,
                    "Unexpected BuyChapter response: $response"
                )
            }
        }
        // Offline failures only reset the card and show a toast; other failures fall back to the
        // unlock dialog.
        val errorListener = Response.ErrorListener { error ->
            if (!Constants.isNetworkAvailable(this)) {
                directUnlockInFlight = false
                directUnlockChapterId = null
                updateEndChapterCard()
                Toast.makeText(this, getString(R.string.error_no_internet_body), Toast.LENGTH_SHORT).show()
            } else {
                fallbackDirectUnlock(chapter, "BuyChapter failed: ${error.message}")
            }
        }
        // Purchase request carrying the chapter as a JSON body
        val request = object : StringRequest(Request.Method.POST, url, responseListener, errorListener) {
            override fun getHeaders() = mapOf(Constants.COOKIE_SHOT to Constants.appCookie)

            override fun getBody(): ByteArray = jsonData.toString().toByteArray()

            override fun getBodyContentType(): String = "application/json; charset=utf-8"
        }
        request.setTag("direct-unlock-${chapter.seasonId}-${chapter.chapterId}")
        queue.add(request)
    }

    /**
     * Clears the in-flight state, then offers the regular unlock dialog, or login if the session
     * is gone.
     */
    private fun fallbackDirectUnlock(chapter: ChapterHead, reason: String) {
        Log.d("BuyChapter", reason)
        directUnlockInFlight = false
        directUnlockChapterId = null
        updateEndChapterCard()
        if (Constants.isLogin()) {
            showDialogUnlock(chapter)
        } else {
            launchLogin("open_chapter", chapter.chapterId)
        }
    }

    /**
     * Both outcomes replace the promotion and item list together and rebuild the card. Unavailable
     * clears them, so bonusForChapter returns 0.
     */
    private fun loadChapterBonus(forceRefresh: Boolean = false) {
        chapterBonusRepository.load(
            seasonId = currentSeason,
            forceRefresh = forceRefresh
        ) { state ->
            when (state) {
                is ChapterBonusLoadState.Available -> {
                    chapterBonusPromotion = state.promotion
                    chapterBonusItems = state.items
                    updateEndChapterCard()
                }
                ChapterBonusLoadState.Unavailable -> {
                    chapterBonusPromotion = null
                    chapterBonusItems = emptyList()
                    updateEndChapterCard()
                }
            }
        }
    }

    /**
     * Returns 0 when the chapter has no bonus item, when ChapterBonusPolicy finds it not eligible
     * at the current instant, or when bonusKey is null.
     */
    private fun bonusForChapter(chapter: ChapterHead): Int {
        val bonusItem = chapterBonusItems.firstOrNull { it.chapterId == chapter.chapterId } ?: return 0
        val subscriptionActive = currentSubInfo?.let { Constants.isStillActive(it.expireDate) } == true
        return if (
            ChapterBonusPolicy.eligible(
                chapterBonusPromotion,
                bonusItem,
                chapter.isOwner,
                subscriptionActive,
                Instant.now()
            )
        ) {
            bonusItem.bonusKey ?: 0
        } else {
            0
        }
    }

    /**
     * Opens the chapter that was just bought, using the same steps as a regular chapter switch.
     */
    private fun openChapterAfterDirectUnlock(chapter: ChapterHead) {
        readyToChangeChapter = false
        progressDialog.show()
        currentChapter = chapter.chapterId
        setDetail(currentChapter)
        comicPageNum.text = "$currentChapter / $lastChapter"
        checkOrGetFile(queue, currentSeason, currentChapter)
    }

    /**
     * Showing the controls also resets the scroll-driven hiding, so they reappear even after a
     * scroll had hidden them.
     */
    private fun setFloatingControlsVisible(visible: Boolean) {
        chromeVisible = visible
        if (visible) reactionsVisibleForScroll = true
        renderChrome()
    }

    /**
     * Reactions appear only when chrome is on, the chapter list is closed, auto scroll is idle,
     * the network is up, the end card is off screen and the scroll rule allows it. The top button
     * also needs more than 500 px of scroll; for example, at readerScrollY 320 it stays hidden.
     */
    private fun renderChrome() {
        val browsingChrome = chromeVisible && !chapterListOpen
        val showReactions = browsingChrome && !autoScroll.isRunning() && Constants.isNetworkAvailable(this) && !endChapterVisible
        floatingReactions.visibility = if (showReactions && reactionsVisibleForScroll) View.VISIBLE else View.GONE
        floatingTop.visibility = if (showReactions && reactionsVisibleForScroll && readerScrollY > 500) View.VISIBLE else View.GONE
    }

    private fun updateReaderReactionsForScroll(previousScrollY: Int, currentScrollY: Int) {
        reactionsVisibleForScroll = Constants.readerReactionsVisibleAfterScroll(
            previousScrollY,
            currentScrollY,
            reactionsVisibleForScroll
        )
    }

    private fun updateComicReaderScrollState() {
        // scaledPanY becomes negative as content moves up, so it is negated and clamped at 0. For
        // example, native scroll 0 and scaledPanY -840 give readerScrollY 840.
        val verticalPan = (-comicZoomLayout.scaledPanY).toInt().coerceAtLeast(0)
        val currentScrollY = maxOf(binding.comicScrollView.scrollY, verticalPan)
        updateReaderReactionsForScroll(readerScrollY, currentScrollY)
        readerScrollY = currentScrollY
        updateEndChapterChromeVisibility()
        renderChrome()
    }

    private fun updateEndChapterChromeVisibility() {
        endChapterVisible = comicAdapter.isEndChapterCardVisible(comicContent)
    }

    // Coalesces re-layout requests into a single pass on the next frame, then refreshes the chrome state.
    private fun scheduleComicContentRemeasure() {
        if (pageLayoutRefreshScheduled) return
        pageLayoutRefreshScheduled = true
        comicContent.post {
            pageLayoutRefreshScheduled = false
            comicContent.requestLayout()
            binding.comicLinearView.requestLayout()
            binding.comicScrollView.requestLayout()
            comicZoomLayout.requestLayout()
            // The inner post waits for the requested layout to finish before measuring end-card
            // visibility and scroll.
            comicZoomLayout.post {
                updateEndChapterChromeVisibility()
                updateComicReaderScrollState()
            }
        }
    }

    private fun shareCurrentSeason() {
        // Shares a text link built from the current season id through the system chooser.
        val sendIntent: Intent = Intent().apply {
            action = Intent.ACTION_SEND
            putExtra(Intent.EXTRA_TEXT, "https://www.comicreader.example/content/$currentSeason")
            type = "text/plain"
        }
        val shareIntent = Intent.createChooser(sendIntent, resources.getString(R.string.share_text))
        startActivity(shareIntent)
    }

    /**
     * On success, the detail is stored first, because setDetail, the bonus load and the pending
     * loads all read currentDetail. Only then are seasonDetailReady set and any parked login or
     * guest chapter load run. A null parse or a network error only logs, so parked loads stay
     * parked and the progress dialog stays up.
     */
    private fun getSeasonDetail(queue: RequestQueue, id: String, chapter: Int) {
        val url: String = Constants.API_SEASON_DETAIL() + "?seasonId=$id"
        val stringRequest = object : StringRequest(
            url,
            { response ->
                val detail = gson.fromJson(response, SeasonDetail::class.java)
                detail?.let {
                    currentDetail = it
                    loadChapterBonus()
                    it.titleId?.let { titleId -> getTitleDetail(queue, titleId) }
                    setDetail(chapter)
                    seasonDetailReady = true
                    // Guests get the comment count here, because resetEngagementForChapter skipped
                    // it while the detail was missing.
                    if (!Constants.isLogin()) {
                        getMent(queue, currentSeason, chapter)
                    }
                    if (pendingLoginChapterLoad) {
                        pendingLoginChapterLoad = false
                        loadAuthenticatedChapter(queue, currentChapter)
                    }
                    // A parked guest request is loaded only if no newer chapter request has
                    // replaced it.
                    if (pendingGuestChapterLoad) {
                        pendingGuestChapterLoad = false
                        pendingGuestChapterRequest?.let { pendingChapter ->
                            pendingGuestChapterRequest = null
                            if (isActive(pendingChapter)) {
                                loadComicPages(pendingChapter, true)
                            }
                        }
                    }

                    // 設定章節清單 (僅在未登入時)
                    if (currentDetail?.chapterHead != null && !Constants.isLogin()) {
                        val layoutManager = LinearLayoutManager(baseContext)
                        val adapter = ChapterAdapter(
                            this,
                            currentDetail!!.chapterHead,
                            currentDetail!!.seasonId,
                            queue,
                            false,
                            currentSubInfo,
                            listOf()
                        )
                        // Guest list taps open free chapters by fetching a new guest token for
                        // them; priced chapters send the user to login.
                        adapter.onItemClick = { c ->
                            if (c.keyPrice == 0) {
                                currentChapter = c.chapterId
                                comicPageNum.text = "$currentChapter / $lastChapter"
                                getGuestComicToken(queue)
                                setDetail(currentChapter)
                            } else {
                                launchLogin("open_chapter", c.chapterId)
                            }
                            chapterFg.visibility = ConstraintLayout.GONE
                        }
                        chapterList.setLayoutManager(layoutManager)
                        chapterList.setAdapter(adapter)
                    }
                }
            },
            { error ->
                Log.d("TestApi", "Response is: ${error.message}")
            }
        ) { override fun getHeaders() = mapOf(Constants.COOKIE_SHOT to Constants.appCookie) }
        queue.add(stringRequest)
    }

    /**
     * The unlock dialog needs the title, so this reply is where a parked SHOW_UNLOCK resumes. The
     * decision is computed again because the subscription may have changed in the meantime.
     */
    private fun getTitleDetail(queue: RequestQueue, id: String) {
        val url: String = Constants.API_GET_TITLE_DETAIL() + "?titleId=$id"
        val stringRequest = object : StringRequest(
            url,
            { response ->
                currentTitle = gson.fromJson(response, TitleDetail::class.java)
                val pendingChapter = pendingUnlockChapter
                if (pendingChapter != null) {
                    val decision = SubscriptionAccessPolicy.decide(
                        subscriptionResolved,
                        currentSubInfo,
                        pendingChapter.isOwner,
                        pendingChapter.keyPrice
                    )
                    if (decision == SubscriptionAccessDecision.SHOW_UNLOCK) {
                        pendingUnlockChapter = null
                        showDialogUnlock(pendingChapter)
                    }
                }
            },
            { error ->
                Log.d("TestApi", "Response is: ${error.message}")
            }
        ) { override fun getHeaders() = mapOf(Constants.COOKIE_SHOT to Constants.appCookie) }
        queue.add(stringRequest)
    }

    /**
     * Clears the bookmark state and shows the button as off until the reply arrives.
     * restorePosition is false after the user sets or removes a bookmark, so the reader does not
     * jump.
     */
    private fun getBookMark(queue: RequestQueue, id: String, chapter: Int, restorePosition: Boolean = true) {
        currentBookMarkData = null
        currentBookMarkRecords = emptyList()
        checkBookMark(false)
        val url: String = Constants.API_BOOK_MARK() + "?seasonId=$id&chapId=$chapter"
        val stringRequest = object : StringRequest(
            url,
            { response -> onBookMarkLoaded(id, this, chapter, restorePosition, response) },
            { error -> onBookMarkFailed(this, error) }
        ) { override fun getHeaders() = mapOf(Constants.COOKIE_SHOT to Constants.appCookie) }
        queue.add(stringRequest)
    }

    /**
     * The current scroll offset is sent as Desc3 and also stored locally; onBookMarkLoaded prefers
     * the local value. Both outcomes refetch the bookmark and re-enable the button.
     */
    private fun setBookMark(queue: RequestQueue, detail: SeasonDetail, chapterHead: ChapterHead) {
        val jsonObject =
            JSONObject().apply {
                put("BookName", detail.seasonName)
                put("ChapterID", chapterHead.chapterId)
                put("Desc1", chapterHead.detail1)
                put("Desc2", chapterHead.detail2)
                put("Desc3", readerScrollY)
                put("SeasonID", currentSeason)
            }
        DataMemorial.saveBookmarkScrollPosition(
            this,
            currentSeason,
            chapterHead.chapterId,
            readerScrollY
        )
        val url =
            Constants.API_SET_MARK()
        val stringRequest = SetBookMarkRequest(jsonObject,
            url,
            { response ->
                Log.d("bookmark", "set is: ${response.trim()}")
                getBookMark(queue, currentSeason, currentChapter, false)
                canBookMark = true
            },
            { error ->
                Log.d("bookmark", "Response is: ${error.message}")
                getBookMark(queue, currentSeason, currentChapter, false)
                canBookMark = true
            })

        queue.add(stringRequest)
    }

    /**
     * Only ids still present in currentBookMarkRecords are removed, with duplicates dropped. Each
     * reply, success or failure, counts down; for example, with 3 ids the refetch and re-enable
     * happen after the third reply. An empty list re-enables at once.
     */
    private fun removeBookMark(queue: RequestQueue, bookIds: List<Int>) {
        val distinctBookIds = Constants.distinctBookmarkIds(
            currentBookMarkRecords.filter { it.bookId in bookIds }
        )
        if (distinctBookIds.isEmpty()) {
            canBookMark = true
            getBookMark(queue, currentSeason, currentChapter, false)
            return
        }

        var pendingDeletes = distinctBookIds.size
        fun finishOneRemoval() {
            pendingDeletes--
            if (pendingDeletes == 0) {
                canBookMark = true
                getBookMark(queue, currentSeason, currentChapter, false)
            }
        }

        // Delete every id recorded for this chapter, not just the one that rendered in the list.
        for (bookId in distinctBookIds) {
            val url = Constants.API_REMOVE_BOOK_MARK() + "?bookId=$bookId"
            val stringRequest = RemoveBookMarkRequest(
                url,
                { response ->
                    Log.d("bookmark", "remove $bookId: ${response.trim()}")
                    finishOneRemoval()
                },
                { error ->
                    Log.d("bookmark", "remove $bookId failed: ${error.message}")
                    finishOneRemoval()
                }
            )
            queue.add(stringRequest)
        }
    }

    /**
     * Skipped when Constants.canFetchLikeState rejects the login state. Replies for a chapter the
     * reader has left are ignored. An unparsable toggle keeps the previous isLike, and the count
     * is fetched after the state.
     */
    private fun getLike(queue: RequestQueue, id: String, chapter: Int) {
        if (!Constants.canFetchLikeState(Constants.isLogin())) return

        val url = Constants.API_GET_LIKE() + "?seasonId=" + id + "&chapId=" + chapter
        val stringRequest = GetLikeRequest(url,
            { response ->
                if (id != currentSeason || chapter != currentChapter) return@GetLikeRequest
                Constants.parseToggleResponse(response)?.let { isLike = it }
                renderEngagement()
                getLikeCount(queue, id, chapter)
            },
            { error ->
                Log.d("TestApi", "Response is: ${error.message}")
            })

        queue.add(stringRequest)
    }

    private fun getLikeCount(queue: RequestQueue, id: String, chapter: Int) {
        val url = Constants.API_GET_LIKE_COUNT() + "?seasonId=" + id + "&chapId=" + chapter
        val stringRequest = GetLikeCountRequest(url,
            { response ->
                if (id == currentSeason && chapter == currentChapter) {
                    // A non-numeric reply keeps the previous count and a negative one becomes 0;
                    // for example, "-2" gives 0 and "abc" leaves it unchanged.
                    likeCount = response.trim().toIntOrNull()?.coerceAtLeast(0) ?: likeCount
                    renderEngagement()
                }
            },
            { error ->
                Log.d("Like", "count: ${error.message}")
            })

        queue.add(stringRequest)
    }

    /**
     * The in-flight flag is set before the request and cleared on both outcomes. Like state and
     * count are then refetched for the chapter that was liked, even if the reader has moved on,
     * and those fetches drop themselves if so.
     */
    private fun setLike(queue: RequestQueue, id: String, chapter: Int) {
        if (!Constants.canStartLikeMutation(Constants.isLogin(), likeMutationInFlight)) return
        likeMutationInFlight = true

        val url = Constants.API_SET_LIKE() + "?seasonId=" + id + "&chapId=" + chapter
        val stringRequest = SetLikeRequest(url,
            { response ->
                Log.d("Like", "Response is: ${response.trim()}")
                if (id == currentSeason && chapter == currentChapter) {
                    isLike = Constants.applyLikeResponse(isLike, response)
                    renderEngagement()
                }
                likeMutationInFlight = false
                getLike(queue, id, chapter)
                getLikeCount(queue, id, chapter)
            },
            { error ->
                Log.d("Like", "Response is: ${error.message}")
                likeMutationInFlight = false
                getLike(queue, id, chapter)
                getLikeCount(queue, id, chapter)
            })

        queue.add(stringRequest)
    }

    private fun getMent(queue: RequestQueue, id: String, chapter: Int) {
        val url = Constants.API_GET_CHAP_MENT() + "?seasonId=" + id + "&chapId=" + chapter
        val stringRequest = GetMentRequest(
            url,
            { response ->
                if (id == currentSeason && chapter == currentChapter) {
                    // Unlike the like count, a non-numeric comment reply resets the count to 0.
                    commentCount = response.trim().toIntOrNull()?.coerceAtLeast(0) ?: 0
                    renderEngagement()
                }
            },
            { error ->
                Log.d("TestApi", "Response is: ${error.message}")
            })
        queue.add(stringRequest)
    }

    /**
     * On a parsed reply, the subscription is stored in the activity, in Constants and in
     * SubscriptionCache, and subscriptionResolved is set. A chapter waiting on the subscription is
     * opened if the season detail is ready. The chapter list is then rebuilt with logged-in click
     * rules. A parse exception is only logged and leaves subscriptionResolved false, so the next
     * navigation asks again.
     */
    private fun getSubScribe(queue: RequestQueue) {
        val url = Constants.API_GET_SUB_INFO()
        val stringRequest = GetSubScribeStringRequest(
            url,
            { response ->
                try {
                    val data = gson.fromJson(response, SubscribeInfo::class.java)
                    currentSubInfo = data
                    Constants.currentSubInfo = data
                    subscriptionResolved = true
                    SubscriptionCache.save(this, data)
                    updateEndChapterCard()
                    pendingSubscriptionChapter?.let {
                        pendingSubscriptionChapter = null
                        if (seasonDetailReady) {
                            loadAuthenticatedChapter(queue, it)
                        }
                    }

                    currentDetail?.let { detail ->
                        val layoutManager = LinearLayoutManager(baseContext)
                        val authenticatedAdapter = ChapterAdapter(this, detail.chapterHead, detail.seasonId, queue, false, currentSubInfo, emptyList())

                        // Order of checks: an active subscription or ownership opens the chapter
                        // directly; a free chapter goes through buyChapter; a paid one shows the
                        // unlock dialog, or login if the session is gone.
                        authenticatedAdapter.onItemClick = { item ->
                            if (data != null && Constants.isStillActive(data.expireDate)) {
                                currentChapter = item.chapterId
                                comicPageNum.text = "$currentChapter / $lastChapter"
                                checkOrGetFile(queue, currentSeason, currentChapter)
                                setDetail(currentChapter)
                            } else if (item.isOwner) {
                                // Open the chapter without an active subscription
                                // when it has already been purchased.
                                currentChapter = item.chapterId
                                comicPageNum.text = "$currentChapter / $lastChapter"
                                checkOrGetFile(queue, currentSeason, currentChapter)
                                setDetail(currentChapter)
                            } else if (item.keyPrice == 0) {
                                buyChapter(queue, item)
                            } else if (Constants.isLogin()) {
                                showDialogUnlock(item)
                            } else {
                                launchLogin("open_chapter", item.chapterId)
                            }
                            chapterFg.visibility = View.GONE
                        }
                        chapterList.layoutManager = layoutManager
                        chapterList.adapter = authenticatedAdapter
                    }
                } catch (e: Exception) {
                    e.message?.let { Log.e("Subscribe", it) }
                }
            },
            { error ->
                Log.d("TestApi", "Response is: ${error.message}")
                Toast.makeText(this, getString(R.string.reader_load_error_body), Toast.LENGTH_SHORT).show()
            }
        )
        queue.add(stringRequest)
    }
    /**
     * Keys and actions match the extras launchLogin sets; onActivityResult reads them back from
     * the login result.
     */
    companion object {
        private const val LOGIN_RETURN_ACTION_KEY = "loginReturnAction"
        private const val LOGIN_RETURN_CHAPTER_ID_KEY = "loginReturnChapterId"
        private const val LOGIN_ACTION_OPEN_CHAPTER = "open_chapter"
        private const val LOGIN_ACTION_COMMENT = "comment"

        /**
         * Ignores replies for a season or chapter the reader has left. Only records matching this
         * season and chapter are kept. When restoring, the locally stored offset wins over the
         * server's desc3 value. Parse failures are logged and the previous state is left
         * unchanged.
         */
        private fun onBookMarkLoaded(
            requestedSeason: String,
            activity: ComicReaderActivity,
            requestedChapter: Int,
            shouldScrollToBookmark: Boolean,
            response: String,
        ) {
            // Drop callbacks for routes that changed before delivery.
            if (requestedSeason != activity.currentSeason ||
                requestedChapter != activity.currentChapter
            ) {
                return
            }

            try {
                val items = activity.gson.fromJson(response, Array<BookMarkData>::class.java).toList()
                activity.currentBookMarkRecords =
                    Constants.matchingBookmarks(items, requestedSeason, requestedChapter)
                activity.currentBookMarkData = activity.currentBookMarkRecords.firstOrNull()
                if (shouldScrollToBookmark) {
                    activity.pendingBookmarkScrollY =
                        DataMemorial.readBookmarkScrollPosition(activity, requestedSeason, requestedChapter)
                            ?: Constants.bookmarkScrollY(activity.currentBookMarkData?.desc3)
                }
                activity.checkBookMark(activity.currentBookMarkRecords.isNotEmpty())
                if (shouldScrollToBookmark) {
                    activity.restoreBookmarkPositionIfReady()
                }
                Log.d(
                    "bookmark",
                    "Matched ${activity.currentBookMarkRecords.size} record(s) for $requestedSeason/$requestedChapter"
                )
            } catch (exc: Exception) {
                exc.message?.let { Log.e("bookmark", it) }
            }
        }

        /**
         * A failed fetch shows the chapter as not bookmarked.
         */
        private fun onBookMarkFailed(activity: ComicReaderActivity, error: VolleyError) {
            Log.d("bookmark", "Response is: ${error.message}")
            activity.currentBookMarkData = null
            activity.currentBookMarkRecords = emptyList()
            activity.checkBookMark(false)
        }
    }

    /**
     * A return from comments refreshes the count regardless of result. A successful login logs in
     * again and then resumes the stored action. "open_chapter" refetches the season detail with
     * seasonDetailReady false and the load parked, so ownership in the chapter heads is current
     * before the chapter opens.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (requestCode == commentsRequestCode) {
            getMent(queue, currentSeason, currentChapter)
            return
        }

        if (requestCode == loginRequestCode && resultCode == Activity.RESULT_OK && Constants.checkIsLogin()) {
            val returnAction = data?.getStringExtra(LOGIN_RETURN_ACTION_KEY).orEmpty()
            // Falls back to the current chapter when the result carries no chapter id.
            val returnChapterId = data?.getIntExtra(LOGIN_RETURN_CHAPTER_ID_KEY, currentChapter) ?: currentChapter
            RequestFunction.reLogin(this, queue, Constants.user, Constants.pass) {
                when (returnAction) {
                    LOGIN_ACTION_OPEN_CHAPTER -> {
                        currentChapter = returnChapterId
                        pendingLoginChapterLoad = true
                        seasonDetailReady = false
                        getSeasonDetail(queue, currentSeason, currentChapter)
                    }
                    LOGIN_ACTION_COMMENT -> {
                        openCommentsOrLogin()
                    }
                    else -> {
                        getBookMark(queue, currentSeason, currentChapter)
                        getLike(queue, currentSeason, currentChapter)
                        getMent(queue, currentSeason, currentChapter)
                    }
                }
            }
        }
    }

    /**
     * Each lateinit is checked because onCreate can finish before creating them. Stopping the
     * queue halts Volley's dispatch, and the auto-hide runnable is removed so it cannot run after
     * destruction.
     */
    override fun onDestroy() {
        if (::queue.isInitialized) queue.stop()
        if (::autoScroll.isInitialized) {
            autoScroll.stop()
        }
        systemBarAutoHideHandler.removeCallbacks(hideSystemBarsRunnable)
        BillingManager.getInstance(this).unregisterListener(this)
        super.onDestroy()
    }

    /**
     * Auto scroll does not continue while the activity is paused.
     */
    override fun onPause() {
        if (::autoScroll.isInitialized) {
            autoScroll.stop()
        }
        super.onPause()
    }

    /**
     * Hides the bars and dismisses any unlock dialog left from before; the empty catch covers
     * dialogFragment never having been assigned. Logged-in users log in again, then refresh the
     * comment count and, if still unknown, the subscription.
     */
    override fun onResume() {
        super.onResume()
        hideSystemBars()
        try {
            dialogFragment.dismiss()
        } catch (e: Exception) { }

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
     * Cancels any pending auto-hide before hiding the bars.
     */
    private fun hideSystemBars() {
        systemBarAutoHideHandler.removeCallbacks(hideSystemBarsRunnable)
        windowInsetsController.systemBarsBehavior =
            WindowInsetsControllerCompat.BEHAVIOR_DEFAULT
        windowInsetsController.hide(WindowInsetsCompat.Type.systemBars())
    }

    /**
     * Each call cancels the previous timer; showing the bars schedules a hide after 3000 ms.
     */
    private fun scheduleSystemBarAutoHide(show: Boolean) {
        systemBarAutoHideHandler.removeCallbacks(hideSystemBarsRunnable)
        if (show) {
            systemBarAutoHideHandler.postDelayed(hideSystemBarsRunnable, 3000)
        }
    }

    private fun showSystemBars() {
        windowInsetsController.show(WindowInsetsCompat.Type.systemBars())
    }

    /**
     * Requires both currentDetail and currentTitle. The !! throws when either is missing, and the
     * catch logs it, so no dialog appears.
     */
    private fun showDialogUnlock(c: ChapterHead) {
        try {
            dialogFragment = UnlockTabFragment.newInstance(currentSubInfo, c, currentDetail!!, currentTitle!!, true)
            dialogFragment.show(supportFragmentManager, "YourDialogFragmentTag")
        } catch (exception: Exception) {
            Log.e("Dialog cannot show", exception.message ?: "", exception)
        }
    }

    /**
     * OK with purchases syncs them to the server, an already-owned item triggers a query-and-sync,
     * and any other code shows the billing debug message in a toast.
     */
    override fun onPurchasesUpdated(
        billingResult: BillingResult,
        purchases: List<Purchase>?
    ) {
        Log.d("subscribeLog", "--- on purchases" + purchases)

        if ((billingResult.responseCode == BillingClient.BillingResponseCode.OK) && purchases != null) {
            Log.d("subscribeLog", billingResult.debugMessage)
            SubscriptionSyncManager.syncPurchases(this, queue, purchases)

        } else if (billingResult.responseCode == BillingClient.BillingResponseCode.ITEM_ALREADY_OWNED) {
            SubscriptionSyncManager.queryAndSync(this, queue)
        } else {
            Log.d("subscribeLog", billingResult.debugMessage)
            Toast.makeText(applicationContext,
                    resources.getString(R.string.comic_error_reason) + billingResult.debugMessage,
                    Toast.LENGTH_SHORT).show()
        }

    }

    /**
     * Claims or buys a chapter. The outcome is read from buyResult inside the error callback. A
     * numeric reply of 0 or more opens the chapter; "-4" shows the insufficient-coins message, and
     * any other reply shows the cannot-read message.
     */
    private fun buyChapter(queue: RequestQueue, c: ChapterHead) {
        val requestBody = JSONObject()
        requestBody.put("seasonId", c.seasonId)
        requestBody.put("chapId", c.chapterId)
        buyResult = ""

        try {

            val url =
                Constants.API_BUY_CHAPTER() + "?seasonId=" + c.seasonId + "&chapId=" + c.chapterId
            val friendsRequest = BuyChapterStringRequest(requestBody,this,url,
                Response.Listener<JSONObject> { result ->
                    Log.d(
                        "packId",
                        "api Response is: " + result.toString()
                    )
                }, Response.ErrorListener { response ->
                    run {
                        Log.d("packId", "buy id: " + c.seasonId + " " + c.chapterId )
                        Log.d("packId", "buy Response is: $response")
                        // The request stores the server's raw reply in buyResult; a non-negative number means the purchase went through
                        val buyPrice = buyResult.toIntOrNull()

                        if (buyPrice != null && buyPrice >= 0) {
                            currentChapter = c.chapterId
                            comicPageNum.text = "$currentChapter / $lastChapter"
                            checkOrGetFile(queue, currentSeason, currentChapter)
                            setDetail(currentChapter)
                        } else {
                            val message = if (buyResult.trim() == "-4") {
                                R.string.reader_insufficient_coins
                            } else {
                                R.string.comic_error_cannot_read
                            }
                            Toast.makeText(
                                baseContext,
                                resources.getString(message),
                                Toast.LENGTH_SHORT
                            ).show()
                        }
                    }
                })

            queue.add(friendsRequest)

        } catch (e: java.lang.Exception) {
            Log.d("SetStatus", "api Response is: " + e.message)
        }
    }

    /**
     * Starts the ChapterRequest before asking for the token, so the view resets right away and
     * replies for older chapters are dropped. The guest device id is created once and reused.
     */
    private fun getGuestComicToken(queue: RequestQueue) {
        val pendingRequest = beginChapterRequest(currentSeason, currentChapter)
        val deviceId = DataMemorial.getOrCreateGuestDeviceId(this)
        Constants.deviceID = deviceId
        requestGuestComicToken(queue, pendingRequest, deviceId)
    }

    /**
     * The body carries today's date as year/month/day with slashes, a key and the device id. An
     * empty token or an error shows the load error, but only while this request is still active; a
     * token is stored and the pages load, or wait for the season detail.
     */
    private fun requestGuestComicToken(
            queue: RequestQueue,
            pendingRequest: ChapterRequest,
            deviceId: String
    ) {
        val requestBody = JSONObject()
        requestBody.put("InpDate", LocalDate.now().format(DateTimeFormatter.ofPattern("yyyy/MM/dd")))
        requestBody.put("Key", "<GUEST_TOKEN_KEY>")
        requestBody.put("DeviceID", deviceId)

        try {

            val url = Constants.API_GUEST_TOKEN()

            val friendsRequest: StringRequest = RequestGuestComicTokenStringRequest(requestBody, url,
                Response.Listener<String> { response ->
                    if (!isActive(pendingRequest)) return@Listener
                    val token = response.trim()
                    if (token.isEmpty()) {
                        showReaderLoadError()
                        return@Listener
                    }
                    Constants.guestToken = token
                    val request = pendingRequest
                    requestGuestChapterLoad(queue, request)
                }, Response.ErrorListener {
                    if (!isActive(pendingRequest)) return@ErrorListener
                    showReaderLoadError()
                })

            queue.add(friendsRequest)

        } catch (e: java.lang.Exception) {
            Log.d("getGuestToken", "api Response is: " + e.message)
        }

    }

    /**
     * The dialog is not cancelable. The close icon only dismisses it, while the main button also
     * finishes the activity.
     */
    private fun showDialogSuccess(title: String, content: String, button: String) {
        val dialog = Dialog(this)
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE)
        dialog.setCancelable(false)
        dialog.setContentView(R.layout.dialog_warn)

        val btnclose = dialog.findViewById(R.id.popup_close) as ImageView
        btnclose.setOnClickListener {
            dialog.dismiss()
        }

        val btn = dialog.findViewById(R.id.popup_btn) as AppCompatButton
        btn.text = button
        btn.setOnClickListener {
            dialog.dismiss()
            finish()
        }

        val titlepopup = dialog.findViewById(R.id.popup_title) as TextView
        titlepopup.text = title
        val contentpopup = dialog.findViewById(R.id.popup_content) as TextView
        contentpopup.text = content

        dialog.getWindow()?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        dialog.show()
    }

    /**
     * Identifies one chapter load. The generation from chapterGeneration makes each instance
     * unique, so isActive can tell the latest load from older ones.
     */
    private data class ChapterRequest(
            val seasonId: String,
            val chapterId: Int,
            val generation: Int
    )
}
