package com.soltedex.yaomicapp

import android.app.Dialog
import android.os.Handler
import android.os.Looper
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView
import com.android.billingclient.api.PurchasesUpdatedListener
import com.android.volley.RequestQueue
import com.google.firebase.analytics.FirebaseAnalytics
import com.google.gson.Gson
import com.soltedex.yaomicapp.adapter.ChapterAdapter
import com.soltedex.yaomicapp.adapter.ReviewAdapter
import com.soltedex.yaomicapp.adapter.ReviewDialogAdapter
import com.soltedex.yaomicapp.data.ChapterBonusRepository
import com.soltedex.yaomicapp.databinding.ActivitySeasonDetailBinding
import com.soltedex.yaomicapp.model.BookMarkData
import com.soltedex.yaomicapp.model.ChapterBonusCoinItem
import com.soltedex.yaomicapp.model.ChapterBonusPromotion
import com.soltedex.yaomicapp.model.ChapterHead
import com.soltedex.yaomicapp.model.Review
import com.soltedex.yaomicapp.model.SeasonDetail
import com.soltedex.yaomicapp.model.SubscribeInfo
import com.soltedex.yaomicapp.model.TitleDetail
import com.squareup.picasso.LruCache
import com.squareup.picasso.OkHttp3Downloader
import com.squareup.picasso.Picasso
import okhttp3.Cache
import okhttp3.OkHttpClient
import org.imaginativeworld.whynotimagecarousel.ImageCarousel

/*
 * Displays a comic season description, review and chapter lists.
 */
class SeasonDetailActivity : AppCompatActivity(), PurchasesUpdatedListener {

    var dataType: Int = 0

    private var currentTitle: TitleDetail? = null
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

    private lateinit var chapterAdapter: ChapterAdapter

    private lateinit var chapterList: RecyclerView
    private lateinit var reviewRecyclerView: RecyclerView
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
    private var followResult = "0"
    private var isNowFollow = false
    private var currentReviewPage = 0

    private lateinit var reviewProgress: ProgressBar

    private var reviewDialog: Dialog? = null
    private lateinit var reviewDialogAdapter: ReviewDialogAdapter
    private var isLoadingReviews = false

    /**
     * Bound to the looper of the constructing thread; the !! throws if that thread has no looper.
     */
    private val hideHandler = Handler(Looper.myLooper()!!)
    private var reviewList: MutableList<Review> = mutableListOf()

    //是否还有更多评论可加载
    private var hasMoreReviews = true
    val gson = Gson()
    private var isNowRating = false
    private var allBookmark: List<BookMarkData> = emptyList()

    private var retryDetail = 0

    private var dialogFragment: UnlockTabFragment? = null
    private lateinit var queue: RequestQueue
    private var currentRate: String = "5"
    private var nowKey = "0"
    private var fullscreenContentControls: LinearLayout? = null
    private var firebaseAnalytics: FirebaseAnalytics? = null
    private var pendingChapterToOpen: ChapterHead? = null
    /**
     * Must stay distinct from other request codes this activity uses so login results can be told
     * apart.
     */
    private val loginRequestCode = 7601
    private var chapterBonusRepository: ChapterBonusRepository? = null
    private var currentSubInfo: SubscribeInfo? = null
    private var subscriptionResolved = false
    private var chapterBonusPromotion: ChapterBonusPromotion? = null
    private var chapterBonusItems: List<ChapterBonusCoinItem> = emptyList()
    private lateinit var currentCoinText: TextView
    private var quickReadTargetChapter: ChapterHead? = null

    private var quickReadStickyVisible: Boolean = false
    private var quickReadDesiredStickyVisible: Boolean = false

    // region OkHttp / Picasso configuration
    // Picasso configured for authenticated image downloads
    private val authenticatedImagePicasso: Picasso by lazy {
        // Built lazily on first use because cacheDir and the Picasso context need the activity's
        // base context, which isn't attached while property initializers run. The disk cache is
        // limited to 26214400 bytes, i.e. 25 × 1024 × 1024 = 25 MiB.
        val client = OkHttpClient.Builder()
            .addInterceptor { chain ->
                // add custom header
                val original = chain.request()
                // Every image request made through this Picasso carries the app cookie header.
                // addHeader appends, so an existing header of the same name is kept alongside it.
                val request = original.newBuilder()
                    .addHeader(Constants.COOKIE_SHOT, Constants.appCookie)
                    .build()
                chain.proceed(request)
            }
            .cache(
                Cache(
                    cacheDir,
                    26214400L
                )
            )
            .build()

        // The memory cache size is derived from the device's memory class rather than fixed here.
        Picasso.Builder(this)
            .downloader(OkHttp3Downloader(client))
            .memoryCache(LruCache(this))
            .build()
    }

    /**
     * The callback may arrive off the main thread, so view updates are posted to the UI thread;
     * runOnUiThread runs them at once when already on it.
     */
    private val subscriptionStatusListener: (String) -> Unit = { expireDate ->
        runOnUiThread {
            // The listener can fire after the activity is finishing or destroyed, or before the
            // views are bound. Reading the lateinit seasonLogo before assignment would throw, so
            // the update is dropped in those cases.
            if (!isFinishing && !isDestroyed && ::seasonLogo.isInitialized) {
                updateSeasonMembershipIconFromLocalState(expireDate)
            }
        }
    }
}
