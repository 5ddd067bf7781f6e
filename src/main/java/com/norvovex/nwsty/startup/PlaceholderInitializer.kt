/*
 * An Initializer that holds a context but does nothing when start() runs.
 */
package com.norvovex.nwsty.startup

import android.content.Context

class PlaceholderInitializer(private val context: Context) : Initializer {

    override fun start() {
    }
}
