/*
 * A full-measuring RecyclerView that never handles touches. Every event is taken away from its
 * children and then declined, so the gesture falls to the parent.
 */
package com.hn.library.recycler;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.annotation.Nullable;

/**
 * 全量测量且不接收触摸的 RecyclerView：触摸交给父布局
 */
public class HnNoTouchMeaRecyclerView extends HnMeaRecyclerView {

    public HnNoTouchMeaRecyclerView(Context context) {
        super(context);
    }

    public HnNoTouchMeaRecyclerView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public HnNoTouchMeaRecyclerView(Context context, @Nullable AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent e) {
        // Intercepting every event means no child item ever receives a touch.
        return true;
    }

    @Override
    public boolean onTouchEvent(MotionEvent e) {
        // Declining the down event stops this view from becoming the touch target, so the parent
        // handles the gesture.
        return false;
    }
}
