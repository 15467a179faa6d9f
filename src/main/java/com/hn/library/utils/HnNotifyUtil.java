/*
 * Posts and cancels notifications under one id fixed at construction, all on a single
 * high-importance channel. The channel is created lazily on the first notify on Android O and
 * later, then reused. Because every notify uses mNotifyId, a new notification replaces the
 * previous one with the same id instead of stacking, and clear removes it.
 */
package com.hn.library.utils;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.os.Build;

import androidx.core.app.NotificationCompat;

/**
 * 某个 id 的通知：发出多行文字的通知，进页面时清掉
 */
public class HnNotifyUtil {

    private static final String CHANNEL_ID = "hn_message";

    private final Context mContext;
    private final NotificationManager mManager;
    private final int mNotifyId;

    public HnNotifyUtil(Context context, int notifyId) {
        // Only the application context is kept, so the instance doesn't hold on to an activity.
        mContext = context.getApplicationContext();
        mManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        mNotifyId = notifyId;
    }

    /**
     * 多行文字的通知，点击打开 intent
     */
    public void notify_normail_moreline(PendingIntent intent, int smallIcon, String ticker, String title, String content,
                                        boolean sound, boolean vibrate, boolean lights) {
        if (mManager == null) return;
        // Channels are required from Android O on, and the lookup limits creation to the first
        // call.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O && mManager.getNotificationChannel(CHANNEL_ID) == null) {
            mManager.createNotificationChannel(new NotificationChannel(CHANNEL_ID, "消息", NotificationManager.IMPORTANCE_HIGH));
        }
        // Each flag adds its system default to the bitmask; e.g. sound and lights without vibrate
        // gives DEFAULT_SOUND | DEFAULT_LIGHTS.
        int defaults = 0;
        if (sound) defaults |= Notification.DEFAULT_SOUND;
        if (vibrate) defaults |= Notification.DEFAULT_VIBRATE;
        if (lights) defaults |= Notification.DEFAULT_LIGHTS;
        Notification notification = new NotificationCompat.Builder(mContext, CHANNEL_ID)
                .setSmallIcon(smallIcon)
                .setTicker(ticker)
                .setContentTitle(title)
                .setContentText(content)
                .setStyle(new NotificationCompat.BigTextStyle().bigText(content))
                .setContentIntent(intent)
                .setAutoCancel(true)
                .setDefaults(defaults)
                .build();
        mManager.notify(mNotifyId, notification);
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
