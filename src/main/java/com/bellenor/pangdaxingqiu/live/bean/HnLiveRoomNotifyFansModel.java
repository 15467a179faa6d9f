/*
 * Response to the notify-fans request; d carries a message and the wait that remains.
 */
package com.bellenor.pangdaxingqiu.live.bean;

import com.seldarel.model.BaseResponseModel;

/**
 * 通知粉丝：seconds 为 0 表示已通知，否则为还需等待的秒数。
 */
public class HnLiveRoomNotifyFansModel extends BaseResponseModel {
    private DBean d;

    public DBean getD() {
        return d;
    }

    public void setD(DBean d) {
        this.d = d;
    }

    public static class DBean {
        /**
         * Held as a long. Per the class comment, 0 means the fans were notified, and any other
         * value is the number of seconds still to wait.
         */
        private long seconds;
        private String msg;

        public long getSeconds() {
            return seconds;
        }

        public void setSeconds(long seconds) {
            this.seconds = seconds;
        }

        public String getMsg() {
            return msg;
        }

        public void setMsg(String msg) {
            this.msg = msg;
        }
    }
}
