// Stand-in for the whynotimagecarousel library (no registry here serves it): a swipeable row of
// image slides, loaded with Picasso, that reports taps and long presses to its listener.
package org.imaginativeworld.whynotimagecarousel

import android.content.Context
import android.util.AttributeSet
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import androidx.lifecycle.Lifecycle
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.widget.ViewPager2
import com.squareup.picasso.Picasso
import org.imaginativeworld.whynotimagecarousel.listener.CarouselListener
import org.imaginativeworld.whynotimagecarousel.model.CarouselItem
import org.imaginativeworld.whynotimagecarousel.model.CarouselType

class ImageCarousel @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    FrameLayout(context, attrs) {
    private val pager = ViewPager2(context)
    private var items: List<CarouselItem> = emptyList()
    private var listener: CarouselListener? = null
    private var lifecycle: Lifecycle? = null

    init {
        addView(pager, LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT))
        pager.adapter = SlideAdapter()
    }

    /** The slides have no autoplay to pause, so the lifecycle is only kept. */
    fun registerLifecycle(lifecycle: Lifecycle) {
        this.lifecycle = lifecycle
    }

    fun setData(data: List<CarouselItem>) {
        items = data.toList()
        pager.adapter?.notifyDataSetChanged()
    }

    /** SHOWCASE lets the neighbouring slides peek in at the sides; BLOCK shows one whole slide. */
    fun setCarouselType(type: CarouselType) {
        val inset = if (type == CarouselType.SHOWCASE) resources.displayMetrics.widthPixels / 8 else 0
        (pager.getChildAt(0) as RecyclerView).apply {
            setPadding(inset, 0, inset, 0)
            clipToPadding = false
        }
    }

    fun setCarouselListener(listener: CarouselListener?) {
        this.listener = listener
    }

    private inner class SlideAdapter : RecyclerView.Adapter<SlideAdapter.Holder>() {
        inner class Holder(val image: ImageView) : RecyclerView.ViewHolder(image)

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) = Holder(ImageView(parent.context).apply {
            layoutParams = ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
            scaleType = ImageView.ScaleType.CENTER_CROP
        })

        override fun onBindViewHolder(holder: Holder, position: Int) {
            val item = items[position]
            holder.image.contentDescription = item.caption
            item.imageUrl?.takeIf { it.isNotEmpty() }?.let { Picasso.get().load(it).into(holder.image) }
            holder.image.setOnClickListener { listener?.onClick(holder.bindingAdapterPosition, item) }
            holder.image.setOnLongClickListener {
                listener?.onLongClick(holder.bindingAdapterPosition, item)
                listener != null
            }
        }

        override fun getItemCount() = items.size
    }
}
