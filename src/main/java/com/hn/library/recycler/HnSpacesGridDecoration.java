/*
 * An item decoration for grids that spaces columns and rows evenly. The gap size is given in dp
 * and converted to pixels for each view. Each item's column is taken as its position modulo the
 * span count, which assumes every item fills one span.
 */
package com.hn.library.recycler;

import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

/**
 * 网格间距：spanCount 列，列间、行间都是 spacing(dp)；includeEdge 时四周边缘也留 spacing。
 * 调用方按 (间距 dp, 是否留边, 列数) 传参，如四列麦位 (2, false, 4)、八列派单麦位 (4, false, 8)
 */
public class HnSpacesGridDecoration extends RecyclerView.ItemDecoration {

    private final int mSpanCount;
    private final boolean mIncludeEdge;
    private final int mSpacingDp;

    public HnSpacesGridDecoration(int spacingDp, boolean includeEdge, int spanCount) {
        // A span count below 1 is raised to 1, which keeps the modulo and the divisions valid.
        mSpanCount = Math.max(1, spanCount);
        mIncludeEdge = includeEdge;
        mSpacingDp = spacingDp;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        int position = parent.getChildAdapterPosition(view);
        // Items that are not bound to an adapter position get no offsets from this code.
        if (position == RecyclerView.NO_POSITION) {
            return;
        }
        int spacing = Math.round(mSpacingDp * view.getResources().getDisplayMetrics().density);
        int column = position % mSpanCount;
        if (mIncludeEdge) {
            // Splits the gap so that every inner gap and both edges equal spacing. With 4 columns
            // and 8px, the left and right offsets are 8/2, 6/4, 4/6 and 2/8, so adjacent items sum
            // to 8. Integer division can shift single pixels.
            outRect.left = spacing - column * spacing / mSpanCount;
            outRect.right = (column + 1) * spacing / mSpanCount;
            // Only the first row gets top space. Every row gets bottom space, which also covers
            // the bottom edge.
            if (position < mSpanCount) {
                outRect.top = spacing;
            }
            outRect.bottom = spacing;
        } else {
            // With no edges, the same split gives 0/6, 2/4, 4/2 and 6/0 for 4 columns at 8px,
            // which keeps the outer edges flush. Every row after the first gets top space.
            outRect.left = column * spacing / mSpanCount;
            outRect.right = spacing - (column + 1) * spacing / mSpanCount;
            if (position >= mSpanCount) {
                outRect.top = spacing;
            }
        }
    }
}
