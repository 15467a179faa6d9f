/*
 * Thin subclass that only passes the two standard View constructors to the app's
 * NoScrollViewPager, so layouts in this package can use it under this package's name.
 */
package com.calnotix.chatui.widget;

import android.content.Context;
import android.util.AttributeSet;

/**
 * 聊天库里用的不能手势滑动的 ViewPager，就是应用的 NoScrollViewPager。
 */
public class NoScrollViewPager extends com.bellenor.pangdaxingqiu.widget.NoScrollViewPager {
    public NoScrollViewPager(Context context) {
        super(context);
    }

    public NoScrollViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
