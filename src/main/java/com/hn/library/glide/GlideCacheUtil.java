/*
 * Clears Glide's memory and disk caches through one lazily created shared instance. Memory
 * clearing must run on the main thread, and disk clearing must run off it, so each method arranges
 * its own thread.
 */
package com.hn.library.glide;

import android.content.Context;
import android.os.Looper;

import com.bumptech.glide.Glide;

/**
 * Glide 缓存清理
 */
public class GlideCacheUtil {

    private static GlideCacheUtil mInstance;

    public static GlideCacheUtil getInstance() {
        if (mInstance == null) {
            mInstance = new GlideCacheUtil();
        }
        return mInstance;
    }

    /**
     * 清内存缓存，只能在主线程
     */
    public void clearImageMemoryCache(Context context) {
        // Called off the main thread, this does nothing.
        if (Looper.myLooper() == Looper.getMainLooper()) {
            Glide.get(context).clearMemory();
        }
    }

    /**
     * 清磁盘缓存，在后台线程做
     */
    public void clearImageDiskCache(final Context context) {
        // Each call starts a new thread, since Glide requires disk clearing off the main thread.
        new Thread(() -> Glide.get(context).clearDiskCache()).start();
    }
}
