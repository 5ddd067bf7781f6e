/*
 * Draws a round play button with a progress ring and moves it on or off screen. initView loads the
 * icons and paints, onMeasure derives the center, three radii and the arc bounds from the view
 * size, and onDraw paints layered circles plus an arc only while the button is shown. show() and
 * hide() flip the shown state, kept in playing, and animate with a fade below Android O or a
 * vertical spring from O on. setPlaying only swaps the icon, and setProgress turns a percentage
 * into the arc's sweep.
 */
package com.norvovex.nwsty.view.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.util.AttributeSet;
import android.view.View;

import androidx.core.content.res.ResourcesCompat;
import androidx.dynamicanimation.animation.DynamicAnimation;
import androidx.dynamicanimation.animation.SpringAnimation;

import com.norvovex.nwsty.R;

public class ProgressPlayBtn extends View {

    private Paint outerPaint, innerPaint, arcPaint, bitmapPaint, trackPaint;
    private RectF bounds;
    private float centerX, centerY;
    /**
     * Degrees of the filled arc, clockwise from the top; 360 means a full ring.
     */
    private float sweepAngle;
    private float progress;
    private float innerRadius, outerRadius, middleRadius;
    private Bitmap icon;
    /**
     * playing records whether show() or hide() ran last, not which icon is set; drawn records
     * whether the last onDraw painted anything.
     */
    private boolean playing = false, drawn = false;
    private Drawable pauseDrawable, playDrawable;
    private int marginOffset;

    private SpringAnimation springAnimation;

    public ProgressPlayBtn(Context context) {
        super(context);
        initView(context);
    }

    public ProgressPlayBtn(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public ProgressPlayBtn(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    private void initView(Context context) {
        // create the animation
        springAnimation = new SpringAnimation(this, DynamicAnimation.TRANSLATION_Y);

        // The extra distance hide() adds so the spring pushes the button past its own height.
        marginOffset = getResources().getDimensionPixelOffset(R.dimen.floating_play_btn_margin);

        // set the icon
        playDrawable = ResourcesCompat.getDrawable(context.getResources(), R.drawable.ic_play, null);
        pauseDrawable = ResourcesCompat.getDrawable(context.getResources(), R.drawable.ic_pause, null);
        // If the play icon cannot be loaded, icon stays null and onDraw skips the bitmap.
        if(playDrawable != null) icon = toBitmap(playDrawable);
        bounds = new RectF();
        bitmapPaint = new Paint(); // no paint style needed
        // set outside circle
        outerPaint = new Paint();
        outerPaint.setColor(ResourcesCompat.getColor(context.getResources(), R.color.colorPrimary, null)); // set color
        outerPaint.setAntiAlias(true);
        // set inside circle
        innerPaint = new Paint();
        // Same color as the outer circle, so the inner disc drawn after the arc hides the wedge's
        // center and only a ring of accent color shows.
        innerPaint.setColor(ResourcesCompat.getColor(context.getResources(), R.color.colorPrimary, null)); // set color
        innerPaint.setAntiAlias(true);
        // set the fill arc
        arcPaint = new Paint();
        arcPaint.setColor(ResourcesCompat.getColor(context.getResources(), R.color.colorAccent, null)); // set color
        arcPaint.setAntiAlias(true);
        // set the track paint
        trackPaint = new Paint();
        // The gray shows in the ring wherever the arc has not yet swept.
        trackPaint.setColor(ResourcesCompat.getColor(context.getResources(), R.color.colorGray, null));
        trackPaint.setAntiAlias(true);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // calculate the center point
        centerX = MeasureSpec.getSize(widthMeasureSpec)/2.0f;
        centerY = MeasureSpec.getSize(heightMeasureSpec)/2.0f;

        // Integer division: a 101 px view gives 50, not 50.5. The shorter side keeps the circle
        // inside the view.
        outerRadius = Math.min(getMeasuredHeight(), getMeasuredWidth()) / 2 ;

        float width = getResources().getDimensionPixelOffset(R.dimen.width_play_btn);

        // The ring's outer edge sits at 70% of the full radius: for an outerRadius of 50,
        // middleRadius is 35, and a 10 px width leaves an innerRadius of 25, so the ring spans 25
        // to 35.
        middleRadius = outerRadius * 0.7f;

        innerRadius = middleRadius - width;
        // A square around the middle circle, so the arc lines up with the gray track.
        bounds.set(centerX - middleRadius, centerY -middleRadius, centerX +middleRadius, centerY +middleRadius);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        // Nothing is drawn until show() sets playing, so a hidden button stays blank, and show()
        // redraws it.
        if(!playing) {
            // Clearing drawn lets show() and hide() know that a fresh draw is still needed.
            drawn = false;
            return;
        }

        // draw circle outside of the arc
        canvas.drawCircle(centerX, centerY, outerRadius, outerPaint);
        canvas.drawCircle(centerX, centerY, middleRadius, trackPaint);
        // draw arc
        canvas.drawArc(bounds, -90, sweepAngle, true, arcPaint);
        // draw inside arc
        canvas.drawCircle(centerX, centerY, innerRadius, innerPaint);
        // draw the icon
        if(icon != null) canvas.drawBitmap(icon, centerX - (icon.getWidth() / 2), centerY - (icon.getHeight() / 2), bitmapPaint);

        drawn = true;
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
    }

    /**
     * Returns at once if already hidden. Below Android O it fades out over 300 ms; otherwise it
     * springs translationY to the measured height plus marginOffset, so a 120 px view with a 16 px
     * margin moves 136 px down.
     */
    public void hide() {
        if(!playing) return;
        // invalidate if not done drawing
        if(!drawn) invalidate();
        if (android.os.Build.VERSION.SDK_INT < android.os.Build.VERSION_CODES.O) {
            animate().setDuration(300).alpha(0f).start();
        }else {
            // on higher sdk version use spring animation
            // set the new settings and start animation
            springAnimation.animateToFinalPosition(getMeasuredHeight() + marginOffset);
            // start spring animation
            springAnimation.start();
        }
        // Set right away rather than when the animation ends, so a second hide() during the spring
        // does nothing.
        playing = false;
    }

    public void show() {
        if(playing) return;
        // invalidate if not done drawing
        if(!drawn) invalidate();
        if (android.os.Build.VERSION.SDK_INT < android.os.Build.VERSION_CODES.O) {
            animate().setDuration(300).alpha(1f).start();
        }else {
            // getTop() - getBottom() is minus the laid-out height, so for a 120 px view this
            // targets 120 - 120 = 0, the resting position.
            springAnimation.animateToFinalPosition(getMeasuredHeight() + (getTop() - getBottom()));
            // start spring animation
            springAnimation.start();
        }
        playing = true;
    }

    /**
     * Set the correct icon
     * @param isPlaying boolean
     */
    public void setPlaying(boolean isPlaying) {
        // Only swaps the bitmap and redraws; the shown state in playing is untouched, so a hidden
        // button stays blank. The drawable is converted again on each call.
        if(isPlaying){
            // replace with paused icon
            icon = toBitmap(pauseDrawable);
        }else {
            // replace with play icon
            icon = toBitmap(playDrawable);
        }
        invalidate();
    }

    public void setProgress(int progressEvent) {
        // Ignored while hidden, so progress keeps its last shown value; a repeated value is
        // skipped too.
        if(isPlaying() && progress != progressEvent){
            progress = progressEvent;

            // Float math: 25 gives 25 * 360 / 100 = 90 degrees, a quarter of the ring.
            float sweepAngle = progress * 360 /100;
            if(sweepAngle != this.sweepAngle){
                this.sweepAngle = sweepAngle;
                this.invalidate();
            }
        }
    }

    public float getProgress(){
        return progress;
    }

    /**
     * Reports the show/hide state, not which icon is set.
     */
    public boolean isPlaying() {
        return playing;
    }
    private Bitmap toBitmap(Drawable drawable){ // convert drawable to bitmap
        // A BitmapDrawable hands back its own bitmap; any other drawable is rendered at its
        // intrinsic size, which must be positive for createBitmap to accept it.
        if(drawable instanceof BitmapDrawable)
            return ((BitmapDrawable)drawable).getBitmap();
        Bitmap bitmap = Bitmap.createBitmap(drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        drawable.setBounds(0, 0, canvas.getWidth(), canvas.getHeight());
        drawable.draw(canvas);
        return bitmap;
    }
}
