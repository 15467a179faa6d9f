/*
 * A ScrollView that calls its listener when a downward scroll brings the bottom of its first child
 * into view.
 */
package com.hn.library.view.group;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ScrollView;

/**
 * 滚到底部时回调的 ScrollView
 */
public class ScrollBottomScrollView extends ScrollView {

    public interface OnScrollBottomListener {
        void srollToBottom();
    }

    private OnScrollBottomListener mListener;

    public ScrollBottomScrollView(Context context) {
        super(context);
    }

    public ScrollBottomScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void registerOnScrollViewScrollToBottom(OnScrollBottomListener listener) {
        mListener = listener;
    }

    public void unRegisterOnScrollViewScrollToBottom() {
        mListener = null;
    }

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);
        // Only downward scrolls (t > oldt) count, so scrolling up never fires; each downward step
        // that ends at or past the bottom fires again. With a height of 800 and a child of 2000,
        // it fires once t reaches 1200.
        if (mListener != null && getChildCount() > 0 && t > oldt
                && t + getHeight() >= getChildAt(0).getMeasuredHeight()) {
            mListener.srollToBottom();
        }
    }
}
