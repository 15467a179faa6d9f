/*
 * An item decoration for the flow layout that adds a fixed gap to the right of and below every
 * item.
 */
package com.hn.library.recycler;

import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

/**
 * 流式布局（FlowLayoutManager）标签间距：右边留 space，下边留 lineSpace
 */
public class HnSpacesFlowDecoration extends RecyclerView.ItemDecoration {

    private final int mSpace;
    private final int mLineSpace;

    public HnSpacesFlowDecoration(int space, int lineSpace) {
        mSpace = space;
        mLineSpace = lineSpace;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        // FlowLayoutManager measures decorated sizes, so these offsets widen each item's box. The
        // last item in each row also carries the right gap.
        outRect.right = mSpace;
        outRect.bottom = mLineSpace;
    }
}
