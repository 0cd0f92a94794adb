/*
 * Holds one season's full record as Gson reads it from JSON. Each property is bound by its
 * annotation to an exact PascalCase key, so renaming a Kotlin property is harmless, but changing
 * an annotation string breaks the mapping.
 */
package com.soltedex.yaomicapp.model

import com.google.gson.annotations.SerializedName

/**
 * Unlike SeasonHead, the chapter and character lists here are read into typed ChapterHead and
 * CharacterHead objects. The nested Title is the only property typed as nullable, so callers must
 * handle its absence.
 */
data class SeasonDetail(
    @SerializedName("ChapterHead") val chapterHead: List<ChapterHead>,
    @SerializedName("CharacterHead") val characterHead: List<CharacterHead>,
    @SerializedName("CreateDate") val createDate: String,
    @SerializedName("IsRateAdultOnly") val isRateAdultOnly: Boolean,
    @SerializedName("RatingSum") val ratingSum: Double,
    @SerializedName("Remark") val remark: String,
    @SerializedName("SeasonCategoryList") val seasonCategoryList: List<SeasonCategory>,
    @SerializedName("SeasonId") val seasonId: String,
    @SerializedName("SeasonName") val seasonName: String,
    @SerializedName("SeasonTagList") val seasonTagList: List<SeasonTag>,
    @SerializedName("ShortStory1") val shortStory1: String,
    @SerializedName("ShortStory2") val shortStory2: String,
    @SerializedName("Detail2") val detail2: String,
    @SerializedName("Status") val status: Int,
    @SerializedName("Title") val title: TitleDetail?,
    @SerializedName("TitleId") val titleId: String,
    @SerializedName("UpdateDate") val updateDate: String
)
