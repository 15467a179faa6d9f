/*
 * Lets the floating ball report close, tap and sound toggles upward.
 */
package com.bellenor.pangdaxingqiu.floatingview;

/**
 *  直播房
 */
public interface OnFloatClickListener {
    void onClickCloseFloat(String roomId);
    void onClickFloat(String roomId);
    void onClickOpenMute(boolean isOPenSound);
}
