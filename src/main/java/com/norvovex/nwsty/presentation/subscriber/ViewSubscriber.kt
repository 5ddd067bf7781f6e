package com.norvovex.nwsty.presentation.subscriber

import com.norvovex.nwsty.network.viewmodel.MessageView
import com.norvovex.nwsty.presentation.error.ErrorView
import io.reactivex.observers.DisposableObserver
import java.lang.ref.WeakReference

/**
 * Observer that forwards each value to onSuccess and routes errors to the view while it still
 * exists.
 */
abstract class ViewSubscriber<T>(view: MessageView) : DisposableObserver<T>() {

    // Weak reference so a pending subscription does not keep the view alive
    private val viewRef = WeakReference(view)

    protected abstract fun onSuccess(value: T)

    override fun onNext(value: T & Any) {
        onSuccess(value)
    }

    override fun onComplete() {
    }

    /**
     * The error is passed to Timber.e before the null check, so it is recorded even after the
     * view has been collected.
     */
    override fun onError(e: Throwable) {
        val view = viewRef.get()
        timber.log.Timber.e(e)
        if (view == null) return

        // Requires the view to also implement ErrorView; otherwise this cast throws
        // ClassCastException.
        ErrorHandler.handle(e, view as ErrorView)
    }
}
