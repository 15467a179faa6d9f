/*
 * PopupWindow subclass that dims the host activity's window to mAlpha whenever it is shown and
 * sets the alpha back to 1 on dismiss. The builder creates the window at wrap-content size and
 * configures it before createPopupWindow hands it out. showAtAnchorView measures the content,
 * turns the chosen side and alignment into offsets from the anchor's bottom-left corner, and shows
 * the popup as a drop-down.
 */
package com.hn.library.pop;

import android.app.Activity;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.PopupWindow;

/**
 * 弹窗：显示时把页面背景调暗到 alpha，关闭时恢复；由 Builder 配置
 */
public class SmartPopupWindow extends PopupWindow {

    private final Activity mActivity;
    /**
     * Alpha applied to the activity window while the popup shows; 1 means no dimming.
     */
    private float mAlpha = 1f;

    private SmartPopupWindow(Activity activity, View contentView) {
        super(contentView);
        mActivity = activity;
        // Dismissal always restores full opacity, not any alpha the window had before.
        setOnDismissListener(() -> setWindowAlpha(1f));
    }

    private void setWindowAlpha(float alpha) {
        // Without an activity or window there is nothing to dim.
        if (mActivity == null || mActivity.getWindow() == null) {
            return;
        }
        WindowManager.LayoutParams lp = mActivity.getWindow().getAttributes();
        lp.alpha = alpha;
        mActivity.getWindow().setAttributes(lp);
    }

    @Override
    public void showAtLocation(View parent, int gravity, int x, int y) {
        // Both show overrides dim the activity right after the popup is placed.
        super.showAtLocation(parent, gravity, x, y);
        setWindowAlpha(mAlpha);
    }

    @Override
    public void showAsDropDown(View anchor, int xoff, int yoff, int gravity) {
        super.showAsDropDown(anchor, xoff, yoff, gravity);
        setWindowAlpha(mAlpha);
    }

    /**
     * 靠着 anchor 显示。vertGravity：0 居中、1 在上方、2 在下方、3 顶对齐、4 底对齐；
     * horizGravity：0 居中、1 在左边、2 在右边、3 左对齐、4 右对齐
     */
    public void showAtAnchorView(View anchor, int vertGravity, int horizGravity) {
        View content = getContentView();
        // Measured without limits to get the content's natural size before it is shown.
        content.measure(View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED),
                View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
        int w = content.getMeasuredWidth();
        int h = content.getMeasuredHeight();
        int x;
        // Horizontal offset from the anchor's left edge: with an anchor 100 wide and a popup 60
        // wide, centre gives 20, right-aligned gives 40 and left-of gives -60.
        switch (horizGravity) {
            case 1: x = -w; break;
            case 2: x = anchor.getWidth(); break;
            case 3: x = 0; break;
            case 4: x = anchor.getWidth() - w; break;
            default: x = (anchor.getWidth() - w) / 2; break;
        }
        // showAsDropDown 以 anchor 底边为 0
        int y;
        // Centre case: an anchor 40 high and a popup 60 high give y = -(40 + 60) / 2 = -50, so the
        // popup spans -50 to 10 and the anchor -40 to 0, both centred at -20.
        switch (vertGravity) {
            case 1: y = -(anchor.getHeight() + h); break;
            case 2: y = 0; break;
            case 3: y = -anchor.getHeight(); break;
            case 4: y = -h; break;
            default: y = -(anchor.getHeight() + h) / 2; break;
        }
        // Goes through the overridden showAsDropDown, so the dimming applies here too.
        showAsDropDown(anchor, x, y, Gravity.NO_GRAVITY);
    }

    public static class Builder {

        /**
         * Each builder configures one window instance; createPopupWindow returns that same
         * instance on every call.
         */
        private final SmartPopupWindow mWindow;

        private Builder(Activity activity, View contentView) {
            mWindow = new SmartPopupWindow(activity, contentView);
            // Wrap-content by default, until setSize overrides it.
            mWindow.setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
            mWindow.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        }

        public static Builder build(Activity activity, View contentView) {
            return new Builder(activity, contentView);
        }

        /** 显示时页面背景的透明度，1 为不变暗 */
        public Builder setAlpha(float alpha) {
            mWindow.mAlpha = alpha;
            return this;
        }

        public Builder setSize(int width, int height) {
            mWindow.setWidth(width);
            mWindow.setHeight(height);
            return this;
        }

        public Builder setOutsideTouchDismiss(boolean dismiss) {
            // One flag drives both focus and outside touch, and the same call sets a transparent
            // background drawable.
            mWindow.setFocusable(dismiss);
            mWindow.setOutsideTouchable(dismiss);
            mWindow.setBackgroundDrawable(new ColorDrawable(0x00000000));
            return this;
        }

        public Builder setAnimationStyle(int animationStyle) {
            mWindow.setAnimationStyle(animationStyle);
            return this;
        }

        public SmartPopupWindow createPopupWindow() {
            return mWindow;
        }
    }
}
