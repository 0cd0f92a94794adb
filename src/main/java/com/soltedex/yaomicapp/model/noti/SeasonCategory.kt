/*
 * Pairs a season ID with a category, parsed by Gson, with the full category object nested beside
 * its numeric ID.
 */
package com.soltedex.yaomicapp.model.noti

import com.google.gson.annotations.SerializedName

data class SeasonCategory(
    @SerializedName("Category") val category: Category,
    @SerializedName("CategoryId") val categoryId: Int,
    @SerializedName("CreateDate") val createDate: String,
    @SerializedName("SeasonId") val seasonId: String
)
