/*
 * Shows a ranked list of season entries, where each row has the season name, the author, a rank
 * badge and a cover thumbnail. The adapter builds one OkHttp client that adds a header from
 * Constants to every request and uses Constants.httpCache. It also builds a Picasso instance that
 * downloads through that client, so cover images are fetched with that header. onBindViewHolder
 * fills each row and asks getNumber for the badge based on the constructor's type and the row's
 * position. Taps go back to the caller through onItemClick.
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
import com.soltedex.yaomicapp.model.TopSeasonItem
import com.squareup.picasso.LruCache
import com.squareup.picasso.OkHttp3Downloader
import com.squareup.picasso.Picasso
import okhttp3.Interceptor
import okhttp3.OkHttpClient

class NewTopSeasonAdapter(
    private val seasonDetails: List<TopSeasonItem>,
    private val context: Context,
    private val type: Int
) :RecyclerView.Adapter<NewTopSeasonAdapter.ViewHolder>(){


    /**
     * The caller sets this; while it is null, tapping a row does nothing.
     */
    var onItemClick: ((TopSeasonItem) -> Unit)? = null
    /**
     * The interceptor lambda reads Constants.appCookie on every request, so a changed value
     * reaches later image loads without rebuilding the client.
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

    /**
     * This is built on first use in onBindViewHolder, not at construction, so it wraps whatever
     * client holds at that moment. After that, every row of this adapter shares it.
     */
    private val picasso: Picasso by lazy {
        Picasso.Builder(context)
            .downloader(OkHttp3Downloader(client))
            .memoryCache(LruCache(context))
            .build()
    }

    inner class ViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        val name: TextView = view.findViewById(R.id.related_name)
        val chapter: TextView = view.findViewById(R.id.author_name)
        val image: ImageView = view.findViewById(R.id.relate_image)
        // Renamed getter avoids clashing with RecyclerView.ViewHolder.getPosition()
        @get:JvmName("getPosition_2")
        val position: ImageView = view.findViewById(R.id.position)
        init {
            itemView.setOnClickListener {
                // adapterPosition is read when the tap happens, not when the row was bound, so a
                // moved row reports its current item. If the lookup yields null, the callback is
                // skipped.
                seasonDetails.itemAtAdapterPosition(adapterPosition)?.let { onItemClick?.invoke(it) }
            }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val view =
            LayoutInflater.from(parent.context).inflate(R.layout.new_top_season_item, parent, false)
        return ViewHolder(view)
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val item = seasonDetails[position]
        holder.name.text = item.seasonName
        holder.chapter.text = item.authorName
        // The badge depends only on the row index, never on a field of the item.
        holder.position.setImageResource(getNumber(type,position))
        picasso.load(
            Constants.getSeasonImageUrl(
                Constants.API_GET_SEASON_COVER_THUMP(), item.seasonId
            )
        ).into(holder.image)
        holder.image.clipToOutline = true



    }

    override fun getItemCount(): Int {
       return seasonDetails.size
    }

    /**
     * type 0 selects the c badge set and any other type selects the f set. Positions 0 to 8 map to
     * badges 01 to 09, and every other position, such as 9 or 15, falls to badge 10. For example,
     * type 1 at position 2 gives R.drawable.f03.
     */
    fun getNumber(type:Int,position: Int):Int{
        return if(type==0){
            when(position){
                0->{
                    R.drawable.c01
                }1->{
                    R.drawable.c02
                }2->{
                    R.drawable.c03
                }3->{
                    R.drawable.c04
                }4->{
                    R.drawable.c05
                }5->{
                    R.drawable.c06
                }6->{
                    R.drawable.c07
                }7->{
                    R.drawable.c08
                }8->{
                    R.drawable.c09
                }else->{
                    R.drawable.c10
                }
            }
        }else{
            when(position){
                0->{
                    R.drawable.f01
                }1->{
                    R.drawable.f02
                }2->{
                    R.drawable.f03
                }3->{
                    R.drawable.f04
                }4->{
                    R.drawable.f05
                }5->{
                    R.drawable.f06
                }6->{
                    R.drawable.f07
                }7->{
                    R.drawable.f08
                }8->{
                    R.drawable.f09
                }else->{
                    R.drawable.f10
                }
            }
        }
    }
}
