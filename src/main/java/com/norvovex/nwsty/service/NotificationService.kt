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
import androidx.core.app.i
import b.a.a_2
import com.google.firebase.messaging.FirebaseMessagingService
import com.google.firebase.messaging.RemoteMessage
import com.norvovex.nwsty.R
import com.norvovex.nwsty.view.ui.splash.SplashActivity

class NotificationService : FirebaseMessagingService() {

    private val channelId: String by lazy {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            createChannel()
        } else {
            "com.norvovex.nwsty.fbnotification"
        }
    }

    companion object


    override fun onMessageReceived(remoteMessage: RemoteMessage) {
        // Check if message contains a data payload.
        if (remoteMessage.data.isNotEmpty()) {

            a_2.a("Message data payload: %s", remoteMessage.data)

        }

        // Check if message contains a notification payload.
        remoteMessage.notification?.run {
            try {
                a_2.a("Message Notification Body: %s", body!!)

                val intent = Intent(applicationContext, SplashActivity::class.java).apply {
                    // if SplashActivity is already open, bring that instance to the front instead of starting a new one
                    addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_SINGLE_TOP)
                    putExtra("extra_open_daily", true)
                }

                val notification = i
                        .d(this@NotificationService, channelId)
                        .a(BitmapFactory.decodeResource(resources, R.drawable.ic_n_notification))
                        .e(Color.BLACK)
                        .a(R.drawable.ic_n_notification)
                        .a(PendingIntent.getActivity(this@NotificationService, 0, intent, 0))
                        .a(title)
                        .b(body)
                        .b()

                val notificationManager = getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager

                notificationManager.notify(1, notification)
            } catch (exp: RuntimeException) {
                a_2.c("Notification Receive failed!")
            }

        }
    }

    @RequiresApi(Build.VERSION_CODES.O)
    private fun createChannel(): String {
        val channel = NotificationChannel(
                "news_notification",
                "News notification",
                NotificationManager.IMPORTANCE_HIGH)
        channel.lockscreenVisibility = Notification.VISIBILITY_PUBLIC
        val notificationManager = getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager

        // Create the notification channel
        notificationManager.createNotificationChannel(channel)
        return "news_notification"
    }

    override fun onNewToken(token: String) {
        Log.d("NewToken", "NewToken - $token")
    }
}
