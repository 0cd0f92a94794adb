/*
 * Keeps the app's device-side state in the private SharedPreferences file named by PREFERENCES,
 * except the language, which goes in a separate file named "yaomic". The login savers write
 * is_login, login_type, one credential pair and both cookies; restoreLogin picks the pair by
 * login_type and copies it into Constants, and clearLoginData removes exactly those keys. Reading
 * positions are keyed by season and chapter, and device ids are created on first read and then
 * reused. Pending in-app views are a string set rewritten whole on each change. Writes go through
 * apply, so a later read in the same process already sees them.
 */
package com.soltedex.yaomicapp

import android.app.Activity
import android.content.Context
import android.content.SharedPreferences
import android.util.Log
import java.io.File
import java.util.UUID

/**
 * The app's on-device memory: the saved login (for the silent re-login), region and language,
 * reader settings, per-chapter reading positions, device ids and in-app message views.
 */
object DataMemorial {
    /**
     * File name used by every method here except saveLanguage and readLanguage.
     */
    private const val PREFERENCES = "data_memorial"

    data class LoginData(val user: String, val pass: String, val appCookie: String, val webCookie: String)

    data class LoginDataExternal(val email: String, val key: String, val appCookie: String, val webCookie: String)

    private fun prefs(context: Context): SharedPreferences =
        context.getSharedPreferences(PREFERENCES, Context.MODE_PRIVATE)

    /**
     * Records a password login under login_type 0. Email and external_key from an earlier
     * third-party login stay in the file, but restoreLogin reads only the pair that matches
     * login_type.
     */
    fun saveLogin0(context: Context, user: String, pass: String, appCookie: String, webCookie: String) {
        prefs(context).edit()
            .putBoolean("is_login", true).putInt("login_type", 0)
            .putString("user", user).putString("pass", pass)
            .putString("app_cookie", appCookie).putString("web_cookie", webCookie)
            .apply()
    }

    /** loginType is 1 for Facebook and 2 for Google; key is the provider's user key. */
    fun saveLoginExternal(
        context: Context, email: String, key: String, loginType: Int, appCookie: String, webCookie: String
    ) {
        // All six puts share one editor and one apply, so the flag, type, credentials and cookies
        // are written together.
        prefs(context).edit()
            .putBoolean("is_login", true).putInt("login_type", loginType)
            .putString("email", email).putString("external_key", key)
            .putString("app_cookie", appCookie).putString("web_cookie", webCookie)
            .apply()
    }

    fun readIsLogin(context: Context): Boolean = prefs(context).getBoolean("is_login", false)

    /**
     * Defaults to 0, so with nothing saved restoreLogin takes the password branch and readLogin0
     * returns null.
     */
    fun readLoginType(context: Context): Int = prefs(context).getInt("login_type", 0)

    fun readLogin0(context: Context): LoginData? {
        val p = prefs(context)
        // A missing user or password yields null. The cookies are not required and fall back to a
        // default when absent.
        val user = p.getString("user", null) ?: return null
        val pass = p.getString("pass", null) ?: return null
        return LoginData(user, pass, p.getString("app_cookie", "")!!, p.getString("web_cookie", "")!!)
    }

    fun readLoginExternal(context: Context): LoginDataExternal? {
        val p = prefs(context)
        val email = p.getString("email", null) ?: return null
        val key = p.getString("external_key", null) ?: return null
        return LoginDataExternal(email, key, p.getString("app_cookie", "")!!, p.getString("web_cookie", "")!!)
    }

    /**
     * Puts the saved session back into Constants. loginType 0 restores user and password, and any
     * other type the third-party email and key. A record that reads back null leaves Constants
     * logged out.
     */
    fun restoreLogin(context: Context, loginType: Int = readLoginType(context)) {
        // Example: a stored login_type of 2 skips this branch, and the else branch sets
        // Constants.loginType to 2.
        if (loginType == 0) {//general user
            Log.d("HomeCreate","read login")
            val dataFromMemorial: DataMemorial.LoginData? = DataMemorial.readLogin0(context)
            if (dataFromMemorial != null) {
                Constants.loginType = 0
                Constants.login = true

                Constants.user = dataFromMemorial.user
                Constants.pass = dataFromMemorial.pass

                // The request classes send Constants.appCookie under Constants.COOKIE_SHOT, so
                // restoring it here lets their calls run as the saved session.
                Constants.appCookie = dataFromMemorial.appCookie
                Constants.webCookie = dataFromMemorial.webCookie


            }
        } else {//Third party
            val dataFromMemorial: DataMemorial.LoginDataExternal? =
                DataMemorial.readLoginExternal(context)

            if (dataFromMemorial != null) {
                Constants.loginType = loginType
                Constants.login = true

                Constants.email = dataFromMemorial.email
                Constants.thirdPartyKey = dataFromMemorial.key

                Constants.appCookie = dataFromMemorial.appCookie
                Constants.webCookie = dataFromMemorial.webCookie

            }
        }
    }

    /**
     * Removes every key the two login savers write, so afterwards readIsLogin is false and both
     * readers return null. Region, reader settings, positions and ids are kept.
     */
    fun clearLoginData(context: Context) {
        prefs(context).edit()
            .remove("is_login").remove("login_type").remove("user").remove("pass")
            .remove("email").remove("external_key").remove("app_cookie").remove("web_cookie")
            .apply()
    }

    fun saveRegion(context: Context, region: String) {
        prefs(context).edit().putString("region", region).apply()
    }

    fun readRegion(context: Context): String? = prefs(context).getString("region", null)

    /** Kept where AppLocale.restore reads the app language. */
    fun saveLanguage(context: Context, language: String) {
        // Uses the "yaomic" file rather than PREFERENCES, so clearLoginData leaves the chosen
        // language in place.
        context.getSharedPreferences("yaomic", Context.MODE_PRIVATE).edit().putString("language", language).apply()
    }

    fun readLanguage(context: Context): String =
        context.getSharedPreferences("yaomic", Context.MODE_PRIVATE).getString("language", null)
            ?: Constants.language_en

    fun saveZoomSize(context: Context, zoomSize: Int) {
        prefs(context).edit().putInt("zoom_size", zoomSize).apply()
    }

    fun readZoomSize(context: Context): Int = prefs(context).getInt("zoom_size", 100)

    fun saveColorMode(context: Context, colorMode: Int) {
        prefs(context).edit().putInt("color_mode", colorMode).apply()
    }

    fun readColorMode(context: Context): Int = prefs(context).getInt("color_mode", 0)

    /**
     * Example: chapterKey("bookmark_y", "s1", 3) gives "bookmark_y_s1_3", one key per season and
     * chapter.
     */
    private fun chapterKey(name: String, season: String, chapter: Int) = "${name}_${season}_$chapter"

    fun saveBookmarkScrollPosition(context: Context, season: String, chapter: Int, scrollY: Int) {
        prefs(context).edit().putInt(chapterKey("bookmark_y", season, chapter), scrollY).apply()
    }

    fun readBookmarkScrollPosition(context: Context, season: String, chapter: Int): Int? {
        val key = chapterKey("bookmark_y", season, chapter)
        // The contains check returns null for a chapter that was never saved, which keeps it apart
        // from a stored position of 0.
        return prefs(context).takeIf { it.contains(key) }?.getInt(key, 0)
    }

    fun clearBookmarkScrollPosition(context: Context, season: String, chapter: Int) {
        prefs(context).edit().remove(chapterKey("bookmark_y", season, chapter)).apply()
    }

    fun saveLastReadChapter(context: Context, season: String, chapter: Int) {
        prefs(context).edit().putInt("last_read_$season", chapter).apply()
    }

    /**
     * Same contains rule. For season "s1" the key is "last_read_s1", and null means no chapter was
     * recorded.
     */
    fun readLastReadChapter(context: Context, season: String): Int? =
        prefs(context).takeIf { it.contains("last_read_$season") }?.getInt("last_read_$season", 0)

    /** The archive a chapter download saved (see ZipDownloadRequest), or null when there is none. */
    fun readSaveZipFile(activity: Activity, season: String, chapter: Int): File? =
        savedZipFile(activity, season, chapter).takeIf { it.isFile }

    /**
     * Only builds the path, for example filesDir/s1_f_3.zip for season "s1", chapter 3. It does
     * not check that the file exists; readSaveZipFile does that with isFile.
     */
    fun savedZipFile(context: Context, season: String, chapter: Int): File =
        File(context.filesDir, "${season}_f_$chapter.zip")

    private fun getOrCreateId(context: Context, key: String): String {
        val p = prefs(context)
        // The first call stores a random UUID, and later calls for the same key return that stored
        // value until the key is removed.
        return p.getString(key, null) ?: UUID.randomUUID().toString().also { p.edit().putString(key, it).apply() }
    }

    fun getOrCreateGuestDeviceId(context: Context): String = getOrCreateId(context, "guest_device_id")

    fun getOrCreateInAppMessageViewerId(context: Context): String = getOrCreateId(context, "in_app_viewer_id")

    fun saveNotificationDeviceId(context: Context, token: String) {
        prefs(context).edit().putString("notification_device_id", token).apply()
    }

    fun readNotificationDeviceId(context: Context): String? = prefs(context).getString("notification_device_id", null)

    /**
     * True for null, empty or whitespace-only ids, meaning a token still has to be requested.
     */
    fun shouldRequestNotificationToken(deviceId: String?): Boolean = deviceId.isNullOrBlank()

    fun readPendingInAppMessageViews(context: Context): Set<String> =
        prefs(context).getStringSet("pending_in_app_views", null)?.toSet() ?: emptySet()

    fun addPendingInAppMessageView(context: Context, inAppId: String) {
        // A set plus gives a new set, so adding an id that is already pending changes nothing.
        prefs(context).edit().putStringSet("pending_in_app_views", readPendingInAppMessageViews(context) + inAppId).apply()
    }

    fun removePendingInAppMessageView(context: Context, inAppId: String) {
        // Removing an id that is not pending writes the same set back.
        prefs(context).edit().putStringSet("pending_in_app_views", readPendingInAppMessageViews(context) - inAppId).apply()
    }
}
