package com.soltedex.yaomicapp.model

/**
 * Dates stay plain strings, and Any? fields accept anything or null.
 */
data class UserInfoDetail(
    val Address1: Any?,
    val Address2: Any?,
    val BirthDate: Any?,
    val CountryCode: Any?,
    val EmailId: String,
    val Language: Any?,
    val LastModify: String,
    val ProvinceId: Any?,
    val ReferenceId: Any?,
    val Remark: Any?,
    val Telephone: Any?,
    val UpdateDate: String
)
