/*
 * Lazily creates one ImageWatcher for an activity. The setters only record options; the first show
 * builds the watcher with those options and adds it full-size over the activity's content view.
 * Options set after the first show do not reach the existing watcher, and later shows reuse it.
 */
package com.hn.library.view.imagewatchor;

import android.app.Activity;
import android.view.ViewGroup;

import java.util.List;

/**
 * 在页面上挂一个全屏 ImageWatcher：with(activity, loader) 后 show 看图，返回键交给 handleBackPressed
 */
public class ImageWatcherHelper {

    private final Activity mActivity;
    private final ImageWatcher.Loader mLoader;
    private ImageWatcher.IndexProvider mIndexProvider;
    private ImageWatcher.OnStateChangedListener mStateListener;
    private int mErrorImageRes;
    private ImageWatcher mImageWatcher;

    private ImageWatcherHelper(Activity activity, ImageWatcher.Loader loader) {
        mActivity = activity;
        mLoader = loader;
    }

    public static ImageWatcherHelper with(Activity activity, ImageWatcher.Loader loader) {
        return new ImageWatcherHelper(activity, loader);
    }

    public ImageWatcherHelper setIndexProvider(ImageWatcher.IndexProvider provider) {
        mIndexProvider = provider;
        return this;
    }

    public ImageWatcherHelper setErrorImageRes(int res) {
        mErrorImageRes = res;
        return this;
    }

    public ImageWatcherHelper setOnStateChangedListener(ImageWatcher.OnStateChangedListener listener) {
        mStateListener = listener;
        return this;
    }

    private ImageWatcher watcher() {
        if (mImageWatcher == null) {
            mImageWatcher = new ImageWatcher(mActivity);
            mImageWatcher.setLoader(mLoader);
            mImageWatcher.setErrorImageRes(mErrorImageRes);
            mImageWatcher.setIndexProvider(mIndexProvider);
            mImageWatcher.setOnStateChangedListener(mStateListener);
            // android.R.id.content is the activity's content frame; adding the watcher last puts
            // it above the existing content.
            ViewGroup content = mActivity.findViewById(android.R.id.content);
            content.addView(mImageWatcher, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        }
        return mImageWatcher;
    }

    public void show(List<String> urls, int position) {
        watcher().show(urls, position);
    }

    /** 看图中就关掉并返回 true */
    public boolean handleBackPressed() {
        // Returns false when show was never called, since no watcher exists yet.
        return mImageWatcher != null && mImageWatcher.handleBackPressed();
    }
}
