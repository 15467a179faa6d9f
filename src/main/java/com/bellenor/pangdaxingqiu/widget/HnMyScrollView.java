/*
 * A NestedScrollView that passes every scroll position change to one optional listener.
 */
package com.bellenor.pangdaxingqiu.widget;

import android.content.Context;
import android.util.AttributeSet;

import androidx.core.widget.NestedScrollView;

public class HnMyScrollView extends NestedScrollView {

    /**
     * Only one listener is held. Setting a new one replaces the old, and null turns notifications
     * off.
     */
    private OnScrollChanged mOnScrollChanged;

    public HnMyScrollView(Context context) {
        // The constructors chain, so every path ends in the three-argument form with defStyleAttr
        // 0.
        this(context, null);
    }

    public HnMyScrollView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public HnMyScrollView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * 监听滚动视图的滚动
     */
    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        // The scroll view's own handling runs before the listener is told.
        super.onScrollChanged(l, t, oldl, oldt);
        if (mOnScrollChanged != null) {
            // Passes the new horizontal and vertical scroll offsets, then the old ones, all in
            // pixels.
            mOnScrollChanged.onScroll(l, t, oldl, oldt);
        }
    }

    /**
     * 设置滚动监听
     */
    public void setOnScrollChanged(OnScrollChanged onScrollChanged) {
        this.mOnScrollChanged = onScrollChanged;
    }

    public interface OnScrollChanged {
        void onScroll(int x, int y, int oldx, int oldy);
    }
}
