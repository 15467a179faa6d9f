// OkServer 2 stand-in (com.lzy.okserver): one download: GETs the request's URL with OkHttp into folder/fileName, reporting progress.
package com.lzy.okserver.download;

import android.text.TextUtils;

import com.lzy.okgo.model.Progress;
import com.lzy.okgo.request.base.Request;
import com.lzy.okgo.utils.HttpUtils;
import com.lzy.okserver.OkDownload;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Future;

import okhttp3.Call;
import okhttp3.Response;
import okhttp3.ResponseBody;

@SuppressWarnings("rawtypes")
public class DownloadTask implements Runnable {
    public final Progress progress = new Progress();
    private final Request request;
    private final List<DownloadListener> listeners = new ArrayList<>();
    private volatile Call call;
    private volatile boolean removed;
    private Future<?> future;

    public DownloadTask(String tag, Request request) {
        this.request = request;
        progress.tag = tag;
        progress.url = request.getUrl();
        progress.folder = OkDownload.getInstance().getFolder();
    }

    public DownloadTask priority(int priority) {
        progress.priority = priority;
        return this;
    }

    public DownloadTask folder(String folder) {
        progress.folder = folder;
        return this;
    }

    public DownloadTask fileName(String fileName) {
        progress.fileName = fileName;
        return this;
    }

    public DownloadTask extra1(Object extra1) {
        progress.extra1 = extra1;
        return this;
    }

    /** 记入 OkDownload 的任务表，同 tag 的旧任务被替换 */
    public DownloadTask save() {
        OkDownload.getInstance().addTask(progress.tag, this);
        return this;
    }

    public DownloadTask register(DownloadListener listener) {
        if (listener != null) listeners.add(listener);
        return this;
    }

    public synchronized void start() {
        // No save() is needed before start here; OkServer throws IllegalStateException when the
        // task was not saved first.
        if (future != null && !future.isDone()) return;
        removed = false;
        future = OkDownload.getInstance().getThreadPool().getExecutor().submit(this);
    }

    /** 停止并移出任务表，下载中的文件删掉 */
    public void remove() {
        removed = true;
        Call c = call;
        if (c != null) c.cancel();
        OkDownload.getInstance().removeTask(progress.tag);
        post(l -> l.onRemove(progress));
    }

    @Override
    public void run() {
        post(l -> l.onStart(progress));
        File file = null;
        try {
            call = request.getRawCall();
            try (Response response = call.execute()) {
                ResponseBody body = response.body();
                if (!response.isSuccessful() || body == null) {
                    throw new IOException("HTTP " + response.code());
                }
                if (TextUtils.isEmpty(progress.fileName)) progress.fileName = fileNameOf(response);
                File folder = new File(progress.folder);
                if (!folder.isDirectory() && !folder.mkdirs()) throw new IOException("cannot create " + folder);
                file = new File(folder, progress.fileName);
                progress.filePath = file.getAbsolutePath();
                progress.totalSize = body.contentLength();
                // Always starts from zero and overwrites the file; OkServer resumes from the saved
                // size with a Range request.
                progress.currentSize = 0;
                try (InputStream in = body.byteStream(); OutputStream out = new FileOutputStream(file)) {
                    byte[] buf = new byte[8192];
                    int n;
                    while ((n = in.read(buf)) != -1) {
                        if (removed) throw new IOException("removed");
                        out.write(buf, 0, n);
                        progress.currentSize += n;
                        progress.fraction = progress.totalSize > 0 ? (float) progress.currentSize / progress.totalSize : 0;
                        // Posted once for every chunk read, up to 8192 bytes each; OkServer
                        // throttles progress updates instead.
                        post(l -> l.onProgress(progress));
                    }
                }
            }
            progress.fraction = 1;
            final File done = file;
            post(l -> l.onFinish(done, progress));
        } catch (Exception e) {
            if (file != null) file.delete();
            if (removed) return;
            progress.exception = e;
            post(l -> l.onError(progress));
        }
    }

    private String fileNameOf(Response response) {
        String disposition = response.header("Content-Disposition");
        if (disposition != null) {
            int i = disposition.toLowerCase().indexOf("filename=");
            if (i >= 0) {
                String name = disposition.substring(i + 9).replace("\"", "").trim();
                if (!name.isEmpty()) return name;
            }
        }
        List<String> segments = response.request().url().pathSegments();
        String last = segments.isEmpty() ? "" : segments.get(segments.size() - 1);
        return TextUtils.isEmpty(last) ? "download_" + progress.tag : last;
    }

    private interface Dispatch {
        void call(DownloadListener listener);
    }

    private void post(final Dispatch dispatch) {
        final List<DownloadListener> copy = new ArrayList<>(listeners);
        HttpUtils.runOnUiThread(() -> {
            for (DownloadListener l : copy) dispatch.call(l);
        });
    }
}
