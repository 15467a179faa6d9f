/*
 * Wraps one String, select, in d; both d and select can be null, and no allowed values are checked
 * here.
 */
package com.seldarel.model;

/**
 * 接口 /user/profile/select 的返回
 */
public class HnProfileSelectModel extends BaseResponseModel {
    private DBean d;

    public DBean getD() {
        return d;
    }

    public void setD(DBean d) {
        this.d = d;
    }

    public static class DBean {
        private String select;

        public String getSelect() {
            return select;
        }

        public void setSelect(String select) {
            this.select = select;
        }

    }
}
