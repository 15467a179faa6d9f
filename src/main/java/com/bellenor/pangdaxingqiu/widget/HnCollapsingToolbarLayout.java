/*
 * Subclasses the Material collapsing toolbar so that each change of its scrim state goes to one
 * optional listener. setScrimsShown runs the base behaviour first. It then compares the new value
 * with the last one it saw and calls the listener only when the value flips.
 */
package com.bellenor.pangdaxingqiu.widget;

import android.content.Context;
import android.util.AttributeSet;

import com.google.android.material.appbar.CollapsingToolbarLayout;

/**
 * 折叠栏：遮罩（scrim）显示或隐藏时通知 OnScrimsListener，页面据此切换标题栏颜色。
 * 只在状态真正改变时回调。
 */
public class HnCollapsingToolbarLayout extends CollapsingToolbarLayout {

    private OnScrimsListener mOnScrimsListener;
    /**
     * Starts false, so a first setScrimsShown(false) fires no callback, and only a later true
     * does.
     */
    private boolean mScrimsShown = false;

    public HnCollapsingToolbarLayout(Context context) {
        super(context);
    }

    public HnCollapsingToolbarLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public HnCollapsingToolbarLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public void setScrimsShown(boolean shown, boolean animate) {
        super.setScrimsShown(shown, animate);
        if (mScrimsShown != shown) {
            mScrimsShown = shown;
            if (mOnScrimsListener != null) {
                mOnScrimsListener.onScrimsStateChange(this, shown);
            }
        }
    }

    public void setOnScrimsListener(OnScrimsListener listener) {
        this.mOnScrimsListener = listener;
    }

    public interface OnScrimsListener {
        /**
         * @param shown true 表示已折叠（遮罩显示）
         */
        void onScrimsStateChange(HnCollapsingToolbarLayout layout, boolean shown);
    }
}
