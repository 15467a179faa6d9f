/*
 * Holds a game user's info, with the d payload kept as a raw String, not a nested bean.
 */
package com.seldarel.model;

/**
 * 接口 /user/Musicgame/gameUserInfo 的返回
 */
public class HnMusicRoomUserMessageModel extends BaseResponseModel {
    private String d;

    public String getD() {
        return d;
    }

    public void setD(String d) {
        this.d = d;
    }

}
