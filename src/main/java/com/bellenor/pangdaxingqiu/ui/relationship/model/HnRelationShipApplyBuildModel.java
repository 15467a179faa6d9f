/*
 * Response body for the relation request; the payload sits under d, which is filled through the
 * setter and may be null, so check it before reading the balance.
 */
package com.bellenor.pangdaxingqiu.ui.relationship.model;

import com.seldarel.model.BaseResponseModel;

/**
 * 申请登记关系（/user/user/applyForBuildRelation）的返回；d.user_coin 是扣费后的余额，可能为空。
 */
public class HnRelationShipApplyBuildModel extends BaseResponseModel {

    private DBean d;

    public DBean getD() {
        return d;
    }

    public void setD(DBean d) {
        this.d = d;
    }

    public static class DBean {

        /**
         * Stored as text; callers must parse it before doing any arithmetic.
         */
        private String user_coin;

        public String getUser_coin() {
            return user_coin;
        }

        public void setUser_coin(String user_coin) {
            this.user_coin = user_coin;
        }
    }
}
