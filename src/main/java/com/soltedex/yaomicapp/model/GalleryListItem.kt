/*
 * Holds one gallery image entry decoded by Gson, which matches each capitalized JSON key given in
 * @SerializedName to its Kotlin property; the class itself does no parsing or checking.
 */
package com.soltedex.yaomicapp.model

import com.google.gson.annotations.SerializedName

/**
 * Fields typed Any take whatever JSON value arrives, so Gson fills them with maps, lists, strings
 * or doubles and callers must cast.
 */
data class GalleryListItem(
    @SerializedName("CharId") val charId: Int,
    @SerializedName("CharacterHead") val characterHead: Any,
    @SerializedName("CreateDate") val createDate: String,
    @SerializedName("NickName") val nickName: String,
    @SerializedName("Detail1") val detail1: String,
    @SerializedName("Detail2") val detail2: Any,
    @SerializedName("FileExt") val fileExt: String,
    @SerializedName("FileName") val fileName: String,
    @SerializedName("FileSize") val fileSize: Int,
    @SerializedName("Height") val height: Int,
    @SerializedName("ImageId") val imageId: Int,
    @SerializedName("ImageOrder") val imageOrder: Int,
    @SerializedName("IsHidden") val isHidden: Boolean,
    @SerializedName("KeyPrice") val keyPrice: Int,
    @SerializedName("SeasonId") val seasonId: String,
    @SerializedName("Status") val status: Int,
    @SerializedName("Title") val title: String,
    @SerializedName("UserCharImageOwnList") val userCharImageOwnList: List<Any>,
    @SerializedName("Width") val width: Int
)
