/*
 * Holds d with five values: user_coin, activity_rule_url and notice_gift_flg as strings, plus
 * hammer_number and eggs_hammer_coin as ints. The class only stores and returns them.
 */
package com.seldarel.model;

/**
 * 接口 /live/egg/buyHammer、/live/egg/info 的返回
 */
public class HnUserEggInfoModel extends BaseResponseModel {
    private DBean d;

    public DBean getD() {
        return d;
    }

    public void setD(DBean d) {
        this.d = d;
    }

    public static class DBean {
        /**
         * user_coin is text while eggs_hammer_coin is an int. Checking "120" against 100 therefore
         * needs Integer.parseInt("120") first, which throws on null or non-digit text.
         */
        private String user_coin;
        /**
         * Primitive ints read 0 when never set, so an absent hammer_number cannot be told apart
         * from a real 0.
         */
        private int hammer_number;
        private String activity_rule_url;
        private String notice_gift_flg;
        private int eggs_hammer_coin;

        public String getUser_coin() {
            return user_coin;
        }

        public void setUser_coin(String user_coin) {
            this.user_coin = user_coin;
        }

        public int getHammer_number() {
            return hammer_number;
        }

        public void setHammer_number(int hammer_number) {
            this.hammer_number = hammer_number;
        }

        public String getActivity_rule_url() {
            return activity_rule_url;
        }

        public void setActivity_rule_url(String activity_rule_url) {
            this.activity_rule_url = activity_rule_url;
        }

        public String getNotice_gift_flg() {
            return notice_gift_flg;
        }

        public void setNotice_gift_flg(String notice_gift_flg) {
            this.notice_gift_flg = notice_gift_flg;
        }

        public int getEggs_hammer_coin() {
            return eggs_hammer_coin;
        }

        public void setEggs_hammer_coin(int eggs_hammer_coin) {
            this.eggs_hammer_coin = eggs_hammer_coin;
        }

    }
}
