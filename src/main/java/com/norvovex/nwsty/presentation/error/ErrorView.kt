/*
 * Contract for showing errors; the one-argument showError forwards the message with a null action
 * callback.
 */
package com.norvovex.nwsty.presentation.error

interface ErrorView {

    fun showError(message: String) {
        showError(message, null)
    }

    fun showError(message: String, actionCallback: Runnable?)

    fun showTimeoutError()

    fun showNetworkError()
}
