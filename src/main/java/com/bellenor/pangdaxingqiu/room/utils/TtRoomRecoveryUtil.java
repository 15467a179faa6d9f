/*
 * Handles a room page being rebuilt after the process was killed. isAbnormalRecreate detects an
 * activity restored from saved state before the normal launch path set
 * HnApplication.sNormalLaunchEntered. redirectToNormalLaunch then restarts from the splash screen
 * in a fresh task. recoverPendingRoomIfNeeded reopens the room stored in Hawk under ROOM_NOW_BEAN.
 */
package com.bellenor.pangdaxingqiu.room.utils;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import com.hn.library.writelog.HnWriteLogSDCard;
import com.orhanobut.hawk.Hawk;
import com.seldarel.bean.HnRoomFloatBean;
import com.bellenor.pangdaxingqiu.HnApplication;
import com.bellenor.pangdaxingqiu.HnSplashActivity;
import com.bellenor.pangdaxingqiu.room.activity.HnRoomEnterActivity;

public class TtRoomRecoveryUtil {

    private static final String TAG = "TtRoomRecoveryUtil";

    private TtRoomRecoveryUtil() {
    }

    /**
     * 是否为系统误杀后的异常重建
     *
     * @param savedInstanceState Activity恢复参数
     * @return true:应跳转到正常启动流程
     */
    public static boolean isAbnormalRecreate(Bundle savedInstanceState) {
        // A cold start passes a null bundle and so returns false. Only a restored activity whose
        // process has not gone through the normal launch returns true.
        return savedInstanceState != null && !HnApplication.sNormalLaunchEntered;
    }

    /**
     * 跳转到正常启动流程(SplashActivity)
     *
     * @param context 上下文
     */
    public static void redirectToNormalLaunch(Context context) {
        try {
            HnWriteLogSDCard.writeLog(TAG, "检测到进程被杀后异常重建房间页面，转去正常启动流程", null);
            Intent intent = new Intent(context, HnSplashActivity.class);
            // CLEAR_TASK with NEW_TASK drops the restored activities, and NEW_TASK also allows a
            // context that is not an activity.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
            context.startActivity(intent);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 是否有待恢复的房间
     *
     * @return true:上次异常退出时仍在房间中
     */
    public static boolean hasPendingRoom() {
        // Both a present key and a non-null stored value are required.
        return Hawk.contains("ROOM_NOW_BEAN") && Hawk.get("ROOM_NOW_BEAN") != null;
    }

    /**
     * 若存在待恢复房间，自动跳转到房间页面
     *
     * @param context 上下文
     */
    public static void recoverPendingRoomIfNeeded(Context context) {
        try {
            if (!hasPendingRoom()) {
                return;
            }

            HnRoomFloatBean bean = (HnRoomFloatBean) Hawk.get("ROOM_NOW_BEAN");
            // The entry is deleted before it is checked, so a saved room is tried at most once,
            // even if it is invalid or the launch fails.
            Hawk.delete("ROOM_NOW_BEAN");
            if (bean == null || TextUtils.isEmpty(bean.getRoomId())) {
                return;
            }

            HnWriteLogSDCard.writeLog(TAG, "检测到上次异常退出时仍在房间，自动重连 roomId=" + bean.getRoomId(), null);
            HnRoomEnterActivity.luncher(context, bean.getRoomId(), false, "0", "");
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
