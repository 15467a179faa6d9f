/*
 * Checks whether two fixed package names are installed by delegating to HnCommonUtil, which
 * returns false on any lookup failure.
 */
package com.hn.library.utils;

import android.content.Context;

/**
 * 第三方支付应用是否已安装
 */
public class HnIsInstallThirdAppUtil {

    public static boolean isWeixinAvilible(Context context) {
        return HnCommonUtil.INSTANCE.isPkgInstalled(context, "com.tencent.mm");
    }

    public static boolean checkAliPayInstalled(Context context) {
        return HnCommonUtil.INSTANCE.isPkgInstalled(context, "com.eg.android.AlipayGphone");
    }
}
