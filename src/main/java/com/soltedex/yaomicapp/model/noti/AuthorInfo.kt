/*
 * Holds an author record that Gson fills from JSON, binding each field to its capitalized key
 * through @SerializedName, so Kotlin names can change without touching the keys.
 */
package com.soltedex.yaomicapp.model.noti

import com.google.gson.annotations.SerializedName

data class AuthorInfo(
    @SerializedName("Address1") val address1: String,
    @SerializedName("Address2") val address2: String,
    @SerializedName("AuthorId") val authorId: String,
    @SerializedName("BirthDate") val birthDate: String,
    @SerializedName("CreateDate") val createDate: String,
    @SerializedName("Detail1") val detail1: String,
    @SerializedName("Detail2") val detail2: String,
    @SerializedName("Email") val email: Any,
    @SerializedName("EmailId") val emailId: Any,
    @SerializedName("Gender") val gender: Any,
    @SerializedName("GenderId") val genderId: Int,
    @SerializedName("Name1") val name1: String,
    @SerializedName("Name2") val name2: String,
    @SerializedName("Remark") val remark: String,
    @SerializedName("Status") val status: Int
)
