/*
 * Process-wide holder for a single loading dialog, for callers without a BaseActivity. getInstance
 * lazily makes the one instance. showDoing closes any dialog still held and shows a new one, and
 * done dismisses and forgets it.
 */
package com.hn.library.base;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;

import com.hn.library.dialog.HnLoadingDialog;
import com.hn.library.utils.HnUtils;

/**
 * 不在 BaseActivity 里的地方用的全局加载框，同一时间只显示一个
 */
public class BaseLoadingDialog {

    private static BaseLoadingDialog mInstance;

    private HnLoadingDialog mLoadingDialog;

    public static BaseLoadingDialog getInstance() {
        if (mInstance == null) {
            // The second null check inside the lock keeps two threads that both passed the first
            // check from creating two instances.
            synchronized (BaseLoadingDialog.class) {
                if (mInstance == null) {
                    mInstance = new BaseLoadingDialog();
                }
            }
        }
        return mInstance;
    }

    public void showDoing(Context context, String msg, DialogInterface.OnCancelListener listener) {
        // Null contexts and finishing activities are ignored.
        if (context == null || (context instanceof Activity && ((Activity) context).isFinishing())) return;
        // Closes the previous dialog, so each call replaces the last one rather than stacking on
        // it.
        done();
        mLoadingDialog = HnUtils.progressLoading(context, msg, listener);
        mLoadingDialog.show();
    }

    public void done() {
        if (mLoadingDialog != null) {
            // Dismiss errors are printed and swallowed, and the reference is still cleared.
            try {
                if (mLoadingDialog.isShowing()) {
                    mLoadingDialog.dismiss();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            // Cleared so the singleton no longer holds the dialog or the context it was built
            // with.
            mLoadingDialog = null;
        }
    }
}
