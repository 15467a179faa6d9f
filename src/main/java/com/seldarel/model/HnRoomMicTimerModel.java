package com.seldarel.model;

/**
 * 接口 /live/room/countDown 的返回
 */
public class HnRoomMicTimerModel extends BaseResponseModel {
    private String d;

    public String getD() {
        return d;
    }

    public void setD(String d) {
        this.d = d;
    }

}
