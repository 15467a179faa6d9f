// OkServer 2 stand-in (com.lzy.okserver): the pool that runs download tasks.
package com.lzy.okserver.download;

import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

public class DownloadThreadPool {
    /**
     * Uses a plain first-in, first-out queue, so Progress.priority has no effect; OkServer's pool
     * orders waiting tasks by priority.
     */
    private final ThreadPoolExecutor executor =
            new ThreadPoolExecutor(3, 3, 30, TimeUnit.SECONDS, new LinkedBlockingQueue<>());

    public DownloadThreadPool() {
        executor.allowCoreThreadTimeOut(true);
    }

    /** 同时下载的任务数 */
    public void setCorePoolSize(int size) {
        if (size <= 0) size = 1;
        if (size > executor.getMaximumPoolSize()) {
            executor.setMaximumPoolSize(size);
            executor.setCorePoolSize(size);
        } else {
            executor.setCorePoolSize(size);
            executor.setMaximumPoolSize(size);
        }
    }

    public ThreadPoolExecutor getExecutor() {
        return executor;
    }
}
