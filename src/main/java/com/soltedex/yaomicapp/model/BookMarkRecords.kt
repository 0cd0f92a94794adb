package com.soltedex.yaomicapp.model

/** A chapter's bookmarks with the season's last chapter, in the reply's own key names. */
data class BookMarkRecords(
    val list: List<BookMarkData>? = null,
    val lastChap: Int? = null
)
