/*
 * Turns a standard SeekBar vertical by swapping width and height in measuring and sizing, rotating
 * the canvas before drawing, and mapping the touch height to progress so the top is the maximum.
 * The progress drawable and the thumb, caught through setThumb, are tinted red after each
 * construction and size pass.
 */
package com.example.musicequlizer;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.PorterDuffColorFilter;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.SeekBar;

public class VerticalSeekBar extends SeekBar{

    /**
     * Holds the thumb so the tint can be applied to it. The superclass constructor sets it through
     * setThumb, so it has no initializer, which would run afterwards and clear it.
     */
    private Drawable Thumb;
	public VerticalSeekBar(Context context) 
	{
		super(context);
        getProgressDrawable().setColorFilter(new PorterDuffColorFilter(Color.RED, android.graphics.PorterDuff.Mode.MULTIPLY));
        if (Thumb != null)
            Thumb.setColorFilter(new PorterDuffColorFilter(Color.RED,android.graphics.PorterDuff.Mode.SRC_IN));
	}

    public VerticalSeekBar(Context context, AttributeSet attrs)
    {
        super(context, attrs);
        getProgressDrawable().setColorFilter(new PorterDuffColorFilter(Color.RED, android.graphics.PorterDuff.Mode.MULTIPLY));
        if (Thumb != null)
            Thumb.setColorFilter(new PorterDuffColorFilter(Color.RED,android.graphics.PorterDuff.Mode.SRC_IN));
    }

    public VerticalSeekBar(Context context, AttributeSet attrs, int defStyle)
    {
        super(context, attrs, defStyle);
        getProgressDrawable().setColorFilter(new PorterDuffColorFilter(Color.RED, android.graphics.PorterDuff.Mode.MULTIPLY));
        if (Thumb != null)
            Thumb.setColorFilter(new PorterDuffColorFilter(Color.RED,android.graphics.PorterDuff.Mode.SRC_IN));
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh)
    {
        // Passing height as width lays the drawables out along the long, vertical side.
        super.onSizeChanged(h, w, oldh, oldw);
        getProgressDrawable().setColorFilter(new PorterDuffColorFilter(Color.RED, android.graphics.PorterDuff.Mode.MULTIPLY));
        if (Thumb != null)
            Thumb.setColorFilter(new PorterDuffColorFilter(Color.RED,android.graphics.PorterDuff.Mode.SRC_IN));
    }

    // Measure with swapped dimensions so the bar lies vertically
    protected synchronized void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(heightMeasureSpec, widthMeasureSpec);
        setMeasuredDimension(getMeasuredHeight(), getMeasuredWidth());
    }

    protected void onDraw(Canvas c)
    {
        // Rotating by -90 and then moving back by the height puts the bar's start at the bottom of
        // the view and its end at the top.
        c.rotate(-90);
        c.translate(-getHeight(),0);

        super.onDraw(c);
    }

    @Override
    public void setThumb(Drawable thumb)
    {
        super.setThumb(thumb);

        Thumb = thumb;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!isEnabled()) {
            return false;
        }

        switch (event.getAction()) {
        case MotionEvent.ACTION_DOWN:
        case MotionEvent.ACTION_MOVE:
        case MotionEvent.ACTION_UP:
            // The top edge gives the max and the bottom 0: with max 100, height 400 and y 100,
            // progress is 100 - 25 = 75.
            setProgress(getMax()-(int) (getMax() * event.getY() / getHeight()));
            // Runs the swapped size pass again so the drawables are laid out for the new progress
            // and the tint is reapplied.
            onSizeChanged(getWidth(), getHeight(), 0, 0);
            break;

        case MotionEvent.ACTION_CANCEL:
            break;
        }
        // Every event is claimed while the bar is enabled, so the whole gesture stays with it.
        return true;
    }

}
