/*
 * Draws a vertical bar as two rounded rectangles inside the padding. The first is a full-height
 * background, and over it is a fill anchored at the bottom whose height is the padded height times
 * getPercent. The setters only store the value and invalidate. Colors, radius and max are read
 * from attributes once, at construction.
 */
package com.bellenor.pangdaxingqiu.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import com.bellenor.pangdaxingqiu.R;

/**
 * 竖直进度条：从底部向上填充 progress / maxProgress 的高度，两端圆角。
 * progress 超出 [0, maxProgress] 时按边界画。
 */
public class VerticalProgress extends View {

    private final Paint mBgPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint mProgressPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF mRect = new RectF();
    private float mRadius;
    private int mMaxProgress = 100;
    private float mProgress = 0f;

    public VerticalProgress(Context context) {
        this(context, null);
    }

    public VerticalProgress(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public VerticalProgress(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.VerticalProgress);
        mBgPaint.setColor(a.getColor(R.styleable.VerticalProgress_vp_bgColor, Color.TRANSPARENT));
        mProgressPaint.setColor(a.getColor(R.styleable.VerticalProgress_vp_progressColor, 0xFFFFB300));
        // A negative value is the marker onDraw checks to fall back to half the padded width.
        mRadius = a.getDimension(R.styleable.VerticalProgress_vp_radius, -1f);
        mMaxProgress = a.getInt(R.styleable.VerticalProgress_vp_max, mMaxProgress);
        a.recycle();
    }

    public int getMaxProgress() {
        return mMaxProgress;
    }

    public void setMaxProgress(int maxProgress) {
        this.mMaxProgress = maxProgress;
        invalidate();
    }

    public float getProgress() {
        return mProgress;
    }

    public void setProgress(float progress) {
        this.mProgress = progress;
        invalidate();
    }

    /**
     * 填充比例，取值 0..1
     */
    public float getPercent() {
        // A zero or negative max gives an empty bar, so there is no division by zero and no
        // flipped sign.
        if (mMaxProgress <= 0) {
            return 0f;
        }
        // For example, progress 30 of max 120 gives 0.25. A progress of 150 of 120 clamps to 1,
        // and -5 clamps to 0.
        return Math.max(0f, Math.min(1f, mProgress / mMaxProgress));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float left = getPaddingLeft();
        float right = getWidth() - getPaddingRight();
        float top = getPaddingTop();
        float bottom = getHeight() - getPaddingBottom();
        // 未设置圆角时取宽度的一半，两端成半圆
        float radius = mRadius >= 0 ? mRadius : (right - left) / 2f;
        mRect.set(left, top, right, bottom);
        canvas.drawRoundRect(mRect, radius, radius, mBgPaint);
        // For example, a 200px padded height at 0.25 fills the bottom 50px.
        float fillHeight = (bottom - top) * getPercent();
        // At zero progress only the background is drawn.
        if (fillHeight > 0) {
            mRect.set(left, bottom - fillHeight, right, bottom);
            canvas.drawRoundRect(mRect, radius, radius, mProgressPaint);
        }
    }
}
