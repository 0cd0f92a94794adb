/*
 * Maps a gender JSON object; genderDesc2 is nullable Any, accepting any value.
 */
package com.soltedex.yaomicapp.model

import com.google.gson.annotations.SerializedName

data class Gender(
    @SerializedName("GenderDesc1") val genderDesc1: String,
    @SerializedName("GenderDesc2") val genderDesc2: Any?,
    @SerializedName("GenderId") val genderId: Int
)
