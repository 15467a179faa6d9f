/*
 * Reports the screen size in pixels and dp, and shows, hides or detects the soft keyboard. The
 * size getters all read the display metrics, with the longer names delegating to getScreenW and
 * getScreenH. Hiding the keyboard works through a view's window token, so hideInput picks a view
 * first. Showing it first makes the view focusable and focused.
 */
package com.hn.library.utils;

import android.app.Activity;
import android.content.Context;
import android.graphics.Rect;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

/**
 * 屏幕尺寸与软键盘
 */
public class HnSystemUtils {

    public static int getScreenW(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }

    public static int getScreenH(Context context) {
        return context.getResources().getDisplayMetrics().heightPixels;
    }

    public static int getScreenWidth(Context context) {
        return getScreenW(context);
    }

    public static int getScreenHeight(Context context) {
        return getScreenH(context);
    }

    /**
     * 屏幕宽度，单位 dp
     */
    public static int getScreenDpWidth(Context context) {
        // The value is converted with rounding; e.g. 1080 px at density 3 gives 360.
        return HnDimenUtil.px2dip(context, getScreenW(context));
    }

    public static void hideSoftInput(View view) {
        if (view == null) return;
        InputMethodManager imm = (InputMethodManager) view.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
    }

    /**
     * 收起页面上的软键盘
     */
    public static void hideInput(Activity activity) {
        if (activity == null) return;
        View view = activity.getCurrentFocus();
        // With nothing focused, the decor view still supplies a window token for hiding.
        if (view == null) view = activity.getWindow().getDecorView();
        hideSoftInput(view);
    }

    public static void showKeyBoard(Context context, View view) {
        showKeyBoard(view);
    }

    public static void showKeyBoard(View view) {
        if (view == null) return;
        view.setFocusable(true);
        view.setFocusableInTouchMode(true);
        // Focus is set up before asking the input method, which shows the keyboard for the focused
        // view.
        view.requestFocus();
        InputMethodManager imm = (InputMethodManager) view.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) imm.showSoftInput(view, InputMethodManager.SHOW_IMPLICIT);
    }

    /**
     * 软键盘是否弹出：可见区域比窗口矮出屏幕高度的 1/4 以上
     */
    public static boolean isKeyBoardShow(Activity activity) {
        View decor = activity.getWindow().getDecorView();
        Rect rect = new Rect();
        decor.getWindowVisibleDisplayFrame(rect);
        int height = decor.getRootView().getHeight();
        // This uses the same quarter-height rule as HnKeyboardUtil, checked once instead of on
        // every layout.
        return height - rect.bottom > height / 4;
    }
}
