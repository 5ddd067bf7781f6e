/*
 * An Action carrying a swipe Direction, which is either LEFT or RIGHT.
 */
package com.norvovex.nwsty.data.event

class Swipe(val direction: Direction) : Action() {

    enum class Direction {
        LEFT, RIGHT
    }
}
