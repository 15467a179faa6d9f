// Stand-in for Umeng share's UMShareAPI (com.umeng.socialize, not served). This machine has none of
// the share apps, so a sign-in reports an error through its listener, as a phone without the app would.
package com.umeng.socialize;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;

import com.umeng.socialize.bean.SHARE_MEDIA;

public class UMShareAPI {
    /** action code passed to UMAuthListener for a profile request */
    static final int ACTION_GET_PROFILE = 2;
    private static UMShareAPI sInstance;
    UMShareConfig mConfig;

    public static synchronized UMShareAPI get(Context context) {
        if (sInstance == null) {
            sInstance = new UMShareAPI();
        }
        return sInstance;
    }

    public void setShareConfig(UMShareConfig config) {
        mConfig = config;
    }

    /** Nothing is authorised here, so there is nothing to delete. */
    public void deleteOauth(Activity activity, SHARE_MEDIA platform, UMAuthListener listener) {
    }

    public void getPlatformInfo(Activity activity, final SHARE_MEDIA platform, final UMAuthListener listener) {
        if (listener == null) {
            return;
        }
        final Handler handler = new Handler(Looper.getMainLooper());
        handler.post(() -> {
            listener.onStart(platform);
            handler.post(() -> listener.onError(platform, ACTION_GET_PROFILE, notInstalled(platform)));
        });
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
    }

    public void release() {
    }

    static Throwable notInstalled(SHARE_MEDIA platform) {
        return new IllegalStateException("没有安装应用: " + platform);
    }
}
