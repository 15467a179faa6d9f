/*
 * Callbacks a RangeSeekBar sends when its values change, from code or from a drag, and when a drag
 * starts and ends.
 */
package com.hn.library.view.seekbar;

/**
 * 拖动条数值变化 / 开始拖 / 松手
 */
public interface OnRangeChangedListener {

    void onRangeChanged(RangeSeekBar view, float leftValue, float rightValue, boolean isFromUser);

    void onStartTrackingTouch(RangeSeekBar view, boolean isLeft);

    void onStopTrackingTouch(RangeSeekBar view, boolean isLeft);
}
