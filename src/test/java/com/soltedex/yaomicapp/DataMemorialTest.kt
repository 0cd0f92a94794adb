/*
 * Checks DataMemorial's stored login, settings and per-season values, the per-account
 * SubscriptionCache, Gson mapping of the server's models, and the URLs that Constants and WebUrls
 * build, all on Robolectric's application context. The tests set process-wide Constants fields
 * directly. reset restores SERVER_URL, region and login after each test so later tests start from
 * the defaults.
 */
package com.soltedex.yaomicapp

import android.content.Context
import com.google.gson.Gson
import com.soltedex.yaomicapp.model.SeasonDetail
import com.soltedex.yaomicapp.model.SubscribeInfo
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class DataMemorialTest {
    private val context: Context = RuntimeEnvironment.getApplication()

    @After
    fun reset() {
        Constants.SERVER_URL = "https://api.comicreader.example"
        Constants.region = "en"
        Constants.login = false
    }

    @Test
    fun loginIsKeptForTheSilentReLoginUntilCleared() {
        DataMemorial.saveLogin0(context, "ann@example.com", "pw", "app=1", "web=2")
        assertTrue(DataMemorial.readIsLogin(context))
        // saveLogin0 records login type 0; the external save then replaces it with the type passed
        // in, 1 here.
        assertEquals(0, DataMemorial.readLoginType(context))
        assertEquals(DataMemorial.LoginData("ann@example.com", "pw", "app=1", "web=2"), DataMemorial.readLogin0(context))
        DataMemorial.saveLoginExternal(context, "bo@example.com", "fb-7", 1, "app=3", "web=4")
        assertEquals(1, DataMemorial.readLoginType(context))
        assertEquals("fb-7", DataMemorial.readLoginExternal(context)!!.key)
        // One call clears both the email and external records and the signed-in flag.
        DataMemorial.clearLoginData(context)
        assertFalse(DataMemorial.readIsLogin(context))
        assertNull(DataMemorial.readLogin0(context))
        assertNull(DataMemorial.readLoginExternal(context))
    }

    @Test
    fun settingsPositionsAndIdsAreKeptPerKey() {
        DataMemorial.saveLanguage(context, "th")
        // The language saved through DataMemorial is what AppLocale.restore reads back.
        assertEquals("th", AppLocale.restore(context))
        DataMemorial.saveRegion(context, "vi")
        assertEquals("vi", DataMemorial.readRegion(context))
        // Scroll positions are keyed by season and chapter: nothing is stored yet, and after 640
        // is saved for chapter 2, chapter 3 of the same season still reads null.
        assertNull(DataMemorial.readBookmarkScrollPosition(context, "S1", 2))
        DataMemorial.saveBookmarkScrollPosition(context, "S1", 2, 640)
        assertEquals(640, DataMemorial.readBookmarkScrollPosition(context, "S1", 2))
        assertNull(DataMemorial.readBookmarkScrollPosition(context, "S1", 3))
        DataMemorial.clearBookmarkScrollPosition(context, "S1", 2)
        assertNull(DataMemorial.readBookmarkScrollPosition(context, "S1", 2))
        DataMemorial.saveLastReadChapter(context, "S1", 4)
        assertEquals(4, DataMemorial.readLastReadChapter(context, "S1"))
        assertNull(DataMemorial.readLastReadChapter(context, "S2"))
        // The guest device id is created once and returned unchanged on later calls.
        assertEquals(DataMemorial.getOrCreateGuestDeviceId(context), DataMemorial.getOrCreateGuestDeviceId(context))
        // A token is requested while no notification device id is stored, and no longer once one
        // has been saved.
        assertTrue(DataMemorial.shouldRequestNotificationToken(DataMemorial.readNotificationDeviceId(context)))
        DataMemorial.saveNotificationDeviceId(context, "fcm-token")
        assertFalse(DataMemorial.shouldRequestNotificationToken(DataMemorial.readNotificationDeviceId(context)))
        DataMemorial.addPendingInAppMessageView(context, "12")
        DataMemorial.addPendingInAppMessageView(context, "13")
        DataMemorial.removePendingInAppMessageView(context, "12")
        // Pending views form a set: adding 12 and 13 and then removing 12 leaves only 13.
        assertEquals(setOf("13"), DataMemorial.readPendingInAppMessageViews(context))
    }

    @Test
    fun cachedSubscriptionAnswersOnlyTheAccountThatSavedIt() {
        val info = Gson().fromJson("""{"ExpireDate":"2030/01/01 00:00:00","IsActive":true}""", SubscribeInfo::class.java)
        Constants.login = true
        Constants.user = "ann@example.com"
        // The cache answers only while signed in as the same user; switching user or signing out
        // makes read return null.
        SubscriptionCache.save(context, info)
        assertEquals("2030/01/01 00:00:00", SubscriptionCache.read(context)!!.expireDate)
        Constants.user = "bo@example.com"
        assertNull(SubscriptionCache.read(context))
        Constants.login = false
        Constants.user = "ann@example.com"
        assertNull(SubscriptionCache.read(context))
    }

    @Test
    fun modelsReadTheServersPascalCaseJson() {
        // Gson fills the camelCase fields from the server's PascalCase keys, including the nested
        // ChapterHead items.
        val detail = Gson().fromJson(
            """{"SeasonId":"S1","SeasonName":"Moon","TitleId":"T1","ChapterHead":[{"ChapterId":3,"KeyPrice":5,"IsOwner":true}]}""",
            SeasonDetail::class.java)
        assertEquals("S1", detail.seasonId)
        assertEquals("Moon", detail.seasonName)
        assertEquals(3, detail.chapterHead[0].chapterId)
        assertEquals(5, detail.chapterHead[0].keyPrice)
        assertTrue(detail.chapterHead[0].isOwner)
    }

    @Test
    fun theHostSettingMovesEveryBaseUrl() {
        Constants.SERVER_URL = "http://127.0.0.1:4321"
        // Region is still en here, which selects the apien prefix.
        assertEquals("http://127.0.0.1:4321/apien/Account/LoginSystem", Constants.API_LOGIN())
        Constants.region = "vi"
        // vi maps to apivn and in maps to apiid, so the prefix is not simply api plus the region
        // code; th has no prefix at all.
        assertEquals("http://127.0.0.1:4321/apivn/", Constants.API_URL())
        Constants.region = "in"
        assertEquals("http://127.0.0.1:4321/apiid/", Constants.API_URL())
        Constants.region = "th"
        assertEquals("http://127.0.0.1:4321/", Constants.API_URL())
        // Web URLs for th use the uppercase code TH in both the path and lang, while WebUrls.page
        // takes the lowercase code.
        assertEquals("http://127.0.0.1:4321/webnew/TH/", Constants.BASE_URL())
        assertEquals("http://127.0.0.1:4321/webnew/WebAccount/SignInWebApi?lang=TH", Constants.LOGIN())
        assertEquals("http://127.0.0.1:4321/faqs?lang=th", WebUrls.page("faqs", "th"))
        Constants.SERVER_URL = "https://api.comicreader.example"
        // For the default api host, page links move to the www host of the same domain, and region
        // vi becomes lang=vn.
        assertEquals("https://www.comicreader.example/terms?lang=vn", WebUrls.page("terms", "vi"))
    }
}
