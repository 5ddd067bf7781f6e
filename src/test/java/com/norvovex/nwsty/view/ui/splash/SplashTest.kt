/*
 * Runs SplashActivity under Robolectric and checks either the intent it starts for NwstyActivity
 * or the snackbar it shows on failure. A test either starts a StandIn, optionally over a copied
 * data folder it then edits, or points the system property nwsty.server at a closed local port so
 * loading fails. @After closes any StandIn and clears that property. snackbarOf waits for the
 * Material snackbar and returns its message and action text. messageId maps a message back to its
 * string resource.
 */
package com.norvovex.nwsty.view.ui.splash

import android.content.Context
import android.content.Intent
import android.widget.TextView
import com.norvovex.nwsty.MainScreen
import com.norvovex.nwsty.R
import com.norvovex.nwsty.StandIn
import com.norvovex.nwsty.data.binding.SyncEngineJob
import com.norvovex.nwsty.data.content.ContentRepository
import com.norvovex.nwsty.data.pojo.Date
import com.norvovex.nwsty.data.repository.DateRepository
import com.norvovex.nwsty.data.repository.DayRepository
import com.norvovex.nwsty.data.repository.PodcastRepository
import com.norvovex.nwsty.data.repository.StartTimeRepository
import com.norvovex.nwsty.data.rest.news.model.response.Day
import com.norvovex.nwsty.data.rest.podcast.model.response.PodcastItem
import io.reactivex.Completable
import io.reactivex.Observable
import javax.net.ssl.SSLException
import com.norvovex.nwsty.data.rest.news.model.response.NewsDatum
import com.norvovex.nwsty.view.ui.nwsty.NwstyActivity
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.rules.TemporaryFolder
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import java.io.File
import java.net.ServerSocket
import java.util.Calendar
import java.util.TimeZone

@RunWith(RobolectricTestRunner::class)
class SplashTest {

    @get:Rule
    val folder = TemporaryFolder()

    /**
     * Nullable because some tests run with no StandIn at all.
     */
    private var standIn: StandIn? = null

    @After
    fun stop() {
        standIn?.close()
        System.clearProperty("nwsty.server")
    }

    private fun launch(intent: Intent? = null): SplashActivity =
        Robolectric.buildActivity(SplashActivity::class.java, intent).setup().get()

    /**
     * Returns the intent the splash started for NwstyActivity, as MainScreen.started reports it.
     */
    private fun contentOf(splash: SplashActivity): Intent = MainScreen.started(splash, NwstyActivity::class.java)

    private fun snackbarOf(splash: SplashActivity): Pair<String, String> {
        StandIn.idleUntil { splash.findViewById<TextView>(com.google.android.material.R.id.snackbar_text) != null }
        val text = splash.findViewById<TextView>(com.google.android.material.R.id.snackbar_text).text.toString()
        val action = splash.findViewById<TextView>(com.google.android.material.R.id.snackbar_action)
        return text to action.text.toString()
    }

    @Test
    fun splashOpensTheMainScreenWithWhatTheServerServed() {
        standIn = StandIn()
        val app = RuntimeEnvironment.getApplication()
        val intent = contentOf(launch(Intent(app, SplashActivity::class.java).putExtra("extra_open_daily", true)))

        val dates = NwstyActivity.getDatesExtra(intent)
        // Dates come newest first, the same order in which the server's dates() sorts the day file
        // names.
        assertEquals(listOf(Date(0, 2026, 12, 11), Date(0, 2026, 12, 10), Date(0, 2026, 12, 9), Date(0, 2026, 11, 30)), dates)
        val stories: List<NewsDatum> = NwstyActivity.getStoriesExtra(intent)
        assertEquals(listOf("New park opens by the river", "Museum shows a year of photographs", "Market hall gets solar roof"),
            stories.map { it.title })
        assertEquals("Friday, December 11", NwstyActivity.getDailyDateExtra(intent))
        // The podcast extra is the newest episode, and extra_open_daily given to the splash is
        // carried on into the main screen's intent.
        assertTrue(NwstyActivity.getPodcastExtra(intent)!!.pubDate.startsWith("Fri, 11 Dec "))
        assertTrue(intent.getBooleanExtra("extra_open_daily", false))
    }

    @Test
    fun failedLoadOffersRetryFourTimesThenClose() {
        // ServerSocket(0) takes a free port and use closes it again. The URL therefore names a
        // local port with nothing behind it, and every load is expected to fail.
        System.setProperty("nwsty.server", "http://127.0.0.1:" + ServerSocket(0).use { it.localPort })
        val splash = launch()
        val failure = splash.getString(R.string.failed_to_fetch_date_info)
        // Four retries are offered. After the fifth failure the action becomes close, and clicking
        // it finishes the splash.
        repeat(4) {
            assertEquals(failure to splash.getString(R.string.retry), snackbarOf(splash))
            splash.findViewById<TextView>(com.google.android.material.R.id.snackbar_action).performClick()
            // Idles the main looper so the retry runs before the next snackbar is read.
            shadowOf(android.os.Looper.getMainLooper()).idle()
        }
        assertEquals(failure to splash.getString(R.string.close), snackbarOf(splash))
        splash.findViewById<TextView>(com.google.android.material.R.id.snackbar_action).performClick()
        assertTrue(splash.isFinishing)
    }

    @Test
    fun eachFailureShowsItsOwnMessage() {
        // Works on a copy so the edits leave the shared data folder alone. The same StandIn keeps
        // serving while files change, so the test relies on each request reading them anew.
        val data = StandIn.copyOfData(folder.newFolder("data"))
        val episodes = File(data, "podcast/episodes.tsv")
        val feed = episodes.readText()
        // Without episodes.tsv the server's feed() throws, its handler answers with status 500,
        // and the splash shows the podcast message.
        episodes.delete()
        standIn = StandIn(data)
        assertEquals(R.string.failed_to_get_podcast, messageId(snackbarOf(launch()).first))
        // Restoring the feed leaves the broken day file as the only failure in the second launch.
        episodes.writeText(feed)

        File(data, "days/2026-12-11.json").writeText("not a day")
        assertEquals(R.string.failed_to_get_news, messageId(snackbarOf(launch()).first))

    }

    @Test
    fun sslFailuresAndUnknownOnesHaveTheirMessages() {
        // Fakes in which only getAvailableDates fails, with an SSLException; the other calls
        // answer at once or never.
        val failing = object : DateRepository {
            override fun saveDates(dates: List<Date>) = Completable.complete()
            override fun getDates() = Observable.just(emptyList<Date>())
            override fun getAvailableDates() = Observable.error<List<Date>>(SSLException("SSL handshake aborted"))
            override fun isDataReady() = Observable.just(true)
        }
        val start = object : StartTimeRepository {
            override fun getStartTime() = Observable.just(7 to 0)
        }
        val unused = object : DayRepository, PodcastRepository {
            override fun saveDay(day: Day) = Completable.complete()
            override fun getStoredDay() = Observable.never<Day>()
            override fun getDay(date: Date) = Observable.never<Day>()
            override fun getPodcast() = Observable.never<PodcastItem>()
        }
        val app = RuntimeEnvironment.getApplication()
        val error = ContentRepository(failing, start, unused, unused, app)
            .execute(ContentRepository.ContentParams.refresh(), null).test().await().errors().single()

        // Each throwable goes straight to showError on an activity that went only through
        // create(). The SSL error must map to server_error and any other exception to
        // unknown_error.
        for ((throwable, message) in listOf(error to R.string.server_error, IllegalStateException() to R.string.unknown_error)) {
            val splash = Robolectric.buildActivity(SplashActivity::class.java).create().get()
            splash.showError(throwable)
            assertEquals(app.getString(message), snackbarOf(splash).first)
        }
    }

    private fun messageId(text: String): Int {
        val context = RuntimeEnvironment.getApplication()
        // first() throws NoSuchElementException if the text matches none of these messages.
        return listOf(R.string.failed_to_fetch_date_info, R.string.failed_to_get_news, R.string.failed_to_get_podcast,
            R.string.server_error, R.string.unknown_error).first { context.getString(it) == text }
    }

    @Test
    fun insideTheCacheWindowTheSplashServesTheStoredDay() {
        val app = RuntimeEnvironment.getApplication()
        // the window is the hour after the stored start time, in EST, shifted by one
        val hour = Calendar.getInstance(TimeZone.getTimeZone("EST")).get(Calendar.HOUR_OF_DAY) + 1
        app.getSharedPreferences("finance-private-storage", Context.MODE_PRIVATE).edit()
            .putString("start-time", String.format("%02d:00:00", hour)).commit()
        standIn = StandIn()
        // Fills storage by running the sync job while a server answers and waiting for result code
        // 1. It then stops the server and points nwsty.server at a closed port, so only stored
        // data can serve the splash.
        val sync = SyncEngineJob()
        sync.runSync(app)
        StandIn.idleUntil { sync.resultCode == 1 }
        standIn!!.close()
        standIn = null
        System.setProperty("nwsty.server", "http://127.0.0.1:" + ServerSocket(0).use { it.localPort })

        val intent = contentOf(launch())
        assertEquals(4, NwstyActivity.getDatesExtra(intent).size)
        assertEquals("New park opens by the river", NwstyActivity.getStoriesExtra(intent).first().title)
        // The stored day carries no podcast, so the extra is null.
        assertNull(NwstyActivity.getPodcastExtra(intent))

        // outside the window the splash goes to the (now stopped) server
        app.getSharedPreferences("finance-private-storage", Context.MODE_PRIVATE).edit()
            .putString("start-time", String.format("%02d:00:00", (hour + 5) % 24)).commit()
        assertEquals(app.getString(R.string.failed_to_fetch_date_info), snackbarOf(launch()).first)
    }
}
