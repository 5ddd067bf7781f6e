/*
 * Passes toggle requests, keyed by a tag string, to the host context when that context implements
 * ToggleCallback.
 */
package com.norvovex.nwsty.view.binding

import com.norvovex.nwsty.network.viewmodel.MessageView
import timber.log.Timber

abstract class ToggleContentFragment<P : BasePresenter<V>, V : MessageView>: ViewFragment<P, V>() {

    interface ToggleCallback {
        fun onToggle(tag: String)
    }

    private fun resolveToggleCallback(): ToggleCallback? = toggleCallback

    /**
     * Resolved on the first requestToggle and then kept. A missing or non-callback context at that
     * moment logs once and caches null, so later requests are dropped.
     */
    private val toggleCallback: ToggleCallback? by lazy {
        if (context is ToggleCallback) context as ToggleCallback
        else {
            Timber.e("Parent activity must implement ToggleNewstyContentCallback")
            null
        }
    }

    fun requestToggle(tag: String) {
        resolveToggleCallback()?.onToggle(tag)
    }

}
