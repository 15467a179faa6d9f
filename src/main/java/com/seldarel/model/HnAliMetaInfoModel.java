/*
 * A response carrying certify_id and order_id strings inside DBean, on top of the inherited c and
 * m fields.
 */
package com.seldarel.model;

/**
 * 接口 /user/profile/aliCloudUserCertificationInit 的返回，数据在 d 中。
 */
public class HnAliMetaInfoModel extends BaseResponseModel {

    private DBean d;

    public DBean getD() {
        return d;
    }

    public static class DBean {

        private String certify_id;
        private String order_id;

        public String getCertify_id() {
            return certify_id;
        }

        public String getOrder_id() {
            return order_id;
        }
    }
}
