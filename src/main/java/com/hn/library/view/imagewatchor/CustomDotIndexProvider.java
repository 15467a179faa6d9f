/*
 * Supplies the page indicator for ImageWatcher. initialView builds an empty horizontal row pinned
 * to the bottom centre. Each onPageChanged then rebuilds that row with one oval dot per URL, the
 * dot at position opaque white and the others translucent white. initialView must run first, or
 * onPageChanged draws nothing.
 */
package com.hn.library.view.imagewatchor;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import java.util.List;

/**
 * 看图的页码圆点：底部居中，当前页白色，其它半透明；只有一张图时不显示
 */
public class CustomDotIndexProvider implements ImageWatcher.IndexProvider {

    /**
     * Created by initialView; while it is null, onPageChanged returns at once.
     */
    private LinearLayout mDots;

    @Override
    public View initialView(Context context) {
        mDots = new LinearLayout(context);
        mDots.setOrientation(LinearLayout.HORIZONTAL);
        FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT,
                FrameLayout.LayoutParams.WRAP_CONTENT, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL);
        // A 30dp gap above the bottom edge, converted to pixels.
        lp.bottomMargin = (int) (30 * context.getResources().getDisplayMetrics().density);
        mDots.setLayoutParams(lp);
        return mDots;
    }

    @Override
    public void onPageChanged(ImageWatcher imageWatcher, int position, List<String> dataList) {
        if (mDots == null) {
            return;
        }
        Context context = mDots.getContext();
        // Dot diameter is 6dp in pixels; for example, density 2 gives 12px.
        int size = (int) (6 * context.getResources().getDisplayMetrics().density);
        // Cleared before the size check, so going from several images to one leaves no old dots
        // behind.
        mDots.removeAllViews();
        if (dataList.size() <= 1) {
            return;
        }
        for (int i = 0; i < dataList.size(); i++) {
            View dot = new View(context);
            GradientDrawable d = new GradientDrawable();
            d.setShape(GradientDrawable.OVAL);
            d.setColor(i == position ? 0xFFFFFFFF : 0x66FFFFFF);
            dot.setBackground(d);
            LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(size, size);
            // Half a diameter on each side puts a full diameter of space between neighbouring
            // dots.
            lp.leftMargin = lp.rightMargin = size / 2;
            mDots.addView(dot, lp);
        }
    }
}
