/*
 * Describes a history reply: d is a list of RecordBean entries, each naming a gift, its count and
 * value, its image and name, a creation time and a nickname. Only getTotal_num and getGift_coin
 * default missing values to "0"; every other getter hands back the stored string or null.
 */
package com.bellenor.pangdaxingqiu.room.game.hualuoshuijia.model;

import android.text.TextUtils;

import com.seldarel.model.BaseResponseModel;

import java.util.List;

public class HnHuaLuoShuiJiaRecordModel extends BaseResponseModel {

    private List<RecordBean> d;

    public List<RecordBean> getD() {
        return d;
    }

    public void setD(List<RecordBean> d) {
        this.d = d;
    }

    public static class RecordBean {

        //挖到的礼物id
        private String gift_id;
        private String user_treasure_log_id;
        //礼物id
        private String user_treasure_gift_id;
        //数量
        private String total_num;
        //礼物价值
        private String gift_coin;
        //礼物图片
        private String gift_logo;
        /**
         * gift_name has no default, so a record with no name yields null from getGift_name.
         */
        private String gift_name;
        //时间
        private String user_treasure_create_time;
        //用户昵称
        private String user_nickname;

        public String getUser_treasure_log_id() {
            return user_treasure_log_id;
        }

        public void setUser_treasure_log_id(String user_treasure_log_id) {
            this.user_treasure_log_id = user_treasure_log_id;
        }

        /**
         * Returns only gift_id; if it is null, user_treasure_gift_id is not consulted in its
         * place, since the two are separate fields with separate accessors.
         */
        public String getGift_id() {
            return gift_id;
        }

        public void setGift_id(String gift_id) {
            this.gift_id = gift_id;
        }

        public String getUser_treasure_gift_id() {
            return user_treasure_gift_id;
        }

        public void setUser_treasure_gift_id(String user_treasure_gift_id) {
            this.user_treasure_gift_id = user_treasure_gift_id;
        }

        /**
         * Count with a "0" fallback: null or "" becomes "0" and is stored in total_num, so a
         * record with no count reads "0" on this and every later call.
         */
        public String getTotal_num() {
            if (TextUtils.isEmpty(total_num))
                total_num = "0";
            return total_num;
        }

        public void setTotal_num(String total_num) {
            this.total_num = total_num;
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

        public String getGift_logo() {
            return gift_logo;
        }

        public void setGift_logo(String gift_logo) {
            this.gift_logo = gift_logo;
        }

        public String getGift_name() {
            return gift_name;
        }

        public void setGift_name(String gift_name) {
            this.gift_name = gift_name;
        }

        /**
         * Time is kept as the raw string that was set; no parsing or formatting happens here.
         */
        public String getUser_treasure_create_time() {
            return user_treasure_create_time;
        }

        public void setUser_treasure_create_time(String user_treasure_create_time) {
            this.user_treasure_create_time = user_treasure_create_time;
        }

        public String getUser_nickname() {
            return user_nickname;
        }

        public void setUser_nickname(String user_nickname) {
            this.user_nickname = user_nickname;
        }
    }
}
