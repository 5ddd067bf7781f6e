package com.norvovex.nwsty.data.binding

import android.content.Context
import com.norvovex.nwsty.data.content.SyncUseCase
import com.norvovex.nwsty.data.sync.retry.SyncRetryHandler
import com.norvovex.nwsty.util.getAppComponent
import io.reactivex.functions.Action
import javax.inject.Inject

class SyncEngineJob : SyncRetryHandler() {

    @Inject lateinit var getDataUseCase: SyncUseCase

    /**
     * Returns retryCount as it stands when subscribe returns; if the use case has not finished by
     * then, the result is the default 2.
     */
    fun runSync(context: Context): Int {

        // Injection must run before getDataUseCase is read, or the lateinit property throws.
        context.getAppComponent().inject(this)

        getDataUseCase.execute()
            .subscribe(object : Action {
                override fun run() {
                    // 1 maps to Job.Result.SUCCESS
                    retryCount = 1
                }
            }, createErrorConsumer())

        return retryCount

    }

}
