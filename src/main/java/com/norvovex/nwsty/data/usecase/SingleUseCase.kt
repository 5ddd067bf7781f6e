/*
 * Parameterless counterpart. Subclasses build a Completable, and execute observes its completion
 * or error on the main thread unless another scheduler or null is given.
 */
package com.norvovex.nwsty.data.usecase

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.Completable
import io.reactivex.Scheduler

abstract class SingleUseCase {

    abstract fun buildUseCaseSingle(): Completable

    fun execute(scheduler: Scheduler? = AndroidSchedulers.mainThread()): Completable {
        var single = buildUseCaseSingle()
        if(scheduler != null) {
            // observe the result on the given scheduler
            single = single.observeOn(scheduler)
        }
        return single
    }
}
