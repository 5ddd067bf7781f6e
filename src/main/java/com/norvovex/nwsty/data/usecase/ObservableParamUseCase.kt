package com.norvovex.nwsty.data.usecase

import io.reactivex.a.b.a_2
import io.reactivex.m
import io.reactivex.r

abstract class ObservableParamUseCase<T, Params> {

    abstract fun buildUseCaseObservable(params: Params): m<T>

    /**
     * Passing null returns the observable built for params unchanged, emitting on the producing
     * thread.
     */
    fun execute(params: Params, scheduler: r? = a_2.a()): m<T> {
        var observable = buildUseCaseObservable(params)
        if(scheduler != null) {
            // observe the result on the given scheduler
            observable = observable.a(scheduler)
        }
        return observable
    }
}
