/*
 * Backs DateRepository with a local DateDao and the remote NewsApi. Stored dates come from the
 * DAO, while the available dates and the readiness flag come from the network. Saving replaces the
 * whole stored set rather than appending to it.
 */
package com.norvovex.nwsty.data.repository.impl

import com.norvovex.nwsty.data.db.dao.DateDao
import com.norvovex.nwsty.data.pojo.Date
import com.norvovex.nwsty.data.repository.DateRepository
import com.norvovex.nwsty.data.rest.news.NewsApi
import io.reactivex.Completable
import io.reactivex.Observable

class DefaultDateRepository(
        private val dateDao: DateDao,
        private val newsApi: NewsApi
) : DateRepository {

    override fun getDates(): Observable<List<Date>> = dateDao.getDates().toObservable()

    fun fetchDates(): Observable<List<String>> =
            newsApi.getDates().subscribeOn(io.reactivex.schedulers.Schedulers.io())

    // Flattens the fetched date strings and maps each one to a Date
    override fun getAvailableDates(): Observable<List<Date>> {
        return fetchDates().flatMapIterable { it }.map { Date(it) }.toList().toObservable()
    }

    override fun isDataReady(): Observable<Boolean> {
        // The result is true only when ready equals "1", compared ignoring case; a null ready
        // field gives false.
        return newsApi.getCheckDataReady().map { it?.ready.equals("1", true) }
    }

    override fun saveDates(dates: List<Date>): Completable {
        return Completable.fromAction {
            // Clearing first makes the save a full replacement, and both DAO calls run only when
            // the Completable is subscribed.
            dateDao.clearDates()
            dateDao.saveDates(dates)
        }
    }

    companion object
}
