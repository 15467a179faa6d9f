/*
 * Initializes the Tencent IM SDK with an app id read from a JVM system property and a default
 * config, then returns the SDK's success flag.
 */
package com.hn.library.im;

import android.content.Context;

import com.tencent.imsdk.v2.V2TIMManager;
import com.tencent.imsdk.v2.V2TIMSDKConfig;

/**
 * 初始化腾讯 IM；可重复调用（IM 要求重新初始化时也走这里）
 */
public class HnImInit {

    /** IM 应用号，是一个设置：系统属性 hn.im.appid，默认 0 */
    public static int getSdkAppId() {
        try {
            // A missing property yields the default, and a non-numeric value also falls back to 0.
            return Integer.parseInt(System.getProperty("hn.im.appid", "0"));
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    public static boolean start(Context context) {
        V2TIMSDKConfig config = new V2TIMSDKConfig();
        // getApplicationContext gives the SDK the app-wide context, whatever context the caller
        // passes in.
        return V2TIMManager.getInstance().initSDK(context.getApplicationContext(), getSdkAppId(), config);
    }
}
