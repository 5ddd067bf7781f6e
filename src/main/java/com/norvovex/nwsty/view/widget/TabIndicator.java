/*
 * A LinearLayout that inflates the tab_indicator layout and slides its indicator view sideways
 * with a spring when moveIndicator is called with the selected tab's position.
 */
package com.norvovex.nwsty.view.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import androidx.dynamicanimation.animation.DynamicAnimation;
import androidx.dynamicanimation.animation.SpringAnimation;

import com.norvovex.nwsty.R;

public class TabIndicator extends LinearLayout {

    private View indicator;
    /**
     * Created once in initView and reused, so a new target retargets a running spring instead of
     * starting a second one.
     */
    private SpringAnimation indicatorSpring;

    public TabIndicator(Context context) {
        super(context);
        initView(context);
    }

    public TabIndicator(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public TabIndicator(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    private void initView(Context context) {
        LayoutInflater.from(context).inflate(R.layout.tab_indicator, this);
        indicator = findViewById(R.id.indicator);
        // setup spring animation
        indicatorSpring = new SpringAnimation(indicator, DynamicAnimation.TRANSLATION_X);
    }

    public void moveIndicator(int position) {
        // Only two spots exist: position 0 goes to translationX 0, and any other position, say 2,
        // moves the indicator by one indicator width, for example 180 px for a 180 px indicator.
        // Before layout the width reads 0, so the indicator stays put.
        indicatorSpring.animateToFinalPosition(position == 0 ? 0 : indicator.getWidth()); // set new position
        indicatorSpring.start(); // start spring animation
    }
}
