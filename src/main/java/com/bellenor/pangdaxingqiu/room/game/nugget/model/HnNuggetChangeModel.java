/*
 * Plain model, not a response subclass, for a mining progress message: type names the message kind
 * and data holds the progress values and mode flags, all returned as received.
 */
package com.bellenor.pangdaxingqiu.room.game.nugget.model;

/**
 * 挖矿进度推送（群消息 type "mining_change"），也随挖矿结果的 progress_push_data 返回。
 */
public class HnNuggetChangeModel {

    private String type;
    private DataBean data;

    public String getType() {
        return type;
    }

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        /** "Y" 时切换到另一种挖矿 */
        private String mining_change;
        /** mining_lucky 或 mining_dream */
        private String mining_flg;
        /**
         * Progress and its configured value are ints and stay 0 when the message omits them.
         */
        private int mining_progress;
        private int mining_value_config;

        public String getMining_change() {
            return mining_change;
        }

        public String getMining_flg() {
            return mining_flg;
        }

        public int getMining_progress() {
            return mining_progress;
        }

        public int getMining_value_config() {
            return mining_value_config;
        }
    }
}
