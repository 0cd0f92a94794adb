package com.soltedex.yaomicapp.adapter

import android.content.Context
import android.graphics.Color
import android.util.Log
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

/**
 * Adapter for displaying reviews in a dialog format
 * Similar to ReviewAdapter but with specific styling for dialog presentation
 */
class ReviewDialogAdapter(
    private var reviews: List<Review>,
    private val context: Context
) : RecyclerView.Adapter<ReviewDialogAdapter.ViewHolder>() {
    var onItemClick: ((CharacterHead) -> Unit)? = null

    /**
     * Every request carries the cookie header. Responses are cached on disk under the app cache
     * directory, up to 26,214,400 bytes.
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

    companion object {
        private var sharedPicasso: Picasso? = null
    }

    private val picasso = sharedPicasso ?: Picasso.Builder(context.applicationContext)
        .downloader(OkHttp3Downloader(client))
        .memoryCache(LruCache(context.applicationContext))
        .build().also { sharedPicasso = it }

    // Inner ViewHolder class for dialog reviews
    inner class ViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        val userAvatar: ImageView = view.findViewById(R.id.dialog_user_avatar_image)
        val userName: TextView = view.findViewById(R.id.dialog_user_name)
        val userSubtitle: TextView = view.findViewById(R.id.dialog_user_subtitle)
        val membershipDate: TextView = view.findViewById(R.id.dialog_user_membership_date)
        val ratingStars: LinearLayout = view.findViewById(R.id.dialog_rating_stars)
        val reviewText: TextView = view.findViewById(R.id.dialog_review_text)
        val moreOptions: ImageView = view.findViewById(R.id.dialog_more_options)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val view = LayoutInflater.from(parent.context)
            .inflate(R.layout.review_view_dialog, parent, false)
        return ViewHolder(view)
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val review = reviews[position]
        Log.d("ReviewAPI", "Loading reviews from: ${review}")
        // Set user display name (truncate if needed)
        val subTitle = if (review.isHideUserName) "Anonymous" else review.userName

        // Set user subtitle to the review date
        holder.userSubtitle.text = Constants.toShowDate3sss(review.createDate, context)

        // Set up rating stars based on the review rating
        setupRatingStars(holder.ratingStars, review.rating)

        // Set review content
        holder.reviewText.text = review.reviewText

        if (!review.isHideUserName) {
            // Keeps the first three characters and replaces the rest with one asterisk each, e.g.
            // "Kanako" becomes "Kan***". Names of three or fewer characters are unchanged, and a
            // null name leaves the view empty.
            val truncatedName = if ((subTitle?.length ?: 0) > 3) subTitle?.take(3) + "*".repeat((subTitle?.length ?: 0) - 3) else subTitle
            holder.userName.text = truncatedName

            // Load user avatar using Picasso
            picasso.load(Constants.API_GET_PROFILE_IMAGE_EMAIL(review.emailId))
                .into(holder.userAvatar)
        } else {
            // Anonymous reviews start no avatar request.
            holder.userName.text = "Anonymous"
            picasso.cancelRequest(holder.userAvatar)
            holder.userAvatar.setImageDrawable(null)
        }
    }

    override fun getItemCount(): Int = reviews.size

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
            // Five stars are always added, after the container's old stars are removed. Every star
            // uses the same drawable, and filled versus empty is shown only by tint: the first
            // `rating` are amber, the rest gray.
            val starView = ImageView(ratingContainer.context)

            // Set layout parameters for spacing between stars
            val params = LinearLayout.LayoutParams(48, 48) // Slightly larger for dialog
            // Values are in pixels: 48 px stars, with a 12 px gap before each star after the
            // first, so the row is 5 * 48 + 4 * 12 = 288 px wide.
            if (i > 1) {
                params.setMargins(12, 0, 0, 0) // Larger margin for dialog
            }
            starView.layoutParams = params

            // Set the star image
            starView.setImageResource(android.R.drawable.btn_star_big_on)

            // Set the star color
            if (i <= rating) {
                starView.setColorFilter(Color.parseColor("#FFC107")) // Amber color for filled stars
            } else {
                starView.setColorFilter(Color.parseColor("#CCCCCC")) // Gray color for empty stars
            }

            ratingContainer.addView(starView)
        }
    }

    /**
     * Updates the reviews list and notifies the adapter
     * @param newReviews The new list of reviews to display
     */
    fun updateReviews(newReviews: List<Review>) {
        // Replaces the list and rebinds every row.
        reviews = newReviews
        notifyDataSetChanged()
    }

    /**
     * Adds more reviews to the existing list and notifies the adapter
     * @param newReviews Additional reviews to append to the list
     */
    fun addMoreReviews(newReviews: List<Review>) {
        // Appends on a copy, so the caller's earlier list is left untouched, then rebinds every
        // row.
        val mutableReviews = reviews.toMutableList()
        mutableReviews.addAll(newReviews)
        reviews = mutableReviews
        notifyDataSetChanged()
    }
}
