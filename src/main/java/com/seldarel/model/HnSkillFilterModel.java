/*
 * Holds a price-filter response: d wraps a list of PriceBean ranges, each with int bounds min and
 * max and an isCheck selection flag. Primitive fields default to 0 and false, so a bean from the
 * no-arg constructor is an unchecked range with both bounds 0.
 */
package com.seldarel.model;

import java.util.List;

public class HnSkillFilterModel extends BaseResponseModel {
    private DBean d;

    public DBean getD() {
        return d;
    }

    public void setD(DBean d) {
        this.d = d;
    }

    public static class DBean {
        private List<PriceBean> price;

        public List<PriceBean> getPrice() {
            return price;
        }

        public void setPrice(List<PriceBean> price) {
            this.price = price;
        }

        public static class PriceBean {
            private int min;
            private int max;
            /**
             * Not set by the two-argument constructor, so ranges built that way start unchecked
             * until setCheck(true).
             */
            private boolean isCheck;

            public PriceBean() {
            }

            /**
             * max 为 0 表示 min 以上
             */
            public PriceBean(int min, int max) {
                this.min = min;
                this.max = max;
            }

            public int getMin() {
                return min;
            }

            public void setMin(int min) {
                this.min = min;
            }

            public int getMax() {
                return max;
            }

            public void setMax(int max) {
                this.max = max;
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
