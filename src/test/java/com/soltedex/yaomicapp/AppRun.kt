package com.soltedex.yaomicapp

import android.app.Activity
import android.content.ContentProvider
import android.content.Intent
import android.content.pm.PackageManager
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.TextView
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import stubserver.StubServer

/** Runs the app as its launcher starts it, against the stand-in server. */
object AppRun {
    fun startServer(): StubServer = StubServer().start().also {
        Constants.SERVER_URL = it.url
        Constants.EMAIL_CHECK_URL = it.url + "/api/check"
    }

    /** Lets the main looper and the network run until [done] holds, or fails after [seconds]. */
    fun idleUntil(seconds: Int = 20, done: () -> Boolean) {
        val deadline = System.currentTimeMillis() + seconds * 1000L
        while (true) {
            shadowOf(Looper.getMainLooper()).idle()
            if (done()) return
            check(System.currentTimeMillis() < deadline) { "timed out waiting for the app" }
            Thread.sleep(20)
        }
    }

    /** Installs the manifest's content providers, as Android does before the app runs. */
    fun installProviders() {
        val context = RuntimeEnvironment.getApplication()
        context.packageManager.getPackageInfo(context.packageName, PackageManager.GET_PROVIDERS).providers
            ?.forEach { Robolectric.setupContentProvider(Class.forName(it.name).asSubclass(ContentProvider::class.java), it.authority) }
    }

    /** Starts the activity that the manifest names as MAIN/LAUNCHER. */
    fun launch(): ActivityController<out Activity> {
        val context = RuntimeEnvironment.getApplication()
        installProviders()
        val intent = context.packageManager.getLaunchIntentForPackage(context.packageName)!!
        @Suppress("UNCHECKED_CAST")
        val type = Class.forName(intent.component!!.className) as Class<out Activity>
        return Robolectric.buildActivity(type, intent).setup()
    }

    /** Signs in on the login screen as the user does; true once both sessions are open. */
    fun signIn(email: String, password: String): Boolean {
        installProviders()
        val login = Robolectric.buildActivity(LoginActivity::class.java).setup().get()
        login.findViewById<EditText>(R.id.login_email).setText(email)
        login.findViewById<EditText>(R.id.login_password).setText(password)
        login.findViewById<View>(R.id.login_login_btn).performClick()
        idleUntil { Constants.checkIsLogin() || login.isFinishing }
        return Constants.checkIsLogin()
    }

    /** Forgets the process-wide session state a test left behind. */
    fun reset() {
        Constants.login = false
        Constants.appCookie = ""
        Constants.webCookie = ""
        Constants.region = "en"
        Constants.language = "en"
        Constants.currentSubInfo = null
    }

    /** The activity a click or callback asked to start next, if any. */
    fun nextStarted(): Intent? = shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity

    /** The texts of the visible text views under [view], in layout order. */
    fun texts(view: View): List<String> = when {
        !view.isShown -> emptyList()
        view is TextView -> listOfNotNull(view.text?.toString()?.trim()?.takeIf { it.isNotEmpty() })
        view is ViewGroup -> (0 until view.childCount).flatMap { texts(view.getChildAt(it)) }
        else -> emptyList()
    }
}
