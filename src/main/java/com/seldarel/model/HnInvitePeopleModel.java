package com.seldarel.model;

public class HnInvitePeopleModel extends BaseResponseModel {

    private String d;

    public String getD() {
        return d;
    }

    public static class DBean {

        public static class ListBean {

            private String user_avatar;
            private String user_nickname;
            private String user_number;
            private String register_time;
            private String affect_flg;
            private String user_id;

            public String getUser_avatar() {
                return user_avatar;
            }

            public String getUser_nickname() {
                return user_nickname;
            }

            public String getUser_number() {
                return user_number;
            }

            public String getRegister_time() {
                return register_time;
            }

            public String getAffect_flg() {
                return affect_flg;
            }

            public String getUser_id() {
                return user_id;
            }
        }
    }
}
