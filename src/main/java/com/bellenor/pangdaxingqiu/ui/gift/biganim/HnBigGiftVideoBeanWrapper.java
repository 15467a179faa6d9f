/*
 * Immutable event that pairs a big gift bean with a playback status and the id of the room it
 * belongs to.
 */
package com.bellenor.pangdaxingqiu.ui.gift.biganim;

/**
 * mp4 大礼物播放状态事件：通道发 START 交给房间页播放，房间页播完发 END、失败发 ERROR，按房间号区分
 */
public class HnBigGiftVideoBeanWrapper {

    public enum STATUS {
        START, END, ERROR
    }

    private final HnBigGiftBean bean;
    private final STATUS status;
    private final String roomId;

    public HnBigGiftVideoBeanWrapper(HnBigGiftBean bean, STATUS status, String roomId) {
        this.bean = bean;
        this.status = status;
        this.roomId = roomId;
    }

    public HnBigGiftBean getBean() {
        return bean;
    }

    public STATUS getStatus() {
        return status;
    }

    public String getRoomId() {
        return roomId;
    }
}
