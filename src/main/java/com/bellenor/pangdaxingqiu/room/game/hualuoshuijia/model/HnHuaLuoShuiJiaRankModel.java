/*
 * Carries a ranking reply whose payload d is a plain list of RankBean rows, each pairing a user
 * with a gift. Only the three numeric fields gift_coin, num and total_open_num fall back to "0"
 * when null or empty; the user and gift text fields are returned exactly as stored, null included.
 */
package com.bellenor.pangdaxingqiu.room.game.hualuoshuijia.model;

import android.text.TextUtils;

import com.seldarel.model.BaseResponseModel;

import java.util.List;

public class HnHuaLuoShuiJiaRankModel extends BaseResponseModel {

    /**
     * Returned as the same list instance that was set; null when nothing was set, so iterate only
     * after a null check.
     */
    private List<RankBean> d;

    public List<RankBean> getD() {
        return d;
    }

    public void setD(List<RankBean> d) {
        this.d = d;
    }

    public static class RankBean {
        private String user_id;
        private String user_nickname;
        private String user_avatar;
        private String gift_name;
        private String gift_logo;
        private String gift_coin;
        private String num;
        private String total_open_num;

        public String getUser_id() {
            return user_id;
        }

        public void setUser_id(String user_id) {
            this.user_id = user_id;
        }

        public String getUser_nickname() {
            return user_nickname;
        }

        public void setUser_nickname(String user_nickname) {
            this.user_nickname = user_nickname;
        }

        public String getUser_avatar() {
            return user_avatar;
        }

        public void setUser_avatar(String user_avatar) {
            this.user_avatar = user_avatar;
        }

        public String getGift_name() {
            return gift_name;
        }

        public void setGift_name(String gift_name) {
            this.gift_name = gift_name;
        }

        public String getGift_logo() {
            return gift_logo;
        }

        public void setGift_logo(String gift_logo) {
            this.gift_logo = gift_logo;
        }

        public String getGift_coin() {
            if (TextUtils.isEmpty(gift_coin))
                gift_coin = "0";
            return gift_coin;
        }

        public void setGift_coin(String gift_coin) {
            this.gift_coin = gift_coin;
        }

        /**
         * Defaults to "0" for null or "" and keeps that value in the field, so a row with no count
         * reads as "0" rather than null and a string-to-number conversion of the result does not
         * meet null.
         */
        public String getNum() {
            if (TextUtils.isEmpty(num)) {
                num = "0";
            }
            return num;
        }

        public void setNum(String num) {
            this.num = num;
        }

        /**
         * Same write-back default as getNum; total_open_num and num are separate fields and
         * neither getter derives one from the other.
         */
        public String getTotal_open_num() {
            if (TextUtils.isEmpty(total_open_num))
                total_open_num = "0";
            return total_open_num;
        }

        public void setTotal_open_num(String total_open_num) {
            this.total_open_num = total_open_num;
        }
    }
}
