/*
 * Drives the season detail screen from a set of independent Volley requests whose responses can
 * arrive in any order, each filling its own part of the layout. The season detail response is the
 * hub: it builds the chapter list and then chains requests for the title, follower count, cover
 * carousel, next release date, related seasons and average rating. Shared fields such as
 * currentDetail, currentTitle, currentSubInfo, subscriptionResolved and pendingChapterToOpen let
 * late responses finish work that an earlier tap started; a chapter tapped too early is parked and
 * reopened once the missing data lands. Opening a chapter passes through login, a subscription
 * access decision, a coin purchase or the unlock dialog. Billing results are synced and followed
 * by a fresh subscription fetch, and onResume refreshes the detail, bonus data and bookmarks in
 * place.
 */
package com.soltedex.yaomicapp

import android.app.Dialog
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.content.res.ColorStateList
import android.graphics.Color
import android.graphics.Rect
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.util.Log
import android.view.View
import android.view.ViewGroup.LayoutParams
import android.view.Window
import android.widget.CheckBox
import android.widget.EditText
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.TextView
import android.widget.Toast
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.AppCompatButton
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import androidx.recyclerview.widget.DividerItemDecoration
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.android.billingclient.api.BillingClient
import com.android.billingclient.api.BillingFlowParams
import com.android.billingclient.api.BillingResult
import com.android.billingclient.api.ProductDetails
import com.android.billingclient.api.Purchase
import com.android.billingclient.api.PurchasesUpdatedListener
import com.android.billingclient.api.QueryProductDetailsParams
import com.android.billingclient.api.QueryProductDetailsParams.Product
import com.android.volley.Request
import com.android.volley.RequestQueue
import com.android.volley.Response
import com.android.volley.VolleyError
import com.android.volley.toolbox.JsonObjectRequest
import com.android.volley.toolbox.StringRequest
import com.android.volley.toolbox.Volley
import com.google.firebase.analytics.FirebaseAnalytics
import com.google.firebase.analytics.ktx.analytics
import com.google.firebase.ktx.Firebase
import com.google.gson.Gson
import com.soltedex.yaomicapp.adapter.ChapterAdapter
import com.soltedex.yaomicapp.adapter.CharacterAdapter
import com.soltedex.yaomicapp.adapter.RelatedAdapter
import com.soltedex.yaomicapp.adapter.ReviewAdapter
import com.soltedex.yaomicapp.adapter.ReviewDialogAdapter
import com.soltedex.yaomicapp.adapter.TagsSeasonAdapter
import com.soltedex.yaomicapp.data.ChapterBonusLoadState
import com.soltedex.yaomicapp.data.ChapterBonusPolicy
import com.soltedex.yaomicapp.data.ChapterBonusRepository
import com.soltedex.yaomicapp.databinding.ActivitySeasonDetailBinding
import com.soltedex.yaomicapp.model.BookMarkData
import com.soltedex.yaomicapp.model.ChapterBonusCoinItem
import com.soltedex.yaomicapp.model.ChapterBonusPromotion
import com.soltedex.yaomicapp.model.ChapterHead
import com.soltedex.yaomicapp.model.NextRelease
import com.soltedex.yaomicapp.model.Review
import com.soltedex.yaomicapp.model.SeasonBanner
import com.soltedex.yaomicapp.model.SeasonDetail
import com.soltedex.yaomicapp.model.SubscribeInfo
import com.soltedex.yaomicapp.model.TitleDetail
import com.squareup.picasso.LruCache
import com.squareup.picasso.OkHttp3Downloader
import com.squareup.picasso.Picasso
import java.math.RoundingMode
import java.time.Instant
import java.time.LocalDate
import java.time.format.DateTimeFormatter
import okhttp3.OkHttpClient
import org.imaginativeworld.whynotimagecarousel.ImageCarousel
import org.imaginativeworld.whynotimagecarousel.listener.CarouselListener
import org.imaginativeworld.whynotimagecarousel.model.CarouselItem
import org.imaginativeworld.whynotimagecarousel.model.CarouselType
import org.json.JSONObject

/*
 * Displays a comic season description, review and chapter lists.
 *
 * Shows one season's detail. It loads follow status, bookmarks and rating over Volley, and
 * downloads chapter archives after first fetching each archive's password.
 */
class SeasonDetailActivity : AppCompatActivity(), PurchasesUpdatedListener {

    /**
     * Copied from the title's type in setTitleDetail; 0 selects the fiction label and style there,
     * and any other value selects the comic ones.
     */
    var dataType: Int = 0

    /**
     * Null until getTitleDetail parses a response. The author link, the follow request and
     * openChapterFromDetail all depend on it; while it is null, openChapterFromDetail parks the
     * tapped chapter instead of opening it.
     */
    private var currentTitle: TitleDetail? = null
    /**
     * Null until the first season detail parses. getSeasonDetail sends its request only while this
     * is null, and refreshSeasonDetail replaces it. The click handlers, the resume refresh and the
     * bonus callback read their seasonId from it.
     */
    var currentDetail: SeasonDetail? = null

    private lateinit var binding: ActivitySeasonDetailBinding

    private lateinit var seasonLogo: ImageView

    private lateinit var seasonFollowSymbol: ImageView
    private lateinit var seasonTitle: TextView
    private lateinit var seasonAuthorName: TextView
    private lateinit var statusText: TextView

    private lateinit var seasonAuthorImage: ImageView
    private lateinit var releaseText: TextView
    private lateinit var seasonFollowNum: TextView
    private lateinit var seasonTagList: RecyclerView

    private lateinit var seasonShotStory: TextView
    private lateinit var seasonCharTitle: ConstraintLayout
    private lateinit var charList: RecyclerView

    /**
     * Created by whichever of getSeasonDetail or refreshSeasonDetail succeeds first. Until then
     * every update goes through a safe call and is dropped, so the adapter takes the current
     * subscription and bookmarks as constructor arguments instead.
     */
    private var chapterAdapter: ChapterAdapter? = null

    private lateinit var chapterList: RecyclerView
    // 評論區
    private lateinit var reviewRecyclerView: RecyclerView
    /**
     * Created in initializeReviews over reviewList itself; loadReviews then feeds it either a full
     * replacement for the first page or only the newly received reviews.
     */
    private lateinit var reviewAdapter: ReviewAdapter
    private lateinit var seasonTags: TextView
    private lateinit var seasonFollow: LinearLayout
    private lateinit var seasonStar: LinearLayout
    private lateinit var seasonFollowText: TextView
    private lateinit var seasonStarImg: ImageView
    private lateinit var seasonRatingNum: TextView
    private lateinit var reviewTitleText: TextView
    private lateinit var relatedList: RecyclerView
    private lateinit var coverSlide: ImageCarousel
    private lateinit var seasonDownload: TextView
    /**
     * Read only by onFollowError: while it holds "0", a failed follow request leaves isNowFollow
     * true, and any other value leaves it false.
     */
    var followResult = "0"
    /**
     * Set from the follow-status response ("1" means followed) and by onFollowError. onFollowClick
     * reads it to choose which style to draw, but does not change it.
     */
    private var isNowFollow = false
    /**
     * Index at which the next review page starts. loadReviews advances it by the number of reviews
     * actually received.
     */
    private var currentReviewPage = 0

    private lateinit var reviewProgress: ProgressBar

    private var reviewDialog: Dialog? = null
    /**
     * Rebuilt on each showReviewDialog call over the same reviewList that the inline adapter uses.
     */
    private lateinit var reviewDialogAdapter: ReviewDialogAdapter
    /**
     * Keeps at most one review page request in flight. It is shared by the inline list and the
     * dialog, and both the success and the error listener clear it.
     */
    private var isLoadingReviews = false

    private val hideHandler = Handler(Looper.myLooper()!!)
    /**
     * The one backing list for reviews. Both review adapters are constructed with it, and
     * loadReviews clears it on a first-page load and appends to it on later pages.
     */
    private var reviewList: MutableList<Review> = mutableListOf()

    //是否还有更多评论可加载
    private var hasMoreReviews = true
    /**
     * One parser for every JSON response on this screen.
     */
    val gson = Gson()
    /**
     * Set true when isRating returns a non-negative value or when the rating dialog is submitted,
     * and false when isRating returns a negative value.
     */
    private var isNowRating = false
    /**
     * Replaced wholesale by each bookmark response. A parse failure keeps the previous list,
     * because the assignment throws before it completes.
     */
    private var allBookmark: List<BookMarkData> = emptyList()

    /**
     * Counts getSeasonDetail attempts. The activity finishes once the count has reached 3 at the
     * start of a call, and only a successfully parsed detail resets it to 0.
     */
    private var retryDetail = 0

    /**
     * The unlock dialog shown most recently. onResume dismisses it, so the dialog closes on every
     * return to this screen.
     */
    private var dialogFragment: UnlockTabFragment? = null
    private lateinit var queue: RequestQueue
    /**
     * Holds the raw isRating response text whenever that response is non-negative.
     */
    private var currentRate: String = "5"
    /**
     * Coin balance as text. It is changed only by a response that parses as an Int, so a
     * non-numeric reply keeps the last good value.
     */
    private var nowKey = "0"
    private var fullscreenContentControls: LinearLayout? = null
    private var firebaseAnalytics: FirebaseAnalytics? = null
    // Chapter tapped on the detail page before the subscription state is known
    private var pendingChapterToOpen: ChapterHead? = null
    /**
     * Passed to startActivityForResult by launchLoginForChapter; onActivityResult acts only on
     * results that carry this code.
     */
    private val loginRequestCode = 7601
    private lateinit var chapterBonusRepository: ChapterBonusRepository
    /**
     * Seeded in onCreate from memory or from the cache. It is replaced by every subscription
     * response and also by updateSeasonMembershipIconFromLocalState, which may set it back to
     * null.
     */
    private var currentSubInfo: SubscribeInfo? = null
    /**
     * False until getSubScribe runs its response handler. SubscriptionAccessPolicy.decide receives
     * it, and its WAIT_FOR_SUBSCRIPTION outcome parks the tapped chapter and triggers a new
     * subscription fetch.
     */
    private var subscriptionResolved = false
    /**
     * Set by loadChapterBonus and cleared after a successful chapter purchase.
     * renderChapterBonusBanner shows nothing while it is null.
     */
    private var chapterBonusPromotion: ChapterBonusPromotion? = null
    /**
     * The bonus items that go with the promotion above; their chapter ids also key the map handed
     * to the chapter adapter.
     */
    private var chapterBonusItems: List<ChapterBonusCoinItem> = emptyList()
    private lateinit var currentCoinText: TextView
    /**
     * The chapter that both quick-read buttons open. It is null when the season has no chapters,
     * and evaluateQuickReadSticky then keeps the sticky bar hidden.
     */
    private var quickReadTargetChapter: ChapterHead? = null

    /**
     * The sticky bar state last applied and animated towards; it lets setQuickReadStickyVisible
     * skip a request that changes nothing.
     */
    private var quickReadStickyVisible: Boolean = false
    /**
     * The latest state requested, even if an animation is still running. The end action of the
     * hide animation checks it, so a show request made during the slide-out is not undone by
     * setting GONE.
     */
    private var quickReadDesiredStickyVisible: Boolean = false

    // region OkHttp / Picasso configuration
    // Picasso configured for authenticated image downloads
    private val authenticatedImagePicasso: Picasso by lazy {
        // Built on the first setTitleDetail call. Its OkHttp client adds the cookie header to each
        // image request and keeps responses in the shared HTTP cache from Constants.httpCache.
        val client = OkHttpClient.Builder()
            .addInterceptor { chain ->
                // add custom header
                val original = chain.request()
                val request = original.newBuilder()
                    .addHeader(Constants.COOKIE_SHOT, Constants.appCookie)
                    .build()
                // Only the rebuilt copy carries the cookie; proceeding with it passes that copy
                // down the chain instead of the original request.
                chain.proceed(request)
            }
            .cache(
                Constants.httpCache(this)
            )
            .build()

        // A Picasso instance separate from the global singleton, with its own LruCache memory
        // cache and OkHttp downloader; these apply only to loads made through this property.
        Picasso.Builder(this)
            .downloader(OkHttp3Downloader(client))
            .memoryCache(LruCache(this))
            .build()
    }

    /**
     * Kept in a field so that the same reference can be passed to addListener in onCreate and to
     * removeListener in onDestroy. Each call is posted to the UI thread, because it draws on a
     * view.
     */
    private val subscriptionStatusListener: (String) -> Unit = { expireDate ->
        runOnUiThread {
            // The notifier can fire while the activity is finishing or already destroyed, so the
            // icon is redrawn only while the activity is alive and seasonLogo has been bound.
            if (!isFinishing && !isDestroyed && ::seasonLogo.isInitialized) {
                updateSeasonMembershipIconFromLocalState(expireDate)
            }
        }
    }

    /**
     * Binds views, starts the detail, review and bookmark requests, and then takes either the
     * logged-in path (re-login followed by subscription, rating and coins) or the guest path. The
     * seasonId intent extra drives the detail, the reviews and sharing.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivitySeasonDetailBinding.inflate(layoutInflater)
        setContentView(binding.root)
        applyBlackSystemBars(binding.root)
        firebaseAnalytics = Firebase.analytics
        supportActionBar?.setDisplayHomeAsUpEnabled(true)
        // One request queue per activity instance. Every request on this screen goes through it,
        // and onDestroy stops it.
        queue = Volley.newRequestQueue(this)
        // The bonus repository shares the same queue and parser, so its requests also stop with
        // the activity.
        chapterBonusRepository = ChapterBonusRepository(queue, gson)
        val seasonID = intent.getStringExtra("seasonId")
        // When an expiry date is already known in memory, the subscription held in Constants is
        // used. If no date is known, or the subscription in Constants is null, the cached copy is
        // read instead.
        currentSubInfo = Constants.currentSubscriptionExpireDateOrNull()?.let {
            Constants.currentSubInfo
        } ?: SubscriptionCache.read(this)
        // A value read from the cache is written back to Constants, so later screens start from
        // it; a null result leaves Constants untouched.
        currentSubInfo?.let {
            Constants.currentSubInfo = it
        }

        seasonTitle = binding.seasonTitle
        seasonShotStory = binding.seasonShotStory
        seasonAuthorName = binding.seasonAuthorName
        seasonAuthorImage = binding.seasonAuthorImageInside
        chapterList = binding.seasonChapterRecycle
        seasonTags = binding.seasonTags
        seasonRatingNum = binding.seasonRatingNum
        seasonFollowNum = binding.seasonFollowerNum
        currentCoinText = binding.purchasesCoinNum
        charList = binding.seasonCharRecycle
        relatedList = binding.seasonRelatedRecycle
        seasonStar = binding.seasonStar
        seasonFollow = binding.seasonFollow
        seasonStarImg = binding.seasonStarImg
        seasonFollowSymbol = binding.seasonFollowSymbol
        seasonFollowText = binding.seasonFollowText
        seasonCharTitle = binding.seasonCharTitle
        seasonDownload = binding.seasonDownloadAll
        seasonTagList = binding.seasonTagRecycle
        seasonLogo = binding.seasonLogo

        // Registered only after seasonLogo is bound above, so the listener's icon update has a
        // view to draw on.
        SubscriptionStatusNotifier.addListener(subscriptionStatusListener)
        // Draws the membership icon from local state right away, before any network answer, so a
        // subscriber sees the member logo without waiting.
        updateSeasonMembershipIconFromLocalState()

        coverSlide = binding.coverSlide

        statusText = binding.statusText
        releaseText = binding.releaseText
        // Every scroll change decides again whether the inline quick-read button is fully visible,
        // and so whether the sticky bar should show.
        binding.seasonScrollView.setOnScrollChangeListener { _, _, _, _, _ ->
            evaluateQuickReadSticky()
        }
        reviewRecyclerView = binding.reviewRecycleView
        reviewProgress = binding.reviewProgress
        // seasonID is captured here; with a null id, the review dialog is never opened.
        binding.reviewMore.setOnClickListener {
            onReviewClick(seasonID, this, it)
        }


        // The carousel follows this activity's lifecycle from here on.
        coverSlide.registerLifecycle(
            lifecycle
        )
        // Sent independently of the detail request. If it is answered first, the chapter adapter
        // is constructed with allBookmark; if it is answered later, its listener pushes the list
        // through updateBookmark.
        getAllBookMark(queue)



        // Clips the author avatar to the outline of its background, so the loaded image takes that
        // shape.
        seasonAuthorImage.clipToOutline = true
        // Without a seasonId neither the detail nor the reviews are requested, and share does
        // nothing.
        if (seasonID != null) {
            getSeasonDetail(queue,seasonID)
            initializeReviews(seasonID)//評論區
        }

        // This activity becomes a purchase listener of the shared billing manager; onDestroy
        // unregisters it.
        BillingManager.getInstance(this).registerListener(this)

        binding.seasonBack.setOnClickListener {
            onCloseClick(this, it)
        }

        seasonAuthorName.setOnClickListener {
            onAuthorClick(this, it)
        }

        // A logged-in user goes through re-login with the stored credentials before the
        // subscription, rating and coin balance are fetched. A guest gets the default logo and no
        // download-all button, and a guest token is requested.
        if(Constants.checkIsLogin()){
            onReLoginRequested(this, seasonID)
        }else{
            Log.d("subscribe   detail","not login")
            seasonLogo.setImageResource(R.drawable.yaomic_logo3_resize)
            seasonDownload.visibility = View.GONE
            getGuestToken(queue)
        }

        binding.currentCoinItem.setOnClickListener {
            if(Constants.checkIsLogin()){

                onPurchaseClick(this, it)
            }else{
                val i = Intent(this,LoginActivity::class.java)
                // The login screen receives the name of this caller in the fromActivity extra.
                i.putExtra("fromActivity","SeasonDetail")
                startActivity(i)
            }

        }

        // Follow, rate and download each check the login state again at tap time, because it can
        // change while this screen is open.
        seasonFollow.setOnClickListener {
            onFollowClick(this, it)
        }

        seasonStar.setOnClickListener {
            onRateClick(this, it)
        }

        seasonDownload.setOnClickListener {
            onDownloadClick(this, it)
        }

        binding.seasonSortChapter.setOnClickListener {
            onSortClick(this, it)
        }

        binding.seasonShowMore.setOnClickListener {
            onShowMoreClick(this, it)
        }

        binding.seasonShareBtn.setOnClickListener {
            onShareClick(seasonID, this, it)
        }
    }

    /**
     * Each return to the screen re-checks purchases, coins and the subscription when logged in,
     * and closes a leftover unlock dialog. Once a detail exists, it also refreshes the chapter
     * list, the bonus data and the bookmarks. The try covers only the first block.
     */
    override fun onResume() {
        try {
            updateSeasonMembershipIconFromLocalState()
            if (Constants.checkIsLogin()) {
                checkPurchase()
                getCurrentKey(queue)
                currentDetail?.let {
                    getSubScribe(queue, it.seasonId)
                }
            }
            // The dismiss call appears in both branches, so the unlock dialog closes even if one
            // of the calls above throws.
            dialogFragment?.dismiss()
        } catch (e: Exception) {
            dialogFragment?.dismiss()
        }
        // Skipped while no detail has been parsed; the first load goes through getSeasonDetail
        // instead.
        currentDetail?.let {
            refreshSeasonDetail(queue, it.seasonId)
            loadChapterBonus(it.seasonId)
            getAllBookMarkResume(queue)
        }
        super.onResume()
        evaluateQuickReadSticky()

        // Registered here and removed in onPause, so "QuickReadUpdated" broadcasts reach
        // evaluateQuickReadSticky only while the screen is in the foreground.
        LocalBroadcastManager.getInstance(this)
            .registerReceiver(
                quickReadReceiver,
                IntentFilter("QuickReadUpdated")
            )
    }

    override fun onPause() {
        super.onPause()

        LocalBroadcastManager.getInstance(this)
            .unregisterReceiver(quickReadReceiver)
    }

    /**
     * Declared as a property, so registerReceiver and unregisterReceiver receive the same
     * instance.
     */
    private val quickReadReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context?, intent: Intent?) {
            evaluateQuickReadSticky()
        }
    }

    // Click and response handlers for the season screen, the follow and rating requests,
    // and the purchase flow.
    companion object {
        // ── Click listeners ───────────────────────────────────────────────────
        private fun onReviewClick(seasonId: String?, activity: SeasonDetailActivity, view: View){
            // A null season id makes the tap do nothing.
            if (seasonId != null) {
                activity.showReviewDialog(seasonId)
            }
        }
        private fun onCloseClick(activity: SeasonDetailActivity, view: View){
            activity.finish()
        }
        private fun onAuthorClick(activity: SeasonDetailActivity, view: View){
            // Ignored until the title detail has loaded, because the author id comes from it.
            if(activity.currentTitle!=null){
                var intent = Intent(activity, SoloWebview2Activity::class.java)
                intent.putExtra("pageType", "url-no-head")
                intent.putExtra("url", Constants.TO_AUTHOR() + "?id=" + activity.currentTitle!!.authorId)
                activity.startActivity(intent)
            }
        }

        // ── Companions: re-login ──────────────────────────────────────────────
        private fun onReLoginRequested(activity: SeasonDetailActivity, seasonId: String?) {
            // The callback receives a message but does not use it; finishing continues the same
            // way whatever the message says.
            RequestFunction.reLoginWeb(activity, activity.queue, Constants.user, Constants.pass) { message ->
                onReLoginFinished(seasonId, activity, message)
            }
        }
        /**
         * After re-login, the subscription and the rating are fetched only when a seasonId exists,
         * while the coin balance is fetched in every case.
         */
        private fun onReLoginFinished(seasonId: String?, activity: SeasonDetailActivity, message: String) {
            Log.d("subscribe   detail", "login")
            if (seasonId != null) {
                Log.d("subscribe   detail", "season")
                activity.getSubScribe(activity.queue, seasonId)
                activity.isRating(activity.queue, seasonId)
            }
            activity.getCurrentKey(activity.queue)
        }

        // ── Companions: purchase navigation ──────────────────────────────────
        private fun onPurchaseClick(activity: SeasonDetailActivity, view: View){
            var intent = Intent(activity, PurchaseActivity::class.java)
            activity.startActivity(intent)
        }

        // ── Companions: follow/rate ──────────────────────────────────────────
        private fun onFollowClick(activity: SeasonDetailActivity, v: View){
            // The button is restyled at once to the opposite of isNowFollow, before the request is
            // sent. isNowFollow itself is changed only by getFollowStatus and onFollowError.
            if(Constants.checkIsLogin()){
                if(!activity.isNowFollow){
                    activity.seasonFollowSymbol.setImageResource(R.drawable.icon_checked)
                    activity.seasonFollow.setBackgroundResource(R.drawable.round_border_purple)
                    activity.seasonFollowText.text = activity.resources.getString(R.string.season_followed)
                    activity.seasonFollowSymbol.imageTintList = ColorStateList.valueOf(ContextCompat.getColor(
                        activity.baseContext,
                        R.color.new_purple
                    ))
                    activity.seasonFollowText.setTextColor(ContextCompat.getColor(
                        activity.baseContext,
                        R.color.new_purple
                    ))
                }else{
                    activity.seasonFollowSymbol.setImageResource(R.drawable.icon_plus)
                    activity.seasonFollow.setBackgroundResource(R.drawable.round_border_new_prurle)
                    activity.seasonFollowText.text = activity.resources.getString(R.string.season_follow)
                    activity.seasonFollowText.setTextColor(ContextCompat.getColor(
                        activity.baseContext,
                        R.color.white
                    ))
                    activity.seasonFollowSymbol.imageTintList = ColorStateList.valueOf(ContextCompat.getColor(
                        activity.baseContext,
                        R.color.white
                    ))
                }
                // The restyle above happens even without a title, but the request needs the
                // titleId, so it is sent only after getTitleDetail has answered.
                if (activity.currentTitle != null){
                    activity.setFollow(activity.queue, activity.currentTitle!!.titleId)
                }
            }else{
                // A guest is sent to login; on return, onResume runs the logged-in refresh.
                activity.startActivity(Intent(activity, LoginActivity::class.java))
            }

        }
        private fun onRateClick(activity: SeasonDetailActivity, v: View){
            if(Constants.checkIsLogin()){
                activity.showDialogRate()
            }else{
                activity.startActivity(Intent(activity, LoginActivity::class.java))
            }
        }

        // ── Companions: download / sort ──────────────────────────────────────
        private fun onDownloadClick(activity: SeasonDetailActivity, v: View){
            // Only for logged-in users. Each chapter without a saved archive starts its own
            // password-then-zip request pair, so ten missing chapters queue ten password requests
            // at once.
            if(Constants.checkIsLogin()){
                val chapters = activity.currentDetail?.chapterHead ?: emptyList()
                if (chapters.isNotEmpty()) {
                    chapters.forEach { chapter ->
                        if (DataMemorial.readSaveZipFile(activity as android.app.Activity, chapter.seasonId, chapter.chapterId) == null) {
                            activity.getZipPass(activity.queue, chapter.seasonId, chapter.chapterId)
                        }
                    }
                    // The rows are redrawn right after the requests are queued, before any
                    // download has finished.
                    activity.chapterAdapter?.notifyItemRangeChanged(0, chapters.size)
                }
            }
        }

        private fun onSortClick(activity: SeasonDetailActivity, v: View){
            activity.chapterAdapter?.sort()
        }

        // ── Companions: show more / share ────────────────────────────────────
        private fun onShowMoreClick(activity: SeasonDetailActivity, v: View){
            // Switches between 3 and 10 lines. Any starting value other than 3 counts as expanded,
            // so the first tap collapses the text to 3 lines.
            if(activity.seasonShotStory.maxLines == 3){
                activity.seasonShotStory.maxLines = 10
                activity.binding.seasonShowMore.text = activity.resources.getString(R.string.season_show_less)
            }else{
                activity.seasonShotStory.maxLines = 3
                activity.binding.seasonShowMore.text  = activity.resources.getString(R.string.season_show_more)
            }
        }
        private fun onShareClick(id: String?, activity: SeasonDetailActivity, v: View){
            if (id != null) {
                // The literal strings equal Intent.ACTION_SEND and Intent.EXTRA_TEXT, so any app
                // that accepts plain-text sends appears in the chooser.
                val shareUrl = Constants.getShareSeasonUrl(id.toString())
                val intent = Intent()
                intent.action = "android.intent.action.SEND"
                intent.putExtra("android.intent.extra.TEXT", shareUrl)
                intent.type = "text/plain"
                activity.startActivity(Intent.createChooser(intent, "Share To:"))
            }
        }

        // ── Companions: setFollow response/error ─────────────────────────────
        private fun onFollowResponse(response: JSONObject?){
            Log.d("setFollow", "api Response is: $response")
        }
        /**
         * Does not restyle the button; only the flag is reset from followResult.
         */
        private fun onFollowError(activity: SeasonDetailActivity, error: VolleyError){
            Log.d("setFollow", "api Response is: $error")
            activity.isNowFollow = activity.followResult == "0"
        }

        // ── Companions: setRating response/error ────────────────────────────
        private fun onRatingResponse(activity: SeasonDetailActivity, seasonId: String, response: JSONObject?){
            Log.d("setRating", "api Response is: $response")
            activity.loadMoreReviews(seasonId)
        }
        /**
         * Takes the queue explicitly, because the companion has no access to the activity's queue
         * except through the instance.
         */
        private fun onRatingError(activity: SeasonDetailActivity, seasonId: String, queue: RequestQueue, error: VolleyError){
            Log.d("setRating", "api Response is: $error")
            activity.loadMoreReviews(seasonId)
            activity.getAverageRating(queue, seasonId)
        }

        // ── Companions: initialPurchases product details ──────────────────────
        private fun onProductDetailsLoaded(activity: SeasonDetailActivity, billingResult: BillingResult, skullDetailList: MutableList<ProductDetails>) {
            val responseCode = billingResult.responseCode
            if (responseCode == BillingClient.BillingResponseCode.OK) {
                if (skullDetailList.isNotEmpty()) {
                    val productDetailsParamsList = listOf(
                        BillingFlowParams.ProductDetailsParams.newBuilder()
                            .setProductDetails(skullDetailList[0])
                            .build()
                    )
                    val billingFlowParams = BillingFlowParams.newBuilder()
                        .setProductDetailsParamsList(productDetailsParamsList)
                        .build()
                    BillingManager.getInstance(activity).launchBillingFlow(activity, billingFlowParams)
                } else {
                    Toast.makeText(activity.applicationContext, activity.resources.getString(R.string.comic_error_not_found), Toast.LENGTH_SHORT).show()
                }
            } else {
                Toast.makeText(activity.applicationContext, activity.resources.getString(R.string.comic_error_reason) + billingResult.debugMessage, Toast.LENGTH_SHORT).show()
            }
        }

        // ── Companions: purchase sync ─────────────────────────────────────────
        private fun onPurchaseSynced(activity: SeasonDetailActivity) {
            activity.currentDetail?.let { activity.getSubScribe(activity.queue, it.seasonId) }
        }
        private fun onQuerySynced(activity: SeasonDetailActivity) {
            activity.currentDetail?.let { activity.getSubScribe(activity.queue, it.seasonId) }
        }
    }

    /**
     * The titleId travels both in the query string and in the JSON parameters given to
     * SetFollowRequest. A success is only logged, and a failure goes to onFollowError.
     */
    private fun setFollow(queue: RequestQueue, titleId: String){
        val param = JSONObject()
        param.put("titleId ", titleId)
        try {
            val addUrl =
                Constants.API_SET_FOLLOW() + "?titleId=" + titleId

            val listener: Response.Listener<JSONObject?> =
                Response.Listener { onFollowResponse(it) }

            val errorListener: Response.ErrorListener =
                Response.ErrorListener { onFollowError(this, it) }

            queue.add(
                SetFollowRequest(
                    param,
                    this,
                    addUrl,
                    listener,
                    errorListener
                )
            )
        } catch (e: java.lang.Exception) {
            Log.d("setFollow", "api Response is: " + e.message.toString())
        }
    }


    /**
     * The seasonId and the rating go both in the query string and in the JSON body, together with
     * the review text and the hide-name flag. Either outcome reloads reviews, so the new entry can
     * show up.
     */
    private fun setRating(queue: RequestQueue, seasonId: String, rating: Int, reviewText: String, isHideUserName: Boolean){
        val param = JSONObject()
        param.put("seasonId", seasonId)
        param.put("rating", rating)
        param.put("ReviewText", reviewText)
        param.put("IsHideUserName", isHideUserName)
        try {
            val addUrl =
                Constants.API_SET_RATING_REVIEW() + "?seasonId=" + seasonId + "&rating=" + rating

            val listener: Response.Listener<JSONObject?> =
                Response.Listener { onRatingResponse(this, seasonId, it) }

            val errorListener: Response.ErrorListener =
                Response.ErrorListener { onRatingError(this, seasonId, queue, it) }

            queue.add(
                SetRatingRequest(
                    param,
                    this,
                    rating,
                    isHideUserName,
                    addUrl,
                    listener,
                    errorListener
                )
            )
        } catch (e: java.lang.Exception) {
            Log.d("setRating", "api Response is: " + e.message.toString())
        }
    }



    private fun initialPurchases(product: String) {
        val productListSku: MutableList<Product> = ArrayList()
        productListSku.add(
            Product.newBuilder()
                .setProductType(BillingClient.ProductType.INAPP)
                .setProductId(product)
                .build()
        )
        val params = QueryProductDetailsParams.newBuilder()
        params.setProductList(productListSku)


        val billingResult =
            BillingManager
                .getInstance(this).isFeatureSupported(BillingClient.FeatureType.SUBSCRIPTIONS)

        if (billingResult.responseCode == BillingClient.BillingResponseCode.OK) {
            BillingManager.getInstance(this).queryProductDetails(params.build()) { billingResult, skuDetailsList ->
                onProductDetailsLoaded(this, billingResult, skuDetailsList.toMutableList())
            }
        } else {
            Toast.makeText(this.applicationContext, resources.getString(R.string.comic_error_no_sub) , Toast.LENGTH_SHORT).show()
        }
    }

    /**
     * An OK result with purchases syncs those purchases and then refetches the subscription.
     * Response code 7 queries the owned purchases and syncs them instead. Every other result is
     * only logged.
     */
    override fun onPurchasesUpdated(billingResult: BillingResult, purchases: MutableList<Purchase>?){
        Log.d("subscribeLog", "--- on purchases" + purchases.toString())
        val responseCode = billingResult.responseCode
        if (responseCode == BillingClient.BillingResponseCode.OK && purchases != null) {
            Log.d("subscribeLog", billingResult.debugMessage)
            SubscriptionSyncManager.syncPurchases(this, queue, purchases) {
                onPurchaseSynced(this)
            }
        } else if (billingResult.responseCode == 7) {
            SubscriptionSyncManager.queryAndSync(this, queue) {
                onQuerySynced(this)
            }
        } else {
            Log.d("subscribeLog update", billingResult.debugMessage)
        }
    }

    /**
     * Stops the request queue and removes both listeners that onCreate registered, so no callback
     * reaches this instance after it is gone.
     */
    override fun onDestroy() {
        queue.stop()
        SubscriptionStatusNotifier.removeListener(subscriptionStatusListener)
        BillingManager.getInstance(this).unregisterListener(this)
        super.onDestroy()
    }

    /**
     * Bounded retry. The counter grows before the null check, and a null parse adds one more.
     * Trace: call 1 makes it 1, a null body makes it 2; call 2 makes it 3, a null body makes it 4;
     * call 3 sees 4, which is not below 3, and finishes the activity. A network error only logs
     * and does not retry.
     */
    private fun getSeasonDetail(queue: RequestQueue, id: String) {
        if (retryDetail < 3) {
            retryDetail++
            if (currentDetail == null) {
                try {
                    val url =
                        (Constants.API_SEASON_DETAIL() + "?seasonId=" + id)
                    val stringRequest = object : StringRequest(Request.Method.GET, url, {
                        // The request carries the cookie header, because the detail reports
                        // per-user fields such as chapter ownership.
                        val data = gson.fromJson(it, SeasonDetail::class.java)
                        Log.d("seasonId detail", "Response is: $it")
                        if (data == null) {
                            retryDetail++
                            getSeasonDetail(queue, id)
                        } else {
                            Log.d(
                                "seasonId detail",
                                "sum view is: " + data.chapterHead.sumOf { e -> e.viewCount })
                            // The reader count is the sum of the chapters' view counts; chapters
                            // with 10, 25 and 5 views show 40.
                            val sumView = data.chapterHead.sumOf { e -> e.viewCount }
                            binding.seasonReadedNum.text = sumView.toString()
                            currentDetail = data
                            Log.d("currentSubInfo", currentSubInfo.toString())
                            val layoutManage = LinearLayoutManager(this.baseContext)
                            // The adapter takes the subscription and bookmarks as they are at this
                            // moment; later changes reach it through updateSub, updateBookmark and
                            // updateBonus.
                            chapterAdapter = ChapterAdapter(
                                this,
                                data.chapterHead,
                                id,
                                queue,
                                true,
                                currentSubInfo,
                                allBookmark
                            )
                            // Taps go through openChapterFromDetail, which handles login,
                            // subscription and purchase. The adapter built in refreshSeasonDetail
                            // uses a simpler owner-or-unlock handler.
                            chapterAdapter!!.onItemClick = { chapter ->
                                openChapterFromDetail(chapter)
                            }
                            chapterList.layoutManager = layoutManage
                            chapterList.adapter = chapterAdapter
                            // Must run after currentDetail is assigned, because the bonus callback
                            // drops any result whose seasonId differs from currentDetail's.
                            loadChapterBonus(id)
                            setupQuickReadCta(data)
                            // With no chapters, the empty text shows, sorting is disabled and
                            // dimmed to 40% opacity, and the download-all button is hidden.
                            binding.chapterEmptyText.visibility =
                                if (data.chapterHead.isEmpty()) View.VISIBLE else View.GONE
                            binding.seasonSortChapter.isEnabled = data.chapterHead.isNotEmpty()
                            binding.seasonSortChapter.alpha = if (data.chapterHead.isEmpty()) 0.4f else 1.0f
                            if (data.chapterHead.isEmpty()) {
                                seasonDownload.visibility = View.GONE
                            }
                            chapterList.removeItemDecoration(
                                DividerItemDecoration(
                                    this.baseContext,
                                    1
                                )
                            )
                            chapterList.removeItemDecoration(
                                DividerItemDecoration(
                                    this.baseContext,
                                    0
                                )
                            )

                            val charManager =LinearLayoutManager(this.baseContext, RecyclerView.HORIZONTAL, false);
                            val charAdapter = CharacterAdapter(data.characterHead, this.baseContext);
                            // Character taps open the character page only for logged-in users; a
                            // guest's tap does nothing.
                            charAdapter.onItemClick = {
                                // click item listener in here.
                                if (Constants.checkIsLogin()) {
                                    val intent = Intent(this, SoloWebview2Activity::class.java).apply {
                                        putExtra("pageType", "url-no-head")
                                        putExtra("url", Constants.CHAR_DETAIL() + "?seasonId=" + it.seasonId + "&charId=" + it.charId)
                                    }
                                    startActivity(intent)
                                }
                            };
                            charList.layoutManager = charManager
                            charList.adapter = charAdapter;
                            if (data.characterHead.isEmpty()) {
                                seasonCharTitle.visibility = View.GONE
                            }

                            val layoutManageTagList = LinearLayoutManager(this.baseContext, RecyclerView.HORIZONTAL, false)
                            val tagAdapter = TagsSeasonAdapter(data.seasonTagList, this.baseContext)
                            Log.d("Tags",data.seasonTagList.toString())
                            // Opens the search page for the tapped tag, with tabid=4 in the URL.
                            // It starts from baseContext, which is not an Activity, so
                            // FLAG_ACTIVITY_NEW_TASK is needed.
                            tagAdapter.onItemClick = {
                                // click item listener in here.
                                val intent = Intent(this.baseContext, SoloWebview2Activity::class.java)
                                intent.putExtra("pageType", "url");
                                intent.putExtra("url", Constants.SEARCH_PAGE() + it.tag.tagName + "&tabid=4");
                                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                baseContext.startActivity(intent);
                            }


                            seasonTagList.layoutManager = layoutManageTagList
                            seasonTagList.adapter = tagAdapter;


                            seasonTagList.removeItemDecoration(
                                DividerItemDecoration(
                                    this.baseContext,
                                    0
                                )
                            )

                            // setDetail fires the cover, next-release, related and average-rating
                            // requests; the title and follower count follow here.
                            setDetail(data)
                            getTitleDetail(queue, data.titleId)
                            getFollow(queue, data.titleId)
                            // A successful parse resets the retry budget to 0.
                            retryDetail = 0
                        }

                    }, {

                        Log.d("TestApi", "Response is: ${it.message}")

                    }) { override fun getHeaders() = mutableMapOf(Constants.COOKIE_SHOT to Constants.appCookie) }


                    // Add the request to the RequestQueue.
                    queue.add(stringRequest)
                } catch (e: Exception) {
                    // A request that could not be built or queued tries again, spending one unit
                    // of the retry budget.
                    getSeasonDetail(queue, id)
                }
            }

        } else {
            // With the budget used up, the screen closes instead of staying empty.
            finish()
        }

    }



    /**
     * Called once per successful initial load. It starts the cover, next-release, related and
     * average-rating requests and fills the title, status, story and category texts.
     */
    private fun setDetail(seasonDetail: SeasonDetail) {
        // The adult confirmation dialog opens before any other text is set; its cancel button
        // closes the whole screen.
        if (seasonDetail.isRateAdultOnly) {
            showDialogAdult()
        }
        // Sets a shared flag in Constants on every detail load; other code reads it.
        Constants.isFirstTimeReadComic = true
        getCoverBanner(queue, seasonDetail)
        getNextRelease(queue,seasonDetail)
        seasonTitle.text = seasonDetail.seasonName
        // Status 1 shows on hiatus, 2 shows ended, and any other value, including 0, shows on air.
        when(seasonDetail.status){
            1 -> {
                statusText.text = this.resources.getString(R.string.status_on_hiatus)
                statusText.setTextColor(ContextCompat.getColor(this.baseContext, R.color.purchase_item_hot))
            }
            2 -> {
                statusText.text = this.resources.getString(R.string.status_end)
                statusText.setTextColor(ContextCompat.getColor(this.baseContext, R.color.status_end))
            }
            else -> {
                statusText.text = this.resources.getString(R.string.status_on_air)
                statusText.setTextColor(ContextCompat.getColor(this.baseContext, R.color.status_on_air))
            }
        }
        //short story will going show two shortStory1 and shortStory2;
        var traceShortStory = seasonDetail.shortStory1 + " " + seasonDetail.shortStory2
        // Concatenating a null part yields the text "null", which this removes: a shortStory1 of
        // "A" with a null shortStory2 becomes "A null" and then "A ". It removes every occurrence
        // of that substring.
        seasonShotStory.setText(traceShortStory.replace("null", ""))
        val categoryList = mutableListOf<String>()
        seasonDetail.seasonCategoryList.forEach(){
            categoryList.add(it.category.categoryName)
        }
        // Category names are joined with " / "; two categories show as "Action / Drama", and none
        // give an empty text.
        seasonTags.text = categoryList.joinToString (separator = " / ")
       val listTag = mutableListOf<String>()
        seasonDetail.seasonTagList.forEach({
            listTag.add(it.tag.tagName)
        })

        val tagArray = listTag as MutableList<String?>

        var getRelatedTag = "";
        // Only the first tag drives the related-season query. Without tags, no request is sent and
        // the related list stays empty.
        if(tagArray.size > 0) {
            getRelatedTag = tagArray[0].toString();
            getRelated(queue, seasonDetail.seasonId, getRelatedTag);

        }
        // The average rating is requested without the cookie header.
        getAverageRating(queue, seasonDetail.seasonId)



    }

    /**
     * Loads the title that owns this season; it supplies the author, the content type and the
     * titleId used by follow.
     */
    private fun getTitleDetail(queue: RequestQueue, id: String) {
        val url = Constants.API_GET_TITLE_DETAIL() + "?titleId=" + id

        // Request a string response from the provided URL.
        val stringRequest = object : StringRequest(Request.Method.GET, url, {
            // If the body parses to null, setTitleDetail below throws inside the listener.
            val data = gson.fromJson(it, TitleDetail::class.java)
            currentTitle = data
            // currentTitle must be assigned before the replay, otherwise openChapterFromDetail
            // would simply park the chapter again.
            pendingChapterToOpen?.let { chapter ->
                pendingChapterToOpen = null
                openChapterFromDetail(chapter)
            }
            setTitleDetail(data);
        }, {
            Log.d("TestApi", "Response is: ${it.message}")

        }) {}

        // Add the request to the RequestQueue.
        queue.add(stringRequest)
    }

    private fun getCoverBanner(queue: RequestQueue, seasonDetail: SeasonDetail) {
        val url = Constants.API_SEASON_COVER() + "?seasonId=" + seasonDetail.seasonId + "&titleType=-1"

        // Request a string response from the provided URL.
        val stringRequest = object : StringRequest(Request.Method.GET, url, {
            val data: SeasonBanner? = gson.fromJson(it, SeasonBanner::class.java)
            Log.d("season cover", "Response is: $it")
            // The season's own cover always comes first, followed by one slide per detail of each
            // promotion; two promotions with 1 and 2 details give 4 slides.
            val coverList = ArrayList<CarouselItem>();
            coverList.add(
                CarouselItem(
                    imageUrl = Constants.getSeasonImageUrl(Constants.API_GET_SEASON_COVER(), seasonDetail.seasonId),
                    caption = ""
                )
            )

            // Get banner Url from here.
            data!!.forEach {
                it.details.forEach { detail ->
                    coverList.add(
                        CarouselItem(
                            imageUrl = Constants.getCoverBannerUrl(it.promoId, detail.detailId),
                            caption = ""
                        )
                    )
                }
            }
            // Handle carousel

            coverSlide.setData(coverList)
            // The carousel type is set after the data, on every response.
            coverSlide.setCarouselType(CarouselType.SHOWCASE)

            // Image carousel listener

            coverSlide.setCarouselListener(object : CarouselListener {
                override fun onLongClick(position: Int, dataObject: CarouselItem) {

                }
            })
        }, {
            Log.d("TestApi", "Response is: ${it.message}")
        }) {}

        // Add the request to the RequestQueue.
        queue.add(stringRequest)
    }

    private fun setTitleDetail(detail: TitleDetail) {
        seasonAuthorName.setText(detail.author.name2)

        // Avatar is loaded through the authenticated image loader
        authenticatedImagePicasso.cancelRequest(seasonAuthorImage)
        seasonAuthorImage.setImageResource(R.drawable.v2_profile_default)
        // The cancel above stops an older pending load from drawing over this one. fit() waits
        // until the view has been measured, and the default avatar covers the loading time and any
        // error.
        authenticatedImagePicasso
            .load(Constants.getAuthorImageUrl(detail.author.authorId))
            .fit().centerCrop()
            .placeholder(R.drawable.v2_profile_default)
            .error(R.drawable.v2_profile_default)
            .into(seasonAuthorImage)

        // Stored for other readers; this method uses detail.type directly.
        dataType = detail.type

        if (detail.type == 0)
        {
            binding.seasonType.setText(resources.getString(R.string.title_detail_type_fiction))

            binding.seasonType.setBackgroundResource(R.drawable.round_border_new_fiction)
        }
        else{
            binding.seasonType.setText(resources.getString(R.string.title_detail_type_comic))

            binding.seasonType.setBackgroundResource(R.drawable.round_border_new_comic)
        }

        // The follow state needs the titleId, so it is requested only once the title has arrived.
        getFollowStatus(queue, detail.titleId)
    }

    private fun getNextRelease(queue: RequestQueue, seasonDetail: SeasonDetail) {
        val url = Constants.API_SEASON_NEXT_RELEASE() + "?seasonId=" + seasonDetail.seasonId

        val stringRequest = object : StringRequest(Request.Method.GET, url,
            { response ->
                val res = gson.fromJson(response, NextRelease::class.java)
                Log.d("next release", "response is: $response")

                // Format to a relative, day-granular date
                val next_release = Constants.toRelativePublishDate(res.releaseDate, this, isNextChapter = true)

                // An empty relative date clears the line. Otherwise "[DATE]" in the template is
                // replaced with the formatted text.
                if(next_release != "")
                {
                    val text = resources.getString(R.string.next_chapter).replace("[DATE]", next_release)
                    releaseText.setText(text)
                } else {
                    releaseText.setText("")
                }
            },
            { error ->
                Log.d("next release", "error is: ${error.message}")
            }) {}
        queue.add(stringRequest)
    }

    /**
     * The follower count is shown exactly as the server returns it, without parsing.
     */
    private fun getFollow(queue: RequestQueue, id: String) {
        val url = Constants.API_GET_TITLE_FOLLOW() + "?titleId=" + id

        val stringRequest = object : StringRequest(Request.Method.GET, url,
            { response ->
                seasonFollowNum.setText(response)
            },
            { error ->
                Log.d("TestApi", "Response is: ${error.message}")
            }) {}
        queue.add(stringRequest)
    }

    /**
     * The URL does not depend on id; the id is used only to load the detail if it is missing, or
     * to retry it after a failure.
     */
    private fun getSubScribe(queue: RequestQueue, id: String) {
        val url = Constants.API_GET_SUB_INFO()

        val stringRequest = object : StringRequest(Request.Method.GET, url,
            Response.Listener { response ->
                Log.d("subscribe", "Response is: " + response)

                try {
                    val subscriber = gson.fromJson(response, SubscribeInfo::class.java)

                    // The subscription is stored in the field, in Constants and in the cache, in
                    // that order, before any UI reads it.
                    currentSubInfo = subscriber
                    Constants.currentSubInfo = subscriber
                    // Marked before the non-null check below, so a null body still leaves
                    // subscriptionResolved true with a null subscription.
                    subscriptionResolved = true
                    // A null body throws here and lands in the catch, which skips the icon,
                    // adapter and banner updates.
                    SubscriptionCache.save(this, subscriber!!)
                    updateSeasonMembershipIconFromLocalState()
                    chapterAdapter?.updateSub(subscriber)
                    renderChapterBonusBanner()

                    // Draws the logo a second time from the subscription just received; the icon
                    // helper above may have drawn it from the cache.
                    if (currentSubInfo != null && Constants.isStillActive(currentSubInfo!!.expireDate)) {
                        Log.d("subscribe", "currentSubInfo")
                        seasonLogo.setImageResource(R.drawable.v2_member_top)
                    } else {
                        seasonLogo.setImageResource(R.drawable.yaomic_logo3_resize)
                    }

                    // Only the first successful subscription fetch can trigger the detail; once a
                    // detail exists, this is skipped.
                    if (currentDetail == null) {
                        getSeasonDetail(queue, id)
                    }

                    // Retry a chapter tap that was waiting on the subscription fetch
                    pendingChapterToOpen?.let { pending ->
                        if (currentTitle != null) {
                            // The pending chapter is cleared before the replay, so a further park
                            // inside openChapterFromDetail sets it again instead of losing it.
                            // Without a title, the getTitleDetail response replays the chapter
                            // instead.
                            pendingChapterToOpen = null
                            openChapterFromDetail(pending)
                        }
                    }

                } catch (e: Exception) {
                    e.message?.let { Log.e("subscriber", it) }
                    getSeasonDetail(queue, id)
                }
            },
            Response.ErrorListener { error ->
                Log.d("subscribe", "error: " + error.message)
                // Every failure shows a toast and calls getSeasonDetail, which sends a request
                // only when the detail is missing but still counts toward the retry limit.
                Toast.makeText(this, getString(R.string.reader_load_error_body), Toast.LENGTH_SHORT).show()
                getSeasonDetail(queue, id)
            }) { override fun getHeaders() = mutableMapOf(Constants.COOKIE_SHOT to Constants.appCookie) }

        queue.add(stringRequest)
    }



    /**
     * Asks for the first ten seasons sharing the tag and drops the current one, so at most ten
     * entries appear, or nine when the current season is among them.
     */
    private fun getRelated(queue: RequestQueue, id: String, tag: String) {
        val url = Constants.API_GET_RELATED() + "?startIdx=1&endIdx=10&tagName=" + tag

        val stringRequest = object : StringRequest(Request.Method.GET, url,
            { response ->
                val titles = gson.fromJson(response, Array<SeasonDetail>::class.java)

                val layoutManager = LinearLayoutManager(baseContext, LinearLayoutManager.HORIZONTAL, false)

                val titlesList = mutableListOf<SeasonDetail>()

                // Compared by seasonId, so each entry that repeats the current season is removed.
                for(i in titles.indices){
                    if(titles[i].seasonId != id){
                        val title = titles[i]
                        titlesList.add(title)
                    }
                }

                val titleAdapter = RelatedAdapter(titlesList.toList(), baseContext)

                // Opens another instance of this activity for the related season, from
                // baseContext, which needs the new-task flag.
                titleAdapter.onItemClick = ({
                    val act = Intent(baseContext, SeasonDetailActivity::class.java)
                    act.putExtra("seasonId", it.seasonId)
                    act.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                    baseContext.startActivity(act)
                })

                with(relatedList) {
                    setLayoutManager(layoutManager)
                    adapter = titleAdapter
                    removeItemDecoration(DividerItemDecoration(baseContext, LinearLayoutManager.HORIZONTAL))
                }
            },
            { error ->
                Log.d("TestApi", "Response is: ${error.message}")

            }) {}

        queue.add(stringRequest)
    }

    /**
     * Type 0 opens the fiction reader and any other type the comic reader; both receive seasonId
     * and chapId and are started with the new-task flag.
     */
    fun toChapter(type: Int, c: ChapterHead){

        if(type==0){

            val act = Intent(baseContext, FictionReaderActivity::class.java)
            act.putExtra("seasonId", c.seasonId)
            act.putExtra("chapId", c.chapterId)
            act.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            baseContext.startActivity(act)
        }
        else{

            val act = Intent(baseContext, ComicReaderActivity::class.java)
            act.putExtra("seasonId", c.seasonId)
            act.putExtra("chapId", c.chapterId)
            act.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            baseContext.startActivity(act)
        }
    }

    /**
     * The server answers with a number: "-1" means not rated, while "0" or "4" mean rated and
     * switch the star button to its rated style.
     */
    private fun isRating(queue: RequestQueue, id: String) {
        val url = Constants.API_IS_RATING() + "?seasonId=" + id

        val stringRequest = object : StringRequest(Request.Method.GET, url,
            { response ->
                Log.d("IsRating", "Response is: $response")

                //A negative number means it is not rated, else it is rated
                val val_res = response.toFloatOrNull()!! //convert value to float

                if(val_res >=0 ){
                    currentRate = response;
                    isNowRating = true
                    seasonStar.setBackgroundResource(R.drawable.round_border_pruple)
                    seasonStarImg.setImageResource(R.drawable.icon_ratting)
                    seasonStarImg.imageTintList = ColorStateList.valueOf(ContextCompat.getColor(baseContext, R.color.season_star))
                    seasonRatingNum.setTextColor(ContextCompat.getColor(baseContext, R.color.new_purple))
                } else{
                    isNowRating = false
                    seasonStar.setBackgroundResource(R.drawable.round_bg_purple)
                    seasonStarImg.setImageResource(R.drawable.icon_rate2)
                    seasonRatingNum.setTextColor(ContextCompat.getColor(baseContext, R.color.white))
                    seasonStarImg.imageTintList = ColorStateList.valueOf(Color.WHITE)
                }
            },
            { error ->
                Log.d("IsRating", "Response is: ${error.message}")
            }) { override fun getHeaders() = mutableMapOf(Constants.COOKIE_SHOT to Constants.appCookie) }

        queue.add(stringRequest)
    }

    /**
     * Only a reply that parses as an Int updates the balance: "120" is shown and stored in
     * Constants, while "error" leaves the previous value.
     */
    private fun getCurrentKey(queue: RequestQueue) {
        val url = Constants.API_GET_COIN()

        val stringRequest = object : StringRequest(Request.Method.GET, url,
            { response ->
                try {

                    val intCoins = response.toIntOrNull()

                    if (intCoins != null){
                        nowKey = response
                        currentCoinText.setText(nowKey)
                        Constants.setCurrentCoinBalance(response.toIntOrNull())
                    }
                } catch (e: Exception) {
                    e.message?.let { Log.e("purchasesLog", it) } //its an error message
                }
            },
            { error ->
                Log.d("purchasesLog", "Response is: ${error.message}")
            }) { override fun getHeaders() = mutableMapOf(Constants.COOKIE_SHOT to Constants.appCookie) }
        queue.add(stringRequest)
    }


    private fun getAverageRating(queue: RequestQueue, id: String) {
        val url = Constants.API_GET_AVERAGE_RATING() + "?seasonId=" + id

        val stringRequest = object : StringRequest(Request.Method.GET, url,
            { response ->
                //round up to three decimals, then keep two
                response.toDoubleOrNull()?.let {
                    // Trace: 3.14159 rounds up to 3.142, the last digit is dropped to give "3.14",
                    // shown as 3.14; 4.0 becomes "4.000", then "4.00", then 4.0. A non-numeric
                    // reply changes nothing.
                    val value = it.toBigDecimal().setScale(3, RoundingMode.UP).toPlainString().dropLast(1).toDouble().toString()
                    binding.seasonRatingNum.setText(value)

                }
            },
            { error ->
                Log.d("purchasesLog", "Response is: ${error.message}")

            }) {}
        queue.add(stringRequest)
    }

    /**
     * Only the exact reply "1" counts as followed; anything else, including "0" or an empty body,
     * sets the unfollowed style.
     */
    private fun getFollowStatus(queue: RequestQueue, id: String) {
        val url = Constants.API_GET_FOLLOW_STATUS()+"?titleId=$id"
        val get = object : StringRequest(Request.Method.GET, url,
            { response ->
                Log.d("getFollowStatus", "Response is: $response")
                // Both branches set isNowFollow and the full style, so this response overrides
                // whatever onFollowClick drew.
                if (response == "1") {
                    isNowFollow = true
                    seasonFollowText.setTextColor(ContextCompat.getColor(baseContext, R.color.new_purple))
                    seasonFollow.setBackgroundResource(R.drawable.round_border_pruple)
                    seasonFollowText.text = resources.getString(R.string.season_followed)
                    seasonFollowSymbol.setImageResource(R.drawable.icon_checked)
                    seasonFollowSymbol.imageTintList = ColorStateList.valueOf(ContextCompat.getColor(baseContext, R.color.new_purple))

                } else {
                    isNowFollow = false
                    seasonFollowText.setTextColor(Color.WHITE)
                    seasonFollow.setBackgroundResource(R.drawable.round_bg_purple)
                    seasonFollowText.text = resources.getString(R.string.season_follow)
                    seasonFollowSymbol.setImageResource(R.drawable.icon_plus)
                    seasonFollowSymbol.imageTintList = ColorStateList.valueOf(Color.WHITE)
                }


            },
            { e -> Log.d("TestApi", "Response is: ${e.message}") }) { override fun getHeaders() = mutableMapOf(Constants.COOKIE_SHOT to Constants.appCookie) }
        queue.add(get)
    }

    /**
     * Fetches every bookmark of the user. A malformed body is logged and the previous list is
     * kept.
     */
    private fun getAllBookMark(queue: RequestQueue) {
        val url = Constants.API_ALL_BOOK_MARK()
        val get = AllBookMarkRequest(url,
            { response ->
                try {
                    allBookmark = gson.fromJson(response, Array<BookMarkData>::class.java).toList()
                    allBookmark?.map {
                        Log.d("bookmark", "${it.bookName}:${it.bookId}:${it.seasonId}")
                    }
                    // The adapter is updated only if the detail has already built it; otherwise it
                    // is constructed with allBookmark later.
                    chapterAdapter?.let {
                        it.updateBookmark(allBookmark)
                    }
                } catch (e: Exception) {
                    e.message?.let {
                        Log.e("bookmark", it)
                    }

                }

            },
            { e -> Log.d("bookmark", "Response is: ${e.message}") })
        queue.add(get)

    }

    // Fetches the archive password first, then downloads the chapter zip with it.
    private fun getZipPass(queue: RequestQueue, id: String, chapter: Int) {
        // The password reply is trimmed before use, so surrounding whitespace or a trailing
        // newline does not become part of the password. A failure is only logged, and that
        // chapter's zip is not requested.
        val url: String = Constants.API_ZIP_PASS() + "?seasonId=$id&chapId=$chapter"
        val get = object : StringRequest(Request.Method.GET, url,
            { response ->
                getZip(queue, id, chapter, response.trim())
            },
            { e -> Log.d("TestApi", "Response is: ${e.message}") }) { override fun getHeaders() = mutableMapOf(Constants.COOKIE_SHOT to Constants.appCookie) }
        queue.add(get)
    }

    /**
     * ZipDownloadRequest receives the season, the chapter, the password and this activity. Each
     * finished chapter shows its own toast, so downloading five chapters shows five.
     */
    private fun getZip(queue: RequestQueue, id: String, chapter: Int, pass: String) {
        val url: String = Constants.API_FICTION_ZIP() + "?seasonId=$id&chapId=$chapter"
        val get = ZipDownloadRequest(id, chapter, this, pass, url,
            {
                Toast.makeText(baseContext, "Download chapter $chapter complete", Toast.LENGTH_SHORT).show()
            },
            { e -> Log.d("TestApi", "Response is: ${e.message}") })

        queue.add(get)
    }

    private fun showDialogRate() {
        // The dialog opens with five stars selected; if no star is tapped, 5 is sent.
        var selectedRating = 5
        val dialog = Dialog(this)
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE)
        // Not cancelable by back press or an outside tap; only the close icon, cancel or rate
        // dismiss it.
        dialog.setCancelable(false)
        dialog.setContentView(R.layout.dialog_rating)

        val popupClose = dialog.findViewById<ImageView>(R.id.popup_close)
        popupClose.setOnClickListener { dialog.dismiss() }

        val popupCancel = dialog.findViewById<AppCompatButton>(R.id.popup_cancel)
        popupCancel.setOnClickListener { dialog.dismiss() }

        val comment = dialog.findViewById<EditText>(R.id.text_comment)
        val checkBox = dialog.findViewById<CheckBox>(R.id.checkBox)
        val popupRate = dialog.findViewById<AppCompatButton>(R.id.popup_rate)
        // The star button switches to the rated style before the request is answered; isRating is
        // not called again to confirm it.
        popupRate.setOnClickListener {
            isNowRating = true
            seasonStar.setBackgroundResource(R.drawable.round_border_pruple)
            seasonStarImg.setImageResource(R.drawable.icon_ratting)
            seasonStarImg.imageTintList = ColorStateList.valueOf(ContextCompat.getColor(baseContext, R.color.season_star))
            seasonRatingNum.setTextColor(ContextCompat.getColor(baseContext, R.color.new_purple))
            setRating(queue, currentDetail!!.seasonId, selectedRating, comment.text.toString(), checkBox.isChecked)
            dialog.dismiss()
        }

        val rate01 = dialog.findViewById<ImageView>(R.id.rate_01)
        val rate02 = dialog.findViewById<ImageView>(R.id.rate_02)
        val rate03 = dialog.findViewById<ImageView>(R.id.rate_03)
        val rate04 = dialog.findViewById<ImageView>(R.id.rate_04)
        val rate05 = dialog.findViewById<ImageView>(R.id.rate_05)

        // With the default of 5 all four checks pass, so stars 2 to 5 start filled; star 1 keeps
        // the image the layout gives it.
        if (selectedRating > 1) rate02.setImageResource(R.drawable.icon_ratting)
        if (selectedRating > 2) rate03.setImageResource(R.drawable.icon_ratting)
        if (selectedRating > 3) rate04.setImageResource(R.drawable.icon_ratting)
        if (selectedRating > 4) rate05.setImageResource(R.drawable.icon_ratting)

        // Tapping star 1 clears stars 2 to 5 and leaves the image of star 1 unchanged.
        rate01.setOnClickListener {
            selectedRating = 1
            rate02.setImageResource(R.drawable.icon_rate2)
            rate03.setImageResource(R.drawable.icon_rate2)
            rate04.setImageResource(R.drawable.icon_rate2)
            rate05.setImageResource(R.drawable.icon_rate2)
        }

        rate02.setOnClickListener {
            selectedRating = 2
            rate01.setImageResource(R.drawable.icon_ratting)
            rate02.setImageResource(R.drawable.icon_ratting)
            rate03.setImageResource(R.drawable.icon_rate2)
            rate04.setImageResource(R.drawable.icon_rate2)
            rate05.setImageResource(R.drawable.icon_rate2)
        }
        rate03.setOnClickListener {
            selectedRating = 3

            rate01.setImageResource(R.drawable.icon_ratting)
            rate02.setImageResource(R.drawable.icon_ratting)
            rate03.setImageResource(R.drawable.icon_ratting)
            rate04.setImageResource(R.drawable.icon_rate2)
            rate05.setImageResource(R.drawable.icon_rate2)
        }
        rate04.setOnClickListener {
            selectedRating = 4
            rate01.setImageResource(R.drawable.icon_ratting)
            rate02.setImageResource(R.drawable.icon_ratting)
            rate03.setImageResource(R.drawable.icon_ratting)
            rate04.setImageResource(R.drawable.icon_ratting)
            rate05.setImageResource(R.drawable.icon_rate2)
        }
        rate05.setOnClickListener {
            selectedRating = 5
            rate01.setImageResource(R.drawable.icon_ratting)
            rate02.setImageResource(R.drawable.icon_ratting)
            rate03.setImageResource(R.drawable.icon_ratting)
            rate04.setImageResource(R.drawable.icon_ratting)
            rate05.setImageResource(R.drawable.icon_ratting)
        }

        // A transparent window background lets the layout's own rounded shape show instead of the
        // default dialog frame.
        dialog.window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))


        // A failure from show() is logged instead of propagating out of the click handler.
        try {
            dialog.show()
        } catch (e: Exception) {
            Log.e("Dialog cannot show", e.message ?: "", e)
        }
    }

    private fun ratingLoaded(response: String) {
        try {
            val res = response.toFloatOrNull()!!
            if (res >= 0.0f) {
                seasonRatingNum.text = response
            } else {
                seasonRatingNum.text = "0.0"
            }
        } catch (e: Exception) {
            Log.e("rating", "Response is: ${e.message}")
        }

    }

    private fun ratingFailed(e: VolleyError) {
        Log.d("rating", "Response is: ${e.message}")
    }

    /**
     * The close icon and the right button only dismiss the dialog, leaving the screen open; the
     * left button dismisses it and finishes the activity.
     */
    private fun showDialogAdult() {
        val dialog = Dialog(this)
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE)
        dialog.setCancelable(false)
        dialog.setContentView(R.layout.dialog_confirm_adult)

        dialog.findViewById<TextView>(R.id.popup_content).text =
            resources.getString(R.string.popup_adult_body)

        (dialog.findViewById<View>(R.id.popup_close) as ImageView).setOnClickListener {
            dialog.dismiss()
        }

        // The button with id popup_btn is labelled cancel and leaves the season.
        val btnLeft = dialog.findViewById<View>(R.id.popup_btn) as AppCompatButton
        btnLeft.text = resources.getString(R.string.popup_adult_cancel)
        btnLeft.setOnClickListener {
            dialog.dismiss()
            finish()
        }

        val btnRight =
            dialog.findViewById<View>(R.id.popup_btn2) as AppCompatButton
        btnRight.text = resources.getString(R.string.popup_adult_ok)
        btnRight.setOnClickListener {
            dialog.dismiss()
        }
        val window = dialog.window
        window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        try {
            dialog.show()
        } catch (ex: Exception) {
            Log.e("Dialog cannot show", ex.message ?: "", ex)
        }
    }


    private fun showDialogUnlock(chapterHead: ChapterHead) {
        try {
            // If the detail or the title is still null, the non-null assertions throw inside the
            // try and no dialog is shown.
            dialogFragment = UnlockTabFragment.newInstance(
                currentSubInfo,
                chapterHead,
                currentDetail!!,
                currentTitle!!,
                false
            )
            dialogFragment!!.show(supportFragmentManager, "YourDialogFragmentTag");
        } catch (ex: Exception) {
            Log.e("Dialog cannot show", ex.message ?: "", ex)
        }
    }

    /**
     * Buys one chapter with coins. The seasonId and chapId go both in the query string and in the
     * JSON body.
     */
    private fun buyChapter(queue: RequestQueue, c: ChapterHead) {
        val postData = JSONObject()

        postData.put("seasonId", c.seasonId)
        postData.put("chapId", c.chapterId)
        try {
            val addBufferUrl =
                Constants.API_BUY_CHAPTER() + "?seasonId=" + c.seasonId + "&chapId=" + c.chapterId
            val jsonObjectRequest = object : StringRequest(Request.Method.POST, addBufferUrl, { response ->
                // On response
                val remaining = response.trim().toIntOrNull()
                // The reply is the remaining balance: "37" means success, "-4" shows the
                // insufficient-coins message, and any other negative or non-numeric reply shows
                // the cannot-read message.
                if (remaining != null && remaining >= 0) {
                    // The cached and local bonus data are cleared and the banner is redrawn, so it
                    // stays hidden until the next loadChapterBonus call.
                    chapterBonusRepository.invalidate(c.seasonId)
                    chapterBonusPromotion = null
                    chapterBonusItems = emptyList()
                    renderChapterBonusBanner()
                    // The analytics spend is recorded only for chapters that cost coins; a free
                    // chapter bought at price 0 is not reported.
                    if (c.keyPrice > 0) {
                        YmAnalytics.spendVirtualCurrency(
                            c.keyPrice,
                            "${c.seasonId}:${c.chapterId}",
                            "chapter",
                            c.seasonId,
                            c.chapterId,
                            YmAnalytics.contentType(currentTitle!!.type),
                            "title_detail",
                        )
                    }
                    // The reader opens only after the server confirms the purchase.
                    toChapter(currentTitle!!.type, c)
                } else {
                    val errorMsg = when (response.trim()) {
                        "-4" -> R.string.reader_insufficient_coins
                        else -> R.string.comic_error_cannot_read
                    }
                    Toast.makeText(baseContext, getString(errorMsg), Toast.LENGTH_SHORT).show()
                }

            }, { error ->
                // Error
                Log.d("packId", "BuyChapter failed: ${error.message}")
                // No network response together with no connectivity shows the no-internet message;
                // every other failure shows the generic cannot-read message.
                val errorMsg = if (error.networkResponse == null && !Constants.isNetworkAvailable(this@SeasonDetailActivity)) {
                    R.string.error_no_internet_body
                } else {
                    R.string.comic_error_cannot_read
                }
                Toast.makeText(baseContext, errorMsg, Toast.LENGTH_SHORT).show()
            }) {
                // Sends the purchase data as a JSON body
                override fun getBodyContentType(): String = "application/json; charset=utf-8"

                // getBody is overridden, so the JSON parameters are sent as the POST body with the
                // content type declared above.
                override fun getBody(): ByteArray = postData.toString().toByteArray(Charsets.UTF_8)
                override fun getHeaders() = mutableMapOf(Constants.COOKIE_SHOT to Constants.appCookie)
            }

            queue.add(jsonObjectRequest)
        } catch (ex: Exception) {
            Log.d("SetStatus", "api Response is: ${ex.message}")
        }
    }

    /**
     * The repository is asked for the bonus state, without forcing a refresh by default; the
     * callback can arrive after the user has moved to another season.
     */
    private fun loadChapterBonus(seasonId: String, forceRefresh: Boolean = false) {
        chapterBonusRepository.load(seasonId, forceRefresh) { state ->
            if (currentDetail?.seasonId != seasonId) return@load
            // Results for any season other than the one now shown are dropped before this point.
            when (state) {
                is ChapterBonusLoadState.Available -> {
                    chapterBonusPromotion = state.promotion
                    chapterBonusItems = state.items
                    // Items without a chapterId are left out. Items for chapters 3, none and 5
                    // give a map with keys 3 and 5, and when two items share an id, toMap keeps
                    // the last one.
                    chapterAdapter?.updateBonus(
                        state.promotion,
                        state.items
                            .mapNotNull { item -> item.chapterId?.let { it to item } }
                            .toMap(),
                    )
                }
                ChapterBonusLoadState.Unavailable -> {
                    chapterBonusPromotion = null
                    chapterBonusItems = emptyList()
                    chapterAdapter?.updateBonus(null, emptyMap())
                }
            }
            // Redrawn after both outcomes, so an Unavailable result hides a banner that an earlier
            // result had shown.
            renderChapterBonusBanner()
        }
    }

    /**
     * Reads the promotion, the detail and the subscription fields; it is called after every bonus
     * load, every subscription response and every purchase.
     */
    private fun renderChapterBonusBanner() {
        val promotion = chapterBonusPromotion
        val detail = currentDetail
        val sub = currentSubInfo
        // A subscription counts only while Constants.isStillActive accepts its expiry date; an
        // active subscriber never sees the banner.
        val isSubscribed = sub != null && Constants.isStillActive(sub.expireDate)
        val summary = if (promotion != null && detail != null) {
            // Owned chapters are excluded through their ids, so the summary counts only chapters
            // the user could still buy.
            val ownedIds = detail.chapterHead.filter { it.isOwner }.map { it.chapterId }.toSet()
            ChapterBonusPolicy.summary(
                promotion,
                chapterBonusItems,
                ownedIds,
                isSubscribed,
                Instant.now(),
            )
        } else {
            null
        }
        val formattedDate = ChapterBonusPolicy.formatLastDisplayDate(promotion?.endDate)
        // All five conditions must hold: a named promotion, at least one qualifying chapter, a
        // formattable end date, and no active subscription. The elvis operator binds tighter than
        // ">", so a null summary compares as 0.
        val shouldShow = promotion != null &&
            !promotion.promoName.isNullOrBlank() &&
            summary?.chapterCount ?: 0 > 0 &&
            formattedDate != null &&
            !isSubscribed

        if (!shouldShow) {
            binding.chapterCashbackBanner.visibility = View.GONE
            return
        }

        // Safe to assert here, because shouldShow is true only when the promotion and the summary
        // count are present.
        binding.chapterCashbackTitle.text = promotion!!.promoName
        binding.chapterCashbackSummary.text = getString(
            R.string.chapter_cashback_banner,
            summary!!.chapterCount,
            summary.maximumCashback,
        )
        binding.chapterCashbackUntil.text = getString(R.string.chapter_cashback_until, formattedDate)
        binding.chapterCashbackBanner.visibility = View.VISIBLE
    }

    /**
     * Reloads the detail on resume and after login without rebuilding the page. It keeps the
     * scroll position and updates the adapter in place when one exists.
     */
    private fun refreshSeasonDetail(queue: RequestQueue, id: String) {
        try {
            val url = Constants.API_SEASON_DETAIL() + "?seasonId=" + id
            val stringRequest = object : StringRequest(Request.Method.GET, url, { response ->
                val detail: SeasonDetail? = gson.fromJson(response, SeasonDetail::class.java)
                // A reply for another season is ignored, so a late answer cannot overwrite the
                // season on screen.
                if (detail != null && detail.seasonId == id) {
                    // Keep the scroll position across the list refresh
                    val scrollY = binding.seasonScrollView.scrollY
                    // Assigned before loadChapterBonus below, because the bonus callback compares
                    // its seasonId with this field.
                    currentDetail = detail
                    binding.seasonReadedNum.text = detail.chapterHead.sumOf { it.viewCount }.toString()
                    val adapter = chapterAdapter
                    if (adapter == null) {
                        val layoutManager = LinearLayoutManager(baseContext)
                        chapterAdapter = ChapterAdapter(
                            this@SeasonDetailActivity,
                            detail.chapterHead,
                            id,
                            queue,
                            true,
                            currentSubInfo,
                            allBookmark
                        )
                        // This handler opens owned chapters directly and shows the unlock dialog
                        // for everything else. It skips the login and subscription routing done by
                        // openChapterFromDetail.
                        chapterAdapter!!.onItemClick = { c ->
                            if (c.isOwner) {
                                toChapter(currentTitle!!.type, c)
                            } else {
                                showDialogUnlock(c)
                            }
                        }
                        chapterList.layoutManager = layoutManager
                        chapterList.adapter = chapterAdapter
                    } else {
                        // The adapter receives the chapters, the subscription and the bookmarks as
                        // they stand right now.
                        adapter.updateChapters(detail.chapterHead)
                        adapter.updateSub(currentSubInfo)
                        adapter.updateBookmark(allBookmark)
                    }
                    loadChapterBonus(id)
                    setupQuickReadCta(detail)
                    binding.chapterEmptyText.visibility =
                        if (detail.chapterHead.isEmpty()) View.VISIBLE else View.GONE
                    binding.seasonSortChapter.isEnabled = detail.chapterHead.isNotEmpty()
                    binding.seasonSortChapter.alpha = if (detail.chapterHead.isEmpty()) 0.4f else 1.0f
                    if (detail.chapterHead.isEmpty()) {
                        seasonDownload.visibility = View.GONE
                    }
                    chapterList.removeItemDecoration(
                        DividerItemDecoration(baseContext, DividerItemDecoration.VERTICAL)
                    )
                    chapterList.removeItemDecoration(
                        DividerItemDecoration(baseContext, DividerItemDecoration.HORIZONTAL)
                    )
                    // Posted so that it runs after the list has been laid out with the new rows;
                    // scrolling at once could be clamped by the old height.
                    binding.seasonScrollView.post {
                        binding.seasonScrollView.scrollTo(0, scrollY)
                    }
                } else {
                    Log.w("SeasonDetail", "Ignoring refresh with unexpected season id")
                }
            }, { error ->
                Log.e("SeasonDetail", "Unable to refresh season detail", error)
            }) { override fun getHeaders() = mutableMapOf(Constants.COOKIE_SHOT to Constants.appCookie) }

            queue.add(stringRequest)
        } catch (ex: Exception) {
            Log.e("SeasonDetail", "Unable to refresh season detail", ex)
        }
    }

    /**
     * Same request and parsing as getAllBookMark, used on resume and after login.
     */
    private fun getAllBookMarkResume(queue: RequestQueue) {
        val url = Constants.API_ALL_BOOK_MARK()

        val listener = Response.Listener<String> { response ->
            try {
                allBookmark = gson.fromJson(response, Array<BookMarkData>::class.java).toList()
                allBookmark?.map { Log.d("bookmark", "${it.bookName}:${it.bookId}:${it.seasonId}") }
                chapterAdapter?.updateBookmark(allBookmark)
            } catch (e: Exception) {
                e.message?.let { Log.e("bookmark", it) }
            }
        }
        val errorListener = Response.ErrorListener {
            Log.d("bookmark", "Response is: ${it.message}")
        }
        val stringRequest = AllBookMarkRequest(url, listener, errorListener)
        queue.add(stringRequest)
    }

    /**
     * Sends today's date in the pattern yyyy/MM/dd, the key and the device id. The reply is only
     * logged; this method stores no token.
     */
    private fun getGuestToken(queue: RequestQueue) {
        val json: JSONObject = JSONObject()
        val myObj: LocalDate = LocalDate.now()
        val myFormatVal = myObj.format(DateTimeFormatter.ofPattern("yyyy/MM/dd"))
        json.put("InpDate", myFormatVal)
        json.put("Key", "<GUEST_TOKEN_KEY>")
        json.put("DeviceID", Constants.deviceID)
        try {
            val url = Constants.API_GUEST_TOKEN()
            val listener = Response.Listener<JSONObject> {
                // The response carries the token, so its body stays out of the log
                Log.d("getGuestToken", "getGuestToken Response received")
            }
            val errorListener = Response.ErrorListener {
                Log.d("getGuestToken", "getGuestToken error is: $it")
            }
            val stringRequest = object : JsonObjectRequest(Request.Method.POST, url, json, listener, errorListener) {}
            queue.add(stringRequest)
        } catch (e: Exception) {
            Log.d("getGuestToken", "api Response is: ${e.message}")
        }
    }

    private fun shareShotUrl(queue: RequestQueue, text: String) {
        val json: JSONObject = JSONObject()
        val myObj: LocalDate = LocalDate.now()

        json.put("long_url", text)
        try {
            val listener = Response.Listener<JSONObject> { response ->
                Log.d("shorten", "shorten: $response")
                val intent = Intent()
                intent.action = Intent.ACTION_SEND
                intent.putExtra(Intent.EXTRA_TEXT, response.getString("link"))
                intent.type = "text/plain"
                startActivity(Intent.createChooser(intent, "Share To:"))
            }

            // Falls back to sharing the original link when shortening fails
            val errorListener = Response.ErrorListener {
                Log.d("shorten", "shorten error is: ${it.message}")
                val intent = Intent()
                intent.action = Intent.ACTION_SEND
                intent.putExtra(Intent.EXTRA_TEXT, text)
                intent.type = "text/plain"
                startActivity(Intent.createChooser(intent, "Share To:"))
            }
            val stringRequest = object : JsonObjectRequest(
                Request.Method.POST,
                "https://api-ssl.bitly.com/v4/shorten",
                json,
                listener,
                errorListener
            ) {
                override fun getHeaders(): MutableMap<String, String> =
                    hashMapOf("Authorization" to "Bearer <BITLY_ACCESS_TOKEN>")
            }
            queue.add(stringRequest)
        } catch (e: Exception) {
            Log.d("shorten", "api Response is error is : ${e.message}")
        }
    }

    /**
     * Syncs the owned purchases and then refetches the subscription for the season on screen.
     */
    private fun queryPurchase() {
        Log.d("subscribeLog sub frag", "checkPurchase")
        SubscriptionSyncManager.queryAndSync(this, queue) {
            currentDetail?.let { getSubScribe(queue, it.seasonId) }
        }
    }

    /**
     * Routes a chapter tap. Without a title the chapter waits. A guest reads free chapters and is
     * sent to login for paid ones. A logged-in user gets a subscription access decision that leads
     * to reading, buying, the unlock dialog, or waiting for the subscription.
     */
    private fun openChapterFromDetail(c: ChapterHead) {
        val t = currentTitle ?: run {
            pendingChapterToOpen = c
            return
        }
        // Reading needs the title's type to pick the reader, so the helper captures the title
        // resolved above.
        fun gotoRead() = toChapter(t.type, c)

        if (!Constants.checkIsLogin()) {
            // A guest reads a chapter with keyPrice 0 directly; any other price starts login for a
            // result.
            if (c.keyPrice == 0) gotoRead() else launchLoginForChapter(c, t.type)
            return
        }

        when (
            SubscriptionAccessPolicy.decide(
                subscriptionResolved = subscriptionResolved,
                subscription = currentSubInfo,
                isOwner = c.isOwner,
                keyPrice = c.keyPrice,
            )
        ) {
            // The chapter is parked and the subscription requested; the getSubScribe response
            // replays it once the title is also known.
            SubscriptionAccessDecision.WAIT_FOR_SUBSCRIPTION -> {
                pendingChapterToOpen = c
                currentDetail?.let { getSubScribe(queue, it.seasonId) }
            }
            // Trace: a chapter with keyPrice 0 that is not owned, for a user without an active
            // subscription, goes to buyChapter; a paid, owned or subscribed case opens the reader.
            SubscriptionAccessDecision.ALLOW ->
                if (c.keyPrice != 0 || c.isOwner ||
                    (currentSubInfo != null && Constants.isStillActive(currentSubInfo!!.expireDate))
                ) {
                    gotoRead()
                } else {
                    buyChapter(queue, c)
                }
            // A free chapter is bought without a dialog, and a paid one opens the unlock dialog.
            SubscriptionAccessDecision.SHOW_UNLOCK ->
                if (c.keyPrice == 0) buyChapter(queue, c) else showDialogUnlock(c)
        }
    }

    /**
     * The extras tell the login screen which chapter and content type led here. onActivityResult
     * only refreshes this screen; it does not open the chapter itself.
     */
    private fun launchLoginForChapter(chapter: ChapterHead, contentType: Int) {
        val intent = Intent(this, LoginActivity::class.java).apply {
            putExtra("loginReturnCaller", "title_detail")
            putExtra("loginReturnAction", "open_chapter")
            putExtra("loginReturnSeasonId", chapter.seasonId)
            putExtra("loginReturnChapterId", chapter.chapterId)
            putExtra("loginReturnContentType", contentType)
        }
        // The deprecated API is kept so that onActivityResult receives the login result under
        // loginRequestCode.
        @Suppress("DEPRECATION")
        startActivityForResult(intent, loginRequestCode)
    }

    private fun setupQuickReadCta(season: SeasonDetail) {
        // Chapters are sorted by ascending chapterId, so "first" means the lowest id, whatever the
        // order of the list.
        val orderedChapters = season.chapterHead.sortedBy { it.chapterId }
        if (orderedChapters.isEmpty()) {
            quickReadTargetChapter = null
            binding.quickReadInline.visibility = View.GONE
            setQuickReadStickyVisible(false)
            updateQuickReadBottomPadding(false)
            return
        }

        val lastReadChapterId = DataMemorial.readLastReadChapter(this, season.seasonId)
        // The stored last-read id is used only if that chapter is still listed: with chapters 1 to
        // 5, a stored 3 targets chapter 3 with the continue label, while a stored 9 falls back to
        // chapter 1 with the read-first label.
        val lastReadChapter = lastReadChapterId
            ?.toInt()
            ?.let { chapterId -> orderedChapters.firstOrNull { it.chapterId == chapterId } }
        val targetChapter = lastReadChapter ?: orderedChapters.first()
        quickReadTargetChapter = targetChapter

        val label = lastReadChapter
            ?.let { getString(R.string.continue_chapter, it.chapterId) }
            ?: getString(R.string.read_first_chapter)
        // The free badge shows for a chapter that costs nothing and is not owned yet; an owned
        // free chapter has no badge.
        val isFree = targetChapter.keyPrice == 0 && !targetChapter.isOwner

        binding.quickReadInlineText.text = label
        binding.quickReadStickyText.text = label
        binding.quickReadInlineBadge.visibility = if (isFree) View.VISIBLE else View.GONE
        binding.quickReadStickyBadge.visibility = if (isFree) View.VISIBLE else View.GONE
        binding.quickReadInline.visibility = View.VISIBLE
        // Both buttons read quickReadTargetChapter at tap time, so a later refresh of the target
        // needs no new listeners.
        binding.quickReadInline.setOnClickListener {
            quickReadTargetChapter?.let(::openChapterFromDetail)
        }
        binding.quickReadStickyButton.setOnClickListener {
            quickReadTargetChapter?.let(::openChapterFromDetail)
        }

        // The bottom padding is added before the sticky bar can appear, so the end of the page can
        // still scroll out from under it.
        updateQuickReadBottomPadding(true)
        // Posted so that the inline button has been laid out and has a size before its visibility
        // is measured.
        binding.seasonScrollView.post { evaluateQuickReadSticky() }
    }

    private fun evaluateQuickReadSticky() {
        // Without a target or a visible inline button, the sticky bar is hidden.
        if (quickReadTargetChapter == null || binding.quickReadInline.visibility != View.VISIBLE) {
            setQuickReadStickyVisible(false)
            return
        }

        // The sticky bar shows only while the inline button is not fully on screen
        val visibleRect = Rect()
        // Counts as visible only when the on-screen part is as tall and as wide as the button; a
        // 48px button with 30px showing makes the sticky bar appear.
        val inlineVisible = binding.quickReadInline.getGlobalVisibleRect(visibleRect) &&
            visibleRect.height() >= binding.quickReadInline.height &&
            visibleRect.width() >= binding.quickReadInline.width

        setQuickReadStickyVisible(!inlineVisible)
    }

    private fun setQuickReadStickyVisible(visible: Boolean) {
        // Recorded before the early return, so the end action of a running hide animation sees the
        // latest request.
        quickReadDesiredStickyVisible = visible
        // Returns early only when the state is unchanged and the bar is already VISIBLE; a
        // repeated hide while the bar is GONE runs the hide animation again.
        if (quickReadStickyVisible == visible && binding.quickReadStickyBar.visibility == View.VISIBLE) return
        quickReadStickyVisible = visible
        // Cancels a running animation, so a quick show after a hide starts from the bar's current
        // position.
        binding.quickReadStickyBar.animate().cancel()

        // The bar slides 96dp out of view; at a density of 3.0 that is 288px.
        val travel = dp(96).toFloat()
        if (visible) {
            binding.quickReadStickyBar.visibility = View.VISIBLE
            binding.quickReadStickyBar.animate()
                .translationY(0f)
                .setDuration(220)
                .start()
        } else {
            binding.quickReadStickyBar.animate()
                .translationY(travel)
                .setDuration(180)
                .withEndAction {
                    // Set to GONE only if nothing asked to show the bar during the 180ms
                    // slide-out.
                    if (!quickReadDesiredStickyVisible) {
                        binding.quickReadStickyBar.visibility = View.GONE
                    }
                }
                .start()
        }
    }

    private fun updateQuickReadBottomPadding(active: Boolean) {
        // 72dp of bottom padding; at a density of 2.0 that is 144px, and 0 removes it.
        val bottomPadding = if (active) (72 * resources.displayMetrics.density).toInt() else 0
        if (binding.seasonScrollView.paddingBottom != bottomPadding) {
            binding.seasonScrollView.setPadding(
                binding.seasonScrollView.paddingLeft,
                binding.seasonScrollView.paddingTop,
                binding.seasonScrollView.paddingRight,
                bottomPadding
            )
            // With clipToPadding off, content still draws in the padded strip while scrolling,
            // instead of being cut off above it.
            binding.seasonScrollView.clipToPadding = false
        }
    }

    /**
     * Converts dp to pixels, truncating: 96dp at a density of 2.625 gives 252px.
     */
    private fun dp(value: Int): Int {
        return (value * resources.displayMetrics.density).toInt()
    }

    /**
     * The purchase query runs only after the billing connection is ready.
     */
    private fun checkPurchase() {
        BillingManager.getInstance(this).ensureConnected {
            queryPurchase()
        }
    }

    /**
     * Loads the inclusive range start..end: 0..5 asks for six reviews and 6..10 for five.
     */
    private fun loadReviews(seasonId: String, start: Int, end: Int) {
        // A call made while another page is loading is dropped, not queued.
        if (isLoadingReviews) return

        isLoadingReviews = true
        val url = Constants.getReviewListUrl(seasonId, start, end)

        Log.d("ReviewAPI", "Loading reviews from: " + url)

        val response = Response.Listener<String> { res ->
            Log.d("ReviewAPI", "Response: $res")
            try {
                val reviews = gson.fromJson(res, Array<Review>::class.java).toList()

                if (start == 0) {
                    reviewList.clear()
                    reviewList.addAll(reviews)
                    // A copy: the adapter appends the later pages to its own list.
                    reviewAdapter?.updateReviews(reviewList.toList())
                } else {
                    reviewList.addAll(reviews)
                    reviewAdapter?.addMoreReviews(reviews)
                }

                // More pages are expected only after a full page: 6 reviews for 0..5 keep paging
                // on, while 4 stop it until the next first-page load.
                hasMoreReviews = reviews.size == (end - start + 1)
                // The next page starts after the last review received; after a full 0..5 the
                // next request is 6..10, after 4 reviews it is 4..8 (where a new one appears).
                currentReviewPage = start + reviews.size

            } catch (e: Exception) {
                Log.e("ReviewAPI", "Error parsing response: " + e.message)
            }
            // Cleared after a parse failure too; the counters are left unchanged then, so the next
            // scroll asks for the same range again.
            isLoadingReviews = false
        }

        val error = Response.ErrorListener { error ->
            Log.e("ReviewAPI", "Error loading reviews: " + error.message)
            isLoadingReviews = false
        }

        val request = object : StringRequest(Request.Method.GET, url, response, error) {}
        queue.add(request)
    }

    /**
     * Each later page asks for five reviews, starting where the last answer ended.
     */
    private fun loadMoreReviews(seasonId: String) {
        loadReviews(seasonId, currentReviewPage, currentReviewPage + 4)
    }

    private fun initializeReviews(seasonId: String) {
        // The adapter receives reviewList itself, so both hold the same reviews from the first
        // load on.
        reviewAdapter = ReviewAdapter(reviewList, this)
        reviewRecyclerView.layoutManager = LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false)
        reviewRecyclerView.adapter = reviewAdapter

        reviewRecyclerView.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                super.onScrolled(recyclerView, dx, dy)

                val layoutManager = recyclerView.layoutManager as LinearLayoutManager
                val visibleItemCount = layoutManager.childCount
                val totalItemCount = layoutManager.itemCount
                val firstVisibleItemPosition = layoutManager.findFirstVisibleItemPosition()

                if (!isLoadingReviews && hasMoreReviews) {
                    // Triggers when the last visible position reaches the item count: with 6
                    // items, position 3 first and 3 children, 3 + 3 ≥ 6 loads more. A position of
                    // -1, for an empty list, never triggers.
                    if ((visibleItemCount + firstVisibleItemPosition) >= totalItemCount &&
                        firstVisibleItemPosition >= 0) {
                        loadMoreReviews(seasonId)
                    }
                }
            }
        })

        // The first page asks for six reviews, one more than later pages.
        loadReviews(seasonId, 0, 5)
    }

    /**
     * Draws the member logo from the best local data. A date handed in by the notifier takes
     * priority over the stored expiry date.
     */
    private fun updateSeasonMembershipIconFromLocalState(confirmedExpiryDate: String? = null) {
        // Without a known expiry date, fall back to the locally cached subscription
        val currentSub = if (Constants.currentSubscriptionExpireDateOrNull() == null) {
            // With no expiry date known in memory, the cache is the only source.
            SubscriptionCache.read(this)
        } else {
            Constants.currentSubInfo ?: SubscriptionCache.read(this)
        }
        val membershipExpiryDate = confirmedExpiryDate ?: currentSub?.expireDate

        // Overwritten on every call, even with null when the cache is empty; Constants is updated
        // only with a non-null value.
        currentSubInfo = currentSub
        if (currentSub != null) {
            Constants.currentSubInfo = currentSub
        }

        // An expiry date that Constants.isStillActive accepts shows the member logo; anything
        // else, including null, shows the default logo.
        seasonLogo.setImageResource(
            if (Constants.isStillActive(membershipExpiryDate)) {
                R.drawable.v2_member_top
            } else {
                R.drawable.yaomic_logo3_resize
            }
        )
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Acts only on the login started by launchLoginForChapter and only when it reported
        // RESULT_OK.
        if (requestCode == loginRequestCode && resultCode == RESULT_OK) {
            if (Constants.checkIsLogin()) {
                currentDetail?.let {
                    // Re-login with the stored credentials comes first, so the refreshed detail
                    // and bookmarks reflect the new user.
                    RequestFunction.reLogin(
                        this, queue, Constants.user, Constants.pass
                    ) {
                        refreshSeasonDetail(queue, it.seasonId)
                        getAllBookMarkResume(queue)
                    }
                }
            }
        }
    }

    private fun getReviewCount(queue: RequestQueue, seasonId: String, callback: (Int) -> Unit) {
        val url = Constants.API_REVIEW_COUNT(seasonId)
        val request = object : JsonObjectRequest(
            Request.Method.GET,
            url,
            null,
            Response.Listener<JSONObject> { response ->
                try {
                    // A reply without a "count" field counts as 0.
                    val count = response.optInt("count", 0)
                    callback(count)
                } catch (e: Exception) {
                    Log.e("ReviewAPI", "Error parsing review count: ${e.message}")
                    callback(0)
                }
            },
            Response.ErrorListener { error ->
                Log.e("ReviewAPI", "Error fetching review count: ${error.message}")
                // Every failure reports 0, so the dialog title shows "Reviews (0)" instead of
                // staying blank.
                callback(0)
            }
        ) {}
        queue.add(request)
    }

    /**
     * Opens a full-screen list over the shared reviewList, with the same paging rule as the inline
     * list. Both use isLoadingReviews and hasMoreReviews, so neither can start a page while the
     * other is loading.
     */
    private fun showReviewDialog(seasonId: String) {
        val context = this
        val dialog = Dialog(context)
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE)
        dialog.setContentView(R.layout.review_dialog_simple)

        val recyclerView = dialog.findViewById<RecyclerView>(R.id.review_recycle_view)
        val closeButton = dialog.findViewById<ImageView>(R.id.dialog_close)
        val titleView = dialog.findViewById<TextView>(R.id.dialog_title)

        // The count arrives asynchronously and sets the title once it is known.
        getReviewCount(queue, seasonId) { count ->
            titleView.text = "Reviews ($count)"
        }

        closeButton.setOnClickListener { dialog.dismiss() }

        val separator = DividerItemDecoration(context, DividerItemDecoration.VERTICAL)
        ContextCompat.getDrawable(context, R.drawable.c_line)?.let { separator.setDrawable(it) }

        // loadReviews reports new pages only to reviewAdapter; this adapter was handed reviewList
        // itself.
        reviewDialogAdapter = ReviewDialogAdapter(reviewList, context)
        recyclerView.addItemDecoration(separator)
        recyclerView.layoutManager = LinearLayoutManager(context)
        recyclerView.adapter = reviewDialogAdapter

        recyclerView.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                super.onScrolled(recyclerView, dx, dy)

                val layoutManager = recyclerView.layoutManager as LinearLayoutManager
                val visibleItemCount = layoutManager.childCount
                val totalItemCount = layoutManager.itemCount
                val firstVisibleItemPosition = layoutManager.findFirstVisibleItemPosition()

                if (!isLoadingReviews && hasMoreReviews) {
                    if ((visibleItemCount + firstVisibleItemPosition) >= totalItemCount &&
                        firstVisibleItemPosition >= 0) {
                        loadMoreReviews(seasonId)
                    }
                }
            }
        })

        dialog.window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        // The dialog window fills the whole screen; the transparent background above lets the
        // layout set its own look.
        dialog.window?.setLayout(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT)
        dialog.show()
    }
}
