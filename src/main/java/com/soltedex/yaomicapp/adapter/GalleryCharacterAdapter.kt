/*
 * Shows GalleryListItem entries as rows with a nickname and a character thumbnail, for picking a
 * character's gallery. Each thumbnail comes from the chapter thumbnail endpoint for the item's
 * season and character ids. It is loaded by a lazily built Picasso over this adapter's OkHttp
 * client, which adds the cookie header and an HTTP cache. A tap resolves the item at the holder's
 * current position and passes it to onItemClick.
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
import com.soltedex.yaomicapp.model.GalleryListItem
import com.squareup.picasso.LruCache
import com.squareup.picasso.OkHttp3Downloader
import com.squareup.picasso.Picasso
import okhttp3.OkHttpClient

class GalleryCharacterAdapter(
        private val galleryItems: List<GalleryListItem> ,
        private val context: Context
) : RecyclerView.Adapter<GalleryCharacterAdapter.ViewHolder>() {
    var onItemClick: ((GalleryListItem) -> Unit)? = null
    /**
     * Each request from this client gets the COOKIE_SHOT header, with Constants.appCookie read
     * when the request is sent rather than when the adapter is built.
     */
    var client: OkHttpClient = OkHttpClient().newBuilder()
            .addInterceptor { chain ->
                val request = chain.request()
                        .newBuilder()
                        .addHeader(Constants.COOKIE_SHOT, Constants.appCookie)
                        .build()
                chain.proceed(request)
            }.cache(Constants.httpCache(context))
            .build()

    /**
     * Built on the first bind, after client is set. Each adapter instance holds a separate Picasso
     * and memory cache.
     */
    private val picasso: Picasso by lazy {
        Picasso.Builder(context)
                .downloader(OkHttp3Downloader(client))
                .memoryCache(LruCache(context))
                .build()
    }


    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val itemView: View = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.char_row_item_g, parent, false)
        return ViewHolder(itemView)
    }
    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val currentItem = galleryItems[position]
        holder.charName.text = currentItem.nickName


        // Load Image
            // The thumbnail URL uses the chapter thumbnail endpoint with this item's season id and
            // character id.
            picasso.load(Constants.getCharImage(Constants.API_GET_CHAPTER_THUMP(), currentItem.seasonId, currentItem.charId))
                    .into(holder.charImage)




    }

    override fun getItemCount(): Int {
        return galleryItems.size
    }

    inner class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val charName: TextView
        val charImage: ImageView

        init {
            charName = itemView.findViewById(R.id.char_name)
            charImage = itemView.findViewById(R.id.char_image)
            // Set once per holder, and it stays in effect when the holder is recycled for another
            // row.
            charImage.setClipToOutline(true)
            itemView.setOnClickListener {
                // The tap resolves against the holder's position at that moment. If
                // itemAtAdapterPosition gives null, for example during a removal, onItemClick is
                // not called.
                galleryItems.itemAtAdapterPosition(adapterPosition)?.let { onItemClick?.invoke(it) }
            }
        }
    }

}
