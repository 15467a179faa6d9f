/*
 * A ring view: onDraw paints a full background circle, then a foreground arc from the top whose
 * sweep is mProgress / mMax of 360 degrees. setProgress clamps the target and cancels any running
 * animation. It then applies the value at once or animates from 0 to it. Each value passes through
 * update, which stores it, notifies the listener and redraws.
 */
package com.hn.library.view;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

/**
 * 圆环进度：setProgress(当前, 满分, 是否动画)，进度变化时回调当前值
 */
public class CircleProgressView extends View {

    public interface OnProgressChangedListener {
        void onProgressChanged(float progress);
    }

    private float mProgress;
    /**
     * Defaults to 100 so a draw before any setProgress gives a zero sweep without dividing by
     * zero.
     */
    private float mMax = 100;
    private OnProgressChangedListener mListener;
    private ValueAnimator mAnimator;
    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF mRect = new RectF();
    private final float mStroke;

    public CircleProgressView(Context context) {
        this(context, null);
    }

    public CircleProgressView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // 4dp stroke in pixels, also used to inset the oval in onDraw.
        mStroke = 4 * getResources().getDisplayMetrics().density;
        mPaint.setStyle(Paint.Style.STROKE);
        mPaint.setStrokeCap(Paint.Cap.ROUND);
        mPaint.setStrokeWidth(mStroke);
    }

    public void setOnProgressChangedListener(OnProgressChangedListener listener) {
        mListener = listener;
    }

    public float getProgress() {
        return mProgress;
    }

    public void setProgress(float progress, float max, boolean animate) {
        // A zero or negative max becomes 1 so the sweep division stays finite; setProgress(150,
        // 100, false) stores 100 and draws a full ring, and setProgress(-5, 100, false) draws
        // nothing.
        mMax = max <= 0 ? 1 : max;
        float target = Math.max(0, Math.min(progress, mMax));
        if (mAnimator != null) {
            mAnimator.cancel();
        }
        if (!animate) {
            update(target);
            return;
        }
        // Always starts from 0, not the current value, so animating a ring at 60 to 70 restarts
        // from empty.
        mAnimator = ValueAnimator.ofFloat(0, target);
        mAnimator.setDuration(800);
        // The listener fires on every frame over the 800 ms, not only at the end.
        mAnimator.addUpdateListener(a -> update((Float) a.getAnimatedValue()));
        mAnimator.start();
    }

    private void update(float progress) {
        mProgress = progress;
        if (mListener != null) {
            mListener.onProgressChanged(progress);
        }
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float half = mStroke / 2;
        // Inset by half the stroke so the stroke's outer edge isn't clipped at the view bounds.
        mRect.set(half, half, getWidth() - half, getHeight() - half);
        mPaint.setColor(0xFFEEEEEE);
        canvas.drawArc(mRect, 0, 360, false, mPaint);
        mPaint.setColor(0xFFFF5C8D);
        canvas.drawArc(mRect, -90, 360 * mProgress / mMax, false, mPaint);
    }
}
