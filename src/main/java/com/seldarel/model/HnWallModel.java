/*
 * Holds a page of wall posts under d, where DBean carries a rule link and a list of ListBean
 * entries. Each entry describes one post with a like flag, like and comment counters, and two
 * parallel sets of user fields. One set is prefixed user_, and the other, prefixed get_user_,
 * mirrors it field for field. Every field, counters and levels included, is a String passed
 * through with no parsing. Callers must convert counts before doing arithmetic and handle null for
 * any field that was left unset.
 */
package com.seldarel.model;

import java.util.List;

/**
 * 接口 /user/lovewall/list 的返回
 */
public class HnWallModel extends BaseResponseModel {
    /**
     * Null until setD is called, so every read of the list must first check d.
     */
    private DBean d;

    public DBean getD() {
        return d;
    }

    public void setD(DBean d) {
        this.d = d;
    }

    public static class DBean {
        /**
         * Stored as text with no URL validation; an empty or null value is passed through
         * unchanged.
         */
        private String rule_href;
        /**
         * Entries keep whatever order the setter received; nothing here sorts them or removes
         * duplicates by love_wall_id.
         */
        private List<ListBean> list;

        public String getRule_href() {
            return rule_href;
        }

        public void setRule_href(String rule_href) {
            this.rule_href = rule_href;
        }

        public List<ListBean> getList() {
            return list;
        }

        public void setList(List<ListBean> list) {
            this.list = list;
        }

        public static class ListBean {
            /**
             * Identifier of the post as a String, and the only field here that tells entries
             * apart.
             */
            private String love_wall_id;
            /**
             * A flag kept as a raw String, and nothing here maps its values to true or false. Any
             * check against a particular value lives in the caller.
             */
            private String my_like_flg;
            /**
             * Count kept as text. To add one, a caller parses it, adds one and writes the String
             * back, so "12" becomes "13". A non-numeric value makes Integer.parseInt throw
             * NumberFormatException.
             */
            private String love_wall_like_number;
            /**
             * Time kept as a String in whatever form was set; no parsing or time zone handling
             * happens here.
             */
            private String love_wall_create_time;
            private String love_wall_gift_logo;
            private String user_avatar;
            private String user_frame_source;
            private String user_nickname;
            /**
             * Level is a String, not an int, so comparing two levels as strings would order "10"
             * before "9".
             */
            private String user_charm_level;
            private String user_rich_level;
            private String user_nobility_source;
            /**
             * Start of the get_user_ set, which mirrors user_avatar through user_nobility_source
             * field for field. The two sets are independent fields, so updating one does not
             * change the other.
             */
            private String get_user_avatar;
            private String get_user_frame_source;
            private String get_user_nickname;
            private String get_user_charm_level;
            private String get_user_rich_level;
            private String get_user_nobility_source;
            private String love_wall_content;
            /**
             * The same String counter handling as love_wall_like_number applies here.
             */
            private String love_wall_comment_number;
            /**
             * Id that goes with the user_ fields, stored apart from them at the end of the entry.
             */
            private String user_id;
            /**
             * Id that goes with the get_user_ fields; it may equal user_id, since nothing here
             * requires the two to differ.
             */
            private String get_user_id;

            public String getLove_wall_id() {
                return love_wall_id;
            }

            public void setLove_wall_id(String love_wall_id) {
                this.love_wall_id = love_wall_id;
            }

            public String getMy_like_flg() {
                return my_like_flg;
            }

            public void setMy_like_flg(String my_like_flg) {
                this.my_like_flg = my_like_flg;
            }

            public String getLove_wall_like_number() {
                return love_wall_like_number;
            }

            public void setLove_wall_like_number(String love_wall_like_number) {
                this.love_wall_like_number = love_wall_like_number;
            }

            public String getLove_wall_create_time() {
                return love_wall_create_time;
            }

            public void setLove_wall_create_time(String love_wall_create_time) {
                this.love_wall_create_time = love_wall_create_time;
            }

            public String getLove_wall_gift_logo() {
                return love_wall_gift_logo;
            }

            public void setLove_wall_gift_logo(String love_wall_gift_logo) {
                this.love_wall_gift_logo = love_wall_gift_logo;
            }

            public String getUser_avatar() {
                return user_avatar;
            }

            public void setUser_avatar(String user_avatar) {
                this.user_avatar = user_avatar;
            }

            public String getUser_frame_source() {
                return user_frame_source;
            }

            public void setUser_frame_source(String user_frame_source) {
                this.user_frame_source = user_frame_source;
            }

            public String getUser_nickname() {
                return user_nickname;
            }

            public void setUser_nickname(String user_nickname) {
                this.user_nickname = user_nickname;
            }

            public String getUser_charm_level() {
                return user_charm_level;
            }

            public void setUser_charm_level(String user_charm_level) {
                this.user_charm_level = user_charm_level;
            }

            public String getUser_rich_level() {
                return user_rich_level;
            }

            public void setUser_rich_level(String user_rich_level) {
                this.user_rich_level = user_rich_level;
            }

            public String getUser_nobility_source() {
                return user_nobility_source;
            }

            public void setUser_nobility_source(String user_nobility_source) {
                this.user_nobility_source = user_nobility_source;
            }

            public String getGet_user_avatar() {
                return get_user_avatar;
            }

            public void setGet_user_avatar(String get_user_avatar) {
                this.get_user_avatar = get_user_avatar;
            }

            public String getGet_user_frame_source() {
                return get_user_frame_source;
            }

            public void setGet_user_frame_source(String get_user_frame_source) {
                this.get_user_frame_source = get_user_frame_source;
            }

            public String getGet_user_nickname() {
                return get_user_nickname;
            }

            public void setGet_user_nickname(String get_user_nickname) {
                this.get_user_nickname = get_user_nickname;
            }

            public String getGet_user_charm_level() {
                return get_user_charm_level;
            }

            public void setGet_user_charm_level(String get_user_charm_level) {
                this.get_user_charm_level = get_user_charm_level;
            }

            public String getGet_user_rich_level() {
                return get_user_rich_level;
            }

            public void setGet_user_rich_level(String get_user_rich_level) {
                this.get_user_rich_level = get_user_rich_level;
            }

            public String getGet_user_nobility_source() {
                return get_user_nobility_source;
            }

            public void setGet_user_nobility_source(String get_user_nobility_source) {
                this.get_user_nobility_source = get_user_nobility_source;
            }

            public String getLove_wall_content() {
                return love_wall_content;
            }

            public void setLove_wall_content(String love_wall_content) {
                this.love_wall_content = love_wall_content;
            }

            public String getLove_wall_comment_number() {
                return love_wall_comment_number;
            }

            public void setLove_wall_comment_number(String love_wall_comment_number) {
                this.love_wall_comment_number = love_wall_comment_number;
            }

            public String getUser_id() {
                return user_id;
            }

            public void setUser_id(String user_id) {
                this.user_id = user_id;
            }

            public String getGet_user_id() {
                return get_user_id;
            }

            public void setGet_user_id(String get_user_id) {
                this.get_user_id = get_user_id;
            }

        }
    }
}
