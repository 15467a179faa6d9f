/*
 * Receives the ball's clicks plus its add, remove and leave-room events.
 */
package com.bellenor.pangdaxingqiu.floatingview;

public interface MagnetViewListener {
    void onClickCloseFloat(String roomId);
    void onClickFloat(String roomId);
    void onClickOpenMute(boolean isOPenSound);
    void onAdd(String roomId);
    void onRemove();
    void onLeavelRoomChanle(String roomId);
}
