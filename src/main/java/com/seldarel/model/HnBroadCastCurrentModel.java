/*
 * Wraps one current broadcast: getD().getRow() yields an HnBroadCastModel, and each level may be
 * null if its field was never set.
 */
package com.seldarel.model;

/**
 * 接口 /live/publicchat/getCurrentShowBroadcast 的返回，数据在 d 中。
 */
public class HnBroadCastCurrentModel extends BaseResponseModel {

    private DBean d;
    private String t;

    public DBean getD() {
        return d;
    }

    public String getT() {
        return t;
    }

    public static class DBean {

        private HnBroadCastModel row;

        public HnBroadCastModel getRow() {
            return row;
        }
    }
}
