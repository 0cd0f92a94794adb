/*
 * Lists ticket packs in a RecyclerView, one row per TicketPackListItem, with a label built from a
 * caller-supplied template, the price and an image chosen by day count. Taps map the holder's
 * current position back into keyPackList and hand that item to onItemClick.
 */
package com.soltedex.yaomicapp.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.soltedex.yaomicapp.R
import com.soltedex.yaomicapp.model.TicketPackListItem

class PurchasesTicketAdapter (KeyPackList: List<TicketPackListItem>,val ticketText :String) :
    RecyclerView.Adapter<PurchasesTicketAdapter.ViewHolder>() {
    /**
     * Reassigning this list does not notify the RecyclerView by itself, so rows only reflect a new
     * list after a notify call.
     */
    var keyPackList: List<TicketPackListItem> = KeyPackList
    var onItemClick: ((TicketPackListItem) -> Unit)? = null
    inner class ViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        val itemName: TextView ;
        val price: TextView ;
        val coinImage : ImageView;

        init {
            itemName = view.findViewById(R.id.item_name)
            price = view.findViewById(R.id.pBtn)
            coinImage = view.findViewById(R.id.coin_image)

            view.setOnClickListener {
                // Because of pack?.let, onItemClick runs only when the lookup finds an item for
                // the tapped position.
                val pack = keyPackList.itemAtAdapterPosition(bindingAdapterPosition)
                pack?.let { onItemClick?.invoke(it) }

            }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val view =
            LayoutInflater.from(parent.context).inflate(R.layout.purchases_ticket_row_item, parent, false)
        return ViewHolder(view)
    }

    override fun getItemCount(): Int {
        return keyPackList.size
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val keyPackItem = keyPackList[position]

        // Every [day] in ticketText becomes the day count, so a template of [day] days with
        // daysAmount 30 reads 30 days.
        holder.itemName.text = ticketText.replace("[day]",keyPackItem.daysAmount.toString())
        holder.price.text = keyPackItem.keysPrice.toString()

        when(keyPackItem.daysAmount){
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
}
