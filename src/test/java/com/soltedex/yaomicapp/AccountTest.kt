/*
 * Drives the sign-in, registration, password and logout screens under Robolectric against the
 * StubServer that AppRun starts, checking both what the user sees and what the server answers
 * afterwards. Each test begins from cleared process state, types and clicks through small Activity
 * helpers, and waits on background work with AppRun.idleUntil. nextDialog reads each popup's
 * message as it appears. fetch and profileName query the server directly with a session cookie to
 * show whether that session is open or closed.
 */
package com.soltedex.yaomicapp

import android.app.Activity
import android.app.Dialog
import android.content.Intent
import android.view.View
import android.webkit.CookieManager
import android.widget.EditText
import android.widget.TextView
import com.google.android.gms.auth.api.signin.GoogleSignInAccount
import com.google.android.gms.common.api.Status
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
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowLog
import stubserver.StubServer
import java.net.HttpURLConnection
import java.net.URL

@RunWith(RobolectricTestRunner::class)
class AccountTest {
    private lateinit var server: StubServer
    private val context = RuntimeEnvironment.getApplication()

    /**
     * reset must come first: Constants keeps the session in process-wide fields, so a previous
     * test's sign-in would otherwise carry over. startServer points SERVER_URL and EMAIL_CHECK_URL
     * at the new server.
     */
    @Before
    fun startServer() {
        AppRun.reset()
        server = AppRun.startServer()
        AppRun.installProviders()
    }

    @After
    fun stopServer() = server.stop()

    /**
     * setup takes the activity through create, start and resume, so views exist and listeners are
     * attached before the test types or clicks.
     */
    private fun <T : Activity> start(type: Class<T>, intent: Intent = Intent(context, type)): T =
        Robolectric.buildActivity(type, intent).setup().get()

    private fun Activity.type(id: Int, text: String) = findViewById<EditText>(id).setText(text)

    private fun Activity.click(id: Int) = findViewById<View>(id).performClick()

    /** Waits for a message dialog other than [before] and returns the text of its view [id]. */
    private fun nextDialog(before: Dialog?, id: Int = R.id.popup_content): String {
        // getLatestDialog keeps returning the last dialog ever shown, so before excludes the popup
        // already on screen. The view check skips dialogs that lack view id.
        AppRun.idleUntil {
            ShadowDialog.getLatestDialog().let { it != null && it !== before && it.isShowing && it.findViewById<View>(id) != null }
        }
        return ShadowDialog.getLatestDialog().findViewById<TextView>(id).text.toString()
    }

    /** The server's answer to [url] for the session [cookie], a POST when [post]: status and body. */
    private fun fetch(url: String, cookie: String, post: Boolean = false): Pair<Int, String> {
        // HttpURLConnection does not use the WebView CookieManager, so the session cookie is sent
        // by hand.
        val connection = URL(url).openConnection() as HttpURLConnection
        connection.setRequestProperty("Cookie", cookie)
        if (post) connection.requestMethod = "POST"
        val status = connection.responseCode
        // For a status of 400 or above, getInputStream throws, so the body comes from errorStream
        // instead; that stream may be null, in which case orEmpty gives an empty body.
        return status to (if (status < 400) connection.inputStream else connection.errorStream)?.readBytes()?.decodeToString().orEmpty()
    }

    /**
     * Reads UserName from the user-info answer for the current app session, so the check is
     * against the account the server actually sees.
     */
    private fun profileName(): String = fetch(Constants.API_USER_INFO(), Constants.appCookie).second
        .let { org.json.JSONObject(it).getString("UserName") }

    @Test
    fun emailSignInOpensBothSessionsAndReturnsToItsCaller() {
        val caller = Intent(context, LoginActivity::class.java).putExtra("loginReturnCaller", "season")
            .putExtra("loginReturnSeasonId", "S101")
        val login = start(LoginActivity::class.java, caller)
        login.type(R.id.login_email, "mina@example.com")
        login.type(R.id.login_password, "wrong-pass")
        login.click(R.id.login_login_btn)
        assertEquals(context.getString(R.string.login_email_error), nextDialog(null))
        assertFalse(Constants.checkIsLogin())

        login.type(R.id.login_password, "mina-pass-1")
        login.click(R.id.login_login_btn)
        // The login screen closes itself on success, so finishing is the signal to inspect the
        // state.
        AppRun.idleUntil { login.isFinishing }
        assertTrue(Constants.checkIsLogin() && DataMemorial.readIsLogin(context))
        assertEquals(Activity.RESULT_OK, shadowOf(login).resultCode)
        assertEquals("S101", shadowOf(login).resultIntent.getStringExtra("loginReturnSeasonId"))
        assertEquals("Mina", profileName())
        // Logout with the web cookie answers 0 here, while the logout test gets -1 for a session
        // already closed. This shows the web session was opened as well.
        assertEquals("0", fetch(Constants.LOGOUT(), Constants.webCookie, post = true).second)
    }

    @Test
    fun emptyFieldsAskForBothAndAnUnconfirmedAccountCanResendItsMail() {
        val login = start(LoginActivity::class.java)
        login.click(R.id.login_login_btn)
        // Empty fields get login_fail, which is distinct from the login_email_error given for a
        // wrong password.
        assertEquals(context.getString(R.string.login_fail), nextDialog(null))

        login.type(R.id.login_email, "new@example.com")
        login.type(R.id.login_password, "new-pass-4")
        login.click(R.id.login_login_btn)
        // Captured straight after the click, while the earlier popup may still be the latest, so
        // nextDialog waits for the next new one.
        val confirm = ShadowDialog.getLatestDialog()
        assertEquals(context.getString(R.string.confirm_email_check), nextDialog(confirm))
        // popup_btn2 on the unconfirmed-account popup asks for the confirmation mail again.
        ShadowDialog.getLatestDialog().findViewById<View>(R.id.popup_btn2).performClick()
        assertEquals(context.getString(R.string.confirm_email_sent), nextDialog(ShadowDialog.getLatestDialog()))
        assertFalse(Constants.checkIsLogin())
    }

    @Test
    fun googleSignInRegistersAnUnknownUserUnderAFreeName() {
        val login = start(LoginActivity::class.java)
        // The Google button may not be visible right after setup, so the test waits instead of
        // clicking a hidden view.
        AppRun.idleUntil { login.findViewById<View>(R.id.sign_in_button).visibility == View.VISIBLE }
        login.click(R.id.sign_in_button)
        // Keeping the request lets receiveResult answer with the same request code the activity
        // used.
        val request = shadowOf(login).nextStartedActivityForResult
        // What Google's sign-in screen hands back: a signed-in account. "Mina" is taken.
        val account = GoogleSignInAccount.zaa("g-2001", "id-token", "mina.g@example.org", "Mina", null, null, null, 0L, "g-2001", emptySet<com.google.android.gms.common.api.Scope>())
        val result = Intent().putExtra("googleSignInAccount", account).putExtra("googleSignInStatus", Status.RESULT_SUCCESS)
        shadowOf(login).receiveResult(request.intent, Activity.RESULT_OK, result)
        AppRun.idleUntil { login.isFinishing }
        assertEquals(MainActivity::class.java.name, AppRun.nextStarted()!!.component!!.className)
        // Login type 2 is stored for Google, 1 for Facebook and 0 for email, as these tests and
        // DataMemorialTest read it.
        assertEquals(2, DataMemorial.readLoginType(context))
        // The display name was already taken, so the account is registered with a 1 appended.
        assertEquals("Mina1", profileName())
    }

    @Test
    fun facebookSignInOfAKnownAccountOpensItsSession() {
        val login = start(LoginActivity::class.java)
        login.click(R.id.fb_custom_login)
        // Clicking only starts FacebookActivity; the rest of that flow is not run here.
        assertEquals("com.facebook.FacebookActivity", shadowOf(login).nextStartedActivityForResult.intent.component!!.className)
        // The Graph /me call needs Facebook's servers: the profile it returns is handed in as its callback does.
        val fromGraph = LoginActivity::class.java.getDeclaredMethod("loginFacebook", String::class.java, String::class.java, String::class.java)
        fromGraph.isAccessible = true
        fromGraph.invoke(login, null, "fb-3001", "Lee Park")
        AppRun.idleUntil { login.isFinishing }
        val key = Constants.appCookie
        assertEquals("Lee Park", profileName())

        // reset clears the in-memory session, so the second run signs in as a returning account
        // instead of reusing the open session.
        AppRun.reset()
        val again = start(LoginActivity::class.java)
        fromGraph.invoke(again, null, "fb-3001", "Lee Park")
        AppRun.idleUntil { again.isFinishing }
        assertEquals(1, DataMemorial.readLoginType(context))
        // Each sign-in issues a new app session; key holds the first one for comparison.
        assertTrue(Constants.appCookie != key)
        assertEquals("Lee Park", profileName())
    }

    @Test
    fun registerChecksTheFormAndTheAddressThenCreatesTheAccount() {
        val register = start(RegisterActivity::class.java)
        register.type(R.id.regis_display_name, "Robin")
        register.type(R.id.regis_email, "robin@example.org")
        register.type(R.id.regis_confirm_email, "robin@example.net")
        register.type(R.id.regis_pass, "robin-pass")
        register.type(R.id.regis_confirm_pass, "robin-pass")
        register.click(R.id.regis_btn)
        assertEquals(context.getString(R.string.register_email_error), nextDialog(null))

        // The .invalid domain is reserved and never resolves, so the address is reported as not
        // found.
        register.type(R.id.regis_email, "robin@mail.invalid")
        register.type(R.id.regis_confirm_email, "robin@mail.invalid")
        register.click(R.id.regis_btn)
        assertEquals(context.getString(R.string.register_email_not_found), nextDialog(ShadowDialog.getLatestDialog()))

        register.type(R.id.regis_email, "robin@example.org")
        register.type(R.id.regis_confirm_email, "robin@example.org")
        register.click(R.id.regis_btn)
        // A valid, matching form gets register_error0 on its first submission; sending the same
        // form again gets register_error1.
        assertEquals(context.getString(R.string.register_error0), nextDialog(ShadowDialog.getLatestDialog()))

        register.click(R.id.regis_btn)
        assertEquals(context.getString(R.string.register_error1), nextDialog(ShadowDialog.getLatestDialog()))
    }

    @Test
    fun forgotPasswordSendsTheLinkToAKnownAddressOnly() {
        val forgot = start(ForgotPasswordActivity::class.java)
        forgot.type(R.id.forgot_email, "nobody@example.com")
        forgot.click(R.id.forgot_btn)
        assertEquals(context.getString(R.string.reset_pass_error), nextDialog(null))

        // The spaces around the address are trimmed, since the message names the bare address.
        forgot.type(R.id.forgot_email, " jon@example.com ")
        forgot.click(R.id.forgot_btn)
        assertTrue(nextDialog(ShadowDialog.getLatestDialog()).startsWith("We have sent a password reset link to jon@example.com."))
    }

    @Test
    fun changePasswordChecksTheCurrentOneThenSignsInWithTheNewOne() {
        assertTrue(AppRun.signIn("jon@example.com", "jon-pass-2"))
        val change = start(ChangePasswordActivity::class.java)
        // These two checks read the dialog immediately without waiting, so the click must show
        // these popups synchronously.
        change.click(R.id.confirm_pass_btn)
        assertEquals("Please enter your current password.", ShadowDialog.getLatestDialog().findViewById<TextView>(R.id.popup_content).text)
        change.type(R.id.old_password, "not-jons")
        change.type(R.id.new_password, "jon-pass-new")
        change.type(R.id.confirm_new_password, "jon-pass-neu")
        change.click(R.id.confirm_pass_btn)
        assertEquals("The new password and its confirmation do not match.", ShadowDialog.getLatestDialog().findViewById<TextView>(R.id.popup_content).text)
        change.type(R.id.confirm_new_password, "jon-pass-new")
        // Kept so nextDialog waits past the mismatch popup for the server's answer.
        val mismatch = ShadowDialog.getLatestDialog()
        change.click(R.id.confirm_pass_btn)
        assertEquals(context.getString(R.string.change_fail_pass_wrong), nextDialog(mismatch))

        change.type(R.id.old_password, "jon-pass-2")
        change.click(R.id.confirm_pass_btn)
        assertEquals(context.getString(R.string.change_success), nextDialog(ShadowDialog.getLatestDialog()))
        val oldSession = Constants.appCookie
        ShadowDialog.getLatestDialog().findViewById<View>(R.id.popup_btn).performClick()
        AppRun.idleUntil { change.isFinishing }
        assertEquals(LoginActivity::class.java.name, AppRun.nextStarted()!!.component!!.className)
        // The session from before the change is rejected with 401, so changing the password ends
        // it.
        assertEquals(401, fetch(Constants.API_USER_INFO(), oldSession).first)
        AppRun.reset()
        assertTrue(AppRun.signIn("jon@example.com", "jon-pass-new"))
    }

    @Test
    fun logOutClosesBothSessionsAndRestartsAsAGuest() {
        assertTrue(AppRun.signIn("pia@example.com", "pia-pass-3"))
        // The user reads in Thai, not in the region's language.
        Constants.language = Constants.language_th
        DataMemorial.saveLanguage(context, Constants.language_th)
        CookieManager.getInstance().setCookie(Constants.BASE_URL(), Constants.webCookie)
        // Clears the activities started so far, so nextStarted below sees only what logout starts.
        shadowOf(context).clearNextStartedActivities()
        val signedIn = Constants.appCookie
        val settings = start(SettingActivity::class.java)
        // The screen signs the app session in again first.
        AppRun.idleUntil { Constants.appCookie != signedIn }
        // Recorded after the screen's re-sign-in, which replaced the app cookie that signIn had
        // set.
        val session = Constants.appCookie to Constants.webCookie
        settings.click(R.id.profile_logout_tab)
        nextDialog(null)
        ShadowDialog.getLatestDialog().findViewById<View>(R.id.popup_btn).performClick()
        AppRun.idleUntil { shadowOf(context).peekNextStartedActivity()?.component?.className == MainActivity::class.java.name }
        val main = AppRun.nextStarted()!!
        // FLAG_ACTIVITY_CLEAR_TASK makes MainActivity start a fresh task, dropping the signed-in
        // screens.
        assertTrue(main.flags and Intent.FLAG_ACTIVITY_CLEAR_TASK != 0)
        assertFalse(Constants.checkIsLogin() || DataMemorial.readIsLogin(context))
        assertEquals(Constants.language_th, DataMemorial.readLanguage(context))
        assertNull(CookieManager.getInstance().getCookie(Constants.BASE_URL()))
        assertEquals(401, fetch(Constants.API_USER_INFO(), session.first).first)
        // -1 here, against 0 for an open session in the first test, shows the web session is
        // already closed.
        assertEquals("-1", fetch(Constants.LOGOUT(), session.second, post = true).second)

        // Signing in again in the same process: a wrong password leaves the app signed out, the right one signs in.
        val login = start(LoginActivity::class.java)
        login.type(R.id.login_email, "pia@example.com")
        login.type(R.id.login_password, "not-pias")
        // Counting the Login-tagged logs before the click lets the wait below look only at entries
        // this attempt writes.
        val logged = ShadowLog.getLogsForTag("Login").size
        login.click(R.id.login_login_btn)
        assertEquals(context.getString(R.string.login_email_error), nextDialog(ShadowDialog.getLatestDialog()))
        // Waits until this attempt logs a message starting with web, or Login complete, so the
        // signed-out check runs after its background work has reported.
        AppRun.idleUntil { ShadowLog.getLogsForTag("Login").drop(logged).any { it.msg.startsWith("web ") || it.msg == "Login complete" } }
        assertFalse(Constants.checkIsLogin() || DataMemorial.readIsLogin(context))
        login.type(R.id.login_password, "pia-pass-3")
        login.click(R.id.login_login_btn)
        AppRun.idleUntil { Constants.checkIsLogin() }
        assertTrue(DataMemorial.readIsLogin(context))
        assertEquals(MainActivity::class.java.name, AppRun.nextStarted()!!.component!!.className)
    }
}
