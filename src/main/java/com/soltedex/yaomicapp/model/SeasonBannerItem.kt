package com.soltedex.yaomicapp.model

/**
 * Property names are the payload keys as written; with no serialized names, renaming one breaks
 * mapping.
 */
data class SeasonBannerItem(
    val AuthorName: String,
    val BeginDate: String,
    val CreateDate: String,
    val Desc1: String,
    val Desc2: String,
    val Desc3: String,
    val Details: List<Detail>,
    val EndDate: String,
    val IsShow: Boolean,
    val PromoId: String,
    val PromoName: String,
    val PromoUrl: String,
    val SeasonId: String,
    val SeasonName: String,
    val ShortStory1: String,
    val Status: Int,
    val TagNameList: List<String>,
    val TitleType: Int,
    val Type: Int
)
