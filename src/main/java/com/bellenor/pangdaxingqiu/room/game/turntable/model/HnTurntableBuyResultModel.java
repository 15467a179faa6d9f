/*
 * Holds a purchase reply: the base response plus a DBean payload with the user's fishpond and
 * turntable coupon counts and coin balance, all kept as strings. The coin and turntable count
 * getters turn a null or empty value into "0", while the fishpond getter returns the raw value,
 * which may be null.
 */
package com.bellenor.pangdaxingqiu.room.game.turntable.model;

import android.text.TextUtils;

import com.seldarel.model.BaseResponseModel;

public class HnTurntableBuyResultModel extends BaseResponseModel {


    /**
     * Null until setD is called; getD hands it back without creating a default DBean.
     */
    private DBean d;


    public DBean getD() {
        return d;
    }

    public void setD(DBean data) {
        this.d = data;
    }

    public static class DBean {

        private String fishpond_coupon_number;
        private String turntable_coupon_number;
        private String user_coin;

        public String getFishpond_coupon_number() {
            return fishpond_coupon_number;
        }

        public void setFishpond_coupon_number(String fishpond_coupon_number) {
            this.fishpond_coupon_number = fishpond_coupon_number;
        }

        /**
         * TextUtils.isEmpty is true for both null and "", so either becomes "0" and is stored back
         * in the field, so later reads return "0" without checking again.
         */
        public String getUser_coin() {
            if(TextUtils.isEmpty(user_coin)){
                user_coin = "0";
            }
            return user_coin;
        }

        public void setUser_coin(String user_coin) {
            this.user_coin = user_coin;
        }

        public String getTurntable_coupon_number() {
            if(TextUtils.isEmpty(turntable_coupon_number)){
                turntable_coupon_number = "0";
            }
            return turntable_coupon_number;
        }

        public void setTurntable_coupon_number(String turntable_coupon_number) {
            this.turntable_coupon_number = turntable_coupon_number;
        }
    }
}
