package com.norvovex.nwsty.data.binding

import android.content.Context
import com.norvovex.nwsty.data.content.SyncUseCase
import com.norvovex.nwsty.data.sync.retry.SyncRetryHandler
import com.norvovex.nwsty.util.getDataInjector
import io.reactivex.functions.Action
import javax.inject.Inject

class SyncEngineJob : SyncRetryHandler() {

    @Inject lateinit var dataUseCase: SyncUseCase

    /**
     * Returns resultCode as it stands when subscribe returns; if the use case has not finished by
     * then, the result is the default 2.
     */
    fun runSync(context: Context): Int {

        // Injection must run before dataUseCase is read, or the lateinit property throws.
        context.getDataInjector().inject(this)

        dataUseCase.execute()
            .subscribe(object : Action {
                override fun run() {
                    // 1 maps to Job.Result.SUCCESS
                    resultCode = 1
                }
            }, createErrorConsumer())

        return resultCode

    }

}
