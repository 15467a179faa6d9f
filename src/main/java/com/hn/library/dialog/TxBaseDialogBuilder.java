/*
 * Holds the window settings for a dialog: style, gravity, width and height codes, and three flags
 * for outside taps, the back key and back-key interception. Every field starts with a default:
 * centered, wrap-content size, cancellable both ways, back key not intercepted. Each setter
 * overwrites one field and returns the same builder, so calls can be chained.
 */
package com.hn.library.dialog;

import android.view.Gravity;

import com.hn.library.R;

/**
 * TxBaseDialogFragment 的窗口参数：样式、位置、宽高（见 TxBaseDialogFragment 里的尺寸码）、
 * 点外面/返回键能否关闭、是否拦截返回键
 */
public class TxBaseDialogBuilder {

    public int mStyleId = R.style.PXDialog;
    public int mGravity = Gravity.CENTER;
    /** -1 原样(包裹内容)，0 撑满，-2 屏宽一半，-3 屏高一半，>100 像素，其余为屏幕百分比 */
    public int mWidth = -1;
    /**
     * Height uses the same code scheme as mWidth. For example, 80 falls in the percentage range
     * and 300 is taken as 300 px.
     */
    public int mHeight = -1;
    public boolean mOutCancel = true;
    public boolean mCanCancel = true;
    public boolean mKeyIntercept = false;

    public TxBaseDialogBuilder setStyleId(int styleId) {
        mStyleId = styleId;
        return this;
    }

    public TxBaseDialogBuilder setGravity(int gravity) {
        mGravity = gravity;
        return this;
    }

    public TxBaseDialogBuilder setWidth(int width) {
        mWidth = width;
        return this;
    }

    public TxBaseDialogBuilder setHeight(int height) {
        mHeight = height;
        return this;
    }

    public TxBaseDialogBuilder setOutCancel(boolean outCancel) {
        mOutCancel = outCancel;
        return this;
    }

    public TxBaseDialogBuilder setCanCancel(boolean canCancel) {
        mCanCancel = canCancel;
        return this;
    }

    public TxBaseDialogBuilder setKeyIntercept(boolean keyIntercept) {
        mKeyIntercept = keyIntercept;
        return this;
    }
}
