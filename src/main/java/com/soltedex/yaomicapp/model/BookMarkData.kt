package com.soltedex.yaomicapp.model

import com.google.gson.annotations.SerializedName

/**
 * Each JSON key is the PascalCase name in its SerializedName.
 */
data class BookMarkData(
    @SerializedName("BookId") val bookId: Int,
    @SerializedName("BookName") val bookName: String,
    @SerializedName("BookNo") val bookNo: Int,
    @SerializedName("ChapterId") val chapterId: Int,
    @SerializedName("CreateDate") val createDate: String,
    @SerializedName("Desc1") val desc1: String,
    @SerializedName("Desc2") val desc2: String,
    @SerializedName("Desc3") val desc3: Any?,
    @SerializedName("Email") val email: Any?,
    @SerializedName("EmailId") val emailId: String,
    @SerializedName("SeasonId") val seasonId: String,
    @SerializedName("Status") val status: Int
)
