/*
 * Shows chapter rows in a RecyclerView and binds each one to a number, a summary, counts, an
 * image, a relative release date, a price or free badge, a bookmark mark and an optional cashback
 * badge. What each row shows comes from mutable fields that the owning screen replaces through the
 * update methods, and each of those methods redraws every row with notifyDataSetChanged. When like
 * state may be fetched, each bind sends a GET request. Its response recolors the like icon only if
 * the icon's tag still holds the key for the chapter the request was sent for. A click reads the
 * holder's current position, looks up the chapter in chapterList and passes it to onItemClick.
 */
package com.soltedex.yaomicapp.adapter

import android.app.Activity
import android.content.res.ColorStateList
import android.util.Log
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import com.android.volley.RequestQueue
import com.android.volley.Response
import com.android.volley.VolleyError
import com.android.volley.toolbox.StringRequest
import com.soltedex.yaomicapp.Constants
import com.soltedex.yaomicapp.R
import com.soltedex.yaomicapp.data.ChapterBonusPolicy
import com.soltedex.yaomicapp.model.BookMarkData
import com.soltedex.yaomicapp.model.ChapterBonusCoinItem
import com.soltedex.yaomicapp.model.ChapterBonusPromotion
import com.soltedex.yaomicapp.model.ChapterHead
import com.soltedex.yaomicapp.model.SubscribeInfo
import com.squareup.picasso.Picasso
import java.time.Instant

class ChapterAdapter(
    private val activity: Activity,
    chapters: List<ChapterHead>,
    private val seasonId: String,
    private val queue: RequestQueue,
    private val isSeason: Boolean,
    private val currentSubInfo: SubscribeInfo?,
    bookmarks: List<BookMarkData>
) : RecyclerView.Adapter<ChapterAdapter.ViewHolder>() {

    var onItemClick: ((ChapterHead) -> Unit)? = null
    /**
     * The first order is ascending by chapterId, and chapterName breaks ties between equal ids.
     */
    var chapterList = chapters.sortedWith(compareBy({ it.chapterId }, { it.chapterName }))
    var allBookmark = bookmarks
    /**
     * True while the list is ascending; sort() reads it to choose the new order and then flips it.
     */
    var asc = true
    var unlock = true
    /**
     * Starts as the constructor's subscription and is replaced by updateSub; an active expireDate
     * lets paid chapters show without the lock.
     */
    var sub: SubscribeInfo? = currentSubInfo
    private var bonusPromotion: ChapterBonusPromotion? = null
    /**
     * Keyed by chapterId. It stays empty, and bonusPromotion stays null, until updateBonus runs,
     * so no cashback badge can appear before then.
     */
    private var bonusMap: Map<Int, ChapterBonusCoinItem> = emptyMap()

    inner class ViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        val chapName: TextView = view.findViewById(R.id.chap_name)
        val shotStory: TextView = view.findViewById(R.id.chap_sub_name)
        val update: TextView = view.findViewById(R.id.update_text)
        val like: TextView = view.findViewById(R.id.like_num)
        val likeImg: ImageView = view.findViewById(R.id.like_img)
        val ment: TextView = view.findViewById(R.id.ment_num)
        val priceText: TextView = view.findViewById(R.id.price_text)
        val chapImage: ImageView = view.findViewById(R.id.chapter_image)
        val lock: ImageView = view.findViewById(R.id.lock_image)
        val book: ImageView = view.findViewById(R.id.chap_bookmark)
        val cashbackBadge: TextView = view.findViewById(R.id.cashback_badge)

        // 初始化 ClickListener
        init {
            // When isSeason is false, the lock icon becomes a coin once, at creation;
            // onBindViewHolder still sets its visibility for each row.
            if (!isSeason) {
                this.lock.setImageResource(R.drawable.coin)
                this.lock.visibility = View.VISIBLE
            }
            itemView.setOnClickListener {
                // The position is read at click time rather than captured at bind, so the chapter
                // passed on matches what the row currently shows; NO_POSITION clicks are ignored.
                val position = bindingAdapterPosition
                if (position != RecyclerView.NO_POSITION) {
                    onItemClick?.invoke(chapterList[position])
                }
            }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val view = LayoutInflater.from(parent.context)
            .inflate(R.layout.text_row_item, parent, false)
        return ViewHolder(view)
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val chapterHead = chapterList[position]
        Log.d("ChapterAdapter", "onBindViewHolder: ${chapterHead.status}")

        // The key, e.g. "abc/12" for season abc and chapter 12, tags the icon so that a late like
        // response for a recycled row can be ignored.
        val likeKey = "${chapterHead.seasonId}/${chapterHead.chapterId}"
        holder.likeImg.tag = likeKey
        // Reset to the unliked icon first, because a recycled holder may still show the previous
        // chapter's liked state until the request answers.
        holder.likeImg.setImageResource(R.drawable.reader_like_row)
        holder.likeImg.imageTintList = null
        if (Constants.canFetchLikeState(Constants.isLogin())) {
            getLike(queue, chapterHead.seasonId, chapterHead.chapterId, holder.likeImg, likeKey)
        }

        holder.chapName.text = "#${chapterHead.chapterId}"
        holder.shotStory.text = chapterHead.shortStory
        holder.like.text = chapterHead.likeCount.toString()
        holder.ment.text = chapterHead.replyCount.toString()
        holder.priceText.text = chapterHead.keyPrice.toString()
        // Badge hidden and date shown by default; only the eligible-cashback path below reverses
        // this, so recycled rows never keep a stale badge.
        holder.cashbackBadge.visibility = View.GONE
        holder.cashbackBadge.text = ""
        holder.update.visibility = View.VISIBLE
        holder.chapImage.clipToOutline = true

        Picasso.get().load(
            Constants.getSeasonImageUrl(
                Constants.API_GET_CHAPTER_IMAGE(),
                seasonId,
                chapterHead.chapterId
            )
        ).into(holder.chapImage)

        holder.update.text = Constants.toRelativePublishDate(chapterHead.releaseDate, activity)

        // Null when there is no subscription, which is why the checks below compare it with true
        // explicitly.
        val isSub = sub?.let { Constants.isStillActive(it.expireDate) }

        // The three branches are a free badge, a locked paid chapter, or neither. The later
        // branches reset the background and padding that the free badge sets, because holders are
        // reused across branches.
        if (Constants.shouldShowFreeBadge(chapterHead.keyPrice, chapterHead.isOwner)) {
            holder.lock.visibility = View.INVISIBLE
            holder.priceText.visibility = View.VISIBLE
            holder.priceText.text = activity.getString(R.string.free_text)
            holder.priceText.setTextColor(activity.getColor(R.color.white))
            holder.priceText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12f)
            holder.priceText.setPadding(dp(8), dp(2), dp(8), dp(2))
            holder.priceText.setBackgroundResource(R.drawable.bg_banner_free_badge)
        } else if (chapterHead.keyPrice != 0 && !chapterHead.isOwner && isSub != true) {
            holder.lock.visibility = View.VISIBLE
            holder.priceText.visibility = View.VISIBLE
            holder.priceText.text = chapterHead.keyPrice.toString()
            holder.priceText.setTextColor(activity.getColor(R.color.v2_profile_text_3))
            holder.priceText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14f)
            holder.priceText.background = null
            holder.priceText.setPadding(0, 0, 0, 0)
            // A chapter with no entry in bonusMap gets no badge; eligibility is checked against
            // Instant.now() on every bind.
            bonusMap[chapterHead.chapterId]?.let { bonus ->
                if (ChapterBonusPolicy.eligible(
                        bonusPromotion,
                        bonus,
                        chapterHead.isOwner,
                        isSub == true,
                        Instant.now()
                    )
                ) {
                    // A null bonusKey is shown as 0, and the badge takes the place of the date
                    // text in this row.
                    holder.cashbackBadge.text = activity.getString(
                        R.string.chapter_cashback_badge,
                        bonus.bonusKey ?: 0
                    )
                    holder.cashbackBadge.visibility = View.VISIBLE
                    holder.update.visibility = View.GONE
                }
            }
        } else {
            // Owned or subscribed chapters, and zero-price ones that the free-badge check did not
            // catch, show neither the lock nor the price.
            holder.lock.visibility = View.INVISIBLE
            holder.priceText.visibility = View.INVISIBLE
            holder.priceText.background = null
            holder.priceText.setPadding(0, 0, 0, 0)
        }

        // A match needs both seasonId and chapterId to be equal; allBookmark is scanned in full
        // for every bound row.
        val isBookmarked = allBookmark.any {
            it.seasonId == chapterHead.seasonId &&
                it.chapterId == chapterHead.chapterId
        }
        if (isBookmarked) {
            holder.book.setImageResource(R.drawable.reader_bookmark_filled)
            holder.book.imageTintList = ColorStateList.valueOf(
                ContextCompat.getColor(activity, R.color.new_purple)
            )
            holder.book.visibility = View.VISIBLE
        } else {
            holder.book.setImageResource(R.drawable.reader_bookmark)
            holder.book.imageTintList = null
            // Rows without a bookmark hide the icon entirely instead of showing the outline.
            holder.book.visibility = View.GONE
        }
    }

    override fun getItemCount(): Int {
        return chapterList.size
    }

    private fun getLike(queue: RequestQueue, id: String, chapter: Int, likeImg: ImageView, likeKey: String) {
        if (!Constants.canFetchLikeState(Constants.isLogin())) {
            return
        }
        val url = Constants.API_GET_LIKE() + "?seasonId=$id&chapId=$chapter"

        val stringRequest = object : StringRequest(
            Method.GET,
            url,
            Response.Listener { response: String ->
                // Skip responses for a row that has been rebound to another chapter
                if (likeImg.tag != likeKey) return@Listener
                // Any body other than exactly "1" counts as not liked.
                if (response == "1") {
                    likeImg.setImageResource(R.drawable.reader_like_filled)
                    likeImg.imageTintList = ColorStateList.valueOf(
                        ContextCompat.getColor(activity, R.color.fav_tint_true)
                    )
                } else {
                    likeImg.setImageResource(R.drawable.reader_like_row)
                    likeImg.imageTintList = null
                }
            },
            { error: VolleyError ->
                Log.d("TestApi", "Response is: ${error.message}")
            }) {
            // Each like request sends the app cookie as a header named by Constants.COOKIE_SHOT.
            override fun getHeaders(): Map<String, String> {
                val params = LinkedHashMap<String, String>()
                params[Constants.COOKIE_SHOT] = Constants.appCookie
                return params
            }
        }

        queue.add(stringRequest)
    }

    /**
     * Reorders by chapterId alone, without the chapterName tie-break; e.g. ids [1,2,3] with asc
     * true become [3,2,1], and asc turns false.
     */
    fun sort() {
        chapterList = if (asc) {
            chapterList.sortedBy { it.chapterId }.reversed()
        } else {
            chapterList.sortedBy { it.chapterId }
        }
        asc = !asc
        notifyDataSetChanged()
    }

    /**
     * Replacing the subscription makes every row re-evaluate its lock, price and cashback state.
     */
    fun updateSub(currentSubInfo: SubscribeInfo?) {
        Log.d("updateSub", "$currentSubInfo")
        this.sub = currentSubInfo
        notifyDataSetChanged()
    }
    /**
     * Redraws every row from the current fields, which also sends the like requests again.
     */
    fun refresh() {
        notifyDataSetChanged()
    }

    fun updateChapters(chapters: List<ChapterHead>) {
        val sortedChapters = chapters.sortedWith(compareBy({ it.chapterId }, { it.chapterName }))
        // Keep the current sort direction when replacing the list.
        chapterList = if (chapterList.size > 1 && chapterList.first().chapterId > chapterList.last().chapterId) {
            sortedChapters.reversed()
        } else {
            sortedChapters
        }
        notifyDataSetChanged()
    }

    fun updateBookmark(bookmarks: List<BookMarkData>) {
        allBookmark = bookmarks
        notifyDataSetChanged()
    }

    /**
     * Both values feed ChapterBonusPolicy.eligible during binding, so they are replaced together
     * before the redraw.
     */
    fun updateBonus(promotion: ChapterBonusPromotion?, items: Map<Int, ChapterBonusCoinItem>) {
        bonusPromotion = promotion
        bonusMap = items
        notifyDataSetChanged()
    }

    /**
     * Converts dp to pixels and truncates the result; e.g. 2 at density 2.75 gives 5, not 6.
     */
    private fun dp(value: Int): Int {
        return (value * activity.resources.displayMetrics.density).toInt()
    }
}
