/*
 * A RecyclerView for use inside another scrolling container. On one axis it is measured against a
 * huge AT_MOST size, so it lays out every item and takes the full content size instead of
 * scrolling by itself. The axis is chosen by expandWidth, which subclasses override.
 */
package com.hn.library.recycler;

import android.content.Context;
import android.util.AttributeSet;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

/**
 * 放在 ScrollView 等滚动容器里时把全部条目量出来的 RecyclerView（自身不滚动）
 */
public class HnMeaRecyclerView extends RecyclerView {

    public HnMeaRecyclerView(Context context) {
        super(context);
    }

    public HnMeaRecyclerView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public HnMeaRecyclerView(Context context, @Nullable AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    /** 横向时撑开宽度，否则撑开高度 */
    protected boolean expandWidth() {
        // False means height is the axis that grows to fit the content.
        return false;
    }

    @Override
    protected void onMeasure(int widthSpec, int heightSpec) {
        // A MeasureSpec keeps its mode in the top two bits, so the size is shifted right by 2 to
        // fit the remaining bits. AT_MOST with this size lets wrap_content grow to the full
        // content length.
        int expandSpec = MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2, MeasureSpec.AT_MOST);
        if (expandWidth()) {
            super.onMeasure(expandSpec, heightSpec);
        } else {
            super.onMeasure(widthSpec, expandSpec);
        }
    }
}
