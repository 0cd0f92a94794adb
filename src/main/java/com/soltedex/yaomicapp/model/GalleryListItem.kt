package com.soltedex.yaomicapp.model

/**
 * CharacterHead and Detail2 are typed Any, so they take any non-null value; equality compares all
 * nineteen fields.
 */
data class GalleryListItem(
    val CharId: Int,
    val CharacterHead: Any,
    val CreateDate: String,
    val NickName: String,
    val Detail1: String,
    val Detail2: Any,
    val FileExt: String,
    val FileName: String,
    val FileSize: Int,
    val Height: Int,
    val ImageId: Int,
    val ImageOrder: Int,
    val IsHidden: Boolean,
    val KeyPrice: Int,
    val SeasonId: String,
    val Status: Int,
    val Title: String,
    val UserCharImageOwnList: List<Any>,
    val Width: Int
)
