package com.soltedex.yaomicapp.model

/**
 * Every field is a non-null String, including the chapter and season ids.
 */
data class SetBookMarkObject(
    val BookName: String,
    val ChapterID: String,
    val Desc1: String,
    val Desc2: String,
    val Desc3: String,
    val SeasonID: String
)
