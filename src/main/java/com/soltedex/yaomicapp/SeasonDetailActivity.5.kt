package com.soltedex.yaomicapp

import android.content.Intent
import android.content.res.ColorStateList
import android.graphics.Color
import android.util.Log
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import android.widget.Toast
import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.DividerItemDecoration
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.android.billingclient.api.PurchasesUpdatedListener
import com.android.volley.Request
import com.android.volley.RequestQueue
import com.android.volley.Response
import com.android.volley.toolbox.StringRequest
import com.google.gson.Gson
import com.soltedex.yaomicapp.adapter.ChapterAdapter
import com.soltedex.yaomicapp.adapter.RelatedAdapter
import com.soltedex.yaomicapp.databinding.ActivitySeasonDetailBinding
import com.soltedex.yaomicapp.model.ChapterHead
import com.soltedex.yaomicapp.model.NextRelease
import com.soltedex.yaomicapp.model.SeasonDetail
import com.soltedex.yaomicapp.model.SubscribeInfo
import com.soltedex.yaomicapp.model.TitleDetail
import java.math.RoundingMode

class SeasonDetailActivity : AppCompatActivity(), PurchasesUpdatedListener {

    internal var dataType: Int = 0

    internal var currentDetail: SeasonDetail? = null

    private var currentSubInfo: SubscribeInfo? = null
    /**
     * Becomes true only after a subscription body has been parsed.
     */
    private var subscriptionResolved: Boolean = false

    private lateinit var seasonFollowNum: TextView

    private lateinit var currentCoinText: TextView

    private lateinit var releaseText: TextView
    private lateinit var relatedList: RecyclerView
    private lateinit var seasonAuthorImage: ImageView
    private lateinit var seasonAuthorName: TextView
    private lateinit var seasonLogo: ImageView
    private lateinit var seasonRatingNum: TextView
    private lateinit var seasonStar: LinearLayout
    private lateinit var seasonStarImg: ImageView

    private lateinit var queue: RequestQueue
    private val gson: Gson = Gson()

    private lateinit var binding: ActivitySeasonDetailBinding

    private var currentTitle: TitleDetail? = null
    private var chapterAdapter: ChapterAdapter? = null

    // Chapter tapped on the detail page before the subscription state is known
    private var pendingChapterToOpen: ChapterHead? = null

    /**
     * Reflects the most recent isRating response, and is false until one arrives.
     */
    private var isNowRating: Boolean = false

    private var currentRate: String? = null

    private var nowKey: String? = null

    private fun setTitleDetail(detail: TitleDetail) {
        seasonAuthorName.setText(detail.author.name2)

        // Avatar is loaded through the authenticated image loader
        getAuthenticatedImagePicasso().cancelRequest(seasonAuthorImage)
        seasonAuthorImage.setImageResource(R.drawable.v2_profile_default)
        getAuthenticatedImagePicasso()
            .load(Constants.getAuthorImageUrl(detail.author.authorId))
            .fit().centerCrop()
            .placeholder(R.drawable.v2_profile_default)
            .error(R.drawable.v2_profile_default)
            .into(seasonAuthorImage)

        dataType = detail.type

        // Type 0 is fiction. Every other value is treated as comic, the same split toChapter uses.
        if (detail.type == 0)
        {
            binding.seasonType.setText(resources.getString(R.string.title_detail_type_fiction))

            binding.seasonType.setBackgroundResource(R.drawable.round_border_new_fiction)
        }
        else{
            binding.seasonType.setText(resources.getString(R.string.title_detail_type_comic))

            binding.seasonType.setBackgroundResource(R.drawable.round_border_new_comic)
        }

        getFollowStatus(queue, detail.titleId)
    }

    private fun getNextRelease(queue: RequestQueue, seasonDetail: SeasonDetail) {
        val url = Constants.API_SEASON_NEXT_RELEASE() + "?seasonId=" + seasonDetail.seasonId

        val stringRequest = object : StringRequest(Request.Method.GET, url,
            { response ->
                val res = gson.fromJson(response, NextRelease::class.java)
                Log.d("next release", "response is: $response")

                // Format to a relative, day-granular date
                val next_release = Constants.toRelativePublishDate(res.releaseDate, this, useDays = true)

                // An empty relative date means there is nothing to announce. The text is cleared
                // so an older value does not linger.
                if(next_release != "")
                {
                    val text = resources.getString(R.string.next_chapter).replace("[DATE]", next_release)
                    releaseText.setText(text)
                } else {
                    releaseText.setText("")
                }
            },
            { error ->
                Log.d("next release", "error is: ${error.message}")
            }) {}
        queue.add(stringRequest)
    }

    private fun getFollow(queue: RequestQueue, id: String) {
        val url = Constants.API_GET_TITLE_FOLLOW() + "?titleId=" + id

        val stringRequest = object : StringRequest(Request.Method.GET, url,
            { response ->
                seasonFollowNum.setText(response)
            },
            { error ->
                Log.d("TestApi", "Response is: ${error.message}")
            }) {}
        queue.add(stringRequest)
    }

    private fun getSubScribe(queue: RequestQueue, id: String) {
        // The id is not sent here. It is only used to load the season detail after this request
        // finishes or fails.
        val url = Constants.API_GET_SUB_INFO()

        val stringRequest = object : StringRequest(Request.Method.GET, url,
            Response.Listener { response ->
                Log.d("subscribe", "Response is: " + response)

                try {
                    val subscriber = gson.fromJson(response, SubscribeInfo::class.java)

                    currentSubInfo = subscriber
                    Constants.currentSubInfo = subscriber
                    subscriptionResolved = true
                    // An empty body makes gson return null. The !! then throws, and the catch
                    // below still loads the season detail.
                    SubscriptionCache.save(this, subscriber!!)
                    updateSeasonMembershipIconFromLocalState()
                    chapterAdapter?.updateSub(subscriber)
                    renderChapterBonusBanner()

                    // The member logo shows only while the expiry date is still active. A missing
                    // subscription or an expired one falls back to the default logo.
                    if (currentSubInfo != null && Constants.isStillActive(currentSubInfo!!.expireDate)) {
                        Log.d("subscribe", "currentSubInfo")
                        seasonLogo.setImageResource(R.drawable.v2_member_top)
                    } else {
                        seasonLogo.setImageResource(R.drawable.yaomic_logo3_resize)
                    }

                    // The detail is fetched only when it has not loaded yet, so a later
                    // subscription refresh does not request it again.
                    if (currentDetail == null) {
                        getSeasonDetail(queue, id)
                    }

                    // Retry a chapter tap that was waiting on the subscription fetch
                    pendingChapterToOpen?.let { pending ->
                        if (currentTitle != null) {
                            // Cleared before opening, so the same chapter cannot be opened twice.
                            pendingChapterToOpen = null
                            openChapterFromDetail(pending)
                        }
                    }

                } catch (e: Exception) {
                    e.message?.let { Log.e("subscriber", it) }
                    // A parse failure must not leave the page empty, so the detail still loads.
                    getSeasonDetail(queue, id)
                }
            },
            Response.ErrorListener { error ->
                Log.d("subscribe", "error: " + error.message)
                Toast.makeText(this, getString(R.string.reader_load_error_body), Toast.LENGTH_SHORT).show()
                // A network failure also falls back to loading the detail without subscription
                // data.
                getSeasonDetail(queue, id)
            }) {}

        queue.add(stringRequest)
    }



    private fun getRelated(queue: RequestQueue, id: String, tag: String) {
        val url = Constants.API_GET_RELATED() + "?startIdx=1&endIdx=10&tagName=" + tag

        val stringRequest = object : StringRequest(Request.Method.GET, url,
            { response ->
                val titles = gson.fromJson(response, Array<SeasonDetail>::class.java)

                val layoutManager = LinearLayoutManager(baseContext, LinearLayoutManager.HORIZONTAL, false)

                val titlesList = mutableListOf<SeasonDetail>()

                for(i in titles.indices){
                    // The current season is left out of its own related list.
                    if(titles[i].seasonId != id){
                        val title = titles[i]
                        titlesList.add(title)
                    }
                }

                val titleAdapter = RelatedAdapter(titlesList.toList(), baseContext)

                titleAdapter.onItemClick = ({
                    val act = Intent(baseContext, SeasonDetailActivity::class.java)
                    act.putExtra("seasonId", it.seasonId)
                    // The start comes from baseContext, which is not an Activity, and Android
                    // requires FLAG_ACTIVITY_NEW_TASK in that case.
                    act.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                    baseContext.startActivity(act)
                })

                with(relatedList) {
                    setLayoutManager(layoutManager)
                    adapter = titleAdapter
                    removeItemDecoration(DividerItemDecoration(baseContext, LinearLayoutManager.HORIZONTAL))
                }
            },
            { error ->
                Log.d("TestApi", "Response is: ${error.message}")

            }) {}

        queue.add(stringRequest)
    }

    fun toChapter(type: Int, c: ChapterHead){

        // Type 0 opens the fiction reader. Any other type opens the comic reader.
        if(type==0){

            val act = Intent(baseContext, FictionReaderActivity::class.java)
            act.putExtra("seasonId", c.seasonId)
            act.putExtra("chapId", c.chapterId)
            // Needed because the start comes from baseContext rather than from this Activity.
            act.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            baseContext.startActivity(act)
        }
        else{

            val act = Intent(baseContext, ComicReaderActivity::class.java)
            act.putExtra("seasonId", c.seasonId)
            act.putExtra("chapId", c.chapterId)
            act.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            baseContext.startActivity(act)
        }
    }

    private fun isRating(queue: RequestQueue, id: String) {
        val url = Constants.API_IS_RATING() + "?seasonId=" + id

        val stringRequest = object : StringRequest(Request.Method.GET, url,
            { response ->
                Log.d("IsRating", "Response is: $response")

                //A negative number means it is not rated, else it is rated
                val val_res = response.toFloatOrNull()!! //convert value to float

                // Zero counts as rated. Only a negative value means the user has not rated this
                // season.
                if(val_res >=0 ){
                    // The raw response text is kept as the user's current rating.
                    currentRate = response;
                    isNowRating = true
                    seasonStar.setBackgroundResource(R.drawable.round_border_pruple)
                    seasonStarImg.setImageResource(R.drawable.icon_ratting)
                    seasonStarImg.imageTintList = ColorStateList.valueOf(ContextCompat.getColor(baseContext, R.color.season_star))
                    seasonRatingNum.setTextColor(ContextCompat.getColor(baseContext, R.color.new_purple))
                } else{
                    isNowRating = false
                    seasonStar.setBackgroundResource(R.drawable.round_bg_purple)
                    seasonStarImg.setImageResource(R.drawable.icon_rate2)
                    seasonRatingNum.setTextColor(ContextCompat.getColor(baseContext, R.color.white))
                    seasonStarImg.imageTintList = ColorStateList.valueOf(Color.WHITE)
                }
            },
            { error ->
                Log.d("IsRating", "Response is: ${error.message}")
            }) {}

        queue.add(stringRequest)
    }

    private fun getCurrentKey(queue: RequestQueue) {
        val url = Constants.API_GET_COIN()

        val stringRequest = object : StringRequest(Request.Method.GET, url,
            { response ->
                try {

                    val intCoins = response.toIntOrNull()

                    // Only a whole-number body updates the balance. Anything else leaves the shown
                    // balance and the cached value unchanged.
                    if (intCoins != null){
                        nowKey = response
                        currentCoinText.setText(nowKey)
                        Constants.setCurrentCoinBalance(response.toIntOrNull())
                    }
                } catch (e: Exception) {
                    e.message?.let { Log.e("purchasesLog", it) } //its an error message
                }
            },
            { error ->
                Log.d("purchasesLog", "Response is: ${error.message}")
            }) {}
        queue.add(stringRequest)
    }


    private fun getAverageRating(queue: RequestQueue, id: String) {
        val url = Constants.API_GET_AVERAGE_RATING() + "?seasonId=" + id

        val stringRequest = object : StringRequest(Request.Method.GET, url,
            { response ->
                //round up to three decimals, then keep two
                response.toDoubleOrNull()?.let {
                    val value = it.toBigDecimal().setScale(3, RoundingMode.UP).toPlainString().dropLast(1).toDouble().toString()
                    binding.seasonAvRatingNum.setText(value)

                }
            },
            { error ->
                Log.d("purchasesLog", "Response is: ${error.message}")

            }) {}
        queue.add(stringRequest)
    }

}
