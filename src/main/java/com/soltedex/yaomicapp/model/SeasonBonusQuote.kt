/*
 * Holds a bonus-key price quote parsed by Gson; each key is read in capitalized or camelCase form,
 * and an absent key stays null.
 */
package com.soltedex.yaomicapp.model

import com.google.gson.annotations.SerializedName

data class SeasonBonusQuote(
    @SerializedName("ChapterCount", alternate = ["chapterCount"])
    val chapterCount: Int? = null,
    
    @SerializedName("TotalFullKeyPrice", alternate = ["totalFullKeyPrice"])
    val totalFullKeyPrice: Int? = null,
    
    @SerializedName("TotalBonusKey", alternate = ["totalBonusKey"])
    val totalBonusKey: Int? = null
)
