/*
 * Downloads one URL to a file on a background thread with OkHttp, reporting progress in whole
 * percents, then either success with the file path or failure with a message. start ignores repeat
 * calls while a download is running. When the thread ends, it clears the running flag and removes
 * the task from VideoMaterialDownloadManager, so the next get for that tag creates a new task.
 */
package com.hn.library.control.down;

import com.hn.library.utils.HnUiUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

/**
 * 一个下载任务：在后台线程把 url 存到应用目录的 download/ 下，文件名为 tag 加原扩展名；
 * 进度（0-100）和结果在下载线程回调。
 */
public class VideoMaterialDownloadProgress {

    /**
     * One client shared by all tasks.
     */
    private static final OkHttpClient CLIENT = new OkHttpClient();

    private final String mTag;
    private final String mUrl;
    private volatile boolean mRunning;

    VideoMaterialDownloadProgress(String tag, String url) {
        mTag = tag;
        mUrl = url;
    }

    public synchronized void start(final Downloadlistener listener) {
        // A second start while running is ignored, so its listener never gets a callback.
        if (mRunning) return;
        mRunning = true;
        new Thread(() -> {
            try {
                File file = download(listener);
                listener.onDownloadSuccess(file.getAbsolutePath());
            } catch (Exception e) {
                listener.onDownloadFail("下载失败：" + e.getMessage());
            } finally {
                // Runs after the success or failure callback, so listeners still see the task
                // registered.
                mRunning = false;
                VideoMaterialDownloadManager.getInstance().remove(mTag);
            }
        }, "download-" + mTag).start();
    }

    private File download(Downloadlistener listener) throws Exception {
        File dir = new File(HnUiUtils.getContext().getExternalFilesDir(null), "download");
        if (!dir.exists() && !dir.mkdirs()) throw new IllegalStateException("cannot create " + dir);
        // The query string is cut off before the extension is taken: ".../a.mp4?x=1" gives ".mp4".
        String path = mUrl.contains("?") ? mUrl.substring(0, mUrl.indexOf('?')) : mUrl;
        int dot = path.lastIndexOf('.');
        // A dot counts as an extension only if it comes after the last slash, so
        // ".../host.com/video" gives no extension.
        String ext = dot > path.lastIndexOf('/') && dot >= 0 ? path.substring(dot) : "";
        // The same tag writes to the same file, overwriting an earlier download.
        File file = new File(dir, mTag + ext);
        try (Response response = CLIENT.newCall(new Request.Builder().url(mUrl).build()).execute()) {
            ResponseBody body = response.body();
            if (!response.isSuccessful() || body == null) throw new IllegalStateException("HTTP " + response.code());
            long total = body.contentLength();
            long done = 0;
            int last = -1;
            try (InputStream in = body.byteStream(); OutputStream out = new FileOutputStream(file)) {
                byte[] buf = new byte[8192];
                int n;
                while ((n = in.read(buf)) != -1) {
                    out.write(buf, 0, n);
                    done += n;
                    // An unknown length (-1) or a zero length gives no progress callbacks, only
                    // the final result.
                    if (total > 0) {
                        int progress = (int) (done * 100 / total);
                        // Reported only when the percent changes, so there are at most 101 calls;
                        // with total 20000, reading the first 8192 bytes reports 40.
                        if (progress != last) {
                            last = progress;
                            listener.onDownloadProgress(progress);
                        }
                    }
                }
            }
        }
        return file;
    }

    public interface Downloadlistener {
        void onDownloadFail(String errorMsg);

        void onDownloadProgress(int progress);

        void onDownloadSuccess(String filePath);
    }
}
