/*
 * Callback pair marking the start and end of one WheelView scroll.
 */
package com.hn.library.picker.wheel;

/**
 * 滚轮开始/停止滚动
 */
public interface OnWheelScrollListener {

    void onScrollingStarted(WheelView wheel);

    void onScrollingFinished(WheelView wheel);
}
