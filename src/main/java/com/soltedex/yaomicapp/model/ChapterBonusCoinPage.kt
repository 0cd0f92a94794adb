/*
 * Gson model for one page of chapter bonus entries with the promotion. Each key also matches its
 * lowercase-initial form.
 */
package com.soltedex.yaomicapp.model

import com.google.gson.annotations.SerializedName

/**
 * TotalCount is read from JSON as given, not counted from Items.
 */
data class ChapterBonusCoinPage(
    @SerializedName(value = "HasActivePromo", alternate = ["hasActivePromo"])
    val hasActivePromo: Boolean? = null,
    @SerializedName(value = "Promotion", alternate = ["promotion"])
    val promotion: ChapterBonusPromotion? = null,
    @SerializedName(value = "TotalCount", alternate = ["totalCount"])
    val totalCount: Int? = null,
    @SerializedName(value = "Items", alternate = ["items"])
    val items: List<ChapterBonusCoinItem>? = null
)
