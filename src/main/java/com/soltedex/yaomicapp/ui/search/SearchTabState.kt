/*
 * Per-tab state: loading flag, error message and result items.
 */
package com.soltedex.yaomicapp.ui.search

data class SearchTabState(
    val loading: Boolean = false,
    val error: String? = null,
    val items: List<SearchListItem> = emptyList()
)
