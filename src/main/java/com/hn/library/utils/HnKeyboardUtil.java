/*
 * Detects the soft keyboard by listening to global layout passes of an activity's decor view and
 * comparing its visible frame with the full root height. The constructor registers the listener
 * immediately, and only passing a null listener unregisters it. onGlobalLayout keeps the last
 * state in mShowing and calls the listener only when that state flips.
 */
package com.hn.library.utils;

import android.app.Activity;
import android.graphics.Rect;
import android.view.View;
import android.view.ViewTreeObserver;

/**
 * 监听软键盘弹出与收起：比较窗口可见区域和根视图的高度
 */
public class HnKeyboardUtil implements ViewTreeObserver.OnGlobalLayoutListener {

    private final View mRootView;
    private KeyboardChangeListener mListener;
    private boolean mShowing;

    public HnKeyboardUtil(Activity activity) {
        mRootView = activity.getWindow().getDecorView();
        mRootView.getViewTreeObserver().addOnGlobalLayoutListener(this);
    }

    public void setOnKeyboardChangeListener(KeyboardChangeListener listener) {
        mListener = listener;
        if (listener == null) {
            mRootView.getViewTreeObserver().removeOnGlobalLayoutListener(this);
        }
    }

    @Override
    public void onGlobalLayout() {
        Rect rect = new Rect();
        mRootView.getWindowVisibleDisplayFrame(rect);
        int rootHeight = mRootView.getRootView().getHeight();
        int keyboardHeight = rootHeight - rect.bottom;
        // Example: a root height of 2000 with a visible bottom at 1200 gives 800, which is above
        // 500, so the keyboard counts as shown.
        boolean showing = keyboardHeight > rootHeight / 4;
        // The state is stored even without a listener, so a listener set later hears only the next
        // real change.
        if (showing == mShowing || mListener == null) {
            mShowing = showing;
            return;
        }
        mShowing = showing;
        if (showing) {
            mListener.onKeyboardShow(keyboardHeight);
        } else {
            mListener.onKeyboardHide();
        }
    }

    public interface KeyboardChangeListener {
        void onKeyboardShow(int keyboardHeight);

        void onKeyboardHide();
    }
}
