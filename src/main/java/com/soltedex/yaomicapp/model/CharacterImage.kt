/*
 * Holds one character image record as parsed from JSON, with Gson's SerializedName annotations
 * mapping the capitalized keys onto camelCase properties. It carries the image's file details, its
 * size, its order, its owner and a key price.
 */
package com.soltedex.yaomicapp.model

import com.google.gson.annotations.SerializedName

/**
 * Properties typed Any? or List<Any> take whatever JSON shape arrives, which Gson reads as maps,
 * lists or primitives. The nullable types mark values that may be absent.
 */
data class CharacterImage(
    @SerializedName("CharId") val charId: Int,
    @SerializedName("CharacterHead") val characterHead: Any?,
    @SerializedName("CreateDate") val createDate: String,
    @SerializedName("Detail1") val detail1: String?,
    @SerializedName("Detail2") val detail2: Any?,
    @SerializedName("EmailId") val emailId: String,
    @SerializedName("FileExt") val fileExt: String,
    @SerializedName("FileName") val fileName: String,
    @SerializedName("FileSize") val fileSize: Int,
    @SerializedName("Height") val height: Int,
    @SerializedName("ImageId") val imageId: Int,
    @SerializedName("ImageOrder") val imageOrder: Int,
    @SerializedName("IsOwner") val isOwner: Boolean,
    @SerializedName("KeyPrice") val keyPrice: Int,
    @SerializedName("SeasonId") val seasonId: String,
    @SerializedName("Status") val status: Int?,
    @SerializedName("Title") val title: String,
    @SerializedName("UserCharImageOwnList") val userCharImageOwnList: List<Any>,
    @SerializedName("UserName") val userName: String,
    @SerializedName("Width") val width: Int
)
