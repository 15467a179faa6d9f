/*
 * A RecyclerView layout manager that places items left to right and wraps to a new row when the
 * next item would pass the right padding. It scrolls vertically. onLayoutChildren measures every
 * item once and records its rectangle in content coordinates. fill then attaches only the items
 * that overlap the window [mScrollY, mScrollY + height]. scrollVerticallyBy moves that window and
 * calls fill again. The scroll offset, range and extent methods report the same values, which
 * drive the scrollbar.
 */
package com.hn.library.recycler;

import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

/**
 * 流式布局：条目从左到右排，一行放不下就换行，可竖向滚动（标签、热门搜索等用）
 */
public class FlowLayoutManager extends RecyclerView.LayoutManager {

    /** 每个条目在整个内容里的位置（含 ItemDecoration 留白） */
    private final List<Rect> mItemRects = new ArrayList<>();
    /**
     * The distance scrolled from the top of the content. It is kept within 0..max(0, content
     * height - view height).
     */
    private int mScrollY;
    /**
     * Total content height, including top and bottom padding.
     */
    private int mContentHeight;

    @Override
    public RecyclerView.LayoutParams generateDefaultLayoutParams() {
        return new RecyclerView.LayoutParams(RecyclerView.LayoutParams.WRAP_CONTENT,
                RecyclerView.LayoutParams.WRAP_CONTENT);
    }

    @Override
    public boolean isAutoMeasureEnabled() {
        return true;
    }

    @Override
    public void onLayoutChildren(RecyclerView.Recycler recycler, RecyclerView.State state) {
        // The first pass binds and attaches every item only so it can be measured. Every item is
        // bound here regardless of visibility.
        detachAndScrapAttachedViews(recycler);
        mItemRects.clear();
        int count = getItemCount();
        if (count == 0) {
            mScrollY = 0;
            mContentHeight = 0;
            return;
        }
        int left = getPaddingLeft();
        int right = getWidth() - getPaddingRight();
        int x = left;
        int y = getPaddingTop();
        int lineHeight = 0;
        for (int i = 0; i < count; i++) {
            View child = recycler.getViewForPosition(i);
            addView(child);
            measureChildWithMargins(child, 0, 0);
            // Decorated sizes include ItemDecoration offsets, so spacing from a decoration becomes
            // part of each item's box.
            int w = getDecoratedMeasuredWidth(child);
            int h = getDecoratedMeasuredHeight(child);
            // Wraps when the item would cross the right edge. The x > left check puts an item
            // wider than the row alone on its own line instead of pushing an empty line. Example:
            // right edge 300 with widths 120, 120, 120 gives x of 0 and 120, then 240 + 120 > 300,
            // so the third item wraps.
            if (x + w > right && x > left) {
                x = left;
                y += lineHeight;
                lineHeight = 0;
            }
            mItemRects.add(new Rect(x, y, x + w, y + h));
            x += w;
            // A row is as tall as its tallest item, and the next row starts below that.
            lineHeight = Math.max(lineHeight, h);
        }
        mContentHeight = y + lineHeight + getPaddingBottom();
        // Re-clamps the scroll offset after the data or size has changed, so shrinking content
        // does not leave the view scrolled past the end.
        mScrollY = Math.max(0, Math.min(mScrollY, mContentHeight - getVerticalSpace()));
        // Drops the measuring pass's views so that fill can attach only the visible ones.
        detachAndScrapAttachedViews(recycler);
        fill(recycler);
    }

    private int getVerticalSpace() {
        return getHeight();
    }

    /** 只把可见区域内的条目放上去 */
    private void fill(RecyclerView.Recycler recycler) {
        int top = mScrollY;
        int bottom = mScrollY + getHeight();
        for (int i = 0; i < mItemRects.size(); i++) {
            Rect r = mItemRects.get(i);
            // Items lying fully above or below the window are skipped. When the height is still 0,
            // for example while the view is being measured, every item is added.
            if (getHeight() > 0 && (r.bottom < top || r.top > bottom)) {
                continue;
            }
            View child = recycler.getViewForPosition(i);
            addView(child);
            measureChildWithMargins(child, 0, 0);
            // Converts the stored content coordinates to view coordinates by subtracting the
            // scroll offset.
            layoutDecoratedWithMargins(child, r.left, r.top - mScrollY, r.right, r.bottom - mScrollY);
        }
    }

    @Override
    public boolean canScrollVertically() {
        return true;
    }

    @Override
    public int scrollVerticallyBy(int dy, RecyclerView.Recycler recycler, RecyclerView.State state) {
        // Example: content 1000 and height 400 give a max of 600. At 550, a dy of 100 is clamped
        // to a target of 600 and only 50 is consumed. Returning less than dy tells RecyclerView
        // that the edge was reached.
        int max = Math.max(0, mContentHeight - getVerticalSpace());
        int target = Math.max(0, Math.min(mScrollY + dy, max));
        int consumed = target - mScrollY;
        if (consumed == 0) {
            return 0;
        }
        mScrollY = target;
        detachAndScrapAttachedViews(recycler);
        fill(recycler);
        return consumed;
    }

    @Override
    public int computeVerticalScrollOffset(RecyclerView.State state) {
        return mScrollY;
    }

    @Override
    public int computeVerticalScrollRange(RecyclerView.State state) {
        return mContentHeight;
    }

    @Override
    public int computeVerticalScrollExtent(RecyclerView.State state) {
        return getVerticalSpace();
    }
}
