package com.soltedex.yaomicapp

import android.app.Dialog
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.util.Log
import android.view.View
import android.view.Window
import android.widget.ImageView
import android.widget.TextView
import android.widget.Toast
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.AppCompatButton
import androidx.recyclerview.widget.DividerItemDecoration
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.android.billingclient.api.PurchasesUpdatedListener
import com.android.volley.Request
import com.android.volley.RequestQueue
import com.android.volley.toolbox.StringRequest
import com.google.gson.Gson
import com.soltedex.yaomicapp.adapter.ChapterAdapter
import com.soltedex.yaomicapp.data.ChapterBonusLoadState
import com.soltedex.yaomicapp.data.ChapterBonusPolicy
import com.soltedex.yaomicapp.data.ChapterBonusRepository
import com.soltedex.yaomicapp.databinding.ActivitySeasonDetailBinding
import com.soltedex.yaomicapp.model.BookMarkData
import com.soltedex.yaomicapp.model.ChapterBonusCoinItem
import com.soltedex.yaomicapp.model.ChapterBonusPromotion
import com.soltedex.yaomicapp.model.ChapterHead
import com.soltedex.yaomicapp.model.SeasonDetail
import com.soltedex.yaomicapp.model.SubscribeInfo
import com.soltedex.yaomicapp.model.TitleDetail
import java.time.Instant
import org.json.JSONObject

class SeasonDetailActivity : AppCompatActivity(), PurchasesUpdatedListener {
    private lateinit var binding: ActivitySeasonDetailBinding
    private var allBookmark: List<BookMarkData>? = null
    private var currentDetail: SeasonDetail? = null
    private var currentTitle: TitleDetail? = null
    private var currentSubInfo: SubscribeInfo? = null
    private var dialogFragment: UnlockTabFragment? = null
    private var chapterAdapter: ChapterAdapter? = null
    private var chapterBonusPromotion: ChapterBonusPromotion? = null
    private var chapterBonusItems: List<ChapterBonusCoinItem> = emptyList()
    private val gson = Gson()
    private lateinit var chapterList: RecyclerView
    private lateinit var seasonDownload: TextView
    private lateinit var chapterBonusRepository: ChapterBonusRepository


    /**
     * The dialog cannot be dismissed by back or outside touch. Only the cancel button leaves the
     * screen, while the close icon and OK just dismiss it.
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

        val btnLeft = dialog.findViewById<View>(R.id.popup_btn) as AppCompatButton
        btnLeft.text = resources.getString(R.string.popup_adult_cancel)
        btnLeft.setOnClickListener {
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
        // show() can throw if the activity can no longer host a window, so the failure is logged
        // rather than crashing.
        try {
            dialog.show()
        } catch (ex: Exception) {
            Log.e("Dialog cannot show", ex.message ?: "", ex)
        }
    }


    private fun showDialogUnlock(chapterHead: ChapterHead) {
        try {
            // If detail or title is still null, the `!!` throws inside the try, so no dialog
            // appears and only a log line is written.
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
                // A non-negative number means success. A negative code or a non-numeric body is an
                // error, and only "-4" gets its own message.
                if (remaining != null && remaining >= 0) {
                    // Buying changes which chapters are owned, so the cached bonus for the season
                    // is invalidated and the banner is hidden until bonus data is loaded again.
                    chapterBonusRepository.invalidate(c.seasonId)
                    chapterBonusPromotion = null
                    chapterBonusItems = emptyList()
                    renderChapterBonusBanner()
                    // Free chapters (keyPrice 0) are not reported as a currency spend.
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
                // The no-internet message is used only when no response arrived at all and the
                // device reports no network. Server errors get the generic message.
                val errorMsg = if (error.networkResponse == null && !Constants.isNetworkAvailable(this@SeasonDetailActivity)) {
                    R.string.error_no_internet_body
                } else {
                    R.string.comic_error_cannot_read
                }
                Toast.makeText(baseContext, errorMsg, Toast.LENGTH_SHORT).show()
            }) {
                // Sends the purchase data as a JSON body
                override fun getBodyContentType(): String = "application/json; charset=utf-8"

                // The same ids go both in the query string and in this JSON body.
                override fun getBody(): ByteArray = postData.toString().toByteArray(Charsets.UTF_8)
            }

            queue.add(jsonObjectRequest)
        } catch (ex: Exception) {
            Log.d("SetStatus", "api Response is: ${ex.message}")
        }
    }

    private fun loadChapterBonus(seasonId: String, forceRefresh: Boolean = false) {
        // Results are dropped if the screen has moved to another season before the callback runs,
        // so a late response never overwrites the current season's bonus state.
        chapterBonusRepository.load(seasonId, forceRefresh) { state ->
            if (currentDetail?.seasonId != seasonId) return@load
            when (state) {
                is ChapterBonusLoadState.Available -> {
                    chapterBonusPromotion = state.promotion
                    chapterBonusItems = state.items
                    // The adapter gets a map keyed by chapter id. Items with a null chapterId are
                    // skipped, and if two items share an id the later one wins.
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
            renderChapterBonusBanner()
        }
    }

    private fun renderChapterBonusBanner() {
        val promotion = chapterBonusPromotion
        val detail = currentDetail
        val sub = currentSubInfo
        val isSubscribed = sub != null && Constants.isStillActive(sub.expireDate)
        val summary = if (promotion != null && detail != null) {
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
        // The elvis binds tighter than the comparison, so a null summary counts as zero chapters.
        // The banner needs a named promotion, at least one chapter, a displayable end date and no
        // active subscription.
        val shouldShow = promotion != null &&
            !promotion.promoName.isNullOrBlank() &&
            summary?.chapterCount ?: 0 > 0 &&
            formattedDate != null &&
            !isSubscribed

        if (!shouldShow) {
            binding.chapterCashbackBanner.visibility = View.GONE
            return
        }

        // Both `!!` are guaranteed by shouldShow. It requires promotion non-null, and chapterCount
        // > 0 can only hold when summary is non-null.
        binding.chapterCashbackTitle.text = promotion!!.promoName
        binding.chapterCashbackSummary.text = getString(
            R.string.chapter_cashback_banner,
            summary!!.chapterCount,
            summary.maximumCashback,
        )
        binding.chapterCashbackUntil.text = getString(R.string.chapter_cashback_until, formattedDate)
        binding.chapterCashbackBanner.visibility = View.VISIBLE
    }

    private fun refreshSeasonDetail(queue: RequestQueue, id: String) {
        try {
            val url = Constants.API_SEASON_DETAIL() + "?seasonId=" + id
            val stringRequest = object : StringRequest(Request.Method.GET, url, { response ->
                val detail: SeasonDetail? = gson.fromJson(response, SeasonDetail::class.java)
                // Gson can yield null for an empty body. A response for a different season id is
                // ignored instead of replacing the shown list.
                if (detail != null && detail.seasonId == id) {
                    // Keep the scroll position across the list refresh
                    val scrollY = binding.seasonScrollView.scrollY
                    currentDetail = detail
                    // The read count is the sum of every chapter's viewCount, which is 0 for an
                    // empty list.
                    binding.seasonReadedNum.text = detail.chapterHead.sumOf { it.viewCount }.toString()
                    val adapter = chapterAdapter
                    // The adapter and its click handler are created once. Later refreshes update
                    // the existing adapter in place.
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
                        // Owned chapters open directly, and any other chapter goes through the
                        // unlock dialog.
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
                        adapter.updateChapters(detail.chapterHead)
                        adapter.updateSub(currentSubInfo)
                        adapter.updateBookmark(allBookmark)
                    }
                    // This runs after currentDetail is set, so the season check in the bonus
                    // callback passes for this id.
                    loadChapterBonus(id)
                    setupQuickReadCta(detail)
                    binding.chapterEmptyText.visibility =
                        if (detail.chapterHead.isEmpty()) View.VISIBLE else View.GONE
                    binding.seasonSortChapter.isEnabled = detail.chapterHead.isNotEmpty()
                    binding.seasonSortChapter.alpha = if (detail.chapterHead.isEmpty()) 0.4f else 1.0f
                    if (detail.chapterHead.isEmpty()) {
                        // Download is only hidden here and never shown again by this method.
                        seasonDownload.visibility = View.GONE
                    }
                    chapterList.removeItemDecoration(
                        DividerItemDecoration(baseContext, DividerItemDecoration.VERTICAL)
                    )
                    chapterList.removeItemDecoration(
                        DividerItemDecoration(baseContext, DividerItemDecoration.HORIZONTAL)
                    )
                    binding.seasonScrollView.post {
                        binding.seasonScrollView.scrollTo(0, scrollY)
                    }
                } else {
                    Log.w("SeasonDetail", "Ignoring refresh with unexpected season id")
                }
            }, { error ->
                Log.e("SeasonDetail", "Unable to refresh season detail", error)
            }) {}

            queue.add(stringRequest)
        } catch (ex: Exception) {
            Log.e("SeasonDetail", "Unable to refresh season detail", ex)
        }
    }
}
