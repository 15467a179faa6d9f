/*
 * An item decoration that surrounds every item with half of the horizontal and vertical gap, so
 * that two neighbors add up to one full gap. With includeEdge, items on the outer columns and on
 * the first and last rows get the full gap on their outer side.
 */
package com.hn.library.recycler;

import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

/**
 * 条目四周留白：一个参数时四边相同；三个参数时左右各 horizontal/2、上下各 vertical/2，
 * includeEdge 为 true 时再给整个列表边缘留出同样的距离
 */
public class HnSpacesItemDecoration extends RecyclerView.ItemDecoration {

    private final int mHorizontal;
    private final int mVertical;
    private final boolean mIncludeEdge;

    public HnSpacesItemDecoration(int space) {
        // Passing space times 2 makes each side exactly space, so neighboring items end up 2 *
        // space apart.
        this(space * 2, space * 2, false);
    }

    public HnSpacesItemDecoration(int horizontal, int vertical, boolean includeEdge) {
        mHorizontal = horizontal;
        mVertical = vertical;
        mIncludeEdge = includeEdge;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        outRect.left = mHorizontal / 2;
        outRect.right = mHorizontal / 2;
        outRect.top = mVertical / 2;
        outRect.bottom = mVertical / 2;
        if (mIncludeEdge) {
            // Any layout manager other than a grid counts as a single column, so every item is
            // both first and last column and gets the full gap on both its left and right sides.
            int span = parent.getLayoutManager() instanceof GridLayoutManager ? ((GridLayoutManager) parent.getLayoutManager()).getSpanCount() : 1;
            int pos = parent.getChildAdapterPosition(view);
            if (pos % span == 0) outRect.left = mHorizontal;
            if (pos % span == span - 1) outRect.right = mHorizontal;
            if (pos < span) outRect.top = mVertical;
            // (count - 1) / span * span is the first position in the last row. For example, count
            // 10 with span 4 gives 8, so items 8 and 9 get the full bottom gap.
            if (pos >= (state.getItemCount() - 1) / span * span) outRect.bottom = mVertical;
        }
    }
}
