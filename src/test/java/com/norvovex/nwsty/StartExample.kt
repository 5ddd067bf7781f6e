/*
 * Drives the app's whole start from a test. Optional steps run before and after the main screen,
 * and StandIn.idleUntil advances the main looper after each action until the expected view or
 * state appears. A splash that shows a snackbar instead of starting NwstyActivity ends the run
 * with the snackbar text and a picture of the splash. Otherwise the main screen's labels and the
 * newest day's stories are printed. The step names and the picture path are read from system
 * properties once for each test instance.
 */
package com.norvovex.nwsty

import android.app.Activity
import android.app.NotificationManager
import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Canvas
import android.os.Bundle
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager.widget.ViewPager
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.firebase.messaging.RemoteMessage
import com.norvovex.nwsty.data.binding.SyncEngineJob
import com.norvovex.nwsty.data.event.PlayerState
import com.norvovex.nwsty.data.storage.PreferencesStorage
import com.norvovex.nwsty.service.NotificationService
import com.norvovex.nwsty.util.isBase64
import com.norvovex.nwsty.view.ui.nwsty.NwstyActivity
import com.norvovex.nwsty.view.ui.nwsty.feed.DayFragment
import org.greenrobot.eventbus.EventBus
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode
import java.io.File

/**
 * The start command's run (README): Robolectric hosts the app the way Android would, against the
 * stand-in server that the nwsty.server setting names, with the host's part of MainScreen. It
 * prints what the main screen shows and saves a picture of it. The steps named in nwsty.steps do
 * what a user or the system would: sync (the background job runs first), notify (a push message
 * arrives and its notification is tapped), weather (the label is tapped, then the app starts
 * again), play (the play button, then the notification's pause).
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class StartExample {

    /**
     * Comma-separated and trimmed, so "sync, play" gives sync and play; names that match no step
     * are ignored.
     */
    private val steps = System.getProperty("nwsty.steps", "").split(',').map { it.trim() }.toSet()
    /**
     * Defaults to target/main-screen.png, relative to the working directory.
     */
    private val picture = File(System.getProperty("nwsty.screenshot", "target/main-screen.png"))

    @Test
    fun start() {
        val app = RuntimeEnvironment.getApplication()
        // The sync runs before the splash, so the splash starts with the day already stored.
        if ("sync" in steps) sync(app)
        // With notify, the splash is started from the intent the tapped notification carries
        // instead of the launcher's.
        val splash = MainScreen.splash(if ("notify" in steps) notificationTap(app) else null)
        var content: Intent? = null
        // Waits for either outcome: the splash starting NwstyActivity, or a snackbar showing
        // because it could not.
        StandIn.idleUntil {
            content = MainScreen.startedNow(splash, NwstyActivity::class.java)
            content != null || splash.findViewById<View>(com.google.android.material.R.id.snackbar_text) != null
        }
        if (content == null) {
            println("splash:   " + splash.text(com.google.android.material.R.id.snackbar_text) +
                " [" + splash.text(com.google.android.material.R.id.snackbar_action) + "]")
            save(splash)
            return
        }
        // Opens the main screen with the intent the splash started.
        val main = MainScreen.show(content!!)
        // Nothing is printed until the weather label and the newest day's story rows are both
        // filled.
        StandIn.idleUntil { main.text(R.id.weatcher_navigation_fragment).isNotEmpty() && main.newestDay()?.stories() != null }

        println("header:   " + main.text(R.id.title_fragment_content))
        println("date:     " + main.text(R.id.date_navigation_fragment))
        println("tabs:     " + main.text(R.id.descriptions_tab_1) + " | " + main.text(R.id.descriptions_tab_2))
        println("weather:  " + main.text(R.id.weatcher_navigation_fragment))
        val newest = main.newestDay()!!
        println("stories:  " + newest.stories()!!.joinToString(" | "))
        // Tells whether the sync replaced the mobile header image with inline base64 data or left
        // its URL.
        println("image:    " + if (newest.getDay()!!.headerImages!!.mobile.isBase64()) "header inlined by the sync" else "header from its URL")
        println("days:     " + main.dayLabels().joinToString(" | "))
        if ("notify" in steps) {
            val sheet = BottomSheetBehavior.from(main.findViewById<View>(R.id.bottom_sheet))
            StandIn.idleUntil { sheet.state == BottomSheetBehavior.STATE_EXPANDED }
            println("sheet:    expanded on the day's stories")
        }
        save(main)
        if ("weather" in steps) weather(main)
        if ("play" in steps) play(app, main)
    }

    private fun sync(app: Context) {
        val job = SyncEngineJob()
        job.runSync(app)
        StandIn.idleUntil { job.resultCode == 1 }
        println("sync:     the newest day and the dates are stored")
    }

    private fun notificationTap(app: Context): Intent {
        val service = Robolectric.buildService(NotificationService::class.java).create().get()
        // The gcm.n keys give the RemoteMessage a notification payload with a title and body, as a
        // push arriving through Firebase would.
        service.onMessageReceived(RemoteMessage(Bundle().apply {
            putString("gcm.n.e", "1")
            putString("gcm.n.title", "Your daily news")
            putString("gcm.n.body", "Today's stories are in")
        }))
        val manager = app.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
        // single() fails the test unless exactly one notification is showing.
        val shown = shadowOf(manager).allNotifications.single()
        println("push:     " + shadowOf(shown).contentTitle + " - " + shadowOf(shown).contentText + " (tapped)")
        // Returns the intent that tapping the notification would fire, taken from its
        // PendingIntent.
        return shadowOf(shown.contentIntent).savedIntent
    }

    private fun weather(main: NwstyActivity) {
        main.findViewById<View>(R.id.weatcher_navigation_fragment).performClick()
        println("tap:      " + main.text(R.id.weatcher_navigation_fragment))
        // The label's last two characters are expected to equal the stored weather type once the
        // tap is saved. The restart then checks that the label is rebuilt from what was stored.
        val unit = main.text(R.id.weatcher_navigation_fragment).takeLast(2)
        StandIn.idleUntil { PreferencesStorage(main).getWeatherType().blockingFirst() == unit }
        val next = MainScreen.open()
        StandIn.idleUntil { next.text(R.id.weatcher_navigation_fragment).isNotEmpty() }
        println("restart:  " + next.text(R.id.weatcher_navigation_fragment))
    }

    private fun play(app: Context, main: NwstyActivity) {
        val bus = EventBus.getDefault()
        // The service runs first and the test waits for READY, so the play tap acts on a prepared
        // player.
        MainScreen.runStartedPodcastService()
        StandIn.idleUntil { bus.getStickyEvent(PlayerState::class.java)?.status == PlayerState.Status.READY }
        main.findViewById<View>(R.id.iv_progress_play).performClick()
        StandIn.idleUntil { bus.getStickyEvent(PlayerState::class.java)?.status == PlayerState.Status.PLAYING }
        println("play:     " + bus.getStickyEvent(PlayerState::class.java).status)
        // Sends the same action as the notification's toggle button, which PlayerReceiver turns
        // into a Reset event.
        app.sendBroadcast(Intent("nwsty.player.action.TOGGLE"))
        StandIn.idleUntil { bus.getStickyEvent(PlayerState::class.java)?.status == PlayerState.Status.PAUSE }
        println("toggle:   " + bus.getStickyEvent(PlayerState::class.java).status + " (from the notification)")
    }

    private fun Activity.text(id: Int) = findViewById<TextView>(id)?.text?.toString().orEmpty()

    private fun NwstyActivity.newestDay(): DayFragment? {
        val days = findViewById<ViewPager>(R.id.newsViewPager)
        // The fragment with the latest date counts only while the pager shows its last page. A
        // null result means either that no day page exists yet or that the pager is on another
        // page.
        return supportFragmentManager.fragments.filterIsInstance<DayFragment>().maxByOrNull { it.getDate() }
            ?.takeIf { days.adapter?.count == days.currentItem + 1 }
    }

    private fun DayFragment.stories(): List<String>? {
        val list = view?.findViewById<RecyclerView>(R.id.stories) ?: return null
        // Reads only the rows attached to the list, so stories below the visible area are left
        // out. An empty result becomes null, so the waits keep going.
        return (0 until list.childCount).map { list.getChildAt(it).findViewById<TextView>(R.id.title).text.toString() }
            .takeIf { it.isNotEmpty() }
    }

    /** The date label of each day page in pager order, as a user swiping through would see them. */
    private fun NwstyActivity.dayLabels(): List<String> {
        val pager = findViewById<ViewPager>(R.id.newsViewPager)
        val labels = { supportFragmentManager.fragments.filterIsInstance<DayFragment>().sortedBy { it.getDate() }
            .mapNotNull { it.view?.findViewById<TextView>(R.id.date_news)?.text?.toString() } }
        // Moves to the first page and waits until there is one label for each page of the adapter.
        // The pager is then sent back to its last page.
        pager.currentItem = 0
        StandIn.idleUntil { labels().size == pager.adapter!!.count }
        return labels().also { pager.currentItem = pager.adapter!!.count - 1 }
    }

    private fun save(activity: Activity) {
        val root: View = activity.window.decorView
        // The decor view must already be laid out, because a zero width or height makes
        // createBitmap throw.
        val bitmap = Bitmap.createBitmap(root.width, root.height, Bitmap.Config.ARGB_8888)
        root.draw(Canvas(bitmap))
        // Creates the target folder, or any other parent folder, before writing.
        picture.parentFile?.mkdirs()
        picture.outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
        println("picture:  " + picture.path)
    }
}
