/*
 * Shows mixed search results in a RecyclerView. Each SearchListItem subtype maps to a view type,
 * the view type picks a layout and holder, and the holder's bind fills in the row. Title, author
 * and character rows load images with Picasso and call the matching constructor callback when
 * tapped. Tag rows pass on the tag name without a leading "#". Headers and messages share one
 * plain text holder that collapses when its text is blank, and assigning items replaces the whole
 * list and redraws every row.
 */
package com.soltedex.yaomicapp.ui.search

import android.graphics.Typeface
import android.text.SpannableString
import android.text.Spanned
import android.text.style.StyleSpan
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.view.isVisible
import androidx.core.view.updateLayoutParams
import androidx.recyclerview.widget.RecyclerView
import com.soltedex.yaomicapp.Constants
import com.soltedex.yaomicapp.R
import com.squareup.picasso.Picasso

class SearchResultAdapter(
    private val onTitleClick: (SearchTitleItem) -> Unit,
    private val onAuthorClick: (SearchAuthorItem) -> Unit,
    private val onCharacterClick: (SearchCharacterItem) -> Unit,
    private val onTagClick: (String) -> Unit
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * The whole list is replaced on each assignment, with no diffing, so even an unchanged list
     * rebinds every visible row.
     */
    var items: List<SearchListItem> = emptyList()
        set(value) {
            field = value
            notifyDataSetChanged()
        }

    /**
     * The when has no else branch, so SearchListItem must be sealed; adding a subtype stops this
     * from compiling until it is given a view type here and a branch in onBindViewHolder.
     */
    override fun getItemViewType(position: Int): Int = when (items[position]) {
        is SearchListItem.Title -> TYPE_TITLE
        is SearchListItem.Author -> TYPE_AUTHOR
        is SearchListItem.Character -> TYPE_CHARACTER
        is SearchListItem.TagChip -> TYPE_TAG
        is SearchListItem.Header -> TYPE_HEADER
        is SearchListItem.Message -> TYPE_MESSAGE
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val inflater = LayoutInflater.from(parent.context)
        // TYPE_MESSAGE has no branch of its own and falls through to else, so messages get the
        // same text layout as headers but keep a separate recycling pool because their view type
        // differs.
        return when (viewType) {
            TYPE_TITLE -> TitleHolder(inflater.inflate(R.layout.item_search_title, parent, false))
            TYPE_AUTHOR -> AuthorHolder(inflater.inflate(R.layout.item_search_author, parent, false))
            TYPE_CHARACTER -> CharacterHolder(inflater.inflate(R.layout.item_search_character, parent, false))
            TYPE_TAG -> TagHolder(inflater.inflate(R.layout.item_search_tag, parent, false))
            TYPE_HEADER -> TextHolder(inflater.inflate(R.layout.item_search_text, parent, false))
            else -> TextHolder(inflater.inflate(R.layout.item_search_text, parent, false))
        }
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // The casts depend on getItemViewType and onCreateViewHolder agreeing; a mismatch would
        // throw ClassCastException here.
        when (val item = items[position]) {
            is SearchListItem.Title -> (holder as TitleHolder).bind(item.item)
            is SearchListItem.Author -> (holder as AuthorHolder).bind(item.item)
            is SearchListItem.Character -> (holder as CharacterHolder).bind(item.item)
            is SearchListItem.TagChip -> (holder as TagHolder).bind(item.name)
            is SearchListItem.Header -> (holder as TextHolder).bind(item.title, isHeader = true)
            is SearchListItem.Message -> (holder as TextHolder).bind(item.message, isHeader = false)
        }
    }

    override fun getItemCount(): Int = items.size

    inner class TitleHolder(view: View) : RecyclerView.ViewHolder(view) {
        private val cover: ImageView = view.findViewById(R.id.search_title_cover)
        private val typeIcon: ImageView = view.findViewById(R.id.search_title_type_icon)
        private val title: TextView = view.findViewById(R.id.search_title_name)
        private val meta: TextView = view.findViewById(R.id.search_title_meta)
        private val author: TextView = view.findViewById(R.id.search_title_author)
        private val description: TextView = view.findViewById(R.id.search_title_description)
        private val updated: TextView = view.findViewById(R.id.search_title_updated)

        fun bind(item: SearchTitleItem) {
            renderMode(item.showDetails)
            title.text = item.name
            // A type of 0 picks new_fiction_icon and 1 picks new_comic_icon; any other value hides
            // the icon and skips setting an image.
            typeIcon.isVisible = item.type == 0 || item.type == 1
            if (item.type == 0 || item.type == 1) {
                typeIcon.setImageResource(
                    if (item.type == 0) R.drawable.new_fiction_icon else R.drawable.new_comic_icon
                )
            }
            // In compact mode all four detail views get an empty string, which bindDetailText
            // turns into hidden views.
            bindDetailText(meta, if (item.showDetails) item.metaText else "")
            bindDetailText(author, if (item.showDetails) authorText(item.authorName) else "")
            bindDetailText(description, if (item.showDetails) item.description else "")
            bindDetailText(updated, if (item.showDetails) updatedText(item.updatedText) else "")
            // Picasso's into() replaces any earlier request for this recycled ImageView, so a new
            // cover cannot be overwritten by the previous row's image.
            if (item.seasonId.isNotBlank()) {
                Picasso.get()
                    .load(Constants.getSeasonImageUrl(Constants.API_GET_SEASON_COVER_THUMP(), item.seasonId))
                    .fit()
                    .centerCrop()
                    .into(cover)
            } else {
                // Without a seasonId, any still-pending load is cancelled and the image cleared,
                // so a recycled row does not later show the previous title's cover.
                Picasso.get().cancelRequest(cover)
                cover.setImageDrawable(null)
            }
            itemView.setOnClickListener { onTitleClick(item) }
        }

        // Switches between the compact and the detailed row layout.
        private fun renderMode(showDetails: Boolean) {
            // Sizes are in dp and converted by dp(); at a density of 2.75 the detailed cover
            // becomes 286 by 396 pixels, and the compact one becomes 181 by 247 after truncation.
            val coverWidthDp = if (showDetails) 104 else 66
            val coverHeightDp = if (showDetails) 144 else 90
            (itemView.layoutParams as? ViewGroup.MarginLayoutParams)?.let { layoutParams ->
                val verticalMargin = dp(if (showDetails) 6 else 2)
                layoutParams.topMargin = verticalMargin
                layoutParams.bottomMargin = verticalMargin
                // Margins are changed in place, and reassigning the params is what makes the view
                // lay itself out again. If the parent's params are not MarginLayoutParams, the
                // margins are left unchanged.
                itemView.layoutParams = layoutParams
            }
            cover.updateLayoutParams<ViewGroup.LayoutParams> {
                width = dp(coverWidthDp)
                height = dp(coverHeightDp)
            }
            typeIcon.updateLayoutParams<ViewGroup.LayoutParams> {
                width = dp(if (showDetails) 28 else 20)
                height = ViewGroup.LayoutParams.WRAP_CONTENT
            }
            // Every size-related property is set in both modes, so a recycled holder switching
            // between modes never keeps values from the other mode.
            itemView.minimumHeight = dp(if (showDetails) 156 else 78)
            title.textSize = if (showDetails) 14f else 13f
            title.maxLines = 2
            title.setPadding(0, if (showDetails) dp(4) else 0, 0, 0)
            (title.layoutParams as? ConstraintLayout.LayoutParams)?.let { layoutParams ->
                layoutParams.bottomToBottom =
                    if (showDetails) ConstraintLayout.LayoutParams.UNSET else R.id.search_title_cover_card
                title.layoutParams = layoutParams
            }
        }

        private fun bindDetailText(view: TextView, value: CharSequence) {
            view.text = value
            // A blank value hides the view entirely, so empty fields take no space in the detailed
            // layout.
            view.isVisible = value.isNotBlank()
        }

        private fun authorText(value: String): CharSequence {
            if (value.isBlank()) return ""
            val prefix = itemView.context.getString(R.string.search_author_prefix)
            // Only the name is bolded: with a 4-character prefix and the name "Ann", the span
            // covers indexes 4 to 7 and the prefix stays plain.
            return SpannableString(prefix + value).apply {
                setSpan(
                    StyleSpan(Typeface.BOLD),
                    prefix.length,
                    prefix.length + value.length,
                    Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
                )
            }
        }

        private fun updatedText(value: String): String {
            if (value.isBlank()) return ""
            // A blank value returns an empty string, so the updated line is hidden instead of
            // showing the prefix alone.
            return "อัพเดต : $value"
        }

        /**
         * toInt truncates instead of rounding, so 2dp at a density of 1.5 gives 3 pixels and 6dp
         * at 2.75 gives 16, not 16.5.
         */
        private fun dp(value: Int): Int =
            (value * itemView.resources.displayMetrics.density).toInt()
    }

    inner class AuthorHolder(view: View) : RecyclerView.ViewHolder(view) {
        private val avatar: ImageView = view.findViewById(R.id.search_author_avatar)
        private val name: TextView = view.findViewById(R.id.search_author_name)

        fun bind(item: SearchAuthorItem) {
            name.text = item.name
            if (item.authorId.isNotBlank()) {
                Picasso.get()
                    .load(Constants.getAuthorImageUrl(item.authorId))
                    .fit()
                    .centerCrop()
                    .into(avatar)
            } else {
                // Clearing the avatar keeps a recycled row from showing the previous author's
                // picture when there is no id to load.
                avatar.setImageDrawable(null)
            }
            itemView.setOnClickListener { onAuthorClick(item) }
        }
    }

    inner class CharacterHolder(view: View) : RecyclerView.ViewHolder(view) {
        private val avatar: ImageView = view.findViewById(R.id.search_character_avatar)
        private val name: TextView = view.findViewById(R.id.search_character_name)
        private val source: TextView = view.findViewById(R.id.search_character_source)

        fun bind(item: SearchCharacterItem) {
            name.text = item.name
            source.text = if (item.seasonName.isBlank()) {
                ""
            } else {
                itemView.context.getString(R.string.search_from_prefix) + item.seasonName
            }
            // Both a non-blank seasonId and a positive charId are needed to build the image
            // address; a zero or negative charId clears the avatar.
            if (item.seasonId.isNotBlank() && item.charId > 0) {
                Picasso.get()
                    .load(Constants.getCharImage(
                        Constants.API_GET_CHAPTER_THUMP(),
                        item.seasonId,
                        item.charId
                    ))
                    .fit()
                    .centerCrop()
                    .into(avatar)
            } else {
                avatar.setImageDrawable(null)
            }
            itemView.setOnClickListener { onCharacterClick(item) }
        }
    }

    inner class TagHolder(view: View) : RecyclerView.ViewHolder(view) {
        private val name: TextView = view.findViewById(R.id.search_tag_name)

        fun bind(value: String) {
            name.text = value
            // removePrefix strips only one leading "#", so "#romance" is passed on as "romance"
            // and "##x" as "#x", while the row still shows the text as given.
            itemView.setOnClickListener { onTagClick(value.removePrefix("#")) }
        }
    }

    /**
     * Nested rather than inner, so it holds no adapter reference and sets no click listener;
     * header and message rows cannot be tapped.
     */
    class TextHolder(view: View) : RecyclerView.ViewHolder(view) {
        private val text: TextView = view.findViewById(R.id.search_text)

        fun bind(value: String, isHeader: Boolean) {
            // Setting the height to 0 as well as hiding the view makes a blank header or message
            // take up no room.
            itemView.isVisible = value.isNotBlank()
            itemView.updateLayoutParams<ViewGroup.LayoutParams> {
                height = if (value.isBlank()) 0 else ViewGroup.LayoutParams.WRAP_CONTENT
            }
            text.text = value
            text.textSize = if (isHeader) 14f else 15f
            // The colour is set again on every bind, so header and message rows look the same
            // whichever row a holder last showed.
            text.setTextColor(text.resources.getColor(R.color.text_title_grey, null))
        }
    }

    /**
     * The values only need to be distinct, because getItemViewType produces them and
     * onCreateViewHolder reads them back.
     */
    companion object {
        private const val TYPE_TITLE = 1
        private const val TYPE_AUTHOR = 2
        private const val TYPE_CHARACTER = 3
        private const val TYPE_TAG = 4
        private const val TYPE_HEADER = 5
        private const val TYPE_MESSAGE = 6
    }
}
