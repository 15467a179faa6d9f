package com.hn.library.progressbar.progress;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import com.hn.library.R;

/**
 * 横向圆角进度条：底色整条，前景画到 percent(0~1)
 */
public class MagicProgressBar extends View {

    private float mPercent;
    private int mFillColor;
    private int mBackgroundColor;
    private float mRadius;
    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF mRect = new RectF();

    public MagicProgressBar(Context context) {
        this(context, null);
    }

    public MagicProgressBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.MagicProgress);
        mPercent = a.getFloat(R.styleable.MagicProgress_mpc_percent, 0);
        mFillColor = a.getColor(R.styleable.MagicProgress_mpc_start_color, 0xFFFF5C8D);
        mBackgroundColor = a.getColor(R.styleable.MagicProgress_mpc_default_color, 0xFFEEEEEE);
        mRadius = a.getDimension(R.styleable.MagicProgress_mpb_radius, -1);
        a.recycle();
    }

    public float getPercent() {
        return mPercent;
    }

    public void setPercent(float percent) {
        mPercent = Math.max(0f, Math.min(1f, percent));
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float r = mRadius >= 0 ? mRadius : getHeight() / 2f;
        mRect.set(0, 0, getWidth(), getHeight());
        mPaint.setColor(mBackgroundColor);
        canvas.drawRoundRect(mRect, r, r, mPaint);
        if (mPercent > 0) {
            mRect.right = getWidth() * mPercent;
            mPaint.setColor(mFillColor);
            canvas.drawRoundRect(mRect, r, r, mPaint);
        }
    }
}
