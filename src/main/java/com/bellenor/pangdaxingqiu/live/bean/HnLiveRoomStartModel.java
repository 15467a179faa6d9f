/*
 * Response to the start-live request; d holds the id of the room that went live, as a string.
 */
package com.bellenor.pangdaxingqiu.live.bean;

import com.seldarel.model.BaseResponseModel;

/**
 * 开始直播：返回开播的房间 id。
 */
public class HnLiveRoomStartModel extends BaseResponseModel {
    private DBean d;

    public DBean getD() {
        return d;
    }

    public void setD(DBean d) {
        this.d = d;
    }

    public static class DBean {
        private String room_id;

        public String getRoom_id() {
            return room_id;
        }

        public void setRoom_id(String room_id) {
            this.room_id = room_id;
        }
    }
}
