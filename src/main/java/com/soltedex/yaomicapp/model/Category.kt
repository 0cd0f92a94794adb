package com.soltedex.yaomicapp.model

import com.google.gson.annotations.SerializedName

/**
 * The capitalized SerializedName values are the JSON keys.
 */
data class Category(
    @SerializedName("CategoryId") val categoryId: Int,
    @SerializedName("CategoryName") val categoryName: String,
    @SerializedName("CreateDate") val createDate: String,
    @SerializedName("Desc1") val desc1: String,
    @SerializedName("Desc2") val desc2: String
)
