package com.soltedex.yaomicapp.model.noti

/**
 * Status and UpdateDate are Any, unlike SeasonHead's Int and String, so check their types before
 * use.
 */
data class TitleHead(
    val Author: Any,
    val AuthorId: String,
    val CreateDate: String,
    val Remark: String,
    val SeasonHead: List<Any>,
    val Status: Any,
    val TitleDetail1: String,
    val TitleDetail2: String,
    val TitleId: String,
    val TitleName: String,
    val Type: Int,
    val UpdateDate: Any
)
