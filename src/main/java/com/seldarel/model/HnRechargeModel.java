/*
 * Describes a recharge screen's data. Payload d combines the user's coin details (UserBean), a
 * list of purchasable combos (RechargeComboBean), contact strings, and the tb_recharge_open and
 * tb_recharge_discount settings. Each combo pairs a coin amount with a fee and carries its own pay
 * URL and first-recharge marker. UserBean holds its own first-recharge URL and marker, so the same
 * idea appears at both levels. The class stores these values and computes nothing, so choosing a
 * combo or URL happens in the code that reads it.
 */
package com.seldarel.model;

import java.util.List;

/**
 * 接口 /user/recharge/index 的返回
 */
public class HnRechargeModel extends BaseResponseModel {
    private DBean d;

    public DBean getD() {
        return d;
    }

    public void setD(DBean d) {
        this.d = d;
    }

    public static class DBean {
        private UserBean user;
        /**
         * getRecharge_combo returns this list itself, so reordering or trimming it for display
         * changes what the model holds.
         */
        private List<RechargeComboBean> recharge_combo;
        private String connect_wechat;
        /**
         * Both tb_ settings are strings, so the discount needs parsing before use and the open
         * setting is tested by text comparison. Each reads null if it was never set.
         */
        private String tb_recharge_open;
        private String tb_recharge_discount;
        private String connect_phone;

        public UserBean getUser() {
            return user;
        }

        public void setUser(UserBean user) {
            this.user = user;
        }

        public List<RechargeComboBean> getRecharge_combo() {
            return recharge_combo;
        }

        public void setRecharge_combo(List<RechargeComboBean> recharge_combo) {
            this.recharge_combo = recharge_combo;
        }

        public String getConnect_wechat() {
            return connect_wechat;
        }

        public void setConnect_wechat(String connect_wechat) {
            this.connect_wechat = connect_wechat;
        }

        public String getTb_recharge_open() {
            return tb_recharge_open;
        }

        public void setTb_recharge_open(String tb_recharge_open) {
            this.tb_recharge_open = tb_recharge_open;
        }

        public String getTb_recharge_discount() {
            return tb_recharge_discount;
        }

        public void setTb_recharge_discount(String tb_recharge_discount) {
            this.tb_recharge_discount = tb_recharge_discount;
        }

        public String getConnect_phone() {
            return connect_phone;
        }

        public void setConnect_phone(String connect_phone) {
            this.connect_phone = connect_phone;
        }

        public static class RechargeComboBean {
            /**
             * Coin amount and fee are separate strings, and nothing here ties one to the other.
             * Any arithmetic, such as a coins-per-fee ratio, needs both parsed first.
             */
            private String recharge_combo_coin;
            private String recharge_combo_fee;
            private String user_recharge_combo_lottery_num;
            private String recharge_combo_id;
            /**
             * Each combo carries its own pay URL, distinct from UserBean's
             * device_first_recharge_url.
             */
            private String user_recharge_tao_pay_url;
            /**
             * A per-combo marker. UserBean.user_is_first_recharge is a separate field, so the two
             * can disagree, and this class does not reconcile them.
             */
            private String user_recharge_is_first;

            public String getRecharge_combo_coin() {
                return recharge_combo_coin;
            }

            public void setRecharge_combo_coin(String recharge_combo_coin) {
                this.recharge_combo_coin = recharge_combo_coin;
            }

            public String getRecharge_combo_fee() {
                return recharge_combo_fee;
            }

            public void setRecharge_combo_fee(String recharge_combo_fee) {
                this.recharge_combo_fee = recharge_combo_fee;
            }

            public String getUser_recharge_combo_lottery_num() {
                return user_recharge_combo_lottery_num;
            }

            public void setUser_recharge_combo_lottery_num(String user_recharge_combo_lottery_num) {
                this.user_recharge_combo_lottery_num = user_recharge_combo_lottery_num;
            }

            public String getRecharge_combo_id() {
                return recharge_combo_id;
            }

            public void setRecharge_combo_id(String recharge_combo_id) {
                this.recharge_combo_id = recharge_combo_id;
            }

            public String getUser_recharge_tao_pay_url() {
                return user_recharge_tao_pay_url;
            }

            public void setUser_recharge_tao_pay_url(String user_recharge_tao_pay_url) {
                this.user_recharge_tao_pay_url = user_recharge_tao_pay_url;
            }

            public String getUser_recharge_is_first() {
                return user_recharge_is_first;
            }

            public void setUser_recharge_is_first(String user_recharge_is_first) {
                this.user_recharge_is_first = user_recharge_is_first;
            }

        }

        /**
         * Static nested like RechargeComboBean, so both can be built without a DBean instance.
         * user_coin and user_technician_coin are separate string values.
         */
        public static class UserBean {
            private String device_first_recharge_url;
            private String user_is_first_recharge;
            private String user_coin;
            private String user_technician_coin;

            public String getDevice_first_recharge_url() {
                return device_first_recharge_url;
            }

            public void setDevice_first_recharge_url(String device_first_recharge_url) {
                this.device_first_recharge_url = device_first_recharge_url;
            }

            public String getUser_is_first_recharge() {
                return user_is_first_recharge;
            }

            public void setUser_is_first_recharge(String user_is_first_recharge) {
                this.user_is_first_recharge = user_is_first_recharge;
            }

            public String getUser_coin() {
                return user_coin;
            }

            public void setUser_coin(String user_coin) {
                this.user_coin = user_coin;
            }

            public String getUser_technician_coin() {
                return user_technician_coin;
            }

            public void setUser_technician_coin(String user_technician_coin) {
                this.user_technician_coin = user_technician_coin;
            }

        }
    }
}
