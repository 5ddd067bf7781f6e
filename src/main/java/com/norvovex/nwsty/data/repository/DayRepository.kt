/*
 * Contract for saving a Day, reading the stored Day back, and getting the Day for a given Date.
 */
package com.norvovex.nwsty.data.repository

import com.norvovex.nwsty.data.pojo.Date
import com.norvovex.nwsty.data.rest.news.model.response.Day
import io.reactivex.Completable
import io.reactivex.Observable

interface DayRepository {

    fun saveDay(day: Day): Completable

    fun getStoredDay(): Observable<Day>

    fun getDay(date: Date): Observable<Day>
}
