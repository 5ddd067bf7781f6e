/*
 * The same pattern without parameters. Subclasses supply the Observable, and execute moves its
 * emissions onto the given scheduler, which is the main thread unless null is passed.
 */
package com.norvovex.nwsty.data.usecase

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.Observable
import io.reactivex.Scheduler

abstract class ObservableUseCase<T> {

    abstract fun buildUseCaseObservable(): Observable<T>

    fun execute(scheduler: Scheduler? = AndroidSchedulers.mainThread()): Observable<T> {
        var observable = buildUseCaseObservable()
        if(scheduler != null) {
            // observe the result on the given scheduler
            observable = observable.observeOn(scheduler)
        }
        return observable
    }
}
