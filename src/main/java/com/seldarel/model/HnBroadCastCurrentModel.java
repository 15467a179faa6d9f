package com.seldarel.model;

/**
 * 接口 /live/publicchat/getCurrentShowBroadcast 的返回，数据在 d 中。
 */
public class HnBroadCastCurrentModel extends BaseResponseModel {

    private DBean d;
    private HnBroadCastModel t;

    public DBean getD() {
        return d;
    }

    public HnBroadCastModel getT() {
        return t;
    }

    public static class DBean {

        private RowBean row;

        public RowBean getRow() {
            return row;
        }

        public static class RowBean {

            private String send_time;
            private String duration;
            private String coin;
            private String user_id;
            private String user_gender;
            private String user_nickname;
            private String user_avatar;
            private String room_id;
            private String id;
            private String content;
            private String remove_time;

            public String getSend_time() {
                return send_time;
            }

            public String getDuration() {
                return duration;
            }

            public String getCoin() {
                return coin;
            }

            public String getUser_id() {
                return user_id;
            }

            public String getUser_gender() {
                return user_gender;
            }

            public String getUser_nickname() {
                return user_nickname;
            }

            public String getUser_avatar() {
                return user_avatar;
            }

            public String getRoom_id() {
                return room_id;
            }

            public String getId() {
                return id;
            }

            public String getContent() {
                return content;
            }

            public String getRemove_time() {
                return remove_time;
            }
        }
    }
}
