package com.soltedex.yaomicapp

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.os.Bundle
import android.util.Log
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import androidx.recyclerview.widget.RecyclerView
import com.android.billingclient.api.PurchasesUpdatedListener
import com.android.volley.RequestQueue
import com.android.volley.toolbox.Volley
import com.google.firebase.analytics.FirebaseAnalytics
import com.google.firebase.analytics.ktx.analytics
import com.google.firebase.ktx.Firebase
import com.google.gson.Gson
import com.soltedex.yaomicapp.data.ChapterBonusRepository
import com.soltedex.yaomicapp.databinding.ActivitySeasonDetailBinding
import com.soltedex.yaomicapp.model.SubscribeInfo
import org.imaginativeworld.whynotimagecarousel.ImageCarousel

class SeasonDetailActivity : AppCompatActivity(), PurchasesUpdatedListener {

    private lateinit var queue: RequestQueue
    private lateinit var seasonLogo: ImageView
    private lateinit var seasonTitle: TextView
    private lateinit var seasonAuthorName: TextView
    private lateinit var seasonAuthorImage: ImageView
    private lateinit var seasonShotStory: TextView
    private lateinit var chapterList: RecyclerView
    private lateinit var charList: RecyclerView
    private lateinit var relatedList: RecyclerView
    private lateinit var seasonTags: TextView
    private lateinit var seasonFollowNum: TextView
    private lateinit var seasonStar: LinearLayout
    private lateinit var seasonFollow: LinearLayout
    private lateinit var seasonStarImg: ImageView
    private lateinit var seasonFollowSymbol: ImageView
    private lateinit var seasonCharTitle: ConstraintLayout

    private lateinit var seasonRatingNum: TextView
    private lateinit var seasonFollowText: TextView

    private lateinit var seasonDownload: TextView
    private lateinit var seasonTagList: RecyclerView

    private lateinit var currentCoinText: TextView
    private lateinit var firebaseAnalytics: FirebaseAnalytics

    private lateinit var coverSlide: ImageCarousel
    private lateinit var statusText: TextView
    private lateinit var releaseText: TextView

    private lateinit var chapterBonusRepository: ChapterBonusRepository

    private lateinit var binding: ActivitySeasonDetailBinding

    // 評論區
    private lateinit var reviewRecyclerView: RecyclerView
    private lateinit var reviewProgress: ProgressBar
    private val gson = Gson()

    //Receive Subscription Data

    private var currentSubInfo: SubscribeInfo? = null

    /**
     * Runs on every subscription status change. It refreshes the account's subscription cache and
     * reloads bookmarks. The isInitialized guard avoids an UninitializedPropertyAccessException if
     * this fires before onCreate assigns queue.
     */
    private val subscriptionStatusListener: (String) -> Unit = { status ->
        Log.e("Subscription", "_Auto Refresh___: $status")

        refreshSubscriptionCacheForCurrentAccount(
            context = this,
            applyToRuntime = true
        )

        if (this::queue.isInitialized) {
            getAllBookMark(queue)
        } else {
            if (!Constants.favoriteFetched) {
                evaluateQuickReadSticky()
            }
        }
    }

    //Subscription End

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivitySeasonDetailBinding.inflate(layoutInflater)
        setContentView(binding.root)
        applyBlackSystemBars(binding.root)
        firebaseAnalytics = Firebase.analytics
        supportActionBar?.setDisplayHomeAsUpEnabled(true)
        queue = Volley.newRequestQueue(this)
        chapterBonusRepository = ChapterBonusRepository(queue, gson)
        val seasonID = intent.getStringExtra("seasonId")
        // The in-memory Constants.currentSubInfo is used only while an expire date is known;
        // otherwise the persisted SubscriptionCache is read. A non-null result is written back to
        // Constants so the rest of the app sees the same value.
        currentSubInfo = Constants.currentSubscriptionExpireDateOrNull()?.let {
            Constants.currentSubInfo
        } ?: SubscriptionCache.read(this)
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

        // Registered only after queue is assigned at the top of onCreate, so the listener's
        // getAllBookMark branch has a queue to use.
        SubscriptionStatusNotifier.addListener(subscriptionStatusListener)
        updateSeasonMembershipIconFromLocalState()

        coverSlide = binding.coverSlide

        statusText = binding.statusText
        releaseText = binding.releaseText
        // The quick-read sticky state is re-evaluated on every scroll change.
        binding.seasonScrollView.setOnScrollChangeListener { _, _, _, _, _ ->
            evaluateQuickReadSticky()
        }
        reviewRecyclerView = binding.reviewRecycleView
        reviewProgress = binding.reviewProgress
        binding.reviewMore.setOnClickListener {
            val i = Intent(this, ReviewListActivity::class.java)
            i.putExtra("seasonId", seasonID)
            startActivity(i)
        }


        // Binds the carousel to this activity's lifecycle so it follows start and stop.
        coverSlide.registerLifecycle(
            lifecycle
        )
        getAllBookMark(queue)



        seasonAuthorImage.clipToOutline = true
        // Without a seasonId neither the detail nor the reviews are requested. Share still runs,
        // with a null id.
        if (seasonID != null) {
            getSeasonDetail(queue,seasonID)
            initializeReviews(seasonID)//評論區
        }

        // Purchase updates are delivered to this activity through PurchasesUpdatedListener.
        BillingManager.getInstance(this).registerListener(this)

        binding.seasonBack.setOnClickListener {
            finish()
        }

        seasonAuthorName.setOnClickListener {
            val i = Intent(this,AuthorPageActivity::class.java)
            (currentSubInfo)?.also { sub ->
                if (sub.isSubscribed_author) {
                    i.putExtra("user_purchased_author","Yes")
                }
            }
            i.putExtra("authorName",seasonAuthorName.text.toString())
            startActivity(i)
        }

        // Logged in: re-authenticate, then refresh the subscription cache. Guest: show the default
        // logo, hide download-all and fetch a guest token.
        if(Constants.checkIsLogin()){
            RequestFunction.reLogin(this,queue,Constants.user,Constants.pass){
                refreshSubscriptionCacheForCurrentAccount(
                    context = this,
                    applyToRuntime = true
                )
            }
        }else{
            Log.d("subscribe   detail","not login")
            seasonLogo.setImageResource(R.drawable.yaomic_logo3_resize)
            seasonDownload.visibility = View.GONE
            getGuestToken(queue)
        }

        binding.currentCoinItem.setOnClickListener {
            // Guests are sent to login instead of the coin purchase screen. fromActivity tells
            // that screen where the user came from.
            if(Constants.checkIsLogin()){

                val i = Intent(this,PurchasesMylCoinActivity::class.java)
                i.putExtra("fromActivity","SeasonDetail")
                startActivity(i)
            }else{
                val i = Intent(this,LoginActivity::class.java)
                i.putExtra("fromActivity","SeasonDetail")
                startActivity(i)
            }

        }

        seasonFollow.setOnClickListener {
            if(Constants.checkIsLogin()){
                // The follow state read here decides between unBookMark and bookMark. The !!
                // throws if currentSeason or its seasonId is still null, for example when tapped
                // before the season detail has loaded.
                if(Constants.currentSeason?.isFollowed == true){
                    RequestFunction.unBookMark(this,queue, Constants.currentSeason!!.seasonId!!) {
                        // The favorites cache is marked dirty before getAllBookMark is called
                        // again, then the membership icon is redrawn from local state.
                        favoriteCacheController.markDirty(
                            context = this,
                            currentUserUuid = Constants.uuid
                        )
                        getAllBookMark(queue)
                        updateSeasonMembershipIconFromLocalState()
                    }
                }else{
                    RequestFunction.bookMark(this,queue, Constants.currentSeason!!.seasonId!!) {
                        favoriteCacheController.markDirty(
                            context = this,
                            currentUserUuid = Constants.uuid
                        )
                        getAllBookMark(queue)
                        updateSeasonMembershipIconFromLocalState()
                    }
                }

            }else{
                val i = Intent(this,LoginActivity::class.java)

                i.putExtra("fromActivity","SeasonDetail")
                startActivity(i)
            }

        }

        seasonStar.setOnClickListener {
            if(Constants.checkIsLogin()){
                // Logged-in users rate by dictionaryId and get a result back under request code 1.
                // Guests are sent with seasonId and no result is expected. With no dictionaryId
                // the tap only logs.
                val tmp = Constants.currentSeason?.dictionaryId
                if (tmp != null){
                    val i = Intent(this,SeasonRatingActivity::class.java)
                    i.putExtra("seasonID",tmp)
                    startActivityForResult(i,1)
                }else{
                    Log.d("dad",Constants.currentSeason.toString())
                }
            }else{
                val i = Intent(this,SeasonRatingActivity::class.java)
                i.putExtra("seasonID",Constants.currentSeason?.seasonId)

                i.putExtra("fromActivity","SeasonDetail")

                startActivity(i)
            }
        }

        seasonDownload.setOnClickListener {
            if(Constants.checkIsLogin()){
                val tmp = Constants.currentSeason?.dictionaryId
                if (tmp != null){
                    // Uses the language of the first subtitle. This throws if seasonSubtitles is
                    // null or empty, or if seasonId is null.
                    SeasonAllPurchasesDialog.getInstance(this, Constants.currentSeason!!.seasonSubtitles!![0].language,
                        tmp,Constants.currentSeason?.seasonId!!, queue, gson,this) {

                    }.show(supportFragmentManager, "SeasonAllPurchasesDialog")
                }else{
                    Log.d("dad",Constants.currentSeason.toString())
                }
            }else{
                val i = Intent(this,LoginActivity::class.java)

                startActivity(i)
            }
        }

        binding.seasonSortChapter.setOnClickListener {
            SortDropdownMenu().showDropDownMenu(it,binding.seasonSortChapter,this)
        }

        binding.seasonShowMore.setOnClickListener {
            val i = Intent(this,SeasonNoteActivity::class.java)
            startActivity(i)
        }

        binding.seasonShareBtn.setOnClickListener {
            shareSeason(this,queue,seasonID)
        }
    }

    override fun onResume() {
        super.onResume()
        evaluateQuickReadSticky()

        // The receiver is live only between onResume and onPause, so broadcasts sent while paused
        // are missed. The evaluateQuickReadSticky call above covers that gap on return.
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
     * Initialized at construction, so it already exists when onResume registers it.
     */
    private val quickReadReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context?, intent: Intent?) {
            evaluateQuickReadSticky()
        }
    }

}
