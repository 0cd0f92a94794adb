/*
 * Exercises coins, chapter unlocks, membership tickets, Play subscriptions, purchase history and
 * promotion codes against a StubServer under Robolectric. Tests sign in with a chosen region,
 * drive the purchase screens, then check the server's side with call, a direct HTTP request
 * carrying the app's session cookie. Google Play is absent unless playPays swaps a PaidPlay into
 * BillingManager's private billingClient field. Purchases reach the app through playDelivers,
 * which calls BillingManager's purchase listener the way Play does. confirm presses a popup's
 * confirm button and waits for the next dialog, and settle lets chains that end with no visible
 * change run to their end.
 */
package com.soltedex.yaomicapp

import android.app.Activity
import android.app.Dialog
import android.content.Intent
import android.os.Looper
import android.view.View
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager.widget.ViewPager
import com.android.billingclient.api.AcknowledgePurchaseParams
import com.android.billingclient.api.AcknowledgePurchaseResponseListener
import com.android.billingclient.api.AlternativeBillingOnlyAvailabilityListener
import com.android.billingclient.api.AlternativeBillingOnlyInformationDialogListener
import com.android.billingclient.api.AlternativeBillingOnlyReportingDetailsListener
import com.android.billingclient.api.BillingClient
import com.android.billingclient.api.BillingClientStateListener
import com.android.billingclient.api.BillingConfigResponseListener
import com.android.billingclient.api.BillingFlowParams
import com.android.billingclient.api.BillingResult
import com.android.billingclient.api.ConsumeParams
import com.android.billingclient.api.ConsumeResponseListener
import com.android.billingclient.api.ExternalOfferAvailabilityListener
import com.android.billingclient.api.ExternalOfferInformationDialogListener
import com.android.billingclient.api.ExternalOfferReportingDetailsListener
import com.android.billingclient.api.GetBillingConfigParams
import com.android.billingclient.api.InAppMessageParams
import com.android.billingclient.api.InAppMessageResponseListener
import com.android.billingclient.api.ProductDetailsResponseListener
import com.android.billingclient.api.Purchase
import com.android.billingclient.api.PurchasesResponseListener
import com.android.billingclient.api.QueryProductDetailsParams
import com.android.billingclient.api.QueryProductDetailsResult
import com.android.billingclient.api.QueryPurchasesParams
import com.google.gson.Gson
import com.soltedex.yaomicapp.model.SeasonDetail
import com.soltedex.yaomicapp.model.SubscribeInfo
import org.json.JSONObject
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
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast
import stubserver.StubServer
import java.net.HttpURLConnection
import java.net.URL
import java.time.Duration
import java.time.LocalDate
import java.time.format.DateTimeFormatter

@RunWith(RobolectricTestRunner::class)
class PaywallTest {
    private lateinit var server: StubServer
    private val app = RuntimeEnvironment.getApplication()
    /**
     * A BillingResult with response code OK, shared by every fake Play reply.
     */
    private val ok = BillingResult.newBuilder().setResponseCode(BillingClient.BillingResponseCode.OK).build()

    @Before
    fun startServer() {
        AppRun.reset()
        server = AppRun.startServer()
    }

    @After
    fun stopServer() {
        // Ends the BillingManager connection first, then stops the server.
        BillingManager.getInstance(app).endConnection()
        server.stop()
    }

    /**
     * Saves the region to DataMemorial and sets Constants.region too, before signing in; en unless
     * given.
     */
    private fun signIn(email: String, password: String, region: String = "en") {
        DataMemorial.saveRegion(app, region)
        Constants.region = region
        assertTrue(AppRun.signIn(email, password))
    }

    /** The stand-in server's reply to a call of the signed-in user. */
    private fun call(path: String, post: String? = null): String {
        // API_URL plus path, sent with Constants.appCookie as the Cookie header, so the server
        // answers as the signed-in user.
        val c = URL(Constants.API_URL() + path).openConnection() as HttpURLConnection
        c.setRequestProperty("Cookie", Constants.appCookie)
        // Given a body, the request becomes a POST that writes it; otherwise it stays a GET.
        if (post != null) c.apply { requestMethod = "POST"; doOutput = true }.outputStream.use { it.write(post.toByteArray()) }
        // An error status makes inputStream throw, which fails the test right at the call.
        return c.inputStream.use { it.readBytes().decodeToString() }
    }

    private fun Activity.text(id: Int) = findViewById<TextView>(id).text.toString()
    private fun View.text(id: Int) = findViewById<TextView>(id).text.toString()
    private fun Dialog.text(id: Int) = findViewById<TextView>(id).text.toString()
    /**
     * The most recently shown dialog, whether or not it is still showing.
     */
    private fun latestDialog(): Dialog? = ShadowDialog.getLatestDialog()
    /**
     * Only laid-out rows have holders; a row off screen fails the !!.
     */
    private fun RecyclerView.row(i: Int) = findViewHolderForAdapterPosition(i)!!.itemView

    /** Lets the app and the server run for [ms], for chains whose end shows nothing. */
    private fun settle(ms: Long = 1500) = (System.currentTimeMillis() + ms).let { end -> AppRun.idleUntil { System.currentTimeMillis() > end } }

    /** Runs the main looper's clock on, for the app's delayed posts. */
    private fun idleFor(ms: Long) = shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms))

    /**
     * The unlock dialog of a chapter, made and shown as SeasonDetailActivity.showDialogUnlock does,
     * with the season and subscription as the signed-in user's calls give them (the title page
     * itself reaches it only once its title detail loads).
     */
    private fun unlockDialog(seasonId: String, chapterId: Int): UnlockTabFragment {
        // The title screen is built only to host the dialog; the dialog gets its data from the
        // server's detail and subscription replies, not from the screen.
        val intent = Intent(app, SeasonDetailActivity::class.java).putExtra("seasonId", seasonId)
        val title = Robolectric.buildActivity(SeasonDetailActivity::class.java, intent).setup().get()
        val detail = Gson().fromJson(call("SeasonHeads/GetSeasonDetail?seasonId=$seasonId"), SeasonDetail::class.java)
        val sub = Gson().fromJson(call("Account/GetSubscriptionInfo"), SubscribeInfo::class.java)
        // The detail must hold a chapter head with chapterId, or first throws, and its title must
        // not be null.
        val dialog = UnlockTabFragment.newInstance(sub, detail.chapterHead.first { it.chapterId == chapterId }, detail, detail.title!!, false)
        // The same tag is what the shop looks up later when it opens the tabs dialog.
        dialog.show(title.supportFragmentManager, "YourDialogFragmentTag")
        AppRun.idleUntil { dialog.view != null }
        return dialog
    }

    private inline fun <reified T : Fragment> Fragment.page(): T {
        // Waits for a child fragment of type T that has a view, then returns the first of that
        // type; the unlock dialog's pages are such children.
        AppRun.idleUntil { childFragmentManager.fragments.any { it is T && it.view != null } }
        return childFragmentManager.fragments.filterIsInstance<T>().first()
    }

    /** Confirms the open confirm dialog and waits for the next dialog that shows the view [shown]. */
    private fun confirm(shown: Int): Dialog {
        // popup_btn2 is the confirm button; the wait skips the asked dialog itself, so the
        // returned dialog is the result popup.
        val asked = latestDialog()!!
        asked.findViewById<View>(R.id.popup_btn2).performClick()
        AppRun.idleUntil { latestDialog().let { it != asked && it?.isShowing == true && it.findViewById<View>(shown) != null } }
        return latestDialog()!!
    }

    /**
     * Builds a Purchase from Play's JSON form, with the token also forming the orderId and an
     * empty signature.
     */
    private fun purchase(product: String, token: String, acknowledged: Boolean = false) = Purchase(
        JSONObject().put("orderId", "GPA.$token").put("packageName", app.packageName).put("productId", product)
            .put("purchaseTime", System.currentTimeMillis()).put("purchaseState", 0).put("purchaseToken", token)
            .put("acknowledged", acknowledged).toString(),
        "",
    )

    /** Hands the app's PurchasesUpdatedListener a purchase, as Play does after a payment. */
    private fun playDelivers(purchase: Purchase) = BillingManager.getInstance(app).onPurchasesUpdated(ok, mutableListOf(purchase))

    /** Google Play answering as paid, owning [owned]; set by this test code alone in the place of BillingManager's client. */
    private fun playPays(vararg owned: Purchase): PaidPlay = PaidPlay(ok, owned.toList()).also {
        // Replaces the private billingClient by reflection; the replacement stays in
        // BillingManager until something sets it again.
        BillingManager::class.java.getDeclaredField("billingClient").apply { isAccessible = true }.set(BillingManager.getInstance(app), it)
    }

    @Test
    fun unlockingAChapterThenTheRestSpendsCoinsAndPaysTheCashback() {
        signIn("jon@example.com", "jon-pass-2")
        val unlock = unlockDialog("S102", 2).page<PurchaseUnlockFragment>().requireView()
        // Both the balance and the all-chapters cashback row must be loaded before any price is
        // read.
        AppRun.idleUntil { unlock.text(R.id.purchases_coin_num) == "150" && unlock.findViewById<View>(R.id.cashback_all).isShown }
        // For S102 one chapter costs 6 with 2 back, all locked chapters 12 with 4 back.
        assertEquals(listOf("6", "12"), listOf(unlock.text(R.id.price_1), unlock.text(R.id.price_all)))
        assertEquals(listOf("+2 cashback", "+4 cashback"), listOf(unlock.text(R.id.cashback_1), unlock.text(R.id.cashback_all)))

        unlock.findViewById<View>(R.id.buy_1_row).performClick()
        // The confirm dialog names the cashback before anything is spent.
        assertTrue(latestDialog()!!.text(R.id.popup_content).endsWith("You will get 2 coins back."))
        val one = confirm(R.id.popup_content)
        // 150 - 6 + 2 = 146 coins left.
        assertEquals("Chapter 2 is unlocked. You have 146 coins left.\nYou got 2 coins back.", one.text(R.id.popup_content))
        one.findViewById<View>(R.id.popup_btn2).performClick()
        // The result popup's second button starts the reader on chapter 2, read at once from the
        // queue.
        val reader = AppRun.nextStarted()!!
        assertEquals(ComicReaderActivity::class.java.name to 2, reader.component!!.className to reader.getIntExtra("chapId", 0))

        val rest = unlockDialog("S102", 3).page<PurchaseUnlockFragment>().requireView()
        AppRun.idleUntil { rest.text(R.id.purchases_coin_num) == "146" }
        rest.findViewById<View>(R.id.buy_all_row).performClick()
        // With chapter 2 owned, buying the rest unlocks chapter 3 alone: 146 - 6 + 2 = 142, which
        // the server's key count then confirms.
        assertEquals("Chapter 3 is unlocked. You have 142 coins left.\nYou got 2 coins back.", confirm(R.id.popup_content).text(R.id.popup_content))
        assertEquals("142", call("Account/GetCurrentKeys"))
        val owned = Gson().fromJson(call("SeasonHeads/GetSeasonDetail?seasonId=S102"), SeasonDetail::class.java).chapterHead
        // Every chapter is now owned or free.
        assertTrue(owned.all { it.isOwner || it.keyPrice == 0 })
    }

    @Test
    fun tooFewCoinsShowsTheAppsMessageAndBuysNothing() {
        // This user has 3 coins, too few for chapter 4 of S101: the app's toast shows and the
        // server balance stays 3.
        signIn("pia@example.com", "pia-pass-3")
        val unlock = unlockDialog("S101", 4).page<PurchaseUnlockFragment>().requireView()
        AppRun.idleUntil { unlock.text(R.id.purchases_coin_num) == "3" }
        unlock.findViewById<View>(R.id.buy_1_row).performClick()
        assertEquals(app.getString(R.string.reader_insufficient_coins), ShadowToast.getTextOfLatestToast())
        assertEquals("3", call("Account/GetCurrentKeys"))
    }

    @Test
    fun coinsPaidOnPlayReachTheBalanceOnceAndAForgedPurchaseGetsNothing() {
        signIn("jon@example.com", "jon-pass-2")
        val shop = Robolectric.buildActivity(PurchaseActivity::class.java).setup().get()
        val packs = shop.findViewById<RecyclerView>(R.id.coin_recycleview)
        // Three coin packs and a balance of 150 must be loaded first.
        AppRun.idleUntil { packs.adapter?.itemCount == 3 && shop.text(R.id.purchases_coin_num) == "150" }
        // Play is absent here: the tap starts no payment.
        packs.row(1).performClick()
        // Nothing on screen marks the end of the tap's chain, so the test settles before reading
        // the server.
        settle()
        assertEquals("150", call("Account/GetCurrentKeys"))

        // A delivered 320 pack: 150 + 320 = 470 on screen, with the success toast.
        playDelivers(purchase("coin_pack_320", "gpa-coins-320-7Hq2"))
        AppRun.idleUntil { shop.text(R.id.purchases_coin_num) == "470" }
        assertEquals(app.getString(R.string.purchase_success), ShadowToast.getTextOfLatestToast())

        packs.row(1).performClick()
        // The same product with an unknown token is refused by the server, and the balance stays
        // 470.
        playDelivers(purchase("coin_pack_320", "made-up-token"))
        settle()
        assertEquals("470", call("Account/GetCurrentKeys"))
    }

    @Test
    fun aMonthlySubscriptionPaidOnPlayMakesAMember() {
        signIn("jon@example.com", "jon-pass-2", region = "th")
        val shop = Robolectric.buildActivity(PurchaseActivity::class.java).setup().get()
        // Subscription info must be loaded before coin_content opens the tabs dialog.
        AppRun.idleUntil { Constants.currentSubInfo != null }
        shop.findViewById<View>(R.id.coin_content).performClick()
        AppRun.idleUntil { shop.supportFragmentManager.findFragmentByTag("YourDialogFragmentTag")?.view != null }
        val tabs = shop.supportFragmentManager.findFragmentByTag("YourDialogFragmentTag")!!
        // Page 1 of the pager is the subscribe page.
        tabs.requireView().findViewById<ViewPager>(R.id.unlock_pager).currentItem = 1
        val rows = tabs.page<PurchaseSubscribeFragment>().requireView().findViewById<RecyclerView>(R.id.purchase_list)
        // Play is absent: its prices never come and the rows say so.
        val retry = app.getString(R.string.popup_subscribe_price_retry)
        // Moves the looper clock 500 ms on each check, so the app's delayed posts run until both
        // rows show the retry text.
        AppRun.idleUntil { idleFor(500); AppRun.texts(rows).count { it == retry } == 2 }

        // With a paying Play that owns nothing, the monthly purchase is delivered; a dialog with
        // date_valid then shows 31/01/2099, which matches the server's ExpireDate.
        playPays()
        playDelivers(purchase("month_subscribe", "gpa-month-4Kd9"))
        AppRun.idleUntil { idleFor(300); latestDialog()?.findViewById<View>(R.id.date_valid) != null }
        assertEquals("31/01/2099", latestDialog()!!.text(R.id.date_valid))
        assertTrue(call("Account/GetSubscriptionInfo").contains("\"ExpireDate\":\"2099-01-31T10:00:00\""))
    }

    @Test
    fun theHomeScreenRestoresAPlaySubscriptionOnceIn15Minutes() {
        signIn("jon@example.com", "jon-pass-2")
        // Play owns an acknowledged yearly subscription; the launch restores it, giving the expire
        // date and the member logo.
        val play = playPays(purchase("year_subscribe", "gpa-year-2Rt5", acknowledged = true))
        val home = AppRun.launch()
        AppRun.idleUntil { Constants.currentSubInfo?.expireDate == "2099-06-30T10:00:00" }
        val logo = home.get().findViewById<ImageView>(R.id.season_logo2)
        assertEquals(R.drawable.v2_member_top, shadowOf(logo.drawable).createdFromResId)
        // The query count is kept across a pause and resume and must not change: within 15 minutes
        // a resume sends no new purchase query to Play.
        val queries = play.queries
        home.pause().resume()
        AppRun.idleUntil { true }
        assertEquals(queries, play.queries)
    }

    @Test
    fun aTicketBoughtWithCoinsStartsAMembershipAndTooFewCoinsAreRefused() {
        signIn("jon@example.com", "jon-pass-2", region = "th")
        // Ticket row 0 costs 90: 150 - 90 = 60, and membership runs until today plus 7 days.
        val tickets = unlockDialog("S101", 4).page<PurchaseTicketFragment>().requireView()
        val list = tickets.findViewById<RecyclerView>(R.id.purchase_list)
        AppRun.idleUntil { list.adapter?.itemCount == 2 && tickets.text(R.id.purchases_coin_num) == "150" }
        list.row(0).performClick()
        val member = confirm(R.id.date_valid)
        assertEquals(LocalDate.now().plusDays(7).format(DateTimeFormatter.ofPattern("dd/MM/yyyy")), member.text(R.id.date_valid))
        assertEquals("60", call("Account/GetCurrentKeys"))

        // With 60 coins left the same ticket is refused: the can't-read toast shows and the
        // balance stays 60.
        list.row(0).performClick()
        latestDialog()!!.findViewById<View>(R.id.popup_btn2).performClick()
        AppRun.idleUntil { ShadowToast.getTextOfLatestToast() == app.getString(R.string.comic_error_cannot_read) }
        assertEquals("60", call("Account/GetCurrentKeys"))
    }

    @Test
    fun membersSeeUntilWhenAndWhetherATicketOrAPlaySubscriptionPaid() {
        // This user's subscription runs until 31/12/2030.
        signIn("mina@example.com", "mina-pass-1", region = "th")
        // Builds a fresh shop each time, waits until the loaded subscription info passes ready,
        // then opens the member dialog through coin_content.
        fun memberDialog(ready: (SubscribeInfo) -> Boolean): Dialog {
            val shop = Robolectric.buildActivity(PurchaseActivity::class.java).setup().get()
            AppRun.idleUntil { Constants.currentSubInfo?.let(ready) == true }
            shop.findViewById<View>(R.id.coin_content).performClick()
            return latestDialog()!!
        }
        val subscribed = memberDialog { true }
        assertEquals("31/12/2030", subscribed.text(R.id.date_valid))
        assertEquals(R.drawable.v3_memstat_subs, shadowOf(subscribed.findViewById<ImageView>(R.id.imageView19).drawable).createdFromResId)
        val tabs = unlockDialog("S101", 4)
        assertEquals("31/12/2030", tabs.page<PurchaseMemberFragment>().requireView().text(R.id.date_valid))
        // A member's unlock dialog holds neither a ticket page nor a subscribe page.
        assertFalse(tabs.childFragmentManager.fragments.any { it is PurchaseTicketFragment || it is PurchaseSubscribeFragment })

        // A ticket bought straight on the server gives the info a userKeysTrans, and the status
        // icon becomes the ticket one.
        call("Account/BuySubscriptionByKeys?packId=tp07", "{}")
        val ticket = memberDialog { it.userKeysTrans != null }
        assertEquals(R.drawable.v3_memstat_ticket, shadowOf(ticket.findViewById<ImageView>(R.id.imageView19).drawable).createdFromResId)
    }

    @Test
    @Config(qualifiers = "w411dp-h891dp")
    fun historyShowsWhatWasBoughtNewestFirst() {
        signIn("jon@example.com", "jon-pass-2")
        call("ChapterHeads/BuyChapter?seasonId=S102&chapId=2", "{}")
        call("PromotionCode/RedeemedCode?code=WELCOME50", "{}")
        call("Account/BuySubscriptionByKeys?packId=tp07", "{}")
        // The same receipt body goes to GetAndroidReceipt and then to SetSubscription.
        val yearly = """{"SubscriptionID":"year_subscribe","PurchaseToken":"gpa-year-2Rt5"}"""
        call("Account/GetAndroidReceipt", yearly)
        call("Account/SetSubscription", yearly)
        call("DailyLogin/SetUserDailyLogin", "{}")
        val shop = Robolectric.buildActivity(PurchaseActivity::class.java).setup().get()
        shop.findViewById<View>(R.id.history_btn).performClick()
        val history = Robolectric.buildActivity(HistoryActivity::class.java, AppRun.nextStarted()).setup().get()
        val list = history.findViewById<RecyclerView>(R.id.history_list_view)
        AppRun.idleUntil { list.adapter?.itemCount == 6 }
        // Row 1 is left out of the text check below, but its icon is checked after it.
        val rows = (0 until 6).map { list.row(it).text(R.id.head_text) to list.row(it).text(R.id.price_text) }
        assertEquals(
            listOf("Daily login reward" to "+5", "Membership ticket" to "-90", "Promotion code coins" to "50", "Chapter cashback" to "+2", "Unlock chapter" to "-6"),
            rows.filterIndexed { i, _ -> i != 1 },
        )
        val icons = (0 until 4).map { shadowOf(list.row(it).findViewById<ImageView>(R.id.history_image).drawable).createdFromResId }
        assertEquals(listOf(R.drawable.coin_t1, R.drawable.subs_1yv2, R.drawable.ticket_90v2, R.drawable.coin_t4), icons)
    }

    @Test
    fun aCodeGivesItsCoinsOnceAndAnEmptyOneIsNotSent() {
        signIn("jon@example.com", "jon-pass-2")
        val redeem = Robolectric.buildActivity(RedeemActivity::class.java).setup().get()
        fun send(code: String): Dialog {
            // Each send waits for a dialog other than the one that was latest before it.
            val before = latestDialog()
            redeem.findViewById<EditText>(R.id.code_input).setText(code)
            redeem.findViewById<View>(R.id.confirm_btn).performClick()
            AppRun.idleUntil { latestDialog() != before }
            return latestDialog()!!
        }
        val given = send("welcome50")
        assertEquals(listOf("Code redeemed", "50 welcome coins"), listOf(given.text(R.id.popup_title), given.text(R.id.popup_content)))
        assertEquals("200", call("Account/GetCurrentKeys"))
        assertEquals("Code already used", send("WELCOME50").text(R.id.popup_title))
        assertEquals("Code expired", send("SPRING24").text(R.id.popup_title))
        // A whitespace-only code gets Invalid code, and the balance stays 200.
        assertEquals("Invalid code", send("  ").text(R.id.popup_title))
        assertEquals("200", call("Account/GetCurrentKeys"))
    }
}

/** Google Play as a paying buyer's device has it: connected, owning [owned], accepting every acknowledge and consume. */
private class PaidPlay(private val ok: BillingResult, private val owned: List<Purchase>) : BillingClient() {
    /**
     * Counts queryPurchasesAsync calls, so the restore test can tell whether a resume queried Play
     * again.
     */
    var queries = 0

    override fun isReady() = true
    override fun getConnectionState() = ConnectionState.CONNECTED
    /**
     * Calls the listener back with OK at once, inside startConnection.
     */
    override fun startConnection(listener: BillingClientStateListener) = listener.onBillingSetupFinished(ok)
    override fun endConnection() {}
    override fun isFeatureSupported(feature: String) = ok
    /**
     * Every query answers with the same owned list.
     */
    override fun queryPurchasesAsync(params: QueryPurchasesParams, listener: PurchasesResponseListener) {
        queries++
        listener.onQueryPurchasesResponse(ok, owned)
    }
    /**
     * Never returns product details, so the app gets no prices from it.
     */
    override fun queryProductDetailsAsync(params: QueryProductDetailsParams, listener: ProductDetailsResponseListener) =
        listener.onProductDetailsResponse(ok, QueryProductDetailsResult.create(emptyList(), emptyList()))
    override fun acknowledgePurchase(params: AcknowledgePurchaseParams, listener: AcknowledgePurchaseResponseListener) =
        listener.onAcknowledgePurchaseResponse(ok)
    /**
     * Hands back the token it was asked to consume.
     */
    override fun consumeAsync(params: ConsumeParams, listener: ConsumeResponseListener) = listener.onConsumeResponse(ok, params.purchaseToken)
    /**
     * Reports the flow as launched but never delivers a purchase; tests deliver through
     * playDelivers.
     */
    override fun launchBillingFlow(activity: Activity, params: BillingFlowParams) = ok
    override fun showInAppMessages(activity: Activity, params: InAppMessageParams, listener: InAppMessageResponseListener) = ok
    override fun showAlternativeBillingOnlyInformationDialog(activity: Activity, listener: AlternativeBillingOnlyInformationDialogListener) = ok
    override fun showExternalOfferInformationDialog(activity: Activity, listener: ExternalOfferInformationDialogListener) = ok
    /**
     * These calls never call their listeners back.
     */
    override fun createAlternativeBillingOnlyReportingDetailsAsync(listener: AlternativeBillingOnlyReportingDetailsListener) {}
    override fun createExternalOfferReportingDetailsAsync(listener: ExternalOfferReportingDetailsListener) {}
    override fun getBillingConfigAsync(params: GetBillingConfigParams, listener: BillingConfigResponseListener) {}
    override fun isAlternativeBillingOnlyAvailableAsync(listener: AlternativeBillingOnlyAvailabilityListener) {}
    override fun isExternalOfferAvailableAsync(listener: ExternalOfferAvailabilityListener) {}
}
