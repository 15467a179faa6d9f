/*
 * d carries two Strings, top_msg_coin and expected_rank, and both stay null until set. A caller
 * comparing them as numbers must parse them first, because compared as text "10" sorts before "9".
 */
package com.seldarel.model;

/**
 * 接口 /live/publicchat/getTopIndex 的返回
 */
public class HnPublicMsgTopRankModel extends BaseResponseModel {
    private DBean d;

    public DBean getD() {
        return d;
    }

    public void setD(DBean d) {
        this.d = d;
    }

    public static class DBean {
        private String top_msg_coin;
        private String expected_rank;

        public String getTop_msg_coin() {
            return top_msg_coin;
        }

        public void setTop_msg_coin(String top_msg_coin) {
            this.top_msg_coin = top_msg_coin;
        }

        public String getExpected_rank() {
            return expected_rank;
        }

        public void setExpected_rank(String expected_rank) {
            this.expected_rank = expected_rank;
        }

    }
}
