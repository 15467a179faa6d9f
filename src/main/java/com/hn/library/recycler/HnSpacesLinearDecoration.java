/*
 * An item decoration for linear lists that puts a gap after each item in the scroll direction,
 * leaving the last item without one.
 */
package com.hn.library.recycler;

import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

/**
 * 线性列表条目间距：除最后一条外，每条在滚动方向的后面留 space
 */
public class HnSpacesLinearDecoration extends RecyclerView.ItemDecoration {

    private final int mSpace;

    public HnSpacesLinearDecoration(int space) {
        mSpace = space;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        int position = parent.getChildAdapterPosition(view);
        int count = state.getItemCount();
        // The comparison uses the item count from the current layout state. Unbound views are
        // skipped.
        if (position == RecyclerView.NO_POSITION || position >= count - 1) {
            return;
        }
        RecyclerView.LayoutManager lm = parent.getLayoutManager();
        // A grid manager is a LinearLayoutManager too, so a horizontal grid also gets right-hand
        // gaps. Any other or missing layout manager is treated as vertical.
        boolean horizontal = lm instanceof LinearLayoutManager
                && ((LinearLayoutManager) lm).getOrientation() == RecyclerView.HORIZONTAL;
        if (horizontal) {
            outRect.right = mSpace;
        } else {
            outRect.bottom = mSpace;
        }
    }
}
