/*
 * A response whose DBean holds a single string, check_flg, next to the inherited status code and
 * message.
 */
package com.seldarel.model;

/**
 * 接口 /user/profile/aliCloudUserCertificationResult 的返回，数据在 d 中。
 */
public class HnAliResultModel extends BaseResponseModel {

    private DBean d;

    public DBean getD() {
        return d;
    }

    public static class DBean {

        private String check_flg;

        public String getCheck_flg() {
            return check_flg;
        }
    }
}
