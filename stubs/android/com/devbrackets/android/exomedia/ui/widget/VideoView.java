/*
 * Stand-in for ExoMedia 4.x's VideoView, which no registry serves: it hands playback on to the
 * platform's android.widget.VideoView and keeps only the members the app calls. A repeat mode
 * other than 0 loops the video once it is prepared.
 */
package com.devbrackets.android.exomedia.ui.widget;

import android.content.Context;
import android.util.AttributeSet;

import com.devbrackets.android.exomedia.core.video.scale.ScaleType;
import com.devbrackets.android.exomedia.listener.OnPreparedListener;

public class VideoView extends android.widget.VideoView {

    private int repeatMode;

    public VideoView(Context context) {
        super(context);
    }

    public VideoView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** The platform view scales the video itself; the type is not kept. */
    public void setScaleType(ScaleType scaleType) {
    }

    public void setRepeatMode(int repeatMode) {
        this.repeatMode = repeatMode;
    }

    public void setOnPreparedListener(final OnPreparedListener listener) {
        super.setOnPreparedListener(player -> {
            if (player != null) player.setLooping(repeatMode != 0);
            listener.onPrepared();
        });
    }

    public void release() {
        stopPlayback();
    }
}
