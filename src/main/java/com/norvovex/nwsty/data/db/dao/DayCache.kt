/*
 * Abstract cache for one Day, with subclasses storing header images and news data separately;
 * loadDay rebuilds a Day from both parts and saveDay replaces them.
 */
package com.norvovex.nwsty.data.db.dao

import com.norvovex.nwsty.data.rest.news.model.response.Day
import com.norvovex.nwsty.data.rest.news.model.response.HeaderImages
import com.norvovex.nwsty.data.rest.news.model.response.NewsDatum
import io.reactivex.Observable
import io.reactivex.ObservableEmitter
import io.reactivex.ObservableOnSubscribe

abstract class DayCache {

    companion object


    /**
     * Emits one Day read from the cache, then completes.
     */
    fun loadDay(): Observable<Day> =
        Observable.create(object : ObservableOnSubscribe<Day> {
            override fun subscribe(it: ObservableEmitter<Day>) {
                // Reads happen at subscription time, so each subscriber gets the current stored
                // parts, which may be null.
                val day = Day(getHeaderImages(), getNewsData())

                it.onNext(day)
                it.onComplete()
            }
        })


    /**
     * Both parts are cleared first, so a Day with a null part leaves that part empty instead of
     * stale.
     */
    open fun saveDay(day: Day) {
        clearHeaderImages()
        clearNewsData()

        day.headerImages?.let { saveHeaderImages(it) }
        day.newsData?.let { saveNewsData(it) }
    }

    protected abstract fun getHeaderImages(): HeaderImages?

    protected abstract fun saveHeaderImages(headerImages: HeaderImages)

    protected abstract fun clearHeaderImages()

    protected abstract fun getNewsData(): List<NewsDatum>?

    protected abstract fun saveNewsData(newsData: List<NewsDatum>)

    protected abstract fun clearNewsData()
}
