/*
 * Holds one chapter record parsed by Gson: chapter and season ids and names, an email id, and
 * create and update timestamps.
 */
package com.soltedex.yaomicapp.model

import com.google.gson.annotations.SerializedName

/**
 * ChapterHead is parsed as a nested ChapterHeadX object, Email takes any JSON value, and dates are
 * kept as unparsed strings.
 */
data class ReadingData(
    @SerializedName("ChapterHead") val chapterHead: ChapterHeadX,
    @SerializedName("ChapterId") val chapterId: Int,
    @SerializedName("TitleType") val titleType: Int,
    @SerializedName("CreateDate") val createDate: String,
    @SerializedName("Email") val email: Any,
    @SerializedName("EmailId") val emailId: String,
    @SerializedName("SeasonId") val seasonId: String,
    @SerializedName("SeasonName") val seasonName: String,
    @SerializedName("ChapterName") val chapterName: String,
    @SerializedName("UpdateDate") val updateDate: String
)
