/*
 * One process-wide background thread: runWorker wraps a Callable in a FutureTask, queues it and
 * returns the task so the caller can wait for or cancel the result. Tasks run one at a time in
 * submission order.
 */
package com.calnotix.chatui.util;

import java.util.concurrent.Callable;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.FutureTask;

/**
 * 一个后台线程跑相机探测之类的短任务。
 */
public class ChatCameraExecutor {
    private static ChatCameraExecutor instance;
    private final ExecutorService mExecutor = Executors.newSingleThreadExecutor();

    public static synchronized ChatCameraExecutor getInstance() {
        if (instance == null) instance = new ChatCameraExecutor();
        return instance;
    }

    public <T> FutureTask<T> runWorker(Callable<T> callable) {
        FutureTask<T> task = new FutureTask<>(callable);
        mExecutor.execute(task);
        return task;
    }
}
