/*
 * Decides whether a chapter bonus promotion is running, which chapters earn bonus keys, and which
 * last day to display. Every date goes through parseInstant, so a blank or unparsable date makes
 * the promotion inactive instead of throwing. summary filters items through eligible, which checks
 * isPromoActive first. The object keeps no mutable state, and callers pass the current Instant.
 */
package com.soltedex.yaomicapp.data

import com.soltedex.yaomicapp.model.ChapterBonusCoinItem
import com.soltedex.yaomicapp.model.ChapterBonusPromotion
import java.time.Instant
import java.time.LocalDate
import java.time.LocalDateTime
import java.time.LocalTime
import java.time.OffsetDateTime
import java.time.ZoneId
import java.time.ZonedDateTime
import java.time.format.DateTimeFormatter
import java.time.format.DateTimeFormatterBuilder
import java.time.temporal.ChronoField
import java.util.Locale

object ChapterBonusPolicy {
    private val thaiZone = ZoneId.of("Asia/Bangkok")

    private val displayFormatter = DateTimeFormatter.ofPattern("d MMM yyyy", Locale.ENGLISH)
    /**
     * Accepts a date, then an optional T and an optional space, then hours and minutes, optional
     * seconds, and an optional fraction of up to nine digits after a decimal point.
     */
    private val localDateTimeFormatter = DateTimeFormatterBuilder()
        .appendPattern("yyyy-MM-dd['T'][' ']")
        .appendPattern("HH:mm[:ss]")
        .optionalStart()
        .appendFraction(ChronoField.NANO_OF_SECOND, 0, 9, true)
        .optionalEnd()
        .toFormatter()

    fun isPromoActive(promotion: ChapterBonusPromotion, now: Instant): Boolean {
        val start = parseInstant(promotion.startDate) ?: return false
        val end = parseInstant(promotion.endDate) ?: return false
        // The start is inclusive and the end exclusive, so a now equal to end is already inactive.
        return (now >= start) && now.isBefore(end)
    }

    /**
     * Returns true only if the promotion is active, hasBonus is true, bonusKey and fullKeyPrice
     * are positive, and the user neither owns the chapter nor is a member; null fields fail.
     */
    fun eligible(
        promotion: ChapterBonusPromotion?,
        item: ChapterBonusCoinItem,
        isOwner: Boolean,
        isMember: Boolean,
        now: Instant
    ): Boolean {
        if (promotion == null || !isPromoActive(promotion, now)) return false
        if (item.hasBonus != true) return false
        if ((item.bonusKey ?: 0) <= 0) return false
        if ((item.fullKeyPrice ?: 0) <= 0) return false
        if (isOwner || isMember) return false
        return true
    }

    fun summary(
        promotion: ChapterBonusPromotion?,
        items: Iterable<ChapterBonusCoinItem>,
        ownedChapterIds: Set<Int>,
        isMember: Boolean,
        now: Instant
    ): ChapterBonusSummary {
        // Items without a chapterId are dropped, because ownership is looked up by that id.
        val eligibleItems = items.filter { item ->
            val chapterId = item.chapterId ?: return@filter false
            eligible(
                promotion = promotion,
                item = item,
                isOwner = chapterId in ownedChapterIds,
                isMember = isMember,
                now = now
            )
        }

        // For example, eligible chapters with bonusKey 5 and 3 give chapterCount 2 and
        // maximumCashback 8.
        return ChapterBonusSummary(
            chapterCount = eligibleItems.size,
            maximumCashback = eligibleItems.sumOf { it.bonusKey ?: 0 }
        )
    }

    fun lastDisplayDate(endDate: String?): LocalDate? {
        val end = parseInstant(endDate) ?: return null
        // The shown day is taken in Bangkok time, whatever the device zone.
        val zoned = end.atZone(thaiZone)
        // An end exactly at midnight means the previous day is the last one shown
        return if (zoned.toLocalTime() == LocalTime.MIDNIGHT) {
            zoned.toLocalDate().minusDays(1)
        } else {
            zoned.toLocalDate()
        }
    }

    fun formatLastDisplayDate(endDate: String?): String? {
        return lastDisplayDate(endDate)?.format(displayFormatter)
    }

    /**
     * This is how far the new balance exceeds the balance expected after paying full price. For
     * example, old 100, price 30 and new 75 give 75 - 70 = 5, and negative results become 0.
     */
    fun calculateCashback(oldBalance: Int, fullPrice: Int, newBalance: Int): Int {
        val cashback = newBalance - (oldBalance - fullPrice)
        return if (cashback > 0) cashback else 0
    }

    // Tries offset date-time, then local date-time, then plain date (both in Thai time)
    private fun parseInstant(value: String?): Instant? {
        if (value.isNullOrBlank()) return null

        // The return leaves parseInstant at once; a parse exception is swallowed and the next
        // format is tried.
        runCatching {
            return OffsetDateTime.parse(value).toInstant()
        }

        runCatching {
            return LocalDateTime.parse(value, localDateTimeFormatter)
                .atZone(thaiZone)
                .toInstant()
        }

        // A plain date becomes the start of that day in Thai time; anything else gives null.
        return runCatching {
            LocalDate.parse(value).atStartOfDay(thaiZone).toInstant()
        }.getOrNull()
    }
}
