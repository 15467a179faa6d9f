/*
 * An abstract popup that wraps a subclass's layout in a BubbleLayout. The bubble paints a rounded
 * body and a triangular arrow, and pads the content to make room for them. The setters change
 * fields on the popup or directly on the bubble and return this for chaining; they should come
 * before show. show pads and measures the bubble, then places it against the anchor's screen
 * rectangle using the tip flags. Subclasses wire up the inflated content in initView, which runs
 * at the end of the constructor.
 */
package com.hn.library.view.poptransformerstip;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.PopupWindow;

/**
 * 指向某个控件的气泡弹窗：圆角气泡 + 小箭头，位置由 tipGravity/arrowGravity 的位标记决定。
 * 水平位：0x01 左对齐，0x02 在左边，0x04 居中，0x08 在右边，0x10 右对齐；
 * 竖直位：0x20 顶对齐，0x40 在上方，0x80 居中，0x100 在下方，0x200 底对齐。
 * 箭头的竖直位 0x40 表示箭头在气泡底边朝下，0x100 在顶边朝上；水平位表示箭头靠左/中/右。
 */
public abstract class TransformersTip extends PopupWindow {

    public static final int ALIGN_LEFT = 0x01;
    public static final int TO_LEFT = 0x02;
    public static final int CENTER_HORIZONTAL = 0x04;
    public static final int TO_RIGHT = 0x08;
    public static final int ALIGN_RIGHT = 0x10;
    public static final int ALIGN_TOP = 0x20;
    public static final int TO_TOP = 0x40;
    public static final int CENTER_VERTICAL = 0x80;
    public static final int TO_BOTTOM = 0x100;
    public static final int ALIGN_BOTTOM = 0x200;

    private final View mAnchor;
    private final BubbleLayout mBubble;
    private final float mDensity;
    /**
     * Default placement is below the anchor, centred horizontally.
     */
    private int mTipGravity = TO_BOTTOM | CENTER_HORIZONTAL;
    private int mArrowGravity = TO_BOTTOM | CENTER_HORIZONTAL;
    /**
     * Pixel offsets added to the computed position in show.
     */
    private int mTipOffsetX, mTipOffsetY;

    public TransformersTip(View anchor, int layoutRes) {
        super(anchor.getContext());
        mAnchor = anchor;
        Context context = anchor.getContext();
        mDensity = context.getResources().getDisplayMetrics().density;
        mBubble = new BubbleLayout(context);
        // Inflated with the bubble as parent only to get its layout params, then added explicitly.
        View content = LayoutInflater.from(context).inflate(layoutRes, mBubble, false);
        mBubble.addView(content);
        setContentView(mBubble);
        setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        setOutsideTouchable(true);
        setFocusable(true);
        // initView runs inside this constructor, before any subclass field initialisers.
        initView(content);
    }

    protected abstract void initView(View contentView);

    /**
     * Converts dp to rounded pixels; for example, 8dp at density 2.75 gives 22.
     */
    private int dp(float v) {
        return Math.round(v * mDensity);
    }

    public TransformersTip setBgColor(int color) {
        mBubble.mPaint.setColor(color);
        return this;
    }

    public TransformersTip setArrowHeightDp(int height) {
        // Stored in pixels; it takes effect at the next show through applyPadding and onDraw.
        mBubble.mArrowHeight = dp(height);
        return this;
    }

    public TransformersTip setRadiusDp(int radius) {
        mBubble.mRadius = dp(radius);
        return this;
    }

    public TransformersTip setTipGravity(int gravity) {
        mTipGravity = gravity;
        return this;
    }

    public TransformersTip setArrowGravity(int gravity) {
        mArrowGravity = gravity;
        // The bubble's copy is the one that drives padding and drawing.
        mBubble.mArrowGravity = gravity;
        return this;
    }

    public TransformersTip setTipOffsetXDp(int offset) {
        mTipOffsetX = dp(offset);
        return this;
    }

    public TransformersTip setTipOffsetYDp(int offset) {
        mTipOffsetY = dp(offset);
        return this;
    }

    public TransformersTip setArrowOffsetXDp(int offset) {
        mBubble.mArrowOffsetX = dp(offset);
        return this;
    }

    public TransformersTip setArrowOffsetYDp(int offset) {
        mBubble.mArrowOffsetY = dp(offset);
        return this;
    }

    public TransformersTip setShadowSizeDp(int size) {
        mBubble.mShadow = dp(size);
        return this;
    }

    public TransformersTip setShadowColor(int color) {
        // The blur radius uses the current shadow size, so set the size first; a size of 0 gives a
        // 1px blur. The call also switches the bubble to software rendering.
        mBubble.mPaint.setShadowLayer(Math.max(1, mBubble.mShadow), 0, 0, color);
        mBubble.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
        return this;
    }

    public TransformersTip setBackgroundDimEnabled(boolean enabled) {
        if (enabled) {
            // Passing false leaves the current background as it is.
            setBackgroundDrawable(new ColorDrawable(0x66000000));
        }
        return this;
    }

    public TransformersTip setDismissOnTouchOutside(boolean dismiss) {
        setOutsideTouchable(dismiss);
        // Focusable follows the same flag, so a focusable popup and dismiss-on-outside-touch go
        // together.
        setFocusable(dismiss);
        return this;
    }

    /** 按位标记算出气泡左上角并显示在锚点旁 */
    public TransformersTip show() {
        // With no window token the anchor is not attached, so nothing is shown.
        if (mAnchor.getWindowToken() == null) {
            return this;
        }
        // Padding is applied first so the measured size includes the arrow and shadow room.
        mBubble.applyPadding();
        // Measured without limits so w and h are the bubble's natural size.
        mBubble.measure(View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED),
                View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
        int w = mBubble.getMeasuredWidth();
        int h = mBubble.getMeasuredHeight();
        int[] loc = new int[2];
        mAnchor.getLocationOnScreen(loc);
        int ax = loc[0], ay = loc[1], aw = mAnchor.getWidth(), ah = mAnchor.getHeight();
        int x;
        // The first horizontal flag matched, in this order, wins; with none of them, or with
        // CENTER_HORIZONTAL, the bubble is centred. For example, an anchor at x=100 of width 80
        // with a 200px bubble gives x = 100 + (80-200)/2 = 40.
        if ((mTipGravity & ALIGN_LEFT) != 0) {
            x = ax;
        } else if ((mTipGravity & TO_LEFT) != 0) {
            x = ax - w;
        } else if ((mTipGravity & TO_RIGHT) != 0) {
            x = ax + aw;
        } else if ((mTipGravity & ALIGN_RIGHT) != 0) {
            x = ax + aw - w;
        } else {
            x = ax + (aw - w) / 2;
        }
        int y;
        // Vertical placement uses the same first-match order; for example, TO_BOTTOM puts the
        // bubble's top at the anchor's bottom edge.
        if ((mTipGravity & ALIGN_TOP) != 0) {
            y = ay;
        } else if ((mTipGravity & TO_TOP) != 0) {
            y = ay - h;
        } else if ((mTipGravity & TO_BOTTOM) != 0) {
            y = ay + ah;
        } else if ((mTipGravity & ALIGN_BOTTOM) != 0) {
            y = ay + ah - h;
        } else {
            y = ay + (ah - h) / 2;
        }
        // With NO_GRAVITY, x and y place the popup's top-left corner.
        showAtLocation(mAnchor, Gravity.NO_GRAVITY, x + mTipOffsetX, y + mTipOffsetY);
        return this;
    }

    public void dismissTip() {
        if (isShowing()) {
            dismiss();
        }
    }

    /** 画气泡和箭头，内容留出箭头的位置 */
    private static class BubbleLayout extends FrameLayout {

        final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        final RectF mRect = new RectF();
        final Path mPath = new Path();
        int mArrowHeight, mRadius, mArrowGravity = TO_BOTTOM | CENTER_HORIZONTAL;
        int mArrowOffsetX, mArrowOffsetY, mShadow;

        BubbleLayout(Context context) {
            super(context);
            setWillNotDraw(false);
            mPaint.setColor(Color.WHITE);
        }

        void applyPadding() {
            // An arrow flagged TO_BOTTOM sits on the top edge, so the extra space goes on top;
            // TO_TOP puts it at the bottom.
            int top = (mArrowGravity & TO_BOTTOM) != 0 ? mArrowHeight : 0;
            int bottom = (mArrowGravity & TO_TOP) != 0 ? mArrowHeight : 0;
            setPadding(mShadow, mShadow + top, mShadow, mShadow + bottom);
        }

        @Override
        protected void onDraw(Canvas canvas) {
            boolean arrowTop = (mArrowGravity & TO_BOTTOM) != 0;
            boolean arrowBottom = (mArrowGravity & TO_TOP) != 0;
            float top = mShadow + (arrowTop ? mArrowHeight : 0);
            // The body rect leaves out the shadow margin and the arrow's strip.
            float bottom = getHeight() - mShadow - (arrowBottom ? mArrowHeight : 0);
            mRect.set(mShadow, top, getWidth() - mShadow, bottom);
            // A fully transparent colour skips drawing both body and arrow.
            if (Color.alpha(mPaint.getColor()) == 0) {
                return;
            }
            canvas.drawRoundRect(mRect, mRadius, mRadius, mPaint);
            // No arrow is drawn when its height is 0 or no vertical arrow flag is set.
            if (mArrowHeight <= 0 || !(arrowTop || arrowBottom)) {
                return;
            }
            float cx;
            if ((mArrowGravity & ALIGN_LEFT) != 0) {
                // The arrow's half-width equals its height, so this centre keeps the arrow clear
                // of the rounded corner.
                cx = mRect.left + mRadius + mArrowHeight;
            } else if ((mArrowGravity & ALIGN_RIGHT) != 0) {
                cx = mRect.right - mRadius - mArrowHeight;
            } else {
                cx = mRect.centerX();
            }
            cx += mArrowOffsetX;
            // The base sits on the body's edge and the tip points outward by arrowHeight. For
            // example, with the arrow on top, shadow 4 and height 8: top 12, base 12, tip 4.
            float base = arrowTop ? top + mArrowOffsetY : bottom + mArrowOffsetY;
            float tip = arrowTop ? base - mArrowHeight : base + mArrowHeight;
            mPath.reset();
            mPath.moveTo(cx - mArrowHeight, base);
            mPath.lineTo(cx, tip);
            mPath.lineTo(cx + mArrowHeight, base);
            mPath.close();
            canvas.drawPath(mPath, mPaint);
        }
    }
}
