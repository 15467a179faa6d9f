package com.hn.library.pop;

import android.app.Activity;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.PopupWindow;

/**
 * 弹窗：显示时把页面背景调暗到 alpha，关闭时恢复；由 Builder 配置
 */
public class SmartPopupWindow extends PopupWindow {

    private final Activity mActivity;
    private float mAlpha = 1f;

    private SmartPopupWindow(Activity activity, View contentView) {
        super(contentView);
        mActivity = activity;
        setOnDismissListener(() -> setWindowAlpha(1f));
    }

    private void setWindowAlpha(float alpha) {
        if (mActivity == null || mActivity.getWindow() == null) {
            return;
        }
        WindowManager.LayoutParams lp = mActivity.getWindow().getAttributes();
        lp.alpha = alpha;
        mActivity.getWindow().setAttributes(lp);
    }

    @Override
    public void showAtLocation(View parent, int gravity, int x, int y) {
        super.showAtLocation(parent, gravity, x, y);
        setWindowAlpha(mAlpha);
    }

    @Override
    public void showAsDropDown(View anchor, int xoff, int yoff, int gravity) {
        super.showAsDropDown(anchor, xoff, yoff, gravity);
        setWindowAlpha(mAlpha);
    }

    public static class Builder {

        private final SmartPopupWindow mWindow;

        private Builder(Activity activity, View contentView) {
            mWindow = new SmartPopupWindow(activity, contentView);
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
