/*
 * Singleton holding three chat media folders under appKey/user. initDirs must run before the
 * getters, which return null until then. The root is the app's own external files folder, with
 * internal storage as the fallback.
 */
package com.calnotix.chatui.util;

import android.content.Context;

import java.io.File;

/**
 * 聊天文件（图片、语音、视频）放在应用私有外部目录下的各自文件夹里。
 */
public class PathUtil {
    private static PathUtil instance;
    private File imagePath;
    private File voicePath;
    private File videoPath;

    public static synchronized PathUtil getInstance() {
        if (instance == null) instance = new PathUtil();
        return instance;
    }

    /** 建好 appKey/user 下的 image、voice、video 目录 */
    public void initDirs(String appKey, String user, Context context) {
        File root = context.getExternalFilesDir(null);
        // getExternalFilesDir returns null when shared storage is not available.
        if (root == null) root = context.getFilesDir();
        // For appKey "k" and user "u", the folders are root/k/u/image, root/k/u/voice and
        // root/k/u/video.
        File base = new File(root, appKey + "/" + user);
        imagePath = mkdir(new File(base, "image"));
        voicePath = mkdir(new File(base, "voice"));
        videoPath = mkdir(new File(base, "video"));
    }

    private static File mkdir(File dir) {
        if (!dir.exists()) dir.mkdirs();
        return dir;
    }

    public File getImagePath() {
        return imagePath;
    }

    public File getVoicePath() {
        return voicePath;
    }

    public File getVideoPath() {
        return videoPath;
    }
}
