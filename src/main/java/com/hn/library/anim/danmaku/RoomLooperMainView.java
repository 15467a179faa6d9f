/*
 * Abstract FrameLayout that drains a queue on the main thread at a fixed period. A Runnable
 * reposts itself every mPeriod ms while mRunning is set, and calls onLooperWork only when the
 * queue holds items, leaving removal of items to the subclass. The constructor inflates the
 * subclass layout and then calls onBaseInit, so both run before the subclass's own field
 * initializers and constructor body. Detaching from the window stops the loop, and queued items
 * wait until offerModel or startLooper runs again.
 */
package com.hn.library.anim.danmaku;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;

import java.util.LinkedList;

/**
 * 按固定周期处理消息队列的房间视图：子类给布局(onCreateContentView)和每次的处理(onLooperWork)，
 * offerModel 入队并确保在跑，addModel 只入队
 */
public abstract class RoomLooperMainView<T> extends FrameLayout {

    private final LinkedList<T> mQueue = new LinkedList<>();
    private final Handler mHandler = new Handler(Looper.getMainLooper());
    private long mPeriod;
    private boolean mRunning;

    private final Runnable mLooperRunnable = new Runnable() {
        @Override
        public void run() {
            if (!mRunning) {
                return;
            }
            // An empty queue skips work but the chain keeps ticking, so an idle looper still wakes
            // every period until it is stopped.
            if (!mQueue.isEmpty()) {
                // The whole queue is passed in and the subclass decides how many items to take;
                // anything it does not poll stays for the next tick.
                onLooperWork(mQueue);
            }
            // The chain ends through stopLooper's removeCallbacks together with the mRunning check
            // above.
            mHandler.postDelayed(this, mPeriod);
        }
    };

    public RoomLooperMainView(Context context) {
        this(context, null);
    }

    public RoomLooperMainView(Context context, AttributeSet attrs) {
        super(context, attrs);
        int layout = onCreateContentView();
        // A layout id of 0 skips inflation, leaving onBaseInit to build the views.
        if (layout != 0) {
            LayoutInflater.from(context).inflate(layout, this, true);
        }
        onBaseInit();
    }

    protected abstract int onCreateContentView();

    /** 布局加载后调用，子类在这里找控件 */
    protected void onBaseInit() {
    }

    protected abstract void onLooperWork(LinkedList<T> queue);

    protected long getLooperPeriod() {
        // Default period in ms that offerModel uses.
        return 1000;
    }

    protected View find(int id) {
        return findViewById(id);
    }

    public LinkedList<T> getQueue() {
        return mQueue;
    }

    /** 入队，没在跑就开始 */
    public void offerModel(T model) {
        if (model == null) {
            return;
        }
        mQueue.offer(model);
        // Starts only when idle, so a period chosen earlier through startLooper is kept.
        if (!mRunning) {
            startLooper(getLooperPeriod());
        }
    }

    /** 只入队，不启动 */
    public void addModel(T model) {
        if (model != null) {
            mQueue.offer(model);
        }
    }

    public boolean isLooperRunning() {
        return mRunning;
    }

    public void startLooper(long period) {
        // Removing any pending tick first keeps a single Runnable chain, so a restart never
        // doubles the rate.
        stopLooper();
        mPeriod = period;
        mRunning = true;
        // Uses post, so the first tick runs at once and later ticks follow every period.
        mHandler.post(mLooperRunnable);
    }

    public void stopLooper() {
        mRunning = false;
        mHandler.removeCallbacks(mLooperRunnable);
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Ends the chain so the main-looper Handler no longer runs this view's work after it
        // leaves the window.
        stopLooper();
    }
}
