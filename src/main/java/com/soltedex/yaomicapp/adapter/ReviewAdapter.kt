package com.soltedex.yaomicapp.adapter

import android.content.Context
import android.graphics.Color
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.soltedex.yaomicapp.Constants
import com.soltedex.yaomicapp.R
import com.soltedex.yaomicapp.model.CharacterHead
import com.soltedex.yaomicapp.model.Review
import com.squareup.picasso.LruCache
import com.squareup.picasso.OkHttp3Downloader
import com.squareup.picasso.Picasso
import okhttp3.Interceptor
import okhttp3.OkHttpClient

class ReviewAdapter(
    private var reviews: List<Review>,
    private val context: Context
) : RecyclerView.Adapter<ReviewAdapter.ViewHolder>() {
    var onItemClick: ((CharacterHead) -> Unit)? = null

    /**
     * Same setup as the other adapters: the cookie header goes on every request, with a 25 MB disk
     * cache in the app cache directory.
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
     * Built on the first bind and then reused for every row, so all avatar loads share one
     * Picasso, its memory cache and the client above.
     */
    private val picasso: Picasso by lazy {
        Picasso.Builder(context)
            .downloader(OkHttp3Downloader(client))
            .memoryCache(LruCache(context))
            .build()
    }
    // Inner ViewHolder class
    inner class ViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        val userAvatar: ImageView = view.findViewById(R.id.user_avatar)
        val userName: TextView = view.findViewById(R.id.user_name)
        val ratingStars: LinearLayout = view.findViewById(R.id.rating_stars)
        val reviewText: TextView = view.findViewById(R.id.review_text)
        val moreOptions: ImageView = view.findViewById(R.id.more_options)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val view = LayoutInflater.from(parent.context)
            .inflate(R.layout.review_item, parent, false)
        return ViewHolder(view)
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val review = reviews[position]
        
        // Cancel any pending image load requests for this view holder
        picasso.cancelRequest(holder.userAvatar)
        
        // Reset the image view to avoid showing previous image
        holder.userAvatar.setImageResource(R.drawable.v2_profile_default)
        
        // Set user name (truncate if needed)
        val subTitle = if (review.isHideUserName) "Anonymous" else review.userName
        
        // Set up rating stars based on the review rating
        setupRatingStars(holder.ratingStars, review.rating)
        
        // Set review content
        holder.reviewText.text = review.reviewText
        if (!review.isHideUserName) {
            holder.userName.text = subTitle ?: ""
            // Names longer than three characters keep their first three and mask the rest at the
            // same length, e.g. "Kanako" becomes "Kan***". Shorter names are shown unchanged. A
            // null name leaves the view empty.
            val truncatedName = if ((subTitle?.length ?: 0) > 3) subTitle?.take(3) + "*".repeat((subTitle?.length ?: 0) - 3) else subTitle
            holder.userName.text = truncatedName
            // Set user avatar - using the default profile drawable while loading or on error
            picasso.load(Constants.API_GET_PROFILE_IMAGE_EMAIL(review.emailId))
                .fit().centerCrop()
                .placeholder(R.drawable.v2_profile_default)
                .error(R.drawable.v2_profile_default)
                .into(holder.userAvatar)
        }else{
            // No avatar is loaded here, so the default drawable set above stays.
            holder.userName.text = "Anonymous"
        }
    }
    
    /**
     * Sets up the rating stars based on the given rating value
     * @param ratingContainer The LinearLayout containing the star views
     * @param rating The rating value (1-5)
     */
    private fun setupRatingStars(ratingContainer: LinearLayout, rating: Int) {
        // Clear any existing stars
        ratingContainer.removeAllViews()
        
        // Add stars based on the rating
        for (i in 1..5) {
            // Always five stars. The first `rating` are tinted amber and the rest gray, so a
            // rating of 0 or less shows all gray and anything above 5 shows all amber. The
            // container is cleared first because recycled rows already hold stars.
            val starView = ImageView(ratingContainer.context)
            
            // Set layout parameters for spacing between stars
            val params = LinearLayout.LayoutParams(36, 36)
            // Sizes and margins are raw pixels, not dp: each star is 36 px, with 4 px before every
            // star except the first.
            if (i > 1) {
                params.setMargins(4, 0, 0, 0)
            }
            starView.layoutParams = params
            
            // Set the star image
            starView.setImageResource(
                if (i <= rating) android.R.drawable.btn_star_big_on
                else android.R.drawable.btn_star_big_on
            )
            
            // Set the star color
            if (i <= rating) {
                starView.setColorFilter(Color.parseColor("#FFC107")) // Amber color for filled stars
            } else {
                starView.setColorFilter(Color.parseColor("#CCCCCC")) // Gray color for empty stars
            }
            
            ratingContainer.addView(starView)
        }
    }

    override fun getItemCount(): Int = reviews.size
    
    /**
     * Updates the reviews list and notifies the adapter
     * @param newReviews The new list of reviews to display
     */
    fun updateReviews(newReviews: List<Review>) {
        reviews = newReviews
        // The whole list is replaced, so every visible row is rebound.
        notifyDataSetChanged()
    }
    
    /**
     * Adds more reviews to the existing list and notifies the adapter
     * @param newReviews Additional reviews to append to the list
     */
    fun addMoreReviews(newReviews: List<Review>) {
        // Appending works on a copy, so the list passed in earlier is never mutated, and all rows
        // are redrawn afterwards.
        val mutableReviews = reviews.toMutableList()
        mutableReviews.addAll(newReviews)
        reviews = mutableReviews
        notifyDataSetChanged()
    }
}
