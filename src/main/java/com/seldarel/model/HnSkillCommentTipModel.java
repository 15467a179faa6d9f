/*
 * Holds the evaluation-title response: d wraps a list of TitleBean options, each a name plus an
 * isCheck selection flag. Entries start unchecked unless the two-argument constructor or setCheck
 * sets the flag, and the no-arg constructor leaves the name null.
 */
package com.seldarel.model;

import java.util.List;

/**
 * 接口 /technician/order/evaluateTitle 的返回
 */
public class HnSkillCommentTipModel extends BaseResponseModel {
    private DBean d;

    public DBean getD() {
        return d;
    }

    public void setD(DBean d) {
        this.d = d;
    }

    public static class DBean {
        private List<TitleBean> title;

        public List<TitleBean> getTitle() {
            return title;
        }

        public void setTitle(List<TitleBean> title) {
            this.title = title;
        }

        public static class TitleBean {
            private String name;
            /**
             * Primitive, so it defaults to false and can never be null; the accessors isCheck and
             * setCheck read and write it.
             */
            private boolean isCheck;

            public TitleBean() {
            }

            public TitleBean(String name, boolean isCheck) {
                this.name = name;
                this.isCheck = isCheck;
            }

            public String getName() {
                return name;
            }

            public void setName(String name) {
                this.name = name;
            }

            public boolean isCheck() {
                return isCheck;
            }

            public void setCheck(boolean isCheck) {
                this.isCheck = isCheck;
            }

        }
    }
}
