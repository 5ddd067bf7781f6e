/*
 * Base for a use case that takes parameters. Subclasses build the Observable from params, and
 * execute delivers its emissions on the main thread by default, or leaves it unchanged when the
 * scheduler is null.
 */
package com.norvovex.nwsty.data.usecase

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.Observable
import io.reactivex.Scheduler

abstract class ObservableParamUseCase<T, Params> {

    abstract fun buildUseCaseObservable(params: Params): Observable<T>

    fun execute(params: Params, scheduler: Scheduler? = AndroidSchedulers.mainThread()): Observable<T> {
        var observable = buildUseCaseObservable(params)
        if(scheduler != null) {
            // observe the result on the given scheduler
            observable = observable.observeOn(scheduler)
        }
        return observable
    }
}
