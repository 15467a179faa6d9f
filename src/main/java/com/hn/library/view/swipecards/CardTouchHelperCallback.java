/*
 * An ItemTouchHelper callback that lets only the top card, at adapter position 0, be swiped left
 * or right. While the card is dragged, onChildDraw rotates it and lifts the cards below toward the
 * next level. onSwiped then removes the item from the list, re-appends it when looping, resets the
 * card view, refreshes the adapter and finally calls the listener.
 */
package com.hn.library.view.swipecards;

import android.graphics.Canvas;
import android.view.View;

import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

/**
 * 卡片左右滑出：滑动时顶卡旋转、下面的卡放大补位；滑出后从数据里移除（循环时放回队尾）并回调
 */
public class CardTouchHelperCallback<T> extends ItemTouchHelper.Callback {

    private final RecyclerView mRecyclerView;
    private final List<T> mData;
    private final CardSetting mSetting;
    private boolean mEnabled = true;

    public CardTouchHelperCallback(RecyclerView recyclerView, List<T> data, CardSetting setting) {
        mRecyclerView = recyclerView;
        mData = data;
        mSetting = setting;
    }

    public RecyclerView getRecyclerView() {
        return mRecyclerView;
    }

    /** 打开/关闭滑动 */
    public void setSwitchListener(boolean enabled) {
        mEnabled = enabled;
    }

    public boolean canSwipe() {
        // Swiping needs this callback enabled, the setting to allow swipe-out, and at least one
        // item. ReItemTouchHelper also checks this before a button swipe.
        return mEnabled && mSetting.isCanSwipeOut() && !mData.isEmpty();
    }

    @Override
    public int getMovementFlags(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder) {
        // Zero flags block the gesture, so only the top card can move and only sideways.
        if (!canSwipe() || viewHolder.getAdapterPosition() != 0) {
            return 0;
        }
        return makeMovementFlags(0, ItemTouchHelper.LEFT | ItemTouchHelper.RIGHT);
    }

    @Override
    public boolean onMove(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder, RecyclerView.ViewHolder target) {
        return false;
    }

    @Override
    public float getSwipeThreshold(RecyclerView.ViewHolder viewHolder) {
        return mSetting.swipeThreshold;
    }

    @SuppressWarnings("unchecked")
    @Override
    public void onSwiped(RecyclerView.ViewHolder viewHolder, int direction) {
        int position = viewHolder.getAdapterPosition();
        // An invalid adapter position, such as -1 after a data change, falls back to the top item.
        if (position < 0 || position >= mData.size()) {
            position = 0;
        }
        if (mData.isEmpty()) {
            return;
        }
        T item = mData.remove(position);
        // With loop the removed item goes to the back, so the list never shrinks and onSwipedClear
        // is never sent.
        if (mSetting.loop) {
            mData.add(item);
        }
        // The view is reset before the refresh so a rebound holder does not keep the swipe
        // rotation.
        resetView(viewHolder.itemView);
        if (mRecyclerView.getAdapter() != null) {
            // A full refresh, so CardLayoutManager rebuilds the whole stack with new levels.
            mRecyclerView.getAdapter().notifyDataSetChanged();
        }
        OnSwipeCardListener<T> listener = mSetting.getListener();
        if (listener != null) {
            listener.onSwipedOut(viewHolder, item, direction);
            if (mData.isEmpty()) {
                listener.onSwipedClear();
            }
        }
    }

    @SuppressWarnings("unchecked")
    @Override
    public void onChildDraw(Canvas c, RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder,
                            float dX, float dY, int actionState, boolean isCurrentlyActive) {
        super.onChildDraw(c, recyclerView, viewHolder, dX, dY, actionState, isCurrentlyActive);
        if (actionState != ItemTouchHelper.ACTION_STATE_SWIPE) {
            return;
        }
        // Example: width 1000px and threshold 0.3 give 300px, so dX 150 gives ratio 0.5 and, at
        // 15°, a 7.5° tilt. The ratio is capped to -1..1 and is 0 when the width is 0.
        float threshold = recyclerView.getWidth() * getSwipeThreshold(viewHolder);
        float ratio = threshold == 0 ? 0 : Math.max(-1f, Math.min(1f, dX / threshold));
        viewHolder.itemView.setRotation(ratio * mSetting.cardRotateDegree);
        // 下面的卡按进度放大上移
        float gap = mSetting.bothDistanceDp * recyclerView.getResources().getDisplayMetrics().density;
        for (int i = 0; i < recyclerView.getChildCount(); i++) {
            View child = recyclerView.getChildAt(i);
            // Children were added bottom card first, so the last child is the top card at level 0.
            int level = recyclerView.getChildCount() - 1 - i;
            if (level <= 0 || child == viewHolder.itemView) {
                continue;
            }
            // As the swipe goes on, each card moves from its own level toward the level above.
            // Example: level 1, ratio 0.5 and cardScale 0.1 give scale 0.95 and half a gap down.
            float progress = level - Math.abs(ratio);
            child.setScaleX(1 - mSetting.cardScale * progress);
            child.setScaleY(1 - mSetting.cardScale * progress);
            child.setTranslationY(gap * progress);
        }
        OnSwipeCardListener<T> listener = mSetting.getListener();
        if (listener != null) {
            // The direction is 0 when there is no horizontal offset.
            int direction = dX < 0 ? ItemTouchHelper.LEFT : dX > 0 ? ItemTouchHelper.RIGHT : 0;
            listener.onSwiping(viewHolder, ratio, ratio * mSetting.cardRotateDegree, direction);
        }
    }

    @Override
    public void clearView(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder) {
        super.clearView(recyclerView, viewHolder);
        // Clears the rotation and offset left by the drag when the gesture ends, for example when
        // a card springs back.
        resetView(viewHolder.itemView);
    }

    private void resetView(View view) {
        view.setRotation(0f);
        view.setTranslationX(0f);
    }
}
