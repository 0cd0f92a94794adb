/*
 * Holds one character record read from JSON by Gson. Each property is bound to its PascalCase JSON
 * key through SerializedName rather than by its Kotlin name. Besides plain text and number fields,
 * it nests CharType and Gender objects next to their numeric ids, and carries untyped comment,
 * image and like lists.
 */
package com.soltedex.yaomicapp.model

import com.google.gson.annotations.SerializedName

/**
 * Fields typed Any, such as Season and the list elements, get Gson's generic forms: JSON objects
 * become maps and numbers become Double, so callers must cast them. Since this is a data class,
 * equality compares every field.
 */
data class CharacterHead(
    @SerializedName("AbilityList") val abilityList: String,
    @SerializedName("BirthDate") val birthDate: String,
    @SerializedName("BodyDetail1") val bodyDetail1: String,
    @SerializedName("BodyDetail2") val bodyDetail2: String,
    @SerializedName("CharId") val charId: Int,
    @SerializedName("CharType") val charType: CharType,
    @SerializedName("CharTypeId") val charTypeId: Int,
    @SerializedName("CharacterCommentList") val characterCommentList: List<Any>,
    @SerializedName("CharacterImageList") val characterImageList: List<Any>,
    @SerializedName("CharacterLikeList") val characterLikeList: List<Any>,
    @SerializedName("CreateDate") val createDate: String,
    @SerializedName("FavColor") val favColor: String,
    @SerializedName("FavDrink") val favDrink: String,
    @SerializedName("FavFood") val favFood: String,
    @SerializedName("FavPet") val favPet: String,
    @SerializedName("FirstName") val firstName: String,
    @SerializedName("Gender") val gender: Gender,
    @SerializedName("GenderId") val genderId: Int,
    @SerializedName("Height") val height: String,
    @SerializedName("LastName") val lastName: String,
    @SerializedName("NickName") val nickName: String,
    @SerializedName("Occupation") val occupation: String,
    @SerializedName("Remark") val remark: String,
    @SerializedName("Season") val season: Any?,
    @SerializedName("SeasonId") val seasonId: String,
    @SerializedName("ShoesSize") val shoesSize: String,
    @SerializedName("SkinColor") val skinColor: String,
    @SerializedName("Status") val status: Int,
    @SerializedName("UpdateDate") val updateDate: String,
    @SerializedName("Weight") val weight: String,
    @SerializedName("SeasonName") val seasonName: String
)
