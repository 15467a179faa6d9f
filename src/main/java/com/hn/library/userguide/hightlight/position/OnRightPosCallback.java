/*
 * Places the tip to the right of the rectangle, top edges aligned.
 */
package com.hn.library.userguide.hightlight.position;

import android.graphics.RectF;
import android.util.DisplayMetrics;
import android.widget.FrameLayout;

/**
 * 说明布局在高亮区域右边，顶部对齐
 */
public class OnRightPosCallback extends OnBaseCallback {

    public OnRightPosCallback(float offsetX, float offsetY) {
        super(offsetX, offsetY);
    }

    @Override
    public void getPosition(RectF rect, int parentWidth, int parentHeight, FrameLayout.LayoutParams lp, DisplayMetrics dm) {
        // For example, right 140 and top 300 with offsets 10 and 0 dp at density 2 give margins
        // 160 and 300.
        lp.leftMargin = (int) rect.right + dp(offsetX, dm);
        lp.topMargin = (int) rect.top + dp(offsetY, dm);
    }
}
