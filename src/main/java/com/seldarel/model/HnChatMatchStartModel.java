/*
 * Wraps two wait values in seconds under d, read through getD().getMin_wait_seconds() and
 * getMax_wait_seconds().
 */
package com.seldarel.model;

/**
 * 接口 /user/user/quickMatch 的返回，数据在 d 中。
 */
public class HnChatMatchStartModel extends BaseResponseModel {

    private DBean d;

    public DBean getD() {
        return d;
    }

    public static class DBean {

        /**
         * These are primitive longs, so a missing value reads as 0 rather than null.
         */
        private long min_wait_seconds;
        private long max_wait_seconds;

        public long getMin_wait_seconds() {
            return min_wait_seconds;
        }

        public long getMax_wait_seconds() {
            return max_wait_seconds;
        }
    }
}
