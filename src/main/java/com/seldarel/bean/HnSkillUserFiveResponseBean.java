package com.seldarel.bean;

public class HnSkillUserFiveResponseBean {

    private String d;

    public String getD() {
        return d;
    }
}
