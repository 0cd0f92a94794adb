package com.soltedex.yaomicapp.model

/**
 * Generated equality compares SeasonLists element by element, along with TagId and TagName.
 */
data class PopChapData(
    val TagId: Int,
    val TagName: String,
    val SeasonLists: List<PopChapterHead>
)
