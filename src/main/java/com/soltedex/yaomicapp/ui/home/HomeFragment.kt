/*
 * Builds the home screen. It inflates the layout, sends a batch of Volley GET requests on one
 * queue, and fills each carousel from JSON that Gson parses. Every request sends the app cookie
 * header, and every response handler writes straight into the view binding, so results only land
 * while the view exists. Parse and view errors are caught and logged, not shown. The banner pager
 * is built when its data arrives, then advances itself on a main-thread timer that onResume,
 * onPause and onDestroyView start and stop. The filter buttons reload the latest updates and tag
 * sections, and item taps start detail, reader, web or login screens.
 */
package com.soltedex.yaomicapp.ui.home

import android.content.Intent
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.util.Log
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.activity.OnBackPressedCallback
import androidx.appcompat.widget.AppCompatButton
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.DividerItemDecoration
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.widget.CompositePageTransformer
import androidx.viewpager2.widget.MarginPageTransformer
import androidx.viewpager2.widget.ViewPager2
import com.android.volley.DefaultRetryPolicy
import com.android.volley.RequestQueue
import com.android.volley.Response
import com.android.volley.toolbox.StringRequest
import com.android.volley.toolbox.Volley
import com.google.firebase.analytics.FirebaseAnalytics
import com.google.firebase.analytics.ktx.analytics
import com.google.firebase.ktx.Firebase
import com.google.gson.Gson
import com.soltedex.yaomicapp.ComicReaderActivity
import com.soltedex.yaomicapp.Constants
import com.soltedex.yaomicapp.DataMemorial
import com.soltedex.yaomicapp.FictionReaderActivity
import com.soltedex.yaomicapp.LoginActivity
import com.soltedex.yaomicapp.R
import com.soltedex.yaomicapp.SeasonDetailActivity
import com.soltedex.yaomicapp.SoloWebview2Activity
import com.soltedex.yaomicapp.SoloWebview3Activity
import com.soltedex.yaomicapp.adapter.CharacterAdapter
import com.soltedex.yaomicapp.adapter.DontMissAdapter
import com.soltedex.yaomicapp.adapter.LatestUpdateAdapter
import com.soltedex.yaomicapp.adapter.NewTopSeasonAdapter
import com.soltedex.yaomicapp.adapter.PopChapAdapter
import com.soltedex.yaomicapp.adapter.ReadingChapAdapter
import com.soltedex.yaomicapp.databinding.FragmentHomeBinding
import com.soltedex.yaomicapp.model.BannerData
import com.soltedex.yaomicapp.model.BannerItem
import com.soltedex.yaomicapp.model.ChapterHead
import com.soltedex.yaomicapp.model.CharacterHead
import com.soltedex.yaomicapp.model.PopChapData
import com.soltedex.yaomicapp.model.PopChapterHead
import com.soltedex.yaomicapp.model.ReadingData
import com.soltedex.yaomicapp.model.SeasonDetail
import com.soltedex.yaomicapp.model.Tag
import com.soltedex.yaomicapp.model.TopSeasonItem
import kotlin.math.abs
import kotlin.math.roundToInt

class HomeFragment : Fragment(),OnBackPressedListener {

    /**
     * One Gson instance shared by every response handler in this fragment to turn response strings
     * into model objects and arrays.
     */
    val gson = Gson()
    private lateinit var profileViewModel: HomeViewModel
    /**
     * Cached from the binding in onCreateView. setupBannerPager and the auto-scroll runnable use
     * it directly instead of going through binding.
     */
    private lateinit var bannerSlide: ViewPager2

    /**
     * Backing field for binding. It is set in onCreateView and cleared only at the very end of
     * onDestroyView. The auto-scroll runnable checks it for null before touching the pager.
     */
    private var _binding: FragmentHomeBinding? = null
    /**
     * Bound to the main looper so the auto-scroll step runs on the UI thread, where ViewPager2 may
     * be changed.
     */
    private val bannerAutoScrollHandler = Handler(Looper.getMainLooper())
    /**
     * The one pending auto-scroll step, kept so stopBannerAutoScroll can remove exactly that
     * callback. It is null whenever no scroll is scheduled.
     */
    private var bannerAutoScrollRunnable: Runnable? = null
    /**
     * Last banner list received. Its size decides whether auto-scroll runs: only with more than
     * one banner, checked in setupBannerPager, startBannerAutoScroll, the runnable and onResume.
     */
    private var bannerItems: List<BannerItem> = emptyList()
    /**
     * The same queue as the local one in onCreateView, kept so openBannerReader can send its
     * follow-up request later. It is set to null in onDestroyView, after which quick read returns
     * without doing anything.
     */
    private var homeQueue: RequestQueue? = null



    /**
     * Filter buttons for the latest-update list. toggleLatest gives the selected one the purple
     * border background and white text, and greys out the other two.
     */
    private lateinit var allBtn: AppCompatButton
    private lateinit var comicBtn: AppCompatButton
    private lateinit var fictionBtn: AppCompatButton
    /**
     * Time in milliseconds of the last back press. The next press compares against it to detect a
     * double press within 500 ms.
     */
    private var backPressedTime: Long = 0

    // This property is only valid between onCreateView and
    // onDestroyView.
    private val binding get() = _binding!!
    private lateinit var firebaseAnalytics: FirebaseAnalytics

    override fun onCreateView(
            inflater: LayoutInflater,
            container: ViewGroup?,
            savedInstanceState: Bundle?
    ): View {
        profileViewModel = ViewModelProvider(this).get(HomeViewModel::class.java)

        // Inflated with attachToRoot false, because the fragment manager attaches the returned
        // root view itself.
        _binding = FragmentHomeBinding.inflate(inflater, container, false)
        val root: View = binding.root

        bannerSlide = binding.bannerSlide

        allBtn= binding.allButton
        comicBtn= binding.comicButton
        fictionBtn= binding.fictionButton



        // A new Volley queue is made on each view creation. All section loaders and the recheck
        // button share it, and onDestroyView stops it.
        val queue = Volley.newRequestQueue(activity)
        homeQueue = queue

        firebaseAnalytics = Firebase.analytics

        if (_binding != null){
            //show or hide the no-network view
            if(Constants.isNetworkAvailable(requireActivity())){
                // The no-network panel is set once from the current connectivity. After that, it
                // is hidden again only by a successful tap on recheck.
                binding.homeNoNet.visibility=View.GONE
            }else{
                binding.homeNoNet.visibility=View.VISIBLE
            }

            // Recheck reloads every section, but only when the network is available again; while
            // offline, the tap changes nothing. toggleLatest(queue, -1) also resets the filter
            // buttons to All and reloads the tag sections, so getPopTag needs no separate call
            // here.
            binding.homeRecheck.setOnClickListener {
                if (Constants.isNetworkAvailable(requireActivity())) {
                    binding.homeNoNet.visibility = View.GONE
                    getCoverBanner(queue)
                    getDontMiss(queue)
                    toggleLatest(queue, -1)
                    getPopChar(queue)
                    getTopComicSeason(queue)
                    getTopFictionSeason(queue)
                    getReading(queue)
                }
            }

            // Both see-all buttons open the same web activity in "url" mode and differ only in the
            // URL taken from Constants.
            binding.popCharMore.setOnClickListener {
                val switchActivityIntent = Intent(context, SoloWebview3Activity::class.java)
                switchActivityIntent.putExtra("pageType", "url")
                switchActivityIntent.putExtra("url", Constants.SEE_ALL_CHAR())
                switchActivityIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                requireActivity().startActivity(switchActivityIntent)
            }

            //see all click
            binding.latestUpdateMore.setOnClickListener{
                val switchActivityIntent = Intent(context, SoloWebview3Activity::class.java)
                switchActivityIntent.putExtra("pageType", "url")
                switchActivityIntent.putExtra("url", Constants.SEE_ALL_LATEST())
                switchActivityIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                requireActivity().startActivity(switchActivityIntent)
            }

            // The filter codes match those read by getLatestUpdate and getPopTag: -1 means all, 1
            // comic, 0 fiction.
            allBtn.setOnClickListener {
                toggleLatest(queue,-1)
            }

            comicBtn.setOnClickListener {
                toggleLatest(queue,1)
            }

            fictionBtn.setOnClickListener {
                toggleLatest(queue,0)
            }
        }

        //hard code hide
        if(Constants.region != Constants.language_th){
            // The top comic and top fiction titles and lists are hidden unless Constants.region
            // equals Constants.language_th. Their requests below are still sent and still fill the
            // hidden lists.
            binding.topSeason.visibility=View.GONE
            binding.topFictionSeason.visibility=View.GONE
            binding.topComicSeasonRecycle.visibility=View.GONE
            binding.topFictionSeasonRecycle.visibility=View.GONE


        }


        // Returning false for BACK leaves that key unconsumed, so it can reach other handlers.
        // Every other key returns true and is consumed by the root view.
        root.setOnKeyListener(View.OnKeyListener { _, keyCode, _ ->
            if (keyCode == KeyEvent.KEYCODE_BACK) {
                // handle back button's click listener
                Log.d("Back","Fragment back pressed invoked")
                false
            } else {
                true
            }
        })

        // First load of all sections on the shared queue. The requests run side by side and each
        // handler fills only its own views, so the order they finish in does not matter. Latest
        // updates and tag sections start with -1 (all) and are called directly rather than through
        // toggleLatest, so the filter buttons are not restyled here.
        getCoverBanner(queue)
        getDontMiss(queue)
        getLatestUpdate(queue,-1)//default is all
        getPopChar(queue)
        getPopTag(queue,-1)

            getTopComicSeason(queue)
            getTopFictionSeason(queue)


        // Sent whatever the login state. For a guest, the reading row is hidden just below, and
        // getReading shows it again only if the response is a non-empty list.
        getReading(queue)

        // When Constants reports no login, the persisted flag decides. A stored login is restored
        // with its stored login type; otherwise the reading row and its title are hidden.
        if (!Constants.checkIsLogin()) {
            val isLogin = DataMemorial.readIsLogin(requireActivity())
            val loginType = DataMemorial.readLoginType(requireActivity())

            if (isLogin) {
                Log.d("HomeCreate","start check login")
                DataMemorial.restoreLogin(requireActivity(), loginType)
            } else {//guest log in, no token
                binding.readingRecycle.visibility=View.GONE
                binding.readingText.visibility=View.GONE
            }
        }



        // The callback is tied to viewLifecycleOwner, so it is removed with the view. Because it
        // is enabled, it takes over back handling. The first press only records the time, and a
        // second press within 500 ms finishes the activity. Example: presses at t=1000 and t=1400
        // finish, since 1000+500 > 1400. Presses at t=1000 and t=1600 do not finish, and the
        // second becomes the new reference.
        requireActivity().onBackPressedDispatcher
            .addCallback(viewLifecycleOwner, object  : OnBackPressedCallback(true) {

            override fun handleOnBackPressed() {
                Log.d("Back","Fragment back pressed invoked")

                if (backPressedTime + 500 > System.currentTimeMillis()) {
                    requireActivity().finish()

                }
                // Updated on every press, including one that finishes the activity, so the window
                // is always measured from the press just before.
                backPressedTime = System.currentTimeMillis()


            }
        })

        return root
    }

    /**
     * Reloads latest updates and the tag sections for one filter, then restyles the three buttons.
     * select 0 highlights fiction, 1 highlights comic, and any other value highlights all. The two
     * loaders read the same codes to pick their type parameter, so a value such as 5 behaves
     * exactly like -1.
     */
    private fun toggleLatest(queue: RequestQueue,select:Int){
        getLatestUpdate(queue,select)
        getPopTag(queue,select)

        when(select){
            0 -> {
                comicBtn.setBackgroundResource(R.drawable.round_border_grey)
                comicBtn.setTextColor(
                    ContextCompat.getColor(
                        requireActivity(),
                        R.color.new_sub_text
                    )
                )

                fictionBtn.setBackgroundResource(R.drawable.round_border_new_prurle)
                fictionBtn.setTextColor(ContextCompat.getColor(requireActivity(), R.color.white))

                allBtn.setBackgroundResource(R.drawable.round_border_grey)
                allBtn.setTextColor(ContextCompat.getColor(requireActivity(), R.color.new_sub_text))
            }
            1 -> {
                comicBtn.setBackgroundResource(R.drawable.round_border_new_prurle)
                comicBtn.setTextColor(ContextCompat.getColor(requireActivity(), R.color.white))

                fictionBtn.setBackgroundResource(R.drawable.round_border_grey)
                fictionBtn.setTextColor(
                    ContextCompat.getColor(
                        requireActivity(),
                        R.color.new_sub_text
                    )
                )

                allBtn.setBackgroundResource(R.drawable.round_border_grey)
                allBtn.setTextColor(ContextCompat.getColor(requireActivity(), R.color.new_sub_text))
            }
            else -> {
                comicBtn.setBackgroundResource(R.drawable.round_border_grey)
                comicBtn.setTextColor(
                    ContextCompat.getColor(
                        requireActivity(),
                        R.color.new_sub_text
                    )
                )

                fictionBtn.setBackgroundResource(R.drawable.round_border_grey)
                fictionBtn.setTextColor(
                    ContextCompat.getColor(
                        requireActivity(),
                        R.color.new_sub_text
                    )
                )

                allBtn.setBackgroundResource(R.drawable.round_border_new_prurle)
                allBtn.setTextColor(ContextCompat.getColor(requireActivity(), R.color.white))
            }
        }

    }

    /**
     * Loads the banner list and hands it to setupBannerPager. If the body fails to parse, the
     * handler returns without touching the pager, so earlier banners and auto-scroll stay as they
     * were. Network errors are only logged.
     */
    private fun getCoverBanner(queue: RequestQueue) {
        val stringRequest = object : StringRequest(
            Method.GET, Constants.API_HOME_BANNER(),
            Response.Listener<String> { response ->
                val dataFromJson = try { gson.fromJson(response, BannerData::class.java) } catch (e: Exception) { null } ?: return@Listener
                // Stored before setup so startBannerAutoScroll and onResume see the new count. The
                // parsed BannerData is assigned directly as the banner list.
                bannerItems = dataFromJson
                setupBannerPager(bannerItems)
            },
            Response.ErrorListener { error ->
                Log.d("season cover", "error is: " + error.message)
            }) {
            // Each home request sends Constants.appCookie under the header name
            // Constants.COOKIE_SHOT. The other loaders repeat this same override.
            override fun getHeaders(): MutableMap<String, String> {
                val headers = mutableMapOf<String, String>()
                headers[Constants.COOKIE_SHOT] = Constants.appCookie
                return headers
            }
        }
        queue.add(stringRequest)
    }

    /**
     * Rebuilds the whole pager for a banner list: a new adapter, side padding so neighbouring
     * cards peek in, a page transformer, and a start position far from both ends. It returns at
     * once if the fragment is no longer added, since resources and requireContext would throw
     * then.
     */
    private fun setupBannerPager(banners: List<BannerItem>) {
        if (!isAdded) return

        val density = resources.displayMetrics.density
        // Screen width in dp times 0.075, clamped to 20..32 and used as the left and right
        // padding. Example: 1080 px at density 3 is 360 dp, giving 27. A 320 dp screen gives 24,
        // and a 600 dp screen gives 45, which is clamped to 32.
        val sidePeekPx = ((resources.displayMetrics.widthPixels / density) * 0.075f)
                .coerceIn(20f, 32f)
                .roundToInt()
        // Spacing of 6 dp, neighbour shift of 8 dp and a fallback card width of 268 dp, each
        // converted to pixels. At density 3 these are 18, 24 and 804 px.
        val itemSpacingPx = (6f * density).roundToInt()
        val sideCardShiftPx = (8f * density).roundToInt()
        val fullCardWidthPx = (268f * density).roundToInt()

        // Two callbacks. A tap on the banner opens its season detail. A read action goes to
        // openBannerReader with a chapter id that may be null.
        val adapter = HomeBannerPagerAdapter(
            requireContext(),
            banners,
            { banner -> openBannerSeasonDetail(banner.seasonID) },
            { banner, chapterId -> openBannerReader(banner, chapterId) }
        )

        bannerSlide.adapter = adapter
        // Keeps three pages laid out on each side of the current one, so neighbours are ready when
        // they slide into the padding area.
        bannerSlide.offscreenPageLimit = 3
        // With clipping turned off on both the pager and its inner RecyclerView, the pages beside
        // the current one are drawn inside the side padding instead of being cut at the edge.
        bannerSlide.clipToPadding = false
        bannerSlide.clipChildren = false
        bannerSlide.setPadding(sidePeekPx, 0, sidePeekPx, 0)

        (bannerSlide.getChildAt(0) as? RecyclerView)?.apply {
            // ViewPager2 holds its pages in a RecyclerView as its first child. The as? cast skips
            // this block if that child is something else.
            overScrollMode = View.OVER_SCROLL_NEVER
            clipToPadding = false
            clipChildren = false
        }

        val pageTransformer = CompositePageTransformer()
        // Adds a fixed gap of itemSpacingPx between pages before the custom transform below runs.
        pageTransformer.addTransformer(MarginPageTransformer(itemSpacingPx))
        pageTransformer.addTransformer { page, position ->
            val imageCard = page.findViewById<View>(R.id.image_card)
            // Before the card is laid out its width is 0, or the view may be missing. The 268 dp
            // fallback then keeps the offset from being based on a zero width.
            val cardWidth = imageCard?.width?.takeIf { it > 0 } ?: fullCardWidthPx
            // The free space on the page beside the card, minus the neighbour shift, never below
            // 0. Example at density 3: a 1026 px page with an 804 px card gives 1026 - 804 - 24 =
            // 198.
            val gapOffset = (page.width - cardWidth - sideCardShiftPx).coerceAtLeast(0)

            // Position 0 is the centred page and is not moved. The page at +1 moves 198 px left in
            // the example above and the page at -1 moves 198 px right, so neighbours sit close to
            // the centred card.
            page.translationX = -gapOffset * position
            // Scale and alpha fall off linearly with distance. Position 0 gives 1.0 and 1.0,
            // position ±1 gives 0.975 and 0.8, and position ±2 gives 0.95 and 0.6.
            page.scaleY = 0.975f + (1f - abs(position)) * 0.025f
            page.alpha = 0.8f + (1f - abs(position)) * 0.2f
        }
        bannerSlide.setPageTransformer(pageTransformer)

        if (banners.size > 1) {
            // A start far from both ends, so swiping or auto-scroll in either direction does not
            // reach an edge in practice.
            val startPosition = Int.MAX_VALUE / 2
            // Rounds down to a multiple of the banner count, so the start position modulo the
            // count is 0. Example: 1073741823 % 4 = 3, giving 1073741820. With 3 banners the
            // remainder is already 0.
            val realStartPosition = startPosition - (startPosition % banners.size)
            bannerSlide.setCurrentItem(realStartPosition, false)
            startBannerAutoScroll()
        } else {
            // With zero or one banner there is nothing to rotate, so any timer from an earlier,
            // longer list is cancelled.
            stopBannerAutoScroll()
        }
    }

    /**
     * Opens the detail screen for one season id. It uses the nullable activity, so a tap after the
     * fragment detaches does nothing.
     */
    private fun openBannerSeasonDetail(seasonId: String) {
        val switchActivityIntent = Intent(activity, SeasonDetailActivity::class.java)
        switchActivityIntent.putExtra("seasonId", seasonId)
        switchActivityIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        activity?.startActivity(switchActivityIntent)
    }

    /**
     * A known chapter id opens the reader at once. Otherwise the season detail is fetched to
     * choose a chapter, and the user lands on the detail screen whenever no readable chapter is
     * found or the request fails.
     */
    private fun openBannerReader(bannerItem: BannerItem, chapterId: Int?) {
        if (chapterId != null) {
            openBannerReaderActivity(bannerItem, chapterId)
            return
        }

        // Null after onDestroyView, in which case the tap is ignored.
        val queue = homeQueue ?: return
        val stringRequest = object : StringRequest(
            Method.GET, Constants.API_SEASON_DETAIL() + "?seasonId=" + bannerItem.seasonID,
            Response.Listener<String> { response ->
                val dataFromJson = try { gson.fromJson(response, SeasonDetail::class.java) } catch (e: Exception) { null }
                // First free or owned chapter, otherwise the lowest chapter
                val targetChapter = dataFromJson?.chapterHead
                    ?.sortedBy { it.chapterId }
                    ?.firstOrNull { it.isOwner || it.keyPrice == 0 }
                    ?: dataFromJson?.chapterHead?.minByOrNull { it.chapterId }
                // targetChapter is null only when parsing failed or the season has no chapters.
                // Both cases fall back to the detail screen.
                if (targetChapter == null) {
                    openBannerSeasonDetail(bannerItem.seasonID)
                    return@Listener
                }

                // A paid chapter can only come from the minByOrNull fallback, that is, when no
                // chapter is free or owned. Example: chapters 5 and 2 cost keys and chapter 7
                // costs 0. They sort to 2, 5, 7, and chapter 7 is read. If chapter 7 also cost
                // keys, chapter 2 would be picked, found paid, and the detail screen opened
                // instead.
                val isPaidChapter = !targetChapter.isOwner && targetChapter.keyPrice > 0
                if (isPaidChapter) {
                    openBannerSeasonDetail(bannerItem.seasonID)
                    return@Listener
                }

                openBannerReaderActivity(bannerItem, targetChapter.chapterId)
            },
            Response.ErrorListener { error ->
                Log.d("banner quick read", "error is: " + error.message)
                // Even on a network error the user is taken to the season's detail page rather
                // than left on the home screen.
                openBannerSeasonDetail(bannerItem.seasonID)
            }) {
            override fun getHeaders(): MutableMap<String, String> {
                val headers = mutableMapOf<String, String>()
                headers[Constants.COOKIE_SHOT] = Constants.appCookie
                return headers
            }
        }
        queue.add(stringRequest)
    }

    /**
     * titleType is converted to Int to choose the reader: 0 opens the fiction reader and any other
     * value opens the comic reader. Both get the seasonId and chapId extras.
     */
    private fun openBannerReaderActivity(bannerItem: BannerItem, chapterId: Int) {
        val switchActivityIntent = Intent(
            activity,
            if (bannerItem.titleType.toInt() == 0) FictionReaderActivity::class.java
            else ComicReaderActivity::class.java
        )
        switchActivityIntent.putExtra("seasonId", bannerItem.seasonID)
        switchActivityIntent.putExtra("chapId", chapterId)
        switchActivityIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        activity?.startActivity(switchActivityIntent)
    }

    /**
     * Always clears the pending step first, so repeated calls from setupBannerPager, onResume and
     * the runnable itself never stack two timers.
     */
    private fun startBannerAutoScroll() {
        stopBannerAutoScroll()
        if (bannerItems.size <= 1) return

        // Each step fires 3000 ms later, moves one page forward with animation, and schedules the
        // next step. Scrolling therefore continues until stopBannerAutoScroll is called or a check
        // inside fails.
        bannerAutoScrollRunnable = Runnable {
            // Checked again at fire time because the view may have been destroyed, or the list cut
            // to one banner, since the step was scheduled. Returning here also ends the chain.
            if (_binding == null || bannerItems.size <= 1) return@Runnable
            // Starting near Int.MAX_VALUE / 2 leaves about a billion forward steps. At one step
            // per 3 seconds that is roughly a century.
            bannerSlide.setCurrentItem(bannerSlide.currentItem + 1, true)
            startBannerAutoScroll()
        }
        bannerAutoScrollHandler.postDelayed(bannerAutoScrollRunnable!!, 3000)
    }

    /**
     * Removes only the stored runnable and forgets it. Calling this when nothing is scheduled does
     * nothing.
     */
    private fun stopBannerAutoScroll() {
        bannerAutoScrollRunnable?.let { bannerAutoScrollHandler.removeCallbacks(it) }
        bannerAutoScrollRunnable = null
    }

    /**
     * Loads a season list into the horizontal don't-miss row, and a tap opens that season's
     * detail. Parsing and view updates share one try, so a bad body, or a binding already null
     * after the view was destroyed, is logged and leaves the row as it was.
     */
    private fun getDontMiss(queue: RequestQueue){
        val stringRequest = object : StringRequest(
            Method.GET, Constants.API_SEASON_LIST(),
            Response.Listener<String> { response ->

                try {
                    Log.d("native home getDontMiss", "Response is: " + response)

                    // Passing an array class lets Gson build the typed array directly. toList()
                    // then turns it into the list the adapter takes.
                    val dataFromJson = gson.fromJson(response, Array<SeasonDetail>::class.java)

                    val layoutManager = LinearLayoutManager(activity, RecyclerView.HORIZONTAL, false)
                    // The adapter stays null without a context, which leaves the row without an
                    // adapter.
                    val adapter = context?.let { DontMissAdapter(dataFromJson.toList(), it) }

                    adapter?.onItemClick = {season ->
                        val switchActivityIntent = Intent(activity, SeasonDetailActivity::class.java)
                        switchActivityIntent.putExtra("seasonId", season.seasonId);
                        switchActivityIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                        activity?.startActivity(switchActivityIntent)

                    }

                    binding.dontMissRecycle.layoutManager = layoutManager
                    binding.dontMissRecycle.adapter = adapter
                    binding.dontMissRecycle.removeItemDecoration(
                        DividerItemDecoration(
                            requireContext(),
                            DividerItemDecoration.HORIZONTAL
                        )
                    )

                }catch (e: Exception) {
                    Log.e("native home ", "pgetDontMiss error " + e.message, e)
                }

            },
            Response.ErrorListener { error ->
                Log.d("native home ", "Response is: " + error.message)
            }) {
            override fun getHeaders(): MutableMap<String, String> {
                val headers = mutableMapOf<String, String>()

                headers[Constants.COOKIE_SHOT] = Constants.appCookie;
                return headers
            }
        }
        queue.add(stringRequest)
    }

    /**
     * Fills the continue-reading row from the reading list. Network and parse errors are only
     * logged.
     */
    private fun getReading(queue: RequestQueue){
        val stringRequest = object : StringRequest(
            Method.GET, Constants.API_GET_READING_HOME_LIST(),
            Response.Listener<String> { response ->
                try {
                    Log.d("native home reading", "Response is: " + response)

                    val dataFromJson = gson.fromJson(response, Array<ReadingData>::class.java)

                    val layoutManager = LinearLayoutManager(activity, RecyclerView.HORIZONTAL, false)
                    // The localized chapter label is passed in for the adapter. Reading resources
                    // also throws when the fragment is detached, and that is caught below.
                    val adapter = context?.let { ReadingChapAdapter(dataFromJson.toList(), it,
                        resources.getString(R.string.chapter_text)) }

                    // This only ever makes the row visible. Hiding is done in onCreateView for
                    // guests, so an empty list leaves whatever visibility the row already had.
                    if(dataFromJson.isNotEmpty()){
                        binding.readingRecycle.visibility=View.VISIBLE
                        binding.readingText.visibility=View.VISIBLE

                    }

                    Log.d("native home reading","seasons size: "+dataFromJson.size)


                    adapter?.onItemClick = {season ->
                        val switchActivityIntent = Intent(activity, SeasonDetailActivity::class.java)
                        switchActivityIntent.putExtra("seasonId", season.seasonId);
                        switchActivityIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                        activity?.startActivity(switchActivityIntent)

                    }

                    binding.readingRecycle.layoutManager = layoutManager
                    binding.readingRecycle.adapter = adapter
                    binding.readingRecycle.removeItemDecoration(
                        DividerItemDecoration(
                            requireContext(),
                            DividerItemDecoration.HORIZONTAL
                        )
                    );
                }catch (e: Exception) {
                    Log.e("native home reading", "native home reading error " + e.message, e)
                }

            },
            Response.ErrorListener { error ->
                Log.d("native home reading", "native home reading is: " + error.message)
            }) {
            override fun getHeaders(): MutableMap<String, String> {
                val headers = mutableMapOf<String, String>()
                headers[Constants.COOKIE_SHOT] = Constants.appCookie;
                return headers
            }
        }
        queue.add(stringRequest)
    }

    /**
     * Loads popular characters, shows at most 10 in a horizontal row, and gates the character
     * detail page behind login.
     */
    private fun getPopChar(queue: RequestQueue){
        val stringRequest = object : StringRequest(
            Method.GET, Constants.API_POP_CHAR(),
            Response.Listener<String> { response ->

                Log.d("native home pop char", "Response is: " + response)

                // On a body that fails to parse, the handler returns before touching the row, so
                // the previous list stays.
                val dataFromJson = try { gson.fromJson(response, Array<CharacterHead>::class.java) } catch (e: Exception) { null } ?: return@Listener

                val layoutManager = LinearLayoutManager(activity, RecyclerView.HORIZONTAL, false)
                val adapter = context?.let { CharacterAdapter(dataFromJson.toList().take(10), it) }

                // Logged-in users get the character page in the web activity without its header.
                // Others are sent to the login screen instead.
                adapter?.onItemClick = {character ->
                    if(Constants.checkIsLogin()){
                        val switchActivityIntent = Intent(activity, SoloWebview2Activity::class.java)
                        switchActivityIntent.putExtra("pageType", "url-no-head")
                        // Example: seasonId 12 and charId 4 give CHAR_DETAIL() followed by
                        // "?seasonId=12&charId=4".
                        switchActivityIntent.putExtra("url", Constants.CHAR_DETAIL()+"?seasonId="+character.seasonId+"&charId="+character.charId)
                        activity?.startActivity(switchActivityIntent)
                    }else{
                        val switchActivityIntent = Intent(activity, LoginActivity::class.java)
                        activity?.startActivity(switchActivityIntent)
                    }

                }

                // Only the view updates are wrapped, since parsing is already guarded above.
                try {
                    binding.characterRecycle.layoutManager = layoutManager
                    binding.characterRecycle.adapter = adapter

                }catch (e: Exception) {
                    Log.e("native home pop char", "pop char error " + e.message)
                }

            },
            Response.ErrorListener { error ->
                Log.e("native home pop char", "error is: " + error.message)
            }) {
            override fun getHeaders(): MutableMap<String, String> {
                val headers = mutableMapOf<String, String>()
                headers[Constants.COOKIE_SHOT] = Constants.appCookie;
                return headers
            }
        }
        // 10000 ms timeout with one retry. With a backoff multiplier of 1.0, Volley adds the
        // timeout times the multiplier before retrying, so the retry waits up to 20000 ms.
        stringRequest.retryPolicy =
            DefaultRetryPolicy(10000, 1, 1.0f);
        queue.add(stringRequest)
    }

    /**
     * Loads the latest chapters, optionally filtered by type, into a two-row horizontal grid. A
     * tap opens the chapter's season detail.
     */
    private fun getLatestUpdate(queue: RequestQueue,select:Int) {
        var url=Constants.API_LATEST()

        // The parameter is joined with "&", so it extends whatever query API_LATEST already
        // returns. Any select other than 0 or 1 adds no type, which means all.
        when(select){
            0 -> {
                url=url+"&type=FICTION"
            }
            1 -> {
                url=url+"&type=COMIC"
            }
        }

        val stringRequest = object : StringRequest(
            Method.GET, url,
            Response.Listener<String> { response ->
                try {
                Log.d("native home getLatestUpdate", "Response is: " + response)

                val dataFromJson = gson.fromJson(response, Array<ChapterHead>::class.java)
                    // Two rows scrolled sideways with at most 10 items, so up to 5 columns.
                    val layoutManager =
                        GridLayoutManager(activity, 2, RecyclerView.HORIZONTAL, false)
                    // requireContext throws if the fragment has detached before the response
                    // arrives, and the catch below logs that.
                    val adapter = LatestUpdateAdapter(dataFromJson.toList().take(10), requireContext())

                adapter.onItemClick = { comic: ChapterHead ->
                    val switchActivityIntent =
                        Intent(activity, SeasonDetailActivity::class.java)
                    switchActivityIntent.putExtra("seasonId", comic.seasonId);
                    switchActivityIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                    activity?.startActivity(switchActivityIntent)
                }
                binding.latestUpdateRecycle.layoutManager = layoutManager
                binding.latestUpdateRecycle.adapter = adapter
                }catch (e: Exception) {
                    Log.e("native home ", "getLatestUpdate error " + e.message)
                }

            },
            Response.ErrorListener { error ->
                Log.d("native home ", "Response is: " + error.message)
            }) {
            override fun getHeaders(): MutableMap<String, String> {
                val headers = mutableMapOf<String, String>()

                headers[Constants.COOKIE_SHOT] = Constants.appCookie;
                return headers
            }
        }
        queue.add(stringRequest)
    }

    /**
     * Fetches all tags, joins their IDs, and passes them with the chosen type to
     * getSeasonByTypeBulk. The tag sections are loaded only after this first request succeeds.
     */
    private fun getPopTag(queue: RequestQueue, select: Int) {

        val stringRequest = object : StringRequest(
            Method.GET, Constants.API_TAG_LIST(),
            Response.Listener<String> { response ->
                val dataFromJson = try { gson.fromJson(response, Array<Tag>::class.java) } catch (e: Exception) { null } ?: return@Listener
                // Example: tags with IDs 3, 8 and 12 are joined into "3,8,12" for a single bulk
                // request.
                Log.d("native home ", "tags: $response")

                // Convert tagIDs into a comma-separated string
                val tagIDsString = dataFromJson.map { it.tagID }.joinToString(",")
                Log.d("native home ", "Comma-separated TagIDs: $tagIDsString")

                // Load the tag sections for the selected type
                getSeasonByTypeBulk(queue, tagIDsString,
                    when(select){
                        // Same mapping as getLatestUpdate: 0 means fiction, 1 comic, and anything
                        // else adds no type parameter.
                        0 -> "&type=FICTION"
                        1->"&type=COMIC"
                        else->""
                    }
                )
            },
            Response.ErrorListener { error ->
                Log.d("native home ", "Response is: " + error.message)
            }) {
            override fun getHeaders(): MutableMap<String, String> {
                val headers = mutableMapOf<String, String>()

                headers[Constants.COOKIE_SHOT] = Constants.appCookie;
                return headers
            }
        }
        queue.add(stringRequest)
    }

    /**
     * Loads season groups for the joined tag IDs and fills the four fixed tag sections by the
     * position of each group in the response.
     */
    private fun getSeasonByTypeBulk(queue: RequestQueue,
                                    index: String, type: String) {
        val stringRequest = object : StringRequest(
            Method.GET, Constants.getSeasonByType(index, type),
            Response.Listener<String> { response ->
                Log.d("native home  getSeasonByType response", "getSeasonByType index: $index")

                // A body that fails to parse returns silently and leaves all four sections as they
                // were.
                val dataFromJson = try { gson.fromJson(response, Array<PopChapData>::class.java) } catch (e: Exception) { null } ?: return@Listener
                try {
                    // Iterate over the dataFromJson array and process each element
                    dataFromJson.forEachIndexed { listIndex, data ->
                        Log.d("native home  getSeasonByType response", "getSeasonByType: $data")
                        // Each group gets its own layout manager and adapter, because one
                        // LayoutManager cannot be shared by several RecyclerViews.
                        val layoutManager = LinearLayoutManager(activity, RecyclerView.HORIZONTAL, false)

                        // Initialize the adapter for each season list
                        val adapter = context?.let { PopChapAdapter(data.seasonLists, it, true) }
                        // A tap on any season in any tag section opens that season's detail.
                        adapter?.onItemClick = { season ->
                            val switchActivityIntent = Intent(activity, SeasonDetailActivity::class.java)
                            switchActivityIntent.putExtra("seasonId", season.seasonId)
                            switchActivityIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                            activity?.startActivity(switchActivityIntent)
                        }

                        // Assign the layout manager and adapter based on the index
                        when (listIndex) {
                            // Slot order follows response order: 0 comedy row, 1 romantic row, 2
                            // fantasy row, and everything else the drama row. With fewer than four
                            // groups, the unused rows keep their earlier content.
                            0 -> {
                                binding.comedyRecycle.layoutManager = layoutManager
                                binding.comedyRecycle.adapter = adapter
                                binding.comedyRecycle.removeItemDecoration(
                                    DividerItemDecoration(
                                        context,
                                        DividerItemDecoration.HORIZONTAL
                                    )
                                )
                                // The section title comes from the response's tag name, not from
                                // the row's fixed id, so any tag can appear in any slot.
                                binding.textView55.text = data.tagName
                                binding.comedyMore.setOnClickListener {
                                    val switchActivityIntent = Intent(context, SoloWebview3Activity::class.java)
                                    switchActivityIntent.putExtra("pageType", "url")
                                    // The see-all arguments are fixed per slot (6, 7, 8 and 9) and
                                    // do not depend on which tag the server returned for that
                                    // slot.
                                    switchActivityIntent.putExtra("url", Constants.SEE_ALL_TYPE(6))
                                    switchActivityIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                                    requireActivity().startActivity(switchActivityIntent)
                                }
                            }

                            1 -> {
                                binding.romanticRecycle.layoutManager = layoutManager
                                binding.romanticRecycle.adapter = adapter
                                binding.romanticRecycle.removeItemDecoration(
                                    DividerItemDecoration(
                                        context,
                                        DividerItemDecoration.HORIZONTAL
                                    )
                                )
                                binding.textView56.text = data.tagName
                                binding.romanticMore.setOnClickListener {
                                    val switchActivityIntent = Intent(context, SoloWebview3Activity::class.java)
                                    switchActivityIntent.putExtra("pageType", "url")
                                    switchActivityIntent.putExtra("url", Constants.SEE_ALL_TYPE(7))
                                    switchActivityIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                                    requireActivity().startActivity(switchActivityIntent)
                                }
                            }

                            2 -> {
                                binding.fantasyRecycle.layoutManager = layoutManager
                                binding.fantasyRecycle.adapter = adapter
                                binding.fantasyRecycle.removeItemDecoration(
                                    DividerItemDecoration(
                                        context,
                                        DividerItemDecoration.HORIZONTAL
                                    )
                                )
                                binding.textView57.text = data.tagName
                                binding.fantasyMore.setOnClickListener {
                                    val switchActivityIntent = Intent(context, SoloWebview3Activity::class.java)
                                    switchActivityIntent.putExtra("pageType", "url")
                                    switchActivityIntent.putExtra("url", Constants.SEE_ALL_TYPE(8))
                                    switchActivityIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                                    requireActivity().startActivity(switchActivityIntent)
                                }
                            }

                            else -> {
                                // Index 3 and every later index land in this slot, so with more
                                // than four groups each later one replaces the last, and the final
                                // group is shown.
                                binding.dramaRecycle.layoutManager = layoutManager
                                binding.dramaRecycle.adapter = adapter
                                binding.dramaRecycle.removeItemDecoration(
                                    DividerItemDecoration(
                                        context,
                                        DividerItemDecoration.HORIZONTAL
                                    )
                                )
                                binding.textView58.text = data.tagName
                                binding.dramaMore.setOnClickListener {
                                    val switchActivityIntent = Intent(context, SoloWebview3Activity::class.java)
                                    switchActivityIntent.putExtra("pageType", "url")
                                    switchActivityIntent.putExtra("url", Constants.SEE_ALL_TYPE(9))
                                    switchActivityIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                                    requireActivity().startActivity(switchActivityIntent)
                                }
                            }
                        }
                    }
                } catch (e: Exception) {
                    // Catches failures from any slot, including a binding already null after the
                    // view was destroyed. Slots filled before the failure keep their new content.
                    Log.e("native home  getSeasonByType", "getSeasonByType error ${e.message}", e)
                }
            },
            Response.ErrorListener { error ->
                Log.d("native home ", "Response is: ${error.message}")
            }) {

            override fun getHeaders(): MutableMap<String, String> {
                return mutableMapOf<String, String>().apply {
                    put(Constants.COOKIE_SHOT, Constants.appCookie)
                }
            }
        }

        queue.add(stringRequest)
    }


    /**
     * Single-tag variant of getSeasonByTypeBulk. It requests one tag's seasons, shows only the
     * first group of the response, and takes the slot and title from the given index and Tag
     * instead of from the response order.
     */
    private fun getSeasonByType(queue: RequestQueue, tag: Tag, index:Int) {

        val stringRequest = object : StringRequest(
            Method.GET, Constants.getSeasonByType(tag.tagID),
            Response.Listener<String> { response ->

                Log.d("native home  getSeasonByType response", "request: "+Constants.getSeasonByType(tag.tagID))
                Log.d("native home  getSeasonByType response", "getSeasonByType: $response")

                val dataFromJson = try { gson.fromJson(response, Array<PopChapData>::class.java) } catch (e: Exception) { null } ?: return@Listener
                val layoutManager = LinearLayoutManager(activity, RecyclerView.HORIZONTAL, false)
                val adapter = context?.let { PopChapAdapter(dataFromJson.first().seasonLists, it,true) }

                adapter?.onItemClick = {season: PopChapterHead ->
                    val switchActivityIntent = Intent(activity, SeasonDetailActivity::class.java)
                    switchActivityIntent.putExtra("seasonId", season.seasonId);
                    switchActivityIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                    activity?.startActivity(switchActivityIntent)
                }
                try {
                    // Same slot mapping as the bulk loader: 0 comedy, 1 romantic, 2 fantasy,
                    // anything else drama.
                    when(index){
                        0->{
                            binding.comedyRecycle.layoutManager = layoutManager
                            binding.comedyRecycle.adapter = adapter
                            binding.comedyRecycle.removeItemDecoration(
                                DividerItemDecoration(
                                    context,
                                    DividerItemDecoration.HORIZONTAL
                                )
                            );
                            binding.textView55.text = tag.tagName
                            binding.comedyMore.setOnClickListener {
                                val switchActivityIntent = Intent(getContext(), SoloWebview3Activity::class.java)
                                switchActivityIntent.putExtra("pageType", "url")
                                switchActivityIntent.putExtra("url", Constants.SEE_ALL_TYPE(6))
                                switchActivityIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                                requireActivity().startActivity(switchActivityIntent)
                            }
                        }
                        1->{
                            binding.romanticRecycle.layoutManager = layoutManager
                            binding.romanticRecycle.adapter = adapter
                            binding.romanticRecycle.removeItemDecoration(
                                DividerItemDecoration(
                                    context,
                                    DividerItemDecoration.HORIZONTAL
                                )
                            );
                            binding.textView56.text = tag.tagName
                            binding.romanticMore.setOnClickListener {
                                val switchActivityIntent = Intent(getContext(), SoloWebview3Activity::class.java)
                                switchActivityIntent.putExtra("pageType", "url")
                                switchActivityIntent.putExtra("url", Constants.SEE_ALL_TYPE(7))
                                switchActivityIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                                requireActivity().startActivity(switchActivityIntent)
                            }
                        }
                        2->{
                            binding.fantasyRecycle.layoutManager = layoutManager
                            binding.fantasyRecycle.adapter = adapter
                            binding.fantasyRecycle.removeItemDecoration(
                                DividerItemDecoration(
                                    context,
                                    DividerItemDecoration.HORIZONTAL
                                )
                            );
                            binding.textView57.text = tag.tagName
                            binding.fantasyMore.setOnClickListener {
                                val switchActivityIntent = Intent(getContext(), SoloWebview3Activity::class.java)
                                switchActivityIntent.putExtra("pageType", "url")
                                switchActivityIntent.putExtra("url", Constants.SEE_ALL_TYPE(8))
                                switchActivityIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                                requireActivity().startActivity(switchActivityIntent)
                            }
                        }
                        else->{
                            binding.dramaRecycle.layoutManager = layoutManager
                            binding.dramaRecycle.adapter = adapter
                            binding.dramaRecycle.removeItemDecoration(
                                DividerItemDecoration(
                                    context,
                                    DividerItemDecoration.HORIZONTAL
                                )
                            );
                            binding.textView58.text = tag.tagName
                            binding.dramaMore.setOnClickListener {
                                val switchActivityIntent = Intent(getContext(), SoloWebview3Activity::class.java)
                                switchActivityIntent.putExtra("pageType", "url")
                                switchActivityIntent.putExtra("url", Constants.SEE_ALL_TYPE(9))
                                switchActivityIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                                requireActivity().startActivity(switchActivityIntent)
                            }
                        }
                    }

                }catch (e: Exception) {
                    Log.e("native home  getSeasonByType", "getSeasonByType error " + e.message)
                }

            },
            Response.ErrorListener { error ->
                Log.d("native home ", "Response is: " + error.message)
            }) {
            override fun getHeaders(): MutableMap<String, String> {
                val headers = mutableMapOf<String, String>()

                headers[Constants.COOKIE_SHOT] = Constants.appCookie;
                return headers
            }
        }
        queue.add(stringRequest)

    }

    /**
     * Loads the top-read list from getTopReadUrl(1) into the top comic row, passing 0 as the
     * adapter's third argument. A tap opens the season detail.
     */
    private fun getTopComicSeason(queue: RequestQueue) {
        val stringRequest = object : StringRequest(
            Method.GET, Constants.getTopReadUrl(1),
            Response.Listener<String> { response ->
                try {
                    val dataFromJson = gson.fromJson(response, Array<TopSeasonItem>::class.java)

                    val layoutManager = LinearLayoutManager(activity, RecyclerView.HORIZONTAL, false)

                    // Gson returns null for an empty body. In that case the row gets a null
                    // adapter and shows nothing.
                    val adapter = if(dataFromJson!=null) NewTopSeasonAdapter(dataFromJson.toList(),requireContext(),0) else null

                    adapter?.onItemClick = { seasonData: TopSeasonItem ->
                        val switchActivityIntent = Intent(context, SeasonDetailActivity::class.java)
                        switchActivityIntent.putExtra("seasonId", seasonData.seasonId)
                        switchActivityIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                        startActivity(switchActivityIntent)
                    }

                    binding.topComicSeasonRecycle.layoutManager = layoutManager
                    binding.topComicSeasonRecycle.adapter = adapter
                } catch (e: Exception) {
                    Log.e("getTopSeason", "getTopSeason error " + e.message)
                }
            },
            Response.ErrorListener { error ->
                Log.d("getTopSeason", "getTopSeason is: " + error.message)
            }) {
            override fun getHeaders(): MutableMap<String, String> {
                val headers = mutableMapOf<String, String>()
                headers[Constants.COOKIE_SHOT] = Constants.appCookie
                return headers
            }
        }

        queue.add(stringRequest)
    }


    /**
     * Mirror of getTopComicSeason for the fiction row: getTopReadUrl(0), with 1 as the adapter's
     * third argument.
     */
    private fun getTopFictionSeason(queue: RequestQueue) {
        val stringRequest = object : StringRequest(
            Method.GET, Constants.getTopReadUrl(0),
            Response.Listener<String> { response ->
                try {
                    Log.d("getTopSeason", "getTopSeason is: " + Constants.getTopReadUrl(0))
                    Log.d("getTopSeason", "getTopSeason is: " + response)

                    val dataFromJson = gson.fromJson(response, Array<TopSeasonItem>::class.java)

                    val layoutManager = LinearLayoutManager(activity, RecyclerView.HORIZONTAL, false)

                    val adapter = if(dataFromJson!=null) NewTopSeasonAdapter(dataFromJson.toList(),requireContext(),1) else null

                    adapter?.onItemClick = { seasonData: TopSeasonItem ->
                        val switchActivityIntent = Intent(context, SeasonDetailActivity::class.java)
                        switchActivityIntent.putExtra("seasonId", seasonData.seasonId)
                        switchActivityIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                        startActivity(switchActivityIntent)
                    }

                    binding.topFictionSeasonRecycle.layoutManager = layoutManager
                    binding.topFictionSeasonRecycle.adapter = adapter
                } catch (e: Exception) {
                    Log.e("getTopSeason", "getTopSeason error " + e.message)
                }
            },
            Response.ErrorListener { error ->
                Log.d("getTopSeason", "getTopSeason is: " + error.message)
            }) {
            override fun getHeaders(): MutableMap<String, String> {
                val headers = mutableMapOf<String, String>()
                headers[Constants.COOKIE_SHOT] = Constants.appCookie
                return headers
            }
        }

        queue.add(stringRequest)
    }


    /**
     * Teardown order matters. The auto-scroll timer is stopped and the pager adapter cleared while
     * binding is still valid, then the queue is stopped, and _binding is cleared last, after
     * super.
     */
    override fun onDestroyView() {
        stopBannerAutoScroll()
        binding.bannerSlide.adapter = null
        // Stopping the queue halts its dispatchers. With homeQueue null, a later quick-read tap
        // returns early instead of using a stopped queue.
        homeQueue?.stop()
        homeQueue = null
        super.onDestroyView()
        // From here on, any leftover handler that reaches binding throws. The handlers with try
        // blocks log that instead of crashing.
        _binding = null
    }

    /**
     * Restarts auto-scroll when the screen comes back, but only with more than one banner. If
     * banners have not arrived yet, the list is empty and setupBannerPager starts the timer when
     * they do.
     */
    override fun onResume() {
        super.onResume()
        if (bannerItems.size > 1) {
            startBannerAutoScroll()
        }
    }

    /**
     * Stopped before super so no page change is posted while the screen is paused.
     */
    override fun onPause() {
        stopBannerAutoScroll()
        super.onPause()
    }



    /**
     * Only logs. Back presses are handled by the dispatcher callback registered in onCreateView.
     */
    override fun onBackPressed() {
        Log.d("Back","Back fragment")

    }

}
