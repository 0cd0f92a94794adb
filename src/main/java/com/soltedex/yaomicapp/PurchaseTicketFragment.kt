/*
 * Shows the ticket packs offered by the server, lets the user spend keys on one, and then confirms
 * the resulting membership. onCreateView creates the shared RequestQueue and starts two GETs at
 * once: the pack list, which fills the RecyclerView, and the current key balance, which fills the
 * coin text. Tapping a pack stores its fields and opens a confirm dialog, and confirming calls
 * buyKey and shows the progress dialog. A successful buy fires an achievement POST and
 * getSubScribe, which caches the subscription, dismisses the progress dialog and may show the
 * membership dialog. Every request sends the app cookie header and goes through the one queue,
 * which onDestroyView stops.
 */
package com.soltedex.yaomicapp

import android.app.Dialog
import android.app.ProgressDialog
import android.content.Intent
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.widget.ImageView
import android.widget.TextView
import android.widget.Toast

import androidx.appcompat.widget.AppCompatButton
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.DividerItemDecoration
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.android.volley.RequestQueue
import com.android.volley.toolbox.JsonObjectRequest
import com.android.volley.toolbox.StringRequest
import com.android.volley.toolbox.Volley
import com.google.firebase.analytics.FirebaseAnalytics
import com.google.firebase.analytics.ktx.analytics
import com.google.firebase.ktx.Firebase
import com.google.gson.Gson
import com.soltedex.yaomicapp.adapter.PurchasesTicketAdapter
import com.soltedex.yaomicapp.databinding.PurchaseTicketFragmentBinding
import com.soltedex.yaomicapp.model.SeasonDetail
import com.soltedex.yaomicapp.model.SubscribeInfo
import com.soltedex.yaomicapp.model.TicketPackList
import com.soltedex.yaomicapp.ui.home.OnBackPressedListener

import org.json.JSONObject

class PurchaseTicketFragment : Fragment(), OnBackPressedListener {

    private var _binding: PurchaseTicketFragmentBinding? = null
    /**
     * Throws if read before onCreateView assigns _binding.
     */
    private val binding get() = _binding!!
    private lateinit var queue: RequestQueue

    private lateinit var purchasesAdapter: PurchasesTicketAdapter
    private lateinit var purchasesList: RecyclerView
    private lateinit var firebaseAnalytics: FirebaseAnalytics
    private lateinit var currentCoinText: TextView
    private lateinit var progressDialog: ProgressDialog
    private var hideAllText: Boolean = false
    private var seasonDetail: SeasonDetail? = null

    private var currentKey: String = ""
    private var currentName: String = ""
    private var currentPrice: String = ""
    /**
     * Keys price of the most recently tapped pack, later reported as the spent value in
     * spendVirtualCurrency after a successful purchase.
     */
    private var currentKeysPrice: Int = 0
    /**
     * Last balance response that parsed as an integer, kept as the raw string shown in
     * currentCoinText.
     */
    private var nowKey = ""
    val gson = Gson()
    /**
     * requireArguments throws when the fragment was built without a Bundle, so instances are
     * expected to come from newInstance. SeasonDetail travels as a JSON string, and a missing key
     * leaves seasonDetail null.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val args = requireArguments()
        hideAllText = args.getBoolean(ARG_HIDE_ALL_TEXT)
        val detailJson = args.getString(ARG_SEASON_DETAIL)
        seasonDetail = if (detailJson != null) gson.fromJson(detailJson, SeasonDetail::class.java) else null

    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        _binding = PurchaseTicketFragmentBinding.inflate(inflater, container, false)

        // A new queue is made each time the view is created, and onDestroyView stops it.
        queue = Volley.newRequestQueue(requireContext())
        firebaseAnalytics = Firebase.analytics
        purchasesList = binding.purchaseList
        currentCoinText = binding.purchasesCoinNum
        progressDialog = ProgressDialog(requireContext())
        progressDialog.setMessage(getString(R.string.comic_loading))
        // Logged once per view creation, and contentType stays null when there is no season or its
        // title has no type.
        YmAnalytics.paywallView(
            seasonId = seasonDetail?.seasonId,
            paywallType = "subscription",
            contentType = seasonDetail?.title?.type?.let(YmAnalytics::contentType)
        )

        binding.currentCoinItem.setOnClickListener {
            YmAnalytics.paywallTopupClick(
                seasonId = seasonDetail?.seasonId,
                paywallType = "subscription",
                contentType = seasonDetail?.title?.type?.let(YmAnalytics::contentType)
            )
            startActivity(Intent(requireContext(), PurchaseActivity::class.java))
        }

        // The two requests run concurrently, so the list and the balance may arrive in either
        // order.
        getKeyPack(queue)
        getCurrentKey(queue)


        return binding.root
    }

    override fun onDestroyView() {
        // Stops the queue's dispatchers when the view goes away.
        queue.stop()
        super.onDestroyView()
    }

    /**
     * Expects the body to be a bare integer. For example, "120" replaces the shown balance, while
     * "", "abc" or a network error leaves the previous text and only logs.
     */
    private fun getCurrentKey(queue: RequestQueue) {

        val url =
            Constants.API_GET_COIN()
        val stringRequest = object : StringRequest(
            Method.GET, url,
            { response ->

                try {
                    if (response.toIntOrNull() != null) {
                        nowKey = response

                        currentCoinText.text = nowKey
                    }
                } catch (e: Exception) {
                    e.message?.let { Log.e("purchasesLog", it) }
                }


            },
            { error ->
                Log.d("purchasesLog", "Response is: " + error.message)
            }) {

            override fun getHeaders(): MutableMap<String, String> {
                val params: MutableMap<String, String> = HashMap()
                params[Constants.COOKIE_SHOT] = Constants.appCookie
                return params
            }
        }
        queue.add(stringRequest)
    }

    /**
     * Parses the body into TicketPackList and wires a new adapter into the list. Any exception,
     * such as malformed JSON or requireContext failing on a detached fragment, is logged and
     * leaves the list as it was.
     */
    private fun getKeyPack(queue: RequestQueue) {

        val url =
            Constants.API_GET_TICKET_PACK_LIST()
        val stringRequest = object : StringRequest(
            Method.GET, url,
            { response ->
                try {
                    Log.d("getTicketPack", "Response is: $response")
                    val apiPackList =
                        gson.fromJson(
                            response,
                            TicketPackList::class.java
                        )
                    val purchasesListLayoutManager =
                        LinearLayoutManager(requireContext())
                    purchasesAdapter = PurchasesTicketAdapter(apiPackList, getString(R.string.ticket_text))
                    // Builds the confirm text by replacing the placeholders. For example,
                    // keysPrice 30 and daysAmount 7 turn "[coins]" into "30" and "[day]" into "7".
                    // The pack id is lowercased before it becomes the packId sent to buyKey.
                    purchasesAdapter.onItemClick = { item ->
                        currentKey = item.subPackId.lowercase()
                        currentName = item.packName
                        currentPrice = item.price.toString()
                        currentKeysPrice = item.keysPrice

                        Log.d("getTicketPack", "buy is: $currentKey")

                        showDialogChapterConfirm(
                            getString(R.string.ticket_confirm_header),
                            getString(R.string.ticket_confirm_text).replace("[coins]", item.keysPrice.toString()).replace("[day]", item.daysAmount.toString()),
                            item.subPackId.lowercase()
                        )
                    }

                    purchasesList.layoutManager = purchasesListLayoutManager
                    purchasesList.adapter = purchasesAdapter
                    // Removes a freshly created DividerItemDecoration instance.
                    purchasesList.removeItemDecoration(
                        DividerItemDecoration(
                            requireContext(),
                            DividerItemDecoration.HORIZONTAL
                        )
                    )
                    purchasesAdapter.notifyDataSetChanged()
                } catch (e: Exception) {
                    e.message?.let { Log.d("getTicketPack", it) }
                }

            },
            { error ->
                Log.d("getTicketPack", "Response is: " + error.message)
            }
        ) {

            override fun getHeaders(): MutableMap<String, String> {
                val params: MutableMap<String, String> = HashMap()
                params[Constants.COOKIE_SHOT] = Constants.appCookie
                return params
            }
        }
        queue.add(stringRequest)
    }

    /**
     * Sends the pack id twice, as the packId query parameter and in the JSON body. Success is
     * judged only from the response text.
     */
    private fun buyKey(queue: RequestQueue, name: String) {

        val jsonObject = JSONObject()
        jsonObject.put("packId", name)
        try {
            val url = Constants.API_BUY_TICKET_PACK_LIST() + "?packId=$name"
            val stringRequest = object :
                StringRequest(
                    Method.POST, url,
                    { response ->

                        if (response.trim().isNotEmpty() && !response.trim().contains("Invalid", true) && !response.trim().contains("less", true)) {
                            YmAnalytics.spendVirtualCurrency(
                                value = currentKeysPrice,
                                itemId = "ticket:$name",
                                unlockType = "ticket"
                            )
                            Toast.makeText(requireContext(), resources.getString(R.string.purchase_success), Toast.LENGTH_SHORT).show()
                            // Both follow-up requests are queued together, and only getSubScribe
                            // feeds the UI.
                            setPurchaseAchievement(queue)
                            getSubScribe(queue)

                        } else {
                            Toast.makeText(
                                requireContext(),
                                R.string.comic_error_cannot_read,
                                Toast.LENGTH_SHORT
                            ).show()
                        }

                    },
                    { error ->
                        Log.d("packId", "BuyTicket failed: ${error.message}")

                        // Counts as a connection problem only when no HTTP response arrived and
                        // the device also reports no network. A server reply with an error status
                        // gets the generic message.
                        val isConnectionError = error.networkResponse == null && !Constants.isNetworkAvailable(requireContext())
                        val errorRes =
                            if (isConnectionError) R.string.error_no_internet_body
                            else R.string.comic_error_cannot_read

                        Toast.makeText(
                            requireContext(),
                            errorRes,
                            Toast.LENGTH_SHORT
                        ).show()



                    }) {

                override fun getBodyContentType(): String {
                    return "application/json; charset=UTF-8"
                }

                // Kotlin's toByteArray encodes as UTF-8, which matches the declared content type.
                override fun getBody(): ByteArray {
                    return jsonObject.toString().toByteArray()
                }

                override fun getHeaders(): MutableMap<String, String> {
                    val params: MutableMap<String, String> = HashMap()
                    params[Constants.COOKIE_SHOT] = Constants.appCookie
                    return params
                }
            }
            queue.add(stringRequest)
        } catch (e: java.lang.Exception) {
            Log.d("SetStatus", "api Response is: " + e.message)
        }

    }

    /**
     * Fetches the subscription after a purchase, publishes it through Constants.currentSubInfo and
     * persists it with SubscriptionCache before any UI work. The progress dialog shown by the
     * confirm button is dismissed here, on a parsed response. The membership dialog appears only
     * while the expiry date is still active.
     */
    private fun getSubScribe(queue: RequestQueue) {

        val url =
            Constants.API_GET_SUB_INFO()


        val stringRequest = object : StringRequest(
            Method.GET, url,
            { response ->
                Log.d("subscribe", "Response is: $response")
                try {
                    val currentSubInfo =
                        gson.fromJson(response, SubscribeInfo::class.java)
                    Constants.currentSubInfo = currentSubInfo
                    SubscriptionCache.save(requireContext(), currentSubInfo)
                    progressDialog.dismiss()
                    if (Constants.isStillActive(currentSubInfo.expireDate)) {
                        showDialogMember(currentSubInfo)
                    } else {
                        Log.d("subscribe", "ticket membership confirmation skipped: expired")
                    }
                } catch (e: Exception) {
                    e.message?.let { Log.e("subscriber", it) }
                }
            },
            { error ->
                Log.d("subscribe", "error: " + error.message)
            })
        {

            override fun getHeaders(): MutableMap<String, String> {
                val params: MutableMap<String, String> = HashMap()
                params[Constants.COOKIE_SHOT] = Constants.appCookie
                return params
            }
        }

        queue.add(stringRequest)
    }

    /**
     * Posts an empty JSON object, and the response and errors are only logged, so a failure does
     * not affect the purchase flow.
     */
    private fun setPurchaseAchievement(queue: RequestQueue) {
        val jsonObject = JSONObject()
        try {

                val url = Constants.API_SET_PURCHASE_ACHIEVEMENT()
                val myReq: JsonObjectRequest = object : JsonObjectRequest(
                    Method.POST, url, jsonObject,
                    { response ->
                        Log.d("setPurchaseAchievement", "api Response is: $response")
                    },
                    { error -> Log.d("setPurchaseAchievement", "api Response is: $error") }) {

                    override fun getHeaders(): MutableMap<String, String> {
                        val params: MutableMap<String, String> = HashMap()
                        params[Constants.COOKIE_SHOT] = Constants.appCookie
                        return params
                    }
                }

                queue.add(myReq)

        } catch (e: java.lang.Exception) {
            Log.d("setPurchaseAchievement", "api Response is: " + e.message)
        }
    }


    /**
     * The dialog is not cancelable, so only its buttons close it. popup_btn2 buys and popup_close
     * and popup_btn just dismiss. lKey is the lowercased pack id passed straight to buyKey.
     */
    private fun showDialogChapterConfirm(title: String, content: String, lKey: String) {
        val confirmDialog = Dialog(requireActivity())
        confirmDialog.requestWindowFeature(Window.FEATURE_NO_TITLE)
        confirmDialog.setCancelable(false)
        confirmDialog.setContentView(R.layout.dialog_confirm2)

        confirmDialog.findViewById<ImageView>(R.id.popup_close).setOnClickListener {
            confirmDialog.dismiss()
        }
        confirmDialog.findViewById<AppCompatButton>(R.id.popup_btn2).setOnClickListener {
            buyKey(queue, lKey)
            confirmDialog.dismiss()

            // Shown after the request is queued and left open until getSubScribe dismisses it.
            progressDialog.show()
        }

        confirmDialog.findViewById<AppCompatButton>(R.id.popup_btn).setOnClickListener {
            confirmDialog.dismiss()
        }

        val nameText=confirmDialog.findViewById<TextView>(R.id.popup_title)
        nameText.text=title
        val messageText=confirmDialog.findViewById<TextView>(R.id.popup_content)

        messageText.text=content
        confirmDialog.window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        confirmDialog.show()
    }

    /**
     * The back icon returns to the season's detail screen when the fragment was opened with a
     * season, or to PurchaseActivity otherwise. Both intents use FLAG_ACTIVITY_CLEAR_TOP, so an
     * existing instance in the task is brought forward with the activities above it cleared.
     */
    private fun showDialogMember(currentSubInfo: SubscribeInfo) {
        val memberShipDialog = Dialog(requireContext())
        memberShipDialog.setCancelable(false)
        memberShipDialog.setContentView(R.layout.dialog_member_by_ticket)

        memberShipDialog.findViewById<ImageView>(R.id.purchases_back).setOnClickListener {
            if (seasonDetail != null) {
                val intent = Intent(requireContext(), SeasonDetailActivity::class.java)
                intent.putExtra("seasonId", seasonDetail!!.seasonId)
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
                requireContext().startActivity(intent)
            } else {
                val i = Intent(requireContext(), PurchaseActivity::class.java)
                i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
                requireContext().startActivity(i)
            }
            memberShipDialog.dismiss()
        }
        val dateText = memberShipDialog.findViewById<TextView>(R.id.date_valid)

        // Shows the expiry date in the display form produced by formatSubscriptionExpiryDate.
        dateText.text = Constants.formatSubscriptionExpiryDate(currentSubInfo.expireDate)

        memberShipDialog.window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        memberShipDialog.show()
    }

    /**
     * Back finishes the whole host activity instead of popping this fragment.
     */
    override fun onBackPressed() {
        requireActivity().finish()
    }

    companion object {
        private const val ARG_HIDE_ALL_TEXT = "hide_all_text"
        private const val ARG_SEASON_DETAIL = "season_detail"
        /**
         * The season detail is serialized to JSON only when present, and without it onCreate sees
         * no key and leaves seasonDetail null.
         */
        fun newInstance(hideAllText: Boolean, seasonDetail: SeasonDetail?): PurchaseTicketFragment {
            val gson = Gson()
            return PurchaseTicketFragment().apply {
                arguments = Bundle().apply {
                    putBoolean(ARG_HIDE_ALL_TEXT, hideAllText)
                    if (seasonDetail != null) {
                        putString(ARG_SEASON_DETAIL, gson.toJson(seasonDetail))
                    }
                }
            }
        }
    }
}
