package com.soltedex.yaomicapp

import android.content.Intent
import android.content.res.ColorStateList
import android.util.Log
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import android.widget.Toast
import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.ContextCompat
import com.android.billingclient.api.BillingClient
import com.android.billingclient.api.BillingFlowParams
import com.android.billingclient.api.BillingResult
import com.android.billingclient.api.ProductDetails
import com.android.billingclient.api.Purchase
import com.android.billingclient.api.PurchasesUpdatedListener
import com.android.billingclient.api.QueryProductDetailsParams
import com.android.billingclient.api.QueryProductDetailsParams.Product
import com.android.volley.RequestQueue
import com.android.volley.Response
import com.android.volley.VolleyError
import com.soltedex.yaomicapp.adapter.ChapterAdapter
import com.soltedex.yaomicapp.databinding.ActivitySeasonDetailBinding
import com.soltedex.yaomicapp.model.SeasonDetail
import com.soltedex.yaomicapp.model.TitleDetail
import org.json.JSONObject

// Click and response handlers for the season screen, the follow and rating requests,
// and the purchase flow.
class SeasonDetailActivity : AppCompatActivity(), PurchasesUpdatedListener {
    private lateinit var binding: ActivitySeasonDetailBinding
    var currentDetail: SeasonDetail? = null
    private var currentTitle: TitleDetail? = null
    private lateinit var queue: RequestQueue
    private lateinit var seasonFollowText: TextView
    private lateinit var seasonFollowSymbol: ImageView
    private lateinit var seasonFollow: LinearLayout
    private var isNowFollow: Boolean = false
    private var chapterAdapter: ChapterAdapter? = null
    private lateinit var seasonShotStory: TextView
    private val subscriptionStatusListener: (String) -> Unit
    var followResult: String

    /**
     * Handlers receive the activity as an explicit parameter and reach its private fields through
     * it.
     */
    companion object {
        // ── Click listeners ───────────────────────────────────────────────────
        private fun onReviewClick(seasonId: String?, activity: SeasonDetailActivity, view: View){
            // A null season id means there is nothing to review, so the dialog is not shown.
            if (seasonId != null) {
                activity.showReviewDialog(seasonId)
            }
        }
        private fun onCloseClick(activity: SeasonDetailActivity, view: View){
            activity.finish()
        }
        private fun onAuthorClick(activity: SeasonDetailActivity, view: View){
            // Does nothing until the title has loaded, because the author page is addressed by its
            // authorId.
            if(activity.currentTitle!=null){
                var intent = Intent(activity, SoloWebview2Activity::class.java)
                intent.putExtra("pageType", "url-no-head")
                intent.putExtra("url", Constants.TO_AUTHOR() + "?id=" + activity.currentTitle!!.authorId)
                activity.startActivity(intent)
            }
        }

        // ── Companions: re-login ──────────────────────────────────────────────
        private fun onReLoginRequested(activity: SeasonDetailActivity, seasonId: String?) {
            RequestFunction.reLoginWeb(activity, activity.queue, Constants.user, Constants.pass) { message ->
                onReLoginFinished(seasonId, activity, message)
            }
        }
        private fun onReLoginFinished(seasonId: String?, activity: SeasonDetailActivity, message: String) {
            Log.d("subscribe   detail", "login")
            // The subscription and rating reloads need a season id, but the current key is fetched
            // after every re-login.
            if (seasonId != null) {
                Log.d("subscribe   detail", "season")
                activity.getSubScribe(activity.queue, seasonId)
                activity.isRating(activity.queue, seasonId)
            }
            activity.getCurrentKey(activity.queue)
        }

        // ── Companions: purchase navigation ──────────────────────────────────
        private fun onPurchaseClick(activity: SeasonDetailActivity, view: View){
            var intent = Intent(activity, PurchaseActivity::class.java)
            activity.startActivity(intent)
        }

        // ── Companions: follow/rate ──────────────────────────────────────────
        private fun onFollowClick(activity: SeasonDetailActivity, v: View){
            if(Constants.checkIsLogin()){
                // The button is restyled before the request is sent, and isNowFollow is not
                // changed here. Which style is shown next is decided by the flag, which only the
                // error handler rewrites.
                if(!activity.isNowFollow){
                    activity.seasonFollowSymbol.setImageResource(R.drawable.icon_checked)
                    activity.seasonFollow.setBackgroundResource(R.drawable.round_border_purple)
                    activity.seasonFollowText.text = activity.resources.getString(R.string.season_followed)
                    activity.seasonFollowSymbol.imageTintList = ColorStateList.valueOf(ContextCompat.getColor(
                        activity.baseContext,
                        R.color.new_purple
                    ))
                    activity.seasonFollowText.setTextColor(ContextCompat.getColor(
                        activity.baseContext,
                        R.color.new_purple
                    ))
                }else{
                    activity.seasonFollowSymbol.setImageResource(R.drawable.icon_plus)
                    activity.seasonFollow.setBackgroundResource(R.drawable.round_border_new_prurle)
                    activity.seasonFollowText.text = activity.resources.getString(R.string.season_follow)
                    activity.seasonFollowText.setTextColor(ContextCompat.getColor(
                        activity.baseContext,
                        R.color.white
                    ))
                    activity.seasonFollowSymbol.imageTintList = ColorStateList.valueOf(ContextCompat.getColor(
                        activity.baseContext,
                        R.color.white
                    ))
                }
                if (activity.currentTitle != null){
                    activity.setFollow(activity.queue, activity.currentTitle!!.titleId)
                }
            }else{
                // A logged-out user is sent to login, and no follow request is made.
                activity.startActivity(Intent(activity, LoginActivity::class.java))
            }

        }
        private fun onRateClick(activity: SeasonDetailActivity, v: View){
            if(Constants.checkIsLogin()){
                activity.showDialogRate()
            }else{
                activity.startActivity(Intent(activity, LoginActivity::class.java))
            }
        }

        // ── Companions: download / sort ──────────────────────────────────────
        private fun onDownloadClick(activity: SeasonDetailActivity, v: View){
            // Unlike follow and rate, a logged-out user gets no login screen here; the click does
            // nothing.
            if(Constants.checkIsLogin()){
                val chapters = activity.currentDetail?.chapterHead ?: emptyList()
                if (chapters.isNotEmpty()) {
                    // Only chapters without a saved zip request a zip password, so chapters
                    // already on disk are skipped.
                    chapters.forEach { chapter ->
                        if (DataMemorial.readSaveZipFile(activity as android.app.Activity, chapter.seasonId, chapter.chapterId) == null) {
                            activity.getZipPass(activity.queue, chapter.seasonId, chapter.chapterId)
                        }
                    }
                    // Every row is redrawn, not only the ones that started downloading, so each
                    // row can show its new state.
                    activity.chapterAdapter?.notifyItemRangeChanged(0, chapters.size)
                }
            }
        }

        private fun onSortClick(activity: SeasonDetailActivity, v: View){
            activity.chapterAdapter?.sort()
        }

        // ── Companions: show more / share ────────────────────────────────────
        private fun onShowMoreClick(activity: SeasonDetailActivity, v: View){
            // Three lines is the collapsed state. Any other maxLines value is treated as expanded
            // and collapses back to three.
            if(activity.seasonShotStory.maxLines == 3){
                activity.seasonShotStory.maxLines = 10
                activity.binding.seasonShowMore.text = activity.resources.getString(R.string.season_show_less)
            }else{
                activity.seasonShotStory.maxLines = 3
                activity.binding.seasonShowMore.text  = activity.resources.getString(R.string.season_show_more)
            }
            if (activity.currentTitle != null){
                activity.setFollow(activity.queue, activity.currentTitle!!.titleId)
            }
        }
        private fun onShareClick(id: String?, activity: SeasonDetailActivity, v: View){
            if (id != null) {
                val shareUrl = Constants.getShareSeasonUrl(id.toString())
                val intent = Intent()
                intent.action = "android.intent.action.SEND"
                intent.putExtra("android.intent.extra.TEXT", shareUrl)
                intent.type = "text/plain"
                // The chooser lets the user pick the target app, and only plain text with the
                // share URL is offered.
                activity.startActivity(Intent.createChooser(intent, "Share To:"))
            }
        }

        // ── Companions: setFollow response/error ─────────────────────────────
        private fun onFollowResponse(response: JSONObject?){
            Log.d("setFollow", "api Response is: $response")
        }
        private fun onFollowError(activity: SeasonDetailActivity, error: VolleyError){
            Log.d("setFollow", "api Response is: $error")
            // On a failed follow request the flag is recomputed from followResult. It is true only
            // when followResult equals "0", so the next click picks the branch that matches it.
            activity.isNowFollow = activity.followResult == "0"
        }

        // ── Companions: setRating response/error ────────────────────────────
        private fun onRatingResponse(activity: SeasonDetailActivity, seasonId: String, response: JSONObject?){
            Log.d("setRating", "api Response is: $response")
            activity.loadMoreReviews(seasonId)
        }
        /**
         * Failure reloads both the reviews and the average rating, while success reloads only the
         * reviews.
         */
        private fun onRatingError(activity: SeasonDetailActivity, seasonId: String, queue: RequestQueue, error: VolleyError){
            Log.d("setRating", "api Response is: $error")
            activity.loadMoreReviews(seasonId)
            activity.getAverageRating(queue, seasonId)
        }

        // ── Companions: initialPurchases product details ──────────────────────
        private fun onProductDetailsLoaded(activity: SeasonDetailActivity, billingResult: BillingResult, skullDetailList: MutableList<ProductDetails>) {
            val responseCode = billingResult.responseCode
            if (responseCode == BillingClient.BillingResponseCode.OK) {
                if (skullDetailList.isNotEmpty()) {
                    // Only the first returned product goes into the billing flow. An empty list
                    // shows the not-found toast instead.
                    val productDetailsParamsList = listOf(
                        BillingFlowParams.ProductDetailsParams.newBuilder()
                            .setProductDetails(skullDetailList[0])
                            .build()
                    )
                    val billingFlowParams = BillingFlowParams.newBuilder()
                        .setProductDetailsParamsList(productDetailsParamsList)
                        .build()
                    BillingManager.getInstance(activity).launchBillingFlow(activity, billingFlowParams)
                } else {
                    Toast.makeText(activity.applicationContext, activity.resources.getString(R.string.comic_error_not_found), Toast.LENGTH_SHORT).show()
                }
            } else {
                // A non-OK result appends the billing library's debug message to the error text.
                Toast.makeText(activity.applicationContext, activity.resources.getString(R.string.comic_error_reason) + billingResult.debugMessage, Toast.LENGTH_SHORT).show()
            }
        }

        // ── Companions: purchase sync ─────────────────────────────────────────
        private fun onPurchaseSynced(activity: SeasonDetailActivity) {
            // This refreshes the subscription state of the season on screen once sync finishes. If
            // no detail has loaded yet, nothing happens.
            activity.currentDetail?.let { activity.getSubScribe(activity.queue, it.seasonId) }
        }
        private fun onQuerySynced(activity: SeasonDetailActivity) {
            activity.currentDetail?.let { activity.getSubScribe(activity.queue, it.seasonId) }
        }
    }

    private fun setFollow(queue: RequestQueue, titleId: String){
        val param = JSONObject()
        param.put("titleId ", titleId)
        try {
            val addUrl =
                Constants.API_SET_FOLLOW() + "?titleId=" + titleId

            val listener: Response.Listener<JSONObject?> =
                Response.Listener { onFollowResponse(it) }

            val errorListener: Response.ErrorListener =
                Response.ErrorListener { onFollowError(this, it) }

            queue.add(
                SetFollowRequest(
                    param,
                    this,
                    addUrl,
                    listener,
                    errorListener
                )
            )
        } catch (e: java.lang.Exception) {
            Log.d("setFollow", "api Response is: " + e.message.toString())
        }
    }


    private fun setRating(queue: RequestQueue, seasonId: String, rating: Int, reviewText: String, isHideUserName: Boolean){
        val param = JSONObject()
        param.put("seasonId", seasonId)
        param.put("rating", rating)
        param.put("ReviewText", reviewText)
        param.put("IsHideUserName", isHideUserName)
        try {
            // The season id and rating are sent twice, in the query string and in the JSON body
            // built above.
            val addUrl =
                Constants.API_SET_RATING_REVIEW() + "?seasonId=" + seasonId + "&rating=" + rating

            val listener: Response.Listener<JSONObject?> =
                Response.Listener { onRatingResponse(this, seasonId, it) }

            val errorListener: Response.ErrorListener =
                Response.ErrorListener { onRatingError(this, seasonId, queue, it) }

            queue.add(
                SetRatingRequest(
                    param,
                    this,
                    rating,
                    isHideUserName,
                    addUrl,
                    listener,
                    errorListener
                )
            )
        } catch (e: java.lang.Exception) {
            Log.d("setRating", "api Response is: " + e.message.toString())
        }
    }



    private fun initialPurchases(product: String) {
        val productListSku: MutableList<Product> = ArrayList()
        productListSku.add(
            Product.newBuilder()
                .setProductType(BillingClient.ProductType.INAPP)
                .setProductId(product)
                .build()
        )
        val params = QueryProductDetailsParams.newBuilder()
        params.setProductList(productListSku)


        val billingResult =
            BillingManager
                .getInstance(this).isFeatureSupported(BillingClient.FeatureType.SUBSCRIPTIONS)

        // Product details are queried only when the check returns OK. Any other code ends with a
        // toast and no purchase flow.
        if (billingResult.responseCode == BillingClient.BillingResponseCode.OK) {
            BillingManager.getInstance(this).queryProductDetails(params.build()) { billingResult, skuDetailsList ->
                onProductDetailsLoaded(this, billingResult, skuDetailsList)
            }
        } else {
            Toast.makeText(this.applicationContext, resources.getString(R.string.comic_error_no_sub) , Toast.LENGTH_SHORT).show()
        }
    }

    override fun onPurchasesUpdated(billingResult: BillingResult, purchases: MutableList<Purchase>?){
        Log.d("subscribeLog", "--- on purchases" + purchases.toString())
        val responseCode = billingResult.responseCode
        // Syncing needs both an OK code and a non-null list. An OK code with null purchases falls
        // through to the log branch.
        if (responseCode == BillingClient.BillingResponseCode.OK && purchases != null) {
            Log.d("subscribeLog", billingResult.debugMessage)
            SubscriptionSyncManager.syncPurchases(this, queue, purchases) {
                onPurchaseSynced(this)
            }
        } else if (billingResult.responseCode == 7) {
            SubscriptionSyncManager.queryAndSync(this, queue) {
                onQuerySynced(this)
            }
        } else {
            Log.d("subscribeLog update", billingResult.debugMessage)
        }
    }

    /**
     * The listener and billing registration are removed before super.onDestroy, so their callbacks
     * stop reaching this activity once it is gone.
     */
    override fun onDestroy() {
        SubscriptionStatusNotifier.removeListener(subscriptionStatusListener)
        BillingManager.getInstance(this).unregisterListener(this)
        super.onDestroy()
    }

}
