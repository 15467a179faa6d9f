/*
 * Response listing the user's own mining history, nested as d.list. Each entry holds a time, a
 * mining type, a count and its own list of won gifts. Any level may be null if the response omits
 * it, since the getters return fields unchanged.
 */
package com.bellenor.pangdaxingqiu.room.game.nugget.model;

import com.seldarel.model.BaseResponseModel;

import java.util.List;

/**
 * 我的挖矿记录（/live/mining/myHistory）：每次挖矿的次数、类型与所得礼物。
 */
public class HnNuggetMyRewardLogModel extends BaseResponseModel {

    private DBean d;

    public DBean getD() {
        return d;
    }

    public static class DBean {
        private List<ListBean> list;

        public List<ListBean> getList() {
            return list;
        }

        public static class ListBean {
            private String create_time;
            /** mining_lucky 或 mining_dream */
            private String type;
            /**
             * The count is kept as text, not a number, so callers must parse it before doing
             * arithmetic.
             */
            private String number;
            private List<GiftListBean> gift_list;

            public String getCreate_time() {
                return create_time;
            }

            public String getType() {
                return type;
            }

            public String getNumber() {
                return number;
            }

            public List<GiftListBean> getGift_list() {
                return gift_list;
            }

            public static class GiftListBean {
                private String gift_logo;
                private String gift_name;
                /**
                 * The gift count is text as well, returned as received.
                 */
                private String gift_number;

                public String getGift_logo() {
                    return gift_logo;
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
}
