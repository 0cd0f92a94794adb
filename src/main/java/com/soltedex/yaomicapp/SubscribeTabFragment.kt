/*
 * Shows a dialog with two tabs, a ticket page and a subscription page, in a ViewPager backed by
 * SubscribePageAdapter. The subscription passed to the adapter is resolved in order: first the
 * JSON argument written by newInstance, then Constants.currentSubInfo while
 * Constants.currentSubscriptionExpireDateOrNull returns non-null, then SubscriptionCache.read. Any
 * record found is copied back into Constants.currentSubInfo. A tab listener switches tab
 * backgrounds on selection, and the footer links open SoloWebviewActivity with a pageType extra.
 * The system back press finishes the host activity.
 */
package com.soltedex.yaomicapp

import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import android.util.DisplayMetrics
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.DialogFragment
import com.android.volley.RequestQueue
import com.android.volley.toolbox.Volley
import com.google.android.material.tabs.TabLayout
import com.google.gson.Gson
import com.soltedex.yaomicapp.adapter.SubscribePageAdapter
import com.soltedex.yaomicapp.databinding.DialogUnlockChapter2Binding
import com.soltedex.yaomicapp.model.SubscribeInfo
import com.soltedex.yaomicapp.ui.home.OnBackPressedListener
import com.soltedex.yaomicapp.ui.home.handBackPressesToListener

class SubscribeTabFragment : DialogFragment(), OnBackPressedListener {
    val gson = Gson()
    private var currentSubInfo: SubscribeInfo? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val jsonString = arguments?.getString(ARG_CURRENT_SUB_INFO)
        currentSubInfo = jsonString?.let { gson.fromJson(it, SubscribeInfo::class.java) }

        // setStyle takes effect only when called before the dialog is created, which is why it
        // runs in onCreate.
        setStyle(
            STYLE_NORMAL,
            R.style.DialogFragment
        );
    }

    /**
     * Usable only between the assignment in onCreateView and the end of the view's life; earlier
     * access throws.
     */
    private val binding get() = _binding!!
    private var _binding: DialogUnlockChapter2Binding? = null
    private var queue: RequestQueue? = null

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {

        _binding = DialogUnlockChapter2Binding.inflate(inflater, container, false)

        // A new queue for each view; onDestroyView stops it.
        queue = Volley.newRequestQueue(requireContext())

        // Without an argument, use the shared subscription while it has an expiry date, else the cached one
        currentSubInfo = currentSubInfo
            ?: Constants.currentSubscriptionExpireDateOrNull()?.let { Constants.currentSubInfo }
            ?: SubscriptionCache.read(requireContext())
        // Copied back only when non-null, so a failed lookup never clears a value already held in
        // Constants.
        currentSubInfo?.let { Constants.currentSubInfo = it }

        // A colour value of 0 is fully transparent, so only the card is drawn over the content
        // behind.
        binding.parent.setBackgroundColor(0)
        val displayMetrics: DisplayMetrics = resources.displayMetrics
        val screenWidth = displayMetrics.widthPixels
        // On a screen 1440 px wide the card becomes 1296 px wide.
        val desiredWidth = (screenWidth * 0.90).toInt()

        val layoutParams: ViewGroup.LayoutParams = binding.cardLayout.layoutParams
        layoutParams.width = desiredWidth
        binding.cardLayout.layoutParams = layoutParams

        // Array order sets tab order: index 0 is the ticket page and index 1 is the subscription
        // page.
        val purchasesTabList =
            arrayOf(
                resources.getString(R.string.purchase_label_ticket_page),
                resources.getString(R.string.purchase_label_sub)
            )
        // Takes the subscription resolved above, so that resolution has to run before the adapter
        // is built.
        val pageAdapter = SubscribePageAdapter(
            childFragmentManager,
            currentSubInfo,
            purchasesTabList.toList()
        )

        binding.unlockPager.adapter = pageAdapter
        // Builds the tabs from the adapter's pages, so the adapter must be set first.
        binding.tabNavi.setupWithViewPager(binding.unlockPager)

        // Added after setupWithViewPager, so it reacts only to later tab changes, not to the
        // initial selection.
        binding.tabNavi.addOnTabSelectedListener(object : TabLayout.OnTabSelectedListener {
            override fun onTabSelected(tab: TabLayout.Tab?) {
                updateTabColors(tab, true)
            }

            override fun onTabUnselected(tab: TabLayout.Tab?) {
                updateTabColors(tab, false)
            }

            override fun onTabReselected(tab: TabLayout.Tab?) {
            }
        })

        // Because the listener misses the initial selection, the first tab gets its pink
        // background here by hand.
        binding.tabNavi.getTabAt(0)?.view?.background =
            resources.getDrawable(R.drawable.purchase_round_bpink)

        binding.purchasesBack.setOnClickListener {
            dismiss()
        }
        binding.textView46.setOnClickListener {
            val intent = Intent(context, SoloWebviewActivity::class.java)
            // The pageType extra picks the page: "contact", "terms" or "policy" in the three
            // listeners.
            intent.putExtra("pageType", "contact")
            startActivity(intent)
        }

        binding.loginTerm.setOnClickListener {
            val intent = Intent(context, SoloWebviewActivity::class.java)
            intent.putExtra("pageType", "terms")
            startActivity(intent)
        }

        binding.loginPolicy.setOnClickListener {
            val intent = Intent(context, SoloWebviewActivity::class.java)
            intent.putExtra("pageType", "policy")
            startActivity(intent)
        }
        handBackPressesToListener()
        return binding.root
    }

    override fun onDestroyView() {
        // Stops this view's queue before the view is destroyed.
        queue?.stop()
        super.onDestroyView()
    }

    /**
     * Same rule as in SubscribeFragment: pink drawable when selected, white otherwise, and nothing
     * for a null tab.
     */
    fun updateTabColors(tab: TabLayout.Tab?, isSelected: Boolean) {
        tab?.let {
            if (isSelected) {
                it.view.background = resources.getDrawable(R.drawable.purchase_round_bpink)
            } else {
                it.view.setBackgroundColor(Color.WHITE)
            }
        }
    }

    companion object {
        private const val ARG_CURRENT_SUB_INFO = "current_sub_info"

        /**
         * A null subscription leaves the key out of the bundle, so onCreateView falls back to
         * Constants or the cache.
         */
        fun newInstance(currentSubInfo: SubscribeInfo?): SubscribeTabFragment {
            val gson = Gson()
            val fragment = SubscribeTabFragment()
            val args = Bundle()
            currentSubInfo?.let {
                args.putString(ARG_CURRENT_SUB_INFO, gson.toJson(it))
            }
            fragment.arguments = args
            return fragment
        }
    }

    override fun onBackPressed() {
        // Closes the whole activity rather than only this dialog.
        requireActivity().finish()
    }
}
