/*
 * Transit screen opened by tapping a notification: it reads the string extra "ext" and then picks
 * one of two paths. If HnAppManager tracks at least one activity, the content is posted on
 * EventBus under "notify_push_content" and this screen closes; otherwise the content is saved in
 * preferences under the same key and the app's launch activity is started. The remaining methods
 * check process state or log an intent URI and are not called from onCreate.
 */
package com.bellenor.pangdaxingqiu.ui.other;

import android.app.Activity;
import android.app.ActivityManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;

import androidx.appcompat.app.AppCompatActivity;

import com.google.gson.Gson;
import com.hn.library.manager.HnAppManager;
import com.hn.library.utils.HnLogUtils;
import com.hn.library.utils.HnPrefUtils;
import com.seldarel.event.EventBusBean;

import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * @Description: 点击通知跳转过度界面
 */
public class HnNotifyPushActivity extends AppCompatActivity {
    private String extContent;
    private Gson mGson;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        try {
            Bundle bundle = this.getIntent().getExtras();
            if (bundle != null) {
                // A non-String extra makes the cast throw; the catch leaves extContent null.
                Object ext = bundle.get("ext");
                extContent = (String) ext;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        // An empty or null content still finishes here, but posts no event.
        if (HnAppManager.getInstance().getActivitySize() > 0) {
            if (!TextUtils.isEmpty(extContent)) {
                EventBus.getDefault().post(new EventBusBean(0, "notify_push_content", extContent));
            }
            finish();
        } else {
            // Stored even when null, so the launched app reads the key with whatever this tap
            // carried.
            HnPrefUtils.setString("notify_push_content", extContent);
            launchAPK();
        }
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
    }

    /**
     * True as soon as a running process has the same name as this package.
     */
    public boolean isAppAlive() {
        ActivityManager activityManager = (ActivityManager) getSystemService(Context.ACTIVITY_SERVICE);
        List<ActivityManager.RunningAppProcessInfo> processInfos = activityManager.getRunningAppProcesses();
        for (int i = 0; i < processInfos.size(); i++) {
            if (processInfos.get(i).processName.equals(getPackageName())) {
                return true;
            }
        }
        return false;
    }

    public void launchAPK() {
        PackageManager manager = getPackageManager();
        // The launch intent opens the package's entry activity; finishing afterwards keeps this
        // transit screen off the back stack.
        Intent intent = manager.getLaunchIntentForPackage(getPackageName());
        startActivity(intent);
        finish();
    }

    /**
     * Only the first process named like the package is checked; it counts as background only when
     * its importance equals IMPORTANCE_BACKGROUND exactly, and no match gives false.
     */
    public boolean isBackground() {
        ActivityManager activityManager = (ActivityManager) getSystemService(Context.ACTIVITY_SERVICE);
        List<ActivityManager.RunningAppProcessInfo> appProcesses = activityManager.getRunningAppProcesses();
        for (ActivityManager.RunningAppProcessInfo appProcess : appProcesses) {
            if (appProcess.processName.equals(getPackageName())) {
                if (appProcess.importance == ActivityManager.RunningAppProcessInfo.IMPORTANCE_BACKGROUND) {
                    return true;
                } else {
                    return false;
                }
            }
        }
        return false;
    }

    public static void logIntentUri(Activity activity) {
        Intent config = new Intent(activity, HnNotifyPushActivity.class);

        // Component, custom-scheme data and the NEW_TASK flag all end up in the URI string logged
        // below.
        config.setData(Uri.parse("notifypush://com.tiantong.push/notify_push"));
        config.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

        // Only logs the generated intent URI; nothing is started
        String intentUri = config.toUri(Intent.URI_INTENT_SCHEME);
        HnLogUtils.i("intentUri = " + intentUri);
    }
}
