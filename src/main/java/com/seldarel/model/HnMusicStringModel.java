package com.seldarel.model;

/**
 * 接口 /user/Musicgame/userMusicRoomInfo 的返回
 */
public class HnMusicStringModel extends BaseResponseModel {
    private String d;

    public String getD() {
        return d;
    }

    public void setD(String d) {
        this.d = d;
    }

}
