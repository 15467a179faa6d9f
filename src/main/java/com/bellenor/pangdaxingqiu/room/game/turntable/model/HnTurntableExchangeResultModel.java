/*
 * Holds an exchange reply: the base response plus a DBean with the user's gift and ornament patch
 * counts as strings. Both getters turn a null or empty value into "0" and write it back into the
 * field, so the first read changes the stored state and every later read sees "0".
 */
package com.bellenor.pangdaxingqiu.room.game.turntable.model;

import android.text.TextUtils;

import com.seldarel.model.BaseResponseModel;

public class HnTurntableExchangeResultModel extends BaseResponseModel {


    private DBean d;


    public DBean getD() {
        return d;
    }

    public void setD(DBean data) {
        this.d = data;
    }

    public static class DBean {

        private String user_gift_patch;
        private String user_ornament_patch;

        public String getUser_gift_patch() {
            if(TextUtils.isEmpty(user_gift_patch)){
                user_gift_patch = "0";
            }
            return user_gift_patch;
        }

        public void setUser_gift_patch(String user_gift_patch) {
            this.user_gift_patch = user_gift_patch;
        }

        public String getUser_ornament_patch() {
            if(TextUtils.isEmpty(user_ornament_patch)){
                user_ornament_patch = "0";
            }
            return user_ornament_patch;
        }

        public void setUser_ornament_patch(String user_ornament_patch) {
            this.user_ornament_patch = user_ornament_patch;
        }
    }
}
