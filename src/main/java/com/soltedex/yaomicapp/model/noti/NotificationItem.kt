package com.soltedex.yaomicapp.model.noti

/**
 * Ids mix types: ChapterId and NotifyId are Int, while SeasonId and TitleId are String. Fields
 * typed Any need a runtime check or cast before use.
 */
data class NotificationItem(
    val AuthorID: String,
    val AuthorInfo: AuthorInfo,
    val CategoryId: Int,
    val ChapterHead: ChapterHead,
    val ChapterId: Int,
    val CharacterHead: Any,
    val CharacterId: Any,
    val CommentId: Any,
    val Email: Any,
    val EmailId: String,
    val FromEmailId: String,
    val ImageID: Int,
    val IsRead: Boolean,
    val NotifyDate: String,
    val NotifyHeader: String,
    val NotifyId: Int,
    val NotifyMessage1: String,
    val NotifyMessage2: String,
    val Ref1: Any,
    val Ref2: Any,
    val Ref3: String,
    val ReplyId: Any,
    val SeasonHead: SeasonHead,
    val SeasonId: String,
    val TitleHead: TitleHead,
    val TitleId: String
)
