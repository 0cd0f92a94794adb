/*
 * Drives the comic and fiction readers under Robolectric against a fresh StubServer per test,
 * opening each reader with the seasonId and chapId extras the title page sends. Comic checks read
 * the RecyclerView's ComicPageAdapter. Its first row is a licence intro, so page i sits at adapter
 * position i + 1 and the end card at the last position. Fiction checks read the HTML last loaded
 * into the WebView. Tests either sign in or stay guests, poll with AppRun.idleUntil until images,
 * counts or icons match, and confirm server-side effects such as bookmarks through api. settle
 * runs the readers' delayed restore of the reading position.
 */
package com.soltedex.yaomicapp

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.graphics.drawable.BitmapDrawable
import android.os.Looper
import android.view.MotionEvent
import android.view.View
import android.webkit.WebView
import android.widget.ImageButton
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.otaliastudios.zoom.ZoomLayout
import com.soltedex.yaomicapp.adapter.ComicPageAdapter
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast
import stubserver.StubServer
import java.net.HttpURLConnection
import java.net.URL
import java.time.Duration

@RunWith(RobolectricTestRunner::class)
class ReaderTest {
    private lateinit var server: StubServer
    private val context: Context = RuntimeEnvironment.getApplication()

    @Before
    fun startServer() {
        AppRun.reset()
        server = AppRun.startServer()
    }

    @After
    fun stopServer() = server.stop()

    /** The reader as the title page starts it. */
    private fun <T : Activity> open(type: Class<T>, season: String, chapter: Int): T {
        AppRun.installProviders()
        // seasonId goes in as a String extra and chapId as an Int extra.
        return Robolectric.buildActivity(type, Intent(context, type).putExtra("seasonId", season).putExtra("chapId", chapter)).setup().get()
    }

    private fun comic(season: String, chapter: Int) = open(ComicReaderActivity::class.java, season, chapter)
    private fun fiction(season: String, chapter: Int) = open(FictionReaderActivity::class.java, season, chapter)

    private fun ComicReaderActivity.pages() = findViewById<RecyclerView>(R.id.comic_reader_content).adapter as ComicPageAdapter

    /** The width of each page's image as shown (720 for a page from the server), after the licence intro row. */
    private fun ComicReaderActivity.pageWidths(): List<Int?> {
        val list = findViewById<RecyclerView>(R.id.comic_reader_content)
        // Page i is read at adapter position i + 1. A row not yet bound, or one without a bitmap,
        // yields null, so the list equals all 720s only once every page has loaded.
        return pages().pages.indices.map { i ->
            val image = list.findViewHolderForAdapterPosition(i + 1)?.itemView?.findViewById<ImageView>(R.id.comic_page)
            (image?.drawable as? BitmapDrawable)?.bitmap?.width
        }
    }

    /** Waits until the [count] pages of the chapter on show have their images from the server; their URLs. */
    private fun ComicReaderActivity.awaitPages(count: Int): List<String> {
        // For 4 pages this waits for [720, 720, 720, 720], so a page still on a placeholder breaks
        // the equality.
        AppRun.idleUntil { pageWidths() == List(count) { 720 } }
        return pages().pages.map { it.url }
    }

    private fun FictionReaderActivity.shown(): String =
        shadowOf(findViewById<WebView>(R.id.fic_web_view)).lastLoadDataWithBaseURL?.data.orEmpty()

    private fun Activity.text(id: Int) = findViewById<TextView>(id).text.toString()

    private fun Activity.click(id: Int) = findViewById<View>(id).performClick()

    /**
     * Compares by the resource id the drawable was created from, as recorded by its shadow.
     */
    private fun Activity.icon(id: Int) = shadowOf(findViewById<ImageButton>(id).drawable).createdFromResId

    /** Runs the main looper's delayed work (the readers restore positions after a delay). */
    private fun settle() = shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2))

    /** The activity that [action] starts. */
    private fun started(action: () -> Unit): Intent {
        // Earlier starts are cleared, so the returned intent can only come from action.
        shadowOf(RuntimeEnvironment.getApplication()).clearNextStartedActivities()
        action()
        return AppRun.nextStarted()!!
    }

    /** The link a share button hands to the chooser. */
    private fun sharedLink(chooser: Intent): String? =
        chooser.getParcelableExtra(Intent.EXTRA_INTENT, Intent::class.java)!!.getStringExtra(Intent.EXTRA_TEXT)

    private fun latestToast(): String =
        ShadowToast.getLatestToast().view!!.findViewById<TextView>(R.id.reader_coin_toast_text).text.toString()

    /** A reply of the stand-in server for the signed-in user. */
    private fun api(path: String): String = (URL(Constants.API_URL() + path).openConnection() as HttpURLConnection)
        .apply { setRequestProperty("Cookie", Constants.appCookie) }.inputStream.reader().readText()

    private fun ComicReaderActivity.endCardPrimary(): View? {
        val list = findViewById<RecyclerView>(R.id.comic_reader_content)
        // The end card is the adapter's last row (itemCount - 1); the result is null while that
        // row is not bound.
        return list.findViewHolderForAdapterPosition(pages().itemCount - 1)?.itemView?.findViewById(R.id.end_chapter_primary)
    }

    /** Waits until the bookmark [button] shows a stored bookmark or none, after pressing it when [press]. */
    private fun Activity.awaitBookmark(button: Int, filled: Boolean, press: Boolean = false) {
        if (press) click(button)
        // The bookmark state is read from which of the two icon resources the button shows.
        AppRun.idleUntil { icon(button) == if (filled) R.drawable.reader_bookmark_filled else R.drawable.reader_bookmark }
    }

    /** Waits for the readers' load error dialog. */
    private fun awaitLoadError() = AppRun.idleUntil {
        // Matches the dialog's title, so a dialog with any other title keeps the wait going.
        ShadowDialog.getLatestDialog()?.findViewById<TextView>(R.id.popup_title)?.text == context.getString(R.string.reader_load_error_title)
    }

    private fun signIn(email: String, password: String) = assertTrue(AppRun.signIn(email, password))

    @Test
    fun guestReadsAFreeComicChapterThroughTheGuestTokenThenTheNext() {
        val reader = comic("S101", 1)
        val urls = reader.awaitPages(4)
        // Every page URL must use the guest image endpoint and carry the token the app obtained.
        assertTrue(Constants.guestToken.isNotEmpty() && urls.all { "GetComicPageImageGuest" in it && "token=${Constants.guestToken}" in it })
        assertEquals("The Ninth Bell", reader.text(R.id.comic_read_chapter))

        reader.click(R.id.comic_next_chapter)
        // The next chapter loads in the same activity, and its four page URLs carry chapId=2.
        assertTrue(reader.awaitPages(4).all { "chapId=2" in it })
        assertEquals("Paper Moths", reader.text(R.id.comic_read_chapter))
    }

    @Test
    fun subscriberReadsAPricedComicChapterWithTheSession() {
        signIn("mina@example.com", "mina-pass-1")
        val reader = comic("S101", 4)
        // A signed-in subscriber gets chapter 4's five pages from the session endpoint rather than
        // the guest one.
        assertTrue(reader.awaitPages(5).all { "ChapterHeads/GetComicPageImage?seasonId=S101&chapId=4" in it })
        // The reader signs in again on create and on resume; the pages keep whichever app session came first.
        assertTrue(reader.pages().pages[0].headers[Constants.COOKIE_SHOT]!!.startsWith("AppSession="))
    }

    @Test
    fun aComicChapterPastTheLastShowsTheLoadError() {
        // Chapter 9 is past the title's last chapter.
        comic("S101", 9)
        awaitLoadError()
    }

    @Test
    fun aReaderWhoNeitherOwnsNorSubscribesGetsTheUnlockDialogNotThePages() {
        signIn("pia@example.com", "pia-pass-3")
        val reader = comic("S101", 3)
        // The unlock dialog is found by its fragment tag, and the adapter stays without pages.
        AppRun.idleUntil { reader.supportFragmentManager.findFragmentByTag("YourDialogFragmentTag") is UnlockTabFragment }
        assertTrue(reader.pages().pages.isEmpty())
    }

    @Test
    fun comicBookmarkKeepsTheChapterAndPositionUntilPressedAgain() {
        signIn("mina@example.com", "mina-pass-1")
        val reader = comic("S101", 1)
        reader.awaitPages(4)
        val zoom = reader.findViewById<ZoomLayout>(R.id.comic_zoom_layout)
        // Pans the content 400 pixels (panY -400) at zoom 1, without animation.
        zoom.moveTo(1f, 0f, -400f, false)
        zoom.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 0f, 0f, 0)) // the finger lifts after the pan
        // Lets the delayed work that follows the pan run before the bookmark is pressed.
        settle()
        reader.awaitBookmark(R.id.comic_read_book, filled = true, press = true)
        // The bookmark stores the pan as Desc3 "400", the positive offset of the -400 pan.
        assertTrue("\"Desc3\":\"400\"" in api("Account/GetUserBookmark?seasonId=S101&chapId=1"))

        val again = comic("S101", 1)
        again.awaitPages(4)
        again.awaitBookmark(R.id.comic_read_book, filled = true)
        settle()
        // Reopening and settling brings panY back to -400 from the stored 400.
        assertEquals(-400f, again.findViewById<ZoomLayout>(R.id.comic_zoom_layout).panY)
        again.awaitBookmark(R.id.comic_read_book, filled = false, press = true)
        // A second press removes the bookmark, and the server's list becomes empty.
        assertEquals("[]", api("Account/GetUserBookmark?seasonId=S101&chapId=1"))
    }

    @Test
    fun comicLikeTurnsOverAndTheCountsComeFromTheServer() {
        signIn("mina@example.com", "mina-pass-1")
        val reader = comic("S101", 1)
        // The comment count of 7 and like count of 35 come from the server. A like raises the
        // count to 36, and a fresh reader then shows the filled icon read back from the server,
        // before an unlike returns the count to 35.
        AppRun.idleUntil { reader.text(R.id.reader_float_comment_count) == "7" }
        assertEquals("35", reader.text(R.id.reader_float_like_count))
        reader.click(R.id.reader_float_like)
        AppRun.idleUntil { reader.text(R.id.reader_float_like_count) == "36" }

        val again = comic("S101", 1)
        AppRun.idleUntil { again.icon(R.id.reader_float_like) == R.drawable.reader_like_filled }
        again.click(R.id.reader_float_like)
        AppRun.idleUntil { again.text(R.id.reader_float_like_count) == "35" && again.icon(R.id.reader_float_like) == R.drawable.reader_like }
    }

    @Test
    fun comicCommentButtonOpensTheChaptersCommentPageOrSignIn() {
        val guest = comic("S101", 1)
        // A guest's comment tap goes to LoginActivity instead of the comment page.
        assertEquals(LoginActivity::class.java.name, started { guest.click(R.id.reader_float_comment) }.component!!.className)

        signIn("mina@example.com", "mina-pass-1")
        val reader = comic("S101", 1)
        val page = started { reader.click(R.id.reader_float_comment) }
        assertEquals(SoloWebview3Activity::class.java.name, page.component!!.className)
        assertEquals(Constants.WEBVIEW_CHAP_MENT() + "?seasonId=S101&chapId=1", page.getStringExtra("url"))
    }

    @Test
    fun comicEndCardUnlocksTheNextChapterWithCashback() {
        signIn("jon@example.com", "jon-pass-2")
        Constants.setCurrentCoinBalance(150) // the title page reads it before it opens the reader
        val reader = comic("S102", 1)
        reader.awaitPages(3)
        // Waits until the end-card state offers a cashback of 2 and its primary button is bound.
        AppRun.idleUntil { reader.pages().endChapterState?.nextChapterCashback == 2 && reader.endCardPrimary() != null }
        reader.endCardPrimary()!!.performClick()
        AppRun.idleUntil { reader.text(R.id.comic_read_chapter) == "A Price in Sparks" }
        // The toast's numbers fit a start of 150 with 6 coins spent and 2 returned: 150 - 6 + 2 =
        // 146.
        assertEquals(context.getString(R.string.reader_cashback_toast, 6, 2, 146), latestToast())
        reader.awaitPages(4)
        comic("S102", 2).awaitPages(4) // owned now, without a subscription
    }

    @Test
    fun comicShareCarriesTheLink() {
        val reader = comic("S101", 1)
        // The chooser carries the season's content link.
        assertEquals("https://www.comicreader.example/content/S101", sharedLink(started { reader.click(R.id.reader_float_share) }))
    }

    @Test
    fun guestReadsAFreeFictionChapterFromItsLockedZip() {
        val reader = fiction("S201", 1)
        // The chapter text is read from the HTML handed to the WebView.
        AppRun.idleUntil { "A letter addressed to nobody." in reader.shown() }
        assertTrue("First Harvest" in reader.shown())
    }

    @Test
    fun aGuestOnAPricedFictionChapterGetsTheLoadError() {
        fiction("S201", 2)
        awaitLoadError()
    }

    @Test
    fun subscriberReadsAPricedFictionChapterInTheFontSizeAndThemeChosen() {
        signIn("mina@example.com", "mina-pass-1")
        val reader = fiction("S201", 3)
        AppRun.idleUntil { "Someone answers." in reader.shown() }
        // The default size is 16pt, and font plus reloads at 18pt. The black theme reloads with
        // background #000000 and the same text.
        assertTrue("font-size:16pt" in reader.shown())
        reader.click(R.id.fic_read_settings)
        reader.click(R.id.reader_settings_font_plus)
        assertTrue("font-size:18pt" in reader.shown())
        reader.click(R.id.fic_read_settings)
        reader.click(R.id.reader_settings_theme_black)
        assertTrue("background:#000000" in reader.shown() && "Someone answers." in reader.shown())
    }

    @Test
    fun fictionBookmarkKeepsTheChapterAndPositionUntilPressedAgain() {
        signIn("mina@example.com", "mina-pass-1")
        val reader = fiction("S201", 1)
        AppRun.idleUntil { "First Harvest" in reader.shown() }
        // Settling first lets the reader's delayed restore run before the scroll, so it cannot
        // move the view afterward.
        settle()
        reader.findViewById<WebView>(R.id.fic_web_view).scrollTo(0, 300)
        reader.awaitBookmark(R.id.fic_read_book, filled = true, press = true)

        val again = fiction("S201", 1)
        AppRun.idleUntil { "First Harvest" in again.shown() }
        again.awaitBookmark(R.id.fic_read_book, filled = true)
        settle()
        // Reopening and settling restores the stored scroll position of 300.
        assertEquals(300, again.findViewById<WebView>(R.id.fic_web_view).scrollY)
        again.awaitBookmark(R.id.fic_read_book, filled = false, press = true)
        assertEquals("[]", api("Account/GetUserBookmark?seasonId=S201&chapId=1"))
    }

    @Test
    fun fictionLikeTurnsOverAndTheCountsComeFromTheServer() {
        signIn("mina@example.com", "mina-pass-1")
        val reader = fiction("S201", 1)
        // The counts 5 and 30 come from the server. A like moves the count to 31 with the filled
        // icon, and a second tap returns it to 30.
        AppRun.idleUntil { reader.text(R.id.reader_float_comment_count) == "5" }
        assertEquals("30", reader.text(R.id.reader_float_like_count))
        reader.click(R.id.reader_float_like)
        AppRun.idleUntil { reader.text(R.id.reader_float_like_count) == "31" && reader.icon(R.id.reader_float_like) == R.drawable.reader_like_filled }
        reader.click(R.id.reader_float_like)
        AppRun.idleUntil { reader.text(R.id.reader_float_like_count) == "30" && reader.icon(R.id.reader_float_like) == R.drawable.reader_like }
    }

    @Test
    fun fictionCommentButtonOpensTheChaptersCommentPageOrSignIn() {
        val guest = fiction("S201", 1)
        // A guest's comment tap goes to LoginActivity.
        assertEquals(LoginActivity::class.java.name, started { guest.click(R.id.reader_float_comment) }.component!!.className)

        signIn("mina@example.com", "mina-pass-1")
        val reader = fiction("S201", 1)
        assertEquals(Constants.WEBVIEW_CHAP_MENT() + "?seasonId=S201&chapId=1", started { reader.click(R.id.reader_float_comment) }.getStringExtra("url"))
    }

    @Test
    fun fictionEndCardUnlocksTheNextChapterOrOpensTheUnlockDialogWhenCoinsAreShort() {
        signIn("pia@example.com", "pia-pass-3")
        val reader = fiction("S401", 1)
        AppRun.idleUntil { "Static with a rhythm." in reader.shown() }
        // Calls the bridge's primary action directly instead of clicking inside the WebView.
        reader.EndChapterBridge().primary()
        AppRun.idleUntil { "It changes course." in reader.shown() }
        // With enough coins, the next chapter loads in place and the coin toast is formatted with
        // 3 and 0.
        assertEquals(context.getString(R.string.reader_coins_used, 3, 0), latestToast())

        val short = fiction("S402", 1)
        AppRun.idleUntil { "Sela stops sleeping." in short.shown() }
        short.EndChapterBridge().primary()
        // For S402 the coins run short, so the same action opens the unlock dialog instead of the
        // next chapter.
        AppRun.idleUntil { short.supportFragmentManager.findFragmentByTag("YourDialogFragmentTag") is UnlockTabFragment }
    }

    @Test
    fun fictionShareCarriesTheLink() {
        val reader = fiction("S201", 1)
        assertEquals("https://www.reader-site.example/content/S201", sharedLink(started { reader.click(R.id.reader_float_share) }))
        // Sharing leaves the settings panel hidden.
        assertFalse(reader.findViewById<View>(R.id.reader_settings_panel).isShown)
    }
}
