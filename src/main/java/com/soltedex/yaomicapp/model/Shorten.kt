/*
 * Holds a shortened-link record; with no SerializedName annotations, the snake_case property names
 * are the mapped keys, so renaming one changes the key.
 */
package com.soltedex.yaomicapp.model

data class Shorten(
    val archived: Boolean,
    val created_at: String,
    val custom_bitlinks: List<Any>,
    val deeplinks: List<Any>,
    val id: String,
    val link: String,
    val long_url: String,
    val references: References,
    val tags: List<Any>
)
