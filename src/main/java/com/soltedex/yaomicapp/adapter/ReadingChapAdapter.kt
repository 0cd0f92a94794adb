/*
 * Binds ReadingData entries to rows that show the season name, a chapter label, a cover thumbnail
 * and an icon for the title type. Covers load through a lazily built Picasso whose downloader uses
 * this adapter's own OkHttp client, which attaches a cookie header to each request and caches
 * responses with Constants.httpCache. Taps look up the tapped entry and pass it to onItemClick.
 */
package com.soltedex.yaomicapp.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.soltedex.yaomicapp.Constants
import com.soltedex.yaomicapp.R
import com.soltedex.yaomicapp.model.ReadingData
import com.squareup.picasso.LruCache
import com.squareup.picasso.OkHttp3Downloader
import com.squareup.picasso.Picasso
import okhttp3.OkHttpClient

class ReadingChapAdapter(
    private val seasonDetails: List<ReadingData>,
    private val context: Context,
    private var chapterText:String
) : RecyclerView.Adapter<ReadingChapAdapter.ViewHolder>() {
    var onItemClick: ((ReadingData) -> Unit)? = null
    /**
     * Built as soon as the adapter is created; the interceptor rebuilds each outgoing request with
     * the COOKIE_SHOT header set to Constants.appCookie.
     */
    var client: OkHttpClient? = OkHttpClient().newBuilder()
        .addInterceptor { chain ->
            chain.proceed(
                chain.request()
                    .newBuilder()
                    .addHeader(Constants.COOKIE_SHOT, Constants.appCookie)
                    .build()
            )
        }
        .cache(
            Constants.httpCache(context)
        )
        .build()

    /**
     * Created on the first bind and tied to the client held at that moment, so reassigning client
     * later does not change image loading.
     */
    private val picasso: Picasso by lazy {
        Picasso.Builder(context)
            .downloader(OkHttp3Downloader(client))
            .memoryCache(LruCache(context))
            .build()
    }

    inner class ViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        val name: TextView ;
        val chapter: TextView ;
        val image: ImageView ;
        val image_type :ImageView;
        init {
            name = view.findViewById(R.id.related_name)
            chapter = view.findViewById(R.id.chapter_text)
            image = view.findViewById(R.id.relate_image)
            image_type = view.findViewById(R.id.seasn_type)
            view.setOnClickListener {
                // adapterPosition is -1 while the row is detached, and such a tap is ignored.
                seasonDetails.itemAtAdapterPosition(adapterPosition)?.let { onItemClick?.invoke(it) }
            }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val view = LayoutInflater.from(parent.context).inflate(R.layout.related_row_item_big, parent, false)
        return ViewHolder(view)
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val item = seasonDetails[position]
        holder.name.text = item.seasonName
        // With a chapterText of Ch. and a chapterId of 12, the label reads Ch. 12.
        holder.chapter.text = "${chapterText} ${item.chapterId}"
        // All binds share one Picasso with one LruCache, along with the client's disk cache.


        picasso.load(Constants.getSeasonImageUrl(Constants.API_GET_SEASON_COVER_THUMP(),item.seasonId))
            .into(holder.image)
        // Clips the drawn image to the view's outline, so the cover takes the outline's shape.
        holder.image.clipToOutline = true

        // Only titleType 0 gets the fiction icon; every other value shows the comic icon.
        if(item.titleType == 0){
            holder.image_type.setImageResource(R.drawable.new_fiction_icon)
        }else{
            holder.image_type.setImageResource(R.drawable.new_comic_icon)
        }
    }

    override fun getItemCount(): Int {
        return seasonDetails.size
    }
}
