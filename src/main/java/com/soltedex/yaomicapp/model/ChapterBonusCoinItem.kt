/*
 * Gson model for one chapter's bonus-key entry, where each field reads PascalCase or camelCase
 * keys and the two IDs also accept an uppercase ID suffix.
 */
package com.soltedex.yaomicapp.model

import com.google.gson.annotations.SerializedName

/**
 * Every field is nullable with a null default, so a missing key leaves null.
 */
data class ChapterBonusCoinItem(
    @SerializedName(value = "SeasonId", alternate = ["SeasonID", "seasonId", "seasonID"])
    val seasonId: String? = null,
    @SerializedName(value = "ChapterId", alternate = ["ChapterID", "chapterId", "chapterID"])
    val chapterId: Int? = null,
    @SerializedName(value = "FullKeyPrice", alternate = ["fullKeyPrice"])
    val fullKeyPrice: Int? = null,
    @SerializedName(value = "BonusKey", alternate = ["bonusKey"])
    val bonusKey: Int? = null,
    @SerializedName(value = "HasBonus", alternate = ["hasBonus"])
    val hasBonus: Boolean? = null
)
