package com.seldarel.model;

public class HnEggRankNotifyModel extends BaseResponseModel {

    private String d;

    public String getD() {
        return d;
    }

    public static class DBean {

        public static class EggGiftLogBean {

            private String user_nickname;
            private String gift_name;
            private String gift_number;

            public String getUser_nickname() {
                return user_nickname;
            }

            public String getGift_name() {
                return gift_name;
            }

            public String getGift_number() {
                return gift_number;
            }
        }
    }
}
