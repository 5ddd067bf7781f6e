/*
 * Entry point through which a SyncEngineJob receives its injected dependencies from the app graph.
 */
package com.norvovex.nwsty.di

import com.norvovex.nwsty.data.binding.SyncEngineJob

interface DataInjector {

	fun inject(syncEngineJob: SyncEngineJob)
}
