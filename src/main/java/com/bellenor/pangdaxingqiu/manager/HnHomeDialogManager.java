/*
 * Keeps one eagerly created FIFO queue of home dialog models: enqueue appends at the tail and
 * handle removes and returns the head.
 */
package com.bellenor.pangdaxingqiu.manager;

import com.bellenor.pangdaxingqiu.model.HnHomeDialogModel;

import java.util.LinkedList;

public final class HnHomeDialogManager {


    private LinkedList<HnHomeDialogModel> mQueue;
    public final static HnHomeDialogManager INSTANCE = new HnHomeDialogManager();

    private HnHomeDialogManager() {
        mQueue = new LinkedList();
    }

    // 入队列
    public void enqueue(HnHomeDialogModel homeDialogModel) {
        if (mQueue != null) {
            mQueue.offer(homeDialogModel);
        }

    }

    // 出队列
    public HnHomeDialogModel handle() {
        if (mQueue != null && !mQueue.isEmpty()) {
            // Takes from the head, so models come back in the order they were enqueued; an empty
            // queue gives null.
            return mQueue.poll();
        }
        return null;
    }

    boolean isShow = false;

}
