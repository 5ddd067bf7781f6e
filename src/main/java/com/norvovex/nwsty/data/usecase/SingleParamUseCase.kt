/*
 * Subclasses build a Completable from params. execute delivers its completion or error on the
 * given scheduler, the main thread by default, and returns it as built when the scheduler is null.
 */
package com.norvovex.nwsty.data.usecase

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.Completable
import io.reactivex.Scheduler

abstract class SingleParamUseCase<Params> {

    abstract fun buildUseCaseSingle(params: Params): Completable

    fun execute(params: Params, scheduler: Scheduler? = AndroidSchedulers.mainThread()): Completable {
        var single = buildUseCaseSingle(params)
        if(scheduler != null) {
            // observe the result on the given scheduler
            single = single.observeOn(scheduler)
        }
        return single
    }
}
