/*
 * Builds SyncJob for the sync tag; constructing a creator also schedules the periodic sync.
 */
package com.norvovex.nwsty.data.sync

import com.evernote.android.job.Job
import com.evernote.android.job.JobCreator
import com.norvovex.nwsty.data.binding.SyncJob

class SyncJobCreator: JobCreator {

    init {
        SyncJob.scheduleSync()
    }

    override fun create(tag: String): Job? =
        createEngineJob(tag)
    
    /**
     * Any other tag yields null, meaning no job.
     */
    fun createEngineJob(tag: String): SyncJob? = when (tag) {
        "JobTag.GetDataSyncEngine" -> SyncJob()
        else -> null
    }

}
