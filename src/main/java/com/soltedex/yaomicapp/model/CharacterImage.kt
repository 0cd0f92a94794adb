package com.soltedex.yaomicapp.model

/**
 * Only CharacterHead, Detail1, Detail2 and Status accept null. Every other property must be given
 * a non-null value.
 */
data class CharacterImage(
    val CharId: Int,
    val CharacterHead: Any?,
    val CreateDate: String,
    val Detail1: String?,
    val Detail2: Any?,
    val EmailId: String,
    val FileExt: String,
    val FileName: String,
    val FileSize: Int,
    val Height: Int,
    val ImageId: Int,
    val ImageOrder: Int,
    val IsOwner: Boolean,
    val KeyPrice: Int,
    val SeasonId: String,
    val Status: Int?,
    val Title: String,
    val UserCharImageOwnList: List<Any>,
    val UserName: String,
    val Width: Int
)
