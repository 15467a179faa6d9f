/*
 * A GridLayoutManager whose layout pass logs and drops an IndexOutOfBoundsException instead of
 * throwing it, for cases where the adapter data changes during layout. Predictive item animations
 * are turned off.
 */
package com.hn.library.recycler;

import android.content.Context;
import android.util.AttributeSet;
import android.util.Log;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

/**
 * GridLayoutManager：数据在布局中途被改动时不因下标越界崩溃
 */
public class HnGridLayoutManager extends GridLayoutManager {

    public HnGridLayoutManager(Context context, int spanCount) {
        super(context, spanCount);
    }

    public HnGridLayoutManager(Context context, int spanCount, int orientation, boolean reverseLayout) {
        super(context, spanCount, orientation, reverseLayout);
    }

    public HnGridLayoutManager(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    @Override
    public void onLayoutChildren(RecyclerView.Recycler recycler, RecyclerView.State state) {
        try {
            // When the exception is caught, this layout pass ends early and its children stay
            // wherever the superclass left them.
            super.onLayoutChildren(recycler, state);
        } catch (IndexOutOfBoundsException e) {
            Log.e("HnGridLayoutManager", "onLayoutChildren", e);
        }
    }

    @Override
    public boolean supportsPredictiveItemAnimations() {
        // Returning false skips RecyclerView's pre-layout pass for predictive animations, so
        // layout runs only against the current adapter data.
        return false;
    }
}
