/*
 * Slides a view up 200 pixels into place while fading it in, both with accelerating easing over
 * one shared duration.
 */
package com.norvovex.nwsty.feed

import android.animation.ObjectAnimator
import android.view.View
import android.view.animation.AccelerateInterpolator

object EntranceAnimator {

    fun animateIn(view: View, duration: Long?) {
        val translationY = ObjectAnimator.ofFloat(view, "translationY", 200f, 0f)
        translationY.interpolator = AccelerateInterpolator()
        // duration must not be null; !! throws here before either animator starts.
        translationY.duration = duration!!
        translationY.start()

        val alpha = ObjectAnimator.ofFloat(view, "alpha", 0f, 1f)
        alpha.interpolator = AccelerateInterpolator()
        alpha.duration = duration
        alpha.start()
    }
}
