/*
 * Drives the profile, settings and character-image screens under Robolectric against a StubServer
 * that each test starts after AppRun.reset and stops in stopServer. Tests sign in through AppRun,
 * launch or build activities, click views by id, and poll with AppRun.idleUntil or the local
 * idleUntil until the screen matches what the server holds. Robolectric only records the intents
 * an activity starts, so open and the tests read them back with AppRun.nextStarted and build the
 * target activity by hand from that intent. Server state is checked directly through request and
 * get, which send the app's session cookie, so an assertion can compare what a screen shows with
 * what the server stored.
 */
package com.soltedex.yaomicapp

import android.app.Activity
import android.app.Dialog
import android.content.ContentUris
import android.content.Context
import android.content.Intent
import android.graphics.drawable.BitmapDrawable
import android.net.Uri
import android.os.Looper
import android.provider.MediaStore
import android.view.View
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.app.AppCompatDelegate
import androidx.recyclerview.widget.RecyclerView
import java.awt.image.BufferedImage
import java.io.ByteArrayInputStream
import java.io.ByteArrayOutputStream
import java.net.HttpURLConnection
import java.net.URL
import java.time.Duration
import javax.imageio.ImageIO
import org.junit.After
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.android.controller.ActivityController
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast
import stubserver.StubServer

@RunWith(RobolectricTestRunner::class)
class ProfileTest {
    /**
     * A new server is started before every test and assigned here; the rename test also stops it
     * partway through.
     */
    private lateinit var server: StubServer
    private val context: Context = RuntimeEnvironment.getApplication()

    @Before
    fun startServer() {
        AppRun.reset()
        server = AppRun.startServer()
    }

    @After
    fun stopServer() = server.stop()

    /**
     * The result of findViewById is used without a null check, so a missing id fails with an
     * exception rather than returning null.
     */
    private fun Activity.text(id: Int) = findViewById<TextView>(id).text.toString()

    /** The dialog on show that says [text], once there is one (other dialogs, like the daily reward's, may come and go). */
    private fun dialogSaying(text: String): Dialog {
        // Matches on the popup_content text instead of taking the latest dialog, so a dialog that
        // opens later cannot hide the one being waited for.
        val says = { d: Dialog -> d.isShowing && d.findViewById<TextView>(R.id.popup_content)?.text?.toString() == text }
        idleUntil { ShadowDialog.getShownDialogs().any(says) }
        // last returns the newest match when more than one showing dialog carries the same text.
        return ShadowDialog.getShownDialogs().last(says)
    }

    private fun Activity.click(id: Int) = findViewById<View>(id).performClick()

    /** Waits as AppRun.idleUntil does, letting the clock run too, as Picasso delivers its images after a delay. */
    private fun idleUntil(done: () -> Boolean) = AppRun.idleUntil {
        // Each poll moves the main looper's clock forward by 50 ms and runs whatever falls due, so
        // work posted with a delay eventually runs even though nothing else advances the clock.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50))
        done()
    }

    /**
     * True only when the drawable was created from exactly this resource id, as recorded by its
     * shadow.
     */
    private fun ImageView.shows(drawable: Int) = shadowOf(this.drawable).createdFromResId == drawable

    /** What the server answers a request with [cookie]: status and body. */
    private fun request(url: String, cookie: String = Constants.appCookie, method: String = "GET"): Pair<Int, ByteArray> =
        (URL(url).openConnection() as HttpURLConnection).run {
            requestMethod = method
            setRequestProperty("Cookie", cookie)
            // The body is read only for status 200, because reading the input stream of an error
            // response throws. Any other status gives an empty array, so callers check first for
            // the status (for example 401) and second for the content.
            responseCode to (if (responseCode == 200) inputStream.readBytes() else ByteArray(0))
        }

    /**
     * Constants.API_URL() is called on every request rather than cached, so requests follow
     * whatever base URL the current region gives.
     */
    private fun get(path: String, cookie: String = Constants.appCookie) = request(Constants.API_URL() + path, cookie)

    /**
     * The tests search this text for exact JSON fragments such as "StatusMessage":"On a break", so
     * key spelling and the absence of spaces matter.
     */
    private fun profileJson() = String(get("Account/GetCurrentUserProfile").second)

    /** Signs Mina in and opens the Profile tab of the main screen. */
    private fun openProfile(): Activity {
        assertTrue(AppRun.signIn("mina@example.com", "mina-pass-1"))
        val main = AppRun.launch().get()
        main.click(R.id.nav_tab_profile)
        // The profile fills in after the tab opens, so the wait is on the name text; the ?. covers
        // the view not being there yet.
        AppRun.idleUntil { main.findViewById<TextView>(R.id.profile_name)?.text == "Mina" }
        return main
    }

    /** Signs Mina in and opens Settings, once it shows her name. */
    private fun openSettings(): ActivityController<SettingActivity> {
        assertTrue(AppRun.signIn("mina@example.com", "mina-pass-1"))
        // setup runs the activity through create, start and resume, so its loading starts before
        // the wait.
        val settings = Robolectric.buildActivity(SettingActivity::class.java).setup()
        AppRun.idleUntil { settings.get().text(R.id.profile_display_name) == "Mina" }
        return settings
    }

    /** Starts the activity that a click on [id] asked for. */
    private fun <T : Activity> Activity.open(id: Int, type: Class<T>): T {
        click(id)
        // The click only records an intent. The !! turns a click that started nothing into a
        // failure, and the activity is built from that same intent so it gets the same extras.
        val intent = AppRun.nextStarted()!!
        // The class is checked first, so a wrong target fails here rather than later inside the
        // cast to T.
        assertEquals(type.name, intent.component!!.className)
        return Robolectric.buildActivity(type, intent).setup().get()
    }

    @Test
    fun theProfileShowsTheAccountAndOpensAnOwnedImage() {
        val main = openProfile()
        val gallery = main.findViewById<RecyclerView>(R.id.recyclerView)
        // Four conditions are polled together because the gallery, the coin count, the chapter
        // total and the avatar can arrive at different times. The coin text must equal the
        // GetCurrentKeys body exactly, and the avatar must be a bitmap 200 pixels wide.
        idleUntil {
            gallery.adapter?.itemCount == 1 && main.text(R.id.purchases_coin_num) == String(get("Account/GetCurrentKeys").second) &&
                main.text(R.id.profile_total_count) == "3 chapters" &&
                (main.findViewById<ImageView>(R.id.profile_image).drawable as? BitmapDrawable)?.bitmap?.width == 200
        }
        assertEquals("Reading every night", main.text(R.id.status_text))
        // The total of 3 chapters awaited above equals the 2 comic chapters plus the 1 fiction
        // chapter asserted below.
        assertEquals("2 titles", main.text(R.id.profile_total_count_title))
        assertEquals("2 chapters", main.text(R.id.profile_comic_count))
        assertEquals("1 chapters", main.text(R.id.profile_fiction_count))
        assertTrue(main.findViewById<ImageView>(R.id.profile_achieve).shows(R.drawable.icon_deco_status_founder))
        assertTrue(main.findViewById<View>(R.id.profile_mem_image).isShown)
        assertEquals("Gallery (1)", main.text(R.id.profile_gallery_title))

        // Tapping the only gallery item starts CharacterViewActivity with String extras seasonId,
        // charId and imgId. The character-image test below builds the activity with the same three
        // extras.
        gallery.findViewHolderForAdapterPosition(0)!!.itemView.performClick()
        val opened = AppRun.nextStarted()!!
        assertEquals(CharacterViewActivity::class.java.name, opened.component!!.className)
        assertEquals(listOf("S101", "1", "1"), listOf("seasonId", "charId", "imgId").map { opened.getStringExtra(it) })
    }

    @Test
    fun aPickedAvatarIsUploadedAndServedBack() {
        val main = openProfile()
        main.click(R.id.profile_image)
        // The avatar click starts a chooser for a result, and the test answers it itself.
        val pick = shadowOf(main).nextStartedActivityForResult
        assertEquals(Intent.ACTION_CHOOSER, pick.intent.action)

        // An 8x8 RGB PNG is built in memory so the upload's round trip can be compared byte for
        // byte.
        val png = ByteArrayOutputStream().also { ImageIO.write(BufferedImage(8, 8, BufferedImage.TYPE_INT_RGB), "png", it) }.toByteArray()
        val picked = Uri.parse("content://media/external/images/media/42")
        // Registers the bytes under the picked content URI, so the app's read of that URI through
        // the content resolver returns them.
        shadowOf(context.contentResolver).registerInputStreamSupplier(picked) { ByteArrayInputStream(png) }
        // Delivers RESULT_OK with the URI as the data, as a picker would.
        shadowOf(main).receiveResult(pick.intent, Activity.RESULT_OK, Intent().setData(picked))
        AppRun.idleUntil { ShadowToast.getTextOfLatestToast() == "Uploaded Successful" }
        // The server must hand back exactly the bytes that were picked, so any re-encoding or
        // resizing before the upload would fail here.
        assertArrayEquals(png, get("Account/GetCurrentUserProfileImage").second)
    }

    @Test
    fun theProfileChangesTheStatusMessageButNotToABlankOne() {
        val main = openProfile()
        main.click(R.id.status_update_btn)
        var dialog = ShadowDialog.getLatestDialog()
        assertEquals("Reading every night", dialog.findViewById<EditText>(R.id.status_input).text.toString())
        // Whitespace alone counts as blank: three spaces bring up the status_blank dialog instead
        // of the success one.
        dialog.findViewById<EditText>(R.id.status_input).setText("   ")
        dialog.findViewById<View>(R.id.popup_btn).performClick()
        // Dismissing the blank dialog comes before reopening the editor, so the next
        // getLatestDialog returns the new status editor.
        dialogSaying(main.getString(R.string.status_blank)).findViewById<View>(R.id.popup_btn).performClick()

        main.click(R.id.status_update_btn)
        dialog = ShadowDialog.getLatestDialog()
        dialog.findViewById<EditText>(R.id.status_input).setText("Night owl")
        dialog.findViewById<View>(R.id.popup_btn).performClick()
        dialogSaying(main.getString(R.string.status_message_change_success)).findViewById<View>(R.id.popup_btn).performClick()
        // Only the second, non-blank value reaches the profile's status line.
        AppRun.idleUntil { main.text(R.id.status_text) == "Night owl" }
    }

    @Test
    fun settingsChangeTheStatusMessage() {
        val screen = openSettings().get().open(R.id.profile_status_tab, StatusMessageSettingActivity::class.java)
        assertEquals("Reading every night", screen.text(R.id.status_input))
        screen.findViewById<EditText>(R.id.status_input).setText("On a break")
        screen.click(R.id.confirm_btn)
        dialogSaying(screen.getString(R.string.status_message_change_success))
        // The change is confirmed from the server's profile JSON rather than from the screen.
        assertTrue(profileJson().contains("\"StatusMessage\":\"On a break\""))
    }

    @Test
    fun settingsChangeTheDisplayNameButNotToAnEmptyOne() {
        val controller = openSettings()
        val settings = controller.get()
        val screen = settings.open(R.id.profile_display_tab, DisplayNameSettingActivity::class.java)
        assertEquals("Mina", screen.text(R.id.display_name_input))

        // A single space is rejected with a change_display_error toast. The server name is then
        // checked to confirm it stayed unchanged.
        screen.findViewById<EditText>(R.id.display_name_input).setText(" ")
        screen.click(R.id.confirm_btn)
        AppRun.idleUntil { ShadowToast.getTextOfLatestToast() == screen.getString(R.string.change_display_error) }
        assertTrue(profileJson().contains("\"UserName\":\"Mina\""))

        screen.findViewById<EditText>(R.id.display_name_input).setText("Mina P.")
        screen.click(R.id.confirm_btn)
        dialogSaying(screen.getString(R.string.change_name_success)).findViewById<View>(R.id.popup_btn).performClick()
        // Confirming the success dialog finishes the rename screen.
        assertTrue(screen.isFinishing)
        // Settings goes through pause, stop, restart, start and resume, as when returning to it,
        // and the wait below needs it to show the new name.
        controller.pause().stop().restart().start().resume()
        AppRun.idleUntil { settings.text(R.id.profile_display_name) == "Mina P." }

        // After a rename that succeeded, one that gets no reply is no success.
        val again = settings.open(R.id.profile_display_tab, DisplayNameSettingActivity::class.java)
        again.findViewById<EditText>(R.id.display_name_input).setText("Mina Q.")
        again.click(R.id.confirm_btn)
        // The success dialog for the third name shows that this request was answered while the
        // server was still up.
        dialogSaying(again.getString(R.string.change_name_success))
        server.stop()
        // The count is taken before the click, so the wait ends only on a new toast and not on the
        // change_display_error toast left from the blank-name case.
        val toasts = ShadowToast.shownToastCount()
        again.click(R.id.confirm_btn)
        AppRun.idleUntil { ShadowToast.shownToastCount() > toasts }
        assertEquals(again.getString(R.string.change_display_error), ShadowToast.getTextOfLatestToast())
    }

    @Test
    fun aCharacterImageShowsItsInfoTogglesItsLikeAndSavesAMarkedCopy() {
        assertTrue(AppRun.signIn("mina@example.com", "mina-pass-1"))
        val intent = Intent(context, CharacterViewActivity::class.java)
            .putExtra("seasonId", "S101").putExtra("charId", "1").putExtra("imgId", "2")
        val view = Robolectric.buildActivity(CharacterViewActivity::class.java, intent).setup().get()
        val like = view.findViewById<ImageView>(R.id.char_like_btn)
        // The counts, the title, the image and the empty like icon are polled together because
        // they can arrive at different times.
        idleUntil {
            view.text(R.id.char_like_num) == "40" && view.text(R.id.char_ment_num) == "3" && view.text(R.id.char_title) == "Ren" &&
                view.findViewById<ImageView>(R.id.iv_zoomable).drawable is BitmapDrawable && like.shows(R.drawable.v2_icon_love)
        }
        assertEquals("Ren with a lantern", view.text(R.id.char_sub_chapter))

        // Liking raises 40 to 41, switches the icon to icon_like and makes GetIsLikeCharacter
        // answer 1. A second click returns the count to 40 and the answer to 0.
        view.click(R.id.char_like_btn)
        AppRun.idleUntil { view.text(R.id.char_like_num) == "41" }
        assertTrue(like.shows(R.drawable.icon_like))
        assertEquals("1", String(get("CharacterHeads/GetIsLikeCharacter?seasonId=S101&charId=1").second))
        view.click(R.id.char_like_btn)
        AppRun.idleUntil { view.text(R.id.char_like_num) == "40" }
        assertEquals("0", String(get("CharacterHeads/GetIsLikeCharacter?seasonId=S101&charId=1").second))

        val saved = ByteArrayOutputStream()
        val resolver = shadowOf(context.contentResolver)
        // The stream is registered under the Downloads URI with id 1 before the click, so the
        // app's write to the row it inserts ends up in saved.
        resolver.registerOutputStream(ContentUris.withAppendedId(MediaStore.Downloads.EXTERNAL_CONTENT_URI, 1), saved) // the first insert's
        view.click(R.id.char_download)
        shadowOf(Looper.getMainLooper()).idle() // the posted load starts; then only the app may hold its target
        // Forcing a collection right after the load starts means the save completes only if the
        // app itself keeps the load's target reachable.
        System.gc()
        dialogSaying(view.getString(R.string.charview_download))
        // The values of the last insert give the file name: the character's title, an underscore
        // and the image id, here Ren and 2.
        val values = resolver.insertStatements.last().contentValues
        assertEquals("Ren_2", values.getAsString(MediaStore.MediaColumns.DISPLAY_NAME))
        // The saved file is decoded back to check it is the full image, 600 pixels wide.
        assertEquals(600, ImageIO.read(ByteArrayInputStream(saved.toByteArray())).width)

        view.click(R.id.char_ment_btn)
        // Both pages receive the season and character ids as query parameters, and only the
        // supporter link also carries imgId.
        assertEquals(Constants.WEBVIEW_CHAR_MENT() + "?seasonId=S101&charId=1", AppRun.nextStarted()!!.getStringExtra("url"))
        view.click(R.id.char_supporter)
        assertEquals(Constants.WEBVIEW_CHAR_SUP() + "?seasonId=S101&charId=1&imgId=2", AppRun.nextStarted()!!.getStringExtra("url"))
    }

    @Test
    fun aCharacterImageWithoutItsIdsClosesWithAMessage() {
        // imgId is left out on purpose.
        val intent = Intent(context, CharacterViewActivity::class.java).putExtra("seasonId", "S101").putExtra("charId", "1")
        val view = Robolectric.buildActivity(CharacterViewActivity::class.java, intent).setup().get()
        // With an id missing, the activity finishes during setup and shows charview_error, with no
        // sign-in or server reply involved.
        assertTrue(view.isFinishing)
        assertEquals(view.getString(R.string.charview_error), ShadowToast.getTextOfLatestToast())
    }

    @Test
    fun theLanguageIsSavedAndTheAppRelaunchedInIt() {
        // The region is set to th both in storage and in Constants before the language screen
        // opens.
        DataMemorial.saveRegion(context, "th")
        Constants.region = "th"
        val settings = Robolectric.buildActivity(SettingActivity::class.java).setup().get()
        val screen = settings.open(R.id.profile_language_tab, LanguageActivity::class.java)
        screen.click(R.id.thai_btn)
        screen.click(R.id.confirm_btn)
        assertEquals(MainActivity::class.java.name, AppRun.nextStarted()!!.component!!.className)
        // Choosing Thai sets the application locales to th and starts MainActivity again.
        assertEquals("th", AppCompatDelegate.getApplicationLocales().toLanguageTags())

        // The language in memory is overwritten before the launch, so reading th back shows the
        // choice was saved, not just held in memory.
        Constants.language = "en"
        AppRun.launch()
        assertEquals("th", Constants.language)
    }

    @Test
    fun aNewRegionIsSavedSignsBothSessionsOutAndTheAppFollowsIt() {
        val settings = openSettings().get()
        // Both cookies are kept before the change, so the server can later be asked whether those
        // sessions still work.
        val (appCookie, webCookie) = Constants.appCookie to Constants.webCookie
        val screen = settings.open(R.id.profile_region_tab, RegionActivity::class.java)
        screen.click(R.id.flag1)
        screen.click(R.id.confirm_btn)
        // popup_btn on the first confirm's dialog leaves the region unsaved (readRegion null,
        // Constants.region still en) and the user still signed in.
        ShadowDialog.getLatestDialog().findViewById<View>(R.id.popup_btn).performClick()
        assertEquals(null to "en", DataMemorial.readRegion(context) to Constants.region)
        assertTrue(Constants.checkIsLogin())

        // Drains every started intent, so the next nextStarted can only return the relaunch.
        while (AppRun.nextStarted() != null) continue // the main screen that signing in started
        screen.click(R.id.confirm_btn)
        // This time popup_btn2 accepts the change.
        ShadowDialog.getLatestDialog().findViewById<View>(R.id.popup_btn2).performClick()
        // The relaunch is started only after work that runs asynchronously, so the wait is on the
        // started-activity queue.
        AppRun.idleUntil { shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null }
        val relaunch = AppRun.nextStarted()!!
        assertEquals(MainActivity::class.java.name, relaunch.component!!.className)
        // FLAG_ACTIVITY_CLEAR_TASK is tested with a bitwise and, since other flags may be set as
        // well.
        assertTrue(relaunch.flags and Intent.FLAG_ACTIVITY_CLEAR_TASK != 0)

        // After the change is accepted, region and language both read back as th, and the sign-in
        // is cleared on the device and on the server. The old app cookie now gets 401, and a
        // logout with the old web cookie answers -1.
        assertEquals("th" to "th", DataMemorial.readRegion(context) to DataMemorial.readLanguage(context))
        assertFalse(DataMemorial.readIsLogin(context) || Constants.checkIsLogin())
        assertEquals(401, get("Account/GetCurrentUserProfile", appCookie).first)
        assertEquals("-1", String(request(Constants.LOGOUT(), webCookie, "POST").second))

        // The URL helpers follow the new region: the API root stays at the server root, the web
        // base gains /webnew/TH/, and the currency becomes THB.
        assertEquals(Constants.SERVER_URL + "/", Constants.API_URL())
        assertEquals(Constants.SERVER_URL + "/webnew/TH/", Constants.BASE_URL())
        assertEquals("THB", Constants.CURRENCY_SIGN())
        AppRun.reset()
        val main = AppRun.launch().get()
        // Constants.region comes back as th even after AppRun.reset.
        assertEquals("th", Constants.region)
        assertTrue(main.findViewById<View>(R.id.floating).isShown)
    }

    @Test
    fun aboutOpensTheContactPolicyAndTermsPages() {
        AppRun.installProviders()
        val about = Robolectric.buildActivity(SettingActivity::class.java).setup().get()
            .open(R.id.profile_about_tab, AboutActivity::class.java)
        // Each tab must start SoloWebview3Activity. The activity is built from the started intent,
        // so the WebView's last loaded URL is the page that intent asked for.
        for ((tab, page) in listOf(
            R.id.contact_tab to Constants.CONTACT_PAGE(),
            R.id.privacy_policy_tab to Constants.POLICY_PAGE(),
            R.id.terms_of_use_tab to Constants.TERM_PAGE(),
        )) {
            val web = about.open(tab, SoloWebview3Activity::class.java)
            assertEquals(page, shadowOf(web.findViewById<android.webkit.WebView>(R.id.solo_webview)).lastLoadedUrl)
        }
    }
}
