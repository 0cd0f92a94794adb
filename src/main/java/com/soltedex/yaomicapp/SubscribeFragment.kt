/*
 * Shows a subscription dialog that reads an optional subscription record from its arguments and
 * sizes its card relative to the screen. It offers a back button that dismisses the dialog and a
 * link that opens ContactActivity. newInstance writes the record into the arguments as JSON with
 * Gson, and onCreate reads it back, so the record is only present when the fragment is built
 * through newInstance. Each view gets its own Volley queue, which onDestroyView stops. The system
 * back press finishes the whole hosting activity.
 */
package com.soltedex.yaomicapp

import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import android.util.DisplayMetrics
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.DialogFragment
import androidx.recyclerview.widget.RecyclerView
import com.android.volley.RequestQueue
import com.android.volley.Response
import com.android.volley.toolbox.StringRequest
import com.android.volley.toolbox.Volley
import com.google.android.material.tabs.TabLayout
import com.google.firebase.analytics.FirebaseAnalytics
import com.google.gson.Gson
import com.soltedex.yaomicapp.adapter.PurchasesSubscribeAdapter
import com.soltedex.yaomicapp.databinding.DialogUnlockChapterBinding
import com.soltedex.yaomicapp.model.SubscribeInfo
import com.soltedex.yaomicapp.ui.home.OnBackPressedListener
import com.soltedex.yaomicapp.ui.home.handBackPressesToListener
import java.util.LinkedHashMap

class SubscribeFragment : DialogFragment(), OnBackPressedListener {
    val gson = Gson()
    /**
     * Stays null when the arguments carry no record, for example when newInstance was given null.
     */
    private var currentSubInfo: SubscribeInfo? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val jsonString = arguments?.getString(ARG_CURRENT_SUB_INFO)
        // A missing key gives a null jsonString, so Gson is skipped rather than handed null.
        currentSubInfo = jsonString?.let { gson.fromJson(it, SubscribeInfo::class.java) }

        val displayMetrics: DisplayMetrics = resources.displayMetrics
        val screenWidth = displayMetrics.widthPixels
        val desiredWidth = (screenWidth * 0.95).toInt() // 95% of screen width
        dialog?.let { dialog ->
            dialog.window?.setLayout(desiredWidth, ViewGroup.LayoutParams.WRAP_CONTENT)
        }
        dialog?.window?.setBackgroundDrawableResource(R.drawable.round_tranarent)
    }

    /**
     * Valid only after onCreateView has assigned _binding; reading it earlier throws a
     * NullPointerException.
     */
    private val binding get() = _binding!!
    private var _binding: DialogUnlockChapterBinding? = null
    private var queue: RequestQueue? = null

    private lateinit var firebaseAnalytics: FirebaseAnalytics
    private lateinit var purchasesAdapter: PurchasesSubscribeAdapter
    private lateinit var purchasesList: RecyclerView

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {

        _binding = DialogUnlockChapterBinding.inflate(inflater, container, false)

        // Each view creation gets a fresh queue, and onDestroyView stops it so queued requests do
        // not outlive the view.
        queue = Volley.newRequestQueue(requireContext())

        val displayMetrics: DisplayMetrics = resources.displayMetrics
        val screenWidth = displayMetrics.widthPixels
        // For a screen 1080 px wide this gives a card 972 px wide.
        val desiredWidth = (screenWidth * 0.90).toInt()

        val layoutParams: ViewGroup.LayoutParams = binding.cardLayout.layoutParams
        layoutParams.width = desiredWidth
        // Assigning the params object back triggers a new layout; changing its width field alone
        // would not.
        binding.cardLayout.layoutParams = layoutParams

        binding.purchasesBack.setOnClickListener {
            // dismiss closes only this dialog, whereas onBackPressed finishes the whole activity.
            dismiss()
        }
        binding.textView46.setOnClickListener {
            val intent = Intent(context, ContactActivity::class.java)
            startActivity(intent)
        }


        handBackPressesToListener()
        return binding.root
    }

    override fun onDestroyView() {
        // The queue is stopped before super tears the view down.
        queue?.stop()
        super.onDestroyView()
    }

    /**
     * A selected tab gets the rounded pink drawable and an unselected one plain white; a null tab
     * is ignored.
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

    private fun getCurrentKey(queue: RequestQueue) {
        val url = Constants.API_GET_COIN()

        val stringRequest = object : StringRequest(
            Method.GET, url,
            Response.Listener<String> {

            },
            Response.ErrorListener { error ->
                Log.d("purchasesLog", "Response is: ${error.message}")
            }

        ) {
            override fun getHeaders(): Map<String, String> {
                val headers: MutableMap<String, String> = LinkedHashMap()
                headers[Constants.COOKIE_SHOT] = Constants.appCookie
                return headers
            }

        }
        queue.add(stringRequest)
    }

    companion object {
        /**
         * This key is shared by newInstance, which writes it, and onCreate, which reads it.
         */
        private const val ARG_CURRENT_SUB_INFO = "current_sub_info"

        /**
         * The arguments bundle is always attached, even when empty, so onCreate sees non-null
         * arguments with no key when currentSubInfo is null.
         */
        fun newInstance(currentSubInfo: SubscribeInfo?): SubscribeFragment {
            val gson = Gson()
            val fragment = SubscribeFragment()
            val args = Bundle()
            currentSubInfo?.let {
                args.putString(ARG_CURRENT_SUB_INFO, gson.toJson(it))
            }
            fragment.arguments = args
            return fragment
        }
    }

    override fun onBackPressed() {
        // Finishes the host activity instead of just dismissing the dialog.
        requireActivity().finish()
    }
}
