/*
 * Title result row; seasonId opens details and records rank points.
 */
package com.soltedex.yaomicapp.ui.search

data class SearchTitleItem(
    val seasonId: String,
    val titleId: String,
    val name: String,
    val authorName: String,
    val type: Int,
    val metaText: String,
    val description: String,
    val updatedText: String,
    val showDetails: Boolean
)
