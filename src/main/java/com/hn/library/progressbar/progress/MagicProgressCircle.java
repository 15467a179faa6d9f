package com.hn.library.progressbar.progress;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.SweepGradient;
import android.util.AttributeSet;
import android.view.View;

import com.hn.library.R;

/**
 * 环形进度：从顶部顺时针画 percent(0~1) 的渐变圆弧，底色为完整圆环
 */
public class MagicProgressCircle extends View {

    private float mPercent;
    private float mStrokeWidth;
    private int mStartColor;
    private int mEndColor;
    private int mDefaultColor;
    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF mRect = new RectF();

    public MagicProgressCircle(Context context) {
        this(context, null);
    }

    public MagicProgressCircle(Context context, AttributeSet attrs) {
        super(context, attrs);
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.MagicProgress);
        mPercent = a.getFloat(R.styleable.MagicProgress_mpc_percent, 0);
        mStrokeWidth = a.getDimension(R.styleable.MagicProgress_mpc_stroke_width, 3 * getResources().getDisplayMetrics().density);
        mStartColor = a.getColor(R.styleable.MagicProgress_mpc_start_color, 0xFFFF5C8D);
        mEndColor = a.getColor(R.styleable.MagicProgress_mpc_end_color, mStartColor);
        mDefaultColor = a.getColor(R.styleable.MagicProgress_mpc_default_color, 0x33FFFFFF);
        a.recycle();
        mPaint.setStyle(Paint.Style.STROKE);
        mPaint.setStrokeCap(Paint.Cap.ROUND);
    }

    public float getPercent() {
        return mPercent;
    }

    /** 进度 0~1，超出时夹到范围内 */
    public void setPercent(float percent) {
        mPercent = Math.max(0f, Math.min(1f, percent));
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float half = mStrokeWidth / 2;
        mRect.set(half, half, getWidth() - half, getHeight() - half);
        mPaint.setStrokeWidth(mStrokeWidth);
        mPaint.setShader(null);
        mPaint.setColor(mDefaultColor);
        canvas.drawArc(mRect, 0, 360, false, mPaint);
        if (mPercent <= 0) {
            return;
        }
        mPaint.setShader(new SweepGradient(mRect.centerX(), mRect.centerY(),
                new int[]{mStartColor, mEndColor}, new float[]{0f, Math.max(mPercent, 0.01f)}));
        canvas.save();
        canvas.rotate(-90, mRect.centerX(), mRect.centerY());
        canvas.drawArc(mRect, 0, 360 * mPercent, false, mPaint);
        canvas.restore();
    }
}
