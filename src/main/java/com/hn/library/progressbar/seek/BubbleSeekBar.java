/*
 * Draws a horizontal seek bar made of a grey track, a colored filled part and a round thumb. While
 * a finger is down, a bubble above the thumb shows the rounded value. Touch x positions map
 * linearly to values in [mMin, mMax] through trackTo, and xOf maps them back for drawing. Progress
 * changes reach the listener: drags report fromUser true, and programmatic setProgress or
 * ConfigBuilder.build report false.
 */
package com.hn.library.progressbar.seek;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.hn.library.R;

/**
 * 带数值气泡的拖动条：拖动时滑块上方显示当前整数值；范围和初值可由 getConfigBuilder() 设置
 */
public class BubbleSeekBar extends View {

    /**
     * Callbacks. onProgressChanged fires on every drag step or set. getProgressOnActionUp fires
     * only when a touch ends. getProgressOnFinally fires after a touch ends or after setProgress.
     */
    public interface OnProgressChangedListener {
        void onProgressChanged(BubbleSeekBar bubbleSeekBar, int progress, float progressFloat, boolean fromUser);

        void getProgressOnActionUp(BubbleSeekBar bubbleSeekBar, int progress, float progressFloat);

        void getProgressOnFinally(BubbleSeekBar bubbleSeekBar, int progress, float progressFloat, boolean fromUser);
    }

    /** 范围和初值的设置，build() 后生效 */
    public class ConfigBuilder {
        /**
         * The builder starts from the bar's values at the moment getConfigBuilder is called. Any
         * field the caller leaves untouched keeps that value.
         */
        private float min = mMin;
        private float max = mMax;
        private float progress = mProgress;

        public ConfigBuilder min(float value) {
            min = value;
            return this;
        }

        public ConfigBuilder max(float value) {
            max = value;
            return this;
        }

        public ConfigBuilder progress(float value) {
            progress = value;
            return this;
        }

        public void build() {
            mMin = min;
            // A max below min is raised to min, giving an empty range. setProgress then clamps the
            // stored progress into the new range and notifies the listener.
            mMax = Math.max(min, max);
            setProgress(progress);
        }
    }

    private float mMin = 0;
    private float mMax = 100;
    /**
     * Always kept within [mMin, mMax] by every writer.
     */
    private float mProgress;
    /**
     * True from ACTION_DOWN until up or cancel. While it is true, onDraw adds the value bubble.
     */
    private boolean mDragging;
    private int mTrackColor;
    private int mSecondTrackColor;
    private OnProgressChangedListener mListener;
    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF mRect = new RectF();
    private final float mDp;

    public BubbleSeekBar(Context context) {
        this(context, null);
    }

    public BubbleSeekBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        mDp = getResources().getDisplayMetrics().density;
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.BubbleSeekBar);
        mMin = a.getFloat(R.styleable.BubbleSeekBar_bsb_min, 0);
        mMax = a.getFloat(R.styleable.BubbleSeekBar_bsb_max, 100);
        // The initial progress defaults to min and is clamped into the attribute range, e.g. 150
        // with max 100 becomes 100.
        mProgress = Math.max(mMin, Math.min(mMax, a.getFloat(R.styleable.BubbleSeekBar_bsb_progress, mMin)));
        mTrackColor = a.getColor(R.styleable.BubbleSeekBar_bsb_track_color, 0xFFDDDDDD);
        mSecondTrackColor = a.getColor(R.styleable.BubbleSeekBar_bsb_second_track_color, 0xFFFF5C8D);
        a.recycle();
        mPaint.setTextAlign(Paint.Align.CENTER);
        mPaint.setTextSize(12 * getResources().getDisplayMetrics().scaledDensity);
    }

    public ConfigBuilder getConfigBuilder() {
        return new ConfigBuilder();
    }

    public float getMin() {
        return mMin;
    }

    public float getMax() {
        return mMax;
    }

    /**
     * Rounds half up, e.g. 49.5 gives 50. The listener's int argument and the bubble text both use
     * this.
     */
    public int getProgress() {
        return Math.round(mProgress);
    }

    public float getProgressFloat() {
        return mProgress;
    }

    public void setProgress(float progress) {
        // Clamps, redraws and then reports the change as not from the user. Both change and
        // finally callbacks fire, even when the value did not change.
        mProgress = Math.max(mMin, Math.min(mMax, progress));
        invalidate();
        if (mListener != null) {
            mListener.onProgressChanged(this, getProgress(), mProgress, false);
            mListener.getProgressOnFinally(this, getProgress(), mProgress, false);
        }
    }

    public void setOnProgressChangedListener(OnProgressChangedListener listener) {
        mListener = listener;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Width takes whatever the parent offers. Height prefers 48dp, which leaves room for the
        // bubble above the thumb, within the parent's limit.
        setMeasuredDimension(MeasureSpec.getSize(widthMeasureSpec), resolveSize((int) (48 * mDp), heightMeasureSpec));
    }

    private float thumbRadius() {
        return 8 * mDp;
    }

    /**
     * Maps a value to the thumb center. Example: width 216px at density 1 gives a thumb radius of
     * 8 and a track length of 200, so 50 in 0..100 lands at 8 + 0.5 * 200 = 108. When min equals
     * max, everything sits at the left end, which avoids dividing by zero.
     */
    private float xOf(float value) {
        float len = getWidth() - 2 * thumbRadius();
        return thumbRadius() + (mMax == mMin ? 0 : (value - mMin) / (mMax - mMin)) * len;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // The track center sits one thumb radius plus 4dp above the bottom. That leaves the space
        // above it for the bubble.
        float cy = getHeight() - thumbRadius() - 4 * mDp;
        float track = 2 * mDp;
        float x = xOf(mProgress);
        mPaint.setColor(mTrackColor);
        mRect.set(thumbRadius(), cy - track, getWidth() - thumbRadius(), cy + track);
        canvas.drawRoundRect(mRect, track, track, mPaint);
        mPaint.setColor(mSecondTrackColor);
        // The same rect is reused: its right edge is cut to the thumb x, so the second fill covers
        // only the part from min to the current value.
        mRect.right = x;
        canvas.drawRoundRect(mRect, track, track, mPaint);
        // The thumb is drawn in the second-track color, because the paint color is still set from
        // the fill.
        canvas.drawCircle(x, cy, thumbRadius(), mPaint);
        if (mDragging) {
            float r = 12 * mDp;
            // The bubble center sits above the thumb: thumb radius, bubble radius and a 2dp gap.
            float by = cy - thumbRadius() - r - 2 * mDp;
            canvas.drawCircle(x, by, r, mPaint);
            mPaint.setColor(0xFFFFFFFF);
            // Shifting the baseline by half of (ascent + descent) centers the glyphs on the
            // bubble. For example, with ascent -11 and descent 3 the baseline ends up 4px below
            // the center.
            canvas.drawText(String.valueOf(getProgress()), x, by - (mPaint.ascent() + mPaint.descent()) / 2, mPaint);
        }
    }

    /**
     * The inverse of xOf: x 108 with track length 200 gives a ratio of 0.5, which is 50 in 0..100.
     * The result is clamped, so touches past either end pin to min or max. A non-positive track
     * length maps every touch to min.
     */
    private void trackTo(float x) {
        float len = getWidth() - 2 * thumbRadius();
        float ratio = len <= 0 ? 0 : (x - thumbRadius()) / len;
        mProgress = Math.max(mMin, Math.min(mMax, mMin + ratio * (mMax - mMin)));
        invalidate();
        if (mListener != null) {
            mListener.onProgressChanged(this, getProgress(), mProgress, true);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // A disabled bar consumes nothing, so the touches pass on to the parent.
        if (!isEnabled()) {
            return false;
        }
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                mDragging = true;
                if (getParent() != null) {
                    // Stops scrolling parents from taking over the horizontal drag once it has
                    // started.
                    getParent().requestDisallowInterceptTouchEvent(true);
                }
                trackTo(event.getX());
                return true;
            case MotionEvent.ACTION_MOVE:
                trackTo(event.getX());
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                mDragging = false;
                invalidate();
                if (mListener != null) {
                    // Up and cancel are handled the same way: both report the final value as from
                    // the user.
                    mListener.getProgressOnActionUp(this, getProgress(), mProgress);
                    mListener.getProgressOnFinally(this, getProgress(), mProgress, true);
                }
                return true;
            default:
                // Returning true for other actions keeps this view as the gesture's target.
                return true;
        }
    }
}
