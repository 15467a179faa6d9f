/*
 * Two static media helpers. One pulls a frame from a video file through MediaMetadataRetriever and
 * returns null on failure. The other writes a Bitmap as a full-quality PNG and returns the target
 * File whether or not the write worked, so callers must check exists().
 */
package com.hn.library.picker.photo_picker;

import android.graphics.Bitmap;
import android.media.MediaMetadataRetriever;
import android.os.Environment;
import android.util.Log;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * 图片工具：取视频首帧、把 Bitmap 存成文件
 */
public class HnPhotoUtils {

    private static final String TAG = "HnPhotoUtils";

    /** 视频第一帧；取不到返回 null */
    public static Bitmap getVideoBg(String videoPath) {
        MediaMetadataRetriever retriever = new MediaMetadataRetriever();
        try {
            // setDataSource throws a RuntimeException for a missing or unreadable path; it is
            // logged and turned into a null result.
            retriever.setDataSource(videoPath);
            return retriever.getFrameAtTime();
        } catch (RuntimeException e) {
            Log.e(TAG, "getVideoBg " + videoPath, e);
            return null;
        } finally {
            // The retriever is released on every path; errors from release are ignored so they
            // cannot replace the returned value.
            try {
                retriever.release();
            } catch (IOException | RuntimeException ignored) {
            }
        }
    }

    /**
     * 存成 PNG：fileName 是绝对路径时直接用，否则放进系统图片目录；
     * bitmap 为空或写失败时返回的文件不存在
     */
    public static File bitmapToFile(Bitmap bitmap, String fileName) {
        // fileName must not be null. Names starting with "/" are used as absolute paths; any other
        // name goes under the shared Pictures directory.
        File file = fileName.startsWith("/") ? new File(fileName)
                : new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), fileName);
        // With a null bitmap nothing is written and the File is returned as it is.
        if (bitmap == null) {
            return file;
        }
        File dir = file.getParentFile();
        // Missing parent directories are created. The mkdirs result is not checked, so a failure
        // shows up as an IOException when the stream opens.
        if (dir != null && !dir.exists()) {
            dir.mkdirs();
        }
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
            out.flush();
        } catch (IOException e) {
            Log.e(TAG, "bitmapToFile " + file, e);
            // A failed write removes the partial file, so the returned File then does not exist.
            file.delete();
        }
        return file;
    }
}
