package com.example.musicequlizer;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

/**
 * A round seek bar: a circular track, an arc for progress over max and a thumb at the arc's end.
 * Dragging around the centre sets the progress from the angle, 0 at the top, clockwise up to max.
 */
public class CircularSeekBar extends View{

    public interface OnCircularSeekBarChangeListener
    {
        void onProgressChanged(CircularSeekBar circularSeekBar, int progress, boolean fromUser);

        void onStartTrackingTouch(CircularSeekBar circularSeekBar);

        void onStopTrackingTouch(CircularSeekBar circularSeekBar);
    }

    private final Paint track = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint arc = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint thumb = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF bounds = new RectF();
    // Max starts at 100, as a SeekBar's does
    private int max = 100;
    private int progress = 0;
    private OnCircularSeekBarChangeListener listener;

    public CircularSeekBar(Context context, AttributeSet attrs)
    {
        super(context, attrs);
        track.setStyle(Paint.Style.STROKE);
        // 12 dp in pixels, so at density 2 the stroke is 24 px.
        track.setStrokeWidth(12 * getResources().getDisplayMetrics().density);
        track.setColor(Color.LTGRAY);
        // Paint.set copies the track's stroke style and width as they are now.
        arc.set(track);
        arc.setColor(Color.RED);
        thumb.setColor(Color.DKGRAY);
    }

    public void setMax(int max)
    {
        // Progress is cut down to a lower max without a call to the listener.
        this.max = max;
        if (progress > max)
            progress = max;
        invalidate();
    }

    public void setProgress(int progress)
    {
        setProgress(progress, false);
    }

    // Progress stays within 0 and max; like a SeekBar, only a change is reported.
    private void setProgress(int value, boolean fromUser)
    {
        value = Math.max(0, Math.min(value, max));
        if (value == progress)
            return;
        progress = value;
        invalidate();
        if (listener != null)
            listener.onProgressChanged(this, progress, fromUser);
    }

    public void setOnSeekBarChangeListener(OnCircularSeekBarChangeListener listener)
    {
        this.listener = listener;
    }

    @Override
    protected void onDraw(Canvas c)
    {
        float stroke = track.getStrokeWidth();
        // Inset by the stroke width so the stroke and the thumb, of radius stroke, stay inside the
        // view.
        bounds.set(stroke, stroke, getWidth() - stroke, getHeight() - stroke);
        c.drawOval(bounds, track);
        // The arc starts at the top (-90 degrees) and runs clockwise
        float sweep = max > 0 ? 360f * progress / max : 0;
        c.drawArc(bounds, -90, sweep, false, arc);
        double angle = Math.toRadians(sweep - 90);
        c.drawCircle(bounds.centerX() + (float) (bounds.width() / 2 * Math.cos(angle)),
                bounds.centerY() + (float) (bounds.height() / 2 * Math.sin(angle)), stroke, thumb);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event)
    {
        int action = event.getAction();
        if (action == MotionEvent.ACTION_DOWN && listener != null)
            listener.onStartTrackingTouch(this);
        // Down, move and up all set progress, so a tap jumps straight to its angle.
        if (action != MotionEvent.ACTION_CANCEL)
        {
            // The angle from the top, clockwise: straight right of the centre is 90 degrees
            double angle = Math.toDegrees(Math.atan2(event.getX() - getWidth() / 2f, getHeight() / 2f - event.getY()));
            // atan2 gives -180 to 180, so straight left, -90, becomes 270.
            if (angle < 0)
                angle += 360;
            // A quarter turn of max 15 is 3.75, rounded to 4.
            setProgress((int) Math.round(angle * max / 360), true);
        }
        if ((action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) && listener != null)
            listener.onStopTrackingTouch(this);
        // Returning true after the down keeps the rest of the gesture coming to this view.
        return true;
    }
}
