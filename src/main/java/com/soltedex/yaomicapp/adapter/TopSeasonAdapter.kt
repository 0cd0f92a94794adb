/*
 * Fills a fixed pair of ranking cards, each showing five seasons with a cover thumbnail, name and
 * author. Each bind looks up the tab label for its position, turns it into an index into the
 * ranking endpoint, and queues a Volley GET that carries the app cookie; the response listener
 * parses a JSON array and writes its first five entries into the holder. Cover images load through
 * a Picasso instance backed by an OkHttp client that adds the same cookie and uses the shared HTTP
 * cache. Tapping a card opens SeasonDetailActivity with that season's id.
 */
package com.soltedex.yaomicapp.adapter

import android.content.Context
import android.content.Intent
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import androidx.cardview.widget.CardView
import androidx.recyclerview.widget.RecyclerView

import com.android.volley.Request
import com.android.volley.RequestQueue
import com.android.volley.Response
import com.android.volley.toolbox.StringRequest
import com.google.gson.Gson
import com.soltedex.yaomicapp.Constants
import com.soltedex.yaomicapp.R
import com.soltedex.yaomicapp.SeasonDetailActivity
import com.soltedex.yaomicapp.model.SeasonDetail
import com.soltedex.yaomicapp.model.TopSeasonItem
import com.squareup.picasso.LruCache
import com.squareup.picasso.OkHttp3Downloader
import com.squareup.picasso.Picasso

import okhttp3.OkHttpClient

class TopSeasonAdapter(private val queue: RequestQueue,private val context: Context, private val tabList: List<String>) : RecyclerView.Adapter<TopSeasonAdapter.ViewHolder>() {

    var onItemClick:((SeasonDetail) -> Unit)? = null
    /**
     * One Gson instance is reused by every response listener this adapter creates.
     */
    val gson = Gson()
    /**
     * Every request through this client gets the cookie header added by the interceptor, and
     * responses can be served from the disk cache that Constants.httpCache builds from the
     * context. Only the Picasso downloader below uses it; the Volley requests set the cookie
     * themselves in getHeaders.
     */
    var client = OkHttpClient()
        .newBuilder()
        .addInterceptor { it ->
            val request =
                it.request().newBuilder().addHeader(Constants.COOKIE_SHOT, Constants.appCookie)
                    .build()
            it.proceed(request)
        }
        .cache(Constants.httpCache(context))
        .build()

    // Picasso is built once for this adapter so its loads go through the
    // cookie-bearing, disk-cached client above.
    private val picasso by lazy {
        Picasso
            .Builder(context)
            .downloader(OkHttp3Downloader(client))
            .memoryCache(LruCache(context))
            .build()
    }

    /**
     * Holds one ranking row: a title plus five slots, each made of a card, a cover image, a season
     * name and an author text, matched by the same ordinal in their layout ids.
     */
    inner class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val top_text = itemView.findViewById<TextView>(R.id.top_text)
        val firstHeader = itemView.findViewById<TextView>(R.id.first_header)
        val secondHeader = itemView.findViewById<TextView>(R.id.second_header)
        val thirdHeader = itemView.findViewById<TextView>(R.id.third_header)
        val forthHeader = itemView.findViewById<TextView>(R.id.forth_header)
        val fifthHeader = itemView.findViewById<TextView>(R.id.fifth_header)
        val firstText = itemView.findViewById<TextView>(R.id.first_author)
        val secondText = itemView.findViewById<TextView>(R.id.second_author)
        val thirdText = itemView.findViewById<TextView>(R.id.third_author)
        val forthText = itemView.findViewById<TextView>(R.id.forth_author)
        val fifthText = itemView.findViewById<TextView>(R.id.fifth_author)
        val firstImage = itemView.findViewById<ImageView>(R.id.first_image)
        val secondImage = itemView.findViewById<ImageView>(R.id.second_image)
        val thirdImage = itemView.findViewById<ImageView>(R.id.third_image)
        val forthImage = itemView.findViewById<ImageView>(R.id.forth_image)
        val fifthImage = itemView.findViewById<ImageView>(R.id.fifth_image)
        val firstCard = itemView.findViewById<CardView>(R.id.first_card)
        val secondCard = itemView.findViewById<CardView>(R.id.second_card)
        val thirdCard = itemView.findViewById<CardView>(R.id.third_card)
        val forthCard = itemView.findViewById<CardView>(R.id.forth_card)
        val fifthCard = itemView.findViewById<CardView>(R.id.fifth_card)

        init {
            itemView.setOnClickListener {

            }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) = ViewHolder(LayoutInflater
        .from(parent.context).inflate(R.layout.top_column_item, parent, false))

    /**
     * Nothing is kept between binds: each call, including a rebind when the row scrolls back into
     * view, queues a fresh request. The views are written only once the response reaches the
     * listener, which Volley calls on the main thread, so the views can be set directly.
     */
    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val timeTab = tabList[position]
        // Maps the position to an index counted from the end of the list: with tabList of ["day",
        // "week"], position 0 gives reverseIndex 1 and position 1 gives 0. If a label appears
        // twice, indexOf on the reversed list finds its last occurrence in the original order.
        val reverseIndex = tabList.reversed().indexOf(timeTab)
        val targetUrl = Constants.getTopReadUrl(reverseIndex)
        val listener =
            Response.Listener<String> { response ->
                try {
                    // The slots below read indices 0 to 4 directly, so a reply with fewer than
                    // five items throws partway through; the catch then logs it, and the slots
                    // already written keep their new values.
                    val seasonList = gson.fromJson(
                        response,
                        Array<TopSeasonItem>::class.java)
                    holder.top_text.text = timeTab
                    holder.firstHeader.text = seasonList[0].seasonName
                    picasso
                        .load(Constants.getSeasonImageUrl(Constants.API_GET_SEASON_COVER_THUMP(),
                            seasonList[0].seasonId))
                        .into(holder.firstImage)
                    holder.firstText.text = seasonList[0].authorName
                    // Android requires FLAG_ACTIVITY_NEW_TASK when starting an activity from a
                    // context that is not an Activity, and the adapter only holds a plain Context.
                    holder.firstCard.setOnClickListener {
                        val toDetail =
                            Intent(context, SeasonDetailActivity::class.java)
                        toDetail.putExtra("seasonId", seasonList[0].seasonId)
                        toDetail.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                        context.startActivity(toDetail)
                    }
                    holder.secondHeader.text = seasonList[1].seasonName
                    picasso
                        .load(Constants.getSeasonImageUrl(Constants.API_GET_SEASON_COVER_THUMP(),
                            seasonList[1].seasonId))
                        .into(holder.secondImage)
                    holder.secondText.text = seasonList[1].authorName
                    holder.secondCard.setOnClickListener {
                        val toDetail =
                            Intent(context, SeasonDetailActivity::class.java)
                        toDetail.putExtra("seasonId", seasonList[1].seasonId)
                        toDetail.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                        context.startActivity(toDetail)
                    }
                    holder.thirdHeader.text = seasonList[2].seasonName
                    picasso
                        .load(Constants.getSeasonImageUrl(Constants.API_GET_SEASON_COVER_THUMP(),
                            seasonList[2].seasonId))
                        .into(holder.thirdImage)
                    holder.thirdText.text = seasonList[2].authorName
                    holder.thirdCard.setOnClickListener {
                        val toDetail =
                            Intent(context, SeasonDetailActivity::class.java)
                        toDetail.putExtra("seasonId", seasonList[2].seasonId)
                        toDetail.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                        context.startActivity(toDetail)
                    }
                    holder.forthHeader.text = seasonList[3].seasonName
                    picasso
                        .load(Constants.getSeasonImageUrl(Constants.API_GET_SEASON_COVER_THUMP(),
                            seasonList[3].seasonId))
                        .into(holder.forthImage)
                    holder.forthText.text = seasonList[3].authorName
                    holder.forthCard.setOnClickListener {
                        val toDetail =
                            Intent(context, SeasonDetailActivity::class.java)
                        toDetail.putExtra("seasonId", seasonList[3].seasonId)
                        toDetail.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                        context.startActivity(toDetail)
                    }
                    holder.fifthHeader.text = seasonList[4].seasonName
                    picasso
                        .load(Constants.getSeasonImageUrl(Constants.API_GET_SEASON_COVER_THUMP(),
                            seasonList[4].seasonId))
                        .into(holder.fifthImage)
                    holder.fifthText.text = seasonList[4].authorName
                    holder.fifthCard.setOnClickListener {
                        val toDetail =
                            Intent(context, SeasonDetailActivity::class.java)
                        toDetail.putExtra("seasonId", seasonList[4].seasonId)
                        toDetail.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                        context.startActivity(toDetail)
                    }

                } catch (e: Exception) {
                    // Malformed JSON also lands here; nothing is retried and the row is not
                    // cleared.
                    Log.e("getTopSeason", "getTopSeason error ${e.message}")
                }
            }
        // Network and HTTP failures are only logged at debug level, leaving the row as it was.
        val errorListener =
            Response.ErrorListener { error ->
                Log.d("getTopSeason", "getTopSeason is: ${error.message}")
            }
        val rq = object : StringRequest(Request.Method.GET, targetUrl, listener, errorListener) {
            // Supplies the cookie on the Volley request itself, since this request does not pass
            // through the OkHttp client above.
            override fun getHeaders(): Map<String, String> {
                val headers = LinkedHashMap<String, String>()
                headers[Constants.COOKIE_SHOT] = Constants.appCookie
                return headers
            }
        }
        // The request runs asynchronously, so onBindViewHolder returns before any view is filled.
        queue.add(rq)

    }

    /**
     * Fixed at two rows whatever the size of tabList, so tabList must hold at least two labels or
     * onBindViewHolder fails on tabList[position].
     */
    override fun getItemCount(): Int {
        return 2
    }

}
