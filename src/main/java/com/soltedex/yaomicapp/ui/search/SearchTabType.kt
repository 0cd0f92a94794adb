/*
 * Search tabs with their title strings; fragments store a tab by its ordinal, so the order
 * matters.
 */
package com.soltedex.yaomicapp.ui.search

import androidx.annotation.StringRes
import com.soltedex.yaomicapp.R

enum class SearchTabType(@param:StringRes val titleRes: Int) {
    ALL(R.string.search_tab_all),
    COMIC(R.string.search_tab_comic),
    FICTION(R.string.search_tab_fiction),
    AUTHOR(R.string.search_tab_author),
    TAG(R.string.search_tab_tag),
    CATEGORY(R.string.search_tab_genre),
    CHARACTER(R.string.search_tab_character)
}
