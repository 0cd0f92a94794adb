/*
 * Gson decodes a title record from JSON into this immutable data class, mapping each capitalized
 * key through @SerializedName.
 */
package com.soltedex.yaomicapp.model.noti

import com.google.gson.annotations.SerializedName

/**
 * Author, Status, UpdateDate and the SeasonHead list are typed Any, so Gson leaves them as generic
 * maps, lists, strings or numbers rather than SeasonHead objects.
 */
data class TitleHead(
    @SerializedName("Author") val author: Any,
    @SerializedName("AuthorId") val authorId: String,
    @SerializedName("CreateDate") val createDate: String,
    @SerializedName("Remark") val remark: String,
    @SerializedName("SeasonHead") val seasonHead: List<Any>,
    @SerializedName("Status") val status: Any,
    @SerializedName("TitleDetail1") val titleDetail1: String,
    @SerializedName("TitleDetail2") val titleDetail2: String,
    @SerializedName("TitleId") val titleId: String,
    @SerializedName("TitleName") val titleName: String,
    @SerializedName("Type") val type: Int,
    @SerializedName("UpdateDate") val updateDate: Any
)
