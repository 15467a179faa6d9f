/*
 * A RelativeLayout that guesses whether the soft keyboard is open by comparing the visible window
 * frame with the root view's height after each global layout. The layout listener is added on
 * attach and removed on detach, so detection runs only while attached. The open flag and keyboard
 * height are kept in fields, and the client listener is called only when the open state flips or
 * the height changes while open.
 */
package com.hn.library.view.group;

import android.content.Context;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.ViewTreeObserver;
import android.widget.RelativeLayout;

/**
 * 能感知软键盘弹出/收起的布局（按窗口可见区域高度判断）
 */
public class KeyboardLayout extends RelativeLayout {

    public interface KeyboardLayoutListener {
        void onKeyboardStateChanged(boolean isActive, int keyboardHeight);
    }

    private KeyboardLayoutListener mListener;
    private boolean mIsKeyboardActive;
    private int mKeyboardHeight;
    private final ViewTreeObserver.OnGlobalLayoutListener mLayoutListener;

    public KeyboardLayout(Context context) {
        this(context, null);
    }

    public KeyboardLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        mLayoutListener = () -> {
            Rect r = new Rect();
            getWindowVisibleDisplayFrame(r);
            int screenHeight = getRootView().getHeight();
            int heightDiff = screenHeight - r.bottom;
            // The threshold is a quarter of the root height. With a root of 2000 and a visible
            // bottom of 1200, the diff of 800 is above 500, so the keyboard counts as open at
            // height 800; a diff of 200 does not.
            boolean active = heightDiff > screenHeight / 4;
            // Repeated layouts with the same state are not reported.
            if (active != mIsKeyboardActive || (active && heightDiff != mKeyboardHeight)) {
                mIsKeyboardActive = active;
                // The height drops back to 0 when the keyboard counts as closed.
                mKeyboardHeight = active ? heightDiff : 0;
                if (mListener != null) {
                    mListener.onKeyboardStateChanged(active, mKeyboardHeight);
                }
            }
        };
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        getViewTreeObserver().addOnGlobalLayoutListener(mLayoutListener);
    }

    @Override
    protected void onDetachedFromWindow() {
        getViewTreeObserver().removeOnGlobalLayoutListener(mLayoutListener);
        super.onDetachedFromWindow();
    }

    public void setKeyboardListener(KeyboardLayoutListener listener) {
        mListener = listener;
    }

    public boolean isKeyboardActive() {
        return mIsKeyboardActive;
    }

    public int getKeyboardHeight() {
        return mKeyboardHeight;
    }
}
