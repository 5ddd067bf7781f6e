/*
 * Contract for reading and writing a Long timestamp through RxJava streams.
 */
package com.norvovex.nwsty.data.repository

import io.reactivex.Completable
import io.reactivex.Observable

/**
 * The last sync time.
 */
interface TimestampRepository {

    fun getLastSync(): Observable<Long>

    fun saveLastSync(timestamp: Long): Completable
}
