/*
 * Holds the payload of a radio guard purchase response: a coin balance plus one flag field and one
 * show field for each of three tiers, bronze, silver and gold. Every value is a String with a
 * plain getter and setter. Nothing here interprets a flag or links a flag to its show field.
 */
package com.seldarel.model;

/**
 * 接口 /room/radio/buyRadioGuard 的返回
 */
public class HnRoomRadioGuradMessageModel extends BaseResponseModel {
    private DBean d;

    public DBean getD() {
        return d;
    }

    public void setD(DBean d) {
        this.d = d;
    }

    public static class DBean {
        /**
         * Kept as text, so arithmetic on the balance needs parsing by the caller, and parsing
         * fails on a null or non-numeric value.
         */
        private String user_coin;
        /**
         * The flags are declared in bronze, gold, silver order while the show fields follow
         * bronze, silver, gold, so match them by name, not by position.
         */
        private String bronze_flg;
        private String gold_flg;
        private String silver_flg;
        private String bronze_show;
        private String silver_show;
        private String gold_show;

        public String getUser_coin() {
            return user_coin;
        }

        public void setUser_coin(String user_coin) {
            this.user_coin = user_coin;
        }

        public String getBronze_flg() {
            return bronze_flg;
        }

        public void setBronze_flg(String bronze_flg) {
            this.bronze_flg = bronze_flg;
        }

        public String getGold_flg() {
            return gold_flg;
        }

        public void setGold_flg(String gold_flg) {
            this.gold_flg = gold_flg;
        }

        public String getSilver_flg() {
            return silver_flg;
        }

        public void setSilver_flg(String silver_flg) {
            this.silver_flg = silver_flg;
        }

        public String getBronze_show() {
            return bronze_show;
        }

        public void setBronze_show(String bronze_show) {
            this.bronze_show = bronze_show;
        }

        public String getSilver_show() {
            return silver_show;
        }

        public void setSilver_show(String silver_show) {
            this.silver_show = silver_show;
        }

        public String getGold_show() {
            return gold_show;
        }

        public void setGold_show(String gold_show) {
            this.gold_show = gold_show;
        }

    }
}
