/*
 * Posts system notifications and in-app top banners, and sends the user to the system notification
 * settings. Every method takes its context from ForegroundActivityManager's current activity, so
 * an activity must be showing when they are called. notify builds a notification, with a
 * high-importance channel on API 26 and up, and posts it under a new id. showNotificationDialog
 * queues messages in contentMap; showAlter shows them one at a time on the main thread, and
 * mNowShowDialog keeps a second banner from opening while one is up. The companion object keeps
 * one shared instance.
 */
package com.bellenor.pangdaxingqiu.manager

import android.app.Notification
import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.graphics.BitmapFactory
import android.graphics.Color
import android.net.Uri
import android.os.Build
import android.os.Looper

import androidx.core.app.NotificationManagerCompat

import com.hn.library.alerter.showAlertWithCustomLayout
import com.seldarel.bean.HnChatFriendMsgBean
import com.bellenor.pangdaxingqiu.R
import com.bellenor.pangdaxingqiu.foreground.ForegroundActivityManager

import java.util.concurrent.atomic.AtomicInteger

import kotlin.jvm.JvmStatic

/**
 * 通知控制管理类
 * 1.检测通知开关是否开启,没有开启提示跳转系统设置
 * 2.开启了,创建通知
 * 3.点击通知,打开指定页面
 */
class NotificationControlManager {

    /**
     * incrementAndGet adds one before returning, so the first id is 1002. Each notification gets a
     * distinct id, so a new one never replaces an earlier one.
     */
    private val autoIncreament = AtomicInteger(1001)
    private val contentMap = mutableListOf<HnChatFriendMsgBean>()
    /**
     * Set by showAlter and cleared in the banner's hide callback. showNotificationDialog only
     * starts showing when this is false, so queued messages wait instead of stacking.
     */
    var mNowShowDialog = false

    /**
     * @return 检测结果
     * 检测通知开关是否开启
     */

    val isOpenNotification: Boolean
        get() {
            // The !! throws a NullPointerException when there is no current activity.
            val notificationManagerCompat = NotificationManagerCompat.from(ForegroundActivityManager.instance?.currentActivity!!)
            return notificationManagerCompat.areNotificationsEnabled()
        }

    /**
     * 打开通知设置
     */
    fun openNotificationInSys() {
        val mContext = ForegroundActivityManager.instance?.currentActivity!!
        val intent = Intent()
        // If startActivity throws, for example when no activity handles the settings action, the
        // catch reuses the same intent. Its earlier extras are still attached.
        try {
            intent.action = "android.settings.APP_NOTIFICATION_SETTINGS"

            intent.putExtra("android.provider.extra.APP_PACKAGE", mContext.packageName)
            intent.putExtra("android.provider.extra.CHANNEL_ID", mContext.applicationInfo.uid)

            // 兼容旧系统使用的参数
            intent.putExtra("app_package", mContext.packageName)
            intent.putExtra("app_uid", mContext.applicationInfo.uid)
            mContext.startActivity(intent)
        } catch (e: Exception) {
            e.printStackTrace()

            // 失败时跳转到应用详情页
            intent.action = "android.settings.APPLICATION_DETAILS_SETTINGS"
            intent.putExtra("package", mContext.packageName)
            // The package: URI picks out this app for the details screen.
            intent.data = Uri.fromParts("package", mContext.packageName, null)
            mContext.startActivity(intent)
        }

    }

    fun notify(title: String, content: String, cls: Class<*>) {
        val mContext = ForegroundActivityManager.instance?.currentActivity!!
        val manager = mContext.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
        // FLAG_ONE_SHOT lets the PendingIntent fire only once.
        val pendingIntent = PendingIntent.getActivity(mContext, 0, Intent(mContext, cls), PendingIntent.FLAG_ONE_SHOT)

        val builder: Notification.Builder
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // SDK 26 及以上需要先创建通知渠道
            val importance = NotificationManager.IMPORTANCE_HIGH //Importance applications use to post their notifications
            // Creating a channel whose id already exists does not add a second channel, so calling
            // this on every notify is harmless.
            val notificationChannel = NotificationChannel(channelId, description, importance)
            notificationChannel.enableLights(true) //is power notification lights enabled
            notificationChannel.lightColor = Color.RED //set notification lights color

            notificationChannel.enableVibration(true)
            // Android reads the values as alternating off and on durations in milliseconds,
            // starting with off.
            notificationChannel.vibrationPattern = longArrayOf(100, 200, 300, 400, 500, 400, 300, 200, 400)
            manager.createNotificationChannel(notificationChannel)
            builder = Notification.Builder(mContext, channelId)
                    .setSmallIcon(R.drawable.logo)
                    .setContentIntent(pendingIntent)
                    .setContentTitle(title)
                    .setContentText(content)
        } else {
            // Below API 26 the builder takes no channel, and this branch also sets a large icon.
            builder = Notification.Builder(mContext)
                    .setSmallIcon(R.drawable.logo)
                    .setLargeIcon(BitmapFactory.decodeResource(mContext.resources, R.drawable.logo))
                    .setContentIntent(pendingIntent)
                    .setContentTitle(title)
                    .setContentText(content)
        }

        // Successive calls post under ids 1002, 1003 and so on.
        manager.notify(autoIncreament.incrementAndGet(), builder.build())
    }

    /**
     * 显示客户端顶端通知框
     */
    fun showNotificationDialog(title: String, content: String, filterActivityByClassNameList: List<String>? = null, listener: OnNotificationCallback? = null) {
        val mContext = ForegroundActivityManager.instance?.currentActivity!!

        // Matches simple class names. If the list holds "ChatActivity" and that activity is on
        // top, the method returns before queueing, so the message is dropped, not deferred.
        if (filterActivityByClassNameList != null) {
            for (s in filterActivityByClassNameList) {
                if (mContext::class.java.simpleName == s) return
            }
        }

        // Every message is queued in contentMap. While the app is not in the foreground, or a top
        // dialog is already up, it waits there for the next showAlter: when that dialog hides, or
        // when a later message arrives in the foreground.
        contentMap.add(HnChatFriendMsgBean(title, content, content, content))
        // A null ForegroundActivityManager instance fails the == true test, so the message stays
        // queued.
        if (ForegroundActivityManager.instance?.active == true && !mNowShowDialog) {
            // showAlter touches the UI, so calls from other threads are posted to the main thread.
            if (Thread.currentThread() != Looper.getMainLooper().thread) {
                mContext.runOnUiThread {
                    showAlter()
                }
            } else {
                showAlter()
            }
        }
    }

    private fun showAlter() {
        // Shows the oldest queued message (title in friendUid, content in friendHead); with none
        // left the chain ends.
        val bean = contentMap.removeFirstOrNull() ?: return
        mNowShowDialog = true
        val mContext = ForegroundActivityManager.instance?.currentActivity!!
        // The hide callback clears the flag first and then calls showAlter, so the queue drains
        // one banner at a time until removeFirstOrNull returns null.
        mContext.showAlertWithCustomLayout("", bean.friendUid, "", bean.friendHead) {
            mNowShowDialog = false
            showAlter()
        }
    }

    interface OnNotificationCallback {
        fun onCallback()
    }

    companion object {
        const val channelId = "app"
        const val description = "my application"
        @Volatile
        private var sInstance: NotificationControlManager? = null

        @JvmStatic
        val instance: NotificationControlManager
            get() {
                // Double-checked locking: the unlocked check skips the lock once the instance
                // exists, @Volatile makes the new instance visible to other threads, and the
                // second check inside the lock stops two threads from both creating one.
                if (sInstance == null) synchronized(NotificationControlManager::class.java) {
                    if (sInstance == null) sInstance = NotificationControlManager()
                }
                return sInstance!!
            }
    }
}
