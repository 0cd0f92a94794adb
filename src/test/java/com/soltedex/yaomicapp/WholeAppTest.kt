/*
 * Drives the app under Robolectric against an in-process stub server, clicking through screens the
 * way a user reaches them. Before each test, AppRun is reset and the server is started; after each
 * test, the server is stopped. The helpers build on one another: click waits for a view and clicks
 * it, starts records the intent that click launches, screen reduces that intent to a class name,
 * and open builds the started activity so further clicks can go from it. The launcher is started
 * twice, first as a guest and then after signing in.
 */
package com.soltedex.yaomicapp

import android.app.Activity
import android.content.Intent
import android.view.View
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import stubserver.StubServer

/** The screens of the account, settings and profile jobs, reached from the launcher as a user reaches them. */
@RunWith(RobolectricTestRunner::class)
class WholeAppTest {
    private lateinit var server: StubServer

    @Before
    fun startServer() {
        AppRun.reset()
        server = AppRun.startServer()
    }

    @After
    fun stopServer() = server.stop()

    private fun Activity.click(id: Int) {
        // findViewById gives null until the view is inflated, hence the safe call; idleUntil keeps
        // going until the view exists and is shown.
        AppRun.idleUntil { findViewById<View>(id)?.isShown == true }
        findViewById<View>(id).performClick()
    }

    /** What a click on [id] starts. */
    private fun Activity.starts(id: Int): Intent {
        // Cleared first, so an activity started before this click cannot be taken for the one it
        // starts.
        shadowOf(RuntimeEnvironment.getApplication()).clearNextStartedActivities()
        click(id)
        var next: Intent? = null
        // The also keeps the intent it sees, so the wait ends on the first one and it is returned
        // below.
        AppRun.idleUntil { AppRun.nextStarted()?.also { next = it } != null }
        return next!!
    }

    /**
     * Only the target's class name is compared, and that screen is never built.
     */
    private fun Activity.screen(id: Int) = starts(id).component!!.className

    /** Clicks [id] and runs the screen it starts. */
    private fun Activity.open(id: Int): Activity {
        val next = starts(id)
        @Suppress("UNCHECKED_CAST")
        return Robolectric.buildActivity(Class.forName(next.component!!.className) as Class<Activity>, next).setup().get()
    }

    @Test
    fun theAccountAndSettingsScreensAreReachedFromTheLauncher() {
        val guestHome = AppRun.launch().get()
        // The login button is only reached after the profile tab is selected.
        guestHome.click(R.id.nav_tab_profile)
        val login = guestHome.open(R.id.profile_to_login_btn)
        assertTrue(login is LoginActivity)
        assertEquals(RegisterActivity::class.java.name, login.screen(R.id.regis_btn))
        assertEquals(ForgotPasswordActivity::class.java.name, login.screen(R.id.login_forget))

        // The test expects signIn to succeed for this account; the launcher is then started again
        // so the profile shows the signed-in user.
        assertTrue(AppRun.signIn("mina@example.com", "mina-pass-1"))
        val home = AppRun.launch().get()
        home.click(R.id.nav_tab_profile)
        val settings = home.open(R.id.profile_setting)
        assertTrue(settings is SettingActivity)
        // Each settings row is checked against the screen it starts; the FAQ row opens
        // SoloWebviewActivity.
        mapOf(
            R.id.profile_coin_tab to PurchaseActivity::class.java,
            R.id.profile_display_tab to DisplayNameSettingActivity::class.java,
            R.id.profile_status_tab to StatusMessageSettingActivity::class.java,
            R.id.profile_security_tab to ChangePasswordActivity::class.java,
            R.id.profile_language_tab to LanguageActivity::class.java,
            R.id.profile_region_tab to RegionActivity::class.java,
            R.id.profile_about_tab to AboutActivity::class.java,
            R.id.profile_redeem_tab to RedeemActivity::class.java,
            R.id.profile_faq_tab to SoloWebviewActivity::class.java,
        ).forEach { (id, screen) -> assertEquals(screen.name, settings.screen(id)) }
    }
}
