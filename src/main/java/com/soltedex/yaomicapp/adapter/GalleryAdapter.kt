/*
 * Shows image-only gallery rows. Each image is loaded from the character image endpoint, with the
 * season, character and image ids as query parameters. Picasso is built lazily on the first bind,
 * over an OkHttp client that adds the cookie header but has no HTTP cache. setItems replaces the
 * contents of the GalleryList object passed to the constructor and then rebinds every row.
 */
package com.soltedex.yaomicapp.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.recyclerview.widget.RecyclerView
import com.soltedex.yaomicapp.Constants
import com.soltedex.yaomicapp.R
import com.soltedex.yaomicapp.model.GalleryList
import com.soltedex.yaomicapp.model.GalleryListItem
import com.squareup.picasso.LruCache
import com.squareup.picasso.OkHttp3Downloader
import com.squareup.picasso.Picasso
import okhttp3.OkHttpClient

class GalleryAdapter(
    private val galleryList: GalleryList,
    private val context: Context
) : RecyclerView.Adapter<GalleryAdapter.ViewHolder>() {

    var onItemClick: ((GalleryListItem) -> Unit)? = null

    // 延迟初始化 Picasso
    private val picasso by lazy {
        val client = OkHttpClient.Builder()
            .addInterceptor { chain ->
                chain.proceed(
                    chain.request().newBuilder()
                        .addHeader(Constants.COOKIE_SHOT, Constants.appCookie)
                        .build()
                )
            }
            .build()

        Picasso.Builder(context)
            .downloader(OkHttp3Downloader(client))
            .memoryCache(LruCache(context))
            .build()
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        return ViewHolder(
            LayoutInflater.from(parent.context)
                .inflate(R.layout.gallery_row_item, parent, false)
        )
    }

    /**
     * For example, seasonId 5, charId 12 and imageId 3 give
     * "<endpoint>?seasonId=5&charId=12&imgId=3". The ids are inserted as they are, with no URL
     * encoding.
     */
    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        // 获取数据
        val item = galleryList[position]

        // 构建图片URL
        val imageUrl = "${Constants.API_GET_CHAR_IMAGE()}?seasonId=${item.seasonId}" +
                "&charId=${item.charId}&imgId=${item.imageId}"

        // 加载图片
        picasso.load(imageUrl).into(holder.image)
    }

    override fun getItemCount(): Int = galleryList.size

    inner class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val image: ImageView = itemView.findViewById(R.id.gallery_image)

        init {
            itemView.setOnClickListener {
                // adapterPosition is NO_POSITION while the holder is unbound or being removed, and
                // indexing the list with it would throw.
                if (adapterPosition != RecyclerView.NO_POSITION) {
                    onItemClick?.invoke(galleryList[adapterPosition])
                }
            }
        }
    }

    // 更新数据
    fun setItems(newGalleryList: List<GalleryListItem>) {
        // Clearing and refilling changes the same object the host passed in, so the host's
        // reference sees the new items too. notifyDataSetChanged is required because no
        // finer-grained change events are sent.
        galleryList.clear()
        galleryList.addAll(newGalleryList)
        notifyDataSetChanged()
    }
}
