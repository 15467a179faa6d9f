// Stand-in for NetEase one-pass login's QuickLogin (com.netease.nis.quicklogin, not served): it asks
// the phone's carrier for the number, which needs a SIM and mobile data. Here no number can be had:
// prefetch and one-pass both report an error, so the app falls back to its other ways in. A test may
// put in a SIM (setSimNumber): then prefetch gives the masked number and one-pass the carrier's token,
// which the app's backend has to check.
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
    /** the number of the SIM in this phone; none unless a test puts one in */
    private static String simNumber;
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

    public static void setSimNumber(String number) {
        simNumber = number;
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
        if (listener == null) {
            return;
        }
        final String sim = simNumber;
        if (sim == null) {
            new Handler(Looper.getMainLooper()).post(() -> listener.onGetMobileNumberError("", NO_NUMBER));
        } else {
            String masked = sim.substring(0, 3) + "****" + sim.substring(sim.length() - 4);
            new Handler(Looper.getMainLooper()).post(() -> listener.onGetMobileNumberSuccess("yd_" + businessId, masked));
        }
    }

    public void onePass(final QuickLoginTokenListener listener) {
        if (listener == null) {
            return;
        }
        final String sim = simNumber;
        if (sim == null) {
            new Handler(Looper.getMainLooper()).post(() -> listener.onGetTokenError("", NO_NUMBER));
        } else {
            new Handler(Looper.getMainLooper()).post(() -> listener.onGetTokenSuccess("yd_" + businessId, "carrier_" + sim));
        }
    }

    /** No one-pass page is ever open here. */
    public void quitActivity() {
    }
}
