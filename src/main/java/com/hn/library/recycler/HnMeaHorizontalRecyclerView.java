/*
 * The horizontal form of the full-measuring RecyclerView: its width grows to fit all items, while
 * its height keeps the parent's constraint.
 */
package com.hn.library.recycler;

import android.content.Context;
import android.util.AttributeSet;

import androidx.annotation.Nullable;

/**
 * 横向滚动容器里把全部条目量出来的 RecyclerView（宽度撑满内容）
 */
public class HnMeaHorizontalRecyclerView extends HnMeaRecyclerView {

    public HnMeaHorizontalRecyclerView(Context context) {
        super(context);
    }

    public HnMeaHorizontalRecyclerView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public HnMeaHorizontalRecyclerView(Context context, @Nullable AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    protected boolean expandWidth() {
        // Switches the base onMeasure to pass the unbounded spec on the width axis.
        return true;
    }
}
