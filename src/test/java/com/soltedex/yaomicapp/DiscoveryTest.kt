/*
 * Drives the app's discovery screens under Robolectric against a StubServer: the library tab, the
 * search tabs, the notification bell, in-app messages, the daily check-in, the tarot button, help
 * pages and links inside the web shell. Each test starts with AppRun.reset and a fresh server,
 * signs in through AppRun when it needs a user, then launches or builds activities. It reads what
 * they started from the application shadow's queue of started activities. The helpers all wait in
 * AppRun.idleUntil for a view, dialog or fragment to exist before fetching it, so no assertion
 * runs against a half-built screen. Started screens are mostly checked by component class name and
 * extras; webPage actually runs the web screen to see the URL it loads.
 */
package com.soltedex.yaomicapp

import android.app.Activity
import android.app.Dialog
import android.content.Context
import android.content.Intent
import android.net.ConnectivityManager
import android.net.Uri
import android.os.Looper
import android.view.View
import android.webkit.CookieManager
import android.webkit.WebResourceRequest
import android.webkit.WebView
import android.widget.EditText
import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.tabs.TabLayout
import androidx.lifecycle.ViewModelProvider
import com.soltedex.yaomicapp.ui.search.SearchFragment
import com.soltedex.yaomicapp.ui.search.SearchListItem
import com.soltedex.yaomicapp.ui.search.SearchTabType
import com.soltedex.yaomicapp.ui.search.SearchViewModel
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
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowLog
import stubserver.StubServer
import java.time.Duration

/** The discovery jobs against the stand-in server, on a tall screen so that the search lists lay out every row asked for. */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w411dp-h891dp")
class DiscoveryTest {
    /**
     * Created anew for each test in startServer and stopped after it; its url is the base of every
     * page URL the tests expect.
     */
    private lateinit var server: StubServer
    /**
     * The Robolectric application, used for system services, DataMemorial and intents built by
     * hand.
     */
    private val context: Context = RuntimeEnvironment.getApplication()

    /**
     * Runs before each test: AppRun is reset first, and only then is a new server started and kept
     * in server.
     */
    @Before
    fun startServer() {
        AppRun.reset()
        server = AppRun.startServer()
    }

    @After
    fun stopServer() = server.stop()

    /** Signs in on the login screen and forgets the screens it started. */
    private fun signIn(email: String, password: String) {
        // Asserting the result makes a refused sign-in fail here rather than later on a screen
        // that looks wrong.
        assertTrue(AppRun.signIn(email, password))
        // Drains every intent the sign-in queued, so a later nextStarted or started() returns only
        // what the test itself triggers.
        while (AppRun.nextStarted() != null) Unit
    }

    /**
     * Signs in, resets AppRun again, then launches the main activity and returns it once created;
     * the tests that use it expect the user to be still signed in after that second reset.
     */
    private fun launchAs(email: String, password: String): Activity {
        signIn(email, password)
        AppRun.reset()
        return AppRun.launch().get()
    }

    /**
     * Waits until the application shadow has a started activity queued, then takes it off the
     * queue; used where a screen starts after a server reply rather than straight from a click.
     */
    private fun started(): Intent {
        AppRun.idleUntil { shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null }
        return AppRun.nextStarted()!!
    }

    /**
     * Matches on the component's class name and on the seasonId string extra only.
     */
    private fun assertOpensTitle(intent: Intent, seasonId: String) {
        assertEquals(SeasonDetailActivity::class.java.name, intent.component!!.className)
        assertEquals(seasonId, intent.getStringExtra("seasonId"))
    }

    /** The shown dialog that holds the view [id], once it is there. */
    private fun dialogWith(id: Int): Dialog {
        // Dialogs that were shown and later dismissed stay in ShadowDialog's list, hence the
        // isShowing check.
        AppRun.idleUntil { ShadowDialog.getShownDialogs().any { it.isShowing && it.findViewById<View>(id) != null } }
        // When several showing dialogs hold the view, the last one in the list is returned.
        return ShadowDialog.getShownDialogs().last { it.isShowing && it.findViewById<View>(id) != null }
    }

    /** Runs the web page screen the intent starts; its WebView. */
    private fun webPage(intent: Intent): WebView =
        Robolectric.buildActivity(SoloWebview3Activity::class.java, intent).setup().get().findViewById(R.id.solo_webview)

    /**
     * The SearchFragment sits one level down: it is looked for among the child fragments of the
     * activity's top-level fragments, once search_tabs has appeared.
     */
    private fun Activity.search(): SearchFragment {
        AppRun.idleUntil { findViewById<View?>(R.id.search_tabs) != null }
        return (this as FragmentActivity).supportFragmentManager.fragments
            .flatMap { it.childFragmentManager.fragments }.first { it is SearchFragment } as SearchFragment
    }

    /** The result list of the search tab at [position]. */
    private fun SearchFragment.results(position: Int): RecyclerView {
        // The tab's page is found by the tag f followed by the position, and its view must exist
        // before the list inside it can be read.
        AppRun.idleUntil { childFragmentManager.findFragmentByTag("f$position")?.view != null }
        return childFragmentManager.findFragmentByTag("f$position")!!.requireView().findViewById(R.id.search_results)
    }

    /**
     * Waits until the text shows anywhere in the list, then returns the first attached child whose
     * texts include it; only laid-out rows are searched, which is why the class runs on a tall
     * screen.
     */
    private fun RecyclerView.row(text: String): View {
        AppRun.idleUntil { text in AppRun.texts(this) }
        return (0 until childCount).map { getChildAt(it) }.first { text in AppRun.texts(it) }
    }

    @Test
    fun libraryTabLoadsTheShelfPageWithTheWebSession() {
        // Signed in, the library tab loads the shelf page into fiction_webview, the WebSession
        // cookie is set for that URL and the login prompt stays hidden.
        val main = launchAs("mina@example.com", "mina-pass-1")
        main.findViewById<View>(R.id.nav_tab_library).performClick()
        val shelf = "${server.url}/webnew/EN/WebHome/HomeProfileShelf"
        // Right after the click the WebView may not exist yet or may not have loaded anything, so
        // both are waited on.
        AppRun.idleUntil { main.findViewById<WebView?>(R.id.fiction_webview)?.let { shadowOf(it).lastLoadedUrl } != null }
        assertEquals(shelf, shadowOf(main.findViewById<WebView>(R.id.fiction_webview)).lastLoadedUrl)
        assertTrue(CookieManager.getInstance().getCookie(shelf).contains("WebSession="))
        assertFalse(main.findViewById<View>(R.id.feed_to_login).isShown)
    }

    @Test
    fun libraryTabOffersAGuestTheLoginAndShowsWhenOffline() {
        // Launched without signing in, so the library tab shows the login prompt and leaves the
        // WebView with no loaded URL.
        val main = AppRun.launch().get()
        main.findViewById<View>(R.id.nav_tab_library).performClick()
        AppRun.idleUntil { main.findViewById<View?>(R.id.feed_to_login)?.isShown == true }
        assertNull(shadowOf(main.findViewById<WebView>(R.id.fiction_webview)).lastLoadedUrl)
        main.findViewById<View>(R.id.feed_to_login_btn).performClick()
        // The login button starts LoginActivity straight away, so nextStarted is read without
        // waiting.
        assertEquals(LoginActivity::class.java.name, AppRun.nextStarted()!!.component!!.className)

        // Both the default-network flag and the active network info are cleared before the recheck
        // button is pressed, after which the no-network view must show.
        shadowOf(context.getSystemService(ConnectivityManager::class.java)).setDefaultNetworkActive(false)
        shadowOf(context.getSystemService(ConnectivityManager::class.java)).setActiveNetworkInfo(null)
        main.findViewById<View>(R.id.feed_recheck).performClick()
        assertTrue(main.findViewById<View>(R.id.feed_no_net).isShown)
    }

    @Test
    fun searchListsRanksFindsTitlesAndOpeningOneEarnsItARankPoint() {
        val main = launchAs("mina@example.com", "mina-pass-1")
        main.findViewById<View>(R.id.nav_tab_search).performClick()
        val search = main.search()
        // Blank query: the rank list, by reads while no title has search points.
        search.results(0).row("Lantern Street")

        // After typing, the main looper's clock is moved on 300 ms so that delayed work posted by
        // the input runs before the results are read.
        main.findViewById<EditText>(R.id.search_input).setText("comet")
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300))
        val found = search.results(0).row("Quiet Comet: Perihelion")
        // The query has replaced the rank list: the blank-query row is gone from tab 0.
        assertFalse("Lantern Street" in AppRun.texts(search.results(0)))
        // The view model holds one state per tab; once no tab is loading, fiction holds both Comet
        // titles in that order and comic holds none.
        val states = ViewModelProvider(search)[SearchViewModel::class.java].states
        AppRun.idleUntil { states.value!!.values.none { it.loading } }
        // Keeps only Title items, dropping other kinds of list item, and maps each tab to its
        // title names.
        val names = states.value!!.mapValues { (_, state) -> state.items.mapNotNull { (it as? SearchListItem.Title)?.item?.name } }
        assertEquals(listOf("Quiet Comet", "Quiet Comet: Perihelion"), names[SearchTabType.FICTION])
        assertEquals(emptyList<String>(), names[SearchTabType.COMIC])

        // Opening the found row starts the title page for S402, and the app then logs under
        // NativeSearch that S402 got a rank point.
        found.performClick()
        assertOpensTitle(started(), "S402")
        AppRun.idleUntil { ShadowLog.getLogsForTag("NativeSearch").any { it.msg == "rank point added: S402" } }
        // Clearing the query brings back the blank-query list, where after its point the
        // Perihelion title is the second text of tab 0.
        main.findViewById<View>(R.id.search_clear).performClick()
        AppRun.idleUntil { AppRun.texts(search.results(0)).getOrNull(1) == "Quiet Comet: Perihelion" }
    }

    @Test
    fun searchAuthorsAndTagsLeadOnAndABlankQueryKeepsTheLists() {
        // Tab 3 lists authors and tab 4 tags before any query is typed.
        val main = launchAs("mina@example.com", "mina-pass-1")
        main.findViewById<View>(R.id.nav_tab_search).performClick()
        val search = main.search()
        main.findViewById<TabLayout>(R.id.search_tabs).getTabAt(3)!!.select()
        search.results(3).row("Studio Lin")

        // Three spaces count as a blank query: the author list stays, and the Marsh row is still
        // there after the looper moves on.
        main.findViewById<EditText>(R.id.search_input).setText("   ")
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300))
        search.results(3).row("Marsh").performClick()
        val page = started()
        assertEquals(SoloWebview3Activity::class.java.name, page.component!!.className)
        // webPage runs the started web screen to read the URL it actually loaded, which for Marsh
        // carries id A02.
        assertEquals("${server.url}/webnew/EN/WebHome/AuthorDetail?id=A02", shadowOf(webPage(page)).lastLoadedUrl)

        // A tag chip searches its titles.
        main.findViewById<TabLayout>(R.id.search_tabs).getTabAt(4)!!.select()
        // Tapping a tag chip writes the tag without its # into the search box; after the looper
        // moves on, the tag tab lists only that tag's titles.
        search.results(4).row("#Fantasy").performClick()
        assertEquals("Fantasy", main.findViewById<EditText>(R.id.search_input).text.toString())
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300))
        search.results(4).row("Quiet Comet")
        assertFalse("Ninth Harbor" in AppRun.texts(search.results(4)))
    }

    @Test
    fun theBellListsTheUsersNotificationsAndARowOpensItsTitle() {
        // The bell opens a dialog whose list holds this user's three notifications, the Perihelion
        // release first.
        val main = launchAs("mina@example.com", "mina-pass-1")
        main.findViewById<View>(R.id.main_noti_icon).performClick()
        val list = dialogWith(R.id.main_noti_view).findViewById<RecyclerView>(R.id.main_noti_view)
        AppRun.idleUntil { list.childCount == 3 }
        assertEquals("Quiet Comet: Perihelion #3 is out", AppRun.texts(list.getChildAt(0)).first())
        // The Night Market notification row opens the title page of S102.
        list.row("Lantern Street: Night Market #3 is out").performClick()
        assertOpensTitle(started(), "S102")
    }

    @Test
    fun theBellSendsAGuestToSignIn() {
        // A guest tapping the bell gets LoginActivity at once.
        val main = AppRun.launch().get()
        main.findViewById<View>(R.id.main_noti_icon).performClick()
        assertEquals(LoginActivity::class.java.name, AppRun.nextStarted()!!.component!!.className)
    }

    @Test
    fun theInAppMessageShowsOnceAndItsActionOpensTheTitle() {
        // No sign-in: the in-app message shows to a guest as well.
        AppRun.launch()
        val first = dialogWith(R.id.in_app_message_button)
        assertEquals("The Night Market is open", first.findViewById<TextView>(R.id.in_app_message_button).text.toString())
        first.findViewById<View>(R.id.in_app_message_button).performClick()
        assertOpensTitle(started(), "S102")
        // The second launch comes only after DataMemorial no longer holds any pending in-app
        // message views.
        AppRun.idleUntil { DataMemorial.readPendingInAppMessageViews(context).isEmpty() }

        // The server keeps it as seen for this viewer: the next launch gets the next message.
        AppRun.launch()
        // The first launch's dialog stays in ShadowDialog's list, so a count of two dialogs with
        // the message button means the second launch showed its own.
        AppRun.idleUntil { ShadowDialog.getShownDialogs().count { it.findViewById<View>(R.id.in_app_message_button) != null } == 2 }
        assertEquals("Read the orchard", dialogWith(R.id.in_app_message_button).findViewById<TextView>(R.id.in_app_message_button).text.toString())
    }

    @Test
    fun dailyLoginAddsTheDaysCoinsOnceADay() {
        // The first signed-in launch shows the check-in reward naming 485 coins and sets the
        // balance to 485.
        launchAs("mina@example.com", "mina-pass-1")
        val reward = dialogWith(R.id.popup_title)
        assertEquals("Daily check-in", reward.findViewById<TextView>(R.id.popup_title).text.toString())
        assertTrue(reward.findViewById<TextView>(R.id.popup_content).text.contains("485"))
        assertEquals(485, Constants.getCurrentCoinBalance())

        // A second launch the same day: the server refuses, no reward dialog, no coins.
        Constants.setCurrentCoinBalance(null)
        // With the balance nulled just before, a null after this launch shows that the refused
        // check-in set no balance.
        val again = AppRun.launch().get()
        // Reads MainActivity's private fields by reflection to tell when the second launch's
        // daily-login call is over: one attempt made and no request in flight.
        val field = { name: String -> MainActivity::class.java.getDeclaredField(name).apply { isAccessible = true }.get(again) }
        AppRun.idleUntil { field("dailyLoginAttempts") == 1 && field("dailyLoginRequestInFlight") == false }
        // One reward dialog in all, the one the first launch showed.
        assertEquals(1, ShadowDialog.getShownDialogs().count { it.findViewById<View>(R.id.popup_title) != null })
        assertNull(Constants.getCurrentCoinBalance())
    }

    @Test
    fun theTarotButtonOpensTheActiveGamesPageWithTheWebSession() {
        // The region is saved before sign-in and launch, so the main screen starts with it.
        DataMemorial.saveRegion(context, "th")
        val main = launchAs("mina@example.com", "mina-pass-1")
        main.findViewById<View>(R.id.fabButton).performClick()
        val game = started()
        assertEquals(SoloWebview3Activity::class.java.name, game.component!!.className)
        assertEquals("tarot", game.getStringExtra("pageType"))
        // The intent carries the page type and the full URL, and the web screen loads exactly that
        // URL.
        assertEquals("${server.url}/tarot", game.getStringExtra("url"))
        val page = webPage(game)
        assertEquals("${server.url}/tarot", shadowOf(page).lastLoadedUrl)
        // The WebSession cookie for the tarot URL may be set only after the load has started,
        // hence the wait.
        AppRun.idleUntil { CookieManager.getInstance().getCookie("${server.url}/tarot")?.contains("WebSession=") == true }
    }

    @Test
    fun helpPagesOpenTheSitesPageForTheRegion() {
        // With region vi both help URLs carry lang=vn, so the region code and the page's language
        // code differ.
        Constants.region = "vi"
        val settings = Robolectric.buildActivity(SettingActivity::class.java).setup().get()
        settings.findViewById<View>(R.id.profile_faq_tab).performClick()
        // The tap starts the web screen directly, so nextStarted is read without waiting.
        assertEquals("${server.url}/faqs?lang=vn", shadowOf(webPage(AppRun.nextStarted()!!)).lastLoadedUrl)

        val login = Robolectric.buildActivity(LoginActivity::class.java).setup().get()
        login.findViewById<View>(R.id.login_policy).performClick()
        assertEquals("${server.url}/privacy-policy?lang=vn", shadowOf(webPage(AppRun.nextStarted()!!)).lastLoadedUrl)
    }

    /**
     * A main-frame GET with a user gesture and no headers, enough for a WebViewClient to decide on
     * the link.
     */
    private fun link(url: String) = object : WebResourceRequest {
        override fun getUrl(): Uri = Uri.parse(url)
        override fun isForMainFrame() = true
        override fun isRedirect() = false
        override fun hasGesture() = true
        override fun getMethod() = "GET"
        override fun getRequestHeaders() = emptyMap<String, String>()
    }

    /** A web shell page of the signed-in user, and what each link on it leads to. */
    private fun openLink(url: String): Pair<Boolean, Intent?> {
        // Runs a web screen on the library page as the signed-in user and hands its WebViewClient
        // the link as if it had been tapped.
        val view = webPage(Intent(context, SoloWebview3Activity::class.java).putExtra("pageType", "url").putExtra("url", Constants.LIBRARY()))
        // True means the client took the link over and the WebView does not load it itself.
        val kept = view.webViewClient.shouldOverrideUrlLoading(view, link(url))
        AppRun.idleUntil(5) { true }
        // Pairs that Boolean with the next started intent, or null if the link started nothing.
        return kept to AppRun.nextStarted()
    }

    @Test
    fun webShellLinksOpenTheAppsScreens() {
        signIn("mina@example.com", "mina-pass-1")
        // A season link starts the title page with the id taken from the URL.
        assertOpensTitle(openLink(Constants.GET_SEASON() + "S101").second!!, "S101")
        // The reader can start after openLink returns, so the returned intent is ignored and
        // started() waits for it.
        openLink(Constants.GET_CHAPTER() + "S101&chapId=3")
        val reader = started()
        assertEquals(ComicReaderActivity::class.java.name, reader.component!!.className)
        assertEquals(3, reader.getIntExtra("chapId", -1))
        // The image link's query values arrive as string extras, numeric ids included.
        val image = openLink(Constants.GET_CHAR_IMAGE() + "seasonId=S101&charId=1&imgId=2").second!!
        assertEquals(listOf("S101", "1", "2"), listOf("seasonId", "charId", "imgId").map { image.getStringExtra(it) })
        assertEquals(PurchaseActivity::class.java.name, openLink(Constants.COIN_REDIRECT()).second!!.component!!.className)
        assertEquals(SettingActivity::class.java.name, openLink(Constants.PROFILE()).second!!.component!!.className)
        val character = Constants.CHAR_DETAIL() + "?seasonId=S101&charId=1"
        // The character link starts a screen that gets the same URL as its url extra.
        assertEquals(character, openLink(character).second!!.getStringExtra("url"))
        // The chapter-comment link is left to the WebView and starts nothing; a foreign site is
        // taken over yet starts nothing either.
        assertEquals(false to null, openLink(Constants.WEBVIEW_CHAP_MENT() + "?seasonId=S101&chapId=1"))
        assertEquals(true to null, openLink("https://elsewhere.example/page"))
    }

    /** The page that a web screen's intent opens, as the server serves it. */
    private fun page(intent: Intent): String {
        // Fetches the intent's url over HTTP with no cookie and fails unless the server answers
        // 200.
        val connection = java.net.URL(intent.getStringExtra("url")!!).openConnection() as java.net.HttpURLConnection
        assertEquals(200, connection.responseCode)
        return connection.inputStream.readBytes().decodeToString()
    }

    @Test
    fun moreLinksTagsAndCommentButtonsOpenPagesOfTheirData() {
        val main = launchAs("mina@example.com", "mina-pass-1")
        // The first tag row's "more" lists the seasons of the tag that the row shows.
        AppRun.idleUntil { main.findViewById<TextView?>(R.id.textView55)?.text?.isNotEmpty() == true }
        // textView55 holds the first tag row's tag name once the home lists have loaded.
        val tag = main.findViewById<TextView>(R.id.textView55).text.toString()
        main.findViewById<View>(R.id.comedy_more).performClick()
        val more = page(started())
        // The more page has the tag as its heading and links to season pages.
        assertTrue(more.contains("<h1>$tag</h1>") && more.contains("WebSeason/GetSeason/"))

        val title = Robolectric.buildActivity(SeasonDetailActivity::class.java,
            Intent(context, SeasonDetailActivity::class.java).putExtra("seasonId", "S102")).setup().get()
        val tags = title.findViewById<RecyclerView>(R.id.season_tag_recycle)
        AppRun.idleUntil { tags.findViewHolderForAdapterPosition(0) != null }
        // Clears any queued starts before the click, so started() returns the page the tag chip
        // opens.
        shadowOf(RuntimeEnvironment.getApplication()).clearNextStartedActivities()
        tags.findViewHolderForAdapterPosition(0)!!.itemView.performClick()
        val comedy = page(started())
        // The first tag of S102 lists Clockwork Fox but not Ninth Harbor.
        assertTrue(comedy.contains(">Clockwork Fox<") && !comedy.contains("Ninth Harbor"))

        val reader = Robolectric.buildActivity(ComicReaderActivity::class.java,
            Intent(context, ComicReaderActivity::class.java).putExtra("seasonId", "S101").putExtra("chapId", 1)).setup().get()
        shadowOf(RuntimeEnvironment.getApplication()).clearNextStartedActivities()
        reader.findViewById<View>(R.id.reader_float_comment).performClick()
        // The reader's comment button opens a page naming the chapter and its comment count.
        assertTrue(page(started()).contains("<p>The Ninth Bell</p><p>7 comments</p>"))
    }

    @Test
    fun aWebChapterLinkOpensTheTitleWithoutASubscriptionAndLoginLinksAskAGuestToSignIn() {
        // This user signs in without a subscription, yet the web chapter link opens the title page
        // rather than the reader.
        signIn("jon@example.com", "jon-pass-2")
        openLink(Constants.GET_CHAPTER() + "S501&chapId=3")
        assertOpensTitle(started(), "S501")

        AppRun.reset()
        // After the reset the back-to-login link starts LoginActivity.
        assertEquals(LoginActivity::class.java.name, openLink(Constants.BACK_TO_LOGIN()).second!!.component!!.className)
    }
}
