/*
 * Paces chat messages for the room. Producers add single messages or whole lists, and each one is
 * wrapped in a MessageBundle and appended to a FIFO queue. A worker thread, started in the
 * constructor, hands one bundle to the listener after each pause of delay_time milliseconds. The
 * queue, the isQueueing flag and all wait and notify calls share the instance's own monitor,
 * because LOCK is this. Instances come from Builder. release() nulls the queue and wakes the
 * worker, which then returns.
 */
package com.bellenor.pangdaxingqiu.room.utils;

import com.hn.library.utils.HnLogUtils;
import com.bellenor.pangdaxingqiu.room.entity.HnRoomPublicChatBean;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

/**
 * 消息缓冲队列管理器
 */
public class HnRoomMessageBuffer {
    private static final String TAG = HnRoomMessageBuffer.class.getSimpleName() + "：";
    public static final int ROOM_MESSAGE_BUFFER_TIME = 400;

    /**
     * 消息同步锁
     */
    private final Object LOCK = this;
    /**
     * 线程任务
     */
    private MyRunnable mRunnable = new MyRunnable();
    private Thread mThread;
    /**
     * 线程状态
     */
    private boolean isQueueing = false;
    /**
     * 是否在后台运行
     */
    private boolean isBak = false;
    /**
     * 消息监听
     */
    private OnBufferMessagePollListener listener;

    /**
     * 消息队列
     */
    private LinkedList<MessageBundle> queue;
    /**
     * 消息发放间隔时间
     */
    private int delay_time;

    /**
     * The worker thread starts here, so the buffer begins draining as soon as build() returns.
     */
    private HnRoomMessageBuffer(Builder builder) {
        this.listener = builder.listener;
        this.delay_time = builder.delay_time;

        queue = new LinkedList<>();
        mThread = new Thread(mRunnable);
        mThread.start();
    }

    /**
     * 添加消息队列
     *
     * @param dataBean
     */
    public void addDataToBuffer(HnRoomPublicChatBean dataBean) {
        try {
            // The offer and the notify run under the same monitor as the worker's empty check and
            // wait, so a notify cannot slip in between them.
            synchronized (LOCK) {
                // After release() the queue is null, and new messages are dropped.
                if (null != queue) {
                    queue.offer(new MessageBundle(dataBean));
                }
                // Notify only when the worker is parked on an empty queue. While it is queueing,
                // its timed wait ends on its own, and a notify would cut the pause short.
                if (!isQueueing) {
                    LOCK.notify();
                }
            }
        } catch (Exception e) {

        }
    }

    /**
     * 添加消息队列
     *
     * @param list
     */
    public void addDataToBuffer(List<HnRoomPublicChatBean> list) {
        try {
            synchronized (LOCK) {
                if (null != queue) {
                    // A whole list becomes one bundle and reaches the listener in a single onPoll
                    // call.
                    queue.offer(new MessageBundle(list));
                }
                if (!isQueueing) {
                    LOCK.notify();
                }
            }
        } catch (Exception e) {
        }
    }

    /**
     * 设置为后台模式
     *
     * @param bak
     */
    public synchronized void setBak(boolean bak) {
        isBak = bak;
    }

    /**
     * Synchronized on this, which is the same monitor as LOCK. After notifyAll, the worker's next
     * check finds a null queue and the thread returns.
     */
    public synchronized void release() {
        if (null != listener) {
            listener = null;
        }
        if (null != queue) {
            queue.clear();
            queue = null;
        }
        LOCK.notifyAll();
    }

    public static class Builder {
        private OnBufferMessagePollListener listener;

        private int delay_time;

        public Builder() {

        }

        public Builder bindListener(OnBufferMessagePollListener listener) {
            this.listener = listener;
            return this;
        }

        public Builder setDelayTime(int millis) {
            this.delay_time = millis;
            return this;
        }

        public HnRoomMessageBuffer build() {
            return new HnRoomMessageBuffer(this);
        }
    }

    public static class MessageBundle {
        public HnRoomPublicChatBean bean;
        public List<HnRoomPublicChatBean> list;

        MessageBundle(HnRoomPublicChatBean bean) {
            this.bean = bean;
        }

        MessageBundle(List<HnRoomPublicChatBean> list) {
            // The bundle copies the caller's entries into its own list, so later changes to the
            // caller's list do not reach the listener.
            if (null == this.list) {
                this.list = new ArrayList<>();
            }
            this.list.clear();
            this.list.addAll(list);
        }
    }

    private class MyRunnable implements Runnable {
        @Override
        public void run() {
            try {
                while (!Thread.currentThread().isInterrupted()) {
                    synchronized (LOCK) {
                        if (null == queue) {
                            return;
                        }
                        // With an empty queue, the worker clears isQueueing and waits without a
                        // timeout. The continue re-checks the queue after every wake-up, including
                        // the one caused by release().
                        if (queue.isEmpty()) {
                            //如果队列为空的情况下，停止轮询
                            isQueueing = false;
                            LOCK.wait();
                            HnLogUtils.e("", TAG + "LOCK.wait()");
                            continue;
                        }

                        //更新轮询状态
                        isQueueing = true;
                        //阻塞分发消息
                        LOCK.wait(delay_time);
                        //回调消息
                        try {
                            // onPoll runs on the worker thread while it holds the monitor, so
                            // producers block until it returns. Exceptions, including those from a
                            // null listener after release, are swallowed so the loop continues.
                            listener.onPoll(queue.poll());
                        } catch (Exception e) {
                        }
                        HnLogUtils.e("", TAG + "running------");
                    }
                }
            } catch (Exception e) {

            }
        }
    }
}
