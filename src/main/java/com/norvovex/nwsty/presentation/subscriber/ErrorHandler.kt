/*
 * Maps a Throwable to at most one ErrorView call. HTTP errors show the response message, timeouts
 * and other IO failures get their own views, and any other error shows its message only if it has
 * one.
 */
package com.norvovex.nwsty.presentation.subscriber

import com.norvovex.nwsty.presentation.error.ErrorView
import retrofit2.HttpException
import java.io.IOException
import java.net.SocketTimeoutException

object ErrorHandler {

    fun handle(e: Throwable, view: ErrorView) {
        if (e is HttpException) {
            view.showError(e.response()!!.message())
        } else if (e is SocketTimeoutException) {
            view.showTimeoutError()
        } else if (e is IOException) {
            view.showNetworkError()
        } else if (e.message != null) {
            view.showError(e.message!!)
        }
    }
}
