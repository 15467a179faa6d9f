/*
 * A FrameLayout that paints a rounded, filled rectangle with a shadow behind its children. Padding
 * equal to the shadow radius on all sides keeps the children inside the rectangle, which is inset
 * by the same amount so the blur has room around it.
 */
package com.hn.library.view.group;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import com.hn.library.R;

/**
 * 带圆角阴影的容器：四周留出阴影宽度，内容画在白色圆角底上
 */
public class ShadowLayout extends FrameLayout {

    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF mRect = new RectF();
    private final float mShadowRadius;
    private final float mCornerRadius;

    public ShadowLayout(Context context) {
        this(context, null);
    }

    public ShadowLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        float dp = getResources().getDisplayMetrics().density;
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.ShadowLayout);
        mShadowRadius = a.getDimension(R.styleable.ShadowLayout_sl_shadowRadius, 6 * dp);
        mCornerRadius = a.getDimension(R.styleable.ShadowLayout_sl_cornerRadius, 8 * dp);
        int shadowColor = a.getColor(R.styleable.ShadowLayout_sl_shadowColor, 0x33000000);
        int bgColor = a.getColor(R.styleable.ShadowLayout_sl_bgColor, 0xFFFFFFFF);
        a.recycle();
        // The shadow layer on a shape is drawn reliably only in software rendering, so the view
        // uses a software layer.
        setLayerType(LAYER_TYPE_SOFTWARE, null);
        // FrameLayout skips onDraw by default; this turns it on so the rectangle gets painted.
        setWillNotDraw(false);
        mPaint.setColor(bgColor);
        mPaint.setShadowLayer(mShadowRadius, 0, 0, shadowColor);
        int pad = (int) mShadowRadius;
        // Set after the attributes are read, this replaces any padding given in XML.
        setPadding(pad, pad, pad, pad);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // For example, at 200x100 with a radius of 6, the rectangle runs from (6, 6) to (194, 94).
        mRect.set(mShadowRadius, mShadowRadius, getWidth() - mShadowRadius, getHeight() - mShadowRadius);
        canvas.drawRoundRect(mRect, mCornerRadius, mCornerRadius, mPaint);
        // The rectangle is drawn before the view's own drawing, and children are drawn after
        // onDraw, so it stays underneath them.
        super.onDraw(canvas);
    }
}
