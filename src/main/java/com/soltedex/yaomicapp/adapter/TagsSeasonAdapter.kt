/*
 * Shows a list of season tags in a RecyclerView, each row rendering one tag's name with a leading
 * hash sign and reporting taps through the optional onItemClick callback. The list is held by
 * reference, so callers change it and then call refresh for a full rebind or refreshOne for a
 * single index.
 */
package com.soltedex.yaomicapp.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.soltedex.yaomicapp.R
import com.soltedex.yaomicapp.model.SeasonTag

class TagsSeasonAdapter(private val tags: List<SeasonTag>,private val context: Context) : RecyclerView.Adapter<TagsSeasonAdapter.ViewHolder>() {

    var onItemClick:((SeasonTag) -> Unit)? = null

    inner class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val name = itemView.findViewById<TextView>(R.id.tag_name)

        init {
            itemView.setOnClickListener {
                // The tap is dropped when the lookup yields null, and nothing happens when
                // onItemClick is unset.
                tags.itemAtAdapterPosition(adapterPosition)?.let { onItemClick?.invoke(it) }
            }
        }

    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) = ViewHolder(LayoutInflater
        .from(parent.context).inflate(R.layout.tags_text_item, parent, false))

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val tag = tags[position]
        holder.name.text = "#${tag.tag.tagName}"
    }

    override fun getItemCount() = tags.size

    fun refresh(){
        notifyDataSetChanged()
    }

    fun refreshOne(index:Int){
        notifyItemChanged(index)
    }

}
