/*
 * Registry of download tasks keyed by tag. Repeated requests for one tag share a task until the
 * task finishes and removes itself.
 */
package com.hn.library.control.down;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * 下载任务表：同一个 tag 取到同一个任务
 */
public class VideoMaterialDownloadManager {

    private static VideoMaterialDownloadManager mInstance;

    private final Map<String, VideoMaterialDownloadProgress> mTasks = new ConcurrentHashMap<>();

    public static VideoMaterialDownloadManager getInstance() {
        // Lazily created single instance, with a second check inside the lock so only one is
        // built.
        if (mInstance == null) {
            synchronized (VideoMaterialDownloadManager.class) {
                if (mInstance == null) {
                    mInstance = new VideoMaterialDownloadManager();
                }
            }
        }
        return mInstance;
    }

    public VideoMaterialDownloadProgress get(String tag, String url) {
        VideoMaterialDownloadProgress task = mTasks.get(tag);
        // The url is used only when the task is created; a later call with the same tag and a
        // different url gets the existing task.
        if (task == null) {
            task = new VideoMaterialDownloadProgress(tag, url);
            mTasks.put(tag, task);
        }
        return task;
    }

    /**
     * Package-private; the task calls it when its thread ends.
     */
    void remove(String tag) {
        mTasks.remove(tag);
    }
}
