/*
 * Carries a single string flag in d. Callers compare its text, since it is not a boolean.
 */
package com.seldarel.model;

/**
 * 接口 /user/fansgroup/setFansGroupHide 的返回，数据在 d 中。
 */
public class HnFansGroupStateModel extends BaseResponseModel {

    private DBean d;

    public DBean getD() {
        return d;
    }

    public static class DBean {

        private String flg;

        public String getFlg() {
            return flg;
        }
    }
}
