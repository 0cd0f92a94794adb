/*
 * Builds the profile tab: the user's name, status message, achievement decoration, membership
 * badge, coin count, reading totals and owned-image gallery, or a login prompt when
 * Constants.checkIsLogin() is false. onCreateView binds the views and, when logged in, calls
 * RequestFunction.reLogin. Its callback then queues the profile, subscription, coin, total-read
 * and gallery requests on one Volley queue and loads the avatar through a Picasso instance that
 * adds a cookie header. Each response callback parses JSON with the shared Gson and writes into
 * the bound views inside a try block that only logs failures. onResume repeats most of these
 * requests, and dialogs handle status edits, avatar upload and logout.
 */
package com.soltedex.yaomicapp.ui.profile

import android.app.Activity
import android.app.Dialog
import android.app.ProgressDialog
import android.content.Intent
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.net.Uri
import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.webkit.CookieManager
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView
import android.widget.Toast

import androidx.activity.OnBackPressedCallback
import androidx.activity.result.ActivityResult
import androidx.activity.result.contract.ActivityResultContracts
import androidx.appcompat.widget.AppCompatButton
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.android.volley.NetworkResponse
import com.android.volley.RequestQueue
import com.android.volley.Response
import com.android.volley.toolbox.Volley
import com.facebook.AccessToken
import com.facebook.GraphRequest
import com.facebook.HttpMethod
import com.facebook.Profile
import com.facebook.login.LoginManager
import com.google.gson.Gson
import com.soltedex.yaomicapp.CharacterViewActivity
import com.soltedex.yaomicapp.Constants
import com.soltedex.yaomicapp.DataMemorial
import com.soltedex.yaomicapp.LoginActivity
import com.soltedex.yaomicapp.PurchaseActivity
import com.soltedex.yaomicapp.R
import com.soltedex.yaomicapp.RequestFunction
import com.soltedex.yaomicapp.SettingActivity
import com.soltedex.yaomicapp.SoloWebview3Activity
import com.soltedex.yaomicapp.SubscriptionCache
import com.soltedex.yaomicapp.adapter.GalleryAdapter
import com.soltedex.yaomicapp.adapter.GalleryCharacterAdapter
import com.soltedex.yaomicapp.databinding.FragmentProfileBinding
import com.soltedex.yaomicapp.model.GalleryList
import com.soltedex.yaomicapp.model.GalleryListItem
import com.soltedex.yaomicapp.model.SubscribeInfo
import com.soltedex.yaomicapp.model.TotalRead
import com.soltedex.yaomicapp.model.UserInfo
import com.soltedex.yaomicapp.ui.home.HomeViewModel
import com.squareup.picasso.LruCache
import com.squareup.picasso.OkHttp3Downloader
import com.squareup.picasso.Picasso

import java.io.InputStream

import okhttp3.OkHttpClient

import org.json.JSONObject

/**
 * Implements OnBackPressedListener, but its onBackPressed only logs. The real back handling is the
 * OnBackPressedCallback that onCreateView registers against viewLifecycleOwner.
 */
class ProfileFragment : Fragment(), OnBackPressedListener {

    private lateinit var profileViewModel: HomeViewModel

    /**
     * Nullable holder behind binding. Once onDestroyView clears it, any read of binding throws a
     * NullPointerException from the !! below.
     */
    private var _binding: FragmentProfileBinding? = null

    // This property is only valid between onCreateView and
    // onDestroyView.
    private val binding get() = _binding!!

    /**
     * Stopped in onDestroy rather than onDestroyView, so it outlives each view. onResume uses it
     * without a check because onCreateView always runs before onResume.
     */
    private lateinit var queue: RequestQueue
    private lateinit var galleryView: RecyclerView

    private lateinit var profileImage: ImageView
    private lateinit var profileMemImage: ImageView
    private lateinit var profileName: TextView
    private lateinit var profileComicCountTitle: TextView
    private lateinit var profileComicCount: TextView
    private lateinit var profileFictionCountTitle: TextView
    private lateinit var profileFictionCount: TextView
    private lateinit var profileTotalCountTitle: TextView
    private lateinit var profileTotalCount: TextView
    private lateinit var profileDecore: ImageView
    private lateinit var profileDecore2: ImageView
    private lateinit var profileAchieve: ImageView
    private lateinit var loginPage: ConstraintLayout
    /**
     * Time in milliseconds of the last back press. It starts at 0, so the first press always shows
     * the toast: 0 + 500 is never greater than the current time.
     */
    private var backPressedTime: Long = 0

    /**
     * Last parsed profile, null until getUserProfile succeeds. setUserInfo returns early while it
     * is null, and the status button reads it again when tapped.
     */
    private var currentUserInfo: UserInfo? = null
    /**
     * Set by getSubScribe. While it is null, tapping the membership badge does nothing.
     */
    private var currentSubInfo: SubscribeInfo? = null
    /**
     * Full, unfiltered gallery from the latest response. The Show-All handler reads this field
     * when tapped, so it always uses the newest list.
     */
    private lateinit var galleryList: GalleryList
    /**
     * Gallery items grouped by (charId, seasonId). groupBy keeps keys in the order they first
     * appear in the response, and character-filter taps look their group up here.
     */
    private lateinit var galleryMap: Map<Pair<Int, String>, List<GalleryListItem>>

    /**
     * Guards avatar taps. selectToUpload clears it; it is set back when the picker is cancelled,
     * the image can't be read, or the upload request answers.
     */
    private var readyToTakePhoto: Boolean = true

    /**
     * Picasso built inside the reLogin callback. Any previous instance is shut down before
     * replacement, and the current one is shut down in onDestroyView.
     */
    private var profilePicasso: Picasso? = null

    /**
     * One Gson shared by every response callback in this fragment.
     */
    private val gson = Gson()
    /**
     * Order matters here: bind the views, wire the click listeners, choose the logged-in or
     * logged-out layout, then register the back callback. Tying that callback to
     * viewLifecycleOwner removes it together with the view.
     */
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        profileViewModel =
            ViewModelProvider(this).get(HomeViewModel::class.java)

        _binding = FragmentProfileBinding.inflate(inflater, container, false)
        val root: View = binding.root

        // One request queue is made per fragment and reused across view creations. The request
        // methods take it as a parameter, and the dialog helpers use this field.
        if (!::queue.isInitialized) queue = Volley.newRequestQueue(activity)

        // These views are cached in lateinit fields so later network callbacks can reach them.
        // After a view is recreated, the fields point at the newest inflation.
        profileImage = binding.profileImage //user image
        profileAchieve = binding.profileAchieve //user achieve image
        profileName = binding.profileName //user  name
        profileComicCountTitle = binding.profileComicCountTitle
        profileComicCount = binding.profileComicCount
        profileFictionCountTitle = binding.profileFictionCountTitle
        profileFictionCount = binding.profileFictionCount
        profileTotalCountTitle = binding.profileTotalCountTitle
        profileTotalCount = binding.profileTotalCount
        profileDecore = binding.profileDecore
        profileDecore2 = binding.profileDecore2
        loginPage = binding.profileToLogin
        profileMemImage = binding.profileMemImage

        galleryView = binding.recyclerView

        profileMemImage.setOnClickListener { showDialogMember() }

        // The network check runs once per view creation. Nothing in this class updates the
        // no-network banner afterwards.
        if (Constants.isNetworkAvailable(requireActivity())) {
            binding.profileNoNet.visibility = View.GONE
        } else {
            binding.profileNoNet.visibility = View.VISIBLE
        }

        binding.profileSetting.setOnClickListener {
            startActivity(Intent(getActivity(), SettingActivity::class.java))
        }

        // Uses the shared Picasso.get() instance, not the cookie-adding one built below. A failure
        // here is only logged, and the rest of the setup continues.
        try {
            Picasso.get().load(Constants.API_MINI_GAME_IMG())
                .into(binding.profileTaroth)
        } catch (e: Exception) {
            Log.e("tarot", "Get tarot image error", e)
        }

        // Opens the web view with pageType "url" and the target address in the "url" extra. The
        // click handler below uses the same pattern with a different address.
        binding.profileSeeAll.setOnClickListener {
            val openLogin = Intent(getContext(), SoloWebview3Activity::class.java)
            openLogin.putExtra("pageType", "url")
            openLogin.putExtra("url", Constants.PROFILE_CHAR_LIST())
            openLogin.flags = Intent.FLAG_ACTIVITY_NEW_TASK
            startActivity(openLogin)
        }

        binding.profileGetGallery.setOnClickListener {
            val openLogin = Intent(getContext(), SoloWebview3Activity::class.java)
            openLogin.putExtra("pageType", "url")
            // The path suffix is appended as given to CHAR_PAGE().
            openLogin.putExtra("url", Constants.CHAR_PAGE() + "/3")
            openLogin.flags = Intent.FLAG_ACTIVITY_NEW_TASK
            startActivity(openLogin)
        }

        binding.currentCoinItem.setOnClickListener {
            // Call start activity mypage (current coin).
            startActivity(Intent(getContext(), PurchaseActivity::class.java))
        }

        if (Constants.checkIsLogin()) {
            loginPage.visibility = View.GONE
            binding.roundCardView.visibility = View.VISIBLE
            binding.profileName.visibility = View.VISIBLE
            profileDecore.visibility = View.VISIBLE
            profileDecore2.visibility = View.VISIBLE

            // reLogin → get data → load profile image → gallery
            context?.let {
                // reLogin uses the values in Constants.user and Constants.pass. Everything inside
                // this lambda runs only after reLogin calls back, so the data requests and the
                // avatar load are sent after it finishes.
                RequestFunction.reLogin(it, queue, Constants.user, Constants.pass) {
                    getUserProfile(queue)
                    getSubScribe(queue)
                    getCurrentKey(queue)
                    getTotalRead(queue)

                    // ── Picasso ──────────────
                    try {
                        // The interceptor reads Constants.appCookie on every request. Each image
                        // fetch therefore carries whatever cookie value is held at that moment,
                        // not the value at build time.
                        val okHttpClient = OkHttpClient().newBuilder()
                            .addInterceptor { chain ->
                                val req = chain.request()
                                    .newBuilder()
                                    .addHeader(Constants.COOKIE_SHOT, Constants.appCookie)
                                    .build()
                                chain.proceed(req)
                            }
                            .cache(Constants.httpCache(requireContext()))
                            .build()

                        // Create a Picasso backed by OkHttp3 + disk cache
                        val picasso = Picasso.Builder(requireContext())
                            .downloader(OkHttp3Downloader(okHttpClient))
                            .memoryCache(LruCache(requireContext()))
                            .build()
                        // Shuts down the instance from an earlier reLogin callback before
                        // replacing it, so at most one of these custom Picasso instances is kept.
                        profilePicasso?.shutdown()
                        profilePicasso = picasso

                        picasso
                            .load(Constants.API_GET_PROFILE_IMAGE())
                            .into(profileImage)

                    } catch (e: Exception) {
                        Log.e("Picasso", "Picasso error", e)
                    }
                    // ─────────────────────────────────────────────────────────

                    getGallery(queue)
                }
            }

            // A tap opens the picker only while no pick or upload is in progress. This prevents a
            // second chooser from stacking on the first.
            profileImage.setOnClickListener {
                if (readyToTakePhoto) {
                    Log.d("TakePhoto", "onCreateView: ")
                    selectToUpload()
                }
            }
        } else {
            // Logged-out layout. INVISIBLE widgets keep their space in the layout, and GONE ones
            // (the badge and achievement icon) collapse.
            loginPage.visibility = View.VISIBLE
            binding.profileToLoginBtn.setOnClickListener {
                val openLogin = Intent(getContext(), LoginActivity::class.java)
                startActivity(openLogin)
            }
            profileMemImage.visibility = View.GONE
            profileAchieve.visibility = View.GONE
            profileDecore.visibility = View.INVISIBLE
            profileDecore2.visibility = View.INVISIBLE
            binding.roundCardView.visibility = View.INVISIBLE
            binding.profileName.visibility = View.INVISIBLE
            binding.profileSummaryLayout.visibility = View.INVISIBLE
            binding.profileNoGalleryLayout.visibility = View.INVISIBLE
            binding.profileGalleryLayout.visibility = View.INVISIBLE
            binding.infoLayout.visibility = View.INVISIBLE
            binding.statisticText.visibility = View.INVISIBLE
            binding.lineBar.visibility = View.INVISIBLE
        }

        // Two presses within 500 ms finish the activity. Example: a press at 10,000 ms stores
        // 10,000; a press at 10,300 sees 10,500 > 10,300 and finishes; a press at 10,600 shows the
        // toast again.
        val callback = object : OnBackPressedCallback(true) {
            override fun handleOnBackPressed() {
                Log.d("Back", "Fragment back pressed invoked")
                if (backPressedTime + 500 > System.currentTimeMillis()) {
                    // Back button was pressed twice within 500ms, finish the activity
                    requireActivity().finish()
                } else {
                    // First back button press, show a Toast message
                    Toast.makeText(
                        requireContext(),
                        "Press back again to exit",
                        Toast.LENGTH_SHORT
                    ).show()
                }
                // The timestamp is updated after both branches, so every press starts a new 500 ms
                // window.
                backPressedTime = System.currentTimeMillis()
            }
        }

        requireActivity().onBackPressedDispatcher.addCallback(viewLifecycleOwner, callback)

        return root
    }

    override fun onResume() {
        super.onResume()

        // The flag is consumed and cleared, so this reset runs once per logout even when onResume
        // fires again.
        if (Constants.isFromLogout) {
            Constants.isFromLogout = false
            profileMemImage.visibility = View.GONE
            profileAchieve.visibility = View.GONE
            profileDecore.visibility = View.INVISIBLE
            profileDecore2.visibility = View.INVISIBLE
            binding.roundCardView.visibility = View.INVISIBLE
            binding.profileName.visibility = View.INVISIBLE
            binding.profileSummaryLayout.visibility = View.INVISIBLE
            binding.profileGalleryLayout.visibility = View.GONE
            binding.profileNoGalleryLayout.visibility = View.GONE
        }

        // On first display these requests go out right away, without waiting for the reLogin
        // callback in onCreateView, which queues them too. getTotalRead is not repeated here and
        // runs only from that callback.
        if (Constants.checkIsLogin()) {
            getUserProfile(queue)
            getCurrentKey(queue)
            getSubScribe(queue)
            getGallery(queue) // get gallery again
        } else {
            // Reset necessary variables and data related to the logged-out state
            loginPage.visibility = View.VISIBLE
            // Shows zero coins while logged out, overwriting any count from an earlier session.
            binding.purchasesCoinNum.text = "0"
            binding.profileToLoginBtn.setOnClickListener {
                val openLogin = Intent(getContext(), LoginActivity::class.java)
                startActivity(openLogin)
            }
            profileMemImage.visibility = View.GONE
            profileAchieve.visibility = View.GONE
            profileDecore.visibility = View.INVISIBLE
            profileDecore2.visibility = View.INVISIBLE
            binding.roundCardView.visibility = View.INVISIBLE
            binding.profileName.visibility = View.INVISIBLE
            binding.profileSummaryLayout.visibility = View.INVISIBLE
            binding.profileGalleryLayout.visibility = View.GONE
            binding.profileNoGalleryLayout.visibility = View.GONE
        }

        Log.d("Resume", "Resume profile")
    }

    /**
     * Shuts down Picasso before releasing the binding, so no custom-Picasso load can target the
     * old views.
     */
    override fun onDestroyView() {
        super.onDestroyView()
        profilePicasso?.shutdown()
        profilePicasso = null
        _binding = null
    }

    /**
     * The check covers a fragment that is destroyed before onCreateView ever made the queue.
     */
    override fun onDestroy() {
        super.onDestroy()
        if (::queue.isInitialized) queue.stop()
    }

    /**
     * Only logs. Back navigation is handled by the OnBackPressedCallback from onCreateView.
     */
    override fun onBackPressed() {
        // Handle the back button event
        Log.d("Back", "Back fragment")
    }

    /**
     * Picks a decoration from the achievement list. "Angel" wins over "Founder Member" because the
     * whole list is scanned for Angel first. Example: [Founder Member, Angel] gives the angel icon
     * with both decorations visible. A non-empty list with neither name hides profileDecore and
     * shows only profileDecore2. An empty list hides all three.
     */
    private fun setUserInfo() {
        val userInfo = currentUserInfo ?: return
        profileName.text = userInfo.userName
        // A null status keeps whatever text statusText already had.
        if (userInfo.statusMessage != null) {
            binding.statusText.text = userInfo.statusMessage
        }
        binding.roundCardView.visibility = View.VISIBLE
        binding.profileName.visibility = View.VISIBLE
        profileDecore.visibility = View.VISIBLE
        profileDecore2.visibility = View.VISIBLE
        binding.profileSummaryLayout.visibility = View.VISIBLE

        // Reads currentUserInfo when tapped, not the captured userInfo, so the dialog is prefilled
        // from the latest profile.
        binding.statusUpdateBtn.setOnClickListener {
            showDialogStatus(currentUserInfo?.statusMessage)
        }

        if (userInfo.userAchievementList.isNotEmpty()) {
            for (ach in userInfo.userAchievementList) {
                if (ach.mstAchive.achName == "Angel") {
                    profileDecore.visibility = View.VISIBLE
                    profileDecore2.visibility = View.VISIBLE
                    profileAchieve.visibility = View.VISIBLE
                    profileAchieve.setImageResource(R.drawable.icon_deco_status_angel)
                    // Returning here skips the Founder check and the default decoration below.
                    return
                }
            }

            for (ach in userInfo.userAchievementList) {
                if (ach.mstAchive.achName == "Founder Member") {
                    profileDecore.visibility = View.INVISIBLE
                    profileDecore2.visibility = View.INVISIBLE
                    profileAchieve.visibility = View.VISIBLE
                    profileAchieve.setImageResource(R.drawable.icon_deco_status_founder)
                    return
                }
            }

            profileDecore.visibility = View.INVISIBLE
            profileDecore2.visibility = View.VISIBLE
            profileAchieve.visibility = View.GONE
        } else {
            profileAchieve.visibility = View.GONE
            profileDecore.visibility = View.INVISIBLE
            profileDecore2.visibility = View.INVISIBLE
        }
    }

    /**
     * Parses the subscription, stores it in this fragment and in Constants.currentSubInfo, and
     * caches it with SubscriptionCache. It then shows the badge and expiry text only while the
     * subscription is still active.
     */
    private fun getSubScribe(queue: RequestQueue) {
        val url = Constants.API_GET_SUB_INFO()
        val stringRequest = SubScribeStringRequest(
            url,
            { response ->
                try {
                    Log.d("subscribe", response)
                    // Gson returns null for an empty body. The !! passed to SubscriptionCache.save
                    // then throws into the catch, which logs the raw response and leaves the badge
                    // unchanged.
                    val subInfo = gson.fromJson(response, SubscribeInfo::class.java)
                    currentSubInfo = subInfo
                    Constants.currentSubInfo = subInfo

                    // Cache the subscription info
                    SubscriptionCache.save(
                        requireContext(),
                        subInfo!!
                    )

                    currentSubInfo?.let {
                        // A ticket icon is used when userKeysTrans has a non-empty keyPackId; a
                        // null or empty id gives the subscription icon. showDialogMember applies
                        // the same rule.
                        if (Constants.isStillActive(it.expireDate)) {
                            if (it.userKeysTrans?.keyPackId != null && it.userKeysTrans.keyPackId.isNotEmpty()) {
                                profileMemImage.setImageResource(R.drawable.v3_memstat_ticket)
                            } else {
                                profileMemImage.setImageResource(R.drawable.v3_memstat_subs)
                            }
                            binding.createText.text =
                                resources.getString(R.string.member_ship_text) + " " + Constants.formatSubscriptionExpiryDate(
                                    currentSubInfo!!.expireDate
                                )
                            profileMemImage.visibility = View.VISIBLE
                            binding.createText.visibility = View.VISIBLE
                            // Leaves only this response lambda, skipping the hide steps below.
                            return@SubScribeStringRequest
                        }
                    }
                    // Reached when the parsed info is null or no longer active.
                    profileMemImage.visibility = View.GONE
                    binding.createText.visibility = View.INVISIBLE
                } catch (e: Exception) {
                    Log.d("subscribe", response)
                }
            },
            { error ->
                Log.d("TestApi", "Response is: ${error.message}")
            }
        )
        queue.add(stringRequest)
    }

    /**
     * Replaces currentUserInfo with the parsed response and redraws the header. Parse errors keep
     * the previous profile shown.
     */
    private fun getUserProfile(queue: RequestQueue) {
        val url = Constants.API_GET_PROFILE()
        val stringRequest = UserProfileStringRequest(
            url,
            { response ->
                try {
                    currentUserInfo = gson.fromJson(response, UserInfo::class.java)
                    setUserInfo()
                } catch (e: Exception) {
                    e.message?.let { Log.e("subscriber", it) }
                }
            },
            { error ->
                Log.d("TestApi", "Response is: ${error.message}")
            }
        )
        queue.add(stringRequest)
    }

    /**
     * Groups the owned images by (charId, seasonId) and keeps the lowest-imageId item of each
     * group as its representative. Those representatives feed both the horizontal character strip
     * and the initial grid. Example: items (1,"A",5), (1,"A",2), (2,"A",7) give representatives
     * image 2 and image 7, with a title count of 2. Tapping character 1 swaps the grid to images 5
     * and 2, and Show All swaps it to all three.
     */
    private fun getGallery(queue: RequestQueue) {
        val url = Constants.API_GET_ALL_OWN_GALLERY()

        val stringRequest = GalleryStringRequest(
            url,
            { response ->
                try {
                    Log.d("native home getGallery", "Response is: $response")
                    val gArr = gson.fromJson(response, GalleryList::class.java)
                    galleryList = gArr

                    // groupBy returns a LinkedHashMap, so the character strip lists groups in the
                    // order they first appear in the response.
                    galleryMap = gArr
                        .groupBy { it.charId to it.seasonId }     // LinkedHashMap<Pair<Int,String>, List<GalleryListItem>>

                    // ---------- Show-All handler ----------
                    binding.showAll.setOnClickListener {
                        (galleryView.adapter as? GalleryAdapter)?.setItems(galleryList)
                    }

                    // ---------- One item per character ----------
                    val charFirstItems: List<GalleryListItem> =
                        galleryMap
                            .map { (_, list) -> list.minByOrNull { it.imageId }!! }
                            .toList()

                    // ---------- Set up character list ----------
                    val charAdapter = GalleryCharacterAdapter(
                        galleryItems = charFirstItems,
                        context = requireContext()
                    )

                    // A new strip adapter and layout manager are installed on every gallery
                    // response, replacing the old ones.
                    val charLayoutManager = LinearLayoutManager(getActivity(), RecyclerView.HORIZONTAL, false)
                    binding.filterChar.layoutManager = charLayoutManager
                    binding.filterChar.adapter = charAdapter


                    // ---------- Character filter: set up ONCE ----------
                    charAdapter.onItemClick = { clickedChar ->
                        // 1) Grab the full list for the clicked character
                        val fullListForChar = galleryMap[clickedChar.charId to clickedChar.seasonId]
                            ?: emptyList()

                        // 2) Give it to the imageAdapter
                        (galleryView.adapter as? GalleryAdapter)?.setItems(fullListForChar)
                    }

                    // ----------Initial RecyclerView ----------
                    val gArrForView = GalleryList().apply {
                        // minByOrNull can't return null here because groupBy never produces an
                        // empty group.
                        addAll(charFirstItems)
                    }

                    // ----------Set up initial RecyclerView ----------
                    val layoutManager = GridLayoutManager(getActivity(), 3)

                    // This list is empty exactly when the response had no items.
                    if (gArrForView.isNotEmpty()) {
                        // [count] becomes the number of character/season groups, not the number of
                        // images.
                        binding.profileGalleryTitle.text =
                            resources.getString(R.string.profile_gallery_text)
                                .replace(
                                    "[count]",
                                    gArrForView.size.toString()
                                )

                        // The filter and Show-All handlers reach this adapter through
                        // galleryView.adapter with a safe cast. They act on whichever
                        // GalleryAdapter is attached when tapped, and do nothing if none is.
                        val adapter = GalleryAdapter(gArrForView, requireContext())
                        // seasonId is passed unchanged, while charId and imageId are sent as
                        // strings through templates.
                        adapter.onItemClick = { gal ->
                            val s = gal.seasonId
                            val c = gal.charId
                            val i = gal.imageId
                            val openLogin = Intent(getActivity(), CharacterViewActivity::class.java)
                            Log.d("getGallery", "$s/$c/$i")
                            Log.d("getGallery", "$gal")
                            openLogin.putExtra("seasonId", s) //season id
                            openLogin.putExtra("charId", "$c") //char id
                            openLogin.putExtra("imgId", "$i") //image id
                            openLogin.flags = Intent.FLAG_ACTIVITY_NEW_TASK
                            getActivity()?.startActivity(openLogin)
                        }

                        galleryView.layoutManager = layoutManager
                        galleryView.adapter = adapter
                        binding.profileNoGalleryLayout.visibility = View.GONE
                        binding.profileGalleryLayout.visibility = View.VISIBLE
                    } else {
                        // With no items the title shows 0, and the empty-gallery layout replaces
                        // the grid.
                        binding.profileGalleryTitle.text =
                            resources.getString(R.string.profile_gallery_text)
                                .replace("[count]", "0")

                        binding.profileNoGalleryLayout.visibility = View.VISIBLE
                        binding.profileGalleryLayout.visibility = View.GONE
                    }
                } catch (e: Exception) {
                    // Parse or view errors are only logged. The previous gallery, if any, stays on
                    // screen.
                    e.message?.let { Log.e("profilePage", it) }
                }
            },
            { error ->
                Log.d("profilePage", "Response is: ${error.message}")
            }
        )
        queue.add(stringRequest)
    }


    /**
     * Shows the body only when it parses as an Int. For example "120" is displayed, while "" or
     * "error" leaves the previous coin text in place.
     */
    private fun getCurrentKey(queue: RequestQueue) {
        val url = Constants.API_GET_COIN()
        val stringRequest = CurrentKeyStringRequest(
            url,
            { response ->
                // Only show the response when it is a number
                try {
                    val intValue = response.toIntOrNull()
                    if (intValue != null) {
                        binding.purchasesCoinNum.text = response
                    }
                } catch (e: Exception) {
                    e.message?.let { Log.e("key", it) }
                }
            },
            { error ->
                Log.d("TestApi", "Response is: ${error.message}")
            }
        )
        queue.add(stringRequest)
    }

    /**
     * Fills three title/count pairs for comics, fiction and the total. The title template gets
     * seasonCount and the count template gets chapterCount, each replacing [count].
     */
    private fun getTotalRead(queue: RequestQueue) {
        val url = Constants.API_GET_TOTAL_READ()
        val stringRequest = TotalReadStringRequest(
            url,
            { response ->
                try {
                    val tRead = gson.fromJson(response, TotalRead::class.java)
                    profileComicCountTitle.text = resources.getString(R.string.profile_summary_count_title)
                        .replace("[count]", tRead.comicData.seasonCount.toString())
                    profileComicCount.text = resources.getString(R.string.profile_summary_count)
                        .replace("[count]", tRead.comicData.chapterCount.toString())
                    profileFictionCountTitle.text = resources.getString(R.string.profile_summary_count_title)
                        .replace("[count]", tRead.fictionData.seasonCount.toString())
                    profileFictionCount.text = resources.getString(R.string.profile_summary_count)
                        .replace("[count]", tRead.fictionData.chapterCount.toString())
                    profileTotalCountTitle.text = resources.getString(R.string.profile_summary_count_title)
                        .replace("[count]", tRead.seasonCount.toString())
                    profileTotalCount.text = resources.getString(R.string.profile_summary_count)
                        .replace("[count]", tRead.chapterCount.toString())
                } catch (e: Exception) {
                    e.message?.let { Log.e("key", it) }
                }
            },
            { error ->
                Log.d("TestApi", "Response is: ${error.message}")
            }
        )
        queue.add(stringRequest)
    }

    /**
     * On confirm, both logout requests are queued, the web one first. Each of their listeners
     * clears login data and recreates the activity.
     */
    private fun showDialogConfirm(title: String, content: String, q: RequestQueue) {
        val dialog = Dialog(requireContext())
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE)
        dialog.setCancelable(false)
        dialog.setContentView(R.layout.dialog_confirm)
        val popupClose = dialog.findViewById<ImageView>(R.id.popup_close)
        popupClose.setOnClickListener {
            dialog.dismiss()
        }
        val popupBtn = dialog.findViewById<AppCompatButton>(R.id.popup_btn)
        popupBtn.setOnClickListener {
            logOutWeb(q)
            logOut(q)
            dialog.dismiss()
        }
        val popupBtn2 = dialog.findViewById<AppCompatButton>(R.id.popup_btn2)
        popupBtn2.setOnClickListener {
            dialog.dismiss()
        }
        val popupTitle = dialog.findViewById<TextView>(R.id.popup_title)
        popupTitle.text = title
        val popupContent = dialog.findViewById<TextView>(R.id.popup_content)
        popupContent.text = content
        dialog.window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        dialog.show()
    }

    /**
     * Success clears the stored login data and recreates the activity. An error response also
     * clears WebView cookies and the Facebook session before recreating.
     */
    private fun logOut(queue: RequestQueue) {
        val jsonObject = JSONObject()
        try {
            val url = Constants.API_LOGOUT()
            val listener = Response.Listener<JSONObject> {
                DataMemorial.clearLoginData(requireActivity())
                requireActivity().recreate() // This will recreate the entire activity
            }
            val errorListener = Response.ErrorListener {
                DataMemorial.clearLoginData(requireActivity())

                // Clear cookies
                CookieManager.getInstance().removeAllCookies(null)
                // flush writes the cookie removal to persistent storage.
                CookieManager.getInstance().flush()

                // Handle Facebook logout logic
                val facebookAccessToken = AccessToken.getCurrentAccessToken()
                // A DELETE on /me/permissions/ revokes the app's Facebook permissions. Its
                // callback then clears the Profile and AccessToken and logs out of LoginManager.
                if (facebookAccessToken != null) {
                    GraphRequest(
                        facebookAccessToken,
                        "/me/permissions/",
                        null,
                        HttpMethod.DELETE,
                    {
                        Profile.setCurrentProfile(null)
                        AccessToken.setCurrentAccessToken(null)
                        LoginManager.getInstance().logOut()
                    }).executeAsync()
                }
                // Runs at once, without waiting for the Graph request to finish.
                requireActivity().recreate() // This will recreate the entire activity
            }
            // Sent with an empty JSON body.
            val logoutRequest = LogOutRequest(jsonObject, url, listener, errorListener)

            queue.add(logoutRequest)
        } catch (e: Exception) {
            Log.d("API_LOGOUT", "api Response is: ${e.message}")
        }
    }


    /**
     * Success and error are handled the same way: both clear login data and recreate the activity.
     */
    private fun logOutWeb(queue: RequestQueue) {
        val jsonObject = JSONObject()
        try {
            val url = Constants.LOGOUT()
            val listener = Response.Listener<JSONObject> {
                DataMemorial.clearLoginData(requireActivity())
                requireActivity().recreate() // This will recreate the entire activity
            }
            val errorListener = Response.ErrorListener {
                DataMemorial.clearLoginData(requireActivity())
                requireActivity().recreate() // This will recreate the entire activity
            }
            val logoutRequest = LogOutWebRequest(jsonObject, url, listener, errorListener)

            queue.add(logoutRequest)
        } catch (e: Exception) {
            Log.d("API_LOGOUT", "api Response is: ${e.message}")
        }
    }

    /** Image picker helper for avatar upload **/
    private val getResult =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result: ActivityResult ->
            // There are no request codes
            if (result.resultCode == Activity.RESULT_OK) {
                // Only RESULT_OK with a non-null data Uri goes on to upload. Every other outcome
                // re-enables avatar taps.
                val data: Intent? = result.data

                var selectedImageUri: Uri? = null
                // Get the url of the image from data
                selectedImageUri = data?.data
                // Shows the picked image in the avatar before uploading, using the default
                // Picasso.get() instance.
                if (null != selectedImageUri) {
                    // update the preview image in the profile
                    Picasso.get()
                        .load(selectedImageUri)
                        .into(profileImage)


                    try {
                        val imageStream: InputStream? = requireActivity()
                            .contentResolver
                            .openInputStream(selectedImageUri)
                        // A null stream means no upload will start, so taps are re-enabled here.
                        if (imageStream == null) readyToTakePhoto = true

                        // use closes the buffered stream after reading, even if uploadImage
                        // throws. The whole image is read into memory as one byte array.
                        imageStream?.buffered()?.use {          // auto-close stream
                            val bytes = it.readBytes()          // Kotlin extension
                            uploadImage(queue, bytes)
                        }
                    } catch (e: Exception) {
                        readyToTakePhoto = true
                        Log.e("TakePhoto", "Open image error", e)
                    }
                } else
                    readyToTakePhoto = true
            } else
                readyToTakePhoto = true
        }

    /**
     * getResult is registered as a property initializer, as the Activity Result API requires
     * registration before the fragment is started. It can then be launched here at any later
     * point.
     */
    private fun selectToUpload() {
        readyToTakePhoto = false
        val i = Intent()
        i.type = "image/*"
        i.action = Intent.ACTION_PICK
        getResult.launch(Intent.createChooser(i, "Select Image"))
    }

    /**
     * Shows a progress dialog, posts the raw bytes, and treats only a body of exactly "true" as
     * success. After success it re-fetches the profile. Any error response closes the dialog and
     * re-enables avatar taps.
     */
    private fun uploadImage(queue: RequestQueue, imageData: ByteArray) {
        val progressDialog = ProgressDialog(requireContext())
        progressDialog.setMessage("Uploading, please wait...")
        progressDialog.show()
        try {
            val url = Constants.API_UPLOAD_USER_IMAGE()
            val listener = Response.Listener<NetworkResponse> { response ->
                if (response != null) {
                    progressDialog.dismiss()
                    Log.d("Upload", "Upload is: ${String(response.data)}")
                    // The comparison is exact, so bodies such as "TRUE" or "true\n" take the
                    // failure branch.
                    if (String(response.data) == "true") {
                        context?.let {
                            Toast.makeText(
                                it, "Uploaded Successful", Toast.LENGTH_LONG
                            ).show()
                        }
                        readyToTakePhoto = true
                        getUserProfile(queue)
                    } else {
                        readyToTakePhoto = true
                        context?.let {
                            Toast.makeText(
                                it, "Some error occurred!", Toast.LENGTH_LONG
                            ).show()
                        }
                    }
                }
            }
            val errorListener = Response.ErrorListener { error ->
                progressDialog.dismiss()
                readyToTakePhoto = true
                Log.d("Upload", "Upload error is: ${error.message}")
            }
            queue.add(ImageUploadRequest(imageData, url, listener, errorListener))
        } catch (e: java.lang.Exception) {
            Log.d("UploadImage", "api Response is: ${e.message}")
        }
    }

    /**
     * - SHOW MEMBER PAGE
     */
    private fun showDialogMember() {
        // With no subscription info, nothing happens. If the subscription expired after it was
        // fetched, the badge and expiry text are hidden instead of opening the dialog.
        val subInfo = currentSubInfo ?: return          // prop null
        if (!Constants.isStillActive(subInfo.expireDate)) {
            profileMemImage.visibility = View.GONE
            binding.createText.visibility = View.INVISIBLE
            return
        }
        val dialog = Dialog(requireActivity())
        dialog.setCancelable(false)
        dialog.setContentView(R.layout.dialog_is_member)
        val start = dialog.findViewById<ImageView>(R.id.purchases_back)
        start.setOnClickListener {
            dialog.dismiss()
        }
        //Support link.
        dialog.findViewById<TextView>(R.id.textView46).setOnClickListener {
            val supportLink = Intent(requireActivity(), SoloWebview3Activity::class.java)
            supportLink.putExtra("pageType", "contact")
            startActivity(supportLink)
        }
        //Date valid.
        val end = dialog.findViewById<TextView>(R.id.date_valid)
        val memType = dialog.findViewById<ImageView>(R.id.imageView19)
        // Same rule as in getSubScribe: a non-empty keyPackId shows the ticket icon.
        if (subInfo.userKeysTrans?.keyPackId?.isNotEmpty() == true) memType.setImageResource(R.drawable.v3_memstat_ticket)
        else memType.setImageResource(R.drawable.v3_memstat_subs)
        end.text = Constants.formatSubscriptionExpiryDate(subInfo.expireDate)
        dialog.window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        dialog.show()
    }

    /**
     * Rejects a blank status or one longer than 30 characters with a warning. For example, 31
     * characters is refused and 30 is sent. The text goes both in the JSON body and as a
     * URL-encoded query parameter.
     */
    private fun setStatus(queue: RequestQueue, name: String) {
        if (name.isEmpty()) {
            showDialogWarn(
                resources.getString(R.string.status_update_fail),
                resources.getString(R.string.status_blank),
                resources.getString(R.string.common_ok)
            )
            return
        } else if (name.length > 30) {
            showDialogWarn(
                resources.getString(R.string.status_update_fail),
                resources.getString(R.string.status_too_long),
                resources.getString(R.string.common_ok)
            )
            return
        }

        val jsonObject = JSONObject()
        jsonObject.put("statusMsg", name)

        try {
            // Uri.encode escapes the text for the query, so "hi there" is sent as "hi%20there".
            val url = Constants.API_SET_STATUS_MESSAGE() + "?statusMsg=" + Uri.encode(name)
            val listener = Response.Listener<JSONObject> { response ->
                Log.d("SetStatus", "api Response is: $response")
                // The OK button of this warning calls getUserProfile, so the header then shows the
                // new status from the server.
                showDialogWarn(
                    resources.getString(R.string.status_message_change_title),
                    resources.getString(R.string.status_message_change_success),
                    resources.getString(R.string.common_ok)
                )
            }
            // A failed request is only logged, and no dialog tells the user.
            val errorListener = Response.ErrorListener { error ->
                Log.d("SetStatus", "api Response is: $error")
            }
            val setStatusRequest = SetStatusRequest(jsonObject, url, listener, errorListener)

            queue.add(setStatusRequest)
        } catch (e: Exception) {
            Log.d("SetStatus", "api Response is: ${e.message}")
        }
    }

    /**
     * Uses the fragment's queue field. The dialog closes before validation, so rejected input is
     * not kept and the user must reopen it to retry.
     */
    private fun showDialogStatus(statusMessage: String?) {
        val dialog = Dialog(requireContext())
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE)
        dialog.setCancelable(false)
        dialog.setContentView(R.layout.dialog_status_update)
        val popupInput = dialog.findViewById<EditText>(R.id.status_input)
        val popupBtn = dialog.findViewById<AppCompatButton>(R.id.popup_btn)
        val popupBtn2 = dialog.findViewById<AppCompatButton>(R.id.popup_btn2)
        popupBtn2.setOnClickListener {
            dialog.dismiss()
        }
        popupBtn.setOnClickListener {
            dialog.dismiss()
            // The text is trimmed first, so "  hi  " becomes "hi", and input of only spaces
            // becomes empty and gets the blank warning.
            val name = popupInput.text.toString().trim()
            setStatus(queue, name)
        }
        // A null or empty current status opens the field empty.
        if (statusMessage.isNullOrEmpty()) {
            popupInput.setText("")
        } else {
            popupInput.setText(statusMessage)
        }
        dialog.window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        dialog.show()
    }

    /**
     * The close icon only dismisses. The main button also re-fetches the profile, including after
     * a validation failure.
     */
    private fun showDialogWarn(title: String, content: String, button: String) {
        val dialog = Dialog(requireContext())
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE)
        dialog.setCancelable(false)
        dialog.setContentView(R.layout.dialog_warn)
        val popupClose = dialog.findViewById<ImageView>(R.id.popup_close)
        popupClose.setOnClickListener {
            dialog.dismiss()
        }
        val popupBtn = dialog.findViewById<AppCompatButton>(R.id.popup_btn)
        popupBtn.text = button
        popupBtn.setOnClickListener {
            dialog.dismiss()
            getUserProfile(queue)
        }
        val popupTitle = dialog.findViewById<TextView>(R.id.popup_title)
        popupTitle.text = title
        val popupContent = dialog.findViewById<TextView>(R.id.popup_content)
        popupContent.text = content
        dialog.window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        dialog.show()
    }
}
