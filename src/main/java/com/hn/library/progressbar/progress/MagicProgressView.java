/*
 * Holds the state shared by the progress views: a percent in 0..1, start and end gradient colors,
 * a base color, and a reusable paint and rect for drawing. The constructor opens the styled
 * attributes and keeps them in mAttrs. Each subclass reads its own entries from it and must then
 * recycle it.
 */
package com.hn.library.progressbar.progress;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import com.hn.library.R;

/**
 * 进度控件的共同部分：percent(0~1，超出夹到范围内)、前景色、底色
 */
abstract class MagicProgressView extends View {

    protected float mPercent;
    protected final int mStartColor;
    protected final int mEndColor;
    protected final int mDefaultColor;
    /**
     * Left open by the constructor. The subclass constructor owns it and recycles it after its
     * last read.
     */
    protected final TypedArray mAttrs;
    protected final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    protected final RectF mRect = new RectF();

    MagicProgressView(Context context, AttributeSet attrs, int defaultColor) {
        super(context, attrs);
        mAttrs = context.obtainStyledAttributes(attrs, R.styleable.MagicProgress);
        mPercent = mAttrs.getFloat(R.styleable.MagicProgress_mpc_percent, 0);
        mStartColor = mAttrs.getColor(R.styleable.MagicProgress_mpc_start_color, 0xFFFF5C8D);
        // Falls back to the start color, which gives a single-color arc when only one color is
        // set.
        mEndColor = mAttrs.getColor(R.styleable.MagicProgress_mpc_end_color, mStartColor);
        // The fallback is supplied by the subclass; the circle passes translucent white.
        mDefaultColor = mAttrs.getColor(R.styleable.MagicProgress_mpc_default_color, defaultColor);
    }

    public float getPercent() {
        return mPercent;
    }

    public void setPercent(float percent) {
        // Clamps before storing, e.g. 1.3 becomes 1 and -0.2 becomes 0, then schedules a redraw.
        mPercent = Math.max(0f, Math.min(1f, percent));
        invalidate();
    }
}
