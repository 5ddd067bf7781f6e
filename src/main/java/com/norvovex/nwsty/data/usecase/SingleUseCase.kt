package com.norvovex.nwsty.data.usecase

import io.reactivex.a.b.a_2
import io.reactivex.b_2
import io.reactivex.r

abstract class SingleUseCase {

    abstract fun buildUseCaseSingle(): b_2

    /**
     * When scheduler is null, the source is returned unchanged and emits on whatever thread it
     * produces on.
     */
    fun execute(scheduler: r? = a_2.a()): b_2 {
        var single = buildUseCaseSingle()
        if(scheduler != null) {
            // observe the result on the given scheduler
            single = single.a(scheduler)
        }
        return single
    }
}
