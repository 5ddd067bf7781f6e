/*
 * Splits Day access between a local DayCache, which saves and loads the stored Day, and NewsApi,
 * which fetches a Day for a given date. Saving does nothing until the returned Completable is
 * subscribed.
 */
package com.norvovex.nwsty.data.repository.impl

import com.norvovex.nwsty.data.db.dao.DayCache
import com.norvovex.nwsty.data.pojo.Date
import com.norvovex.nwsty.data.repository.DayRepository
import com.norvovex.nwsty.data.rest.news.NewsApi
import com.norvovex.nwsty.data.rest.news.model.response.Day
import io.reactivex.Completable
import io.reactivex.Observable

class DefaultDayRepository(
        private val dayDao: DayCache,
        private val newsApi: NewsApi
) : DayRepository {

    override fun saveDay(day: Day): Completable {
        return Completable.fromAction {
            dayDao.saveDay(day)
        }
    }

    override fun getStoredDay(): Observable<Day> = dayDao.loadDay()

    override fun getDay(date: Date): Observable<Day> {
        // The Date is sent to the API as its separate year, month and day fields.
        return newsApi.getDay(date.year, date.month, date.day)
    }
}
