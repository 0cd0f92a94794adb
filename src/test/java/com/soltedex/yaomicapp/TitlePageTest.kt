/*
 * Drives SeasonDetailActivity under Robolectric against a StubServer started before each test and
 * stopped after it. It checks what the title page shows and which screen each tap starts. A page
 * is opened by an intent carrying seasonId and is idled until its chapters and author have
 * arrived. openAs first resets AppRun and signs in on the login screen. Started activities are
 * taken in order from the application's queue through started(). call() sends requests with the
 * app cookie, so a test can change or read server state behind the page's back.
 */
package com.soltedex.yaomicapp

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.graphics.drawable.BitmapDrawable
import android.os.Looper
import android.view.View
import android.webkit.WebView
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.widget.ViewPager2
import com.soltedex.yaomicapp.adapter.ChapterAdapter
import java.net.HttpURLConnection
import java.net.URL
import net.lingala.zip4j.ZipFile
import org.imaginativeworld.whynotimagecarousel.ImageCarousel
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.shadows.ShadowDialog
import stubserver.StubServer

@RunWith(RobolectricTestRunner::class)
class TitlePageTest {
    /**
     * A new server is started for every test, so nothing stored on it carries over from one test
     * to the next.
     */
    private lateinit var server: StubServer
    private val context: Context = RuntimeEnvironment.getApplication()

    @Before
    fun startServer() {
        // Clears AppRun state left by an earlier test before the new server starts.
        AppRun.reset()
        server = AppRun.startServer()
    }

    @After
    fun stopServer() = server.stop()

    /** Opens the title page as home, search and notifications do; returns once its chapters and title are in. */
    private fun open(seasonId: String): ActivityController<SeasonDetailActivity> {
        // Drains any intents already queued, such as those from signing in, so started() later
        // sees only what this page launches.
        while (AppRun.nextStarted() != null) Unit
        AppRun.installProviders()
        val intent = Intent(context, SeasonDetailActivity::class.java).putExtra("seasonId", seasonId)
        val page = Robolectric.buildActivity(SeasonDetailActivity::class.java, intent).setup()
        // setup() runs create through resume, but the page fills from server replies afterwards.
        // So the wait is on the chapter list having rows and the author name being set.
        AppRun.idleUntil { (page.get().list(R.id.season_chapter_recycle).adapter?.itemCount ?: 0) > 0 && page.get().text(R.id.season_author_name).isNotEmpty() }
        return page
    }

    /** Signs [user] (jon: 150 coins, subscription expired; mina: subscribed) in on the login screen, then opens the page. */
    private fun openAs(user: String, seasonId: String): ActivityController<SeasonDetailActivity> {
        // The reset lets one test sign in as a second user after the first.
        AppRun.reset()
        // The password is looked up by user name; getValue throws for any name not in the map.
        assertTrue(AppRun.signIn("$user@example.com", mapOf("jon" to "jon-pass-2", "mina" to "mina-pass-1").getValue(user)))
        return open(seasonId)
    }

    private fun Activity.text(id: Int) = findViewById<TextView>(id).text.toString()
    private fun Activity.list(id: Int) = findViewById<RecyclerView>(id)
    private fun Activity.click(id: Int) = findViewById<View>(id).performClick()
    /**
     * The row must already be laid out, or the test stops here with a null view holder.
     */
    private fun RecyclerView.row(position: Int) = findViewHolderForAdapterPosition(position)!!.itemView
    private fun SeasonDetailActivity.chapters() = list(R.id.season_chapter_recycle).adapter as ChapterAdapter
    /**
     * Finds a chapter's row by chapter id, not by position. An id missing from the list gives
     * index -1 and no view holder.
     */
    private fun SeasonDetailActivity.chapter(id: Int) = list(R.id.season_chapter_recycle).row(chapters().chapterList.indexOfFirst { it.chapterId == id })

    private fun started(): Intent {
        // Waits until a start is queued, because some taps start an activity only after a server
        // reply.
        AppRun.idleUntil { shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null }
        return AppRun.nextStarted()!!
    }

    private fun assertReader(reader: Class<*>, seasonId: String, chapterId: Int, intent: Intent) {
        assertEquals(reader.name, intent.component!!.className)
        assertEquals(seasonId, intent.getStringExtra("seasonId"))
        // The default of -1 makes a missing chapter extra fail the comparison.
        assertEquals(chapterId, intent.getIntExtra("chapId", -1))
    }

    /** Asks the stand-in server as the signed-in app does, for a test's own setup and checks. */
    private fun call(path: String, method: String = "GET"): String {
        // Uses the app's API base and cookie, so the server treats the request as the signed-in
        // user's. An error status throws when the body stream is read.
        val connection = URL(Constants.API_URL() + path).openConnection() as HttpURLConnection
        connection.requestMethod = method
        connection.setRequestProperty(Constants.COOKIE_SHOT, Constants.appCookie)
        return connection.inputStream.bufferedReader().readText()
    }

    @Test
    fun titlePageShowsTheSeasonWithItsTitlePromosFollowersRelatedRatingCoinsAndCashback() {
        val page = openAs("jon", "S102").get()
        // The coins, followers, rating, release text, related list and cashback banner come from
        // separate replies, so they are all awaited before any assertion.
        AppRun.idleUntil {
            page.text(R.id.purchases_coin_num) == "150" && page.text(R.id.season_follower_num) == "1" &&
                page.text(R.id.season_rating_num) == "0.0" && page.text(R.id.release_text).isNotEmpty() &&
                (page.list(R.id.season_related_recycle).adapter?.itemCount ?: 0) > 0 && page.findViewById<View>(R.id.chapter_cashback_banner).isShown
        }
        assertEquals("Lantern Street: Night Market", page.text(R.id.season_title))
        assertEquals("H. Ito", page.text(R.id.season_author_name))
        assertEquals("Next chapter on Coming next", page.text(R.id.release_text))
        assertEquals("Follow", page.text(R.id.season_follow_text))
        assertEquals("Night Market cashback", page.text(R.id.chapter_cashback_title))
        // The carousel's first child is its ViewPager2, and its adapter count is the number of
        // slides.
        val slides = page.findViewById<ImageCarousel>(R.id.cover_slide).getChildAt(0) as ViewPager2
        assertEquals(3, slides.adapter!!.itemCount)
        assertEquals(listOf("Lantern Street", "Clockwork Fox", "The Paper Orchard"), AppRun.texts(page.list(R.id.season_related_recycle)))
        assertEquals(3, page.chapters().itemCount)
    }

    @Test
    fun ownedChaptersAndBookmarksAreTheUsersAndAnAdultTitleWarnsFirst() {
        val page = openAs("mina", "S101").get()
        // The follow status and the bookmarks come in separate replies, in either order.
        AppRun.idleUntil { page.chapter(2).findViewById<View>(R.id.chap_bookmark).isShown && page.text(R.id.season_follow_text) == "Following" }
        // For this user only chapter 3 is owned. Chapter 2 shows a bookmark and chapter 3 does
        // not.
        assertEquals(listOf(3), page.chapters().chapterList.filter { it.isOwner }.map { it.chapterId })
        assertFalse(page.chapter(3).findViewById<View>(R.id.chap_bookmark).isShown)
        assertEquals("Following", page.text(R.id.season_follow_text))

        // This title opens with a warning dialog, and the dialog's button finishes the activity.
        val adult = open("S301").get()
        val warning = ShadowDialog.getLatestDialog()
        assertEquals(context.getString(R.string.popup_adult_body), warning.findViewById<TextView>(R.id.popup_content).text.toString())
        warning.findViewById<View>(R.id.popup_btn).performClick()
        assertTrue(adult.isFinishing)
    }

    @Test
    fun signedInChapterOpeningFollowsOwnershipPriceAndSubscription() {
        val controller = openAs("jon", "S102")
        val page = controller.get()
        // Chapter 1 opens the comic reader straight away.
        page.chapter(1).performClick()
        assertReader(ComicReaderActivity::class.java, "S102", 1, started())
        // Chapter 3 is bought directly on the server. Pausing and resuming the page makes it fetch
        // ownership again, after which two chapters are owned and chapter 3 opens the reader.
        call("ChapterHeads/BuyChapter?seasonId=S102&chapId=3", "POST")
        controller.pause().resume()
        AppRun.idleUntil { page.chapters().chapterList.count { it.isOwner } == 2 }
        page.chapter(3).performClick()
        assertReader(ComicReaderActivity::class.java, "S102", 3, started())
        // Chapter 2 is still unowned, so for this user the page shows the unlock fragment instead
        // of a reader.
        page.chapter(2).performClick()
        AppRun.idleUntil { page.supportFragmentManager.fragments.any { it is UnlockTabFragment } }

        // After signing in as the other user, chapter 3 of the fiction title opens the fiction
        // reader.
        openAs("mina", "S201").get().chapter(3).performClick()
        assertReader(FictionReaderActivity::class.java, "S201", 3, started())
    }

    @Test
    fun aGuestReadsFreeChaptersAndSignsInForPricedOnes() {
        val page = open("S201").get()
        // Without sign-in, chapter 1 opens the fiction reader. Chapter 2 starts login, carrying
        // its id as loginReturnChapterId.
        page.chapter(1).performClick()
        assertReader(FictionReaderActivity::class.java, "S201", 1, started())
        page.chapter(2).performClick()
        val login = started()
        assertEquals(LoginActivity::class.java.name, login.component!!.className)
        assertEquals(2, login.getIntExtra("loginReturnChapterId", -1))
    }

    @Test
    fun followAndUnfollowAreStoredAndReadBack() {
        var page = openAs("jon", "S102").get()
        AppRun.idleUntil { page.text(R.id.season_follower_num) == "1" }
        // The label changes as soon as it is clicked; what the server stored is polled separately.
        page.click(R.id.season_follow)
        assertEquals("Following", page.text(R.id.season_follow_text))
        AppRun.idleUntil { call("TitleHeads/GetFollowStatus?titleId=T01") == "1" }
        page.click(R.id.season_show_more)

        // A newly opened page reads the follow back, showing two followers and the Following
        // label.
        page = open("S102").get()
        AppRun.idleUntil { page.text(R.id.season_follower_num) == "2" && page.text(R.id.season_follow_text) == "Following" }
        page.click(R.id.season_follow)
        assertEquals("Follow", page.text(R.id.season_follow_text))
        // After the unfollow reply is recorded in followResult, a short sleep and a main-looper
        // idle run before the server is read.
        AppRun.idleUntil { page.followResult == "1" }
        Thread.sleep(100)
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals("0", call("TitleHeads/GetFollowStatus?titleId=T01"))
        // Following again is stored as well.
        page.click(R.id.season_follow)
        assertEquals("Following", page.text(R.id.season_follow_text))
        AppRun.idleUntil { call("TitleHeads/GetFollowStatus?titleId=T01") == "1" }
    }

    @Test
    fun aGuestWhoFollowsOrRatesIsSentToSignIn() {
        val page = open("S102").get()
        // A guest's follow tap starts login and leaves the label as it was. A star tap also starts
        // login and opens no rating dialog.
        page.click(R.id.season_follow)
        assertEquals(LoginActivity::class.java.name, started().component!!.className)
        assertEquals("Follow", page.text(R.id.season_follow_text))
        page.click(R.id.season_star)
        assertEquals(LoginActivity::class.java.name, started().component!!.className)
        assertNull(ShadowDialog.getLatestDialog())
    }

    @Test
    fun aRatingWithReviewShowsInTheAverageAndTheReviews() {
        val page = openAs("jon", "S102").get()
        AppRun.idleUntil { page.text(R.id.season_rating_num) == "0.0" }
        page.click(R.id.season_star)
        // Four stars with a comment, once submitted, bring the average to 4.0 and add one review
        // showing the display name and the text.
        val dialog = ShadowDialog.getLatestDialog()
        dialog.findViewById<View>(R.id.rate_04).performClick()
        dialog.findViewById<EditText>(R.id.text_comment).setText("The juggler steals the show")
        dialog.findViewById<View>(R.id.popup_rate).performClick()
        AppRun.idleUntil { page.text(R.id.season_rating_num) == "4.0" && page.list(R.id.review_recycle_view).adapter!!.itemCount == 1 }
        assertEquals(listOf("Jon", "The juggler steals the show"), AppRun.texts(page.list(R.id.review_recycle_view)))
    }

    @Test
    fun reviewsPageThroughWithTheirCountAndAvatars() {
        val page = open("S101").get()
        // The page shows at least six reviews first. The dialog opened by the more button loads
        // the rest until its title reads seven.
        AppRun.idleUntil { (page.list(R.id.review_recycle_view).adapter?.itemCount ?: 0) >= 6 }
        page.click(R.id.review_more)
        val dialog = ShadowDialog.getLatestDialog()
        val reviews = dialog.findViewById<RecyclerView>(R.id.review_recycle_view)
        AppRun.idleUntil {
            // Scrolling to the last row on each poll lets the list ask for more rows as they
            // arrive.
            reviews.scrollToPosition(reviews.adapter!!.itemCount - 1)
            dialog.findViewById<TextView>(R.id.dialog_title).text == "Reviews (7)" && reviews.adapter!!.itemCount == 7
        }
        // The page's own review list ends up with all seven as well.
        assertEquals(7, page.list(R.id.review_recycle_view).adapter!!.itemCount)
        // A row off screen has no view holder, so each lookup scrolls to it and waits for layout
        // first.
        fun row(position: Int): View {
            reviews.scrollToPosition(position)
            AppRun.idleUntil { reviews.findViewHolderForAdapterPosition(position) != null }
            return reviews.row(position)
        }
        assertEquals("Too short.", row(6).findViewById<TextView>(R.id.dialog_review_text).text.toString())
        // Avatars load asynchronously. The wait ends once row 6 shows a bitmap 200 pixels wide.
        AppRun.idleUntil { (row(6).findViewById<ImageView>(R.id.dialog_user_avatar_image).drawable as? BitmapDrawable)?.bitmap?.width == 200 }
        assertEquals("Anonymous", row(3).findViewById<TextView>(R.id.dialog_user_name).text.toString())
    }

    @Test
    fun shareCarriesTheTitlesLink() {
        val page = open("S102").get()
        page.click(R.id.season_share_btn)
        // Sharing starts a chooser that wraps a send intent, whose text is the title's link ending
        // in its season id.
        val chooser = started()
        assertEquals(Intent.ACTION_CHOOSER, chooser.action)
        val share = chooser.getParcelableExtra(Intent.EXTRA_INTENT, Intent::class.java)!!
        assertEquals("https://www.comicreader.example/content/S102", share.getStringExtra(Intent.EXTRA_TEXT))
    }

    @Test
    fun downloadAllSavesEachFictionChapterNotOnDiskAsALockedZip() {
        val page = openAs("mina", "S201").get()
        // One zip path for each of the three chapters. The first is written beforehand so it
        // already exists on disk.
        val files = (1..3).map { DataMemorial.savedZipFile(context, "S201", it) }
        files[0].writeText("kept")
        page.click(R.id.season_download_all)
        AppRun.idleUntil { files.all { it.isFile } }
        // The existing file keeps its content. Each new file is an encrypted zip holding one HTML
        // entry named after the season and chapter; i + 2 because the new files start at chapter
        // 2.
        assertEquals("kept", files[0].readText())
        files.drop(1).forEachIndexed { i, file ->
            val zip = ZipFile(file)
            assertTrue(zip.isEncrypted)
            assertEquals(listOf("S201_${i + 2}.html"), zip.fileHeaders.map { it.fileName })
        }
    }

    @Test
    fun authorCharacterAndTagOpenTheirWebPages() {
        val page = openAs("mina", "S102").get()
        AppRun.idleUntil { (page.list(R.id.season_char_recycle).adapter?.itemCount ?: 0) > 0 }
        // The web pages are served by the same test server. Each tap is checked through
        // assertWebPage.
        val web = "${server.url}/webnew/EN/WebHome/"
        page.click(R.id.season_author_name)
        assertWebPage(web + "AuthorDetail?id=A01", started())
        // Row 1 of the character list carries charId 3, so the id in the URL comes from the data,
        // not from the row index.
        page.list(R.id.season_char_recycle).row(1).performClick()
        assertWebPage(web + "CharacterDetail?seasonId=S102&charId=3", started())
        page.list(R.id.season_tag_recycle).row(0).performClick()
        assertWebPage(web + "HomeSearch?search=Comedy&tabid=4", started())
    }

    private fun assertWebPage(url: String, intent: Intent) {
        assertEquals(SoloWebview3Activity::class.java.name, intent.component!!.className)
        // Builds the web activity from the started intent and reads the URL its WebView last
        // loaded through the shadow.
        val screen = Robolectric.buildActivity(SoloWebview3Activity::class.java, intent).setup().get()
        assertEquals(url, shadowOf(screen.findViewById<WebView>(R.id.solo_webview)).lastLoadedUrl)
    }
}
