/*
 * A ViewPager whose paging by touch can be switched off with setSwipeLocked while its pages stay
 * in place.
 */
package com.norvovex.nwsty.view.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.viewpager.widget.ViewPager;

public class LockViewPager extends ViewPager {

    private Boolean swipeLocked = false;

    public LockViewPager(Context context) {
        super(context);
    }

    public LockViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // When locked it returns false without calling super, so the pager never intercepts a drag
        // and its children still get every touch.
        return !swipeLocked && super.onInterceptTouchEvent(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        // Locked drags are not consumed and never reach the pager's own scrolling.
        return !swipeLocked && super.onTouchEvent(ev);
    }

    public void setSwipeLocked(Boolean swipeLocked){
        this.swipeLocked = swipeLocked;
    }
}
