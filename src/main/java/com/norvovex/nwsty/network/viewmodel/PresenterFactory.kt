/*
 * Creates a presenter for a class, with the result type chosen by the caller.
 */
package com.norvovex.nwsty.network.viewmodel

interface PresenterFactory {

    fun <P : Clickable<*>> createPresenter(presenterClass: Class<out Clickable<*>>): P
}
