/*
 * Wraps a chat list under d: getD().getList() gives ListBean rows, and the DBean also carries
 * is_stranger as text. Every field has a getter and none has a setter, so callers only read these
 * values.
 */
package com.seldarel.model;

import java.util.List;

/**
 * 接口 /user/message/chatList 的返回，数据在 d 中。
 */
public class HnChatHistoryModel extends BaseResponseModel {

    private DBean d;

    public DBean getD() {
        return d;
    }

    public static class DBean {

        /**
         * Kept as a String rather than a boolean, so callers compare its text.
         */
        private String is_stranger;
        private List<ListBean> list;

        public String getIs_stranger() {
            return is_stranger;
        }

        public List<ListBean> getList() {
            return list;
        }

        public static class ListBean {

            /**
             * Each row's fields, including the create time and the forbid value, are plain
             * strings, and no parsing is done here.
             */
            private String user_chat_extra;
            private String user_chat_id;
            private String user_chat_forbid_flg;
            private String user_chat_create_time;
            private String user_chat_user_id;

            public String getUser_chat_extra() {
                return user_chat_extra;
            }

            public String getUser_chat_id() {
                return user_chat_id;
            }

            public String getUser_chat_forbid_flg() {
                return user_chat_forbid_flg;
            }

            public String getUser_chat_create_time() {
                return user_chat_create_time;
            }

            public String getUser_chat_user_id() {
                return user_chat_user_id;
            }
        }
    }
}
