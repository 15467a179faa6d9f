/*
 * Receives connectivity and Wi-Fi broadcasts and reads the network type again. It posts an
 * EventBus Network_Change_Hint event carrying the NetworkType only when that type differs from the
 * last one this receiver saw.
 */
package com.hn.library.network;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.wifi.WifiManager;

import com.hn.library.config.HnConstants;
import com.seldarel.event.EventBusBean;

import org.greenrobot.eventbus.EventBus;

/**
 * 网络变化：网络状态真的变了（有网/没网/类型）才发 Network_Change_Hint 事件
 */
public class NetBroadcastReceiver extends BroadcastReceiver {

    /**
     * Null until the first matching broadcast, so that broadcast always posts.
     */
    private HnNetworkUtils.NetworkType mLastType;

    @Override
    public void onReceive(Context context, Intent intent) {
        String action = intent.getAction();
        if (!ConnectivityManager.CONNECTIVITY_ACTION.equals(action)
                && !WifiManager.NETWORK_STATE_CHANGED_ACTION.equals(action)
                && !WifiManager.WIFI_STATE_CHANGED_ACTION.equals(action)) {
            return;
        }
        HnNetworkUtils.NetworkType type = HnNetworkUtils.getNetworkType();
        // Broadcasts that leave the type unchanged, e.g. WIFI followed by WIFI, post nothing.
        if (type == mLastType) return;
        mLastType = type;
        EventBus.getDefault().post(new EventBusBean(0, HnConstants.EventBus.Network_Change_Hint, type));
    }
}
