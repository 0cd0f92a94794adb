package com.soltedex.yaomicapp.model

/**
 * Equality compares every field, lists included; BannerUrl is the only nullable field, and
 * BannerMediaList accepts any element type.
 */
data class BannerItem(
    val bannerId: String,
    val BannerDesc1: String,
    val BannerDesc2: String,
    val BannerDesc3: String,
    val BannerUrl: String?,
    val IsShow: Boolean,
    val CreateDate: String,
    val BeginDate: String,
    val EndDate: String,
    val StartTime: String,
    val EndTime: String,
    val BannerType: Long,
    val Status: Long,
    val SeasonID: String,
    val SeasonName: String,
    val ShortStory1: String,
    val TagNameList: List<String>,
    val AuthorID: String,
    val AuthorName: String,
    val TitleType: Long,
    val TitleID:String,
    val BannerMediaList: List<Any>
)
