// Stand-in for OpenInstall (com.fm.openinstall, not served): the service that matches an install or a
// wake-up link to its channel. There is no such service here: an install carries no channel or data,
// and an intent that was not opened from a link wakes nothing.
package com.fm.openinstall;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;

import com.fm.openinstall.listener.AppInstallAdapter;
import com.fm.openinstall.listener.AppWakeUpAdapter;
import com.fm.openinstall.model.AppData;

public class OpenInstall {
    /** Nothing to set up without the service. */
    public static void init(Context context) {
    }

    /** Reports the link data of an intent opened from a link (its query "channelCode" and "bind"). */
    public static void getWakeUp(Intent intent, final AppWakeUpAdapter adapter) {
        if (intent == null || adapter == null) {
            return;
        }
        Uri uri = intent.getData();
        if (uri == null || !uri.isHierarchical()) {
            return;
        }
        final AppData data = new AppData(uri.getQueryParameter("channelCode"), uri.getQueryParameter("bind"));
        new Handler(Looper.getMainLooper()).post(() -> adapter.onWakeUp(data));
    }

    public static void getInstall(final AppInstallAdapter adapter) {
        if (adapter == null) {
            return;
        }
        new Handler(Looper.getMainLooper()).post(() -> adapter.onInstall(new AppData("", "")));
    }

    /** A registration has nobody to be reported to here. */
    public static void reportRegister() {
    }
}
