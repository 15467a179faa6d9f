/*
 * Segment-style CommonTabLayout. It reads the bar fill, stroke color and stroke width from
 * attributes and draws them as a rounded GradientDrawable behind the tabs. Its tabs can also be
 * set from a plain title array.
 */
package com.hn.library.tab;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;

import com.hn.library.R;

import java.util.Arrays;

/**
 * 分段选择标签栏：圆角描边，选中段整块填充
 */
public class SegmentTabLayout extends CommonTabLayout {

    public SegmentTabLayout(Context context) {
        this(context, null);
    }

    public SegmentTabLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SegmentTabLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        // Passes style value 2 to the strip instead of the default 0.
        super(context, attrs, defStyleAttr, 2);
        float dp = getResources().getDisplayMetrics().density;
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.HnTabLayout);
        int barColor = a.getColor(R.styleable.HnTabLayout_tl_bar_color, 0x00000000);
        // Defaults are a transparent fill, a stroke in the indicator color, and a 1 dp stroke
        // width.
        int strokeColor = a.getColor(R.styleable.HnTabLayout_tl_bar_stroke_color, mStrip.indicatorColor);
        float strokeWidth = a.getDimension(R.styleable.HnTabLayout_tl_bar_stroke_width, dp);
        a.recycle();
        // A zero or negative corner becomes -1, which stays in the strip's field. The background
        // then uses 100 dp, for example 300 px at density 3.
        if (mStrip.indicatorCorner <= 0) {
            mStrip.indicatorCorner = -1;
        }
        GradientDrawable bg = new GradientDrawable();
        bg.setColor(barColor);
        bg.setStroke((int) strokeWidth, strokeColor);
        bg.setCornerRadius(mStrip.indicatorCorner < 0 ? 100 * dp : mStrip.indicatorCorner);
        setBackground(bg);
    }

    public void setTabData(String[] titles) {
        if (titles == null || titles.length == 0) {
            throw new IllegalStateException("Titles can not be NULL or EMPTY !");
        }
        mStrip.setTabs(Arrays.asList(titles), null);
    }
}
