/*
 * Starts the application under Robolectric and checks its start-up effects in one pass. The
 * initializer set must have four entries, and exactly one periodic sync job must be scheduled
 * under the GetDataSyncEngine tag. A newly created SplashActivity must already hold its
 * SplashPresenter, which shows that injection worked.
 */
package com.norvovex.nwsty

import org.robolectric.RuntimeEnvironment
import com.evernote.android.job.JobManager
import com.norvovex.nwsty.view.ui.splash.SplashActivity
import com.norvovex.nwsty.view.ui.splash.SplashPresenter
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class AppStartTest {

    @Test
    fun startBuildsTheGraphSchedulesTheSyncAndInjectsTheSplash() {
        val app = RuntimeEnvironment.getApplication() as NwstyApplication
        assertEquals(4, app.initializerSet.size)
        val requests = JobManager.instance().getAllJobRequestsForTag("JobTag.GetDataSyncEngine")
        assertEquals(1, requests.size)
        assertTrue(requests.first().isPeriodic)

        val splash = Robolectric.buildActivity(SplashActivity::class.java).create().get()
        assertTrue(splash.getPresenter() is SplashPresenter)
    }
}
