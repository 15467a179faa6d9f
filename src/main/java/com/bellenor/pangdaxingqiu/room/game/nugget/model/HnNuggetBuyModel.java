/*
 * Response of a shovel purchase; d carries the new shovel count as an int and the coin balance as
 * a long, both 0 when the response omits them.
 */
package com.bellenor.pangdaxingqiu.room.game.nugget.model;

import com.seldarel.model.BaseResponseModel;

/**
 * 购买铲子（/live/mining/buyShovel）：d 为购买后的铲子数与金币余额。
 */
public class HnNuggetBuyModel extends BaseResponseModel {

    private DBean d;

    public DBean getD() {
        return d;
    }

    public static class DBean {
        private int shovel_number;
        private long user_coin;

        public int getShovel_number() {
            return shovel_number;
        }

        public long getUser_coin() {
            return user_coin;
        }
    }
}
