package com.soltedex.yaomicapp.model

/**
 * Holds values with no checks: nothing keeps CharType and Gender matching CharTypeId and GenderId,
 * and dates and measures stay unparsed strings.
 */
data class CharacterHead(
    val AbilityList: String,
    val BirthDate: String,
    val BodyDetail1: String,
    val BodyDetail2: String,
    val CharId: Int,
    val CharType: CharType,
    val CharTypeId: Int,
    val CharacterCommentList: List<Any>,
    val CharacterImageList: List<Any>,
    val CharacterLikeList: List<Any>,
    val CreateDate: String,
    val FavColor: String,
    val FavDrink: String,
    val FavFood: String,
    val FavPet: String,
    val FirstName: String,
    val Gender: Gender,
    val GenderId: Int,
    val Height: String,
    val LastName: String,
    val NickName: String,
    val Occupation: String,
    val Remark: String,
    val Season: Any?,
    val SeasonId: String,
    val ShoesSize: String,
    val SkinColor: String,
    val Status: Int,
    val UpdateDate: String,
    val Weight: String,
    val SeasonName: String
)
