/*
 * Defines the row kinds a search result list can show: section headers, title, author and
 * character results, tag chips and plain messages.
 */
package com.soltedex.yaomicapp.ui.search

sealed class SearchListItem {
    data class Header(val title: String) : SearchListItem()
    data class Title(val item: SearchTitleItem) : SearchListItem()
    data class Author(val item: SearchAuthorItem) : SearchListItem()
    data class Character(val item: SearchCharacterItem) : SearchListItem()
    data class TagChip(val name: String) : SearchListItem()
    data class Message(val message: String) : SearchListItem()
}
