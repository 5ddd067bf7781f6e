/*
 * A ConstraintLayout counterpart of the left rotation button: each constructor inflates
 * btn_rotation_right into the view, finds its icon and title, and sets the icon's angle, with
 * getTitle() exposing the label for callers to change.
 */
package com.norvovex.nwsty.view.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.norvovex.nwsty.R;

public class ButtonRotateRight extends ConstraintLayout {

    private ImageView icon;
    private TextView title;

    public ButtonRotateRight(Context context) {
        super(context);
        initView(context);
    }

    public ButtonRotateRight(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public ButtonRotateRight(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    private void initView(Context context) {
        LayoutInflater.from(context).inflate(R.layout.btn_rotation_right, this);
        icon = findViewById(R.id.img_rotation_right);
        title = findViewById(R.id.title_btn_rotation_right);

        // 45 degrees clockwise plus a scaleY of -1 mirrors the icon top to bottom, so it is
        // flipped where the left button's icon is not.
        icon.setRotation(45);
        icon.setScaleY(-1);

    }

    public TextView getTitle(){
        return title;
    }

}
