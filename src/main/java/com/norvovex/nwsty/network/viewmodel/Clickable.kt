package com.norvovex.nwsty.network.viewmodel

/**
 * Presenters run callbacks once a view is attached; V ties the presenter to a MessageView type.
 */
interface Clickable<in V : MessageView> {

    fun runWhenAttached(action: (() -> Unit)?)
}
