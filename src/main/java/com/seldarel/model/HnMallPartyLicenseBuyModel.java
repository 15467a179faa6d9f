/*
 * Holds the result of a party license purchase as a DBean under d, which carries a coin value and
 * a text message, both as Strings.
 */
package com.seldarel.model;

/**
 * 接口 /ornament/specialnumber/buyPartyLicense 的返回
 */
public class HnMallPartyLicenseBuyModel extends BaseResponseModel {
    private DBean d;

    public DBean getD() {
        return d;
    }

    public void setD(DBean d) {
        this.d = d;
    }

    public static class DBean {
        /**
         * Kept as a String rather than a number, so a caller must parse it before doing
         * arithmetic; it stays null until set.
         */
        private String user_coin;
        private String text;

        public String getUser_coin() {
            return user_coin;
        }

        public void setUser_coin(String user_coin) {
            this.user_coin = user_coin;
        }

        public String getText() {
            return text;
        }

        public void setText(String text) {
            this.text = text;
        }

    }
}
