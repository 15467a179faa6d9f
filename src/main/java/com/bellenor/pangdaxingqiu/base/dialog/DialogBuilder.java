/*
 * Holds the options for a BaseDialogFragment, set through chained setters and passed to its
 * builder constructor. By default the dialog dims the background to 0.5, sits at the bottom and
 * fills the width with no margin. It wraps its height and closes on an outside touch. resId must
 * be set, because its default of 0 makes the fragment dismiss itself.
 */
package com.bellenor.pangdaxingqiu.base.dialog;

import android.os.Bundle;

public class DialogBuilder {
    //默认宽度 dp
    public int mMargin = 0;
    //背景透明度
    public float mDimAbout = 0.5f;
    //默认贴底部
    public boolean mShowBottomEnable = true;
    //宽度
    public int mWidth = 0;
    //高度
    public int mHeight = 0;
    //是否点击外部取消
    public boolean mOutCancel = true;
    public int mStyleId = 0;
    public int resId;
    public OnBaseDialogDismiss onBaseDialogDismiss;
    /**
     * The fragment writes all options into this Bundle and uses it as its arguments, creating a
     * new Bundle if none was set; unlike the other setters, setBundle does not chain.
     */
    public Bundle bundle;

    /**
     * 默认宽度 dp
     */
    public DialogBuilder setMargin(int margin) {
        this.mMargin = margin;
        return this;
    }

    public DialogBuilder setDimAbout(float dimAbout) {
        this.mDimAbout = dimAbout;
        return this;
    }

    public DialogBuilder setShowBottomEnable(boolean showBottomEnable) {
        this.mShowBottomEnable = showBottomEnable;
        return this;
    }

    public DialogBuilder setWidth(int width) {
        this.mWidth = width;
        return this;
    }

    public DialogBuilder setHeight(int height) {
        this.mHeight = height;
        return this;
    }

    public DialogBuilder setOutCancel(boolean outCancel) {
        this.mOutCancel = outCancel;
        return this;
    }

    public DialogBuilder setStyleId(int styleId) {
        this.mStyleId = styleId;
        return this;
    }


    public DialogBuilder setResId(int resId) {
        this.resId = resId;
        return this;
    }

    public DialogBuilder setOnBaseDialogDismiss(OnBaseDialogDismiss onBaseDialogDismiss) {
        this.onBaseDialogDismiss = onBaseDialogDismiss;
        return this;
    }

    public void setBundle(Bundle bundle) {
        this.bundle = bundle;
    }
}
