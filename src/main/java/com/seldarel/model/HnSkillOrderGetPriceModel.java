/*
 * Maps a price lookup whose d gives a skill name, a price id and a price, each as a String.
 */
package com.seldarel.model;

/**
 * 接口 /technician/order/getOrderPrice 的返回
 */
public class HnSkillOrderGetPriceModel extends BaseResponseModel {
    /**
     * Null until assigned; nothing here creates a default.
     */
    private DBean d;

    public DBean getD() {
        return d;
    }

    public void setD(DBean d) {
        this.d = d;
    }

    public static class DBean {
        private String skill_name;
        private String skill_price_id;
        /**
         * Price is kept as text, so any total needs parsing first. skill_price_id is a separate
         * String that names the price entry rather than holding its value.
         */
        private String skill_price;

        public String getSkill_name() {
            return skill_name;
        }

        public void setSkill_name(String skill_name) {
            this.skill_name = skill_name;
        }

        public String getSkill_price_id() {
            return skill_price_id;
        }

        public void setSkill_price_id(String skill_price_id) {
            this.skill_price_id = skill_price_id;
        }

        public String getSkill_price() {
            return skill_price;
        }

        public void setSkill_price(String skill_price) {
            this.skill_price = skill_price;
        }

    }
}
