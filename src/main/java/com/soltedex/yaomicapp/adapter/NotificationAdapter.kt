/*
 * Shows notifications as rows with a message, a season cover and a relative time. Each bind sets
 * the message text and loads the cover for the item's season id. It then turns the item's date
 * string into epoch milliseconds, which Functions.getTimeAgo formats for display. Taps pass the
 * item at the tapped row to onItemClick.
 */
package com.soltedex.yaomicapp.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.android.volley.RequestQueue
import com.soltedex.yaomicapp.Constants
import com.soltedex.yaomicapp.Functions
import com.soltedex.yaomicapp.R
import com.soltedex.yaomicapp.model.noti.NotificationItem
import com.squareup.picasso.Picasso
import java.text.SimpleDateFormat
import okhttp3.Interceptor
import okhttp3.OkHttpClient

class NotificationAdapter(
    private val notiItems: Array<NotificationItem>,
    private val queue: RequestQueue,
    private val context: Context
) :RecyclerView.Adapter<NotificationAdapter.ViewHolder>(){


    var onItemClick: ((NotificationItem) -> Unit)? = null
    /**
     * Every request made through this client gets the header named by Constants.COOKIE_SHOT, and
     * responses are cached in Constants.httpCache.
     */
    var client: OkHttpClient? = OkHttpClient()
        .newBuilder()
        .addInterceptor(Interceptor { chain ->
            val original = chain.request()
            val requestBuilder = original.newBuilder()
                .addHeader(Constants.COOKIE_SHOT, Constants.appCookie)
            val request = requestBuilder.build()
            chain.proceed(request)
        })
        .cache(Constants.httpCache(context))
        .build()

    inner class ViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        val noti_name:TextView = view.findViewById(R.id.noti_name)
        val noti_time:TextView = view.findViewById(R.id.noti_time)
        val noti_image:ImageView = view.findViewById(R.id.noti_image)
        init {
            itemView.setOnClickListener {
                // getOrNull returns null for the -1 position a holder reports while it is not
                // bound, so such taps are dropped.
                notiItems.getOrNull(adapterPosition)?.let { onItemClick?.invoke(it) }
            }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val view =
            LayoutInflater.from(parent.context).inflate(R.layout.noti_row_item, parent, false)
        return ViewHolder(view)
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val item = notiItems[position]
        holder.noti_name.text = item.notifyMessage1
        holder.noti_image.clipToOutline = true
        // Picasso.get() is the process-wide default instance, so this load does not go through
        // client above and does not get its header.
        Picasso.get().load(Constants.getSeasonImageUrl(Constants.API_GET_SEASON_COVER(), item.seasonId))
            .into(holder.noti_image)
        // The pattern expects a date, a literal T and the time to the second, with no zone part.
        // SimpleDateFormat built this way reads the text in the device's default time zone.
        val pattern = """yyyy-MM-dd'T'HH:mm:ss"""
        val simpleDateFormat = SimpleDateFormat(pattern)
        val parsedDate = simpleDateFormat.parse(item.notifyDate)
        // parsedDate.time gives milliseconds since the epoch.
        holder.noti_time.text = Functions.getTimeAgo(parsedDate.time)

    }

    override fun getItemCount(): Int {
        return notiItems.size
    }

}
