/*
 * Sends each line from OkHttp's logging interceptor to Timber under the "OkHttp" tag at info
 * level.
 */
package com.norvovex.nwsty.di

import okhttp3.logging.HttpLoggingInterceptor
import timber.log.Timber

internal object OkHttpLogger : HttpLoggingInterceptor.Logger {

    override fun log(message: String) {
        Timber.tag("OkHttp").i(message)
    }
}
