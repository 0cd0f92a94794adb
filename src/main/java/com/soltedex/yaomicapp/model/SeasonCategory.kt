/*
 * Gson model pairing a season id with its category id and the nested Category object.
 */
package com.soltedex.yaomicapp.model

import com.google.gson.annotations.SerializedName

/**
 * Season is typed Any?, so Gson fills it with untyped maps, lists or primitives, not a model
 * class.
 */
data class SeasonCategory(
    @SerializedName("Category") val category: Category,
    @SerializedName("CategoryId") val categoryId: Int,
    @SerializedName("CreateDate") val createDate: String,
    @SerializedName("Season") val season: Any?,
    @SerializedName("SeasonId") val seasonId: String
)
