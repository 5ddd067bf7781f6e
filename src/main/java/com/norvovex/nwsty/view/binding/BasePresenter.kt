package com.norvovex.nwsty.view.binding

import com.norvovex.nwsty.network.viewmodel.Clickable
import com.norvovex.nwsty.network.viewmodel.MessageView
import io.reactivex.disposables.Disposable

/**
 * Holds the current view and its subscriptions; actions sent to runWhenAttached while no view is
 * attached are queued and run on the next attach or reattach.
 */
abstract class BasePresenter<V : MessageView> : Clickable<V> {
    var view: V? = null
        private set
    private val subscriptions: MutableList<Disposable> = mutableListOf()
    private val pendingSubscriptions: MutableList<Disposable> =
        mutableListOf()

    /**
     * Entries can be null; a null is kept in the queue and skipped when the queue runs.
     */
    private val pendingActions: MutableList<(() -> Unit)?> = mutableListOf()

    open val isViewAttached: Boolean
        get() = view != null

    open fun attachView(view: V) {
        this.view = view
        runPendingActions()
    }

    open fun reattachView(view: V) {
        this.view = view
        runPendingActions()
    }

    /**
     * Disposes tracked subscriptions and pending ones; the view reference and queued actions are
     * left in place.
     */
    open fun destroy() {
        disposeAll()
        clearPendingSubscriptions()
    }

    /**
     * Only the view is cleared here; subscriptions added through addSubscription stay alive until
     * destroy.
     */
    open fun detachView() {
        view = null
        clearPendingSubscriptions()
    }

    fun addSubscription(disposable: Disposable) {
        subscriptions.add(disposable)
    }

    // Runs the action right away when a view is attached, otherwise queues it until the next attach.
    override fun runWhenAttached(action: (() -> Unit)?) {
        if (isViewAttached) {
            action?.invoke()
        } else {
            pendingActions.add(action)
        }
    }

    private fun runPendingActions() {
        // Actions run in the order they were queued, and the queue is cleared only after all of
        // them have run.
        pendingActions.forEach { it?.invoke() }
        pendingActions.clear()
    }

    protected fun clearPendingSubscriptions() {
        with(pendingSubscriptions) {
            forEach { it.dispose() }
            clear()
        }
    }

    protected fun disposeAll() {
        subscriptions.forEach { it.dispose() }
        subscriptions.clear()
    }
}
