package com.norvovex.nwsty.data.usecase

import io.reactivex.a.b.a_2
import io.reactivex.b_2
import io.reactivex.r

abstract class SingleParamUseCase<Params> {

    abstract fun buildUseCaseSingle(params: Params): b_2

    /**
     * When scheduler is null, the source from buildUseCaseSingle is returned as built, with no
     * scheduler switch.
     */
    fun execute(params: Params, scheduler: r? = a_2.a()): b_2 {
        var single = buildUseCaseSingle(params)
        if(scheduler != null) {
            // observe the result on the given scheduler
            single = single.a(scheduler)
        }
        return single
    }
}
