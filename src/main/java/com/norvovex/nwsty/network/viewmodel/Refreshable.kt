/*
 * Declares one no-argument refresh() action; each implementer decides what it does.
 */
package com.norvovex.nwsty.network.viewmodel

interface Refreshable {

    fun refresh()
}
