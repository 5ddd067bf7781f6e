/*
 * A LinearLayout that inflates the btn_rotation_left layout into itself in every constructor,
 * keeps its icon and title views, and sets the icon's angle; callers reach the label through
 * getTitle().
 */
package com.norvovex.nwsty.view.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.norvovex.nwsty.R;

public class ButtonRotateLeft extends LinearLayout {

    private ImageView icon;
    private TextView title;

    public ButtonRotateLeft(Context context) {
        super(context);
        initView(context);
    }

    public ButtonRotateLeft(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public ButtonRotateLeft(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    private void initView(Context context) {
        LayoutInflater.from(context).inflate(R.layout.btn_rotation_left, this);
        icon = findViewById(R.id.img_rotation_left);
        title = findViewById(R.id.title_btn_rotation_left);

        // Rotates the icon 120 degrees clockwise; a scaleY of 1 leaves it unflipped, unlike the
        // right button's icon.
        icon.setRotation(120);
        icon.setScaleY(1);
    }

    public TextView getTitle(){
        return title;
    }

}
