/*
 * Shows latest chapter updates as rows with series name, chapter number, formatted release date, a
 * thumbnail loaded through the default Picasso instance and a type icon, and passes a tapped row's
 * item to onItemClick.
 */
package com.soltedex.yaomicapp.adapter

import android.content.Context
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.soltedex.yaomicapp.Constants
import com.soltedex.yaomicapp.R
import com.soltedex.yaomicapp.model.ChapterHead
import com.squareup.picasso.Picasso
import okhttp3.OkHttpClient

/**
 * LatestUpdateAdapter
 *
 * RecyclerView adapter displaying a list of [ChapterHead] items
 * representing the latest updated chapters. Uses Picasso for images
 * and keeps an OkHttpClient with caching and a cookie header.
 */
class LatestUpdateAdapter(
    private val seasonDetails: List<ChapterHead>,
    private val context: Context,
) : RecyclerView.Adapter<LatestUpdateAdapter.ViewHolder>() {

    /**
     * Set by the adapter's owner; while it is null, taps do nothing.
     */
    var onItemClick: ((ChapterHead) -> Unit)? = null

    inner class ViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        val header: TextView = view.findViewById(R.id.header)
        val detail: TextView = view.findViewById(R.id.detail)
        val tags: TextView = view.findViewById(R.id.tags)
        val image: ImageView = view.findViewById(R.id.relate_image)
        val image_type: ImageView = view.findViewById(R.id.seasn_type)

        init {
            view.setOnClickListener {
                // adapterPosition is read at tap time so the callback gets the item the row
                // currently shows; it runs only when itemAtAdapterPosition returns an item and a
                // listener is set.
                seasonDetails.itemAtAdapterPosition(adapterPosition)?.let { onItemClick?.invoke(it) }
            }
        }
    }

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

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val itemView = LayoutInflater.from(parent.context)
            .inflate(R.layout.latest_update_row_item, parent, false)

        return ViewHolder(itemView)
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val currentItem = seasonDetails[position]
        holder.header.text = currentItem.seasonName
        // The label is the chapter_text string with chapterId appended directly, so any separator
        // has to come from the resource.
        holder.detail.text = context.resources.getString(R.string.chapter_text) + currentItem.chapterId
        Log.d("datetime", currentItem.releaseDate)
        Log.d("datetime",Constants.toShowDate3(currentItem.releaseDate, context))
        // toShowDate3 is evaluated twice per bind with the same input, once for the log above and
        // once for display.
        holder.tags.text = Constants.toShowDate3(currentItem.releaseDate, context)
        Picasso.get()
            .load(Constants.getSeasonImageUrl(Constants.API_GET_CHAPTER_IMAGE_THUMP(), currentItem.seasonId, currentItem.chapterId))
            .into(holder.image)
        holder.image.clipToOutline = true
        // Type 0 gets the fiction icon; every other type value, such as 1 or 2, gets the comic
        // icon.
        if (currentItem.type == 0) {
            holder.image_type.setImageResource(R.drawable.new_fiction_icon)
        }
        else {
            holder.image_type.setImageResource(R.drawable.new_comic_icon)
        }
    }

    override fun getItemCount(): Int {
        return seasonDetails.size
    }
}
