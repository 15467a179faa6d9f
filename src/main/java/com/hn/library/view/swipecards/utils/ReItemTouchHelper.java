/*
 * An ItemTouchHelper that remembers its RecyclerView, so swipeManually can animate the top card
 * off screen. When the animation ends it calls the callback's onSwiped directly.
 */
package com.hn.library.view.swipecards.utils;

import android.view.View;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.RecyclerView;

import com.hn.library.view.swipecards.CardTouchHelperCallback;

/**
 * ItemTouchHelper，另可用按钮把顶上的卡片向左/右滑出（swipeManually）
 */
public class ReItemTouchHelper extends ItemTouchHelper {

    private final Callback mCallback;
    private RecyclerView mRecyclerView;

    public ReItemTouchHelper(Callback callback) {
        super(callback);
        mCallback = callback;
    }

    @Override
    public void attachToRecyclerView(@Nullable RecyclerView recyclerView) {
        super.attachToRecyclerView(recyclerView);
        mRecyclerView = recyclerView;
    }

    /** direction 为 ItemTouchHelper.LEFT / RIGHT */
    public void swipeManually(int direction) {
        if (mRecyclerView == null) {
            return;
        }
        if (mCallback instanceof CardTouchHelperCallback && !((CardTouchHelperCallback<?>) mCallback).canSwipe()) {
            return;
        }
        RecyclerView.ViewHolder top = mRecyclerView.findViewHolderForAdapterPosition(0);
        if (top == null) {
            return;
        }
        View view = top.itemView;
        // Any direction other than LEFT is treated as right.
        float sign = direction == LEFT ? -1 : 1;
        // Slides the card 1.5 view widths off screen with a 15° tilt over 250 ms. onSwiped runs
        // only when the animation ends, without going through ItemTouchHelper's gesture handling.
        view.animate()
                .translationX(sign * mRecyclerView.getWidth() * 1.5f)
                .rotation(sign * 15f)
                .setDuration(250)
                .withEndAction(() -> mCallback.onSwiped(top, direction))
                .start();
    }
}
