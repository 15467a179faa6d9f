/*
 * Draws a ring-shaped progress indicator. It paints a full ring in the base color, then a gradient
 * arc that starts at the top and runs clockwise over mPercent of the circle. The base constructor
 * opens the styled attributes, and this constructor reads the stroke width from them and recycles
 * them.
 */
package com.hn.library.progressbar.progress;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.SweepGradient;
import android.util.AttributeSet;

import com.hn.library.R;

/**
 * 环形进度：从顶部顺时针画 percent(0~1) 的渐变圆弧，底色为完整圆环
 */
public class MagicProgressCircle extends MagicProgressView {

    private final float mStrokeWidth;

    public MagicProgressCircle(Context context) {
        this(context, null);
    }

    public MagicProgressCircle(Context context, AttributeSet attrs) {
        super(context, attrs, 0x33FFFFFF);
        // Defaults to 3dp. This read must come before the recycle on the next line, because mAttrs
        // is unusable afterwards.
        mStrokeWidth = mAttrs.getDimension(R.styleable.MagicProgress_mpc_stroke_width, 3 * getResources().getDisplayMetrics().density);
        mAttrs.recycle();
        mPaint.setStyle(Paint.Style.STROKE);
        mPaint.setStrokeCap(Paint.Cap.ROUND);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float half = mStrokeWidth / 2;
        // Insetting the oval by half the stroke keeps the outer edge of the stroke inside the
        // view.
        mRect.set(half, half, getWidth() - half, getHeight() - half);
        mPaint.setStrokeWidth(mStrokeWidth);
        mPaint.setShader(null);
        mPaint.setColor(mDefaultColor);
        canvas.drawArc(mRect, 0, 360, false, mPaint);
        if (mPercent <= 0) {
            return;
        }
        // The stops run from the start color at angle 0 to the end color at the percent fraction
        // of a turn, so at 0.25 the end color lands exactly where the arc ends. The 0.01 floor
        // keeps the second stop above the first for tiny percents.
        mPaint.setShader(new SweepGradient(mRect.centerX(), mRect.centerY(),
                new int[]{mStartColor, mEndColor}, new float[]{0f, Math.max(mPercent, 0.01f)}));
        canvas.save();
        // The -90 degree rotation moves both the arc start and the gradient's zero angle to twelve
        // o'clock; restore undoes it.
        canvas.rotate(-90, mRect.centerX(), mRect.centerY());
        canvas.drawArc(mRect, 0, 360 * mPercent, false, mPaint);
        canvas.restore();
    }
}
