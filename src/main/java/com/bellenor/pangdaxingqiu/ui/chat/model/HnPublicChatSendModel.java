/*
 * Response payload for a public chat send. DBean returns the balance after the charge as a string,
 * the server time and the wait before the next send as longs, and the sender as an
 * IMMessageImpl.UserBean.
 */
package com.bellenor.pangdaxingqiu.ui.chat.model;

import com.calnotix.chatui.enity.IMMessageImpl;
import com.seldarel.model.BaseResponseModel;

/**
 * 公屏发言（/live/publicchat/send）的回包：扣费后的余额、服务器时间、发言人、下次可发的间隔秒数。
 */
public class HnPublicChatSendModel extends BaseResponseModel {
    private DBean d;

    public DBean getD() {
        return d;
    }

    public void setD(DBean d) {
        this.d = d;
    }

    public static class DBean {
        /**
         * Balance as the server formats it. Parse it before doing arithmetic.
         */
        private String user_coin;
        private long time;
        private IMMessageImpl.UserBean fromUser;
        /**
         * Seconds. Multiply by 1000 for millisecond timers, e.g. 30 → 30000.
         */
        private long intervalSecond;

        public String getUser_coin() {
            return user_coin;
        }

        public void setUser_coin(String user_coin) {
            this.user_coin = user_coin;
        }

        public long getTime() {
            return time;
        }

        public void setTime(long time) {
            this.time = time;
        }

        public IMMessageImpl.UserBean getFromUser() {
            return fromUser;
        }

        public void setFromUser(IMMessageImpl.UserBean fromUser) {
            this.fromUser = fromUser;
        }

        public long getIntervalSecond() {
            return intervalSecond;
        }

        public void setIntervalSecond(long intervalSecond) {
            this.intervalSecond = intervalSecond;
        }

    }
}
