/*
 * Pairs a user id with a gender string. The constructor sets both once, and the class exposes no
 * getters.
 */
package com.seldarel.bean;

public class HnRoomSayHiBean {

    private String user_id;
    private String user_gender;

    public HnRoomSayHiBean(String user_id, String user_gender) {
        this.user_id = user_id;
        this.user_gender = user_gender;
    }
}
