/*
 * A BottomSheetBehavior whose touch interception can be switched off through
 * touchInterceptEnabled. While it is off, the sheet never intercepts touches, so they reach its
 * child views instead.
 */
package com.norvovex.nwsty.view.widget

import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import androidx.coordinatorlayout.widget.CoordinatorLayout
import com.google.android.material.bottomsheet.BottomSheetBehavior
import android.view.View

class WABottomSheetBehavior<V : View> : BottomSheetBehavior<V> {
    constructor() : super()
    constructor(context: Context, attrs: AttributeSet) : super(context, attrs)

    var touchInterceptEnabled = true

    override fun onInterceptTouchEvent(parent: CoordinatorLayout, child: V, event: MotionEvent): Boolean {
        // An early false also skips onTouchEvent, so the behavior never sees these events.
        if (!touchInterceptEnabled) return false
        // Let the behavior handle the event as a touch before deciding whether to intercept it.
        onTouchEvent(parent, child, event)

        return super.onInterceptTouchEvent(parent, child, event)
    }
}
