/*
 * Drives NotificationService with RemoteMessage objects built from plain string bundles. The
 * posted notifications are read through the shadow NotificationManager. A message with only data
 * keys posts nothing. A message carrying Firebase's gcm.n. notification keys is shown on the
 * news_notification channel with its title and body, and a second such message replaces the first
 * instead of adding another. The notification's tap intent opens SplashActivity with
 * extra_open_daily set, and opening the main screen with that intent must expand the bottom sheet.
 */
package com.norvovex.nwsty.service

import android.app.NotificationManager
import android.content.Context
import android.os.Bundle
import android.view.View
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.firebase.messaging.RemoteMessage
import com.norvovex.nwsty.MainScreen
import com.norvovex.nwsty.R
import com.norvovex.nwsty.StandIn
import com.norvovex.nwsty.view.ui.splash.SplashActivity
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class NotificationTest {

    private val standIn = StandIn()

    @After
    fun stop() {
        standIn.close()
    }

    /**
     * Each pair becomes a string extra in the Bundle that the message wraps.
     */
    private fun message(vararg pairs: Pair<String, String>) =
        RemoteMessage(Bundle().apply { pairs.forEach { (key, value) -> putString(key, value) } })

    @Test
    fun aNotificationMessageIsShownAndItsTapOpensTheDailySheet() {
        val app = RuntimeEnvironment.getApplication()
        val service = Robolectric.buildService(NotificationService::class.java).create().get()
        val manager = app.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager

        service.onMessageReceived(message("story" to "park"))
        // A data-only message, with no notification keys, posts nothing.
        assertEquals(0, shadowOf(manager).allNotifications.size)

        // gcm.n.e set to 1 marks the message as a notification, and its title and body come from
        // the gcm.n.title and gcm.n.body keys.
        service.onMessageReceived(message("gcm.n.e" to "1", "gcm.n.title" to "Morning news", "gcm.n.body" to "Three new stories"))
        val shown = shadowOf(manager).allNotifications.single()
        assertEquals("news_notification", shown.channelId)
        assertEquals("Morning news", shadowOf(shown).contentTitle.toString())
        assertEquals("Three new stories", shadowOf(shown).contentText.toString())
        val tap = shadowOf(shown.contentIntent).savedIntent
        assertEquals(SplashActivity::class.java.name, tap.component!!.className)
        assertTrue(tap.getBooleanExtra("extra_open_daily", false))
        service.onMessageReceived(message("gcm.n.e" to "1", "gcm.n.title" to "Breaking news"))
        // Still a single notification, now with the new title, so the second message replaced the
        // first.
        assertEquals("Breaking news", shadowOf(shadowOf(manager).allNotifications.single()).contentTitle.toString())

        // Opens the main screen with the tap's own intent, as a tap on the notification would.
        val main = MainScreen.open(tap)
        val sheet = BottomSheetBehavior.from(main.findViewById<View>(R.id.bottom_sheet))
        StandIn.idleUntil { sheet.state == BottomSheetBehavior.STATE_EXPANDED }
    }
}
