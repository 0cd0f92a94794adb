package com.soltedex.yaomicapp.model

/**
 * Capitalized property names are the JSON keys, so renaming one changes the expected key.
 */
data class Category(
    val CategoryId: Int,
    val CategoryName: String,
    val CreateDate: String,
    val Desc1: String,
    val Desc2: String
)
