/*
 * Holds a gift backpack response: the model extends BaseResponseModel and keeps its payload in d,
 * a DBean. DBean has a total coin figure and a list of ListBean entries, one per backpack item.
 * Each ListBean carries gift identity, pricing, media, category and title fields as Strings. It
 * also has a mutable boolean check and a user_title_flg that starts as "N". Every accessor stores
 * or returns values unchanged, so any parsing of numbers or flags happens elsewhere.
 */
package com.seldarel.model;

import java.util.List;

public class HnGiftBackpackModel extends BaseResponseModel {

    /**
     * Null until setD is called, so code reading the list or total must check it first.
     */
    private DBean d;

    public DBean getD() {
        return d;
    }

    public void setD(DBean d) {
        this.d = d;
    }

    public static class DBean {

        /**
         * Kept as text. No sum is computed from the list entries here, so it holds whatever value
         * was last set.
         */
        private String totalGiftCoin;
        private List<ListBean> list;

        public String getTotalGiftCoin() {
            return totalGiftCoin;
        }

        public void setTotalGiftCoin(String totalGiftCoin) {
            this.totalGiftCoin = totalGiftCoin;
        }

        /**
         * Returns the stored list reference or null. Changes made through it, such as calling
         * setCheck on an entry, are seen by every holder of this DBean.
         */
        public List<ListBean> getList() {
            return list;
        }

        public void setList(List<ListBean> list) {
            this.list = list;
        }

        /**
         * One backpack entry. Besides the gift fields it holds knapsack_item_id, goods_category
         * and knapsack_category, and its check field can be changed at any time through setCheck.
         */
        public static class ListBean {

            private String gift_id;
            private String gift_name;
            private String gift_detail;
            private String gift_coin;
            private String gift_logo;
            private String gift_source;
            private String gift_category_id;
            /**
             * A count held as a String. No arithmetic is done on it in this class, so decrementing
             * after use means parsing it and calling setGift_number.
             */
            private String gift_number;
            private String knapsack_item_id;
            private String single_duration;
            /**
             * Starts as "N", so getUser_title_flg returns "N" rather than null until a setter
             * runs. Setting null replaces that default.
             */
            private String user_title_flg = "N";
            /**
             * A primitive boolean, false for every new entry until setCheck(true) is called.
             * Nothing here keeps only one entry checked.
             */
            private boolean check;
            private String gift_buy_category;
            private String gift_score;
            private String title_gift_logo;
            /**
             * Stored as given. Whether an entry has this or only gift_source or gift_logo is not
             * checked here.
             */
            private String gift_mp4_source;

            private String goods_category;
            private String knapsack_category;

            public String getGoods_category() {
                return goods_category;
            }

            public void setGoods_category(String goods_category) {
                this.goods_category = goods_category;
            }

            public String getKnapsack_category() {
                return knapsack_category;
            }

            public void setKnapsack_category(String knapsack_category) {
                this.knapsack_category = knapsack_category;
            }

            public String getGift_mp4_source() {
                return gift_mp4_source;
            }

            public void setGift_mp4_source(String gift_mp4_source) {
                this.gift_mp4_source = gift_mp4_source;
            }

            public String getTitle_gift_logo() {
                return title_gift_logo;
            }

            public void setTitle_gift_logo(String title_gift_logo) {
                this.title_gift_logo = title_gift_logo;
            }

            public String getGift_score() {
                return gift_score;
            }

            public void setGift_score(String gift_score) {
                this.gift_score = gift_score;
            }

            public String getGift_buy_category() {
                return gift_buy_category;
            }

            public void setGift_buy_category(String gift_buy_category) {
                this.gift_buy_category = gift_buy_category;
            }

            /**
             * Declared in the middle of the class but treated like the other fields: plain Strings
             * with direct getters and setters.
             */
            private String title_show;
            private String title_rule_url;

            public String getTitle_show() {
                return title_show;
            }

            public void setTitle_show(String title_show) {
                this.title_show = title_show;
            }

            public String getTitle_rule_url() {
                return title_rule_url;
            }

            public void setTitle_rule_url(String title_rule_url) {
                this.title_rule_url = title_rule_url;
            }

            public String getUser_title_flg() {
                return user_title_flg;
            }

            public void setUser_title_flg(String user_title_flg) {
                this.user_title_flg = user_title_flg;
            }

            /**
             * Reports the current flag, which is false unless setCheck(true) has been called on
             * this same entry object.
             */
            public boolean isCheck() {
                return check;
            }

            /**
             * Changes only this entry. Selecting a new item does not clear the flag on other
             * entries, so callers must reset the others themselves.
             */
            public void setCheck(boolean check) {
                this.check = check;
            }

            public String getKnapsack_item_id() {
                return knapsack_item_id;
            }

            public void setKnapsack_item_id(String knapsack_item_id) {
                this.knapsack_item_id = knapsack_item_id;
            }

            public String getGift_id() {
                return gift_id;
            }

            public void setGift_id(String gift_id) {
                this.gift_id = gift_id;
            }

            public String getGift_name() {
                return gift_name;
            }

            public void setGift_name(String gift_name) {
                this.gift_name = gift_name;
            }

            public String getGift_detail() {
                return gift_detail;
            }

            public void setGift_detail(String gift_detail) {
                this.gift_detail = gift_detail;
            }

            public String getGift_coin() {
                return gift_coin;
            }

            public void setGift_coin(String gift_coin) {
                this.gift_coin = gift_coin;
            }

            public String getGift_logo() {
                return gift_logo;
            }

            public void setGift_logo(String gift_logo) {
                this.gift_logo = gift_logo;
            }

            public String getGift_source() {
                return gift_source;
            }

            public void setGift_source(String gift_source) {
                this.gift_source = gift_source;
            }

            public String getGift_category_id() {
                return gift_category_id;
            }

            public void setGift_category_id(String gift_category_id) {
                this.gift_category_id = gift_category_id;
            }

            /**
             * A duration held as text. Any unit or numeric meaning is left to the caller.
             */
            public String getSingle_duration() {
                return single_duration;
            }

            public void setSingle_duration(String single_duration) {
                this.single_duration = single_duration;
            }

            public String getGift_number() {
                return gift_number;
            }

            public void setGift_number(String gift_number) {
                this.gift_number = gift_number;
            }
        }
    }
}
