/*
 * Pairs a chapter count with a maximum cashback amount as one immutable value.
 */
package com.soltedex.yaomicapp.data

data class ChapterBonusSummary(val chapterCount: Int, val maximumCashback: Int)
