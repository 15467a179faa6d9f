/*
 * Holds one public chat bean for sending; the bean is set in the constructor, can be replaced
 * through the setter, and the getter returns it as stored, possibly null.
 */
package com.bellenor.pangdaxingqiu.room.model;

import com.bellenor.pangdaxingqiu.room.entity.HnRoomPublicChatBean;

public class RoomMsgSendModel {

    private HnRoomPublicChatBean bean;

    public RoomMsgSendModel(HnRoomPublicChatBean bean) {
        this.bean = bean;
    }

    public HnRoomPublicChatBean getBean() {
        return bean;
    }

    public void setBean(HnRoomPublicChatBean bean) {
        this.bean = bean;
    }
}
