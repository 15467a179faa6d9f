/*
 * Checks and opens the permission that lets the app draw windows over other apps. checkPermission
 * and checkRequestResult first store the given activity as the shared context. On Android M and
 * later they then require both canDrawOverlays and a trial overlay dialog; on older releases they
 * rely on the dialog alone. canDrawOverlays asks Settings when the app targets M or later, and
 * otherwise reads the app-op through AppOpsManager by reflection. The single instance caches the
 * package name and AppOpsManager from the first context it sees, and every later caller shares
 * them.
 */
package com.bellenor.pangdaxingqiu.ui.permission;

import android.app.Activity;
import android.app.AppOpsManager;
import android.app.Dialog;
import android.content.Context;
import android.os.Build;
import android.provider.Settings;
import android.view.Window;
import android.view.WindowManager;

import com.yanzhenjie.permission.overlay.setting.LSettingPage;
import com.yanzhenjie.permission.overlay.setting.MSettingPage;
import com.yanzhenjie.permission.source.ActivitySource;
import com.bellenor.pangdaxingqiu.R;
import com.hn.library.config.HnConstants;

import java.lang.reflect.Field;
import java.lang.reflect.Method;

/**
 * 悬浮权限检测
 */
public class OverlayPermissionCheck {

    private static OverlayPermissionCheck INSTANCE;

    /**
     * Double-checked locking. The outer null test skips the lock once the instance exists. The
     * inner test stops two threads that both saw null from each building an instance.
     */
    public static OverlayPermissionCheck getInstance() {
        if (INSTANCE == null) {
            synchronized (OverlayPermissionCheck.class) {
                if (INSTANCE == null) {
                    INSTANCE = new OverlayPermissionCheck();
                }
            }
        }
        return INSTANCE;
    }

    /**
     * Opens the system page for granting the permission. The request code depends on the release:
     * Permission_Type_OVERLAY on M and later, Permission_Type_ALERT_WINDOW before.
     * TxMessagePermissionSettingActivity.checkRequestResult accepts either code when the result
     * comes back.
     */
    public void toOpenOverly(Activity activity) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            new MSettingPage(new ActivitySource(activity)).start(HnConstants.IntegerNum.Permission_Type_OVERLAY);
        } else {
            new LSettingPage(new ActivitySource(activity)).start(HnConstants.IntegerNum.Permission_Type_ALERT_WINDOW);
        }
    }

    /**
     * Sets mContext first, because canDrawOverlays and the cached helpers read it through
     * getContext. Example on M: if canDrawOverlays is false, the dialog is never tried and the
     * result is false. If it is true and the dialog shows, the result is true.
     */
    public boolean checkRequestResult(Activity activity) {
        mContext = activity;
        boolean result = false;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            result = canDrawOverlays() && tryDisplayDialog(activity);
        } else {
            result = tryDisplayDialog(activity);
            if(result){
                return true;
            }
        }
        return result;
    }

    /**
     * Same answer as checkRequestResult, and it also has to set mContext before the checks.
     */
    public boolean checkPermission(Activity activity) {
        mContext = activity;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            return canDrawOverlays() && tryDisplayDialog(activity);
        } else {
            return tryDisplayDialog(activity);
        }
    }

    /**
     * 尝试弹个 Dialog 检测悬浮窗权限
     */
    static boolean tryDisplayDialog(Context context) {
        Dialog dialog = null;
        dialog = new Dialog(context, R.style.Permission_Theme_Dialog_Transparent);
        Window window = dialog.getWindow();

        // Both window types can only be added when the app may draw over other apps, so showing
        // this window is the actual test.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            window.setType(WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY);
        } else {
            window.setType(WindowManager.LayoutParams.TYPE_SYSTEM_ALERT);
        }

        // A show that throws is read as no permission. The finally block still runs on that
        // return, so a probe that did appear is dismissed and nothing stays on screen.
        try {
            dialog.show();
        } catch (Exception e) {
            return false;
        } finally {
            if (dialog.isShowing()) {
                dialog.dismiss();
            }
        }

        return true;
    }

    /**
     * Below M the result is simply true. On M and later, the app-op path is used only when the
     * app's target SDK is below M. Needs mContext to be set first.
     */
    public final boolean canDrawOverlays() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (getTargetSdkVersion(getContext()) >= Build.VERSION_CODES.M) {
                return Settings.canDrawOverlays(getContext());
            }
            return reflectionOps(OP_SYSTEM_ALERT_WINDOW);
        }
        return true;
    }

    /**
     * mTargetSdkVersion starts at 0, so the first call reads targetSdkVersion from the application
     * info. Later calls return the cached value unless it is below ICE_CREAM_SANDWICH, in which
     * case it is read again.
     */
    public int getTargetSdkVersion(Context context) {
        if (mTargetSdkVersion < Build.VERSION_CODES.ICE_CREAM_SANDWICH) {
            mTargetSdkVersion = context.getApplicationInfo().targetSdkVersion;
        }
        return mTargetSdkVersion;
    }

    /**
     * Looks up AppOpsManager.checkOpNoThrow(int, int, String) and the static op constant named by
     * name, then asks for this app's mode under its uid. MODE_ALLOWED, MODE_ASK and MODE_COMPAT
     * count as granted, and any other mode gives false.
     */
    private boolean reflectionOps(String name) {
        int uid = getContext().getApplicationInfo().uid;
        try {
            Method method = AppOpsManager.class.getMethod(CHECK_OP_NO_THROW, Integer.TYPE, Integer.TYPE, String.class);
            Field field = AppOpsManager.class.getDeclaredField(name);

            // The field is static, so the object passed to get is ignored.
            int value = (int) field.get(Integer.class);
            int mode = (int) method.invoke(getAppOpsManager(), value, uid, getPackageName());
            if (mode == AppOpsManager.MODE_ALLOWED || mode == MODE_ASK || mode == MODE_COMPAT)
                return true;
        } catch (Throwable e) {
            // 反射失败时视为已授权
            return true;
        }
        return false;
    }

    /**
     * Fetched once from whichever context is current at first use, then reused.
     */
    private AppOpsManager getAppOpsManager() {
        if (mAppOpsManager == null) {
            mAppOpsManager = (AppOpsManager) getContext()
                    .getSystemService(Activity.APP_OPS_SERVICE);
        }
        return mAppOpsManager;
    }

    /**
     * Cached from the application context on first use; later contexts do not change it.
     */
    public String getPackageName() {
        if (mPackageName == null) {
            mPackageName = getContext().getApplicationContext().getPackageName();
        }
        return mPackageName;
    }

    public Context getContext() {
        return mContext;
    }

    private static final int MODE_ASK = 4;
    private static final int MODE_COMPAT = 5;
    private static final String OP_SYSTEM_ALERT_WINDOW = "OP_SYSTEM_ALERT_WINDOW";
    private static final String CHECK_OP_NO_THROW = "checkOpNoThrow";
    /**
     * Set by checkPermission and checkRequestResult; every helper reads it through getContext.
     */
    private Context mContext;
    private AppOpsManager mAppOpsManager;
    private String mPackageName;
    private int mTargetSdkVersion;
}
