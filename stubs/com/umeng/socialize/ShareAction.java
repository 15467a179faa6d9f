// Stand-in for Umeng share's ShareAction (com.umeng.socialize, not served): collects what to share
// and where; share() reports through the listener that the platform's app is not installed.
package com.umeng.socialize;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.media.UMWeb;

public class ShareAction {
    private final Activity mActivity;
    private Object mMedia;
    private SHARE_MEDIA mPlatform;
    private UMShareListener mListener;

    public ShareAction(Activity activity) {
        this.mActivity = activity;
    }

    public ShareAction withMedia(UMWeb web) {
        mMedia = web;
        return this;
    }

    public ShareAction withMedia(UMImage image) {
        mMedia = image;
        return this;
    }

    public ShareAction setPlatform(SHARE_MEDIA platform) {
        mPlatform = platform;
        return this;
    }

    public ShareAction setCallback(UMShareListener listener) {
        mListener = listener;
        return this;
    }

    /**
     * The activity and the media are never read, while Umeng's ShareAction hands them to the
     * platform's app. With no callback set, this share() returns at once and reports nothing.
     */
    public void share() {
        final UMShareListener listener = mListener;
        final SHARE_MEDIA platform = mPlatform;
        if (listener == null) {
            return;
        }
        final Handler handler = new Handler(Looper.getMainLooper());
        handler.post(() -> {
            listener.onStart(platform);
            handler.post(() -> listener.onError(platform, UMShareAPI.notInstalled(platform)));
        });
    }
}
