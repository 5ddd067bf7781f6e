/*
 * Creates the JobManager for the context and registers a SyncJobCreator with it when start() runs.
 */
package com.norvovex.nwsty.startup

import android.content.Context
import com.evernote.android.job.JobManager
import com.norvovex.nwsty.data.sync.SyncJobCreator

class JobInitializer(private val context: Context) : Initializer {

    override fun start() {
        JobManager.create(context).addJobCreator(SyncJobCreator())
    }
}
