/*
 * Carries a list of reward log lines, each naming a user, a gift and a gift count. All three are
 * strings, and nothing here builds or formats a message from them.
 */
package com.seldarel.model;

import java.util.List;

/**
 * 接口 /live/egg/rewardLog 的返回，数据在 d 中。
 */
public class HnEggRankNotifyModel extends BaseResponseModel {

    private DBean d;

    public DBean getD() {
        return d;
    }

    public static class DBean {

        private List<EggGiftLogBean> egg_gift_log;

        public List<EggGiftLogBean> getEgg_gift_log() {
            return egg_gift_log;
        }

        public static class EggGiftLogBean {

            private String user_nickname;
            private String gift_name;
            /**
             * Kept as text, so arithmetic on it needs a parse that can fail on non-numeric input.
             */
            private String gift_number;

            public String getUser_nickname() {
                return user_nickname;
            }

            public String getGift_name() {
                return gift_name;
            }

            public String getGift_number() {
                return gift_number;
            }
        }
    }
}
