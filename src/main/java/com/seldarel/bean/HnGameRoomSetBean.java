package com.seldarel.bean;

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
