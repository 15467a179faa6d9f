/*
 * Records the last callback from a biz so a test thread can poll for it: success keeps type,
 * response and model, failure keeps type and the boxed code, and await hands that value back and
 * clears it. The fields are volatile so a value written on another thread is seen by the polling
 * loop.
 */
package com.bellenor.pangdaxingqiu.biz;

import com.hn.library.base.BaseRequestStateListener;

import org.robolectric.shadows.ShadowLooper;

/**
 * 记下 biz 回调的最后一次结果（成功时的数据，失败时的错误码），await 等它到来后取走
 */
public class RecordingListener implements BaseRequestStateListener {
    public volatile String type;
    public volatile String response;
    private volatile Object result;

    @Override
    public void requesting() {
    }

    @Override
    public void requestSuccess(String type, String response, Object obj) {
        this.type = type;
        this.response = response;
        this.result = obj;
    }

    @Override
    public void requestFail(String type, int code, String msg) {
        this.type = type;
        // response keeps whatever the last success left, so only result tells a failure apart.
        this.result = code;
    }

    /** 等回调（最多 30 秒：机器忙时回复会慢），返回数据或错误码并清空 */
    public Object await() throws InterruptedException {
        // Each pass sleeps 50 ms, then runs pending main looper tasks so callbacks posted to the
        // main thread get delivered; after 30 seconds without one it returns null.
        for (long end = System.currentTimeMillis() + 30_000; result == null && System.currentTimeMillis() < end; ) {
            Thread.sleep(50);
            ShadowLooper.idleMainLooper();
        }
        Object r = result;
        // Cleared so the next await waits for a new callback instead of reusing this one.
        result = null;
        return r;
    }
}
