// Stand-in for NetEase one-pass login's QuickLogin (com.netease.nis.quicklogin, not served): it asks
// the phone's carrier for the number, which needs a SIM and mobile data. Here no number can be had:
// prefetch and one-pass both report an error, so the app falls back to its other ways in.
package com.netease.nis.quicklogin;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.netease.nis.quicklogin.helper.UnifyUiConfig;
import com.netease.nis.quicklogin.listener.QuickLoginPreMobileListener;
import com.netease.nis.quicklogin.listener.QuickLoginTokenListener;

public class QuickLogin {
    private static final String NO_NUMBER = "无法获取本机号码";
    private static QuickLogin sInstance;
    private final String businessId;
    private UnifyUiConfig uiConfig;

    private QuickLogin(String businessId) {
        this.businessId = businessId;
    }

    public static synchronized QuickLogin getInstance(Context context, String businessId) {
        if (sInstance == null) {
            sInstance = new QuickLogin(businessId);
        }
        return sInstance;
    }

    public void setPrefetchNumberTimeout(int seconds) {
    }

    public void setFetchNumberTimeout(int seconds) {
    }

    public void setDebugMode(boolean debug) {
    }

    public void setUnifyUiConfig(UnifyUiConfig config) {
        this.uiConfig = config;
    }

    public void prefetchMobileNumber(final QuickLoginPreMobileListener listener) {
        if (listener != null) {
            new Handler(Looper.getMainLooper()).post(() -> listener.onGetMobileNumberError("", NO_NUMBER));
        }
    }

    public void onePass(final QuickLoginTokenListener listener) {
        if (listener != null) {
            new Handler(Looper.getMainLooper()).post(() -> listener.onGetTokenError("", NO_NUMBER));
        }
    }

    /** No one-pass page is ever open here. */
    public void quitActivity() {
    }
}
