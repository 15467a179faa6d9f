/*
 * Places the tip below the rectangle, left edges aligned, shifted by the dp offsets.
 */
package com.hn.library.userguide.hightlight.position;

import android.graphics.RectF;
import android.util.DisplayMetrics;
import android.widget.FrameLayout;

/**
 * 说明布局在高亮区域下方，左边对齐
 */
public class OnBottomPosCallback extends OnBaseCallback {

    public OnBottomPosCallback(float offsetX, float offsetY) {
        super(offsetX, offsetY);
    }

    @Override
    public void getPosition(RectF rect, int parentWidth, int parentHeight, FrameLayout.LayoutParams lp, DisplayMetrics dm) {
        // Rect edges are truncated to whole pixels; for example, left 40.7 with offset 0 gives 40,
        // and bottom 350 with 8 dp at density 2 gives 366.
        lp.leftMargin = (int) rect.left + dp(offsetX, dm);
        lp.topMargin = (int) rect.bottom + dp(offsetY, dm);
    }
}
