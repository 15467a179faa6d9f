/*
 * Holds one result under d in DBean: four balance values, a service charge, a limit notice text
 * and a check flag. Each is a String passed through unchanged. Balances and the charge must be
 * parsed before any arithmetic, and the meaning of the flag is left to callers.
 */
package com.seldarel.model;

/**
 * 接口 /user/exchange/add、/user/withdraw/add、/user/withdraw/calculateServiceCharge 的返回
 */
public class HnWithdrawServiceChargeModel extends BaseResponseModel {
    private DBean d;

    public DBean getD() {
        return d;
    }

    public void setD(DBean d) {
        this.d = d;
    }

    public static class DBean {
        /**
         * The four balances are separate fields, and nothing here sums them or converts between
         * them.
         */
        private String user_coin;
        private String user_dot;
        private String user_cash;
        private String user_technician_coin;
        /**
         * Kept as text, so "0" and "0.00" are different Strings and must be compared numerically,
         * not with equals.
         */
        private String service_charge;
        private String month_limit_notice;
        /**
         * Flag kept as a raw String with no boolean accessor, unlike getUserShowNew in
         * TtUserMessageDialogModel.
         */
        private String check_flg;

        public String getUser_coin() {
            return user_coin;
        }

        public void setUser_coin(String user_coin) {
            this.user_coin = user_coin;
        }

        public String getUser_dot() {
            return user_dot;
        }

        public void setUser_dot(String user_dot) {
            this.user_dot = user_dot;
        }

        public String getUser_cash() {
            return user_cash;
        }

        public void setUser_cash(String user_cash) {
            this.user_cash = user_cash;
        }

        public String getUser_technician_coin() {
            return user_technician_coin;
        }

        public void setUser_technician_coin(String user_technician_coin) {
            this.user_technician_coin = user_technician_coin;
        }

        public String getService_charge() {
            return service_charge;
        }

        public void setService_charge(String service_charge) {
            this.service_charge = service_charge;
        }

        public String getMonth_limit_notice() {
            return month_limit_notice;
        }

        public void setMonth_limit_notice(String month_limit_notice) {
            this.month_limit_notice = month_limit_notice;
        }

        public String getCheck_flg() {
            return check_flg;
        }

        public void setCheck_flg(String check_flg) {
            this.check_flg = check_flg;
        }

    }
}
