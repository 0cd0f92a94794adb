/*
 * Holds one character search result, linked to a season by id and name.
 */
package com.soltedex.yaomicapp.ui.search

data class SearchCharacterItem(
    val seasonId: String,
    val charId: Int,
    val name: String,
    val seasonName: String,
)
