/*
 * Holds the user's music room: the room id and room type as Strings inside the DBean under d.
 */
package com.seldarel.model;

/**
 * 接口 /user/Musicgame/userMusicRoomInfo 的返回
 */
public class HnMusicStringModel extends BaseResponseModel {
    private DBean d;

    public DBean getD() {
        return d;
    }

    public void setD(DBean d) {
        this.d = d;
    }

    public static class DBean {
        private String room_id;
        /**
         * The type is a raw String with no mapping here; callers compare it with the exact values
         * they expect.
         */
        private String room_type;

        public String getRoom_id() {
            return room_id;
        }

        public void setRoom_id(String room_id) {
            this.room_id = room_id;
        }

        public String getRoom_type() {
            return room_type;
        }

        public void setRoom_type(String room_type) {
            this.room_type = room_type;
        }

    }
}
