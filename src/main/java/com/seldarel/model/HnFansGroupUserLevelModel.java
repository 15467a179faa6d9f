/*
 * Wraps one level string in d. It has no setter and stays null when not filled.
 */
package com.seldarel.model;

/**
 * 接口 /user/fansgroup/getUserFansGroupLevel 的返回，数据在 d 中。
 */
public class HnFansGroupUserLevelModel extends BaseResponseModel {

    private DBean d;

    public DBean getD() {
        return d;
    }

    public static class DBean {

        private String level;

        public String getLevel() {
            return level;
        }
    }
}
