/*
 * Callback that MediaManager fires once the player is prepared and playback has started.
 */
package com.calnotix.chatui.util;

/**
 * 语音准备好、开始播放时回调（MediaManager.playSound）。
 */
public interface HnOnPreparedListener {
    void onPreparedListener();
}
