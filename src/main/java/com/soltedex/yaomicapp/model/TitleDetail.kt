package com.soltedex.yaomicapp.model

/**
 * Status is the only nullable property; every other one is non-null by type.
 */
data class TitleDetail(
    val Author: Author,
    val AuthorId: String,
    val CreateDate: String,
    val Remark: String,
    val SeasonHead: List<SeasonHead>,
    val Status: Any?,
    val TitleDetail1: String,
    val TitleDetail2: String,
    val TitleId: String,
    val TitleName: String,
    val Type: Int,
    val UpdateDate: String
)
