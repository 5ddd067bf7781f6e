package com.norvovex.nwsty.data.usecase

import io.reactivex.a.b.a_2
import io.reactivex.m
import io.reactivex.r

abstract class ObservableUseCase<T> {

    abstract fun buildUseCaseObservable(): m<T>

    /**
     * Passing null skips the scheduler switch, so items arrive on the thread the source emits on.
     */
    fun execute(scheduler: r? = a_2.a()): m<T> {
        var observable = buildUseCaseObservable()
        if(scheduler != null) {
            // observe the result on the given scheduler
            observable = observable.a(scheduler)
        }
        return observable
    }
}
