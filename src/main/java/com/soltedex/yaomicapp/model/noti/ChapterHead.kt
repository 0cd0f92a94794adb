package com.soltedex.yaomicapp.model.noti

/**
 * Equality, hashCode and copy cover all nineteen properties, including the untyped Season and
 * List<Any> fields.
 */
data class ChapterHead(
    val ChapterId: Int,
    val ChapterName: String,
    val ChapterPagesInfo: List<Any>,
    val ChapterTagList: List<Any>,
    val CreateDate: String,
    val Detail1: String,
    val Detail2: String,
    val KeyPrice: Int,
    val LanguageCode: String,
    val LikeCount: Int,
    val PageCount: Int,
    val ReleaseDate: String,
    val Remark: String,
    val Season: Any,
    val SeasonId: String,
    val ShortStory: String,
    val Status: Int,
    val UpdateDate: String,
    val ViewCount: Int
)
