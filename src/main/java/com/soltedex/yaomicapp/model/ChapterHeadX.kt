package com.soltedex.yaomicapp.model

/**
 * Equality covers every field, including list contents; the three lists hold untyped, nullable
 * elements that callers must cast before use.
 */
data class ChapterHeadX(
    val ChapterId: Int,
    val ChapterName: String,
    val ChapterPagesInfo: List<Any?>,
    val ChapterSubViewLists: List<Any?>,
    val ChapterTagList: List<Any?>,
    val CreateDate: String,
    val Detail1: String,
    val Detail2: String,
    val IsHidden: Boolean,
    val KeyPrice: Int,
    val LanguageCode: String,
    val LikeCount: Int,
    val Mgval: Int,
    val PageCount: Int,
    val ReleaseDate: String,
    val Remark: String,
    val Season: Season,
    val SeasonId: String,
    val ShortStory: String,
    val Status: Int,
    val UpdateDate: String,
    val ViewCount: Int
)
