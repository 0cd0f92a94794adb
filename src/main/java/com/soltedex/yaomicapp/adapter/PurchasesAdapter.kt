/*
 * Lists key packs with their key amount and price. Tapping either the row or its button hands the
 * same pack to onItemClick.
 */
package com.soltedex.yaomicapp.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.appcompat.widget.AppCompatButton
import androidx.recyclerview.widget.RecyclerView
import com.soltedex.yaomicapp.R
import com.soltedex.yaomicapp.model.KeyPackListItem

/**
 * keyPackList is public and mutable, and getItemCount and binding read whatever list it holds now.
 * After assigning a new list, the caller must notify the adapter for the rows to redraw.
 */
class PurchasesAdapter(
     var keyPackList: List<KeyPackListItem>
) : RecyclerView.Adapter<PurchasesAdapter.ViewHolder>() {


    var onItemClick: ((KeyPackListItem) -> Unit)? = null


    inner class ViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        val itemName: TextView = view.findViewById(R.id.item_name)
        val button: AppCompatButton = view.findViewById(R.id.pBtn)

        init {
            itemView.setOnClickListener {
                keyPackList.itemAtAdapterPosition(adapterPosition)?.let { onItemClick?.invoke(it) }
            }
            // This uses the same lookup as the row listener, so both targets report the identical
            // item.
            button.setOnClickListener {
                keyPackList.itemAtAdapterPosition(adapterPosition)?.let { onItemClick?.invoke(it) }
            }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val view =
            LayoutInflater.from(parent.context)
                .inflate(R.layout.purchases_row_item, parent, false)
        return ViewHolder(view)
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val item = keyPackList[position]
        // Both numbers are shown as plain toString output, with no unit or currency formatting.
        holder.itemName.text = item.keyAmout.toString()
        holder.button.text = item.price.toString()
    }

    override fun getItemCount(): Int {
        return keyPackList.size
    }

}
