/*
 * Exercises FileBaseMessagingService by building it with Robolectric and calling its Firebase
 * callbacks directly. It then checks the notifications that were posted and the device
 * registrations the StubServer recorded. Each test starts a fresh server after AppRun.reset and
 * installs providers. One test follows a push from delivery, through the notification's tap
 * intent, to the SeasonDetailActivity it starts. The other checks that a new token is registered
 * once after sign-in and is not registered again on a later launch.
 */
package com.soltedex.yaomicapp

import android.app.NotificationManager
import android.content.Intent
import android.os.Bundle
import com.google.firebase.messaging.RemoteMessage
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
import java.net.HttpURLConnection
import java.net.URL

@RunWith(RobolectricTestRunner::class)
class PushTest {
    private lateinit var server: StubServer
    private val context = RuntimeEnvironment.getApplication()
    /**
     * A getter, so each read wraps the NotificationManager in a fresh shadow.
     */
    private val notifications get() = shadowOf(context.getSystemService(NotificationManager::class.java))

    @Before
    fun startServer() {
        AppRun.reset()
        server = AppRun.startServer()
        AppRun.installProviders()
    }

    @After
    fun stopServer() = server.stop()

    /** Delivers a message to the manifest's messaging service as the platform does. */
    private fun deliver(vararg data: Pair<String, String>) {
        // A new service instance is created for every message, so nothing held in one instance
        // carries over to the next delivery.
        val service = Robolectric.buildService(FileBaseMessagingService::class.java).create().get()
        // The RemoteMessage is built from a plain Bundle, so each pair arrives as one of the
        // message's raw keys.
        service.onMessageReceived(RemoteMessage(Bundle().apply { data.forEach { putString(it.first, it.second) } }))
    }

    @Test
    fun aNotificationPushOpensItsTitleAndADataOnlyPushShowsNothing() {
        // With only seasonID and no gcm.n keys, nothing is posted.
        deliver("seasonID" to "S301")
        assertEquals(0, notifications.allNotifications.size)

        deliver("gcm.n.e" to "1", "gcm.n.title" to "New chapter", "gcm.n.body" to "Ninth Harbor #4 is out", "seasonID" to "S301")
        val shown = notifications.allNotifications.single()
        assertEquals("New chapter", shown.extras.getString("android.title"))
        // The shadow of the PendingIntent exposes the intent it wraps, which is what a tap would
        // send.
        val tap = shadowOf(shown.contentIntent).savedIntent
        assertEquals(MainActivity::class.java.name, tap.component!!.className)

        // Building MainActivity from the tap intent makes it start SeasonDetailActivity, with
        // seasonId taken from the push's seasonID.
        Robolectric.buildActivity(MainActivity::class.java, tap).setup()
        val opened = AppRun.nextStarted()!!
        assertEquals(SeasonDetailActivity::class.java.name, opened.component!!.className)
        assertEquals("S301", opened.getStringExtra("seasonId"))

        // A later push replaces the notification, and its tap opens the later title.
        deliver("gcm.n.e" to "1", "gcm.n.title" to "New chapter", "gcm.n.body" to "Night Market #3 is out", "seasonID" to "S102")
        assertEquals("S102", shadowOf(notifications.allNotifications.single().contentIntent).savedIntent.getStringExtra("seasonId"))
    }

    @Test
    fun aNewTokenIsRegisteredForTheSignedInUserOnce() {
        Robolectric.buildService(FileBaseMessagingService::class.java).create().get().onNewToken("fcm-token-77")
        assertTrue(AppRun.signIn("jon@example.com", "jon-pass-2"))
        AppRun.launch()
        // Registration happens after the launch, so the wait is for the server to have seen
        // AddUserDevice.
        AppRun.idleUntil { server.requests.any { it.endsWith("Account/AddUserDevice") } }
        assertTrue(devices().contains("fcm-token-77"))

        // The count of device-list requests lets the wait below confirm that the second launch
        // made its check before registrations are counted.
        val listed = server.requests.count { it.endsWith("Account/GetUserDeviceList") }
        AppRun.launch()
        AppRun.idleUntil { server.requests.count { it.endsWith("Account/GetUserDeviceList") } > listed }
        // Two more seconds of real time let any late registration arrive; the count must still be
        // exactly 1.
        val settled = System.currentTimeMillis() + 2000
        AppRun.idleUntil { System.currentTimeMillis() > settled }
        assertEquals(1, server.requests.count { it.endsWith("Account/AddUserDevice") })
    }

    private fun devices(): String {
        // Reads the server's device list with the session cookie, and the caller searches that
        // text for the token.
        val connection = URL(Constants.API_GET_DEVICE_ID()).openConnection() as HttpURLConnection
        connection.setRequestProperty("Cookie", Constants.appCookie)
        return connection.inputStream.readBytes().decodeToString()
    }
}
