package com.hn.library.fresco;

/**
 * 只播一次的 GIF：开始播放 / 播放结束(或加载失败)
 */
public interface FrescoGifListener {

    void onStart();

    void onStop();
}
