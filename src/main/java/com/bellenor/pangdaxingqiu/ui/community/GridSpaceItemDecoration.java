/*
 * Sets per-item offsets for a grid RecyclerView from each item's adapter position: the column,
 * taken as position modulo spanCount, decides the left and right insets, and any row after the
 * first gets a top gap.
 */
package com.bellenor.pangdaxingqiu.ui.community;

import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

/**
 * 网格等间距：spanCount 列，列间距 columnSpacing，行间距 rowSpacing（首行上方不留）
 */
public class GridSpaceItemDecoration extends RecyclerView.ItemDecoration {

    private final int mSpanCount;
    private final int mRowSpacing;
    private final int mColumnSpacing;

    public GridSpaceItemDecoration(int spanCount, int rowSpacing, int columnSpacing) {
        this.mSpanCount = spanCount;
        this.mRowSpacing = rowSpacing;
        this.mColumnSpacing = columnSpacing;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        int position = parent.getChildAdapterPosition(view);
        // A negative position is NO_POSITION, for a view whose adapter position is unknown; the
        // offsets are then left as passed in.
        if (position < 0)
            return;
        // This assumes each item takes one span, and spanCount must be above zero. With 3 columns
        // and a spacing of 30, column 0 gets 0/20, column 1 gets 10/10 and column 2 gets 20/0, so
        // each gap between columns adds up to 30.
        int column = position % mSpanCount;
        // 每列分到的左右间距之和相同，各列宽度一致
        outRect.left = column * mColumnSpacing / mSpanCount;
        outRect.right = mColumnSpacing - (column + 1) * mColumnSpacing / mSpanCount;
        if (position >= mSpanCount)
            outRect.top = mRowSpacing;
    }
}
