/*
 * Supplies the Day for a date: the stored day is read on the io scheduler, and each stored
 * emission is either passed on as it is or swapped for a repository fetch of the requested date.
 */
package com.norvovex.nwsty.data.content

import com.norvovex.nwsty.data.usecase.ObservableParamUseCase
import com.norvovex.nwsty.data.pojo.Date
import com.norvovex.nwsty.data.repository.DayRepository
import com.norvovex.nwsty.data.rest.news.model.response.Day

import io.reactivex.Observable
import io.reactivex.schedulers.Schedulers

import javax.inject.Inject
import javax.inject.Singleton

@Singleton
class LocalDayUseCase @Inject constructor(
    private val newsRepo: DayRepository
) : ObservableParamUseCase<Day, LocalDayUseCase.DayParams>() {
    override fun buildUseCaseObservable(params: DayParams): Observable<Day> {
        return newsRepo.getStoredDay()
            .subscribeOn(Schedulers.io())
            .flatMap {
                // A stored day is reused when headerImages is non-null and newsData is not an
                // empty list; a null newsData still passes, because null?.isEmpty() != true
                // evaluates to true.
                if (it.headerImages != null && it.newsData?.isEmpty() != true) {
                    Observable.just(it)
                } else {
                    newsRepo.getDay(params.date)
                }
            }
    }

    /**
     * The private constructor means callers build params only through create.
     */
    class DayParams private constructor(val date: Date) {
        companion object {
            fun create(date: Date) = DayParams(date)
        }
    }
}
