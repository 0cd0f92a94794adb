/*
 * Lists subscription packs in a RecyclerView, with one inflated row per SubscribeKeyPackItem. Each
 * row shows the pack name, a raw price string and an image chosen by the pack detail, and a tap
 * passes the item to onItemClick.
 */
package com.soltedex.yaomicapp.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.soltedex.yaomicapp.R
import com.soltedex.yaomicapp.model.SubscribeKeyPackItem

class PurchasesSubscribeAdapter(
    var keyPackList: List<SubscribeKeyPackItem>
) : RecyclerView.Adapter<PurchasesSubscribeAdapter.ViewHolder>() {

    /**
     * Receives the tapped item; taps are ignored while this is null.
     */
    var onItemClick: ((SubscribeKeyPackItem) -> Unit)? = null

    inner class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val itemName: TextView = itemView.findViewById(R.id.item_name)
        val price: TextView = itemView.findViewById(R.id.pBtn)
        val coinImage: ImageView = itemView.findViewById(R.id.coin_image)

        init {
            itemView.setOnClickListener {
                // The item is looked up from the holder's current binding position when the tap
                // happens, and the callback runs only if that lookup returns an item.
                val item = keyPackList.itemAtAdapterPosition(bindingAdapterPosition)
                item?.let { onItemClick?.invoke(it) }
            }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val view = LayoutInflater.from(parent.context)
            .inflate(R.layout.purchases_subscribe_row_item, parent, false)
        return ViewHolder(view)
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val item = keyPackList[position]
        holder.itemName.text = item.packName
        // The price is shown as plain text with no currency formatting.
        holder.price.text = item.price.toString()
        // Only the exact string "month_subscribe" gets the monthly image, and every other value,
        // including other casings, gets the other image.
        when(item.packDetail){
            "month_subscribe"->   holder.coinImage.setImageResource(R.drawable.subs_1mv2)
            else-> holder.coinImage.setImageResource(R.drawable.subs_1yv2)
        }
    }

    override fun getItemCount(): Int = keyPackList.size
}
