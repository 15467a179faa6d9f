/*
 * Carries a gift image url plus a sender point (sendX, sendY) and a target point (toX, toY), all
 * as plain ints, for sending a gift in a small room.
 */
package com.bellenor.pangdaxingqiu.room.entity;

//小房间送礼物用的小票
public class TtSmallRoomGiftBean {
    private String url ;
    private int toX ;
    private int toY ;
    private int sendX;
    private int sendY;

    /**
     * Sets only the sender point; url stays null and toX, toY stay 0 until their setters are
     * called.
     */
    public TtSmallRoomGiftBean(int sendX, int sendY) {
        this.sendX = sendX;
        this.sendY = sendY;
    }

    /**
     * Takes the target point before the sender point. Since all four are ints, mixing up the order
     * compiles and swaps the two points.
     */
    public TtSmallRoomGiftBean(String url, int toX, int toY, int sendX, int sendY) {
        super();
        this.url = url;
        this.sendX = sendX;
        this.sendY = sendY;
        this.toX = toX;
        this.toY = toY;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public int getSendX() {
        return sendX;
    }

    public void setSendX(int sendX) {
        this.sendX = sendX;
    }

    public int getSendY() {
        return sendY;
    }

    public void setSendY(int sendY) {
        this.sendY = sendY;
    }

    public int getToX() {
        return toX;
    }

    public void setToX(int toX) {
        this.toX = toX;
    }

    public int getToY() {
        return toY;
    }

    public void setToY(int toY) {
        this.toY = toY;
    }

    /**
     * Prints the sender coordinates before the target ones, the reverse of the full constructor's
     * parameter order.
     */
    @Override
    public String toString() {
        return "TtSmallRoomGiftBean{" +
                "url='" + url + '\'' +
                ", sendX=" + sendX +
                ", sendY=" + sendY +
                ", toX=" + toX +
                ", toY=" + toY +
                '}';
    }
}
