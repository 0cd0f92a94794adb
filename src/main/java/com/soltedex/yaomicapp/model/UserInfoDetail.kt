/*
 * Holds a user's extended profile and contact record, which Gson fills as the nested detail object
 * of a UserInfo.
 */
package com.soltedex.yaomicapp.model

import com.google.gson.annotations.SerializedName

/**
 * Each property typed Any? takes whatever Gson builds from the JSON value, such as a String, a
 * Double or a Map, so callers must check its type before use.
 */
data class UserInfoDetail(
    @SerializedName("Address1") val address1: Any?,
    @SerializedName("Address2") val address2: Any?,
    @SerializedName("BirthDate") val birthDate: Any?,
    @SerializedName("CountryCode") val countryCode: Any?,
    @SerializedName("EmailId") val emailId: String,
    @SerializedName("Language") val language: Any?,
    @SerializedName("LastModify") val lastModify: String,
    @SerializedName("ProvinceId") val provinceId: Any?,
    @SerializedName("ReferenceId") val referenceId: Any?,
    @SerializedName("Remark") val remark: Any?,
    @SerializedName("Telephone") val telephone: Any?,
    @SerializedName("UpdateDate") val updateDate: String
)
