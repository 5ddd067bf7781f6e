/*
 * Schedules and runs the periodic content sync: scheduleSync registers a 30-minute repeating
 * request that needs a network connection, and each run delegates to SyncEngineJob.
 */
package com.norvovex.nwsty.data.binding

import com.evernote.android.job.Job
import com.evernote.android.job.JobRequest
import com.norvovex.nwsty.data.sync.retry.SyncRetryHandler.ResultMapper.toJobResult
import java.util.concurrent.TimeUnit

class SyncJob : Job() {

    companion object SyncJobScheduler {
        fun scheduleSync(): Int =
            JobRequest.Builder("JobTag.GetDataSyncEngine")
                .setPeriodic(TimeUnit.MINUTES.toMillis(30))
                .setRequiresCharging(false)
                .setRequiredNetworkType(JobRequest.NetworkType.CONNECTED)
                .setUpdateCurrent(true)
                .build()
                .schedule()
    }

    override fun onRunJob(params: Job.Params): Job.Result {
        val job = SyncEngineJob()

        val resultCode: Int = job.runSync(context)

        // A use case still running when runSync returns leaves code 2, which maps to FAILURE.
        return resultCode.toJobResult()
    }

}
