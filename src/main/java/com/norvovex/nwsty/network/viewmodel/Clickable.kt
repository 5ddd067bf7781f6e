package com.norvovex.nwsty.network.viewmodel

/**
 * Presenters bind a click callback; V ties the presenter to a MessageView type.
 */
interface Clickable<in V : MessageView> {

    fun bindClick(action: (() -> Unit)?)
}
