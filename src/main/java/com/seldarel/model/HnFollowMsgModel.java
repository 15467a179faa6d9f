/*
 * Models a list of messages, each with sender nickname, avatar and id, a title, content, target
 * URL, type and update time. Unlike most models here, every entry field has a setter. Entries can
 * therefore be built or edited in code as well as filled.
 */
package com.seldarel.model;

import java.util.List;

/**
 * 服务端返回，数据在 d 中。
 */
public class HnFollowMsgModel extends BaseResponseModel {

    private DBean d;

    public DBean getD() {
        return d;
    }

    public static class DBean {

        private List<ListBean> list;

        public List<ListBean> getList() {
            return list;
        }

        public static class ListBean {

            private String user_nickname;
            /**
             * title, target_url and type have setters but no getters in this class. Code can write
             * them, yet nothing shown reads them back.
             */
            private String title;
            private String content;
            private String target_url;
            private String type;
            /**
             * update_time is a string. Ordering entries by it is correct only if its format sorts
             * lexically; otherwise parse it first.
             */
            private String update_time;
            private String user_avatar;
            private String user_id;

            public String getUser_nickname() {
                return user_nickname;
            }

            public void setUser_nickname(String user_nickname) {
                this.user_nickname = user_nickname;
            }

            public void setTitle(String title) {
                this.title = title;
            }

            public String getContent() {
                return content;
            }

            public void setContent(String content) {
                this.content = content;
            }

            public void setTarget_url(String target_url) {
                this.target_url = target_url;
            }

            public void setType(String type) {
                this.type = type;
            }

            public String getUpdate_time() {
                return update_time;
            }

            public void setUpdate_time(String update_time) {
                this.update_time = update_time;
            }

            public String getUser_avatar() {
                return user_avatar;
            }

            public void setUser_avatar(String user_avatar) {
                this.user_avatar = user_avatar;
            }

            public String getUser_id() {
                return user_id;
            }

            public void setUser_id(String user_id) {
                this.user_id = user_id;
            }
        }
    }
}
