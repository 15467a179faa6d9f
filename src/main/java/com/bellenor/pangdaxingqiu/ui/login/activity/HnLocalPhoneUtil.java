/*
 * Wraps one shared QuickLogin SDK instance to prefetch the device's phone number and to run
 * one-tap login, and passes each outcome to whichever HnLocalPhoneListener is registered. Each
 * public entry point creates the SDK instance on first use from the Context it receives, so
 * callers need not call initQuickLogin first. Results arrive through SDK callbacks and are posted
 * onto the calling Activity's UI thread. They are dropped if that Activity is null or finishing,
 * or if no listener is set when the posted task runs.
 */
package com.bellenor.pangdaxingqiu.ui.login.activity;

import android.app.Activity;
import android.content.Context;

import androidx.appcompat.app.AppCompatActivity;

import com.hn.library.utils.HnLogUtils;
import com.netease.nis.quicklogin.QuickLogin;
import com.netease.nis.quicklogin.listener.QuickLoginPreMobileListener;
import com.netease.nis.quicklogin.listener.QuickLoginTokenListener;

/**
 * 功能：一键登录辅助类
 */
public class HnLocalPhoneUtil {
    /**
     * One listener is shared by all requests and is read inside each posted Runnable. A result
     * therefore goes to the listener set at delivery time, not the one set when the request
     * started, and it is silently discarded after removeLocalPhoneListener.
     */
    protected HnLocalPhoneListener mListener;
    /**
     * Created once by initQuickLogin and reused afterwards; it stays null until a method that
     * takes a Context or Activity has run.
     */
    private QuickLogin mQuickLogin;
    private static HnLocalPhoneUtil mUtil;

    /**
     * Double-checked locking: the outer null test skips the class lock once the instance exists,
     * and the inner test stops two threads that both saw null from each creating an instance.
     */
    public static HnLocalPhoneUtil getInstance() {
        if (mUtil == null) {
            synchronized (HnLocalPhoneUtil.class) {
                if (mUtil == null) {
                    mUtil = new HnLocalPhoneUtil();
                }
            }
        }
        return mUtil;
    }

    /**
     * Returns null if none of the initializing methods has run yet.
     */
    public QuickLogin getmQuickLogin() {
        return mQuickLogin;
    }

    /**
     * 设置监听
     */
    public void setLocalPhoneListener(HnLocalPhoneListener mListener) {
        this.mListener = mListener;
    }

    /**
     * 清除监听
     */
    public void removeLocalPhoneListener() {
        this.mListener = null;
    }

    /**
     * The instance is created only on the first call, with that call's context, but both timeouts
     * (set to 4) and debug mode are reapplied on every call.
     */
    public void initQuickLogin(Context context) {
        if (mQuickLogin == null) {
            mQuickLogin = QuickLogin.getInstance(context, "id");
        }
        mQuickLogin.setPrefetchNumberTimeout(4);
        mQuickLogin.setFetchNumberTimeout(4);
        mQuickLogin.setDebugMode(false);
    }

    //设置一键登录页面
    public void setQuickLoginUi(AppCompatActivity activity) {
        if (mQuickLogin == null) {
            initQuickLogin(activity);
        }
        // Replaces the SDK's UI config with the dialog style built from this activity and the
        // current SDK instance.
        mQuickLogin.setUnifyUiConfig(QuickLoginUiConfig.getDialogUiConfig(activity, mQuickLogin));
    }

    //获取手机号
    public void prefetchNumber(Activity activity, final boolean isPrefetch) {
        HnLogUtils.e("消息分配", "prefetchNumber");
        if (mQuickLogin == null) {
            initQuickLogin(activity);
        }
        mQuickLogin.prefetchMobileNumber(new QuickLoginPreMobileListener() {
            @Override
            public void onGetMobileNumberSuccess(String YDToken, final String mobileNumber) {
                // The SDK may answer after the Activity is gone, so the result is dropped instead
                // of being posted to a finishing Activity; runOnUiThread moves delivery onto the
                // main thread.
                if (activity != null && !activity.isFinishing()) {
                    activity.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            if (mListener != null) {
                                mListener.prefetchMobileNumberSuccess(mobileNumber, isPrefetch);
                            }
                        }
                    });
                }
            }

            // The failure path mirrors success: same Activity and listener checks, with the SDK
            // message and the original isPrefetch flag.
            @Override
            public void onGetMobileNumberError(String YDToken, final String msg) {
                if (activity != null && !activity.isFinishing()) {
                    activity.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            if (mListener != null) {
                                mListener.prefetchMobileNumberFail(msg, isPrefetch);
                            }
                        }
                    });
                }
            }
        });
    }

    //一键登录
    public void doOnePass(final Activity activity) {
        if (mQuickLogin == null) {
            initQuickLogin(activity);
        }

        mQuickLogin.onePass(new QuickLoginTokenListener() {
            @Override
            public void onGetTokenSuccess(final String YDToken, final String accessCode) {
                if (activity != null && !activity.isFinishing()) {
                    activity.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            if (mListener != null) {
                                mListener.doOnePassSuccess(YDToken, accessCode);
                            }
                        }
                    });
                }
            }

            @Override
            public void onGetTokenError(String YDToken, final String msg) {
                if (activity != null && !activity.isFinishing()) {
                    activity.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            if (mListener != null) {
                                // The SDK message is appended to a fixed Chinese prefix, so
                                // listeners receive that prefix followed by the raw error text.
                                mListener.doOnePassFail("获取运营商token失败:" + msg);
                            }
                        }
                    });
                }
            }

            @Override
            public void onCancelGetToken() {
                if (activity != null && !activity.isFinishing()) {
                    activity.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            if (mListener != null) {
                                // Cancellation carries a fixed message rather than anything from
                                // the SDK.
                                mListener.doOnePassCancel("已取消一键登录");
                            }
                        }
                    });
                }
            }
        });
    }
}
