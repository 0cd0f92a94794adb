/*
 * Maps one review record from JSON with capitalised keys, as Gson reads it.
 */
package com.soltedex.yaomicapp.model

import com.google.gson.annotations.SerializedName

/**
 * Parsing goes by the SerializedName strings, not the property names, so a property can be
 * renamed, but a changed key string leaves that field unfilled.
 */
data class Review(
    @SerializedName("SeasonId") val seasonId: String,
    @SerializedName("EmailId") val emailId: String,
    @SerializedName("UserName") val userName: String,
    @SerializedName("SeasonName") val seasonName: String,
    @SerializedName("ReviewText") val reviewText: String,
    @SerializedName("Rating") val rating: Int,
    @SerializedName("IsHideUserName") val isHideUserName: Boolean,
    @SerializedName("CreateDate") val createDate: String,
    @SerializedName("UpdateDate") val updateDate: String?, // Nullable field
    @SerializedName("Remark") val remark: String?,      // Nullable field
    @SerializedName("UpVoteCount") val upVoteCount: Int,
    @SerializedName("DownVoteCount") val downVoteCount: Int
)
