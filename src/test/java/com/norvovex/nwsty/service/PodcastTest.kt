/*
 * Robolectric tests for podcast playback: PodcastService, its PlayerReceiver, the main screen's
 * play button and podcast page, PodcastActivity, and FeedParser. State travels over the EventBus.
 * The service's status is read from the sticky PlayerState event and progress from the sticky
 * Progress event, while tests post Swipe, Select and Progress events themselves. playing() is the
 * common start: it opens the main screen, runs the started service, waits for READY, taps play and
 * waits for PLAYING. Seek checks assume a 30 000 ms episode and 10 s steps. After each test, stop
 * destroys every service run, closes the StandIn and removes sticky events, so no player state
 * reaches the next test.
 */
package com.norvovex.nwsty.service

import android.app.Application
import android.content.Context
import android.content.Intent
import android.graphics.Picture
import android.media.MediaPlayer
import android.net.ConnectivityManager
import android.os.Looper
import android.view.View
import android.widget.SeekBar
import android.widget.TextView
import androidx.viewpager.widget.ViewPager
import com.norvovex.nwsty.MainScreen
import com.norvovex.nwsty.R
import com.norvovex.nwsty.StandIn
import com.norvovex.nwsty.data.event.Action
import com.norvovex.nwsty.data.event.Idle
import com.norvovex.nwsty.data.event.Placeholder
import com.norvovex.nwsty.data.event.PlayerState
import com.norvovex.nwsty.data.event.Progress
import com.norvovex.nwsty.data.event.Reset
import com.norvovex.nwsty.data.event.Select
import com.norvovex.nwsty.data.event.Swipe
import com.norvovex.nwsty.data.pojo.Date
import com.norvovex.nwsty.feed.FeedParser
import com.norvovex.nwsty.view.ui.nwsty.NwstyActivity
import com.norvovex.nwsty.view.ui.nwsty.podcast.PodcastFragment
import com.norvovex.nwsty.view.widget.ProgressPlayBtn
import com.norvovex.nwsty.view.ui.podcast.PodcastActivity
import com.norvovex.nwsty.view.ui.calendar.CalendarActivity
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ServiceController
import org.robolectric.shadows.ShadowAlertDialog
import org.robolectric.shadows.ShadowMediaPlayer
import org.robolectric.shadows.util.DataSource

@RunWith(RobolectricTestRunner::class)
class PodcastTest {

    private val standIn = StandIn()
    private val app: Application get() = RuntimeEnvironment.getApplication()
    /**
     * Keeps every service run through runStartedPodcastService so that stop can destroy it.
     */
    private val services = mutableListOf<ServiceController<PodcastService>>()

    /** Android runs the started service; the test ends it, so its progress updates don't reach the next test. */
    private fun runStartedPodcastService() = MainScreen.runStartedPodcastService().also { services.add(it) }.get()

    @After
    fun stop() {
        // Services are destroyed before the sticky events are removed, so any state they post
        // while stopping is cleared too.
        services.forEach { it.destroy() }
        standIn.close()
        EventBus.getDefault().removeAllStickyEvents()
    }

    /**
     * Null until a PlayerState has been posted; the ?. then makes status checks compare against
     * null instead of throwing.
     */
    private fun status() = EventBus.getDefault().getStickyEvent(PlayerState::class.java)?.status

    /**
     * Reads the private player field by reflection so the test can inspect the service's
     * MediaPlayer through its shadow.
     */
    private fun PodcastService.player() =
        PodcastService::class.java.getDeclaredField("player").apply { isAccessible = true }.get(this) as MediaPlayer

    private fun playing(): Pair<NwstyActivity, PodcastService> {
        val main = MainScreen.open()
        val service = runStartedPodcastService()
        // Play is tapped only after READY, so this path is not the tap-while-preparing case tested
        // separately.
        StandIn.idleUntil { status() == PlayerState.Status.READY }
        main.findViewById<View>(R.id.iv_progress_play).performClick()
        StandIn.idleUntil { status() == PlayerState.Status.PLAYING }
        return main to service
    }

    @Test
    fun playStreamsTheNewestEpisodeAndTheNotificationTogglePauses() {
        val (main, service) = playing()
        // The source is the newest episode's MP3 on the StandIn, the same URL that
        // theFeedGivesTheNewestEpisodesAudio gets from the feed.
        assertEquals(DataSource.toDataSource(standIn.url + "/rss/audio/episode-2026-12-11.mp3"), shadowOf(service.player()).dataSource)
        assertTrue(service.player().isPlaying)
        assertTrue(main.findViewById<ProgressPlayBtn>(R.id.iv_progress_play).isPlaying)
        assertTrue(shadowOf(service).lastForegroundNotification != null)
        // the screen's next bind starts the service again: the track plays on, with one receiver
        service.onStartCommand(null, 0, 2)
        assertEquals(PlayerState.Status.PLAYING, status())

        // PlayerReceiver turns TOGGLE into a Reset event, and from PLAYING that ends in PAUSE.
        app.sendBroadcast(Intent("nwsty.player.action.TOGGLE"))
        StandIn.idleUntil { status() == PlayerState.Status.PAUSE }
        assertTrue(!service.player().isPlaying)

        // Calling the completion callback directly ends the track: the status goes to END and the
        // service stops itself.
        service.onCompletion(service.player())
        assertEquals(PlayerState.Status.END, status())
        assertTrue(shadowOf(service).isStoppedBySelf)
    }

    @Test
    fun aStartForPlaybackIsInTheForegroundAndATapWhileTheEpisodePreparesWaitsForIt() {
        val main = MainScreen.open()
        // Drops the services the screen started, so the start from PodcastService.start is the one
        // that runs next.
        shadowOf(app).clearStartedServices()
        PodcastService.start(app)
        // the device takes a second to prepare the episode
        ShadowMediaPlayer.setMediaInfoProvider { ShadowMediaPlayer.MediaInfo(30_000, 1_000) }
        val service = runStartedPodcastService()
        // A service started for playback is in the foreground before preparation ends.
        assertTrue(shadowOf(service).lastForegroundNotification != null)

        // runCatching covers the time before the service has a player, when the reflective read
        // fails; the wait ends once the player is preparing.
        StandIn.idleUntil { runCatching { shadowOf(service.player()).state == ShadowMediaPlayer.State.PREPARING }.getOrDefault(false) }
        // With EMULATE, a call the real player refuses while preparing would move the shadow into
        // its error state, so a state still PREPARING shows the tap did not start playback early.
        shadowOf(service.player()).setInvalidStateBehavior(ShadowMediaPlayer.InvalidStateBehavior.EMULATE)
        main.findViewById<View>(R.id.iv_progress_play).performClick()
        assertEquals(ShadowMediaPlayer.State.PREPARING, shadowOf(service.player()).state)
        StandIn.idleUntil { status() == PlayerState.Status.READY }
    }

    @Test
    fun rewindForwardAndSeekStayWithinTheEpisode() {
        val (_, service) = playing()
        val player = service.player()
        val bus = EventBus.getDefault()
        // the device's player completes a seek on its looper
        fun positionAfter(from: Int, event: Any): Int {
            player.seekTo(from)
            shadowOf(Looper.getMainLooper()).idle()
            bus.post(event)
            shadowOf(Looper.getMainLooper()).idle()
            return player.currentPosition
        }
        // LEFT rewinds 10 s but not below 0: 4 000 gives 0 and 15 000 gives 5 000; RIGHT moves 5
        // 000 to 15 000.
        assertEquals(0, positionAfter(4_000, Swipe(Swipe.Direction.LEFT)))
        assertEquals(5_000, positionAfter(15_000, Swipe(Swipe.Direction.LEFT)))
        assertEquals(15_000, positionAfter(5_000, Swipe(Swipe.Direction.RIGHT)))
        // Select takes a percentage: 25% of 30 000 ms is 7 500 ms.
        assertEquals(7_500, positionAfter(0, Select(25)))
        assertEquals(PlayerState.Status.PLAYING, status())
        // progress goes out as a percentage of the episode, once a second
        bus.removeStickyEvent(Progress::class.java)
        // With the old Progress removed, the wait only ends on a new post; 7 500 of 30 000 ms is
        // 25%, and the upper bound of 40 allows for playback going on during the wait.
        StandIn.idleUntil { bus.getStickyEvent(Progress::class.java) != null }
        assertTrue(bus.getStickyEvent(Progress::class.java).value in 25..40)
        // RIGHT from 25 000 would reach 35 000, so it stops at the 30 000 ms end.
        assertEquals(30_000, positionAfter(25_000, Swipe(Swipe.Direction.RIGHT)))
    }

    @Test
    fun thePodcastPageDrivesThePlayerAndLeadsBackToTheNews() {
        val (main, service) = playing()
        val player = service.player()
        // Taps the podcast icon in whichever fragment holds it, which should move the header pager
        // to the podcast page.
        main.supportFragmentManager.fragments.first { it.view?.findViewById<View>(R.id.iv_podcast) != null }
            .view!!.findViewById<View>(R.id.iv_podcast).performClick()
        val header = main.findViewById<ViewPager>(R.id.headViewPager)
        // the display draws frames, which lets the header's smooth scroll settle
        val frame = { main.window.decorView.run { draw(Picture().beginRecording(width, height)) } }
        StandIn.idleUntil { frame(); header.currentItem == 1 && main.podcastPage() != null }
        val page = main.podcastPage()!!.view!!

        // The page's play/pause button toggles the player both ways.
        page.findViewById<View>(R.id.playPauseBtn).performClick()
        StandIn.idleUntil { status() == PlayerState.Status.PAUSE }
        page.findViewById<View>(R.id.playPauseBtn).performClick()
        StandIn.idleUntil { status() == PlayerState.Status.PLAYING }
        assertEquals(View.GONE, page.findViewById<View>(R.id.pb_loading_stream).visibility)
        // A Progress posted by hand moves the seek bar, so the bar follows the event rather than
        // reading the player.
        EventBus.getDefault().postSticky(Progress(40))
        StandIn.idleUntil { page.findViewById<SeekBar>(R.id.sb_podcast).progress == 40 }

        player.seekTo(15_000)
        shadowOf(Looper.getMainLooper()).idle()
        // The page's arrows take the same 10 s steps: 15 000 goes to 5 000 and then back to 15
        // 000.
        page.findViewById<View>(R.id.leftBtn).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(5_000, player.currentPosition)
        page.findViewById<View>(R.id.rightBtn).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(15_000, player.currentPosition)
        val seek = page.findViewById<SeekBar>(R.id.sb_podcast)
        seek.progress = 50
        // Calls the listener's stop-tracking callback directly, where a drag would end; 50% of 30
        // 000 ms is 15 000 ms.
        shadowOf(seek).onSeekBarChangeListener.onStopTrackingTouch(seek)
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(15_000, player.currentPosition)

        // This button must bring the header pager back to the news page, item 0.
        page.findViewById<View>(R.id.btn_swipe_fragment_content).performClick()
        StandIn.idleUntil { frame(); header.currentItem == 0 }
    }

    /**
     * Null until a PodcastFragment has created its view.
     */
    private fun NwstyActivity.podcastPage() =
        supportFragmentManager.fragments.filterIsInstance<PodcastFragment>().firstOrNull { it.view != null }

    @Test
    fun thePodcastScreenPagesItsDatesAndOpensTheCalendar() {
        val dates = arrayListOf(Date(0, 2026, 12, 10), Date(0, 2026, 12, 11))
        val screen = Robolectric.buildActivity(PodcastActivity::class.java,
            Intent(app, PodcastActivity::class.java).putParcelableArrayListExtra("dates", dates)).setup().get()
        val pager = screen.findViewById<ViewPager>(R.id.view_pager_podcast)
        assertEquals(2, pager.adapter!!.count)
        // The dates are given oldest first, and the pager opens on the last index, 1, which is
        // December 11.
        assertEquals(1, pager.currentItem)
        assertEquals("Friday, December 11", screen.findViewById<TextView>(R.id.date_podcast).text.toString())
        screen.findViewById<View>(R.id.open_calendar_podcast).performClick()
        assertEquals(CalendarActivity::class.java.name, shadowOf(screen).nextStartedActivity.component!!.className)
    }

    class Recorder {
        val events = mutableListOf<Any>()
        @Subscribe fun onAction(action: Action) { events.add(action) }
        @Subscribe fun onPlaceholder(placeholder: Placeholder) { events.add(placeholder) }
    }

    @Test
    fun theNotificationButtonsBecomeThePlayersEvents() {
        val recorder = Recorder()
        EventBus.getDefault().register(recorder)
        // Five actions give four events: TOGGLE becomes Reset, TRACK_LEFT a LEFT Swipe, CLOSE
        // Idle, RESTORE Placeholder, and OTHER nothing.
        for (action in listOf("TOGGLE", "TRACK_LEFT", "CLOSE", "RESTORE", "OTHER")) {
            PlayerReceiver().onReceive(app, Intent("nwsty.player.action.$action"))
        }
        // Unregistered before the asserts, so posts from other code cannot add to the list.
        EventBus.getDefault().unregister(recorder)
        assertEquals(listOf(Reset::class, Swipe::class, Idle::class, Placeholder::class), recorder.events.map { it::class })
        assertEquals(Swipe.Direction.LEFT, (recorder.events[1] as Swipe).direction)
    }

    @Test
    fun theFeedGivesTheNewestEpisodesAudio() {
        // openStream gets the feed's public address, yet the parsed audio is the StandIn's URL, so
        // that request is answered by the StandIn.
        val feed = FeedParser().openStream("https://www.npr.org/rss/podcast.php?id=500005")
        assertEquals(standIn.url + "/rss/audio/episode-2026-12-11.mp3", FeedParser.parse(feed))
        try {
            // An item with no audio makes parse throw IllegalStateException.
            FeedParser.parse("<rss><channel><item><title>no audio</title></item></channel></rss>".byteInputStream())
            throw AssertionError("parsed a feed without audio")
        } catch (expected: IllegalStateException) {
        }
    }

    @Test
    fun offlineThePlayButtonSaysSo() {
        val connectivity = app.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
        // With no active network the device counts as offline, so the play tap shows the
        // no-connection dialog.
        shadowOf(connectivity).setActiveNetworkInfo(null)
        val main = MainScreen.open()
        main.findViewById<View>(R.id.iv_progress_play).performClick()
        assertEquals("Oops... No connection!", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).message.toString())
    }
}
