package com.norvovex.nwsty.di2

import com.norvovex.nwsty.data.binding.SyncEngineJob

interface DataInjector {

	/**
	 * Fills the injectable members of a job created outside the graph.
	 */
	fun inject(syncEngineJob: SyncEngineJob)
}
