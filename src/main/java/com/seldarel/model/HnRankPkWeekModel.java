/*
 * Holds a weekly PK ranking. Payload d wraps a list of entries, and each entry joins a room (id,
 * name, cover) with a user (id, nickname, avatar), a score and an in_pk_flg flag, all as strings.
 * The model stores these values as given and derives nothing from them.
 */
package com.seldarel.model;

import java.util.List;

/**
 * 接口 /room/pk/getPkWeekRanking 的返回
 */
public class HnRankPkWeekModel extends BaseResponseModel {
    private DBean d;

    public DBean getD() {
        return d;
    }

    public void setD(DBean d) {
        this.d = d;
    }

    public static class DBean {
        private List<ListBean> list;

        /**
         * Returns the stored list itself, not a copy, so callers that modify it change this model
         * too.
         */
        public List<ListBean> getList() {
            return list;
        }

        public void setList(List<ListBean> list) {
            this.list = list;
        }

        /**
         * Static nested, so instances need no enclosing DBean.
         */
        public static class ListBean {
            private String room_name;
            private String room_cover;
            /**
             * A String, so ranking by score needs parsing; compared as text, "100" would sort
             * before "99".
             */
            private String score;
            /**
             * Kept as text, so any test of this flag is a string comparison, and a missing value
             * reads as null.
             */
            private String in_pk_flg;
            private String room_id;
            private String user_avatar;
            private String user_nickname;
            private String user_id;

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

            public String getScore() {
                return score;
            }

            public void setScore(String score) {
                this.score = score;
            }

            public String getIn_pk_flg() {
                return in_pk_flg;
            }

            public void setIn_pk_flg(String in_pk_flg) {
                this.in_pk_flg = in_pk_flg;
            }

            public String getRoom_id() {
                return room_id;
            }

            public void setRoom_id(String room_id) {
                this.room_id = room_id;
            }

            public String getUser_avatar() {
                return user_avatar;
            }

            public void setUser_avatar(String user_avatar) {
                this.user_avatar = user_avatar;
            }

            public String getUser_nickname() {
                return user_nickname;
            }

            public void setUser_nickname(String user_nickname) {
                this.user_nickname = user_nickname;
            }

            public String getUser_id() {
                return user_id;
            }
        }
    }
}
