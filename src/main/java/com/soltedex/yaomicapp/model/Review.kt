package com.soltedex.yaomicapp.model

/**
 * Only UpdateDate and Remark may be null; all dates are plain strings, not parsed types.
 */
data class Review(
    val SeasonId: String,
    val EmailId: String,
    val UserName: String,
    val SeasonName: String,
    val ReviewText: String,
    val Rating: Int,
    val IsHideUserName: Boolean,
    val CreateDate: String,
    val UpdateDate: String?, // Nullable field
    val Remark: String?,      // Nullable field
    val UpVoteCount: Int,
    val DownVoteCount: Int
)
