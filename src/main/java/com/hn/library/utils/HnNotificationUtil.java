/*
 * Opens the system notification settings screen for this app; the new-task flag lets a
 * non-activity context start it.
 */
package com.hn.library.utils;

import android.content.Context;
import android.content.Intent;
import android.provider.Settings;

/**
 * 打开本应用的通知设置
 */
public class HnNotificationUtil {

    public static void toSetting(Context context) {
        Intent intent = new Intent(Settings.ACTION_APP_NOTIFICATION_SETTINGS);
        intent.putExtra(Settings.EXTRA_APP_PACKAGE, context.getPackageName());
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }
}
