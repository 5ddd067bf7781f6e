package com.norvovex.nwsty.view.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import androidx.d.a.b_2;
import androidx.d.a.d;

import com.norvovex.nwsty.R;

public class TabIndicator extends LinearLayout {

    private View indicator;
    private d indicatorSpring;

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
        indicatorSpring = new d(indicator, b_2.a);
    }

    public void moveIndicator(int position) {
        // Position 0 springs back to 0; any other position moves by one indicator width, so only
        // two tabs are supported.
        indicatorSpring.b((float) (position == 0 ? 0 : indicator.getWidth())); // set new position
        indicatorSpring.a(); // start spring animation
    }
}
