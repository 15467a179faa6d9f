/*
 * Carries the payload d of a response whose only content, list, is held as one String, not as a
 * parsed collection.
 */
package com.seldarel.model;

/**
 * 接口 /live/room/getLastRoomChat 的返回
 */
public class HnRoomPubMsgModle extends BaseResponseModel {
    private DBean d;

    public DBean getD() {
        return d;
    }

    public void setD(DBean d) {
        this.d = d;
    }

    public static class DBean {
        private String list;

        public String getList() {
            return list;
        }

        public void setList(String list) {
            this.list = list;
        }

    }
}
