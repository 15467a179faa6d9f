// OkServer 2 stand-in (com.lzy.okserver): download manager: default folder, thread pool, tasks by tag.
package com.lzy.okserver;

import com.lzy.okgo.request.base.Request;
import com.lzy.okserver.download.DownloadTask;
import com.lzy.okserver.download.DownloadThreadPool;

import java.io.File;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.Map;

@SuppressWarnings("rawtypes")
public class OkDownload {
    private static final OkDownload INSTANCE = new OkDownload();

    /**
     * The default is under java.io.tmpdir here; OkDownload defaults to a download folder on
     * external storage.
     */
    private String folder = System.getProperty("java.io.tmpdir") + File.separator + "download" + File.separator;
    private final DownloadThreadPool threadPool = new DownloadThreadPool();
    private final Map<String, DownloadTask> tasks = new LinkedHashMap<>();

    public static OkDownload getInstance() {
        return INSTANCE;
    }

    /** 新建下载任务，tag 是任务的唯一标识 */
    public static <T extends File> DownloadTask request(String tag, Request<T, ? extends Request> request) {
        // Always builds a new task; OkDownload returns the task it already holds for this tag, if
        // any.
        return new DownloadTask(tag, request);
    }

    public OkDownload setFolder(String folder) {
        this.folder = folder;
        return this;
    }

    public String getFolder() {
        return folder;
    }

    public DownloadThreadPool getThreadPool() {
        return threadPool;
    }

    public synchronized void addTask(String tag, DownloadTask task) {
        tasks.put(tag, task);
    }

    public synchronized void removeTask(String tag) {
        tasks.remove(tag);
    }

    /** 停止并移除全部任务 */
    public void removeAll() {
        ArrayList<DownloadTask> all;
        synchronized (this) {
            all = new ArrayList<>(tasks.values());
        }
        for (DownloadTask task : all) task.remove();
    }
}
