/*
 * A single-method contract for startup steps; each implementation does its work in start().
 */
package com.norvovex.nwsty.startup

interface Initializer {

    fun start()
}
