/*
 * Stand-in for ExoMedia 4.x's OnPreparedListener, which no registry serves (see VideoView.java).
 */
package com.devbrackets.android.exomedia.listener;

public interface OnPreparedListener {
    void onPrepared();
}
