package com.norvovex.nwsty.presentation.subscriber

import com.norvovex.nwsty.network.viewmodel.Clickable
import com.norvovex.nwsty.network.viewmodel.MessageView

object SubscriberFactory {
    /**
     * Without an error callback, failures fall back to the default ViewSubscriber handling.
     */
    fun <T> subscribe(presenter: Clickable<*>, view: MessageView, success: (T) -> Unit): ViewSubscriber<T> =
            subscribe(presenter, view, success, null)

    // Callbacks are handed to the presenter; exceptions they throw are only printed
    fun <T> subscribe(presenter: Clickable<*>, view: MessageView, success: (T) -> Unit, error: ((Throwable) -> Unit)?): ViewSubscriber<T> =
            object : ViewSubscriber<T>(view) {

                // The success callback is handed to the presenter rather than invoked directly;
                // any Exception it throws is printed and swallowed.
                override fun onSuccess(value: T) {
                    presenter.runWhenAttached({
                        try {
                            success.invoke(value)
                        } catch (e: Exception) {
                            e.printStackTrace()
                        }
                    })
                }

                // A supplied error callback replaces the default handling entirely, so neither
                // Timber.e nor ErrorHandler runs for this subscriber.
                override fun onError(e: Throwable) {
                    if (error != null) {
                        presenter.runWhenAttached({
                            try {
                                error.invoke(e)
                            } catch (ex: Exception) {
                                ex.printStackTrace()
                            }
                        })
                    } else {
                        super.onError(e)
                    }
                }
            }
}
