package com.seldarel.model;

public class HnLiveAnchorRankModel extends BaseResponseModel {

    private String d;

    public String getD() {
        return d;
    }

    public static class DBean {

        public static class ListBean {

            private String user_nickname;
            private String user_gender;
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
