/*
 * Checks ChapterBonusPolicy on three points: whether a bonus promotion is running at a given
 * instant, how many chapters and bonus coins a reader could still earn, and what cashback a
 * purchase returned. Times are read at UTC+7, with the start inclusive and the end exclusive.
 */
package com.soltedex.yaomicapp.data

import com.google.gson.Gson
import com.soltedex.yaomicapp.model.ChapterBonusCoinItem
import com.soltedex.yaomicapp.model.ChapterBonusPromotion
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import java.time.Instant

class ChapterBonusPolicyTest {
    /**
     * The start has no time, so it is taken as midnight at UTC+7; the end is given with its time.
     */
    private val promo = ChapterBonusPromotion(startDate = "2026-06-01", endDate = "2026-06-10 00:00")
    /**
     * Defaults give a priced chapter of season S1 that has its bonus flag set.
     */
    private fun item(chapter: Int, bonus: Int?, price: Int? = 10, has: Boolean? = true) =
        ChapterBonusCoinItem("S1", chapter, price, bonus, has)

    @Test
    fun promotionWindowIsHalfOpenInThaiTime() {
        // Midnight at UTC+7 is 17:00 UTC the day before: that instant is inside, one second
        // earlier is not, and the end instant itself is already outside.
        assertTrue(ChapterBonusPolicy.isPromoActive(promo, Instant.parse("2026-05-31T17:00:00Z")))
        assertFalse(ChapterBonusPolicy.isPromoActive(promo, Instant.parse("2026-05-31T16:59:59Z")))
        assertFalse(ChapterBonusPolicy.isPromoActive(promo, Instant.parse("2026-06-09T17:00:00Z")))
        // An end date that cannot be parsed makes the promotion inactive.
        assertFalse(ChapterBonusPolicy.isPromoActive(promo.copy(endDate = "later"), Instant.parse("2026-06-02T00:00:00Z")))
        // The last day shown is the day before the exclusive end, and a null end gives null.
        assertEquals("9 Jun 2026", ChapterBonusPolicy.formatLastDisplayDate(promo.endDate))
        assertNull(ChapterBonusPolicy.formatLastDisplayDate(null))
    }

    @Test
    fun summaryCountsOnlyUnownedPricedBonusChaptersForNonMembers() {
        val now = Instant.parse("2026-06-02T00:00:00Z")
        // Only chapters 1 and 6 count, giving 2 chapters and 3 + 2 = 5 coins: chapter 2 is owned,
        // 3 has a bonus of 0, 4 is free and 5 has its flag off. Chapter 6 is parsed from JSON with
        // its own key casing.
        val items = listOf(item(1, 3), item(2, 4), item(3, 0), item(4, 5, price = 0), item(5, 6, has = false),
            Gson().fromJson("""{"chapterID":6,"BonusKey":2,"FullKeyPrice":9,"hasBonus":true}""", ChapterBonusCoinItem::class.java))
        assertEquals(ChapterBonusSummary(2, 5), ChapterBonusPolicy.summary(promo, items, setOf(2), false, now))
        // A member gets nothing, and so does a null promotion.
        assertEquals(ChapterBonusSummary(0, 0), ChapterBonusPolicy.summary(promo, items, emptySet(), true, now))
        assertEquals(ChapterBonusSummary(0, 0), ChapterBonusPolicy.summary(null, items, emptySet(), false, now))
    }

    @Test
    fun cashbackIsWhatTheBalanceKeepsAboveThePrice() {
        // Cashback is the new balance minus oldBalance − fullPrice, so 75 − 70 gives 5; at 60,
        // under 70, it gives 0 and not −10.
        assertEquals(5, ChapterBonusPolicy.calculateCashback(oldBalance = 100, fullPrice = 30, newBalance = 75))
        assertEquals(0, ChapterBonusPolicy.calculateCashback(oldBalance = 100, fullPrice = 30, newBalance = 60))
    }
}
