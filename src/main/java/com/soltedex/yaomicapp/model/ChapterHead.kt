package com.soltedex.yaomicapp.model

/**
 * Properties keep capitalised key-style names and have no defaults, so every non-null value must
 * be supplied; EmailId, UserName, Title and SeasonName alone may be null.
 */
data class ChapterHead(
    val ChapterId: Int,
    val ChapterName: String,
    val ChapterPagesInfo: List<Any>,
    val ChapterTagList: List<Any>,
    val CreateDate: String,
    val Detail1: String,
    val Detail2: String,
    val EmailId: String?,
    val IsOwner: Boolean,
    val KeyPrice: Int,
    val LanguageCode: String,
    val LikeCount: Int,
    val PageCount: Int,
    val ReplyCount: Int,
    val ReleaseDate: String,
    val Remark: String,
    val Season: SeasonDetail,
    val SeasonId: String,
    val ShortStory: String,
    val Status: Int,
    val UpdateDate: String,
    val UserName: String?,
    val Title: String?,
    val SeasonName: String?,
    val ViewCount: Int,
    val Type: Int
)
