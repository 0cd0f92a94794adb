/*
 * Checks the home screen under Robolectric against a StubServer: guest and signed-in lists, the
 * comic filter, the banner's quick-read button and the offline state. launchHome launches the main
 * activity and waits until the named lists and the banner pager have items, so each test reads a
 * filled screen. The banner helpers step the pager until a given season's banner is current and
 * then work on the view of its holder.
 */
package com.soltedex.yaomicapp

import android.app.Activity
import android.content.Context
import android.net.ConnectivityManager
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.widget.ViewPager2
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import stubserver.StubServer

@RunWith(RobolectricTestRunner::class)
class HomeTest {
    /**
     * Started before each test; the offline test stops it early itself.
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

    private fun Activity.list(id: Int) = findViewById<RecyclerView>(id)

    /**
     * True only when every given list has an adapter with items; with no ids it is true at once.
     */
    private fun Activity.loaded(vararg ids: Int) = ids.all { (list(it).adapter?.itemCount ?: 0) > 0 }

    /**
     * Even with no ids the wait still needs the banner pager to have items.
     */
    private fun launchHome(vararg waitFor: Int): Activity = AppRun.launch().get().also { home ->
        AppRun.idleUntil { home.loaded(*waitFor) && home.findViewById<ViewPager2>(R.id.banner_slide).adapter?.itemCount ?: 0 > 0 }
    }

    /** The banner on show: its holder's view. */
    private fun Activity.currentBanner(): View {
        val pager = findViewById<ViewPager2>(R.id.banner_slide)
        // ViewPager2 keeps its pages in an inner RecyclerView at child 0; the holder at
        // currentItem is the banner on show.
        return (pager.getChildAt(0) as RecyclerView).findViewHolderForAdapterPosition(pager.currentItem)!!.itemView
    }

    private fun Activity.showBanner(season: String) {
        val pager = findViewById<ViewPager2>(R.id.banner_slide)
        // Each failed check moves the pager one item on without animation, so the loop walks the
        // banners until the season's name shows; a season with no banner is never reached.
        AppRun.idleUntil {
            (currentBanner().findViewById<TextView>(R.id.season_name).text == season)
                .also { if (!it) pager.setCurrentItem(pager.currentItem + 1, false) }
        }
    }

    @Test
    fun guestHomeShowsTheServersTitlesAndOpensOne() {
        // A guest sees the server's titles in the four lists, while continue-reading and the rank
        // list stay hidden.
        val home = launchHome(R.id.latest_update_recycle, R.id.dont_miss_recycle, R.id.character_recycle, R.id.comedy_recycle)
        val shown = AppRun.texts(home.window.decorView)
        assertTrue(shown.containsAll(listOf("Lantern Street: Night Market", "Quiet Comet: Perihelion", "Clockwork Fox")))
        assertFalse(home.findViewById<View>(R.id.reading_recycle).isShown)
        assertFalse(home.findViewById<View>(R.id.top_comic_season_recycle).isShown)

        // The comic filter keeps Lantern Street but drops Perihelion from latest updates.
        home.findViewById<View>(R.id.comic_button).performClick()
        AppRun.idleUntil { "Quiet Comet: Perihelion" !in AppRun.texts(home.list(R.id.latest_update_recycle)) }
        assertTrue("Lantern Street: Night Market" in AppRun.texts(home.list(R.id.latest_update_recycle)))

        // After filtering, the first row opens the title page of S102.
        home.list(R.id.latest_update_recycle).findViewHolderForAdapterPosition(0)!!.itemView.performClick()
        val opened = AppRun.nextStarted()!!
        assertEquals(SeasonDetailActivity::class.java.name, opened.component!!.className)
        assertEquals("S102", opened.getStringExtra("seasonId"))
    }

    @Test
    fun signedInThaiHomeShowsContinueReadingAndTheRank() {
        // Region th is saved before sign-in; signed in, the home shows two continue-reading titles
        // and a filled top comic list.
        DataMemorial.saveRegion(context, "th")
        assertTrue(AppRun.signIn("mina@example.com", "mina-pass-1"))
        // AppRun is reset after sign-in and before launch, and the user is still signed in
        // afterwards.
        AppRun.reset()
        val home = launchHome(R.id.reading_recycle, R.id.top_comic_season_recycle, R.id.top_fiction_season_recycle)
        assertTrue(Constants.checkIsLogin())
        assertEquals(2, home.list(R.id.reading_recycle).adapter!!.itemCount)
        assertTrue("The Paper Orchard" in AppRun.texts(home.list(R.id.reading_recycle)))
        assertTrue(AppRun.texts(home.list(R.id.top_comic_season_recycle)).isNotEmpty())
    }

    @Test
    fun quickReadOpensTheFirstFreeChapterOrTheLastRead() {
        // A saved last-read chapter 2 for S201: the Paper Orchard button later opens chapter 2 in
        // the fiction reader, while Lantern Street opens chapter 1 of S102 in the comic reader.
        DataMemorial.saveLastReadChapter(context, "S201", 2)
        val home = launchHome()
        home.showBanner("Lantern Street: Night Market")
        home.currentBanner().findViewById<View>(R.id.banner_read_button).performClick()
        // The first start may follow a server reply and is waited for; the second is read at once.
        AppRun.idleUntil { shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null }
        val comic = AppRun.nextStarted()!!
        assertEquals(ComicReaderActivity::class.java.name, comic.component!!.className)
        assertEquals("S102", comic.getStringExtra("seasonId"))
        assertEquals(1, comic.getIntExtra("chapId", -1))

        home.showBanner("The Paper Orchard")
        home.currentBanner().findViewById<View>(R.id.banner_read_button).performClick()
        val fiction = AppRun.nextStarted()!!
        assertEquals(FictionReaderActivity::class.java.name, fiction.component!!.className)
        assertEquals(2, fiction.getIntExtra("chapId", -1))
    }

    @Test
    fun offlineHomeShowsItsNoConnectionState() {
        // The server is stopped and the network reported missing, all before launch, so the home
        // shows home_no_net.
        server.stop()
        shadowOf(context.getSystemService(ConnectivityManager::class.java)).setDefaultNetworkActive(false)
        shadowOf(context.getSystemService(ConnectivityManager::class.java)).setActiveNetworkInfo(null)
        val home = AppRun.launch().get()
        AppRun.idleUntil(5) { true }
        assertTrue(home.findViewById<View>(R.id.home_no_net).isShown)
    }
}
