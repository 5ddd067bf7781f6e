/*
 * A text view measured with its width spec on both axes.
 */
package com.norvovex.nwsty.view.widget;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

public class SqareTextView extends AppCompatTextView {

    public SqareTextView(Context context) {
        super(context);
    }

    public SqareTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // An exact width gives an equal height; with an at-most width, the height is only capped
        // by the same bound.
        super.onMeasure(widthMeasureSpec, widthMeasureSpec); // make square
    }
}
