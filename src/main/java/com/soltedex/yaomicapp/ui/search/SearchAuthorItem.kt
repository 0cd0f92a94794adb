/*
 * Holds one author search result: an author id and display name.
 */
package com.soltedex.yaomicapp.ui.search

data class SearchAuthorItem(
    val authorId: String,
    val name: String,
)
