package com.norvovex.nwsty.data.repository

import io.reactivex.Observable

/**
 * Read access to the last sync time.
 */
interface TimestampRepository {

    fun getLastSync(): Observable<Long>
}
