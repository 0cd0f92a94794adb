/*
 * Shows a mixed purchase list in a RecyclerView, where each SubAdapterItem's type picks how one
 * shared row layout is displayed: a separator heading, a ticket row, a subscription row or an
 * informational text block. Every row inflates the same layout, and onBindViewHolder switches its
 * sections on and off by visibility instead of using separate view types. Taps resolve the row's
 * current position against keyPackList and pass that item to onItemClick, if one is set.
 * updatePrice swaps in a new list and rebinds the rows in place.
 */
package com.soltedex.yaomicapp.adapter

import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.view.isVisible
import androidx.recyclerview.widget.RecyclerView
import com.google.gson.Gson
import com.soltedex.yaomicapp.R
import com.soltedex.yaomicapp.model.adapter.SubAdapterItem

class PurchasesSubscribeTicketAdapter(KeyPackList: List<SubAdapterItem>) :
    RecyclerView.Adapter<PurchasesSubscribeTicketAdapter.ViewHolder>() {
    /**
     * Replaced by updatePrice; the click handler reads this field at tap time, so a tap resolves
     * against whichever list is current.
     */
    var keyPackList: List<SubAdapterItem> = KeyPackList
    val gson = Gson()
    /**
     * Stays null until the host assigns it, and taps do nothing until then.
     */
    var onItemClick: ((SubAdapterItem) -> Unit)? = null
    inner class ViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        val itemName: TextView ;
        val itemDetail: TextView ;
        val price: TextView ;
        val coinImage : ImageView;
        val separateText: TextView;
        val itemLayout :ConstraintLayout ;
        val subTextLayout :ConstraintLayout ;
        init {
            itemName = view.findViewById(R.id.item_name)
            itemDetail = view.findViewById(R.id.item_detail)
            price = view.findViewById(R.id.pBtn)
            separateText = view.findViewById(R.id.separate_text)
            itemLayout = view.findViewById(R.id.item_layout)
            subTextLayout = view.findViewById(R.id.sub_text_layout)
            coinImage = view.findViewById(R.id.coin_image)

            view.setOnClickListener {
                // bindingAdapterPosition is NO_POSITION (-1) while the holder is not bound, so the
                // check below drops such taps.
                val position = bindingAdapterPosition
                if (position >= 0) {
                    val safePosition = maxOf(position, 0)
                    val pack = keyPackList.itemAtAdapterPosition(safePosition)
                    pack?.let { onItemClick?.invoke(it) }
                }
            }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val view =
            LayoutInflater.from(parent.context).inflate(R.layout.purchases_subscribe_row_item, parent, false)
        return ViewHolder(view)
    }

    override fun getItemCount(): Int {
        return keyPackList.size
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val item : SubAdapterItem = keyPackList[position]
        Log.d("console sub inside",gson.toJson(item))
        // Each branch sets all three section visibilities because holders are recycled; leaving
        // one out would let a row keep the sections of whatever it showed last.
        when (item.type) {
            0 -> // Separator header
            {

                holder.separateText.text= item.text
                holder.itemLayout.isVisible = false
                holder.subTextLayout.isVisible = false
                holder.separateText.isVisible = true
            }
            1 -> // Item type in first part
            {
                holder.itemLayout.isVisible = true
                holder.separateText.isVisible = false
                holder.subTextLayout.isVisible = false

                holder.itemName.text = "${item.ticket!!.daysAmount} วัน"
                holder.itemDetail.text =item.ticket!!.packDetail1
                holder.price.text = "${item.ticket!!.price.toInt()}"
                // 30 days maps to the 30-day art and 365 to the yearly art; any other count, such
                // as 90 or 7, falls to the 90-day image.
                when(item.ticket!!.daysAmount){
                    30->{
                        holder.coinImage.setImageResource(R.drawable.ticket_30v2)
                    }
                    365->{
                        holder.coinImage.setImageResource(R.drawable.ticket_365v2)
                    }
                    else->{
                        holder.coinImage.setImageResource(R.drawable.ticket_90v2)
                    }
                }
            }
            2 -> // Item type in second part
            {

                holder.itemLayout.isVisible = true
                holder.separateText.isVisible = false
                holder.subTextLayout.isVisible = false
                holder.itemName.text = item.sub!!.packName
                holder.price.text = item.sub!!.price
                // The string template turns a null packDetail into the text null, so a missing
                // value takes the else branch and gets the yearly image.
                if ("${item.sub!!.packDetail}" == "month_subscribe"){
                    holder.coinImage.setImageResource(R.drawable.subs_1mv2)
                }else{
                    holder.coinImage.setImageResource(R.drawable.subs_1yv2)
                }

            }
            3 -> // Text to inform key part
            {

                holder.separateText.isVisible = false
                holder.itemLayout.isVisible = false
                holder.subTextLayout.isVisible = true
            }
        }


    }

    fun updatePrice( KeyPackList: List<SubAdapterItem>) {
        this.keyPackList = KeyPackList
        // Marks positions 0 until the new list's size as changed, so those rows rebind with the
        // new prices in place.
        notifyItemRangeChanged(0, KeyPackList.size) // Update price only
    }
}
