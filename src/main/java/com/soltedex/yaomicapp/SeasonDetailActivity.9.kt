package com.soltedex.yaomicapp

import android.app.Dialog
import android.content.Intent
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.util.Log
import android.view.ViewGroup.LayoutParams
import android.view.Window
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.DividerItemDecoration
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.android.billingclient.api.PurchasesUpdatedListener
import com.android.volley.Request
import com.android.volley.RequestQueue
import com.android.volley.Response
import com.android.volley.toolbox.JsonObjectRequest
import com.android.volley.toolbox.StringRequest
import com.google.gson.Gson
import com.soltedex.yaomicapp.adapter.ReviewAdapter
import com.soltedex.yaomicapp.adapter.ReviewDialogAdapter
import com.soltedex.yaomicapp.databinding.ActivitySeasonDetailBinding
import com.soltedex.yaomicapp.model.Review
import com.soltedex.yaomicapp.model.SeasonDetail
import com.soltedex.yaomicapp.model.SubscribeInfo
import org.json.JSONObject

class SeasonDetailActivity : AppCompatActivity(), PurchasesUpdatedListener {

    private lateinit var binding: ActivitySeasonDetailBinding

    private lateinit var queue: RequestQueue

    internal var currentDetail: SeasonDetail? = null

    private var dialogFragment: UnlockTabFragment? = null

    private lateinit var reviewRecyclerView: RecyclerView
    private var reviewAdapter: ReviewAdapter? = null
    private var reviewList: MutableList<Review> = mutableListOf()
    private lateinit var reviewDialogAdapter: ReviewDialogAdapter
    private var isLoadingReviews = false
    private var hasMoreReviews = true
    private var currentReviewPage = 0

    private val gson = Gson()

    private lateinit var seasonLogo: ImageView

    private var currentSubInfo: SubscribeInfo? = null

    private val loginRequestCode = 0

    private fun updateQuickReadBottomPadding(active: Boolean) {
        // 72dp scaled by density, e.g. 144px at density 2.0; 0 removes the extra space.
        val bottomPadding = if (active) (72 * resources.displayMetrics.density).toInt() else 0
        // Padding is only set when it changes, which avoids a relayout on every call.
        if (binding.seasonScrollView.paddingBottom != bottomPadding) {
            binding.seasonScrollView.setPadding(
                binding.seasonScrollView.paddingLeft,
                binding.seasonScrollView.paddingTop,
                binding.seasonScrollView.paddingRight,
                bottomPadding
            )
            // Lets content scroll into the padded area instead of being cut off at it.
            binding.seasonScrollView.clipToPadding = false
        }
    }

    private fun dp(value: Int): Int {
        // Truncates toward zero, so 1.5 density with 3dp gives 4px, not 5.
        return (value * resources.displayMetrics.density).toInt()
    }

    private fun checkPurchase() {
        BillingManager.getInstance(this).ensureConnected {
            queryPurchase()
        }
    }

    private fun loadReviews(seasonId: String, start: Int, end: Int) {
        // Only one review request runs at a time; scroll events that fire during a load are
        // dropped, not queued.
        if (isLoadingReviews) return

        isLoadingReviews = true
        val url = Constants.getReviewListUrl(seasonId, start, end)

        Log.d("ReviewAPI", "Loading reviews from: " + url)

        val response = Response.Listener<String> { res ->
            Log.d("ReviewAPI", "Response: $res")
            try {
                val reviews = gson.fromJson(res, Array<Review>::class.java).toList()

                // Offset 0 replaces the list, so a reload does not duplicate entries; other
                // offsets append only the new page.
                if (start == 0) {
                    reviewList.clear()
                    reviewList.addAll(reviews)
                    reviewAdapter?.updateReviews(reviewList)
                } else {
                    reviewList.addAll(reviews)
                    reviewAdapter?.addMoreReviews(reviews)
                }

                // A full page means more may follow: the first call asks for 0..5 (6 items), so 6
                // back keeps paging on, while 4 back stops it.
                hasMoreReviews = reviews.size == (end - start + 1)
                // The range is inclusive, so the next page starts one past end; after 0..5 the
                // next request is 6..10.
                currentReviewPage = end + 1

            } catch (e: Exception) {
                Log.e("ReviewAPI", "Error parsing response: " + e.message)
            }
            // Cleared after parse failures too, so one bad response does not block later loads;
            // hasMoreReviews and the page stay as they were.
            isLoadingReviews = false
        }

        val error = Response.ErrorListener { error ->
            Log.e("ReviewAPI", "Error loading reviews: " + error.message)
            // Must be reset here as well, or no further page would ever load after a network
            // error.
            isLoadingReviews = false
        }

        val request = object : StringRequest(Request.Method.GET, url, response, error) {}
        queue.add(request)
    }

    private fun loadMoreReviews(seasonId: String) {
        // Later pages hold 5 items (start..start+4), unlike the 6-item first request.
        loadReviews(seasonId, currentReviewPage, currentReviewPage + 4)
    }

    private fun initializeReviews(seasonId: String) {
        reviewAdapter = ReviewAdapter(reviewList, this)
        reviewRecyclerView.layoutManager = LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false)
        reviewRecyclerView.adapter = reviewAdapter

        reviewRecyclerView.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                super.onScrolled(recyclerView, dx, dy)

                val layoutManager = recyclerView.layoutManager as LinearLayoutManager
                val visibleItemCount = layoutManager.childCount
                val totalItemCount = layoutManager.itemCount
                val firstVisibleItemPosition = layoutManager.findFirstVisibleItemPosition()

                if (!isLoadingReviews && hasMoreReviews) {
                    // Fires once the last item is on screen; the >= 0 check skips the empty state,
                    // where no position is visible.
                    if ((visibleItemCount + firstVisibleItemPosition) >= totalItemCount &&
                        firstVisibleItemPosition >= 0) {
                        loadMoreReviews(seasonId)
                    }
                }
            }
        })

        loadReviews(seasonId, 0, 5)
    }

    override fun onResume() {
        try {
            updateSeasonMembershipIconFromLocalState()
            if (Constants.checkIsLogin()) {
                checkPurchase()
                getCurrentKey(queue)
                currentDetail?.let {
                    getSubScribe(queue, it.seasonId)
                }
            }
            // The unlock dialog is dismissed whether or not the login checks throw.
            dialogFragment?.dismiss()
        } catch (e: Exception) {
            dialogFragment?.dismiss()
        }
        // Season detail, chapter bonus and bookmarks refresh on every resume, logged in or not.
        currentDetail?.let {
            refreshSeasonDetail(queue, it.seasonId)
            loadChapterBonus(it.seasonId)
            getAllBookMarkResume(queue)
        }
        super.onResume()
    }

    private fun updateSeasonMembershipIconFromLocalState(confirmedExpiryDate: String? = null) {
        // Without a known expiry date, fall back to the locally cached subscription
        val currentSub = if (Constants.currentSubscriptionExpireDateOrNull() == null) {
            SubscriptionCache.read(this)
        } else {
            Constants.currentSubInfo ?: SubscriptionCache.read(this)
        }
        val membershipExpiryDate = confirmedExpiryDate ?: currentSub?.expireDate

        currentSubInfo = currentSub
        // A missing cache never clears an existing global subscription.
        if (currentSub != null) {
            Constants.currentSubInfo = currentSub
        }

        seasonLogo.setImageResource(
            if (Constants.isStillActive(membershipExpiryDate)) {
                R.drawable.v2_member_top
            } else {
                R.drawable.yaomic_logo3_resize
            }
        )
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (requestCode == loginRequestCode && resultCode == RESULT_OK) {
            if (Constants.checkIsLogin()) {
                currentDetail?.let {
                    // Login runs again first; the refresh starts only after its callback.
                    RequestFunction.reLogin(
                        this, queue, Constants.user, Constants.pass
                    ) {
                        refreshSeasonDetail(queue, it.seasonId)
                        getAllBookMarkResume(queue)
                    }
                }
            }
        }
    }

    /**
     * The callback is called exactly once, with 0 for a missing field, a parse error or a network
     * error.
     */
    private fun getReviewCount(queue: RequestQueue, seasonId: String, callback: (Int) -> Unit) {
        val url = Constants.API_REVIEW_COUNT(seasonId)
        val request = object : JsonObjectRequest(
            Request.Method.GET,
            url,
            null,
            Response.Listener<JSONObject> { response ->
                try {
                    val count = response.optInt("count", 0)
                    callback(count)
                } catch (e: Exception) {
                    Log.e("ReviewAPI", "Error parsing review count: ${e.message}")
                    callback(0)
                }
            },
            Response.ErrorListener { error ->
                Log.e("ReviewAPI", "Error fetching review count: ${error.message}")
                callback(0)
            }
        ) {}
        queue.add(request)
    }

    private fun showReviewDialog(seasonId: String) {
        val context = this
        val dialog = Dialog(context)
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE)
        dialog.setContentView(R.layout.review_dialog_simple)

        val recyclerView = dialog.findViewById<RecyclerView>(R.id.review_recycle_view)
        val closeButton = dialog.findViewById<ImageView>(R.id.dialog_close)
        val titleView = dialog.findViewById<TextView>(R.id.dialog_title)

        // The title fills in later, when the count request returns.
        getReviewCount(queue, seasonId) { count ->
            titleView.text = "Reviews ($count)"
        }

        closeButton.setOnClickListener { dialog.dismiss() }

        val separator = DividerItemDecoration(context, DividerItemDecoration.VERTICAL)
        ContextCompat.getDrawable(context, R.drawable.c_line)?.let { separator.setDrawable(it) }

        // The dialog list is built on the same reviewList the inline list uses, and pages through
        // the same loader and flags.
        reviewDialogAdapter = ReviewDialogAdapter(reviewList, context)
        recyclerView.addItemDecoration(separator)
        recyclerView.layoutManager = LinearLayoutManager(context)
        recyclerView.adapter = reviewDialogAdapter

        recyclerView.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                super.onScrolled(recyclerView, dx, dy)

                val layoutManager = recyclerView.layoutManager as LinearLayoutManager
                val visibleItemCount = layoutManager.childCount
                val totalItemCount = layoutManager.itemCount
                val firstVisibleItemPosition = layoutManager.findFirstVisibleItemPosition()

                if (!isLoadingReviews && hasMoreReviews) {
                    if ((visibleItemCount + firstVisibleItemPosition) >= totalItemCount &&
                        firstVisibleItemPosition >= 0) {
                        loadMoreReviews(seasonId)
                    }
                }
            }
        })

        // The window background is transparent so only the layout's own background shows,
        // stretched to fill the screen.
        dialog.window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        dialog.window?.setLayout(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT)
        dialog.show()
    }

}
