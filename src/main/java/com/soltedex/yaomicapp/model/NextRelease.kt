package com.soltedex.yaomicapp.model

/**
 * ReleaseDate is an unparsed string, so comparing releases by time needs parsing first.
 */
data class NextRelease(
    val ChapterId: Int,
    val ReleaseDate: String
)
