/*
 * Pairs a gift list, whose element type is reused from HnGiftListModel, with the user's coin
 * balance held as text.
 */
package com.seldarel.model;

import java.util.List;

/**
 * 接口 /live/gift/treasureList 的返回
 */
public class HnTreasureModel extends BaseResponseModel {
    private DBean d;

    public DBean getD() {
        return d;
    }

    public void setD(DBean d) {
        this.d = d;
    }

    public static class DBean {
        /**
         * The element type is the nested ItemsBean of HnGiftListModel. The ItemsBean declared
         * inside this class has the same simple name but is a different type.
         */
        private List<HnGiftListModel.DBean.GiftBean.ItemsBean> gift;
        /**
         * user_coin is a String, so any numeric use needs parsing first, and null or non-digit
         * text throws on Integer.parseInt.
         */
        private String user_coin;

        public List<HnGiftListModel.DBean.GiftBean.ItemsBean> getGift() {
            return gift;
        }

        public void setGift(List<HnGiftListModel.DBean.GiftBean.ItemsBean> gift) {
            this.gift = gift;
        }

        public String getUser_coin() {
            return user_coin;
        }

        public void setUser_coin(String user_coin) {
            this.user_coin = user_coin;
        }

        public static class ItemsBean {
        }
    }
}
