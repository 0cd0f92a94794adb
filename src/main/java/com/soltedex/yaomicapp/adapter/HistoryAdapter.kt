/*
 * Binds transaction history rows into a RecyclerView, choosing each row's icon, title, detail and
 * signed, coloured amount from its transType, transDesc, keysAmount and other fields.
 * onBindViewHolder first resets the reused holder's views to defaults, then runs a chain of checks
 * where the first match sets its own views and returns; rows matching none get their sign and
 * colour from isAdd. Remote images load through either the shared default Picasso or
 * cookiePicasso, which is built lazily on the client that adds a cookie header and an HTTP cache.
 */
package com.soltedex.yaomicapp.adapter

import android.content.Context
import android.graphics.Color
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.soltedex.yaomicapp.Constants
import com.soltedex.yaomicapp.R
import com.soltedex.yaomicapp.model.HistoryItem
import com.squareup.picasso.LruCache
import com.squareup.picasso.OkHttp3Downloader
import com.squareup.picasso.Picasso
import okhttp3.OkHttpClient

class HistoryAdapter(
    private val context: Context,
    private val HistoryItems: List<HistoryItem>
) : RecyclerView.Adapter<HistoryAdapter.ViewHolder>() {

    inner class ViewHolder(view: View)
        : RecyclerView.ViewHolder(view) {
        val historyImage: ImageView = view.findViewById(R.id.history_image)
        val lockImage: ImageView = view.findViewById(R.id.lock_image)
        val headText: TextView = view.findViewById(R.id.head_text)
        val detail: TextView = view.findViewById(R.id.detail_text)
        val date: TextView = view.findViewById(R.id.date_text)
        val price: TextView = view.findViewById(R.id.price_text)

        init {
            view.setOnClickListener {

            }
        }
    }

    /**
     * Every request through this client gets the cookie header from Constants added before it
     * proceeds; the client is only read when cookiePicasso is first built, so reassigning it after
     * that first use does not change image loads.
     */
    var client: OkHttpClient = OkHttpClient().newBuilder()
        .addInterceptor { chain ->
            val original = chain.request()
            val requestBuilder = original.newBuilder()
                .addHeader(Constants.COOKIE_SHOT, Constants.appCookie)
            val request = requestBuilder.build()
            chain.proceed(request)
        }
        .cache(Constants.httpCache(context))
        .build()

    /**
     * Lazy, so this Picasso instance, its downloader and its memory cache are built only when a
     * character row is first bound; all rows then share the one instance.
     */
    private val cookiePicasso: Picasso by lazy {
        Picasso.Builder(context)
            .downloader(OkHttp3Downloader(client))
            .memoryCache(LruCache(context))
            .build()
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val itemView = LayoutInflater.from(parent.context)
            .inflate(R.layout.history_row_item, parent, false)

        return ViewHolder(itemView)
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val currentItem = HistoryItems[position]
        // A recycled holder may still have a pending load from either Picasso instance; cancelling
        // both stops an old image from landing on the row being bound.
        Picasso.get().cancelRequest(holder.historyImage)
        cookiePicasso.cancelRequest(holder.historyImage)
        // Defaults for every view the branches below change, because each branch returns early and
        // a reused holder would otherwise keep the previous row's icon, colour or visibility.
        holder.historyImage.setImageResource(R.drawable.ic_menu_gallery)
        holder.lockImage.visibility = View.INVISIBLE
        holder.price.visibility = View.VISIBLE
        holder.price.setTextColor(Color.RED)
        holder.headText.text = currentItem.transDesc
        holder.date.text = currentItem.transDate
        holder.price.text = currentItem.keysAmount.toString()
        holder.historyImage.clipToOutline = true
        holder.detail.text = currentItem.ref1
        // transType is checked before any transDesc match, so a type 12 row shows the daily login
        // strings and the coin_t1 icon whatever its transDesc holds.
        if (currentItem.transType == 12) {
            holder.headText.setText(R.string.history_daily_login_title)
            holder.detail.setText(R.string.history_daily_login_detail)
            holder.price.setTextColor(Color.GREEN)
            holder.price.text =  "+" + currentItem.keysAmount
            holder.price.visibility = View.VISIBLE
            holder.lockImage.visibility = View.INVISIBLE
            holder.historyImage.setImageResource(R.drawable.coin_t1)
            return
        }
        if (currentItem.transType == 15) {
            holder.headText.setText(R.string.history_chapter_cashback)
            holder.price.setTextColor(Color.GREEN)
            holder.price.text =  "+" + currentItem.keysAmount
            holder.price.visibility = View.VISIBLE
            holder.lockImage.visibility = View.INVISIBLE
            // ref2 is parsed leniently here: ref1 "A" with ref2 "7" shows "A #7" and loads that
            // chapter image, while a non-numeric ref2 shows just "A" and keeps the placeholder
            // icon.
            val chapter = currentItem.ref2.toIntOrNull()
            val chapterLabel = if (chapter != null) {
                "${currentItem.ref1} #$chapter"
            } else {
                currentItem.ref1
            }
            holder.detail.text = chapterLabel
            if (chapter != null && currentItem.ref1.isNotBlank()) {
                val imageUrl = Constants.getSeasonImageUrl(
                    Constants.API_GET_CHAPTER_IMAGE(), currentItem.ref1, chapter
                )
                Picasso.get()
                    .load(imageUrl)
                    .into(holder.historyImage)
            }
            return
        }
        // The transDesc checks are case-insensitive substring matches tried in order, so a
        // description containing both "character" and "chapter" is handled as a character row.
        if (currentItem.transDesc.lowercase().contains("character")) {
            holder.price.setTextColor(Color.RED)
            holder.price.text =  "-" + currentItem.keysAmount
            // This load goes through the cookie client, so the request carries the cookie header
            // and uses the 25 MiB disk cache.
            // toInt() throws NumberFormatException when ref2 is not an integer.
            cookiePicasso.load(Constants.getCharImage(Constants.API_GET_CHAPTER_THUMP(), currentItem.ref1, currentItem.ref2.toInt()))
                .into(holder.historyImage)
            holder.price.visibility = View.VISIBLE
            holder.lockImage.visibility = View.VISIBLE
            return
        }
        if (currentItem.transDesc.lowercase().contains("chapter")) {
            holder.price.setTextColor(Color.RED)
            holder.price.text =  "-" + currentItem.keysAmount
            Picasso.get()
                .load(Constants.getSeasonImageUrl(Constants.API_GET_CHAPTER_IMAGE(), currentItem.ref1, currentItem.ref2.toInt()))
                .into(holder.historyImage)
            holder.price.visibility = View.VISIBLE
            holder.lockImage.visibility = View.VISIBLE
            return
        }
        if (currentItem.transDesc.lowercase().contains("ticket")) {
            holder.price.setTextColor(Color.RED)
            holder.price.text =  "-" + currentItem.keysAmount
            // Amounts 30, 90 and 365 pick matching ticket icons; any other amount, such as 60,
            // falls back to the 90 icon.
            when (currentItem.keysAmount) {
                30 -> {
                    holder.historyImage.setImageResource(R.drawable.ticket_30v2)
                }
                90 -> {
                    holder.historyImage.setImageResource(R.drawable.ticket_90v2)
                }
                365 -> {
                    holder.historyImage.setImageResource(R.drawable.ticket_365v2)
                }
                else -> {
                    holder.historyImage.setImageResource(R.drawable.ticket_90v2)
                }
            }
            holder.price.visibility = View.VISIBLE
            holder.lockImage.visibility = View.VISIBLE
            return
        }
        if (currentItem.transDesc.lowercase().contains("coin")
            || currentItem.transDesc.lowercase().contains("keys")) {
            holder.price.setTextColor(Color.GREEN)
            // The icon depends on the row's position, not its data: positions 0 to 4 get coin_t1
            // to coin_t5, and position 7 gets coin_t6. The price text stays the unsigned amount
            // set during the reset.
            when (position) {
                0 -> {
                    holder.historyImage.setImageResource(R.drawable.coin_t1)
                }
                1 -> {
                    holder.historyImage.setImageResource(R.drawable.coin_t2)
                }
                2 -> {
                    holder.historyImage.setImageResource(R.drawable.coin_t3)
                }
                3 -> {
                    holder.historyImage.setImageResource(R.drawable.coin_t4)
                }
                4 -> {
                    holder.historyImage.setImageResource(R.drawable.coin_t5)
                }
                else -> {
                    holder.historyImage.setImageResource(R.drawable.coin_t6)
                }
            }
            holder.price.visibility = View.VISIBLE
            holder.lockImage.visibility = View.VISIBLE
            return
        }

        if (currentItem.transDesc.lowercase().contains("subscription")) {
            holder.price.setTextColor(Color.GREEN)
            // Only the exact keyPackId "year_subscribe" picks the yearly icon; any other value
            // picks the monthly one, and the price is hidden for these rows.
            if (currentItem.keyPackId == "year_subscribe") {
                holder.historyImage.setImageResource(R.drawable.subs_1yv2)
            } else {
                holder.historyImage.setImageResource(R.drawable.subs_1mv2)
            }
            holder.price.visibility = View.INVISIBLE
            holder.lockImage.visibility = View.INVISIBLE
            return
        }

        // Fallback for rows matching no earlier check: with keysAmount 5, isAdd true shows a green
        // "+5" and false shows a red "-5".
        holder.price.setTextColor(if (currentItem.isAdd) Color.GREEN else Color.RED)
        holder.price.text =  (if (currentItem.isAdd) "+" else "-") + currentItem.keysAmount
        holder.price.visibility = View.VISIBLE
        holder.lockImage.visibility = View.INVISIBLE
    }

    override fun getItemCount(): Int {
        return HistoryItems.size
    }
}
