/*
 * Contract for keeping the weather-type string and the last-sync timestamp, each with an RxJava
 * read stream and write Completable.
 */
package com.norvovex.nwsty.data.storage

import io.reactivex.Completable
import io.reactivex.Observable

interface AppStorage {

    fun getWeatherType(): Observable<String>

    fun saveWeatherType(type: String): Completable

    fun getLastSync(): Observable<Long>

    fun saveLastSync(timestamp: Long): Completable

    companion object
}
