/*
 * Holds one notification as Gson parses it from JSON, with each property bound to its capitalized
 * JSON key by @SerializedName. The nested author, chapter, season and title heads are parsed into
 * their own model classes.
 */
package com.soltedex.yaomicapp.model.noti

import com.google.gson.annotations.SerializedName

data class NotificationItem(
    @SerializedName("AuthorID") val authorID: String,
    @SerializedName("AuthorInfo") val authorInfo: AuthorInfo,
    @SerializedName("CategoryId") val categoryId: Int,
    @SerializedName("ChapterHead") val chapterHead: ChapterHead,
    @SerializedName("ChapterId") val chapterId: Int,
    @SerializedName("CharacterHead") val characterHead: Any,
    @SerializedName("CharacterId") val characterId: Any,
    @SerializedName("CommentId") val commentId: Any,
    @SerializedName("Email") val email: Any,
    @SerializedName("EmailId") val emailId: String,
    @SerializedName("FromEmailId") val fromEmailId: String,
    @SerializedName("ImageID") val imageID: Int,
    @SerializedName("IsRead") val isRead: Boolean,
    @SerializedName("NotifyDate") val notifyDate: String,
    @SerializedName("NotifyHeader") val notifyHeader: String,
    @SerializedName("NotifyId") val notifyId: Int,
    @SerializedName("NotifyMessage1") val notifyMessage1: String,
    @SerializedName("NotifyMessage2") val notifyMessage2: String,
    @SerializedName("Ref1") val ref1: Any,
    @SerializedName("Ref2") val ref2: Any,
    @SerializedName("Ref3") val ref3: String,
    @SerializedName("ReplyId") val replyId: Any,
    @SerializedName("SeasonHead") val seasonHead: SeasonHead,
    @SerializedName("SeasonId") val seasonId: String,
    @SerializedName("TitleHead") val titleHead: TitleHead,
    @SerializedName("TitleId") val titleId: String
)
