/*
 * One view to cut out on a guide page, with its shape, padding and corner radius in pixels;
 * Controller measures it after layout.
 */
package com.hn.library.userguide.newbieguide.model;

import android.graphics.RectF;
import android.view.View;

/**
 * 引导页上要“挖空”高亮的一个控件：形状、外扩 padding(px)、圆角(px)
 */
public class GuideHighLight {

    /**
     * Controller passes the ordinal to GuideLayout.shapeHole, so the order here fixes the drawn
     * shape.
     */
    public enum Shape {
        CIRCLE, RECTANGLE, OVAL, ROUND_RECTANGLE
    }

    private final View mView;
    private final Shape mShape;
    private final int mPadding;
    private final int mRound;

    public GuideHighLight(View view, Shape shape, int padding, int round) {
        mView = view;
        mShape = shape;
        mPadding = padding;
        mRound = round;
    }

    public Shape getShape() {
        return mShape;
    }

    public int getRound() {
        return mRound;
    }

    /** 控件在 parent 中的区域，四周外扩 padding */
    public RectF getRectF(View parent) {
        RectF rect = new RectF();
        // A null view or parent gives an empty rect at the origin.
        if (mView == null || parent == null) {
            return rect;
        }
        int[] p = new int[2];
        int[] v = new int[2];
        parent.getLocationInWindow(p);
        mView.getLocationInWindow(v);
        // For example, a view at (50, 200) sized 100×40, with the parent at (0, 0) and padding 10,
        // gives 40,190,160,250.
        rect.left = v[0] - p[0] - mPadding;
        rect.top = v[1] - p[1] - mPadding;
        rect.right = v[0] - p[0] + mView.getWidth() + mPadding;
        rect.bottom = v[1] - p[1] + mView.getHeight() + mPadding;
        return rect;
    }
}
