/*
 * Listener for card swipes: progress during a drag, each card swiped out, and the list becoming
 * empty.
 */
package com.hn.library.view.swipecards;

import androidx.recyclerview.widget.RecyclerView;

/**
 * 卡片滑动回调：滑动中（ratio 为滑出进度 -1~1，direction 为 ItemTouchHelper.LEFT/RIGHT）、滑出、全部滑完
 */
public interface OnSwipeCardListener<T> {

    void onSwiping(RecyclerView.ViewHolder viewHolder, float ratio, float degree, int direction);

    void onSwipedOut(RecyclerView.ViewHolder viewHolder, T o, int direction);

    void onSwipedClear();
}
