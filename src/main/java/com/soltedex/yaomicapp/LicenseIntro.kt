/*
 * Hashes a season and chapter into a character index, then maps that index to a drawable name, a
 * drawable resource, or a bubble string. Each mapping masks the index to four slots, so any int is
 * accepted.
 */
package com.soltedex.yaomicapp

import android.content.Context

/** Picks the licence intro character for a chapter and its speech bubble text. */
object LicenseIntro {

    /**
     * Masking keeps the low two bits, so the result is 0 to 3 even for negative hashes. For
     * example, a hash of -7 gives 1. The same season and chapter always give the same index.
     */
    fun characterIndex(seasonId: String, chapterId: Int): Int =
        ("$seasonId:$chapterId").hashCode() and 3

    fun drawableName(characterIndex: Int): String = when (characterIndex and 3) {
        0 -> "license_yaya"
        1 -> "license_key"
        2 -> "license_foto"
        else -> "license_mix"
    }

    fun drawableResource(characterIndex: Int): Int = when (characterIndex and 3) {
        0 -> R.drawable.license_yaya
        1 -> R.drawable.license_key
        2 -> R.drawable.license_foto
        else -> R.drawable.license_mix
    }

    fun isThai(context: Context): Boolean =
        context.resources.configuration.locales[0].language.equals("th", ignoreCase = true)

    fun speech(context: Context, characterIndex: Int): String {
        // Only the first locale is checked. Non-Thai users get one generic line for every
        // character.
        if (!isThai(context)) {
            return context.getString(R.string.reader_license_bubble_generic)
        }
        return context.getString(
            when (characterIndex and 3) {
                0 -> R.string.reader_license_bubble_th_yaya
                1 -> R.string.reader_license_bubble_th_key
                2 -> R.string.reader_license_bubble_th_foto
                else -> R.string.reader_license_bubble_th_mix
            },
        )
    }
}
