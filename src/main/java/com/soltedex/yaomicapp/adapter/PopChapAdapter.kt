/*
 * Lists seasons, each with a name, an optional chapter name, a cover thumbnail and a
 * fiction-or-comic marker. Rows use either a small or a big layout, chosen once at construction.
 * Cover loads go through this adapter's own Picasso instance, which is backed by an OkHttp client
 * that adds a header from Constants and uses Constants.httpCache. Taps hand the item at the tapped
 * row to onItemClick.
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
import com.soltedex.yaomicapp.model.PopChapterHead
import com.squareup.picasso.LruCache
import com.squareup.picasso.OkHttp3Downloader
import com.squareup.picasso.Picasso
import okhttp3.Interceptor
import okhttp3.OkHttpClient

class PopChapAdapter(
    private val seasonDetails: List<PopChapterHead>,
    private val context: Context,
    private val big: Boolean = false
) : RecyclerView.Adapter<PopChapAdapter.ViewHolder>() {

    var onItemClick: ((PopChapterHead) -> Unit)? = null
    
    var client: OkHttpClient? = OkHttpClient()
        .newBuilder()
        .addInterceptor(Interceptor { chain ->
            val original = chain.request()
            val requestBuilder = original.newBuilder().addHeader(
                Constants.COOKIE_SHOT, Constants.appCookie
            )
            val request = requestBuilder.build()
            chain.proceed(request)
        })
        .cache(Constants.httpCache(context))
        .build()

    /**
     * This is created lazily on the first bind, using the client held at that moment, and is then
     * reused for every row.
     */
    private val picasso: Picasso by lazy {
        Picasso.Builder(context).downloader(OkHttp3Downloader(client)).memoryCache(LruCache(context))
            .build()
    }

    /**
     * Both row layouts must contain all four ids, because these non-null fields fail when
     * findViewById finds nothing.
     */
    inner class ViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        val name: TextView = view.findViewById(R.id.related_name)
        val chapter: TextView = view.findViewById(R.id.chapter_text)
        val image: ImageView = view.findViewById(R.id.relate_image)
        val image_type: ImageView = view.findViewById(R.id.seasn_type)

        init {
            // The position is resolved at tap time; a null lookup result means no callback.
            itemView.setOnClickListener {
                seasonDetails.itemAtAdapterPosition(adapterPosition)?.let { onItemClick?.invoke(it) }
            }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        // big is fixed for the adapter's lifetime, so every row gets the same layout and viewType
        // is not consulted.
        if (big) {
            val view =
                LayoutInflater.from(parent.context)
                    .inflate(R.layout.related_row_item_big, parent, false)
            return ViewHolder(view)
        }
        val view =
            LayoutInflater.from(parent.context).inflate(R.layout.related_row_item, parent, false)
        return ViewHolder(view)
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val item = seasonDetails[position]
        holder.name.text = item.seasonName
        // Holders are recycled, so visibility is set in both branches. INVISIBLE hides the text
        // but keeps its space, so row height stays the same with or without a chapter.
        if (item.chapterName == null) {
            holder.chapter.visibility = View.INVISIBLE
        } else {
            holder.chapter.visibility = View.VISIBLE
            holder.chapter.text = item.chapterName
        }
        picasso.load(
            Constants.getSeasonImageUrl(
                Constants.API_GET_SEASON_COVER_THUMP(), item.seasonId
            )
        ).into(holder.image)
        holder.image.clipToOutline = true
        // Only type 0 gets the fiction icon; every other value, including unknown ones, gets the
        // comic icon.
        if (item.type == 0) {
            holder.image_type.setImageResource(R.drawable.new_fiction_icon)
        } else {

            holder.image_type.setImageResource(R.drawable.new_comic_icon)
        }


    }

    override fun getItemCount(): Int {
        return seasonDetails.size
    }

}
