/*
 * Holds one character record as Gson parses it from JSON. Each property is bound to a PascalCase
 * key through @SerializedName, so renaming a Kotlin property does not affect parsing, but editing
 * an annotation string changes which key is read. The type, gender and image entries parse into
 * their own nested model classes.
 */
package com.soltedex.yaomicapp.model

import com.google.gson.annotations.SerializedName

/**
 * Height, weight, shoe size and dates stay unparsed strings. The comment and like lists are
 * List<Any>, so Gson fills them with generic maps, lists and primitives rather than model objects.
 * Season is Any? for the same reason and may be null.
 */
data class CharInfo(
    @SerializedName("AbilityList") val abilityList: String,
    @SerializedName("BirthDate") val birthDate: String,
    @SerializedName("BodyDetail1") val bodyDetail1: String,
    @SerializedName("BodyDetail2") val bodyDetail2: String,
    @SerializedName("CharId") val charId: Int,
    @SerializedName("CharType") val charType: CharType,
    @SerializedName("CharTypeId") val charTypeId: Int,
    @SerializedName("CharacterCommentList") val characterCommentList: List<Any>,
    @SerializedName("CharacterImageList") val characterImageList: List<CharacterImage>,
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
    @SerializedName("SeasonName") val seasonName: String,
    @SerializedName("ShoesSize") val shoesSize: String,
    @SerializedName("SkinColor") val skinColor: String,
    @SerializedName("Status") val status: Int,
    @SerializedName("UpdateDate") val updateDate: String,
    @SerializedName("Weight") val weight: String
)
