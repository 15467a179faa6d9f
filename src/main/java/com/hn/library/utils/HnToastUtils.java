/*
 * Shows short toasts at the center, at the bottom or at the default position, keeping only the
 * latest one on screen. Every public overload funnels into show, which drops empty text, reposts
 * itself to the main thread when needed and cancels the previous toast held in mToast.
 */
package com.hn.library.utils;

import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.Gravity;
import android.widget.Toast;

/**
 * 吐司：居中、底部、默认位置三种，可在任意线程调用，空文字不弹。
 */
public class HnToastUtils {

    private static Toast mToast;

    public static void showToastShort(String msg) {
        // -1 matches neither branch in show, so the toast keeps its default position.
        show(msg, -1);
    }

    public static void showToastShort(int resId) {
        showToastShort(HnUiUtils.getString(resId));
    }

    public static void showCenterToast(String msg) {
        show(msg, Gravity.CENTER);
    }

    public static void showCenterToast(int resId) {
        showCenterToast(HnUiUtils.getString(resId));
    }

    public static void showBottomToast(String msg) {
        show(msg, Gravity.BOTTOM);
    }

    public static void showBottomToast(int resId) {
        showBottomToast(HnUiUtils.getString(resId));
    }

    private static void show(final String msg, final int gravity) {
        if (TextUtils.isEmpty(msg) || HnUiUtils.getContext() == null) return;
        if (Looper.myLooper() != Looper.getMainLooper()) {
            // Toasts are created on the main thread, and the repost runs the same checks there.
            new Handler(Looper.getMainLooper()).post(() -> show(msg, gravity));
            return;
        }
        if (mToast != null) {
            mToast.cancel();
        }
        mToast = Toast.makeText(HnUiUtils.getContext(), msg, Toast.LENGTH_SHORT);
        if (gravity == Gravity.CENTER) {
            mToast.setGravity(Gravity.CENTER, 0, 0);
        } else if (gravity == Gravity.BOTTOM) {
            // Bottom toasts sit 80 dp above the bottom edge, centered horizontally.
            mToast.setGravity(Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, HnDimenUtil.dp2px(HnUiUtils.getContext(), 80));
        }
        mToast.show();
    }
}
