/*
 * Turns a raw expiry string into an Instant by trying, in order, ISO with an offset, ISO without
 * one, and "uuuu/MM/dd HH:mm:ss". Forms without an offset are read in the given zone. isActive,
 * formatDate and toEpochMillis all go through parseInstant, so they agree on what counts as valid.
 * Null, blank or unparseable input yields false, an empty string, or null respectively.
 */
package com.soltedex.yaomicapp

import java.time.Instant
import java.time.LocalDateTime
import java.time.OffsetDateTime
import java.time.ZoneId
import java.time.format.DateTimeFormatter
import java.time.format.ResolverStyle
import java.util.Locale

object SubscriptionExpiry {
    /**
     * STRICT with the proleptic year "uuuu" rejects impossible days such as a 30th of February
     * instead of moving them to the month's last day.
     */
    private val legacyLocalFormatter = DateTimeFormatter
        .ofPattern("uuuu/MM/dd HH:mm:ss", Locale.ROOT)
        .withResolverStyle(ResolverStyle.STRICT)

    private val displayFormatter = DateTimeFormatter.ofPattern("dd/MM/uuuu", Locale.ROOT)

    fun isActive(
        rawExpiry: String?,
        now: Instant = Instant.now(),
        localZone: ZoneId = ZoneId.systemDefault()
    ): Boolean {
        // An expiry exactly equal to now counts as inactive, since isAfter is strict.
        return parseInstant(rawExpiry, localZone)?.isAfter(now) == true
    }

    fun formatDate(rawExpiry: String?, displayZone: ZoneId = ZoneId.systemDefault()): String {
        val expiry = parseInstant(rawExpiry, displayZone) ?: return ""

        // The date shown depends on the zone: an instant just after midnight UTC shows the
        // previous day in a zone west of UTC.
        return expiry.atZone(displayZone).format(displayFormatter)
    }

    fun toEpochMillis(rawExpiry: String?, localZone: ZoneId = ZoneId.systemDefault()): Long? {
        return parseInstant(rawExpiry, localZone)?.toEpochMilli()
    }

    private fun parseInstant(rawExpiry: String?, localZone: ZoneId): Instant? {
        val value = rawExpiry?.trim() ?: return null
        if (value.isEmpty()) return null

        // Offset strings are tried first so their own offset wins; ISO_LOCAL_DATE_TIME rejects a
        // trailing offset, so each form falls through to the next parser only when it fails.
        return parseOrNull { OffsetDateTime.parse(value, DateTimeFormatter.ISO_OFFSET_DATE_TIME).toInstant() }
            ?: parseOrNull { LocalDateTime.parse(value, DateTimeFormatter.ISO_LOCAL_DATE_TIME).atZone(localZone).toInstant() }
            ?: parseOrNull { LocalDateTime.parse(value, legacyLocalFormatter).atZone(localZone).toInstant() }
    }

    /**
     * Turns any thrown Exception, such as DateTimeParseException, into null so the elvis chain in
     * parseInstant can try the next format.
     */
    private fun <T> parseOrNull(block: () -> T?): T? {
        return try {
            block()
        } catch (e: Exception) {
            null
        }
    }
}
