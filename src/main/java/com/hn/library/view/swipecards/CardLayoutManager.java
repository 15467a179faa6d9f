/*
 * Lays out the first showCount adapter items as a centred stack of cards. Each lower card is
 * scaled down by cardScale and shifted down by bothDistanceDp per level. Attaching this manager to
 * a RecyclerView also attaches the given ReItemTouchHelper, which drives swiping through its
 * callback.
 */
package com.hn.library.view.swipecards;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.hn.library.view.swipecards.utils.ReItemTouchHelper;

/**
 * 卡片堆布局：前 showCount 张叠在中间，第 0 张在最上面，往下逐张缩小并下移
 */
public class CardLayoutManager extends RecyclerView.LayoutManager {

    private final ReItemTouchHelper mItemTouchHelper;
    private final CardSetting mSetting;

    public CardLayoutManager(ReItemTouchHelper itemTouchHelper, CardSetting setting) {
        mItemTouchHelper = itemTouchHelper;
        mSetting = setting;
    }

    @Override
    public RecyclerView.LayoutParams generateDefaultLayoutParams() {
        return new RecyclerView.LayoutParams(RecyclerView.LayoutParams.MATCH_PARENT, RecyclerView.LayoutParams.MATCH_PARENT);
    }

    @Override
    public void onAttachedToWindow(RecyclerView view) {
        super.onAttachedToWindow(view);
        // Swipe handling is wired as soon as this manager is set on a RecyclerView.
        mItemTouchHelper.attachToRecyclerView(view);
    }

    @Override
    public void onLayoutChildren(RecyclerView.Recycler recycler, RecyclerView.State state) {
        detachAndScrapAttachedViews(recycler);
        int count = Math.min(getItemCount(), mSetting.showCount);
        float gap = mSetting.bothDistanceDp * recyclerDensity();
        // 从最下面一张往上加，第 0 张最后加，处在最上层
        for (int position = count - 1; position >= 0; position--) {
            View view = recycler.getViewForPosition(position);
            addView(view);
            measureChildWithMargins(view, 0, 0);
            int widthSpace = getWidth() - getDecoratedMeasuredWidth(view);
            int heightSpace = getHeight() - getDecoratedMeasuredHeight(view);
            // Centres the card; any odd leftover pixel is dropped by integer division.
            layoutDecoratedWithMargins(view, widthSpace / 2, heightSpace / 2,
                    widthSpace / 2 + getDecoratedMeasuredWidth(view),
                    heightSpace / 2 + getDecoratedMeasuredHeight(view));
            int level = Math.min(position, mSetting.showCount - 1);
            // Example: cardScale 0.1 at level 2 gives scale 0.8 and a downward shift of twice the
            // gap.
            view.setScaleX(1 - mSetting.cardScale * level);
            view.setScaleY(1 - mSetting.cardScale * level);
            view.setTranslationY(gap * level);
            // Clears any rotation and horizontal offset a recycled view may still carry from a
            // swipe.
            view.setRotation(0f);
            view.setTranslationX(0f);
        }
    }

    /**
     * Uses the pixel density of the first child, or the system density when no child is attached.
     */
    private float recyclerDensity() {
        View any = getChildCount() > 0 ? getChildAt(0) : null;
        return any != null ? any.getResources().getDisplayMetrics().density
                : android.content.res.Resources.getSystem().getDisplayMetrics().density;
    }
}
