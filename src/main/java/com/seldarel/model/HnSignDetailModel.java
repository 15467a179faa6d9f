/*
 * Holds a sign-in detail response: payload d has a today flag, a list of per-day configs and a
 * running sign-in total. Each config also implements the adapter library's MultiItemEntity, so the
 * getItemType it reports is what that library's multi-type adapters use to choose an item layout.
 */
package com.seldarel.model;

import com.chad.library.adapter.base.entity.MultiItemEntity;
import java.io.Serializable;
import java.util.List;

/**
 * 接口 /user/task/signinDetail 的返回
 */
public class HnSignDetailModel extends BaseResponseModel {
    private DBean d;

    public DBean getD() {
        return d;
    }

    public void setD(DBean d) {
        this.d = d;
    }

    /**
     * Both DBean and each SigninConfigBean are Serializable, so a DBean with its config list can
     * go through Java serialization as long as the list implementation is serializable.
     */
    public static class DBean implements Serializable {
        private String today_is_signin;
        private List<SigninConfigBean> signin_config;
        /**
         * The only int field here, so it defaults to 0 when never set, while the String fields
         * default to null.
         */
        private int user_signin_serial_total;

        public String getToday_is_signin() {
            return today_is_signin;
        }

        public void setToday_is_signin(String today_is_signin) {
            this.today_is_signin = today_is_signin;
        }

        public List<SigninConfigBean> getSignin_config() {
            return signin_config;
        }

        public void setSignin_config(List<SigninConfigBean> signin_config) {
            this.signin_config = signin_config;
        }

        public int getUser_signin_serial_total() {
            return user_signin_serial_total;
        }

        public void setUser_signin_serial_total(int user_signin_serial_total) {
            this.user_signin_serial_total = user_signin_serial_total;
        }

        public static class SigninConfigBean implements Serializable, MultiItemEntity {
            /**
             * This class has no setter for itemType, so unless the field is filled from outside
             * the class it stays 0 and getItemType reports 1.
             */
            private int itemType;
            private String user_signin_score;

            /**
             * 1 为普通一天，2 为占两格的大奖日（由服务端的 itemType 给出，缺省为 1）
             */
            @Override
            public int getItemType() {
                // Every value other than 2 becomes 1; for example 0, 3 and -1 all give 1, so
                // callers only ever get 1 or 2.
                return itemType == 2 ? 2 : 1;
            }

            public String getUser_signin_score() {
                return user_signin_score;
            }

            public void setUser_signin_score(String user_signin_score) {
                this.user_signin_score = user_signin_score;
            }

        }
    }
}
