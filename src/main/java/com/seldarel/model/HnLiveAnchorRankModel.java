/*
 * Holds an anchor ranking under d: the ranked list, a rule URL and an end time stored as a long.
 * Each ListBean holds one entry's nickname, gender, total score, avatar, room id and user id as
 * strings. The string t sits beside d at the top level.
 */
package com.seldarel.model;

import java.util.List;

/**
 * 接口 /room/live/anchorRanking 的返回，数据在 d 中。
 */
public class HnLiveAnchorRankModel extends BaseResponseModel {

    private DBean d;
    private String t;

    public DBean getD() {
        return d;
    }

    public String getT() {
        return t;
    }

    public static class DBean {

        private List<ListBean> list;
        private String rule_url;
        /**
         * This is a primitive long, so a missing key reads as 0 rather than null. The unit is not
         * fixed by this class.
         */
        private long end_timestamp;

        public List<ListBean> getList() {
            return list;
        }

        public String getRule_url() {
            return rule_url;
        }

        public long getEnd_timestamp() {
            return end_timestamp;
        }

        public static class ListBean {

            private String user_nickname;
            private String user_gender;
            /**
             * The score is text, so sorting or comparing entries needs a numeric parse first.
             */
            private String total_score;
            private String user_avatar;
            private String room_id;
            private String user_id;

            public String getUser_nickname() {
                return user_nickname;
            }

            public String getUser_gender() {
                return user_gender;
            }

            public String getTotal_score() {
                return total_score;
            }

            public String getUser_avatar() {
                return user_avatar;
            }

            public String getRoom_id() {
                return room_id;
            }

            public String getUser_id() {
                return user_id;
            }
        }
    }
}
