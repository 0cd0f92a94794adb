/*
 * Binds a list of SeasonDetail items to rows showing a name, a cover thumbnail and a type badge,
 * using one of two row layouts. Covers load through a lazily built Picasso backed by an OkHttp
 * client that adds a cookie header and a disk cache, and row taps go to onItemClick.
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
import com.soltedex.yaomicapp.model.SeasonDetail
import com.squareup.picasso.LruCache
import com.squareup.picasso.OkHttp3Downloader
import com.squareup.picasso.Picasso
import okhttp3.Interceptor
import okhttp3.OkHttpClient

class RelatedAdapter(
    private val seasonDetails: List<SeasonDetail>,
    private val context: Context,
    private val big: Boolean = false
) : RecyclerView.Adapter<RelatedAdapter.ViewHolder>() {

    /**
     * Taps do nothing until the host assigns this.
     */
    var onItemClick: ((SeasonDetail) -> Unit)? = null

    /**
     * The interceptor reads Constants.appCookie on each request, so a changed cookie applies to
     * later loads.
     */
    var client = OkHttpClient().newBuilder()
        .addInterceptor { chain: Interceptor.Chain ->
            val original = chain.request()
            val request = original.newBuilder()
                .addHeader(Constants.COOKIE_SHOT, Constants.appCookie)
                .build()
            chain.proceed(request)
        }
        .cache(Constants.httpCache(context))
        .build()

    /**
     * Built on the first bind, and each adapter instance gets its own Picasso and memory cache.
     */
    private val picasso by lazy {
        Picasso.Builder(context)
            .downloader(OkHttp3Downloader(client))
            .memoryCache(LruCache(context))
            .build()
    }

    // Inner ViewHolder class
    inner class ViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        val name: TextView = view.findViewById(R.id.related_name)
        val image: ImageView = view.findViewById(R.id.relate_image)
        val image_type: ImageView = view.findViewById(R.id.seasn_type)

        init {
            itemView.setOnClickListener {
                // Looks up the item at tap time and calls back only if the lookup yields a
                // non-null item.
                seasonDetails.itemAtAdapterPosition(adapterPosition)?.let { onItemClick?.invoke(it) }
            }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        // viewType is ignored, so the big flag alone picks the layout for every row.
        val layoutRes = if (big) R.layout.related_row_item_big else R.layout.related_row_item
        val view = LayoutInflater.from(parent.context)
            .inflate(layoutRes, parent, false)
        return ViewHolder(view)
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val item = seasonDetails[position]
        holder.name.text = item.seasonName
        picasso.load(Constants.getSeasonImageUrl(Constants.API_GET_SEASON_COVER_THUMP(), item.seasonId)).into(holder.image)
        holder.image.setClipToOutline(true)
        // A null title gives a null type, which fails the check and shows the comic icon.
        if(item!!.title?.type == 0){
            holder.image_type.setImageResource(R.drawable.new_fiction_icon)
        }else{
            holder.image_type.setImageResource(R.drawable.new_comic_icon)
        }

    }

    override fun getItemCount(): Int = seasonDetails.size
}
