/*
 * Holds lucky bag settings under d: a pool list of prize rates, an exchange list of star costs, a
 * rule URL, the bag price and two star counts. PoolConfig and ExchangeConfig are static nested
 * types that both lists use directly. Only bag_price can be changed after parsing.
 */
package com.seldarel.model;

import java.util.List;

/**
 * 接口 /room/live/luckyBagConfig 的返回，数据在 d 中。
 */
public class HnLuckyBagConfigModel extends BaseResponseModel {

    private DBean d;

    public DBean getD() {
        return d;
    }

    public static class PoolConfig {

        /**
         * The rate is text, and this class does not check that rates add up to any total.
         */
        private String rate;
        private String gift_name;
        private String gift_coin;

        public String getRate() {
            return rate;
        }

        public String getGift_name() {
            return gift_name;
        }

        public String getGift_coin() {
            return gift_coin;
        }
    }

    public static class ExchangeConfig {

        /**
         * The star cost is text; nothing here compares it with jungle_star_num or total_star_num.
         */
        private String star_num;
        private String gift_name;
        private String gift_coin;

        public String getStar_num() {
            return star_num;
        }

        public String getGift_name() {
            return gift_name;
        }

        public String getGift_coin() {
            return gift_coin;
        }
    }

    public static class DBean {

        private List<PoolConfig> pool_conf;
        private List<ExchangeConfig> exchange_conf;
        private String rule_url;
        private String bag_price;
        private String jungle_star_num;
        private String total_star_num;

        public List<PoolConfig> getPool_conf() {
            return pool_conf;
        }

        public List<ExchangeConfig> getExchange_conf() {
            return exchange_conf;
        }

        public String getRule_url() {
            return rule_url;
        }

        public String getBag_price() {
            return bag_price;
        }

        /**
         * The only setter in this file, so the price can be overwritten in place on the parsed
         * object.
         */
        public void setBag_price(String bag_price) {
            this.bag_price = bag_price;
        }

        public String getJungle_star_num() {
            return jungle_star_num;
        }

        public String getTotal_star_num() {
            return total_star_num;
        }
    }
}
