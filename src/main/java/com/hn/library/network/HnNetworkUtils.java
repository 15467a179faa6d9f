/*
 * Reads the active network from ConnectivityManager and classifies it as Wi-Fi, mobile, other or
 * none. getNetworkType returns a NetworkType using the app context from HnUiUtils, and
 * getNetWorkState returns an int code for a given context. openWirelessSettings opens the system
 * wireless settings screen.
 */
package com.hn.library.network;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.provider.Settings;

import com.hn.library.utils.HnUiUtils;

/**
 * 网络状态
 */
public class HnNetworkUtils {

    public enum NetworkType {
        NETWORK_WIFI,
        NETWORK_MOBILE,
        NETWORK_UNKNOWN,
        NETWORK_NO
    }

    /**
     * A null context or a missing service gives null, which both callers treat as no network.
     */
    private static NetworkInfo activeNetworkInfo(Context context) {
        if (context == null) return null;
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        return cm == null ? null : cm.getActiveNetworkInfo();
    }

    public static NetworkType getNetworkType() {
        NetworkInfo info = activeNetworkInfo(HnUiUtils.getContext());
        // A network that is present but not connected counts as no network.
        if (info == null || !info.isConnected()) return NetworkType.NETWORK_NO;
        if (info.getType() == ConnectivityManager.TYPE_WIFI) return NetworkType.NETWORK_WIFI;
        if (info.getType() == ConnectivityManager.TYPE_MOBILE) return NetworkType.NETWORK_MOBILE;
        // Any other connected type, such as Ethernet, is unknown.
        return NetworkType.NETWORK_UNKNOWN;
    }

    /**
     * -1 没有网络，0 移动网络，1 WiFi，2 其他
     */
    public static int getNetWorkState(Context context) {
        NetworkInfo info = activeNetworkInfo(context);
        // Same order as getNetworkType: no connection gives -1, then Wi-Fi 1, mobile 0 and
        // anything else 2.
        if (info == null || !info.isConnected()) return -1;
        if (info.getType() == ConnectivityManager.TYPE_WIFI) return 1;
        if (info.getType() == ConnectivityManager.TYPE_MOBILE) return 0;
        return 2;
    }

    public static void openWirelessSettings(Context context) {
        Intent intent = new Intent(Settings.ACTION_WIRELESS_SETTINGS);
        // NEW_TASK lets a non-Activity context start the screen.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }
}
