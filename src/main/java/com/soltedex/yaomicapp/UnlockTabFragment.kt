/*
 * Shows a full-width dialog for unlocking a chapter. newInstance stores the subscription, chapter,
 * season and title as JSON strings in the arguments, and onCreate decodes them. onCreateView then
 * resolves the subscription from the argument, Constants or SubscriptionCache, and builds a tabbed
 * pager whose tab count depends on the region. It also colours the selected tab and opens web
 * pages for the contact, terms and policy links. Each view gets its own Volley queue, which
 * onDestroyView stops, and a back press finishes the host activity.
 */
package com.soltedex.yaomicapp

import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.DialogFragment
import androidx.recyclerview.widget.RecyclerView
import com.android.volley.Request
import com.android.volley.RequestQueue
import com.android.volley.Response
import com.android.volley.toolbox.StringRequest
import com.android.volley.toolbox.Volley
import com.google.android.material.tabs.TabLayout
import com.google.firebase.analytics.FirebaseAnalytics
import com.google.gson.Gson
import com.soltedex.yaomicapp.adapter.PurchasesSubscribeAdapter
import com.soltedex.yaomicapp.adapter.UnlockChapterPageAdapter
import com.soltedex.yaomicapp.databinding.DialogUnlockChapterBinding
import com.soltedex.yaomicapp.model.ChapterHead
import com.soltedex.yaomicapp.model.SeasonDetail
import com.soltedex.yaomicapp.model.SubscribeInfo
import com.soltedex.yaomicapp.model.TitleDetail
import com.soltedex.yaomicapp.ui.home.OnBackPressedListener
import com.soltedex.yaomicapp.ui.home.handBackPressesToListener

class UnlockTabFragment : DialogFragment(), OnBackPressedListener {

    /**
     * Decodes the JSON argument strings that newInstance wrote with its own Gson instance.
     */
    val gson = Gson()
    private var firebaseAnalytics: FirebaseAnalytics? = null
    /**
     * The lateinit fields are assigned in onCreate, so reading them earlier throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var currentTitle: TitleDetail
    private lateinit var seasonDetail: SeasonDetail
    /**
     * Null when newInstance received no subscription; onCreateView may then fill it from Constants
     * or the cache.
     */
    private var currentSubInfo: SubscribeInfo? = null
    private lateinit var chapterHead: ChapterHead
    private var isFromReader = false
    private var purchasesList: RecyclerView? = null
    private var queue: RequestQueue? = null
    private var purchasesAdapter: PurchasesSubscribeAdapter? = null
    private var _binding: DialogUnlockChapterBinding? = null

    /**
     * Throws NullPointerException if read before onCreateView assigns _binding.
     */
    private val binding get() = _binding!!

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // requireArguments throws IllegalStateException when the fragment was not created through
        // newInstance or otherwise given arguments.
        requireArguments().let { bundle ->
            currentSubInfo = bundle.getString(ARG_CURRENT_SUB_INFO)?.let {
                gson.fromJson(it, SubscribeInfo::class.java)
            }
            chapterHead = gson.fromJson(
                bundle.getString(ARG_CHAPTER_HEAD),
                ChapterHead::class.java
            )
            seasonDetail = gson.fromJson(
                bundle.getString(ARG_SEASON_DETAIL),
                SeasonDetail::class.java
            )
            currentTitle = gson.fromJson(
                bundle.getString(ARG_CURRENT_TITLE),
                TitleDetail::class.java
            )
            // Defaults to false when the flag is absent.
            isFromReader = bundle.getBoolean(ARG_IS_FROM_READER, false)
        }
        // The dialog style must be set before the view is created, which is why it is applied here
        // rather than in onCreateView.
        setStyle(STYLE_NORMAL, R.style.DialogFragment)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        _binding = DialogUnlockChapterBinding.inflate(inflater, container, false)
        val root: View = binding.root
        // The queue is tied to this view and stopped in onDestroyView.
        queue = Volley.newRequestQueue(this.requireContext())
        // Fall back to the cached subscription when no active one is known
        currentSubInfo = currentSubInfo ?: ((if (Constants.currentSubscriptionExpireDateOrNull() != null) Constants.currentSubInfo
            else null) ?: SubscriptionCache.read(requireContext()))
        // Publishes the resolved subscription globally; when nothing was found, the existing
        // global value is left untouched.
        currentSubInfo?.let { Constants.currentSubInfo = it }


        binding.parent.setBackgroundColor(Color.TRANSPARENT)
        // The card's width is set to the full screen width in pixels.
        val width = this.resources.displayMetrics.widthPixels // width of device
        binding.cardLayout.layoutParams = binding.cardLayout.layoutParams.apply {
            this.width = width
        }
        val coinLabel: String = this.resources.getString(R.string.purchase_label_coin)
        val ticketLabel: String = this.resources.getString(R.string.purchase_label_ticket_page)
        val subLabel: String = this.resources.getString(R.string.purchase_label_sub)
        var labelList: List<String> = listOf(coinLabel, ticketLabel, subLabel)
        // In any other region, the adapter gets a single coin label and the tab strip is hidden,
        // so only one page is offered.
        if (Constants.region!= Constants.language_th) {
            labelList = listOf(this.resources.getString(R.string.purchase_label_coin))
            binding.tabNavi.visibility = View.GONE
        }
        val unlockPageAdapter =
            UnlockChapterPageAdapter(
                childFragmentManager,
                this.seasonDetail,
                this.currentTitle,
                this.chapterHead,
                this.currentSubInfo,
                labelList,
                isFromReader
            )
        binding.unlockPager.adapter = unlockPageAdapter
        // setupWithViewPager builds its tabs from the pager adapter, so the adapter must be
        // assigned first.
        binding.tabNavi.setupWithViewPager(
            binding.unlockPager
        )

        // Selected tabs get the pink rounded drawable and deselected tabs turn plain white.
        binding.tabNavi.addOnTabSelectedListener(object : TabLayout.OnTabSelectedListener {
            override fun onTabSelected(tab: TabLayout.Tab?) {
                updateTabColors(tab, true)
            }

            override fun onTabUnselected(tab: TabLayout.Tab?) {
                updateTabColors(tab, false)
            }

            override fun onTabReselected(tab: TabLayout.Tab?) {
                // No operation needed for reselection
            }
        })


        // Adding a listener does not fire onTabSelected for the tab that is already selected, so
        // tab 0 is given the selected background directly.
        binding.tabNavi.getTabAt(0)
            ?.view?.setBackground(this.resources.getDrawable(R.drawable.purchase_round_bpink))

        binding.purchasesBack.setOnClickListener {
            this.dismiss()
        }
        // Each link opens SoloWebviewActivity, and the pageType extra picks which page it shows.
        binding.textView46.setOnClickListener {
            val intent = Intent(this.context, SoloWebviewActivity::class.java).apply {
                putExtra("pageType", "contact")
            }
            startActivity(intent)
        }
        binding.loginTerm.setOnClickListener {
            val intent = Intent(this.context, SoloWebviewActivity::class.java).apply {
                putExtra("pageType", "terms")
            }
            startActivity(intent)
        }
        binding.loginPolicy.setOnClickListener {
            val intent = Intent(this.context, SoloWebviewActivity::class.java).apply {
                putExtra("pageType", "policy")
            }
            startActivity(intent)
        }
        handBackPressesToListener()
        return root
    }

    override fun onDestroyView() {
        // Stopping the queue keeps pending requests from delivering after the view is gone;
        // nulling it lets the next view create a fresh one.
        queue?.stop()
        queue = null
        super.onDestroyView()
    }

    companion object {
        private const val ARG_CURRENT_SUB_INFO = "current_sub_info"
        private const val ARG_CHAPTER_HEAD = "chapter_head"
        private const val ARG_SEASON_DETAIL = "season_detail"
        private const val ARG_CURRENT_TITLE = "current_title"
        private const val ARG_IS_FROM_READER = "is_from_reader"

        /**
         * Stores every object as a JSON string in the arguments so onCreate can rebuild them with
         * Gson; a null subscription is simply omitted.
         */
        fun newInstance(
            currentSubInfo: SubscribeInfo?,
            chapterHead: ChapterHead,
            seasonDetail: SeasonDetail,
            currentTitle: TitleDetail,
            isFromReader: Boolean
        ) =
            UnlockTabFragment().apply {
                val gson = Gson()
                arguments = Bundle().apply {
                    currentSubInfo?.let { putString(ARG_CURRENT_SUB_INFO, gson.toJson(it)) }
                    putString(ARG_CHAPTER_HEAD, gson.toJson(chapterHead))
                    putString(ARG_SEASON_DETAIL, gson.toJson(seasonDetail))
                    putString(ARG_CURRENT_TITLE, gson.toJson(currentTitle))
                    putBoolean(ARG_IS_FROM_READER, isFromReader)
                }
            }
    }

    /**
     * A null tab is ignored.
     */
    fun updateTabColors(tab: TabLayout.Tab?, isSelected: Boolean) {
        tab?.let {
            if (isSelected) {
                it.view.setBackground(
                    this.resources.getDrawable(R.drawable.purchase_round_bpink)
                )
            } else {
                it.view.setBackgroundColor(Color.WHITE)
            }
        }
    }

    /**
     * Sends a GET to Constants.API_GET_COIN() with the app cookie attached; the success listener
     * does nothing, and failures are only logged under the purchasesLog tag.
     */
    private fun getCurrentKey(
        queue: RequestQueue,
    ) {
        // Request a string response from the provided URL.
        val url = Constants.API_GET_COIN()
        val stringRequest: StringRequest = object : StringRequest(
            Request.Method.GET, url,
            Response.Listener {
            },
            Response.ErrorListener {
                Log.d("purchasesLog", "Response is: ${it.message}")
            }) {
            override fun getHeaders(): MutableMap<String, String> {
                val headers: MutableMap<String, String> =
                    LinkedHashMap()
                // The cookie is sent under the header name held in Constants.COOKIE_SHOT.
                headers[Constants.COOKIE_SHOT] = Constants.appCookie
                return headers
            }
        }
        queue.add(stringRequest)
    }

    /**
     * Finishes the whole host activity instead of only dismissing this dialog.
     */
    override fun onBackPressed() {
        requireActivity().finish()
    }

}
