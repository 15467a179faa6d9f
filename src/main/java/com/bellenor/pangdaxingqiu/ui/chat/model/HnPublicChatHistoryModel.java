/*
 * Response payload for the public chat history. Each ListBean wraps one stored message,
 * deserialized straight into IMMessageImpl, together with a user_show_new string. DBean holds only
 * the rows.
 */
package com.bellenor.pangdaxingqiu.ui.chat.model;

import com.calnotix.chatui.enity.IMMessageImpl;
import com.seldarel.model.BaseResponseModel;

import java.util.List;

/**
 * 公屏聊天历史（/live/publicchat/history）：每条的 public_chat_extra 就是发出时的消息本体。
 */
public class HnPublicChatHistoryModel extends BaseResponseModel {
    private DBean d;

    public DBean getD() {
        return d;
    }

    public void setD(DBean d) {
        this.d = d;
    }

    public static class DBean {
        /**
         * Null if the response carries no list, so check it before iterating.
         */
        private List<ListBean> list;
        public static class ListBean {
            /**
             * Filled directly as an IMMessageImpl, so the stored JSON keys must match that class's
             * fields.
             */
            private IMMessageImpl public_chat_extra;
            private String user_show_new;

            public IMMessageImpl getPublic_chat_extra() {
                return public_chat_extra;
            }

            public void setPublic_chat_extra(IMMessageImpl public_chat_extra) {
                this.public_chat_extra = public_chat_extra;
            }

            public String getUser_show_new() {
                return user_show_new;
            }

            public void setUser_show_new(String user_show_new) {
                this.user_show_new = user_show_new;
            }

        }
        public List<ListBean> getList() {
            return list;
        }

        public void setList(List<ListBean> list) {
            this.list = list;
        }

    }
}
