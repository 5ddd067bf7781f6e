/*
 * Stand-in for ExoMedia 4.x's ScaleType, which no registry serves (see VideoView.java).
 */
package com.devbrackets.android.exomedia.core.video.scale;

public enum ScaleType {
    CENTER, CENTER_CROP, CENTER_INSIDE, FIT_CENTER, FIT_XY, NONE
}
