/*
 * Holds the outcome reply of a play: DBean carries the list of won gifts plus the user's coin
 * balance and a gift total value, each as a string. DBean and its AwardBean entries implement
 * Serializable, so the whole result can be handed on as one serialized object once it is read. The
 * numeric string fields here default to "0" on read when null or empty and keep that value.
 */
package com.bellenor.pangdaxingqiu.room.game.hualuoshuijia.model;

import android.text.TextUtils;

import com.seldarel.model.BaseResponseModel;

import java.io.Serializable;
import java.util.List;

public class HnHuaLuoShuiJiaResultModel extends BaseResponseModel {

    private DBean d;

    public DBean getD() {
        return d;
    }

    public void setD(DBean d) {
        this.d = d;
    }

    /**
     * Serializable together with AwardBean, so the list of awards is serialized along with the
     * balance fields; the list implementation held in win_gift_list must also be serializable for
     * that to succeed.
     */
    public static class DBean implements Serializable {

        private List<AwardBean> win_gift_list;
        private String user_coin;
        private String user_user_gift_total_value;

        public String getUser_coin() {
            if (TextUtils.isEmpty(user_coin)) {
                user_coin = "0";
            }
            return user_coin;
        }

        public void setUser_coin(String user_coin) {
            this.user_coin = user_coin;
        }

        public String getUser_user_gift_total_value() {
            // Null or "" becomes "0" and is written back, so this total never reads as null.
            if (TextUtils.isEmpty(user_user_gift_total_value)) {
                user_user_gift_total_value = "0";
            }
            return user_user_gift_total_value;
        }

        public void setUser_user_gift_total_value(String user_user_gift_total_value) {
            this.user_user_gift_total_value = user_user_gift_total_value;
        }

        public List<AwardBean> getWin_gift_list() {
            return win_gift_list;
        }

        public void setWin_gift_list(List<AwardBean> win_gift_list) {
            this.win_gift_list = win_gift_list;
        }

        /**
         * One won gift; gift_number and gift_coin default to "0" when empty, while gift_id,
         * gift_name, gift_logo and surprise are returned as stored, null included.
         */
        public static class AwardBean implements Serializable {
            //礼物id
            private String gift_id;
            //礼物名称
            private String gift_name;
            //礼物价值
            private String gift_coin;
            //数量
            private String gift_number;
            //礼物图片
            private String gift_logo;
            private String surprise;
            /**
             * is_double is an int, unlike the string fields beside it, so when never set it reads
             * 0 rather than null.
             */
            private int is_double;

            public String getGift_id() {
                return gift_id;
            }

            public void setGift_id(String gift_id) {
                this.gift_id = gift_id;
            }

            public String getGift_logo() {
                return gift_logo;
            }

            public void setGift_logo(String gift_logo) {
                this.gift_logo = gift_logo;
            }

            /**
             * A missing count reads as "0", and the field is updated, so a later serialization of
             * this AwardBean carries "0" too.
             */
            public String getGift_number() {
                if (TextUtils.isEmpty(gift_number)) {
                    gift_number = "0";
                }
                return gift_number;
            }

            public void setGift_number(String gift_number) {
                this.gift_number = gift_number;
            }

            public String getGift_name() {
                return gift_name;
            }

            public void setGift_name(String gift_name) {
                this.gift_name = gift_name;
            }

            public String getGift_coin() {
                if (TextUtils.isEmpty(gift_coin)) {
                    gift_coin = "0";
                }
                return gift_coin;
            }

            public void setGift_coin(String gift_coin) {
                this.gift_coin = gift_coin;
            }

            public String getSurprise() {
                return surprise;
            }

            public void setSurprise(String surprise) {
                this.surprise = surprise;
            }

            public int getIs_double() {
                return is_double;
            }

            public void setIs_double(int is_double) {
                this.is_double = is_double;
            }
        }
    }
}
