/*
 * Used by two room responses that have one shape. Payload d holds a list of rows, each naming a
 * user by id, nickname and avatar and giving a naming status and a rank score, all strings.
 */
package com.seldarel.model;

import java.util.List;

/**
 * 接口 /live/room/getRoomNamingList、/live/room/sendInviteOnSeat 的返回
 */
public class HnRoomCamptionModel extends BaseResponseModel {
    private DBean d;

    public DBean getD() {
        return d;
    }

    public void setD(DBean d) {
        this.d = d;
    }

    public static class DBean {
        /**
         * getRow returns this list itself, and it stays null until set, so iterate over it only
         * after a null check.
         */
        private List<RowBean> row;

        public List<RowBean> getRow() {
            return row;
        }

        public void setRow(List<RowBean> row) {
            this.row = row;
        }

        public static class RowBean {
            /**
             * Kept as text, so a status test is a string comparison.
             */
            private String naming_status;
            private String user_id;
            private String user_nickname;
            private String user_avatar;
            /**
             * Unlike HnRankModel's long rank_score, this one is a String, so code moving scores
             * between the two types must parse it.
             */
            private String rank_score;

            public String getNaming_status() {
                return naming_status;
            }

            public void setNaming_status(String naming_status) {
                this.naming_status = naming_status;
            }

            public String getUser_id() {
                return user_id;
            }

            public void setUser_id(String user_id) {
                this.user_id = user_id;
            }

            public String getUser_nickname() {
                return user_nickname;
            }

            public void setUser_nickname(String user_nickname) {
                this.user_nickname = user_nickname;
            }

            public String getUser_avatar() {
                return user_avatar;
            }

            public void setUser_avatar(String user_avatar) {
                this.user_avatar = user_avatar;
            }

            public String getRank_score() {
                return rank_score;
            }

            public void setRank_score(String rank_score) {
                this.rank_score = rank_score;
            }

        }
    }
}
