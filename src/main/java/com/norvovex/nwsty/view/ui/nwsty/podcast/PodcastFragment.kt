/*
 * Links one page's views to the player through the default EventBus and the host activity alone:
 * buttons post Swipe and Select events, and two sticky subscribers redraw the loading wheel, the
 * play button and the seek bar. The subscription lasts only from onStart to onStop. Because the
 * subscribers are sticky, each registration at once delivers the last PlayerState and Progress
 * posted, so a page shown later still starts in the current state. The page title comes in through
 * newInstance's arguments.
 */
package com.norvovex.nwsty.view.ui.nwsty.podcast

import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.SeekBar
import android.widget.TextView
import com.norvovex.nwsty.R
import com.norvovex.nwsty.data.event.PlayerState
import com.norvovex.nwsty.data.event.Progress
import com.norvovex.nwsty.data.event.Select
import com.norvovex.nwsty.data.event.Swipe
import com.norvovex.nwsty.network.viewmodel.MessageView
import com.norvovex.nwsty.util.getTextFont
import com.norvovex.nwsty.util.setOnClickAction
import com.norvovex.nwsty.view.binding.ToggleContentFragment
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

/**
 * The podcast page of the bottom sheet: plays and pauses through the activity's
 * [PlaybackControl], asks PodcastService for 10 s back or forward and for a seek, and follows the
 * player's sticky state and progress.
 */
class PodcastFragment : ToggleContentFragment<PodcastPresenter, MessageView>() {

    /**
     * Implemented by the host activity. If the host does not implement it, the safe cast yields
     * null and the play button does nothing.
     */
    interface PlaybackControl {
        fun togglePlayPause()
    }

    /**
     * Lazy, so the default bus is looked up on first use; every instance shares that same bus.
     */
    private val bus: EventBus by lazy { EventBus.getDefault() }

    override fun presenterClass(): Class<PodcastPresenter> = PodcastPresenter::class.java

    override fun getLayoutResId(): Int? = R.layout.fragment_podcast

    override fun provideView(): MessageView = this

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        view.findViewById<TextView>(R.id.tv_stream_name).apply {
            typeface = context.getTextFont()
            // Null when the fragment was not made through newInstance, which leaves the label
            // empty.
            text = arguments?.getString(EXTRA_TITLE)
        }
        view.findViewById<View>(R.id.playPauseBtn).setOnClickAction {
            (activity as? PlaybackControl)?.togglePlayPause()
        }
        view.findViewById<View>(R.id.leftBtn).setOnClickAction { bus.post(Swipe(Swipe.Direction.LEFT)) }
        view.findViewById<View>(R.id.rightBtn).setOnClickAction { bus.post(Swipe(Swipe.Direction.RIGHT)) }
        view.findViewById<SeekBar>(R.id.sb_podcast).setOnSeekBarChangeListener(object : SeekBar.OnSeekBarChangeListener {
            override fun onProgressChanged(seekBar: SeekBar, progress: Int, fromUser: Boolean) {}
            override fun onStartTrackingTouch(seekBar: SeekBar) {}
            // Posts only when the finger lifts, so a drag sends a single Select with the final
            // position rather than one per change.
            override fun onStopTrackingTouch(seekBar: SeekBar) {
                bus.post(Select(seekBar.progress))
            }
        })
        view.findViewById<View>(R.id.btn_swipe_fragment_content).setOnClickAction {
            // The string names the other content page to switch to and is handed to the base class
            // as it stands.
            requestToggle("DayFragment")
        }
    }

    override fun onStart() {
        super.onStart()
        // The check avoids a second registration, which EventBus rejects with an exception.
        if (!bus.isRegistered(this)) bus.register(this)
    }

    override fun onStop() {
        // Pairs with the register in onStart. A stopped page receives no events and catches up
        // from the sticky ones on its next start.
        bus.unregister(this)
        super.onStop()
    }

    /**
     * Buffering shows the loading wheel; the button shows pause only while playing.
     */
    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    fun onPlayerState(state: PlayerState) {
        // If there is no view, the update is skipped instead of failing.
        val root = view ?: return
        root.findViewById<ProgressBar>(R.id.pb_loading_stream).visibility =
            if (state.status == PlayerState.Status.PREPARING) View.VISIBLE else View.GONE
        // Every status other than PLAYING, including PREPARING, shows the play icon.
        root.findViewById<ImageView>(R.id.playPauseBtn).setImageResource(
            if (state.status == PlayerState.Status.PLAYING) R.drawable.ic_pause else R.drawable.ic_play)
    }

    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    fun onProgress(progress: Progress) {
        // progress.value goes straight into the seek bar, so it must be on the bar's own scale;
        // SeekBar clamps any value outside its range.
        view?.findViewById<SeekBar>(R.id.sb_podcast)?.progress = progress.value
    }

    companion object {
        private const val EXTRA_TITLE = "extra-title"

        fun newInstance(title: String): PodcastFragment = PodcastFragment().apply {
            // The Bundle is sized for its single entry. Arguments survive recreation, so the title
            // comes back with the fragment.
            arguments = Bundle(1).apply { putString(EXTRA_TITLE, title) }
        }
    }
}
