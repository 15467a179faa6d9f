/*
 * A view group that lays out adapter-made views left to right and wraps to a new row when the next
 * view would overflow the width. setAdapter registers a data observer, so every adapter change
 * rebuilds all children through reloadData, which also applies the initial selection and click
 * forwarding. onMeasure and onLayout walk the children with the same wrapping rule and margins:
 * the first totals the height and the widest row, the second places each child. Children always
 * carry MarginLayoutParams, which both passes cast to.
 */
package com.hn.library.view.flowlayout;

import android.content.Context;
import android.database.DataSetObserver;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListAdapter;

/**
 * 流式标签：标签由 ListAdapter 提供，从左到右排，放不下换行；点击回调 OnTagClickListener，
 * adapter 实现 OnInitSelectedPosition 时按它设置初始选中
 */
public class FlowTagLayout extends ViewGroup {

    private ListAdapter mAdapter;
    private OnTagClickListener mOnTagClickListener;
    /**
     * Only onChanged triggers a rebuild; onInvalidated is not overridden.
     */
    private final DataSetObserver mObserver = new DataSetObserver() {
        @Override
        public void onChanged() {
            reloadData();
        }
    };

    public FlowTagLayout(Context context) {
        super(context);
    }

    public FlowTagLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setOnTagClickListener(OnTagClickListener listener) {
        mOnTagClickListener = listener;
    }

    public ListAdapter getAdapter() {
        return mAdapter;
    }

    public void setAdapter(ListAdapter adapter) {
        if (mAdapter != null) {
            // The old adapter is unregistered, so its later changes no longer rebuild this layout.
            mAdapter.unregisterDataSetObserver(mObserver);
        }
        mAdapter = adapter;
        if (adapter != null) {
            adapter.registerDataSetObserver(mObserver);
        }
        // The rebuild runs at once; with a null adapter it just removes all children.
        reloadData();
    }

    private void reloadData() {
        removeAllViews();
        if (mAdapter == null) {
            return;
        }
        for (int i = 0; i < mAdapter.getCount(); i++) {
            final int position = i;
            // No convertView is passed, so every rebuild creates new views and none are reused.
            View child = mAdapter.getView(i, null, this);
            if (mAdapter instanceof OnInitSelectedPosition) {
                // The initial selection applies only when the adapter implements
                // OnInitSelectedPosition.
                child.setSelected(((OnInitSelectedPosition) mAdapter).isSelectedPosition(i));
            }
            child.setOnClickListener(v -> {
                if (mOnTagClickListener != null) {
                    // The position is fixed when the view is built; a data change rebuilds the
                    // views with fresh positions.
                    mOnTagClickListener.onItemClick(this, v, position);
                }
            });
            LayoutParams childLp = child.getLayoutParams();
            // Guarantees MarginLayoutParams: margin params are copied, plain params are wrapped,
            // and a view with none gets wrap_content on both axes.
            addView(child, childLp instanceof MarginLayoutParams ? new MarginLayoutParams((MarginLayoutParams) childLp)
                    : new MarginLayoutParams(childLp == null
                    ? new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT) : childLp));
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // This is the row width available for wrapping.
        int maxWidth = MeasureSpec.getSize(widthMeasureSpec) - getPaddingLeft() - getPaddingRight();
        int x = 0, lineHeight = 0, height = 0, widest = 0;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            // No used width is passed, so each child is measured as if it had the full width.
            measureChildWithMargins(child, widthMeasureSpec, 0, heightMeasureSpec, 0);
            MarginLayoutParams lp = (MarginLayoutParams) child.getLayoutParams();
            int w = child.getMeasuredWidth() + lp.leftMargin + lp.rightMargin;
            int h = child.getMeasuredHeight() + lp.topMargin + lp.bottomMargin;
            // A row breaks on overflow, but never before its first child, so a child wider than
            // the row gets a row of its own. With maxWidth 300 and widths 120, 120, 120, the third
            // child wraps and the height becomes two line heights.
            if (x + w > maxWidth && x > 0) {
                height += lineHeight;
                x = 0;
                lineHeight = 0;
            }
            x += w;
            // The widest row sets the content width when the width is not exact.
            widest = Math.max(widest, x);
            lineHeight = Math.max(lineHeight, h);
        }
        height += lineHeight;
        // An EXACTLY width is taken as given; otherwise the width is the widest row plus
        // horizontal padding.
        int width = MeasureSpec.getMode(widthMeasureSpec) == MeasureSpec.EXACTLY
                ? MeasureSpec.getSize(widthMeasureSpec) : widest + getPaddingLeft() + getPaddingRight();
        setMeasuredDimension(width, resolveSize(height + getPaddingTop() + getPaddingBottom(), heightMeasureSpec));
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        // Same wrap rule as onMeasure, here using the actual width, so rows break in the same
        // places when the measured width was exact.
        int maxWidth = r - l - getPaddingLeft() - getPaddingRight();
        int x = 0, y = getPaddingTop(), lineHeight = 0;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            MarginLayoutParams lp = (MarginLayoutParams) child.getLayoutParams();
            int w = child.getMeasuredWidth() + lp.leftMargin + lp.rightMargin;
            int h = child.getMeasuredHeight() + lp.topMargin + lp.bottomMargin;
            if (x + w > maxWidth && x > 0) {
                y += lineHeight;
                x = 0;
                lineHeight = 0;
            }
            // Margins are added inside the slot, while x advances by the full width including
            // margins.
            int left = getPaddingLeft() + x + lp.leftMargin;
            int top = y + lp.topMargin;
            child.layout(left, top, left + child.getMeasuredWidth(), top + child.getMeasuredHeight());
            x += w;
            lineHeight = Math.max(lineHeight, h);
        }
    }

    /**
     * These four overrides give children inflated or added without explicit params
     * MarginLayoutParams, which the measure and layout casts depend on.
     */
    @Override
    public LayoutParams generateLayoutParams(AttributeSet attrs) {
        return new MarginLayoutParams(getContext(), attrs);
    }

    @Override
    protected LayoutParams generateDefaultLayoutParams() {
        return new MarginLayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
    }

    @Override
    protected LayoutParams generateLayoutParams(LayoutParams p) {
        return new MarginLayoutParams(p);
    }

    @Override
    protected boolean checkLayoutParams(LayoutParams p) {
        // Any other params type gets converted through generateLayoutParams(LayoutParams) when the
        // child is added.
        return p instanceof MarginLayoutParams;
    }
}
