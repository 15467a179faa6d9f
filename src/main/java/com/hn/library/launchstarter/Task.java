/*
 * Runnable startup step; runOnMainThread stays true unless a subclass overrides it.
 */
package com.hn.library.launchstarter;

/**
 * 启动任务：在 Application 里按顺序运行的一段初始化
 */
public abstract class Task implements Runnable {

    /**
     * 是否必须在主线程运行
     */
    public boolean runOnMainThread() {
        return true;
    }
}
