/*
 * Handles Firebase Cloud Messaging events. A new registration token is saved through DataMemorial.
 * Each incoming message that has a notification payload is shown as a high-importance notification
 * that opens MainActivity and passes on the message's seasonID data value when present.
 * generateNotification builds the launch intent, creates the channel and posts the notification,
 * while getBitmapFromVectorDrawable turns a drawable into the large-icon bitmap. Messages without
 * a notification payload are ignored.
 */
package com.soltedex.yaomicapp

import android.annotation.SuppressLint
import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Canvas
import android.os.Build
import android.widget.RemoteViews
import androidx.annotation.RequiresApi
import androidx.core.app.NotificationCompat
import androidx.core.content.ContextCompat
import com.google.firebase.messaging.FirebaseMessagingService
import com.google.firebase.messaging.RemoteMessage

/**
 * Used both when building the notification and when creating the channel, so the two always match.
 */
const val channelId = "notification_channel"
const val channelName = "com.soltedex.yaomicapp"

class FileBaseMessagingService : FirebaseMessagingService(){

    override fun onNewToken(token: String) {
        super.onNewToken(token)
        DataMemorial.saveNotificationDeviceId(this, token)
    }

    override fun onMessageReceived(message: RemoteMessage) {
        message.notification?.let {
            // seasonID is read from the data payload and forwarded to the intent under the key
            // seasonId.
            val seasonID = message.data["seasonID"]
            generateNotification(it.title!!, it.body!!, seasonID)
        }
    }

    // get Remote View layout
    @SuppressLint("RemoteViewLayout")
    fun getRemoteView(title: String, message: String): RemoteViews {
        val remoteView = RemoteViews("com.soltedex.yaomicapp", R.layout.notification)
        remoteView.setTextViewText(R.id.noti_title, title)
        remoteView.setTextViewText(R.id.noti_detail, message)
        remoteView.setImageViewResource(R.id.noti_icon, R.drawable.ic_yaomic_display)
        return remoteView
    }

    //Generate Notification
    @RequiresApi(Build.VERSION_CODES.UPSIDE_DOWN_CAKE)
    fun generateNotification(title: String, message: String, seasonId: String?) {
        val intent = Intent(this, MainActivity::class.java)
        seasonId?.let {
            intent.putExtra("seasonId", it)
        }
        val flags = Intent.FLAG_ACTIVITY_CLEAR_TOP
        intent.addFlags(flags)
        // Every notification uses request code 0, and FLAG_UPDATE_CURRENT replaces the extras of
        // the matching PendingIntent, so the latest seasonId is the one delivered.
        val pendingIntent =
            PendingIntent.getActivity(
                this,
                0,
                intent,
                PendingIntent.FLAG_ONE_SHOT or PendingIntent.FLAG_IMMUTABLE or PendingIntent.FLAG_UPDATE_CURRENT
            )


        val builder: NotificationCompat.Builder =
            NotificationCompat.Builder(applicationContext, channelId)
                .setSmallIcon(R.drawable.ic_noti_icon)
                .setColor(resources.getColor(R.color.season_pink))
                .setContentTitle(title)
                .setContentText(message)
                .setAutoCancel(true)
                .setVibrate(longArrayOf(1000, 1000, 1000, 1000))
                .setOnlyAlertOnce(true)
                .setContentIntent(pendingIntent)
                .setLargeIcon(getBitmapFromVectorDrawable(this, R.drawable.ic_launcher_y))

        val notificationManager =
            this.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager

        // Creating a channel whose id already exists is allowed, so the channel is created before
        // each post.
        val notificationChannel =
            NotificationChannel(channelId, channelName, NotificationManager.IMPORTANCE_HIGH)

        notificationManager.createNotificationChannel(notificationChannel)

        // The id is always 3, so a new message replaces any notification from an earlier one that
        // is still showing.
        notificationManager.notify(3, builder.build())

    }

    /**
     * Draws the drawable onto a bitmap of its intrinsic size, so the drawable must report a
     * positive width and height; Bitmap.createBitmap rejects a zero size.
     */
    fun getBitmapFromVectorDrawable(context: Context?, drawableId: Int): Bitmap {
        val drawable = ContextCompat.getDrawable(context!!, drawableId)

        val bitmap = Bitmap.createBitmap(
            drawable!!.intrinsicWidth,
            drawable.intrinsicHeight,
            Bitmap.Config.ARGB_8888
        )

        val canvas = Canvas(bitmap)
        drawable.setBounds(0, 0, canvas.width, canvas.height)
        drawable.draw(canvas)

        return bitmap
    }
}
