/*
 * Implements TimestampRepository by passing both the read and the write of the last-sync timestamp
 * directly to AppStorage, without changing the value.
 */
package com.norvovex.nwsty.data.repository.impl

import com.norvovex.nwsty.data.repository.TimestampRepository
import com.norvovex.nwsty.data.storage.AppStorage
import io.reactivex.Completable
import io.reactivex.Observable

class DefaultTimestampRepository(private val appStorage: AppStorage) : TimestampRepository {

    override fun getLastSync(): Observable<Long> = appStorage.getLastSync()

    override fun saveLastSync(timestamp: Long): Completable = appStorage.saveLastSync(timestamp)
}
