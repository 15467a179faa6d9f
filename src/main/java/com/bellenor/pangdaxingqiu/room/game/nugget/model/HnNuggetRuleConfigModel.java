/*
 * Response with the prize pools for the two mining modes; d holds one list per mode, and the rule
 * dialog shows whichever list matches its isLuck flag.
 */
package com.bellenor.pangdaxingqiu.room.game.nugget.model;

import com.seldarel.model.BaseResponseModel;

import java.util.List;

/**
 * 奖池与概率（/live/mining/ruleConfig）：两种挖矿各自的礼物与概率文字。
 */
public class HnNuggetRuleConfigModel extends BaseResponseModel {

    private DBean d;

    public DBean getD() {
        return d;
    }

    public static class DBean {
        private List<MiningLuckyRateBean> mining_lucky_rate;
        /**
         * The dream list reuses the lucky-rate bean, so both lists carry the same four fields.
         */
        private List<MiningLuckyRateBean> mining_dream_rate;

        public List<MiningLuckyRateBean> getMining_lucky_rate() {
            return mining_lucky_rate;
        }

        public List<MiningLuckyRateBean> getMining_dream_rate() {
            return mining_dream_rate;
        }

        public static class MiningLuckyRateBean {
            private String gift_name;
            private String gift_logo;
            /**
             * The coin value is a string, not a number, like the rate text below it.
             */
            private String gift_coin;
            /** 概率文字，原样显示 */
            private String value;

            public String getGift_name() {
                return gift_name;
            }

            public String getGift_logo() {
                return gift_logo;
            }

            public String getGift_coin() {
                return gift_coin;
            }

            public String getValue() {
                return value;
            }
        }
    }
}
