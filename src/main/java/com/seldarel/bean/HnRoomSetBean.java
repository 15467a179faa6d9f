package com.seldarel.bean;

public class HnRoomSetBean {

    private String imageBg;
    private String name;
    private String type;

    public String getImageBg() {
        return imageBg;
    }

    public String getName() {
        return name;
    }

    public String getType() {
        return type;
    }
}
