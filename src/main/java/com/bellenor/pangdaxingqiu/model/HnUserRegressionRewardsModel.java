/*
 * Holds the reward response: the base response fields plus one nested object, d, which carries a
 * reward's category, name, icon and number, all as strings.
 */
package com.bellenor.pangdaxingqiu.model;

import com.seldarel.model.BaseResponseModel;

/**
 * 回归用户奖励（/index/recallReward）：category 为空表示没有奖励
 */
public class HnUserRegressionRewardsModel extends BaseResponseModel {

    /**
     * Stays null until set, and may stay null if the response has no d, so check d before reading
     * its fields.
     */
    private DBean d;

    public DBean getD() {
        return d;
    }

    public void setD(DBean d) {
        this.d = d;
    }

    public static class DBean {
        private String category;
        private String name;
        private String icon;
        /**
         * Kept as the string received, so it must be parsed before any arithmetic.
         */
        private String number;

        public String getCategory() {
            return category;
        }

        public void setCategory(String category) {
            this.category = category;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getIcon() {
            return icon;
        }

        public void setIcon(String icon) {
            this.icon = icon;
        }

        public String getNumber() {
            return number;
        }

        public void setNumber(String number) {
            this.number = number;
        }
    }
}
