/*
 * Returns follow state as two read-only strings in d: a room collect flag and the room id it
 * applies to.
 */
package com.seldarel.model;

/**
 * 接口 /user/user/setFollow 的返回，数据在 d 中。
 */
public class HnFollowModel extends BaseResponseModel {

    private DBean d;

    public DBean getD() {
        return d;
    }

    public static class DBean {

        private String room_collect_flg;
        private String room_id;

        public String getRoom_collect_flg() {
            return room_collect_flg;
        }

        public String getRoom_id() {
            return room_id;
        }
    }
}
