/*
 * Holds the data for one gift animation between two mic seats: the success entry from a room IM
 * message, the sending seat's location and the target seat's location, plus an animation file name
 * that is set separately.
 */
package com.bellenor.pangdaxingqiu.room.entity;

public class HnBlindAnimBean {

    private String svgaName;
    private HnRoomImMsgEntity.DataBean.SuccessListBean successBean;
    private HnMicSeatLocationEntity sendLoc;
    private HnMicSeatLocationEntity toLoc;

    /**
     * Leaves svgaName null, so callers must call setSvgaName before anything reads it, or handle a
     * null name.
     */
    public HnBlindAnimBean(HnRoomImMsgEntity.DataBean.SuccessListBean successBean,
                           HnMicSeatLocationEntity sendLoc, HnMicSeatLocationEntity toLoc) {
        this.successBean = successBean;
        this.sendLoc = sendLoc;
        this.toLoc = toLoc;
    }

    public String getSvgaName() {
        return svgaName;
    }

    public void setSvgaName(String svgaName) {
        this.svgaName = svgaName;
    }

    public HnRoomImMsgEntity.DataBean.SuccessListBean getSuccessBean() {
        return successBean;
    }

    public void setSuccessBean(HnRoomImMsgEntity.DataBean.SuccessListBean successBean) {
        this.successBean = successBean;
    }

    public HnMicSeatLocationEntity getSendLoc() {
        return sendLoc;
    }

    public void setSendLoc(HnMicSeatLocationEntity sendLoc) {
        this.sendLoc = sendLoc;
    }

    public HnMicSeatLocationEntity getToLoc() {
        return toLoc;
    }

    public void setToLoc(HnMicSeatLocationEntity toLoc) {
        this.toLoc = toLoc;
    }
}
