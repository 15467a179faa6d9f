/*
 * A spinner that draws a 270 degree arc and turns its start angle through a full circle every
 * second with a repeating ValueAnimator. The animator runs only while the view is attached and
 * visible. Attaching or becoming visible starts it; detaching or any other visibility cancels and
 * drops it.
 */
package com.hn.library.view.loading;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.LinearInterpolator;

/**
 * 转圈加载动画：可见时一段圆弧不停旋转，不可见时停止
 */
public class ZLoadingView extends View {

    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF mRect = new RectF();
    private float mAngle;
    /**
     * Not null only while spinning; start and stop use it as the running flag.
     */
    private ValueAnimator mAnimator;

    public ZLoadingView(Context context) {
        this(context, null);
    }

    public ZLoadingView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mPaint.setStyle(Paint.Style.STROKE);
        mPaint.setStrokeCap(Paint.Cap.ROUND);
        mPaint.setStrokeWidth(3 * getResources().getDisplayMetrics().density);
        mPaint.setColor(0xFFFF5C8D);
    }

    public void setColor(int color) {
        mPaint.setColor(color);
        invalidate();
    }

    private void start() {
        if (mAnimator != null) {
            // Prevents a second animator when both the attach and the visibility callbacks call
            // start.
            return;
        }
        mAnimator = ValueAnimator.ofFloat(0, 360);
        mAnimator.setDuration(1000);
        mAnimator.setRepeatCount(ValueAnimator.INFINITE);
        mAnimator.setInterpolator(new LinearInterpolator());
        mAnimator.addUpdateListener(a -> {
            // Each frame stores an angle between 0 and 360 and redraws.
            mAngle = (Float) a.getAnimatedValue();
            invalidate();
        });
        mAnimator.start();
    }

    private void stop() {
        if (mAnimator != null) {
            mAnimator.cancel();
            // Set to null so the next start builds a fresh animator.
            mAnimator = null;
        }
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (getVisibility() == VISIBLE) {
            start();
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        stop();
    }

    @Override
    protected void onVisibilityChanged(View changedView, int visibility) {
        super.onVisibilityChanged(changedView, visibility);
        // Visibility can change while the view is detached; the attach check keeps it from
        // spinning off-screen.
        if (visibility == VISIBLE && isAttachedToWindow()) {
            start();
        } else {
            stop();
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // Inset by the stroke width so the stroke with its round caps stays inside the view.
        float pad = mPaint.getStrokeWidth();
        // The arc's square fits the shorter side and is centred. For example, 100x60 with a 6px
        // stroke gives size 60, left 26, top 6, and a rect from 26 to 74 by 6 to 54.
        float size = Math.min(getWidth(), getHeight());
        float left = (getWidth() - size) / 2 + pad, top = (getHeight() - size) / 2 + pad;
        mRect.set(left, top, left + size - 2 * pad, top + size - 2 * pad);
        canvas.drawArc(mRect, mAngle, 270, false, mPaint);
    }
}
