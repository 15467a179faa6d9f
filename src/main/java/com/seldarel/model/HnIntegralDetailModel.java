/*
 * Holds the score log under d as a list of entries, each with a score change, a remark and a
 * creation time, all kept as unparsed strings.
 */
package com.seldarel.model;

import java.util.List;

/**
 * 接口 /user/profile/scoreLog 的返回，数据在 d 中。
 */
public class HnIntegralDetailModel extends BaseResponseModel {

    private DBean d;

    public DBean getD() {
        return d;
    }

    public static class DBean {

        private List<ListBean> list;

        public List<ListBean> getList() {
            return list;
        }

        public static class ListBean {

            /**
             * Left as text, so any arithmetic needs an explicit parse by the caller.
             */
            private String score;
            private String remark;
            private String create_time;

            public String getScore() {
                return score;
            }

            public String getRemark() {
                return remark;
            }

            public String getCreate_time() {
                return create_time;
            }
        }
    }
}
