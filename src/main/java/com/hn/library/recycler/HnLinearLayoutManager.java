/*
 * A LinearLayoutManager that logs an IndexOutOfBoundsException raised during layout instead of
 * crashing, and turns off predictive item animations. This is the linear counterpart of the grid
 * version, with the same behavior.
 */
package com.hn.library.recycler;

import android.content.Context;
import android.util.AttributeSet;
import android.util.Log;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

/**
 * LinearLayoutManager：数据在布局中途被改动时不因下标越界崩溃
 */
public class HnLinearLayoutManager extends LinearLayoutManager {

    public HnLinearLayoutManager(Context context) {
        super(context);
    }

    public HnLinearLayoutManager(Context context, int orientation, boolean reverseLayout) {
        super(context, orientation, reverseLayout);
    }

    public HnLinearLayoutManager(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    @Override
    public void onLayoutChildren(RecyclerView.Recycler recycler, RecyclerView.State state) {
        try {
            // On a caught exception, the rest of this layout pass is skipped and only a log entry
            // remains.
            super.onLayoutChildren(recycler, state);
        } catch (IndexOutOfBoundsException e) {
            Log.e("HnLinearLayoutManager", "onLayoutChildren", e);
        }
    }

    @Override
    public boolean supportsPredictiveItemAnimations() {
        // False removes the pre-layout pass that predictive animations need, so layout sees only
        // the current adapter state.
        return false;
    }
}
