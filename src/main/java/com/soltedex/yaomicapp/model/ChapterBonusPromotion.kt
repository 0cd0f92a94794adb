/*
 * Carries a chapter bonus promotion decoded by Gson, with dates kept as unparsed strings.
 */
package com.soltedex.yaomicapp.model

import com.google.gson.annotations.SerializedName

/**
 * Gson writes each capitalised key but also reads the alternate spellings; absent keys leave
 * properties null.
 */
data class ChapterBonusPromotion(
    @SerializedName(value = "PromoId", alternate = ["PromoID", "promoId"]) val promoId: String? = null,
    @SerializedName(value = "PromoName", alternate = ["promoName"]) val promoName: String? = null,
    @SerializedName(value = "Description", alternate = ["description"]) val description: String? = null,
    @SerializedName(value = "StartDate", alternate = ["startDate"]) val startDate: String? = null,
    @SerializedName(value = "EndDate", alternate = ["endDate"]) val endDate: String? = null
)
