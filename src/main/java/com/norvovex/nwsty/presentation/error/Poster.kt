/*
 * Contract for scheduling a Runnable, with a delay that defaults to zero.
 */
package com.norvovex.nwsty.presentation.error

interface Poster {
    fun post(runnable: Runnable, delay: Long = 0L)

    companion object
}
