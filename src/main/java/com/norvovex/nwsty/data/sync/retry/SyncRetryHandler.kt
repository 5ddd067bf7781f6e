/*
 * Holds a job's integer result and maps it to android-job results: 0 or 1 succeed, 3 reschedules,
 * anything else fails.
 */
package com.norvovex.nwsty.data.sync.retry

import com.evernote.android.job.Job
import io.reactivex.functions.Consumer
import retrofit2.HttpException

typealias ResultCode = Int

abstract class SyncRetryHandler {

    /**
     * Stays 2, failure, until a callback sets it.
     */
    var resultCode: ResultCode = 2

    companion object ResultMapper {

        fun isSuccessCode(code: ResultCode): Boolean = when (code) {
            0, 1 -> true
            else -> false
        }

        fun isRescheduleCode(code: ResultCode): Boolean = code == 3

        fun ResultCode.toJobResult(): Job.Result = when {
            isSuccessCode(this) -> Job.Result.SUCCESS
            isRescheduleCode(this) -> Job.Result.RESCHEDULE
            else -> Job.Result.FAILURE
        }

    }

    fun createErrorConsumer(): Consumer<Throwable> = object : Consumer<Throwable> {

        // An HttpException sets 3, so the job is rescheduled; any other error, including null,
        // sets 2.
        override fun accept(e: Throwable?) {
            // Log the error
            timber.log.Timber.e(e)

            // Fallback result code
            resultCode =
                if (e is HttpException) 3
                else 2

        }

    }

}
