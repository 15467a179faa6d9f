/*
 * d carries a list of ListBean rows plus a rule_url string. Each row holds two rooms side by side:
 * the room_ fields describe one room and the accept_room_ fields describe the other. All fields
 * are Strings, and d, the list and every field stay null until set.
 */
package com.seldarel.model;

import java.util.List;

/**
 * 接口 /room/pk/getPkIngRoom 的返回
 */
public class HnPartyPkRankRoomModel extends BaseResponseModel {
    private DBean d;

    public DBean getD() {
        return d;
    }

    public void setD(DBean d) {
        this.d = d;
    }

    public static class DBean {
        /**
         * Stored and returned by reference, so callers must null-check it before iterating.
         */
        private List<ListBean> list;
        /**
         * Text only; nothing here checks that it is a well-formed URL.
         */
        private String rule_url;

        public List<ListBean> getList() {
            return list;
        }

        public void setList(List<ListBean> list) {
            this.list = list;
        }

        public String getRule_url() {
            return rule_url;
        }

        public void setRule_url(String rule_url) {
            this.rule_url = rule_url;
        }

        /**
         * Six fields in three pairs (name, cover and id), with one of each per room. Nothing ties
         * the two ids together or checks that they differ.
         */
        public static class ListBean {
            private String room_name;
            private String accept_room_name;
            private String room_cover;
            private String accept_room_cover;
            /**
             * Ids are text, so comparing them needs equals, not ==.
             */
            private String room_id;
            private String accept_room_id;

            public String getRoom_name() {
                return room_name;
            }

            public void setRoom_name(String room_name) {
                this.room_name = room_name;
            }

            public String getAccept_room_name() {
                return accept_room_name;
            }

            public void setAccept_room_name(String accept_room_name) {
                this.accept_room_name = accept_room_name;
            }

            public String getRoom_cover() {
                return room_cover;
            }

            public void setRoom_cover(String room_cover) {
                this.room_cover = room_cover;
            }

            public String getAccept_room_cover() {
                return accept_room_cover;
            }

            public void setAccept_room_cover(String accept_room_cover) {
                this.accept_room_cover = accept_room_cover;
            }

            public String getRoom_id() {
                return room_id;
            }

            public void setRoom_id(String room_id) {
                this.room_id = room_id;
            }

            public String getAccept_room_id() {
                return accept_room_id;
            }

            public void setAccept_room_id(String accept_room_id) {
                this.accept_room_id = accept_room_id;
            }

        }
    }
}
