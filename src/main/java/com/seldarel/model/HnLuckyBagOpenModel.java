/*
 * Holds a single user_coin string under d with a getter only; any other key in the response is not
 * mapped.
 */
package com.seldarel.model;

/**
 * 接口 /room/live/openLuckyBag 的返回，数据在 d 中。
 */
public class HnLuckyBagOpenModel extends BaseResponseModel {

    private DBean d;

    public DBean getD() {
        return d;
    }

    public static class DBean {

        private String user_coin;

        public String getUser_coin() {
            return user_coin;
        }
    }
}
