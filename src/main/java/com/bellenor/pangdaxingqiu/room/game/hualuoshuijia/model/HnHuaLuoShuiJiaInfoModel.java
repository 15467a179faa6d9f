/*
 * Holds the reply for the game's info request: a single DBean that pairs the user's coin profile
 * with a list of gift entries. Callers reach everything through getD(), then getoUserStatProfile()
 * or getList(). The payload d, the profile and the list are each null until set, so each step
 * needs a null check. The coin getters replace a null or empty value with "0" and store it back,
 * so later reads and the field itself both hold "0".
 */
package com.bellenor.pangdaxingqiu.room.game.hualuoshuijia.model;

import android.text.TextUtils;

import com.seldarel.model.BaseResponseModel;

import java.util.List;

public class HnHuaLuoShuiJiaInfoModel extends BaseResponseModel {

    /**
     * Top-level payload; null until setD is called or the field is filled, and getD does not
     * substitute a default.
     */
    private DBean d;

    public DBean getD() {
        return d;
    }

    public void setD(DBean d) {
        this.d = d;
    }

    public static class DBean {

        private OUserStatProfileBean oUserStatProfile;
        /**
         * Gift entries in the order they were set; the list is returned as the same instance, so
         * changes a caller makes through getList are seen by every later reader.
         */
        private List<GiftBean> list;

        public OUserStatProfileBean getoUserStatProfile() {
            return oUserStatProfile;
        }

        public void setoUserStatProfile(OUserStatProfileBean oUserStatProfile) {
            this.oUserStatProfile = oUserStatProfile;
        }

        public List<GiftBean> getList() {
            return list;
        }

        public void setList(List<GiftBean> list) {
            this.list = list;
        }

        public static class OUserStatProfileBean {

            //o金币
            private String oHCoin;
            private String user_id;
            private String user_coin;
            private String user_free_coin;

            /**
             * TextUtils.isEmpty is true for both null and "", so a missing coin value becomes "0"
             * here and is written back to the field; this getter never returns null.
             */
            public String getoHCoin() {
                if (TextUtils.isEmpty(oHCoin))
                    oHCoin = "0";
                return oHCoin;
            }

            public void setoHCoin(String oHCoin) {
                this.oHCoin = oHCoin;
            }

            public String getUser_id() {
                return user_id;
            }

            public void setUser_id(String user_id) {
                this.user_id = user_id;
            }

            /**
             * Same defaulting as getoHCoin: null or "" turns into "0" on first read.
             * getUser_free_coin below has no such default and can return null.
             */
            public String getUser_coin() {
                if (TextUtils.isEmpty(user_coin)) {
                    user_coin = "0";
                }
                return user_coin;
            }

            public void setUser_coin(String user_coin) {
                this.user_coin = user_coin;
            }

            public String getUser_free_coin() {
                return user_free_coin;
            }

            public void setUser_free_coin(String user_free_coin) {
                this.user_free_coin = user_free_coin;
            }
        }

        public static class GiftBean {

            private String treasure_detail_gift_id;
            private String treasure_detail_id;
            private String treasure_detail_sort;

            private String treasure_detail_extra_icon;
            //礼物名
            private String treasure_detail_extra_name;
            //礼物价值
            private String treasure_detail_gift_coin;

            /**
             * The only boolean field in these beans and the only one with an explicit start value,
             * false; its accessors follow the isPress/setPress form rather than the raw field
             * name.
             */
            private boolean isPress = false;

            public boolean isPress() {
                return isPress;
            }

            public void setPress(boolean press) {
                isPress = press;
            }

            public String getTreasure_detail_gift_id() {
                return treasure_detail_gift_id;
            }

            public void setTreasure_detail_gift_id(String treasure_detail_gift_id) {
                this.treasure_detail_gift_id = treasure_detail_gift_id;
            }

            public String getTreasure_detail_id() {
                return treasure_detail_id;
            }

            public void setTreasure_detail_id(String treasure_detail_id) {
                this.treasure_detail_id = treasure_detail_id;
            }

            public String getTreasure_detail_sort() {
                return treasure_detail_sort;
            }

            public void setTreasure_detail_sort(String treasure_detail_sort) {
                this.treasure_detail_sort = treasure_detail_sort;
            }

            public String getTreasure_detail_extra_icon() {
                return treasure_detail_extra_icon;
            }

            public void setTreasure_detail_extra_icon(String treasure_detail_extra_icon) {
                this.treasure_detail_extra_icon = treasure_detail_extra_icon;
            }

            public String getTreasure_detail_extra_name() {
                return treasure_detail_extra_name;
            }

            public void setTreasure_detail_extra_name(String treasure_detail_extra_name) {
                this.treasure_detail_extra_name = treasure_detail_extra_name;
            }

            /**
             * Gift value read with a "0" fallback for null or empty, stored back into the field; a
             * later setTreasure_detail_gift_coin(null) makes the next read produce "0" again.
             */
            public String getTreasure_detail_gift_coin() {
                if (TextUtils.isEmpty(treasure_detail_gift_coin)) {
                    treasure_detail_gift_coin = "0";
                }
                return treasure_detail_gift_coin;
            }

            public void setTreasure_detail_gift_coin(String treasure_detail_gift_coin) {
                this.treasure_detail_gift_coin = treasure_detail_gift_coin;
            }
        }
    }
}
