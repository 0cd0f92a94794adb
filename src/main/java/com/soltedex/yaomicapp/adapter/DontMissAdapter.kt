/*
 * Shows SeasonDetail entries as cards with a name, a detail line, hashtag-style tags, a promo
 * image and an icon for the season type. Each card's image is sized once, when its holder is
 * created, from the screen width. The image is loaded through a lazily built Picasso that uses
 * this adapter's cookie-adding, cached OkHttp client. Row taps are mapped back to the season at
 * the holder's current position and passed to onItemClick.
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
import okhttp3.OkHttpClient

class DontMissAdapter(
        private val seasonDetails: List<SeasonDetail> ,
        private val context: Context
) : RecyclerView.Adapter<DontMissAdapter.ViewHolder>() {
    var onItemClick: ((SeasonDetail) -> Unit)? = null
    var client: OkHttpClient = OkHttpClient().newBuilder()
            .addInterceptor { chain ->
                val request = chain.request()
                        .newBuilder()
                        .addHeader(Constants.COOKIE_SHOT, Constants.appCookie)
                        .build()
                chain.proceed(request)
            }.cache(Constants.httpCache(context))
            .build()
    private val picasso: Picasso by lazy {
        Picasso.Builder(context)
                .downloader(OkHttp3Downloader(client))
                .memoryCache(LruCache(context))
                .build()
    }
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val itemView: View = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.dont_miss_row_item, parent, false)
        // 获取屏幕宽度
        val displayMetrics = parent.resources.displayMetrics
        val screenWidth = displayMetrics.widthPixels

        // 计算总padding(转换为像素)
        val density = displayMetrics.density
        val startPadding = (32f * density).toInt()
        val endPadding = (44f * density).toInt()

        // 计算可用宽度
        val availableWidth = screenWidth - startPadding - endPadding

        // 设置最大最小宽度
        val maxWidth = (320f * density).toInt()
        val minWidth = (260f * density).toInt()

        // 确保宽度在合理范围内
        val finalWidth = availableWidth.coerceAtMost(maxWidth).coerceAtLeast(minWidth)
        // The width is the screen minus 32dp and 44dp of padding, clamped to 260–320dp, and the
        // height keeps a 320:140 ratio. For 1080px at density 3, 1080−96−132=852 falls inside
        // 780..960, giving 852×372. For 720px at density 3, the 492 result is raised to the 780
        // minimum, so the image is wider than the padded space.
        val finalHeight = (finalWidth * 140f / 320f).toInt()

        // 设置ImageView大小
        val imageView = itemView.findViewById<ImageView>(R.id.relate_image)
        val layoutParams = imageView.layoutParams
        layoutParams.width = finalWidth
        layoutParams.height = finalHeight
        // Done only in onCreateViewHolder, so a recycled holder keeps this size across rebinds.
        imageView.layoutParams = layoutParams
        return ViewHolder(itemView)
    }
    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val currentItem = seasonDetails[position]
        //تحويل التاجات الى سترنج
        val tag = currentItem.seasonTagList.joinToString(separator = " ") { "#${it.tagName} " }
        holder.header.text = currentItem.seasonName
        holder.detail.text = currentItem.detail2
        // Each tag becomes "#name " and the pieces are joined with a space. Tags a and b give "#a
        // #b ", with a double space between them and a trailing space. An empty tag list gives an
        // empty string.
        holder.tags.text = tag
        // Load Image
        picasso.load(Constants.getSeasonImageUrl(Constants.API_GET_SEASON_PROMO_THUMP(),currentItem.seasonId))
            .into(holder.image)
        holder.image.setClipToOutline(true)

        val seasonType = currentItem.title
        // A null title, or any type other than 0, shows the comic icon. Both branches set an
        // image, so a recycled holder never keeps the previous row's icon.
        if (seasonType != null && seasonType.type == 0) {
            holder.image_type.setImageResource(R.drawable.new_fiction_icon)
        } else {
            holder.image_type.setImageResource(R.drawable.new_comic_icon)
        }


    }

    override fun getItemCount(): Int {
        return seasonDetails.size
    }

    inner class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val header: TextView
        val detail: TextView
        val tags: TextView
        val image: ImageView
        val image_type: ImageView

        init {
            header = itemView.findViewById(R.id.header)
            detail = itemView.findViewById(R.id.detail)
            tags = itemView.findViewById(R.id.tags)
            image = itemView.findViewById(R.id.relate_image)
            image_type = itemView.findViewById(R.id.seasn_type)
            itemView.setOnClickListener {
                // The item is looked up again at tap time, so removals do not send the wrong
                // season. A null lookup result calls nothing.
                seasonDetails.itemAtAdapterPosition(adapterPosition)?.let { onItemClick?.invoke(it) }
            }
        }
    }

}
