/*
 * Contract for storing and reading Date lists, fetching the dates that are available, and checking
 * whether data is ready, all through RxJava streams.
 */
package com.norvovex.nwsty.data.repository

import com.norvovex.nwsty.data.pojo.Date
import io.reactivex.Completable
import io.reactivex.Observable

interface DateRepository {

    fun saveDates(dates: List<Date>): Completable

    fun getDates(): Observable<List<Date>>

    fun getAvailableDates(): Observable<List<Date>>

    fun isDataReady(): Observable<Boolean>
}
