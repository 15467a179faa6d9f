/*
 * Places the tip above the rectangle by anchoring it to the parent's bottom.
 */
package com.hn.library.userguide.hightlight.position;

import android.graphics.RectF;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.widget.FrameLayout;

/**
 * 说明布局在高亮区域上方，左边对齐
 */
public class OnTopPosCallback extends OnBaseCallback {

    public OnTopPosCallback(float offsetX, float offsetY) {
        super(offsetX, offsetY);
    }

    @Override
    public void getPosition(RectF rect, int parentWidth, int parentHeight, FrameLayout.LayoutParams lp, DisplayMetrics dm) {
        // Bottom gravity makes bottomMargin measure up from the parent's bottom edge, so the tip's
        // own height need not be known.
        lp.gravity = Gravity.BOTTOM | Gravity.START;
        lp.leftMargin = (int) rect.left + dp(offsetX, dm);
        // For example, parent height 2000, top 300 and 4 dp at density 2 give 1708, so the tip
        // ends 8 px above the rectangle; a larger offsetY moves it further up.
        lp.bottomMargin = parentHeight - (int) rect.top + dp(offsetY, dm);
    }
}
