/*
 * Keeps the app language in two places, the shared Constants.language field and AppCompat's
 * per-app locale, and can reload the saved choice from private preferences.
 */
package com.soltedex.yaomicapp

import android.content.Context
import androidx.appcompat.app.AppCompatDelegate
import androidx.core.os.LocaleListCompat

object AppLocale {
    private const val PREFERENCES = "yaomic"
    private const val LANGUAGE_KEY = "language"

    fun restore(context: Context): String {
        // A missing, null or blank saved value falls back to Constants.language_en, so restore
        // always applies a non-blank language and returns it.
        val language = context.getSharedPreferences(PREFERENCES, Context.MODE_PRIVATE)
            .getString(LANGUAGE_KEY, Constants.language_en)
            ?.takeIf { it.isNotBlank() }
            ?: Constants.language_en
        apply(language)
        return language
    }

    fun apply(language: String) {
        Constants.language = language
        AppCompatDelegate.setApplicationLocales(LocaleListCompat.forLanguageTags(language))
    }
}
