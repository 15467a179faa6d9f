/*
 * Keeps the room's process in the foreground by showing an ongoing, minimum-priority notification.
 * Callers use the static start and stop methods instead of building intents themselves. Both
 * onCreate and onStartCommand post the notification through startForeground. onDestroy removes it
 * again. On Android 8.0 and later, the notification channel is created the first time it is
 * needed.
 */
package com.bellenor.pangdaxingqiu.room.service;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ServiceInfo;
import android.os.Build;
import android.os.IBinder;

import androidx.core.app.NotificationCompat;

import com.hn.library.utils.HnUiUtils;
import com.bellenor.pangdaxingqiu.R;

/**
 * 房间前台服务
 */
public class HnRoomForegroundService extends Service {

    /**
     * 通知渠道
     */
    private static final String CHANNEL_ID = "room_foreground_service";

    /**
     * 通知ID
     */
    private static final int NOTIFY_ID = 1101;

    /**
     * 启动前台服务
     *
     * @param context
     */
    public static void start(Context context) {
        // A null context makes the call a silent no-op.
        if (context == null) {
            return;
        }

        // Any failure to start the service is printed and swallowed, so the room keeps running
        // without it.
        try {
            Intent intent = new Intent(context, HnRoomForegroundService.class);
            // A service started with startForegroundService must call startForeground promptly,
            // which onCreate does.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                context.startForegroundService(intent);
            } else {
                context.startService(intent);
            }
        } catch (Throwable throwable) {
            throwable.printStackTrace();
        }
    }

    /**
     * 关闭前台服务
     *
     * @param context
     */
    public static void stop(Context context) {
        if (context == null) {
            return;
        }

        try {
            Intent intent = new Intent(context, HnRoomForegroundService.class);
            context.stopService(intent);
        } catch (Throwable throwable) {
            throwable.printStackTrace();
        }
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // Posting here and again in onStartCommand uses the same NOTIFY_ID, so the later call
        // replaces the notification instead of adding a second one.
        showForegroundNotification();
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        showForegroundNotification();
        // START_NOT_STICKY means the system does not recreate this service by itself after killing
        // the process.
        return START_NOT_STICKY;
    }

    @Override
    public IBinder onBind(Intent intent) {
        // The service cannot be bound; it only runs through start and stop.
        return null;
    }

    /**
     * 创建通知
     */
    private void showForegroundNotification() {
        try {
            NotificationCompat.Builder builder = new NotificationCompat.Builder(this, CHANNEL_ID);
            builder.setSmallIcon(R.drawable.logo)
                    .setContentTitle(HnUiUtils.getString(R.string.app_name))
                    .setContentText(HnUiUtils.getString(R.string.app_name) + "房间正在运行")
                    .setOngoing(true)
                    .setPriority(NotificationCompat.PRIORITY_MIN);

            NotificationManager notificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O && notificationManager != null) {
                // The channel is looked up first, so it is created only when it does not exist
                // yet.
                NotificationChannel channel = notificationManager.getNotificationChannel(CHANNEL_ID);
                if (channel == null) {
                    channel = new NotificationChannel(
                            CHANNEL_ID,
                            HnUiUtils.getString(R.string.app_name) + "房间保活",
                            NotificationManager.IMPORTANCE_MIN);
                    channel.setShowBadge(false);
                    notificationManager.createNotificationChannel(channel);
                }
            }

            Notification notification = builder.build();
            // On Android 14 and later, the foreground service type is passed explicitly as media
            // playback.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.UPSIDE_DOWN_CAKE) {
                startForeground(NOTIFY_ID, notification, ServiceInfo.FOREGROUND_SERVICE_TYPE_MEDIA_PLAYBACK);
            } else {
                startForeground(NOTIFY_ID, notification);
            }
        } catch (Throwable throwable) {
            // If building the notification or calling startForeground fails, the error is only
            // printed and the service keeps running.
            throwable.printStackTrace();
        }
    }

    @Override
    public void onDestroy() {
        try {
            // Passing true also removes the notification; any error here is ignored so that
            // super.onDestroy always runs.
            stopForeground(true);
        } catch (Throwable ignored) {
        }
        super.onDestroy();
    }
}
