/*
 * Maps one title JSON object, including its nested author and list of season heads, onto Kotlin
 * properties through Gson SerializedName keys.
 */
package com.soltedex.yaomicapp.model

import com.google.gson.annotations.SerializedName

/**
 * Gson skips Kotlin null checks, so a missing key such as TitleName leaves null in a non-null
 * property; only Status is declared nullable.
 */
data class TitleDetail(
    @SerializedName("Author") val author: Author,
    @SerializedName("AuthorId") val authorId: String,
    @SerializedName("CreateDate") val createDate: String,
    @SerializedName("Remark") val remark: String,
    @SerializedName("SeasonHead") val seasonHead: List<SeasonHead>,
    @SerializedName("Status") val status: Any?,
    @SerializedName("TitleDetail1") val titleDetail1: String,
    @SerializedName("TitleDetail2") val titleDetail2: String,
    @SerializedName("TitleId") val titleId: String,
    @SerializedName("TitleName") val titleName: String,
    @SerializedName("Type") val type: Int,
    @SerializedName("UpdateDate") val updateDate: String
)
