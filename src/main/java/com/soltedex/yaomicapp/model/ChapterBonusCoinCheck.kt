/*
 * Gson model for a bonus-key check, where each field reads its PascalCase or camelCase JSON key
 * and stays null when absent.
 */
package com.soltedex.yaomicapp.model

import com.google.gson.annotations.SerializedName

data class ChapterBonusCoinCheck(
    @SerializedName(value = "BonusKey", alternate = ["bonusKey"])
    val bonusKey: Int? = null,
    @SerializedName(value = "HasBonus", alternate = ["hasBonus"])
    val hasBonus: Boolean? = null,
    @SerializedName(value = "IsParticipating", alternate = ["isParticipating"])
    val isParticipating: Boolean? = null
)
