package com.norvovex.nwsty.service

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import com.norvovex.nwsty.data.event.Idle
import com.norvovex.nwsty.data.event.Placeholder
import com.norvovex.nwsty.data.event.Reset
import com.norvovex.nwsty.data.event.Swipe
import org.greenrobot.eventbus.EventBus

/**
 * Turns the player notification's buttons into the events PodcastService and NwstyActivity
 * subscribe to: toggle, rewind, close, and bringing the app back to the front.
 */
class PlayerReceiver : BroadcastReceiver() {

    override fun onReceive(context: Context, intent: Intent) {
        // The action strings must match the notification's intents exactly. Any other action posts
        // nothing.
        val event = when (intent.action) {
            "nwsty.player.action.TOGGLE" -> Reset()
            "nwsty.player.action.TRACK_LEFT" -> Swipe(Swipe.Direction.LEFT)
            "nwsty.player.action.CLOSE" -> Idle()
            "nwsty.player.action.RESTORE" -> Placeholder()
            else -> return
        }
        // Posted on the receiver's thread; each subscriber chooses its own thread mode.
        EventBus.getDefault().post(event)
    }
}
