/*
 * Robolectric tests for the data sync: SyncEngineJob is run against a StandIn server, and the
 * results are read from the Room database and the stored last-sync time. runSync and offMain are
 * the shared helpers: runSync runs one sync and waits for its result code, and offMain runs
 * database work on an io thread. One test breaks the server's day file, one marks its data as not
 * ready, and one points the sync at a closed port to check when stored data counts as fresh.
 * Further tests check how result codes map to job results, how sync is scheduled, and that the
 * DAOs keep only the last save. The standIn field and the nwsty.server property are reset after
 * each test.
 */
package com.norvovex.nwsty.data.binding

import android.content.Context
import android.os.Looper
import android.graphics.drawable.BitmapDrawable
import android.widget.ImageView
import com.evernote.android.job.Job
import com.evernote.android.job.JobManager
import com.evernote.android.job.JobRequest
import com.norvovex.nwsty.MainScreen
import com.norvovex.nwsty.R
import com.norvovex.nwsty.StandIn
import com.norvovex.nwsty.data.db.NwstyDatabase
import com.norvovex.nwsty.data.pojo.Date
import com.norvovex.nwsty.data.rest.news.model.response.Day
import com.norvovex.nwsty.data.rest.news.model.response.HeaderImages
import com.norvovex.nwsty.data.rest.news.model.response.NewsDatum
import com.norvovex.nwsty.data.storage.PreferencesStorage
import com.norvovex.nwsty.data.sync.retry.SyncRetryHandler.ResultMapper.toJobResult
import com.norvovex.nwsty.di.DatabaseModule
import com.norvovex.nwsty.util.isBase64
import com.norvovex.nwsty.view.ui.nwsty.feed.DayFragment
import io.reactivex.Single
import io.reactivex.schedulers.Schedulers
import okhttp3.MediaType
import okhttp3.ResponseBody
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.rules.TemporaryFolder
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import retrofit2.HttpException
import retrofit2.Response
import java.io.File
import java.io.IOException
import java.time.Duration
import java.util.Calendar
import java.util.TimeZone
import java.util.concurrent.TimeUnit

@RunWith(RobolectricTestRunner::class)
class SyncTest {

    /**
     * Gives each test its own directory for an editable copy of the server data, deleted after the
     * test.
     */
    @get:Rule
    val folder = TemporaryFolder()

    /**
     * Set only by tests that need a server; it stays null otherwise, so stop skips close.
     */
    private var standIn: StandIn? = null
    private val app get() = RuntimeEnvironment.getApplication()
    /**
     * Built on first use; JUnit makes a new test instance per test, so each test gets its own
     * database object.
     */
    private val database: NwstyDatabase by lazy { DatabaseModule().provideDatabase(app) }

    @After
    fun stop() {
        standIn?.close()
        // Removes the server address one test sets, so it does not carry over into later tests in
        // the same JVM.
        System.clearProperty("nwsty.server")
    }

    /** Runs a sync and gives it three seconds to answer other than its default 2, failure. */
    private fun runSync(): Int {
        val job = SyncEngineJob()
        job.runSync(app)
        // Each pass runs due main-looper tasks for 16 ms of clock time and sleeps 20 ms so
        // background threads can work; the loop ends once resultCode leaves 2 or after 3 s, so a
        // sync that never answers comes back as 2.
        val end = System.currentTimeMillis() + 3_000
        while (job.resultCode == 2 && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(16))
            Thread.sleep(20)
        }
        return job.resultCode
    }

    /** Room refuses the main thread, where a test runs. */
    private fun <T : Any> offMain(work: () -> T): T = Single.fromCallable(work).subscribeOn(Schedulers.io()).blockingGet()

    /**
     * Takes only the first list the date query emits.
     */
    private fun storedDates() = database.dateDao().getDates().blockingFirst()

    @Test
    fun aSyncRunStoresTheNewestDayWithItsHeaderInlinedForTheDayPage() {
        standIn = StandIn()
        // 1 is a success code; theJobAnswersByTheRetryCodes maps it to SUCCESS.
        assertEquals(1, runSync())
        // The dates are expected newest first, with the order carried across the month boundary
        // from December 9 to November 30.
        assertEquals(listOf(Date(0, 2026, 12, 11), Date(0, 2026, 12, 10), Date(0, 2026, 12, 9), Date(0, 2026, 11, 30)), storedDates())
        val day = offMain { database.dayCache().loadDay().blockingFirst() }
        assertEquals("New park opens by the river", day.newsData!!.first().title)
        // The mobile header must come back as non-empty Base64 text, which means the stored day
        // carries the header inline.
        assertTrue(day.headerImages!!.mobile.isNotEmpty() && day.headerImages!!.mobile.isBase64())
        // A last-sync time above 0 shows that the successful run recorded when it finished.
        assertTrue(PreferencesStorage(app).getLastSync().blockingFirst() > 0)

        val main = MainScreen.open()
        // Waits until the page for December 11 has its day loaded, so the header check below does
        // not run before the data is bound.
        StandIn.idleUntil { main.supportFragmentManager.fragments.any { it is DayFragment && it.getDate() == Date(0, 2026, 12, 11) && it.getDay() != null } }
        val page = main.supportFragmentManager.fragments.filterIsInstance<DayFragment>().first { it.getDate() == Date(0, 2026, 12, 11) }
        // The header view holds a BitmapDrawable, so the page built an image from the day the sync
        // stored.
        assertTrue(page.view!!.findViewById<ImageView>(R.id.header).drawable is BitmapDrawable)
    }

    @Test
    fun aDayWithoutHeaderImageUrlsIsStored() {
        val data = StandIn.copyOfData(folder.newFolder("data"))
        val day = File(data, "days/2026-12-11.json")
        // The two replaceFirst calls hit the first and then the next occurrence of the image path:
        // one becomes JSON null and the other an empty string.
        day.writeText(day.readText().replaceFirst("\"images/2026-12-11.png\"", "null").replaceFirst("\"images/2026-12-11.png\"", "\"\""))
        standIn = StandIn(data)
        assertEquals(1, runSync())
        // The sync still succeeds, and the mobile header is stored as an empty string.
        assertEquals("", offMain { database.dayCache().loadDay().blockingFirst() }.headerImages!!.mobile)
    }

    @Test
    fun aServerWhoseDataIsNotReadyLeavesTheStoreAsItWas() {
        val data = StandIn.copyOfData(folder.newFolder("data"))
        // With ready.txt set to 0, the sync still answers 1 but stores no dates and leaves the
        // last-sync time at 0.
        File(data, "ready.txt").writeText("0\n")
        standIn = StandIn(data)
        assertEquals(1, runSync())
        assertEquals(emptyList<Date>(), storedDates())
        assertEquals(0L, PreferencesStorage(app).getLastSync().blockingFirst())
    }

    @Test
    fun aSyncSinceTheHourBeforeTheStartTimeIsFresh() {
        // the stored start time defaults to 07:00 EST: data is fresh from 06:00 EST today
        val threshold = Calendar.getInstance(TimeZone.getTimeZone("EST")).apply {
            set(Calendar.HOUR_OF_DAY, 6)
            set(Calendar.MINUTE, 0)
            set(Calendar.SECOND, 0)
        }.timeInMillis
        // These file and key names must match the ones the app's preference storage reads.
        val preferences = app.getSharedPreferences("finance-private-storage", Context.MODE_PRIVATE)
        // ServerSocket(0) takes a free port, and use closes it at once, so the sync is pointed at
        // a port where nothing listens.
        System.setProperty("nwsty.server", "http://127.0.0.1:" + java.net.ServerSocket(0).use { it.localPort })
        // 999 ms past 06:00 EST counts as fresh: the sync answers 1 without reaching the closed
        // port.
        preferences.edit().putLong("key-last-sync", threshold + 999).commit()
        assertEquals(1, runSync())
        // One second before 06:00 EST is stale, so the sync tries the closed port and answers 2,
        // failure.
        preferences.edit().putLong("key-last-sync", threshold - 1_000).commit()
        assertEquals(2, runSync())
    }

    @Test
    fun theJobAnswersByTheRetryCodes() {
        // Codes 0 and 1 both become SUCCESS, 2 becomes FAILURE, and 3 becomes RESCHEDULE.
        assertEquals(listOf(Job.Result.SUCCESS, Job.Result.SUCCESS, Job.Result.FAILURE, Job.Result.RESCHEDULE),
            listOf(0, 1, 2, 3).map { it.toJobResult() })
        val job = SyncEngineJob()
        // An HTTP 404 sets code 3, a retry, while a plain IOException sets 2, failure.
        val notFound = HttpException(Response.error<Any>(404, ResponseBody.create(MediaType.get("text/plain"), "")))
        job.createErrorConsumer().accept(notFound)
        assertEquals(3, job.resultCode)
        job.createErrorConsumer().accept(IOException())
        assertEquals(2, job.resultCode)

        // Read before scheduleSync, yet it must already hold exactly one request; after
        // scheduleSync the count must still be one.
        val requests = JobManager.instance().getAllJobRequestsForTag("JobTag.GetDataSyncEngine")
        SyncJob.scheduleSync()
        assertEquals(1, JobManager.instance().getAllJobRequestsForTag("JobTag.GetDataSyncEngine").size)
        assertEquals(JobRequest.NetworkType.CONNECTED, requests.single().requiredNetworkType())
    }

    @Test
    fun theStoreKeepsExactlyTheLastSavedDatesAndDay() {
        val dates = database.dateDao()
        offMain {
            // clearDates between the two saves means only the second list remains, in the order it
            // was saved.
            dates.saveDates(listOf(Date(0, 2026, 12, 1)))
            dates.clearDates()
            dates.saveDates(listOf(Date(0, 2026, 12, 2), Date(0, 2026, 12, 3)))
        }
        assertEquals(listOf(Date(0, 2026, 12, 2), Date(0, 2026, 12, 3)), storedDates())

        val days = database.dayCache()
        val story = NewsDatum(0, "t", null, "g", "s", "https://stories.example/t")
        val stored = offMain {
            // The second saveDay replaces the first: only header m2 and its single story remain.
            days.saveDay(Day(HeaderImages(0, "m", "t", "th"), listOf(story, story.copy(title = "u"))))
            days.saveDay(Day(HeaderImages(0, "m2", "t2", "th2"), listOf(story)))
            // Waits up to 5 s, requires loadDay to complete, and requires exactly one emitted day.
            days.loadDay().test().awaitDone(5, TimeUnit.SECONDS).assertComplete().values().single()
        }
        assertEquals("m2", stored.headerImages!!.mobile)
        assertEquals(listOf("t"), stored.newsData!!.map { it.title })
        // The story was built with null content, and it comes back null.
        assertNull(stored.newsData!!.single().content)

        // clearAllTables empties every table, so the date query then reads an empty list.
        offMain { database.clearAllTables() }
        assertEquals(emptyList<Date>(), storedDates())
    }
}
