package com.seldarel.bean;

/**
 * 接口 /user/Musicgame/gameUserInfo 的返回，数据在 d 中。
 */
public class HnGameRoomSetBean {

    private int c;
    private String d;

    public int getC() {
        return c;
    }

    public String getD() {
        return d;
    }
}
