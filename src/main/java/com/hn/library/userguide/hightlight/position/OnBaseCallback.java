/*
 * Positions a tip relative to a highlighted rectangle given in overlay pixels. Subclasses write
 * margins and gravity into the passed params, converting their dp offsets with dp().
 */
package com.hn.library.userguide.hightlight.position;

import android.graphics.RectF;
import android.util.DisplayMetrics;
import android.widget.FrameLayout;

/**
 * 说明布局相对高亮区域的位置；offsetX/offsetY 单位 dp
 */
public abstract class OnBaseCallback {

    protected final float offsetX;
    protected final float offsetY;

    public OnBaseCallback(float offsetX, float offsetY) {
        this.offsetX = offsetX;
        this.offsetY = offsetY;
    }

    /** 按高亮区域 rect(px) 和遮罩大小设置说明布局的 lp */
    public abstract void getPosition(RectF rect, int parentWidth, int parentHeight,
                                     FrameLayout.LayoutParams lp, DisplayMetrics dm);

    /**
     * Rounds to the nearest pixel; for example, 5 dp at density 2.75 gives 14.
     */
    protected int dp(float v, DisplayMetrics dm) {
        return Math.round(v * dm.density);
    }
}
