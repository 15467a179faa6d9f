/*
 * Abstract countdown that fires onTick with the remaining milliseconds on the main thread and
 * onFinish at the end. start fixes an end time on the elapsed-realtime clock and posts mTick. Each
 * run of mTick computes what is left from that end time, so ticks do not drift with scheduling
 * delays, and then reposts itself. start, cancel and mTick share the instance lock, and mCancelled
 * stops a tick that is already queued.
 */
package com.bellenor.pangdaxingqiu.utils;

import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;

/**
 * 倒计时：start 后每隔 countDownInterval 毫秒回调一次 onTick（参数为剩余毫秒），
 * 到点回调 onFinish。cancel 之后不再回调。回调都在主线程。
 */
public abstract class MyCountDownTimer {

    private final long mMillisInFuture;
    private final long mCountdownInterval;
    private final Handler mHandler = new Handler(Looper.getMainLooper());
    private long mStopTimeInFuture;
    private boolean mCancelled = false;

    public MyCountDownTimer(long millisInFuture, long countDownInterval) {
        mMillisInFuture = millisInFuture;
        mCountdownInterval = countDownInterval;
    }

    public abstract void onTick(long millisUntilFinished);

    public abstract void onFinish();

    public synchronized final MyCountDownTimer start() {
        mCancelled = false;
        // Removing any pending tick first lets start be called again to restart from the full
        // duration.
        mHandler.removeCallbacks(mTick);
        // A zero or negative duration calls onFinish at once on the caller's thread, with no tick.
        if (mMillisInFuture <= 0) {
            onFinish();
            return this;
        }
        // elapsedRealtime is not affected by wall-clock changes, so the end time holds even if the
        // user changes the clock.
        mStopTimeInFuture = SystemClock.elapsedRealtime() + mMillisInFuture;
        mHandler.post(mTick);
        return this;
    }

    public synchronized final void cancel() {
        mCancelled = true;
        mHandler.removeCallbacks(mTick);
    }

    private final Runnable mTick = new Runnable() {
        @Override
        public void run() {
            synchronized (MyCountDownTimer.this) {
                if (mCancelled) {
                    return;
                }
                long millisLeft = mStopTimeInFuture - SystemClock.elapsedRealtime();
                if (millisLeft <= 0) {
                    onFinish();
                    return;
                }
                long tickStart = SystemClock.elapsedRealtime();
                onTick(millisLeft);
                // onTick may call cancel, so the flag is checked again before scheduling the next
                // run.
                if (mCancelled) {
                    return;
                }
                // 下一次在剩余时间不足一个间隔时直接到结束点；onTick 本身耗时从等待中扣除
                long delay;
                if (millisLeft < mCountdownInterval) {
                    delay = millisLeft - (SystemClock.elapsedRealtime() - tickStart);
                } else {
                    // Example: an interval of 1000 and an onTick taking 1200 ms gives -200, raised
                    // to 800, so the missed tick is dropped and the next one stays on schedule.
                    // With 300 ms left and a 10 ms tick, the other branch waits 290 and lands on
                    // the stop time.
                    delay = mCountdownInterval - (SystemClock.elapsedRealtime() - tickStart);
                    while (delay < 0) {
                        delay += mCountdownInterval;
                    }
                }
                mHandler.postDelayed(this, Math.max(0, delay));
            }
        }
    };
}
