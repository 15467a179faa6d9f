/*
 * Static helpers that check whether the app is exempt from battery optimization and open system
 * screens to request the exemption. openIgnoreBatteryOptimization shows the system request dialog
 * for this package. If no activity can handle that dialog, it falls back to enterWhiteListSetting,
 * which opens the app details page instead.
 */
package com.bellenor.pangdaxingqiu.ui.permission;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.PowerManager;
import android.provider.Settings;

/**
 * 电池优化白名单与后台自启动设置
 */
public class TxWhiteListAndBatterySetting {

    /**
     * 是否已忽略电池优化（在白名单内）
     */
    public static boolean haveIgnoreBatteryOptimization(Context context) {
        // Before Android 6.0 there is no battery optimization, so the app is reported as already
        // exempt and no system call is made.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            return true;
        }
        PowerManager pm = (PowerManager) context.getSystemService(Context.POWER_SERVICE);
        // A missing power service counts as not exempt.
        return pm != null && pm.isIgnoringBatteryOptimizations(context.getPackageName());
    }

    /**
     * 申请忽略电池优化
     */
    public static void openIgnoreBatteryOptimization(Activity activity) {
        // On older versions nothing is opened, which matches haveIgnoreBatteryOptimization
        // reporting true there.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            return;
        }
        try {
            Intent intent = new Intent(Settings.ACTION_REQUEST_IGNORE_BATTERY_OPTIMIZATIONS);
            intent.setData(Uri.parse("package:" + activity.getPackageName()));
            activity.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            // Devices without the request dialog get the app details page instead.
            enterWhiteListSetting(activity);
        }
    }

    /**
     * 进入本应用的设置页（后台运行、自启动在这里打开）
     */
    public static void enterWhiteListSetting(Context context) {
        Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
        intent.setData(Uri.parse("package:" + context.getPackageName()));
        // NEW_TASK is needed because the caller may pass a context that is not an Activity.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        // If no settings screen can handle the intent, the call quietly does nothing.
        try {
            context.startActivity(intent);
        } catch (ActivityNotFoundException ignored) {
        }
    }
}
