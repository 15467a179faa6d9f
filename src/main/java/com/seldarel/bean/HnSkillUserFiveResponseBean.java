/*
 * Wraps a response whose only data is the five_response_flg string, held inside the nested DBean
 * stored as d.
 */
package com.seldarel.bean;

/**
 * 接口 /technician/user/changeFiveResponse 的返回，数据在 d 中。
 */
public class HnSkillUserFiveResponseBean {

    private DBean d;

    public DBean getD() {
        return d;
    }

    public static class DBean {

        private String five_response_flg;

        public String getFive_response_flg() {
            return five_response_flg;
        }
    }
}
