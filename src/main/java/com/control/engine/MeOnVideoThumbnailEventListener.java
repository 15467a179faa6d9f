/*
 * Grabs the frame nearest time 0 of a video with MediaMetadataRetriever, saves it as a JPEG at
 * quality 60 in targetPath, and reports the result keyed by videoPath. All of this runs on the
 * calling thread. The retriever is released in every case, and the callback, if one is given, runs
 * once with either the file path or an empty string.
 */
package com.control.engine;

import android.content.Context;
import android.graphics.Bitmap;
import android.media.MediaMetadataRetriever;
import android.net.Uri;

import com.luck.picture.lib.config.PictureMimeType;
import com.luck.picture.lib.interfaces.OnKeyValueResultCallbackListener;
import com.luck.picture.lib.interfaces.OnVideoThumbnailEventListener;
import com.luck.picture.lib.utils.DateUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;

/**
 * 取视频第一帧存为 jpg 缩略图放到目标目录，回调其路径（失败为空串）
 */
public class MeOnVideoThumbnailEventListener implements OnVideoThumbnailEventListener {
    private final String targetPath;

    public MeOnVideoThumbnailEventListener(String targetPath) {
        this.targetPath = targetPath;
    }

    @Override
    public void onVideoThumbnail(Context context, String videoPath, OnKeyValueResultCallbackListener call) {
        String result = "";
        MediaMetadataRetriever retriever = new MediaMetadataRetriever();
        try {
            // content strings need the context-based setDataSource; everything else is passed on
            // as a path.
            if (PictureMimeType.isContent(videoPath)) {
                retriever.setDataSource(context, Uri.parse(videoPath));
            } else {
                retriever.setDataSource(videoPath);
            }
            // Time is in microseconds; with the default option, the retriever returns a sync frame
            // close to that time, or null when it cannot get one.
            Bitmap frame = retriever.getFrameAtTime(0);
            if (frame != null) {
                File dir = new File(targetPath);
                dir.mkdirs();
                File file = new File(dir, DateUtils.getCreateFileName("vid_") + "_thumb.jpg");
                try (OutputStream os = new FileOutputStream(file)) {
                    frame.compress(Bitmap.CompressFormat.JPEG, 60, os);
                }
                result = file.getAbsolutePath();
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            // Release sits in finally so native resources are freed even after a failure, and its
            // own exception is swallowed so the callback still runs.
            try {
                retriever.release();
            } catch (Exception ignored) {
            }
        }
        if (call != null) {
            call.onCallback(videoPath, result);
        }
    }
}
