/*
 * Draws a full-width rounded track in mDefaultColor, then the same rounded shape cut to mPercent
 * of the width in mStartColor, reusing one rect and paint from the superclass.
 */
package com.hn.library.progressbar.progress;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;

import com.hn.library.R;

/**
 * 横向圆角进度条：底色整条，前景画到 percent(0~1)
 */
public class MagicProgressBar extends MagicProgressView {

    private final float mRadius;

    public MagicProgressBar(Context context) {
        this(context, null);
    }

    public MagicProgressBar(Context context, AttributeSet attrs) {
        super(context, attrs, 0xFFEEEEEE);
        // The -1 default marks an unset radius; onDraw then uses half the height, which gives
        // fully round ends.
        mRadius = mAttrs.getDimension(R.styleable.MagicProgress_mpb_radius, -1);
        mAttrs.recycle();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float r = mRadius >= 0 ? mRadius : getHeight() / 2f;
        mRect.set(0, 0, getWidth(), getHeight());
        mPaint.setColor(mDefaultColor);
        canvas.drawRoundRect(mRect, r, r, mPaint);
        if (mPercent > 0) {
            // A width of 200 and percent 0.3 give a right edge of 60; at 0 the fill is skipped.
            mRect.right = getWidth() * mPercent;
            mPaint.setColor(mStartColor);
            canvas.drawRoundRect(mRect, r, r, mPaint);
        }
    }
}
