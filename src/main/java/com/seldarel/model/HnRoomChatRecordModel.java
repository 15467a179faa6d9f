/*
 * Holds a room's chat history. Payload d wraps a list of entries, and each entry pairs a message's
 * chat_type and content with the sender's profile. The sender is described by 16 string fields
 * covering identity, levels, title and nobility sources, role and guard flags, agent category, and
 * fans-group name and level. Every value is a String and nothing is derived here, so the code that
 * renders an entry must parse levels and compare flags as text.
 */
package com.seldarel.model;

import java.util.List;

/**
 * 接口 /live/room/getRoomChat 的返回
 */
public class HnRoomChatRecordModel extends BaseResponseModel {
    private DBean d;

    public DBean getD() {
        return d;
    }

    public void setD(DBean d) {
        this.d = d;
    }

    public static class DBean {
        /**
         * getList hands back this list itself, so trimming or appending for display changes the
         * model. The list is null until setList is called.
         */
        private List<ListBean> list;

        public List<ListBean> getList() {
            return list;
        }

        public void setList(List<ListBean> list) {
            this.list = list;
        }

        /**
         * Static nested, with 18 String fields and no other state, so a new field needs a matching
         * getter and setter pair.
         */
        public static class ListBean {
            /**
             * chat_type is text, so choosing how to treat an entry is a string comparison. content
             * is read as given, with no escaping or length check here.
             */
            private String chat_type;
            private String content;
            private String user_id;
            private String user_nickname;
            private String user_avatar;
            private String user_title_source;
            private String user_gender;
            /**
             * Both level fields, user_rich_level here and user_charm_level below, are strings.
             * Compared as text, "10" comes before "9", so parse them first.
             */
            private String user_rich_level;
            /**
             * The _flg fields, user_role_flg and user_radio_guard_top_flg, are text flags that
             * read null when missing, so a test should handle null before comparing.
             */
            private String user_role_flg;
            private String user_show_new;
            private String user_radio_guard_top_flg;
            private String user_number;
            private String user_charm_level;
            /**
             * user_nobility_source and user_title_source are strings stored as given, and this
             * class does not check their form.
             */
            private String user_nobility_source;
            private String user_agent_category;
            /**
             * is_last_month_super_user is a String, not a boolean, so a yes/no test is a text
             * comparison.
             */
            private String is_last_month_super_user;
            /**
             * fans_group_name and fans_group_user_level travel together but are independent
             * fields, so one can be null while the other is set.
             */
            private String fans_group_name;
            private String fans_group_user_level;

            public String getChat_type() {
                return chat_type;
            }

            public void setChat_type(String chat_type) {
                this.chat_type = chat_type;
            }

            public String getContent() {
                return content;
            }

            public void setContent(String content) {
                this.content = content;
            }

            public String getUser_id() {
                return user_id;
            }

            public void setUser_id(String user_id) {
                this.user_id = user_id;
            }

            public String getUser_nickname() {
                return user_nickname;
            }

            public void setUser_nickname(String user_nickname) {
                this.user_nickname = user_nickname;
            }

            public String getUser_avatar() {
                return user_avatar;
            }

            public void setUser_avatar(String user_avatar) {
                this.user_avatar = user_avatar;
            }

            public String getUser_title_source() {
                return user_title_source;
            }

            public void setUser_title_source(String user_title_source) {
                this.user_title_source = user_title_source;
            }

            public String getUser_gender() {
                return user_gender;
            }

            public void setUser_gender(String user_gender) {
                this.user_gender = user_gender;
            }

            public String getUser_rich_level() {
                return user_rich_level;
            }

            public void setUser_rich_level(String user_rich_level) {
                this.user_rich_level = user_rich_level;
            }

            public String getUser_role_flg() {
                return user_role_flg;
            }

            public void setUser_role_flg(String user_role_flg) {
                this.user_role_flg = user_role_flg;
            }

            public String getUser_show_new() {
                return user_show_new;
            }

            public void setUser_show_new(String user_show_new) {
                this.user_show_new = user_show_new;
            }

            public String getUser_radio_guard_top_flg() {
                return user_radio_guard_top_flg;
            }

            public void setUser_radio_guard_top_flg(String user_radio_guard_top_flg) {
                this.user_radio_guard_top_flg = user_radio_guard_top_flg;
            }

            public String getUser_number() {
                return user_number;
            }

            public void setUser_number(String user_number) {
                this.user_number = user_number;
            }

            public String getUser_charm_level() {
                return user_charm_level;
            }

            public void setUser_charm_level(String user_charm_level) {
                this.user_charm_level = user_charm_level;
            }

            public String getUser_nobility_source() {
                return user_nobility_source;
            }

            public void setUser_nobility_source(String user_nobility_source) {
                this.user_nobility_source = user_nobility_source;
            }

            public String getUser_agent_category() {
                return user_agent_category;
            }

            public void setUser_agent_category(String user_agent_category) {
                this.user_agent_category = user_agent_category;
            }

            public String getIs_last_month_super_user() {
                return is_last_month_super_user;
            }

            public void setIs_last_month_super_user(String is_last_month_super_user) {
                this.is_last_month_super_user = is_last_month_super_user;
            }

            public String getFans_group_name() {
                return fans_group_name;
            }

            public void setFans_group_name(String fans_group_name) {
                this.fans_group_name = fans_group_name;
            }

            public String getFans_group_user_level() {
                return fans_group_user_level;
            }

            public void setFans_group_user_level(String fans_group_user_level) {
                this.fans_group_user_level = fans_group_user_level;
            }

        }
    }
}
