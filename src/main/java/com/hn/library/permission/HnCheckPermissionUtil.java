/*
 * Singleton that requests runtime permissions through AndPermission and reports the outcome to one
 * shared OnCheckPermissionListener. checkPermission runs the request and forwards rationale, grant
 * and denial, the denial carrying a readable list of denied permissions.
 * checkNotificationPermissions checks the notification setting directly and can prompt the user to
 * open it. showToSettingDialog offers the system permission settings, falling back to a toast. Set
 * the listener before each check, since the check reads it at call time.
 */
package com.hn.library.permission;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.text.TextUtils;

import androidx.core.app.NotificationManagerCompat;

import com.hn.library.utils.HnNotificationUtil;
import com.hn.library.utils.HnToastUtils;
import com.yanzhenjie.permission.AndPermission;
import com.yanzhenjie.permission.runtime.Permission;

import java.util.List;

/**
 * 运行时权限：申请一组或几组权限，结果交给 OnCheckPermissionListener；被拒时可弹框引导去设置
 */
public class HnCheckPermissionUtil {

    private static HnCheckPermissionUtil mInstance;

    /**
     * One listener is shared by every caller, and setting a new one replaces the old.
     */
    private OnCheckPermissionListener mListener;

    public static HnCheckPermissionUtil getInstance() {
        if (mInstance == null) {
            synchronized (HnCheckPermissionUtil.class) {
                if (mInstance == null) {
                    mInstance = new HnCheckPermissionUtil();
                }
            }
        }
        return mInstance;
    }

    public HnCheckPermissionUtil setOnCheckPermissionListener(OnCheckPermissionListener listener) {
        mListener = listener;
        return this;
    }

    /**
     * 申请权限组（Permission.Group.*）
     */
    public void checkPermission(final Context context, String[]... groups) {
        // Captured now, so a listener set later does not receive this request's results.
        final OnCheckPermissionListener listener = mListener;
        AndPermission.with(context)
                .runtime()
                .permission(groups)
                .rationale((c, data, executor) -> {
                    if (listener != null) listener.rationale(true);
                    executor.execute();
                })
                .onGranted(permissions -> {
                    if (listener != null) listener.onGranted();
                })
                .onDenied(permissions -> {
                    // The message lists the denied permissions by readable name.
                    if (listener != null) listener.onDenied(deniedMessage(context, permissions));
                })
                .start();
    }

    /**
     * 通知权限：已开启回调 onGranted，否则 onDenied；showDialog 时弹框引导去通知设置
     */
    public void checkNotificationPermissions(final Activity activity, boolean showDialog) {
        final OnCheckPermissionListener listener = mListener;
        if (NotificationManagerCompat.from(activity).areNotificationsEnabled()) {
            if (listener != null) listener.onGranted();
            return;
        }
        // Denial is reported with the fixed message "notification" before any dialog shows.
        if (listener != null) listener.onDenied("notification");
        // No dialog is shown for a finishing activity.
        if (showDialog && !activity.isFinishing()) {
            new AlertDialog.Builder(activity)
                    .setTitle("开启通知")
                    .setMessage("开启通知后才能及时收到消息提醒")
                    .setPositiveButton("去开启", (dialog, which) -> HnNotificationUtil.toSetting(activity))
                    .setNegativeButton("取消", null)
                    .show();
        }
    }

    private static String deniedMessage(Context context, List<String> permissions) {
        List<String> names = Permission.transformText(context, permissions);
        // E.g. two denied permissions give the header line followed by their two names on separate
        // lines.
        return "需要以下权限才能继续，请在设置中开启：\n" + TextUtils.join("\n", names);
    }

    /**
     * 提示去系统设置里开权限；不是页面的 context 只弹吐司
     */
    public void showToSettingDialog(final Context context, String message) {
        // A dialog needs a live Activity; other contexts and finishing pages get a centered toast
        // instead.
        if (!(context instanceof Activity) || ((Activity) context).isFinishing()) {
            HnToastUtils.showCenterToast(message);
            return;
        }
        new AlertDialog.Builder(context)
                .setTitle("权限申请")
                .setMessage(message)
                .setPositiveButton("去设置", (dialog, which) -> AndPermission.with(context).runtime().setting().start(0))
                .setNegativeButton("取消", null)
                .show();
    }

    public interface OnCheckPermissionListener {
        void onGranted();

        void onDenied(String message);

        void rationale(boolean isShow);
    }
}
