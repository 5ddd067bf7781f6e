/*
 * An Initializer whose start() does nothing at all.
 */
package com.norvovex.nwsty.startup

class EmptyInitializer: Initializer {

    override fun start() {}
}
