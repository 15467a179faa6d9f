/*
 * Response payload for the PK invitations a room has received. DBean holds only the rows. Each
 * ListBean pairs an invite id with the inviting room's id, name and cover and the invite's
 * creation time. The invite id and the room id are separate keys, so a row names the invitation
 * itself and not just the room it came from.
 */
package com.bellenor.pangdaxingqiu.room.model.pk;

import com.seldarel.model.BaseResponseModel;

import java.util.List;

/**
 * 收到的 PK 邀请列表。
 */
public class HnRoomPkReceiveModel extends BaseResponseModel {

    private DBean d;

    public DBean getD() {
        return d;
    }

    public void setD(DBean d) {
        this.d = d;
    }

    public static class DBean {
        /**
         * Null if the response carries no list, so check it before iterating.
         */
        private List<ListBean> list;

        public List<ListBean> getList() {
            return list;
        }

        public void setList(List<ListBean> list) {
            this.list = list;
        }

        public static class ListBean {
            /**
             * Key of the invitation itself. Two invites from the same room share room_id but carry
             * different values here.
             */
            private String room_pk_invite_id;
            private String room_id;
            private String room_name;
            private String room_cover;
            /** 邀请时间（秒） */
            private String room_pk_invite_create_time;

            public String getRoom_pk_invite_id() {
                return room_pk_invite_id;
            }

            public void setRoom_pk_invite_id(String room_pk_invite_id) {
                this.room_pk_invite_id = room_pk_invite_id;
            }

            public String getRoom_id() {
                return room_id;
            }

            public void setRoom_id(String room_id) {
                this.room_id = room_id;
            }

            public String getRoom_name() {
                return room_name;
            }

            public void setRoom_name(String room_name) {
                this.room_name = room_name;
            }

            public String getRoom_cover() {
                return room_cover;
            }

            public void setRoom_cover(String room_cover) {
                this.room_cover = room_cover;
            }

            /**
             * Returns the seconds value as a raw string. Parse it and multiply by 1000 before
             * passing it to millisecond-based APIs, e.g. "100" → 100000 ms.
             */
            public String getRoom_pk_invite_create_time() {
                return room_pk_invite_create_time;
            }

            public void setRoom_pk_invite_create_time(String room_pk_invite_create_time) {
                this.room_pk_invite_create_time = room_pk_invite_create_time;
            }
        }
    }
}
