/*
 * Draws a horizontal track with one thumb, or two thumbs when the rsb_mode attribute is 2, and
 * maps touches to float values clamped to [min, max]. positionOf turns values into pixel
 * positions, and valueAt turns touches into values. Both use the view's length minus one thumb
 * radius at each end. setProgress and drags both keep left ≤ right, redraw, then call
 * onRangeChanged, with isFromUser false for code and true for drags. Subclasses change the axis by
 * overriding isVertical.
 */
package com.hn.library.view.seekbar;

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
 * 拖动条：单滑块（默认）或范围两滑块，数值在 [min, max]；拖动回调 OnRangeChangedListener
 */
public class RangeSeekBar extends View {

    /** 一个滑块的当前值 */
    public static class SeekBar {
        float progress;

        public float getProgress() {
            return progress;
        }
    }

    private final SeekBar mLeft = new SeekBar();
    private final SeekBar mRight = new SeekBar();
    private float mMin = 0;
    private float mMax = 100;
    /**
     * True only when rsb_mode is 2. Any other value gives single-thumb mode, where the right value
     * stays at mMax.
     */
    private final boolean mRangeMode;
    private int mProgressColor;
    private int mDefaultColor;
    private final float mThumbRadius;
    private final float mTrackHeight;
    /**
     * The thumb being dragged. It is picked on ACTION_DOWN and cleared on ACTION_UP or
     * ACTION_CANCEL, and is null when no drag is in progress.
     */
    private SeekBar mTouching;
    private OnRangeChangedListener mListener;
    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF mRect = new RectF();

    public RangeSeekBar(Context context) {
        this(context, null);
    }

    public RangeSeekBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        float dp = getResources().getDisplayMetrics().density;
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.RangeSeekBar);
        mMin = a.getFloat(R.styleable.RangeSeekBar_rsb_min, 0);
        mMax = a.getFloat(R.styleable.RangeSeekBar_rsb_max, 100);
        mRangeMode = a.getInt(R.styleable.RangeSeekBar_rsb_mode, 1) == 2;
        mProgressColor = a.getColor(R.styleable.RangeSeekBar_rsb_progress_color, 0xFFFF5C8D);
        mDefaultColor = a.getColor(R.styleable.RangeSeekBar_rsb_progress_default_color, 0xFFDDDDDD);
        a.recycle();
        // The thumb radius also sets the inset at each end of the track.
        mThumbRadius = 9 * dp;
        mTrackHeight = 3 * dp;
        // Starts with the thumbs at both ends of the range.
        mLeft.progress = mMin;
        mRight.progress = mMax;
    }

    protected boolean isVertical() {
        return false;
    }

    public SeekBar getLeftSeekBar() {
        return mLeft;
    }

    public SeekBar getRightSeekBar() {
        return mRight;
    }

    public float getMinProgress() {
        return mMin;
    }

    public float getMaxProgress() {
        return mMax;
    }

    public void setRange(float min, float max) {
        mMin = min;
        // max is raised to min if it is lower, so the range is never inverted. The current values
        // are then re-clamped and the listener is told with isFromUser false.
        mMax = Math.max(min, max);
        setProgress(mLeft.progress, mRight.progress);
    }

    public void setProgress(int value) {
        setProgress((float) value);
    }

    public void setProgress(float value) {
        setProgress(value, mRight.progress);
    }

    /** 设值（夹在范围内，左值不大于右值）并回调 */
    public void setProgress(float leftValue, float rightValue) {
        mLeft.progress = clamp(leftValue);
        // In single mode the right value is pinned to mMax. Example in range mode with range
        // 0..100: setProgress(30, 20) gives left 30 and right max(30, 20) = 30.
        mRight.progress = mRangeMode ? Math.max(mLeft.progress, clamp(rightValue)) : mMax;
        invalidate();
        if (mListener != null) {
            mListener.onRangeChanged(this, mLeft.progress, mRight.progress, false);
        }
    }

    private float clamp(float v) {
        return Math.max(mMin, Math.min(mMax, v));
    }

    public void setOnRangeChangedListener(OnRangeChangedListener listener) {
        mListener = listener;
    }

    private float length() {
        // Usable pixels along the slide axis. The thumb radius is removed at both ends so a thumb
        // at either extreme stays fully inside the view.
        return (isVertical() ? getHeight() : getWidth()) - 2 * mThumbRadius;
    }

    /** 数值在滑动方向上的像素位置（竖直时最小值在底部） */
    private float positionOf(float value) {
        // An empty range (min equals max) maps every value to the start instead of dividing by
        // zero. Example: width 218px and radius 9px give length 200, so value 25 in 0..100 lands
        // at 9 + 0.25 × 200 = 59px.
        float ratio = mMax == mMin ? 0 : (value - mMin) / (mMax - mMin);
        float p = mThumbRadius + ratio * length();
        // Flipped on a vertical bar so larger values sit higher on screen.
        return isVertical() ? getHeight() - p : p;
    }

    private float valueAt(MotionEvent e) {
        // Inverse of positionOf. On a vertical bar the touch y is measured up from the bottom.
        float p = isVertical() ? getHeight() - e.getY() : e.getX();
        // A view not yet laid out, or too short for the thumbs, gives ratio 0 and so the minimum
        // value. Touches past either end are clamped.
        float ratio = length() <= 0 ? 0 : (p - mThumbRadius) / length();
        return clamp(mMin + ratio * (mMax - mMin));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float cross = (isVertical() ? getWidth() : getHeight()) / 2f;
        float start = positionOf(mMin), end = positionOf(mMax);
        // In single mode the highlighted segment runs from the minimum to the left thumb. In range
        // mode it runs between the two thumbs.
        float from = mRangeMode ? positionOf(mLeft.progress) : start;
        float to = mRangeMode ? positionOf(mRight.progress) : positionOf(mLeft.progress);
        // The grey full-length track goes first, then the highlighted segment over it, then the
        // thumbs on top.
        mPaint.setColor(mDefaultColor);
        drawTrack(canvas, start, end, cross);
        mPaint.setColor(mProgressColor);
        drawTrack(canvas, from, to, cross);
        drawThumb(canvas, positionOf(mLeft.progress), cross);
        if (mRangeMode) {
            // Drawn after the left thumb, so it covers the left thumb when both sit at the same
            // value.
            drawThumb(canvas, positionOf(mRight.progress), cross);
        }
    }

    private void drawTrack(Canvas canvas, float a, float b, float cross) {
        // The ends are sorted because on a vertical bar a larger value has a smaller y.
        float lo = Math.min(a, b), hi = Math.max(a, b);
        if (isVertical()) {
            mRect.set(cross - mTrackHeight / 2, lo, cross + mTrackHeight / 2, hi);
        } else {
            mRect.set(lo, cross - mTrackHeight / 2, hi, cross + mTrackHeight / 2);
        }
        canvas.drawRoundRect(mRect, mTrackHeight / 2, mTrackHeight / 2, mPaint);
    }

    private void drawThumb(Canvas canvas, float pos, float cross) {
        // A white disc of full radius with a progress-coloured dot of half that radius at its
        // centre.
        mPaint.setColor(0xFFFFFFFF);
        float x = isVertical() ? cross : pos, y = isVertical() ? pos : cross;
        canvas.drawCircle(x, y, mThumbRadius, mPaint);
        mPaint.setColor(mProgressColor);
        canvas.drawCircle(x, y, mThumbRadius / 2, mPaint);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // A disabled bar does not consume touches, so they pass on to other views.
        if (!isEnabled()) {
            return false;
        }
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN: {
                float v = valueAt(event);
                // Picks the thumb nearer the touch value, with ties going to the left; single mode
                // always drags the left thumb. The chosen thumb then jumps straight to the touch
                // point.
                mTouching = !mRangeMode || Math.abs(v - mLeft.progress) <= Math.abs(v - mRight.progress) ? mLeft : mRight;
                if (getParent() != null) {
                    // Stops a scrolling parent from taking over the gesture while a thumb is
                    // dragged.
                    getParent().requestDisallowInterceptTouchEvent(true);
                }
                if (mListener != null) {
                    // Sent before moveTo, so listeners see the start before the first value
                    // change.
                    mListener.onStartTrackingTouch(this, mTouching == mLeft);
                }
                moveTo(v);
                return true;
            }
            case MotionEvent.ACTION_MOVE:
                // Moves that arrive without a recorded ACTION_DOWN are ignored.
                if (mTouching != null) {
                    moveTo(valueAt(event));
                }
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (mTouching != null) {
                    boolean left = mTouching == mLeft;
                    mTouching = null;
                    if (mListener != null) {
                        mListener.onStopTrackingTouch(this, left);
                    }
                }
                return true;
            default:
                return true;
        }
    }

    private void moveTo(float v) {
        if (mTouching == mLeft) {
            // Each thumb stops at the other, so left never passes right. The else branch is only
            // reached in range mode, since single mode always drags the left thumb.
            mLeft.progress = mRangeMode ? Math.min(v, mRight.progress) : v;
        } else {
            mRight.progress = Math.max(v, mLeft.progress);
        }
        invalidate();
        if (mListener != null) {
            mListener.onRangeChanged(this, mLeft.progress, mRight.progress, true);
        }
    }
}
