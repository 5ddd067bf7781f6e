/*
 * Wraps a single playback Status value, one of six states from PREPARING through END.
 */
package com.norvovex.nwsty.data.event

class PlayerState(val status: Status) {

    enum class Status {
        PREPARING, READY, PLAYING, PAUSE, STOP, END
    }
}
