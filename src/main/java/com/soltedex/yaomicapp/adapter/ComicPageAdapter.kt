/*
 * RecyclerView adapter for a vertical comic reader whose rows are an optional license intro at
 * position 0, one row per page image, and an optional end-of-chapter card after the last page.
 * Page bitmaps come from Volley image requests that carry each page's own headers and are kept in
 * a size-bounded LruCache keyed by URL. Each page that loads also prefetches the next two pages
 * under one shared tag, so replacePages can cancel all of them at once. pageOffset() shifts every
 * page position by one while the intro is shown. The show/clear/configure methods change state
 * first and then send the matching notify calls.
 */
package com.soltedex.yaomicapp.adapter

import android.animation.ObjectAnimator
import android.content.Context
import android.graphics.Bitmap
import android.graphics.Rect
import android.util.LruCache
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.animation.AccelerateDecelerateInterpolator
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import com.android.volley.RequestQueue
import com.android.volley.Response
import com.android.volley.toolbox.ImageRequest
import com.soltedex.yaomicapp.Constants
import com.soltedex.yaomicapp.LicenseIntro
import com.soltedex.yaomicapp.R
import com.squareup.picasso.Picasso
import kotlin.math.roundToInt

class ComicPageAdapter(private val queue: RequestQueue): RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    
    /**
     * The url is the cache key, the lookup key for prefetching, and the value a holder compares
     * against to know it is still showing this page; headers are sent with the image request.
     */
    data class ComicPage(val url: String, val headers: Map<String, String>)
    /**
     * Snapshot that bindEndChapter renders: a null nextChapterId selects the caught-up layout, and
     * locked together with unlocking decides what the primary button shows.
     */
    data class EndChapterState(
        val seasonId: String,
        val currentChapterId: Int,
        val nextChapterId: Int?,
        val nextChapterName: String?,
        val nextChapterSynopsis: String?,
        val nextChapterPrice: Int,
        val nextChapterCashback: Int,
        val locked: Boolean,
        val unlocking: Boolean,
        val seasonEnded: Boolean,
        val currentLikeCount: Int,
        val currentCommentCount: Int,
        val liked: Boolean,
        val hasPrevious: Boolean
    )
    /**
     * Assigning this directly neither notifies nor clears the cache; replacePages does both.
     */
    var pages: List<ComicPage> = emptyList()
    /**
     * Called after a page bitmap is shown from cache or arrives from the network, even if the
     * holder has since been rebound; never called on error.
     */
    var onPageLoaded: (() -> Unit)? = null
    var onItemClick: ((ComicPage) -> Unit)? = null
    var onEndChapterVisible: ((EndChapterState) -> Unit)? = null
    var onPrimaryClick: (() -> Unit)? = null
    var onLikeClick: (() -> Unit)? = null
    var onCommentClick: (() -> Unit)? = null
    var onShareClick: (() -> Unit)? = null
    /**
     * Intro state kept on the adapter so rebinding a recycled intro holder restores the same
     * character and hint.
     */
    private var licenseIntroVisible = false
    private var licenseSeasonId = ""
    private var licenseChapterId = 1
    private var licenseHintHidden = false
    /**
     * Holder currently showing the intro, so hideLicenseHint can reach it; cleared when that same
     * holder is recycled.
     */
    private var licenseHolder: LicenseIntroViewHolder? = null
    var onPreviousClick: (() -> Unit)? = null
    var onBackHomeClick: (() -> Unit)? = null
    /**
     * Non-null means the end card row exists; setting it directly skips the notify calls made by
     * showEndChapterCard and clearEndChapterCard.
     */
    var endChapterState: EndChapterState? = null

    // Bitmap cache sized in kilobytes to an eighth of the available heap
    private val imageCache = object : LruCache<String, Bitmap>((Runtime.getRuntime().maxMemory() / 1024 / 8).toInt()) {
        // Reports size in kilobytes to match the capacity; a 1080x1920 ARGB_8888 bitmap is
        // 8,294,400 bytes, or 8100 KB, so a 32768 KB cache (256 MB heap) holds about four such
        // pages.
        override fun sizeOf(key: String, value: Bitmap): Int = value.byteCount / 1024
    }
    /**
     * Shared tag for every prefetch request, letting replacePages cancel them with one call.
     */
    private val prefetchTag = Any()

    /**
     * With the intro shown and 3 pages, position 0 is the intro, positions 1 to 3 give indices 0
     * to 2 (below 3) and are pages, and position 4 gives 3, which is not below 3, so it is the end
     * card.
     */
    override fun getItemViewType(position: Int): Int {
        if (licenseIntroVisible && position == 0) return VIEW_TYPE_LICENSE_INTRO
        val pageOffset = pageOffset()
        return if (position - pageOffset < pages.size) VIEW_TYPE_PAGE else VIEW_TYPE_END_CARD
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val inflater = LayoutInflater.from(parent.context)
        return when (viewType) {
            VIEW_TYPE_PAGE -> {
                val view = inflater.inflate(R.layout.comic_page_item, parent, false)
                PageViewHolder(view)
            }
            VIEW_TYPE_LICENSE_INTRO -> {
                val view = inflater.inflate(R.layout.reader_license_intro, parent, false)
                LicenseIntroViewHolder(view)
            }
            else -> {
                val view = inflater.inflate(R.layout.end_chapter_card_item, parent, false)
                EndChapterViewHolder(view)
            }
        }
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        when (holder) {
            is LicenseIntroViewHolder -> holder.bind()
            is EndChapterViewHolder -> bindEndChapter(holder)
            is PageViewHolder -> {
                // Converts the adapter position to an index in pages by removing the intro row.
                val pageIndex = position - pageOffset()
                val comicPage = pages[pageIndex]
                // Set before loading so a late response or error can tell whether this holder
                // still shows the same page.
                holder.boundUrl = comicPage.url
                // Clears the image a recycled holder kept from its previous page while the new one
                // loads.
                holder.page.setImageDrawable(null)
                loadPage(comicPage, holder)
                // The fade appears only on the final page, and only while an end card follows it.
                holder.endFade.visibility =
                    if (endChapterState != null && pageIndex == pages.lastIndex) View.VISIBLE else View.GONE
            }
        }
    }

    override fun getItemCount(): Int {
        // Intro row (0 or 1), plus the pages, plus 1 when an end card is present.
        return pageOffset() + pages.size + if (endChapterState != null) 1 else 0
    }

    /**
     * Fires on every attach of the end card, so scrolling it in and out calls the callback more
     * than once.
     */
    override fun onViewAttachedToWindow(holder: RecyclerView.ViewHolder) {
        super.onViewAttachedToWindow(holder)
        val state = endChapterState
        if (holder is EndChapterViewHolder && state != null) {
            onEndChapterVisible?.invoke(state)
        }
    }

    override fun onViewRecycled(holder: RecyclerView.ViewHolder) {
        if (holder is PageViewHolder) {
            // Cancels only the requests tagged with this holder; prefetches under prefetchTag keep
            // running.
            queue.cancelAll(holder)
            // In-flight callbacks compare against boundUrl, so a null value stops them from
            // drawing into a recycled view.
            holder.boundUrl = null
        }
        if (holder is LicenseIntroViewHolder) {
            holder.release()
            if (licenseHolder === holder) licenseHolder = null
        }
        super.onViewRecycled(holder)
    }

    fun refresh() {
        notifyDataSetChanged()
    }

    /**
     * Takes a page index, not an adapter position.
     */
    fun refreshOne(index: Int) {
        notifyItemChanged(index + pageOffset())
    }

    /**
     * The last page is rebound so its end fade hides, then the card row is removed; with no pages
     * and no intro lastIndex is -1 and only the removal is sent.
     */
    fun clearEndChapterCard() {
        if (endChapterState == null) return
        val position = endCardPosition()
        val lastIndex = pageOffset() + pages.lastIndex
        endChapterState = null
        if (lastIndex >= 0) notifyItemChanged(lastIndex)
        notifyItemRemoved(position)
    }

    /**
     * Rebinds the last page to show its fade, then updates the card in place if it already existed
     * or inserts it otherwise.
     */
    fun showEndChapterCard(state: EndChapterState) {
        val alreadyVisible = endChapterState != null
        endChapterState = state
        if (pages.isNotEmpty()) notifyItemChanged(pageOffset() + pages.lastIndex)
        if (alreadyVisible) {
            notifyItemChanged(endCardPosition())
        } else {
            notifyItemInserted(endCardPosition())
        }
    }

    /**
     * A hint hidden earlier also counts as a change, so the intro is rebound with the hint
     * re-armed; a full refresh is needed because toggling the intro shifts every position.
     */
    fun configureLicenseIntro(seasonId: String, chapterId: Int, visible: Boolean) {
        val changed = licenseIntroVisible != visible ||
            licenseSeasonId != seasonId ||
            licenseChapterId != chapterId ||
            licenseHintHidden
        licenseIntroVisible = visible
        licenseSeasonId = seasonId
        licenseChapterId = chapterId
        licenseHintHidden = false
        if (changed) notifyDataSetChanged()
    }

    /**
     * The flag stops later binds and any pending hint runnable from showing the hint, and hides it
     * at once on the bound holder.
     */
    fun hideLicenseHint() {
        if (!licenseIntroVisible) return
        licenseHintHidden = true
        licenseHolder?.hideHint()
    }

    private fun pageOffset(): Int = if (licenseIntroVisible) 1 else 0

    fun replacePages(newPages: List<ComicPage>) {
        // Stops prefetches for the old list; per-holder requests are left, and the rebind that
        // follows changes boundUrl so their results are not drawn.
        queue.cancelAll(prefetchTag)
        pages = newPages
        // Drops every cached bitmap from the old list.
        imageCache.evictAll()
        notifyDataSetChanged()
    }

    private fun loadPage(comicPage: ComicPage, holder: PageViewHolder) {
        // Cache hit: the bitmap shows at once and prefetching and the loaded callback still run.
        val cached = imageCache.get(comicPage.url)
        if (cached != null) {
            holder.page.setImageBitmap(cached)
            prefetchFollowing(comicPage)
            onPageLoaded?.invoke()
            return
        }

        // The fetched bitmap is cached even when the holder has moved on, so scrolling back reuses
        // it.
        val request = imageRequest(
            comicPage,
            onResponse = { bitmap ->
                imageCache.put(comicPage.url, bitmap)
                if (holder.boundUrl == comicPage.url) {
                    holder.page.setImageBitmap(bitmap)
                }
                prefetchFollowing(comicPage)
                onPageLoaded?.invoke()
            },
            onError = {
                if (holder.boundUrl == comicPage.url) {
                    holder.page.setImageResource(android.R.drawable.ic_dialog_alert)
                }
            }
        )
        // Tagged with the holder so onViewRecycled can cancel it.
        request.tag = holder
        queue.add(request)
    }

    private fun prefetchFollowing(comicPage: ComicPage) {
        // Finds the page by url and uses the first match; a page no longer in the list prefetches
        // nothing.
        val start = pages.indexOfFirst { it.url == comicPage.url }
        if (start < 0) return
        // Takes at most the next two pages: with 5 pages, index 0 gives subList(1, 3), indices 1
        // and 2, and index 3 gives subList(4, 5), index 4 only.
        pages.subList(start + 1, minOf(start + 3, pages.size)).forEach { page ->
            if (imageCache.get(page.url) == null) {
                val request = imageRequest(page,
                    onResponse = { bitmap ->
                        imageCache.put(page.url, bitmap)
                    }, onError = {})
                request.tag = prefetchTag
                queue.add(request)
            }
        }
    }

    private fun imageRequest(
        comicPage: ComicPage,
        onResponse: (Bitmap) -> Unit,
        onError: () -> Unit
    ): ImageRequest {
        // Max width and height of 0 make Volley decode the bitmap at full size.
        return object : ImageRequest(comicPage.url,
            Response.Listener<Bitmap> { response -> onResponse(response) },
            0, 0,
            ImageView.ScaleType.FIT_CENTER, Bitmap.Config.ARGB_8888,
            Response.ErrorListener { onError() }) {
            // Sends the page's own headers with the image request
            override fun getHeaders(): Map<String, String> = comicPage.headers
        }
    }

    private fun endCardPosition(): Int = pageOffset() + pages.size

    /**
     * True only when the card's holder is bound at the end position, the card is shown, and part
     * of it is on screen.
     */
    fun isEndChapterCardVisible(recyclerView: RecyclerView): Boolean {
        if (endChapterState == null) return false
        val holder = recyclerView.findViewHolderForAdapterPosition(endCardPosition()) ?: return false
        val card = holder.itemView.findViewById<View>(R.id.end_chapter_card)
        val rect = Rect()
        return card.isShown && card.getGlobalVisibleRect(rect) && !rect.isEmpty
    }

    private fun bindEndChapter(holder: EndChapterViewHolder) {
        // No state means nothing to render; the row should not exist then.
        val state = endChapterState ?: return
        val context = holder.itemView.context
        holder.badge.text = context.getString(R.string.chapter_finished, state.currentChapterId)
        holder.badge.visibility = View.VISIBLE
        holder.cashback.visibility = View.GONE
        // The like, comment and share row shows only while a network is available.
        holder.reactions.visibility = if (Constants.isNetworkAvailable(context)) View.VISIBLE else View.GONE
        holder.likeCount.text = state.currentLikeCount.toString()
        holder.commentCount.text = state.currentCommentCount.toString()
        holder.likeButton.setImageResource(if (state.liked) R.drawable.reader_like_filled else R.drawable.reader_like_row)
        holder.likeButton.setOnClickListener { onLikeClick?.invoke() }
        holder.commentButton.setOnClickListener { onCommentClick?.invoke() }
        holder.shareButton.setOnClickListener { onShareClick?.invoke() }
        holder.previous.visibility = if (state.hasPrevious) View.VISIBLE else View.GONE
        holder.previous.setOnClickListener { onPreviousClick?.invoke() }
        holder.share.visibility = View.GONE
        holder.backHome.setOnClickListener { onBackHomeClick?.invoke() }

        // No next chapter: the teaser and button are hidden, and seasonEnded picks between the
        // finished and new-chapters-coming wording.
        if (state.nextChapterId == null) {
            holder.teaser.visibility = View.GONE
            holder.primary.visibility = View.GONE
            holder.headline.text =
                if (state.seasonEnded) context.getString(R.string.you_are_all_caught_up)
                else context.getString(R.string.you_are_up_to_date)
            holder.subtitle.text =
                if (state.seasonEnded) context.getString(R.string.thanks_following_to_end)
                else context.getString(R.string.new_chapters_coming_soon)
            holder.headline.setTextColor(ContextCompat.getColor(context, R.color.white))
            holder.subtitle.setTextColor(ContextCompat.getColor(context, R.color.new_purple))
            return
        }

        holder.teaser.visibility = View.VISIBLE
        holder.primary.visibility = View.VISIBLE
        holder.headline.text = context.getString(R.string.chapter_number, state.nextChapterId)
        holder.subtitle.text =
            if (state.locked) context.getString(R.string.waiting_for_you)
            else context.getString(R.string.ready_to_read)
        holder.headline.setTextColor(ContextCompat.getColor(context, R.color.white))
        holder.subtitle.setTextColor(ContextCompat.getColor(context, R.color.new_purple))
        holder.nextTitle.text = formatChapterTitle(context, state.nextChapterId, state.nextChapterName)
        holder.synopsis.text = state.nextChapterSynopsis?.trim().orEmpty()
        holder.synopsis.visibility = View.GONE

        // Loads the next chapter's cover from a URL built from the season and next chapter id.
        Picasso.get()
            .load(Constants.getSeasonImageUrl(Constants.API_GET_CHAPTER_IMAGE(), state.seasonId, state.nextChapterId))
            .into(holder.cover)

        // Locked: while unlocking, a progress bar replaces the coin, price and label; the cashback
        // badge needs a positive amount.
        if (state.locked) {
            holder.primary.setBackgroundResource(R.drawable.bg_end_chapter_locked_button)
            holder.primaryText.text = context.getString(R.string.unlock_next_chapter)
            holder.coin.visibility = if (state.unlocking) View.GONE else View.VISIBLE
            holder.price.visibility = if (state.unlocking) View.GONE else View.VISIBLE
            holder.price.text = state.nextChapterPrice.toString()
            holder.cashback.text = context.getString(R.string.reader_cashback_badge, state.nextChapterCashback)
            holder.cashback.visibility =
                if (state.nextChapterCashback > 0) View.VISIBLE else View.GONE
            holder.primaryText.visibility = if (state.unlocking) View.GONE else View.VISIBLE
            holder.progress.visibility = if (state.unlocking) View.VISIBLE else View.GONE
        } else {
            holder.primary.setBackgroundResource(R.drawable.bg_end_chapter_unlocked_button)
            holder.primaryText.text = context.getString(R.string.reading_text) + " →"
            holder.coin.visibility = View.GONE
            holder.price.visibility = View.GONE
            holder.cashback.visibility = View.GONE
            holder.primaryText.visibility = View.VISIBLE
            holder.progress.visibility = View.GONE
        }
        // Dims and disables the button while unlocking; the listener also checks the state it
        // captured at bind time.
        holder.primary.isEnabled = !state.unlocking
        holder.primary.alpha = if (state.unlocking) 0.72f else 1f
        holder.primary.setOnClickListener { if (!state.unlocking) onPrimaryClick?.invoke() }
    }

    /**
     * Uses the trimmed name, falling back to the numbered chapter string when the name is null or
     * blank; "  Ep  " becomes "Ep".
     */
    private fun formatChapterTitle(context: Context, chapterId: Int, chapterName: String?): String {
        val fallback = context.getString(R.string.chapter_number, chapterId)
        val trimmed = chapterName?.trim().orEmpty()
        return if (trimmed.isBlank()) fallback else trimmed
    }

    inner class LicenseIntroViewHolder(view: View): RecyclerView.ViewHolder(view) {
        private val speech: TextView = view.findViewById(R.id.license_intro_speech)
        private val character: ImageView = view.findViewById(R.id.license_intro_character)
        private val badge: TextView = view.findViewById(R.id.license_intro_badge)
        private val hint: View = view.findViewById(R.id.license_intro_hint)
        private val hintArrow: TextView = view.findViewById(R.id.license_intro_hint_arrow)
        private var hintAnimator: ObjectAnimator? = null
        private var hintRunnable: Runnable? = null

        fun bind() {
            // Registers this holder so hideLicenseHint can reach it.
            licenseHolder = this
            // The larger of 430dp and 58% of screen height; on a 2400px screen at density 2.75,
            // 430dp is 1183px and 58% is 1392px, so 1392 wins.
            val minHeight = maxOf(
                dp(430),
                (itemView.resources.displayMetrics.heightPixels * 0.58f).roundToInt()
            )
            itemView.minimumHeight = minHeight
            itemView.layoutParams = itemView.layoutParams.apply { height = ViewGroup.LayoutParams.WRAP_CONTENT }

            val characterIndex = LicenseIntro.characterIndex(licenseSeasonId, licenseChapterId)
            val context = itemView.context
            speech.text = LicenseIntro.speech(context, characterIndex)
            character.setImageResource(LicenseIntro.drawableResource(characterIndex))
            badge.text = "✓ ${itemView.context.getString(R.string.reader_license_badge)}"

            // Drops a runnable still pending from an earlier bind so only one timer exists.
            hintRunnable?.let(itemView::removeCallbacks)
            hintRunnable = null
            hideHint()

            if (licenseHintHidden) return
            // Show the bouncing scroll hint after a delay while the intro is still on top
            hintRunnable = Runnable {
                if (licenseHintHidden || bindingAdapterPosition != 0) return@Runnable
                hint.visibility = View.VISIBLE
                // Bounces the arrow 6dp down and back every 650ms, repeating until hideHint
                // cancels it.
                hintAnimator = ObjectAnimator.ofFloat(hintArrow, View.TRANSLATION_Y, 0f, dp(6).toFloat()).apply {
                    duration = 650
                    repeatMode = ObjectAnimator.REVERSE
                    repeatCount = ObjectAnimator.INFINITE
                    interpolator = AccelerateDecelerateInterpolator()
                    start()
                }
            }
            itemView.postDelayed(hintRunnable, 3000)
        }

        /**
         * Stops the animation, resets the arrow, and uses INVISIBLE so the hint keeps its space.
         */
        fun hideHint() {
            hintAnimator?.cancel()
            hintAnimator = null
            hintArrow.translationY = 0f
            hint.visibility = View.INVISIBLE
        }

        /**
         * Called on recycle so a pending timer cannot show the hint in a reused view.
         */
        fun release() {
            hintRunnable?.let(itemView::removeCallbacks)
            hintRunnable = null
            hideHint()
        }

        private fun dp(value: Int): Int = (value * itemView.resources.displayMetrics.density).roundToInt()
    }

    inner class PageViewHolder(view: View): RecyclerView.ViewHolder(view) {
        var boundUrl: String? = null
        val page: ImageView = view.findViewById(R.id.comic_page)
        val endFade: View = view.findViewById(R.id.comic_page_end_fade)
        init {
            itemView.setOnClickListener {
                // Guards against the intro row, the end card and NO_POSITION (-1), which all fall
                // outside the page range.
                val index = bindingAdapterPosition - pageOffset()
                if (index >= 0 && index < pages.size) {
                    onItemClick?.invoke(pages[index])
                }
            }
        }
    }

    inner class EndChapterViewHolder(view: View): RecyclerView.ViewHolder(view) {
        val badge: TextView = view.findViewById(R.id.end_chapter_badge)
        val headline: TextView = view.findViewById(R.id.end_chapter_headline)
        val subtitle: TextView = view.findViewById(R.id.end_chapter_subtitle)
        val teaser: LinearLayout = view.findViewById(R.id.end_chapter_teaser)
        val cover: ImageView = view.findViewById(R.id.end_chapter_cover)
        val nextTitle: TextView = view.findViewById(R.id.end_chapter_next_title)
        val synopsis: TextView = view.findViewById(R.id.end_chapter_synopsis)
        val primary: LinearLayout = view.findViewById(R.id.end_chapter_primary)
        val primaryText: TextView = view.findViewById(R.id.end_chapter_primary_text)
        val coin: ImageView = view.findViewById(R.id.end_chapter_coin)
        val price: TextView = view.findViewById(R.id.end_chapter_price)
        val cashback: TextView = view.findViewById(R.id.end_chapter_cashback)
        val progress: ProgressBar = view.findViewById(R.id.end_chapter_progress)
        val reactions: View = view.findViewById(R.id.end_chapter_reactions)
        val likeButton: ImageView = view.findViewById(R.id.end_chapter_like_button)
        val likeCount: TextView = view.findViewById(R.id.end_chapter_like_count)
        val commentButton: ImageView = view.findViewById(R.id.end_chapter_comment_button)
        val commentCount: TextView = view.findViewById(R.id.end_chapter_comment_count)
        val shareButton: ImageView = view.findViewById(R.id.end_chapter_share_button)
        val previous: TextView = view.findViewById(R.id.end_chapter_previous)
        val backHome: TextView = view.findViewById(R.id.end_chapter_back_home)
        val share: TextView = view.findViewById(R.id.end_chapter_share)
    }

    /**
     * Row types returned by getItemViewType; any type other than page or intro inflates the end
     * card.
     */
    companion object {
        private const val VIEW_TYPE_PAGE = 0
        private const val VIEW_TYPE_END_CARD = 1
        private const val VIEW_TYPE_LICENSE_INTRO = 2
    }
}
