/*
 * Shows a paywall for one chapter of a season, offering to unlock either that chapter or every
 * priced, unowned chapter, with the user's coin balance and any cashback badges. Models arrive as
 * Gson JSON in the arguments, are decoded in onCreate, and onCreateView binds the UI and starts
 * two async loads: the coin balance and the season's bonus data. Those callbacks fill
 * knownBalance, chapterCashback and seasonCashback. The click handlers, confirm dialogs and
 * purchase responses then read those fields. A purchase goes from a balance pre-check to a confirm
 * dialog, then a POST whose body is the remaining balance, then a success dialog that closes the
 * parent UnlockTabFragment.
 */
package com.soltedex.yaomicapp

import android.annotation.SuppressLint
import android.app.Dialog
import android.content.Intent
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
import com.android.volley.Request
import com.android.volley.RequestQueue
import com.android.volley.Response
import com.android.volley.toolbox.StringRequest
import com.android.volley.toolbox.Volley
import com.google.firebase.analytics.FirebaseAnalytics
import com.google.firebase.analytics.ktx.analytics
import com.google.firebase.ktx.Firebase
import com.google.gson.Gson
import com.soltedex.yaomicapp.data.ChapterBonusLoadState
import com.soltedex.yaomicapp.data.ChapterBonusPolicy
import com.soltedex.yaomicapp.data.ChapterBonusRepository
import com.soltedex.yaomicapp.databinding.PurchaseUplockFragmentBinding
import com.soltedex.yaomicapp.model.ChapterBonusCoinItem
import com.soltedex.yaomicapp.model.ChapterBonusPromotion
import com.soltedex.yaomicapp.model.ChapterHead
import com.soltedex.yaomicapp.model.SeasonBonusQuote
import com.soltedex.yaomicapp.model.SeasonDetail
import com.soltedex.yaomicapp.model.TitleDetail
import com.soltedex.yaomicapp.ui.home.OnBackPressedListener
import com.squareup.picasso.Picasso
import java.time.Instant
import org.json.JSONObject

/**
 * Implements OnBackPressedListener only to swallow back presses (see onBackPressed); all other
 * behaviour is driven by views and Volley callbacks.
 */
class PurchaseUnlockFragment : Fragment(), OnBackPressedListener {
    /**
     * Backing field for the view binding; set in onCreateView. The non-null getter below throws if
     * it is read before that.
     */
    private var _binding: PurchaseUplockFragmentBinding? = null
    /**
     * Filled from the arguments in onCreate; defaults to false.
     */
    private var isFromReader = false;

    private lateinit var seasonDetail: SeasonDetail
    private lateinit var currentTitle: TitleDetail
    private lateinit var chapterHead: ChapterHead
    private lateinit var queue: RequestQueue
    private lateinit var currentCoinText: TextView
    private lateinit var chapterBonusRepository: ChapterBonusRepository
    private lateinit var firebaseAnalytics: FirebaseAnalytics
    /**
     * Raw text of the last balance response. It is only assigned when that text parses as an
     * integer, so it always mirrors knownBalance.
     */
    private var nowKey=""
    /**
     * Last bonus items and promotion from the repository; reset to empty/null when the repository
     * reports Unavailable.
     */
    private var chapterBonusItems: List<ChapterBonusCoinItem> = emptyList()
    private var chapterBonusPromotion: ChapterBonusPromotion? = null
    /**
     * Season quote from loadSeasonBonusQuote; null until it answers or when it answers with
     * nothing.
     */
    private var seasonBonusQuote: SeasonBonusQuote? = null
    /**
     * Bonus keys for the current chapter if eligible, else 0. This value drives the single-row
     * badge, the confirm text, the toast choice and whether cashback is computed after purchase.
     */
    private var chapterCashback = 0
    /**
     * Sum of eligible bonuses across the season, later replaced by the server quote. It plays the
     * same roles for the buy-all row.
     */
    private var seasonCashback = 0
    /**
     * Null until getCurrentKey parses a balance. While null, hasKnownFunds lets every purchase
     * through and no cashback is calculated after a purchase.
     */
    private var knownBalance: Int? = null

    /**
     * Non-null view of _binding; accessing it without an inflated view throws a
     * NullPointerException.
     */
    private val binding get() = _binding!!

    companion object {
        private const val ARG_SEASON_DETAIL = "season_detail"
        private const val ARG_CURRENT_TITLE = "current_title"
        private const val ARG_CHAPTER_HEAD = "chapter_head"
        private const val ARG_IS_FROM_READER = "is_from_reader"

        /**
         * Builds the fragment with each model as a Gson JSON string. onCreate must read them back
         * with the same keys and classes.
         */
        fun newInstance(
            seasonDetail: SeasonDetail,
            currentTitle: TitleDetail,
            chapterHead: ChapterHead,
            isFromReader: Boolean
        ): PurchaseUnlockFragment {
            return PurchaseUnlockFragment().apply {
                arguments = Bundle().apply {
                    // gson here resolves to the new fragment's own gson property, because the
                    // outer apply makes the fragment the receiver.
                    putString(ARG_SEASON_DETAIL, gson.toJson(seasonDetail))
                    putString(ARG_CURRENT_TITLE, gson.toJson(currentTitle))
                    putString(ARG_CHAPTER_HEAD, gson.toJson(chapterHead))
                    putBoolean(ARG_IS_FROM_READER, isFromReader)
                }
            }
        }
    }

    /**
     * One Gson instance per fragment, used both for the arguments and by ChapterBonusRepository.
     */
    val gson = Gson()
    /**
     * Decodes the three models and the reader flag. requireArguments throws if the fragment was
     * not created through newInstance.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        requireArguments().let { args ->
            seasonDetail = gson.fromJson(args.getString(ARG_SEASON_DETAIL), SeasonDetail::class.java)
            currentTitle = gson.fromJson(args.getString(ARG_CURRENT_TITLE), TitleDetail::class.java)
            chapterHead = gson.fromJson(args.getString(ARG_CHAPTER_HEAD), ChapterHead::class.java)
            isFromReader = args.getBoolean(ARG_IS_FROM_READER)

        }
    }

    /**
     * Binds static texts and prices synchronously, then starts the balance and bonus requests.
     * Their callbacks later update the coin text and cashback badges.
     */
    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        _binding = PurchaseUplockFragmentBinding.inflate(inflater, container, false)
        val root = binding.root

        // Volley + Firebase 初始化
        queue = Volley.newRequestQueue(requireContext())
        chapterBonusRepository = ChapterBonusRepository(queue, gson)
        firebaseAnalytics = Firebase.analytics
        currentCoinText = binding.purchasesCoinNum

        // 1. 取得未購買的 chapters
        val NotBuyChapters = seasonDetail.chapterHead.filter { it -> it.keyPrice > 0 && !it.isOwner }

        NotBuyChapters.forEach { Log.d("PurchaseUnlockFragment", gson.toJson(it)) }
        // Logged on every onCreateView, so recreating the view logs the paywall again.
        YmAnalytics.paywallView(
            seasonId = chapterHead.seasonId,
            chapterId = chapterHead.chapterId,
            paywallType = "chapter",
            contentType = YmAnalytics.contentType(currentTitle.type)
        )

        // 5. 取全部價
        val fullPrice = NotBuyChapters.sumOf { ch -> ch.keyPrice }

        // 6. 綁定 UI
        binding.chapNum.text = "CH. ${chapterHead.chapterId.toString().padStart(3, '0')}"

        binding.chapName.text = seasonDetail.seasonName
        binding.chapSubName.text = chapterHead.chapterName

        // Opens the top-up screen. In this fragment the balance is only fetched from onCreateView.
        binding.currentCoinItem.setOnClickListener {
            YmAnalytics.paywallTopupClick(
                seasonId = chapterHead.seasonId,
                chapterId = chapterHead.chapterId,
                paywallType = "chapter",
                contentType = YmAnalytics.contentType(currentTitle.type)
            )
            val it = Intent(requireContext(), PurchaseActivity::class.java)
            startActivity(it)
        }
        //取得coverImage
        Picasso.get()
            .load(Constants.getSeasonImageUrl(Constants.API_GET_CHAPTER_IMAGE(), chapterHead.seasonId, chapterHead.chapterId))
            .into(binding.chapterImage)
        // Clips the cover to its background outline so rounded corners apply to the loaded image.
        binding.chapterImage.clipToOutline = true

        binding.price1.text = "${chapterHead.keyPrice}"
        binding.priceAll.text = "$fullPrice"//price內容 點數

        // Both badges start hidden; loadChapterBonus or loadSeasonBonusQuote shows them only for
        // positive amounts.
        binding.cashback1.visibility = View.GONE
        binding.cashbackAll.visibility = View.GONE

        binding.itemName1.text = getString(R.string.unlock_chapter_text, chapterHead.chapterId)
        binding.itemName1Sub.text = getString(R.string.unlock_one_text, chapterHead.chapterId)
        binding.itemNameAllSub.text = getString(R.string.unlock_all_chapter_text, NotBuyChapters.size)

        // Fills the literal "[coins price]" placeholder of the string resource with the
        // single-chapter price.
        binding.textView48.text = getString(R.string.unlock_text).replace("[coins price]", chapterHead.keyPrice.toString())

        // Checks the single chapter price against the known balance, then confirms. The cashback
        // line is added only when chapterCashback is positive at click time.
        binding.buy1Row.setOnClickListener {
            if (!hasKnownFunds(fullPrice = chapterHead.keyPrice)) return@setOnClickListener
            showDialogChapterConfirm(
                getString(R.string.unlock_confirm_header),
                appendCashbackLine(getString(R.string.unlock_confirm_text, chapterHead.keyPrice, chapterHead.chapterId), chapterCashback)
            )
        }

        // Uses fullPrice and the chapter count captured when the view was created, not values
        // recomputed at click time.
        binding.buyAllRow.setOnClickListener {
            if (!hasKnownFunds(fullPrice = fullPrice)) return@setOnClickListener
            showDialogSeasonConfirm(
                getString(R.string.unlock_confirm_all_header),
                appendCashbackLine(getString(R.string.unlock_confirm_all_text, fullPrice, NotBuyChapters.size), seasonCashback)
            )
        }

        // 取得 Key & Bonus
        getCurrentKey(queue)
        loadChapterBonus()

        return root
    }

    /**
     * Stops the queue created in onCreateView so its dispatchers stop processing this fragment's
     * requests.
     */
    override fun onDestroyView() {
        queue.stop()
        super.onDestroyView()
    }

    /**
     * Fetches the balance with the cookie header. A body of a bare integer such as "120" sets the
     * coin text, knownBalance and the shared balance in Constants to 120. Any other body leaves
     * everything unchanged. Failures are only logged.
     */
    private fun getCurrentKey(queue: RequestQueue) {
        val url =Constants.API_GET_COIN()

        val postRequest = object : StringRequest(
            Request.Method.GET, url,
            { response ->
                try {

                    val newBalance = response.toIntOrNull()
                    if (newBalance != null) {
                        nowKey = response
                        currentCoinText.text = nowKey
                        knownBalance = newBalance
                        Constants.setCurrentCoinBalance(knownBalance)
                    }

                } catch (e: Exception) {
                    e.message?.let { Log.e("purchasesLog", it) }
                }
            },
            { error ->
                Log.d("purchasesLog", "Response is: ${error.message}")
            }
        ) {
            // The only header sent is the app cookie under Constants.COOKIE_SHOT.
            override fun getHeaders(): MutableMap<String, String> {
                val headers = mutableMapOf<String, String>()
                headers[Constants.COOKIE_SHOT] = Constants.appCookie
                return headers
            }
        }

        queue.add(postRequest)   // ★ 最後再把請求放進去
    }



    // 購買章節
    private fun buyChapter(queue: RequestQueue) {
        // Sends seasonId and chapId both as a JSON body and as query parameters. A trimmed
        // non-negative integer reply is read as the remaining balance. Any other reply is an error
        // code, and "-4" selects the not-enough-coins message.
        val jsonObj = JSONObject()
        jsonObj.put("seasonId", chapterHead.seasonId)
        jsonObj.put("chapId", chapterHead.chapterId)
        try {

            val endPoint = Constants.API_BUY_CHAPTER() + "?seasonId=${chapterHead.seasonId}&" +
                    "chapId=${chapterHead.chapterId}"
            val postRequest = object : StringRequest(
                Method.POST, endPoint,
                Response.Listener { response ->
                    val remainingBalance = response.trim().toIntOrNull()
                    if (remainingBalance != null && remainingBalance >= 0) {
                        // Balance from the last successful GET, taken before the new one is
                        // stored; cashback is derived from the before/after pair.
                        val previousBalance = knownBalance
                        Constants.setCurrentCoinBalance(remainingBalance)
                        currentCoinText.text = remainingBalance.toString()

                        // Cashback is only calculated when this chapter had an eligible bonus and
                        // a prior balance is known; otherwise the success dialog shows no cashback
                        // line.
                        val cashbackBonus = if (chapterCashback > 0 && previousBalance != null) {
                            ChapterBonusPolicy.calculateCashback(previousBalance, chapterHead.keyPrice, remainingBalance)
                        } else {
                            0
                        }
                        showUnlockSuccessDialog(chapterHead.chapterId, remainingBalance, cashbackBonus)
                        // Drops the cached bonus data for this season, since the user's ownership
                        // just changed.
                        chapterBonusRepository.invalidate(chapterHead.seasonId)
                        YmAnalytics.spendVirtualCurrency(
                            value = chapterHead.keyPrice,
                            itemId = "${chapterHead.seasonId}:${chapterHead.chapterId}",
                            unlockType = "chapter",
                            unlockSource = "paywall_popup",
                            contentId = chapterHead.seasonId,
                            chapterId = chapterHead.chapterId,
                            contentType = YmAnalytics.contentType(currentTitle.type),
                        )
                    } else {
                        // With an active cashback, "-4" shows the full-price-required message
                        // instead of plain insufficient coins. Other negative or non-numeric
                        // replies show the generic error.
                        val message = when (response.trim()) {
                            "-4" -> if (chapterCashback > 0) {
                                R.string.cashback_full_price_required
                            } else {
                                R.string.reader_insufficient_coins
                            }
                            else -> R.string.comic_error_cannot_read
                        }
                        Toast.makeText(requireContext(), getString(message), Toast.LENGTH_SHORT).show()
                    }
                },
                Response.ErrorListener { error ->
                    Log.d("packId", "BuyChapter failed: ${error.message}")
                    // A server reply (networkResponse present) or a live connection means a
                    // generic error; only no reply and no connection shows the no-internet text.
                    val message = if (error.networkResponse != null || Constants.isNetworkAvailable(requireContext())) {
                        R.string.comic_error_cannot_read
                    } else {
                        R.string.error_no_internet_body
                    }
                    // This overload takes the string resource id directly.
                    Toast.makeText(requireContext(), message, Toast.LENGTH_SHORT).show()
                }
            ) {

                // Matches getBody, which sends the JSON object as UTF-8 bytes.
                override fun getBodyContentType(): String {
                    return  "application/json; charset=UTF-8"
                }

                override fun getBody(): ByteArray {
                    return jsonObj.toString().toByteArray(Charsets.UTF_8)
                }
                override fun getHeaders(): MutableMap<String, String> {
                    val headers = mutableMapOf<String, String>()
                    headers[Constants.COOKIE_SHOT] = Constants.appCookie
                    return headers
                }


            }
            queue.add(postRequest)

        } catch (e: Exception) {
            Log.d("SetStatus", "api Response is: " + e.message)
        }
    }
    /**
     * Same flow as buyChapter for the whole season: the body and query carry only seasonId, and
     * the reply is again the remaining balance or an error code.
     */
    private fun buySeason(queue: RequestQueue) {
        val jsonObj = JSONObject()
        jsonObj.put("seasonId", chapterHead.seasonId)
        try {

            val endPoint = Constants.API_BUY_SEASON() + "?seasonId=${chapterHead.seasonId}"
            val postRequest = object : StringRequest(
                Method.POST, endPoint,
                Response.Listener { response ->
                    val remainingBalance = response.trim().toIntOrNull()
                    if (remainingBalance != null && remainingBalance >= 0) {
                        // Recomputes the unowned total with the same filter as onCreateView.
                        // seasonDetail is not reloaded here, so it equals fullPrice.
                        val unownedTotal = seasonDetail.chapterHead.filter { it.keyPrice > 0 && !it.isOwner }.sumOf { it.keyPrice }
                        val previousBalance = knownBalance
                        Constants.setCurrentCoinBalance(remainingBalance)
                        currentCoinText.text = remainingBalance.toString()

                        // Cashback for the season uses seasonCashback, which may already be the
                        // server quote total rather than the local sum.
                        val cashbackBonus = if (seasonCashback > 0 && previousBalance != null) {
                            ChapterBonusPolicy.calculateCashback(previousBalance, unownedTotal, remainingBalance)
                        } else {
                            0
                        }
                        // The success dialog receives the current chapterId even for a season
                        // purchase.
                        showUnlockSuccessDialog(chapterHead.chapterId, remainingBalance, cashbackBonus)
                        chapterBonusRepository.invalidate(chapterHead.seasonId)
                        YmAnalytics.spendVirtualCurrency(
                            value = unownedTotal,
                            itemId = "${chapterHead.seasonId}:season",
                            unlockType = "season",
                            unlockSource = "paywall_popup",
                            contentId = chapterHead.seasonId,
                            contentType = YmAnalytics.contentType(currentTitle.type),
                        )
                    } else {
                        val message = when (response.trim()) {
                            "-4" -> if (seasonCashback > 0) {
                                R.string.cashback_full_price_required
                            } else {
                                R.string.reader_insufficient_coins
                            }
                            else -> R.string.comic_error_cannot_read
                        }
                        Toast.makeText(requireContext(), getString(message), Toast.LENGTH_SHORT).show()
                    }
                },
                Response.ErrorListener { error ->
                    Log.d("packId", "BuySeason failed: ${error.message}")
                    val message = if (error.networkResponse != null || Constants.isNetworkAvailable(requireContext())) {
                        R.string.comic_error_cannot_read
                    } else {
                        R.string.error_no_internet_body
                    }
                    Toast.makeText(requireContext(), message, Toast.LENGTH_SHORT).show()
                }
            ) {

                override fun getBodyContentType(): String {
                    return  "application/json; charset=UTF-8"
                }

                override fun getBody(): ByteArray {
                    return jsonObj.toString().toByteArray(Charsets.UTF_8)
                }
                override fun getHeaders(): MutableMap<String, String> {
                    val headers = mutableMapOf<String, String>()
                    headers[Constants.COOKIE_SHOT] = Constants.appCookie
                    return headers
                }


            }
            queue.add(postRequest)

        } catch (e: Exception) {
            Log.d("SetStatus", "api Response is: " + e.message)
        }
    }

    /**
     * A type of 0 opens FictionReaderActivity; any other value opens ComicReaderActivity. Both get
     * the seasonId and chapId extras.
     */
    fun toChapter(type:Int){
        if(type==0){
            val it = Intent(requireContext(), FictionReaderActivity::class.java)
            it.putExtra("seasonId", chapterHead.seasonId)
            it.putExtra("chapId", chapterHead.chapterId)
            requireContext().startActivity(it)
        }else{
            val it = Intent(requireContext(), ComicReaderActivity::class.java)
            it.putExtra("seasonId", chapterHead.seasonId)
            it.putExtra("chapId", chapterHead.chapterId)
            requireContext().startActivity(it)
        }
    }
    // ④ 單章購買確認 dialog
    @SuppressLint("MissingInflatedId")
    private fun showDialogChapterConfirm(title: String, content: String) {
        // Non-cancelable confirm dialog with the close icon hidden. popup_btn2 starts buyChapter
        // and popup_btn only dismisses. The dialog closes right after the request is queued, and
        // the result appears later as a toast or success dialog.
        val mDialog = Dialog(requireActivity())
        mDialog.requestWindowFeature(Window.FEATURE_NO_TITLE)
        mDialog.setCancelable(false)
        mDialog.setContentView(R.layout.dialog_confirm2)
        val close = mDialog.findViewById<ImageView>(R.id.popup_close)
        close.visibility = View.GONE

        val confirm2 = mDialog.findViewById<AppCompatButton>(R.id.popup_btn2)
        confirm2.setOnClickListener {
            buyChapter(queue)
            mDialog.dismiss()
        }
        val confirm = mDialog.findViewById<AppCompatButton>(R.id.popup_btn)
        confirm.setOnClickListener {
            mDialog.dismiss()
        }
        val mtitle = mDialog.findViewById<TextView>(R.id.popup_title)
        mtitle.text = title
        val mcontent = mDialog.findViewById<TextView>(R.id.popup_content)
        mcontent.text = content

        // Transparent window background so only the layout's own shape is visible.
        mDialog.window?.setBackgroundDrawable(ColorDrawable(0))
        mDialog.show()
    }

    /**
     * On Available, chapterCashback is the current chapter item's bonus if
     * ChapterBonusPolicy.eligible accepts it, else 0. seasonCashback sums eligible bonuses of
     * items whose chapterId exists in this season, so items without a chapterId or from other
     * seasons are dropped. Null bonusKey counts as 0. Example: ch3 bonus 5 eligible and ch4 bonus
     * 5 ineligible give 5.
     */
    private fun loadChapterBonus() {
        chapterBonusRepository.load(chapterHead.seasonId) { state ->
            when (state) {
                is ChapterBonusLoadState.Available -> {
                    chapterBonusPromotion = state.promotion
                    chapterBonusItems = state.items
                    // True only when an expiry date exists and Constants.isStillActive accepts it;
                    // a missing date means not subscribed.
                    val isSubscribed = Constants.currentSubscriptionExpireDateOrNull()
                        ?.let { Constants.isStillActive(it) } == true
                    // One timestamp is shared by every eligibility check in this pass, so all
                    // items are judged at the same instant.
                    val now = Instant.now()

                    val currentItem = state.items.firstOrNull { it.chapterId == chapterHead.chapterId }
                    chapterCashback = currentItem
                        ?.takeIf {
                            ChapterBonusPolicy.eligible(
                                state.promotion,
                                it,
                                chapterHead.isOwner,
                                isSubscribed,
                                now
                            )
                        }
                        ?.bonusKey
                        ?: 0

                    seasonCashback = state.items
                        .mapNotNull { item ->
                            item.chapterId?.let { chapterId ->
                                seasonDetail.chapterHead.firstOrNull { it.chapterId == chapterId }?.let { chapter ->
                                    item.takeIf {
                                        ChapterBonusPolicy.eligible(
                                            state.promotion,
                                            it,
                                            chapter.isOwner,
                                            isSubscribed,
                                            now
                                        )
                                    }
                                }
                            }
                        }
                        .sumOf { it.bonusKey ?: 0 }

                    binding.cashback1.text = getString(R.string.chapter_cashback_badge, chapterCashback)
                    binding.cashback1.visibility = if (chapterCashback > 0) View.VISIBLE else View.GONE
                    binding.cashbackAll.text = getString(R.string.chapter_cashback_badge, seasonCashback)
                    binding.cashbackAll.visibility = if (seasonCashback > 0) View.VISIBLE else View.GONE
                    // The server quote is only requested when the local sum is positive; its
                    // answer then replaces seasonCashback.
                    if (seasonCashback > 0) {
                        loadSeasonBonusQuote()
                    }
                }
                // Clears every bonus field and hides both badges, so later confirms and purchases
                // behave as without cashback.
                ChapterBonusLoadState.Unavailable -> {
                    chapterBonusPromotion = null
                    chapterBonusItems = emptyList()
                    chapterCashback = 0
                    seasonCashback = 0
                    binding.cashback1.visibility = View.GONE
                    binding.cashbackAll.visibility = View.GONE
                }
            }
        }
    }

    /**
     * Replaces seasonCashback with the quote's totalBonusKey. A null quote or a negative total
     * becomes 0 and hides the badge; example: -3 becomes 0.
     */
    private fun loadSeasonBonusQuote() {
        chapterBonusRepository.getSeasonBonusQuote(chapterHead.seasonId) { quote ->
            seasonBonusQuote = quote
            seasonCashback = (quote?.totalBonusKey ?: 0).coerceAtLeast(0)
            if (seasonCashback > 0) {
                binding.cashbackAll.text = getString(R.string.chapter_cashback_badge, seasonCashback)
                binding.cashbackAll.visibility = View.VISIBLE
            } else {
                binding.cashbackAll.visibility = View.GONE
            }
        }
    }

    /**
     * Example: cashback 5 appends a newline and the chapter_cashback_confirm text for 5; 0 or less
     * returns base unchanged.
     */
    private fun appendCashbackLine(base: String, cashback: Int): String {
        return if (cashback > 0) {
            base + "\n" + getString(R.string.chapter_cashback_confirm, cashback)
        } else {
            base
        }
    }

    /**
     * An unknown balance passes and leaves the decision to the server. Example: balance 20 and
     * price 25 shows a toast and returns false. The full-price message is chosen when either
     * cashback is positive, whichever row was clicked.
     */
    private fun hasKnownFunds(fullPrice: Int): Boolean {
        val balance = knownBalance ?: return true
        if (balance >= fullPrice) return true

        val message = if (chapterCashback > 0 || seasonCashback > 0) {
            getString(R.string.cashback_full_price_required, fullPrice)
        } else {
            getString(R.string.reader_insufficient_coins)
        }
        Toast.makeText(requireContext(), message, Toast.LENGTH_SHORT).show()
        return false
    }

    /**
     * Shows the remaining balance and, when cashbackBonus is positive, an extra cashback line.
     * Both buttons close this dialog and the parent flow; popup_btn2 also opens the reader for the
     * current chapter.
     */
    private fun showUnlockSuccessDialog(chapterId: Int, remainingBalance: Int, cashbackBonus: Int) {
        val dialog = Dialog(requireActivity())
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE)
        dialog.setCancelable(false)
        dialog.setContentView(R.layout.dialog_confirm2)

        dialog.findViewById<ImageView>(R.id.popup_close).visibility = View.GONE
        dialog.findViewById<TextView>(R.id.popup_title).text = getString(R.string.unlock_success_header)
        dialog.findViewById<TextView>(R.id.popup_content).text = buildString {
            append(getString(R.string.unlock_success_text, chapterId, remainingBalance))
            if (cashbackBonus > 0) {
                append("\n")
                append(getString(R.string.unlock_success_cashback, cashbackBonus))
            }
        }
        dialog.findViewById<AppCompatButton>(R.id.popup_btn).apply {
            text = getString(R.string.common_ok)
            setOnClickListener {
                dialog.dismiss()
                dismissUnlockFlow()
            }
        }
        dialog.findViewById<AppCompatButton>(R.id.popup_btn2).apply {
            text = getString(R.string.unlock_read_now)
            setOnClickListener {
                dialog.dismiss()
                dismissUnlockFlow()
                toChapter(currentTitle.type)
            }
        }
        dialog.window?.setBackgroundDrawable(ColorDrawable(0))
        dialog.show()
    }

    /**
     * Only acts when the parent is an UnlockTabFragment. The state-loss variant allows dismissal
     * even after state has been saved.
     */
    private fun dismissUnlockFlow() {
        (parentFragment as? UnlockTabFragment)?.dismissAllowingStateLoss()
    }

    // ⑤ 買全部章節 dialog
    private fun showDialogSeasonConfirm(title: String, content: String) {
        // Same layout and button roles as showDialogChapterConfirm, but the confirming button
        // starts buySeason.
        val mDialog = Dialog(requireActivity())
        mDialog.requestWindowFeature(Window.FEATURE_NO_TITLE)
        mDialog.setCancelable(false)
        mDialog.setContentView(R.layout.dialog_confirm2)
        val close = mDialog.findViewById<ImageView>(R.id.popup_close)
        close.visibility = View.GONE

        val confirm2 = mDialog.findViewById<AppCompatButton>(R.id.popup_btn2)
        confirm2.setOnClickListener {
            buySeason(queue)
            mDialog.dismiss()
        }
        val confirm = mDialog.findViewById<AppCompatButton>(R.id.popup_btn)
        confirm.setOnClickListener {
            mDialog.dismiss()
        }
        val mtitle = mDialog.findViewById<TextView>(R.id.popup_title)
        mtitle.text = title
        val mcontent = mDialog.findViewById<TextView>(R.id.popup_content)
        mcontent.text = content

        mDialog.window?.setBackgroundDrawable(ColorDrawable(0))
        mDialog.show()
    }

    /**
     * Intentionally empty: back presses routed to this listener are consumed with no action.
     */
    override fun onBackPressed() {

    }
}
