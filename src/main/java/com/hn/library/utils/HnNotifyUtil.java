package com.hn.library.utils;

import android.app.NotificationManager;
import android.content.Context;

/**
 * 某个 id 的通知：进页面时清掉
 */
public class HnNotifyUtil {

    private final NotificationManager mManager;
    private final int mNotifyId;

    public HnNotifyUtil(Context context, int notifyId) {
        mManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        mNotifyId = notifyId;
    }

    public void clear() {
        clear(mNotifyId);
    }

    public void clear(int notifyId) {
        if (mManager != null) {
            mManager.cancel(notifyId);
        }
    }
}
