/*
 * Holds one response of the random party room request: the inherited base fields plus a payload d
 * whose list carries one ListBean per room. Data only moves in through setters and out through
 * getters; no method validates, copies or converts anything, so each getter returns exactly the
 * reference last stored, or null if none was.
 */
package com.seldarel.model;

import java.util.List;

/**
 * 接口 /live/room/getRandomPartyRoom 的返回
 */
public class HnRoomPartyRandomModel extends BaseResponseModel {
    /**
     * Null until setD is called, so a caller reading getD().getList() must null-check both levels.
     */
    private DBean d;

    public DBean getD() {
        return d;
    }

    public void setD(DBean d) {
        this.d = d;
    }

    public static class DBean {
        /**
         * getList hands out this same list instance, so a caller that edits the returned list
         * edits the model.
         */
        private List<ListBean> list;

        public List<ListBean> getList() {
            return list;
        }

        public void setList(List<ListBean> list) {
            this.list = list;
        }

        /**
         * Every field is kept as text, the flag and id included, so any numeric or boolean reading
         * of them is left to the caller.
         */
        public static class ListBean {
            private String room_id;
            private String room_cover;
            private String room_auth_flg;
            private String room_name;
            private String party_tag_bg;
            /**
             * A list of strings per room whose contents and order are kept exactly as set.
             */
            private List<String> room_seat_list;
            private String room_cover_gif;

            public String getRoom_id() {
                return room_id;
            }

            public void setRoom_id(String room_id) {
                this.room_id = room_id;
            }

            public String getRoom_cover() {
                return room_cover;
            }

            public void setRoom_cover(String room_cover) {
                this.room_cover = room_cover;
            }

            public String getRoom_auth_flg() {
                return room_auth_flg;
            }

            public void setRoom_auth_flg(String room_auth_flg) {
                this.room_auth_flg = room_auth_flg;
            }

            public String getRoom_name() {
                return room_name;
            }

            public void setRoom_name(String room_name) {
                this.room_name = room_name;
            }

            public String getParty_tag_bg() {
                return party_tag_bg;
            }

            public void setParty_tag_bg(String party_tag_bg) {
                this.party_tag_bg = party_tag_bg;
            }

            public List<String> getRoom_seat_list() {
                return room_seat_list;
            }

            public void setRoom_seat_list(List<String> room_seat_list) {
                this.room_seat_list = room_seat_list;
            }

            public String getRoom_cover_gif() {
                return room_cover_gif;
            }

            public void setRoom_cover_gif(String room_cover_gif) {
                this.room_cover_gif = room_cover_gif;
            }

        }
    }
}
