/*
 * Holds a category record that Gson fills from JSON, matching each capitalized key through
 * @SerializedName.
 */
package com.soltedex.yaomicapp.model.noti

import com.google.gson.annotations.SerializedName

data class Category(
    @SerializedName("CategoryId") val categoryId: Int,
    @SerializedName("CategoryName") val categoryName: String,
    @SerializedName("CreateDate") val createDate: String,
    @SerializedName("Desc1") val desc1: String,
    @SerializedName("Desc2") val desc2: String
)
