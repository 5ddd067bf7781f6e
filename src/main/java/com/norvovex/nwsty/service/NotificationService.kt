/*
 * Receives Firebase Cloud Messaging pushes and turns any notification payload into a system
 * notification that opens SplashActivity with extra_open_daily set. Data payloads and new tokens
 * are only logged. The channel id is resolved lazily the first time a notification is built, and
 * on Android O and later that first access also registers the channel.
 */
package com.norvovex.nwsty.service

import android.app.Notification
import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.graphics.BitmapFactory
import android.graphics.Color
import android.os.Build
import android.util.Log
import androidx.annotation.RequiresApi
import androidx.core.app.NotificationCompat
import timber.log.Timber
import com.google.firebase.messaging.FirebaseMessagingService
import com.google.firebase.messaging.RemoteMessage
import com.norvovex.nwsty.R
import com.norvovex.nwsty.view.ui.splash.SplashActivity

class NotificationService : FirebaseMessagingService() {

    /**
     * Because of lazy, createChannel runs at most once per service instance.
     */
    private val channelId: String by lazy {
        // This version check is what allows calling the O-only createChannel from here.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            createChannel()
        } else {
            "com.norvovex.nwsty.fbnotification"
        }
    }

    override fun onMessageReceived(remoteMessage: RemoteMessage) {
        // Check if message contains a data payload.
        if (remoteMessage.data.isNotEmpty()) {

            Timber.d("Message data payload: %s", remoteMessage.data)

        }

        // Check if message contains a notification payload.
        remoteMessage.notification?.run {
            // Any RuntimeException while building or posting is caught and logged rather than
            // thrown out of onMessageReceived.
            try {
                Timber.d("Message Notification Body: %s", body)

                val intent = Intent(applicationContext, SplashActivity::class.java).apply {
                    // if SplashActivity is already open, bring that instance to the front instead of starting a new one
                    addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_SINGLE_TOP)
                    putExtra("extra_open_daily", true)
                }

                // title and body come from the notification payload through the run receiver.
                val notification = NotificationCompat
                        .Builder(this@NotificationService, this@NotificationService.channelId)
                        .setLargeIcon(BitmapFactory.decodeResource(resources, R.drawable.ic_n_notification))
                        .setColor(Color.BLACK)
                        .setSmallIcon(R.drawable.ic_n_notification)
                        .setContentIntent(PendingIntent.getActivity(this@NotificationService, 0, intent, 0))
                        .setContentTitle(title)
                        .setContentText(body)
                        .build()

                val notificationManager = getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager

                // The fixed id 1 means each new push replaces the previous notification instead of
                // adding another.
                notificationManager.notify(1, notification)
            } catch (exp: RuntimeException) {
                Timber.e(exp, "Notification Receive failed!")
            }

        }
    }

    @RequiresApi(Build.VERSION_CODES.O)
    private fun createChannel(): String {
        val channel = NotificationChannel(
                "news_notification",
                "News notification",
                NotificationManager.IMPORTANCE_HIGH)
        // The full notification content is shown on the lock screen.
        channel.lockscreenVisibility = Notification.VISIBILITY_PUBLIC
        val notificationManager = getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager

        // Create the notification channel
        notificationManager.createNotificationChannel(channel)
        // The string returned here must match the id given to NotificationChannel above, because
        // the builder posts to the channel with the returned id.
        return "news_notification"
    }

    override fun onNewToken(token: String) {
        Log.d("NewToken", "NewToken - $token")
    }

    companion object
}
