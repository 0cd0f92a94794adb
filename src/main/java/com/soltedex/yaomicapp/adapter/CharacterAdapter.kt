/*
 * Shows CharacterHead entries as rows with a nickname, a season name and a clipped thumbnail, and
 * reports row taps through a callback. Each adapter builds its own OkHttp client with a cookie
 * header and an HTTP cache. A lazily built Picasso downloads through that client and keeps its own
 * memory cache. The host sets onItemClick, and a tap is turned back into the item at the holder's
 * current position.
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
import com.soltedex.yaomicapp.model.CharacterHead
import com.squareup.picasso.LruCache
import com.squareup.picasso.OkHttp3Downloader
import com.squareup.picasso.Picasso
import okhttp3.OkHttpClient

class CharacterAdapter(
        private val characterHeads: List<CharacterHead> ,
        private val context: Context
) : RecyclerView.Adapter<CharacterAdapter.ViewHolder>() {
    /**
     * Nullable, so taps that happen before the host assigns it are dropped. It is read at tap
     * time, so it can be replaced whenever needed.
     */
    var onItemClick: ((CharacterHead) -> Unit)? = null
    /**
     * Every request from this client carries the COOKIE_SHOT header. Constants.appCookie is read
     * inside the interceptor, so each request sends the value that is current when it goes out.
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
     * Created on the first bind rather than at construction. Every adapter instance gets a
     * separate Picasso and memory cache instead of a shared one.
     */
    private val picasso: Picasso by lazy {
        Picasso.Builder(context)
                .downloader(OkHttp3Downloader(client))
                .memoryCache(LruCache(context))
                .build()
    }


    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val itemView: View = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.char_row_item2, parent, false)
        return ViewHolder(itemView)
    }
    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val currentItem = characterHeads[position]
        holder.charName.text = currentItem.nickName
         holder.seasonName.text = currentItem.seasonName
        holder.charImage.setClipToOutline(true)
        // Load Image
        // The thumbnail URL is built from the chapter thumbnail endpoint plus this item's season
        // id and character id.
        picasso.load(Constants.getCharImage(Constants.API_GET_CHAPTER_THUMP(),currentItem.seasonId,currentItem.charId))
            .into(holder.charImage)

    }

    override fun getItemCount(): Int {
        return characterHeads.size
    }

    inner class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val charName: TextView
        val seasonName: TextView
        val charImage: ImageView

        init {
            charName = itemView.findViewById(R.id.char_name)
            seasonName = itemView.findViewById(R.id.season_name)
            charImage = itemView.findViewById(R.id.char_image)
            charImage.setClipToOutline(true)
            itemView.setOnClickListener {
                // adapterPosition can be stale or NO_POSITION while a row is being removed. The
                // ?.let calls onItemClick only when itemAtAdapterPosition yields an item.
                characterHeads.itemAtAdapterPosition(adapterPosition)?.let { onItemClick?.invoke(it) }
            }
        }
    }

}
