/*
 * Supplies banner cards to a RecyclerView and maps each adapter position onto the item list modulo
 * its size, so that with two or more items the banner appears to loop. Cover images load through
 * one Picasso held in the companion object. The first adapter instance builds it on an OkHttp
 * client that adds a cookie header to each request and uses an HTTP cache, and later instances
 * reuse it. Each bind reads the season's last-read chapter, picks the read button's title,
 * subtitle and badge from it, and wires the card and the button to the caller's two callbacks.
 */
package com.soltedex.yaomicapp.ui.home

import android.app.Activity
import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.soltedex.yaomicapp.Constants
import com.soltedex.yaomicapp.DataMemorial
import com.soltedex.yaomicapp.R
import com.soltedex.yaomicapp.databinding.HomeBannerLayoutBinding
import com.soltedex.yaomicapp.model.BannerItem
import com.squareup.picasso.LruCache
import com.squareup.picasso.OkHttp3Downloader
import com.squareup.picasso.Picasso
import okhttp3.OkHttpClient

class HomeBannerPagerAdapter(
    private val context: Context,
    private val items: List<BannerItem>,
    private val onClick: (BannerItem) -> Unit,
    private val onReadClick: (BannerItem, Int?) -> Unit
) : RecyclerView.Adapter<HomeBannerPagerAdapter.HomeBannerViewHolder>() {

    /**
     * A client is built for every adapter instance, but Picasso only uses the client of the
     * instance that created sharedPicasso.
     */
    private val client = OkHttpClient.Builder()
        .addInterceptor { chain ->
            val originalRequest = chain.request()
            val newRequest = originalRequest.newBuilder()
                .addHeader(Constants.COOKIE_SHOT, Constants.appCookie)
                .build()
            // Proceeding with the rebuilt request means every image download made through this
            // client carries the cookie header.
            chain.proceed(newRequest)
        }.cache(Constants.httpCache(context))
        .build()

    /**
     * A single Picasso is shared by all adapter instances, backed by the cookie-adding client above.
     */
    private val picasso = sharedPicasso ?: Picasso.Builder(context.applicationContext)
        .downloader(OkHttp3Downloader(client))
        .memoryCache(LruCache(context.applicationContext))
        .build().also { sharedPicasso = it }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): HomeBannerViewHolder {
        val binding = HomeBannerLayoutBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        return HomeBannerViewHolder(binding)
    }

    override fun onBindViewHolder(holder: HomeBannerViewHolder, position: Int) {
        // Guards the modulo below against division by zero; with an empty list the item count is 0
        // anyway.
        if (items.isEmpty()) return
        // Positions wrap onto the list: with 3 items, position 7 gives 7 % 3 = 1, the second item.
        holder.bind(items[position % items.size])
    }

    // With more than one item, report a huge count so the banner loops endlessly
    override fun getItemCount(): Int {
        // A single item returns 1 rather than the huge count, so a lone banner is not repeated.
        return when {
            items.isEmpty() -> 0
            items.size == 1 -> 1
            else -> Int.MAX_VALUE
        }
    }

    companion object {
        /**
         * Holds the Picasso for the whole process once the first adapter sets it; it is built from
         * the application context rather than the adapter's context, and nothing here clears it.
         */
        private var sharedPicasso: Picasso? = null
    }

    inner class HomeBannerViewHolder(
        private val binding: HomeBannerLayoutBinding
    ) : RecyclerView.ViewHolder(binding.root) {
        fun bind(item: BannerItem) {
            binding.authorName.text = item.authorName
            binding.seasonName.text = item.seasonName
            // Holders are recycled, so each bind resets visibility and click state instead of
            // relying on a previous bind.
            binding.imageView10.visibility = View.GONE
            binding.bannerReadButton.isClickable = true
            binding.bannerReadButton.isFocusable = true

            // The chapter is null both when nothing is stored and when the context is not an
            // Activity, and both cases show the start-reading state.
            val lastChapter = (context as? Activity)?.let { DataMemorial.readLastReadChapter(it, item.seasonID) }
            if (lastChapter == null) {
                binding.bannerReadTitle.text = context.getString(R.string.start_reading)
                binding.bannerReadSubtitle.visibility = View.GONE
                binding.bannerFreeBadge.visibility = View.VISIBLE
            } else {
                binding.bannerReadTitle.text = context.getString(R.string.reading_text)
                binding.bannerReadSubtitle.text = context.getString(R.string.chapter_number, lastChapter)
                binding.bannerReadSubtitle.visibility = View.VISIBLE
                binding.bannerFreeBadge.visibility = View.GONE
            }

            // Only titleType 0 is shown as Fiction; every other value falls to Comic.
            if (item.titleType.toInt() == 0) {
                binding.typeName.text = "Fiction"
                binding.typeName.setBackgroundResource(R.drawable.round_border_new_fiction)
            } else {
                binding.typeName.text = "Comic"
                binding.typeName.setBackgroundResource(R.drawable.round_border_new_comic)
            }

            // The placeholder and the error image are the same drawable, so a failed cover looks
            // the same as one still loading.
            picasso.load(Constants.getSeasonImageUrl(Constants.API_GET_SEASON_COVER(), item.seasonID))
                .placeholder(R.drawable.v2_bg_gradient_resize)
                .error(R.drawable.v2_bg_gradient_resize)
                .into(binding.customImage)

            binding.imageCard.setOnClickListener { onClick(item) }
            // The listener keeps the lastChapter read at bind time, so the click passes the
            // chapter as it was when this card was bound.
            binding.bannerReadButton.setOnClickListener { onReadClick(item, lastChapter) }
        }
    }
}
