/*
 * Describes the payload of a gift-log ranking response. The response body d holds a list of rows,
 * and each row records one gift event: the gift's name, logo and total coin value, its create time
 * and a text form of that time, and two user ids with two nested profiles, paired by name as
 * gift_log_user_id with user and gift_log_get_user_id with get_user. Every value, including coin
 * totals and levels, is kept as a String, so any numeric sorting or summing must parse it first.
 * The classes only hold data and do no checks, so nothing keeps a row's ids in step with the
 * profiles nested beside them.
 */
package com.seldarel.model;

import java.util.List;

public class HnRoomRankLoveModel extends BaseResponseModel {

    /**
     * Stays null until set, and getD does not create an empty body, so callers must check it
     * before reading rows.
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
         * getRows returns this field as it is, so it is null, not an empty list, when no rows were
         * set; the skill-user model handles this case differently by creating a list on demand.
         */
        private List<RowsBean> rows;

        public List<RowsBean> getRows() {
            return rows;
        }

        public void setRows(List<RowsBean> rows) {
            this.rows = rows;
        }

        /**
         * One gift event. Its place within rows is the order in which the list was filled, because
         * nothing here sorts rows by coin or by time.
         */
        public static class RowsBean {

            private String gift_log_create_time;
            /**
             * Holds a display form of the create time next to the raw value. The two are stored
             * independently, and neither is derived from the other here.
             */
            private String gift_log_create_time_text;
            private String gift_log_gift_logo;
            private String gift_log_gift_name;
            /**
             * The coin total is kept as text. A value such as "1200" must be parsed before rows
             * are added together, and a blank or non-numeric value makes that parse fail.
             */
            private String gift_log_gift_total_coin;
            private String gift_log_user_id;
            private String gift_log_get_user_id;
            /**
             * Paired by name with gift_log_get_user_id, but the two are set separately. Code that
             * reads a profile should not assume get_user or user is non-null just because the
             * matching id is present.
             */
            private UserBean get_user;
            private UserBean user;

            public String getGift_log_user_id() {
                return gift_log_user_id;
            }

            public void setGift_log_user_id(String gift_log_user_id) {
                this.gift_log_user_id = gift_log_user_id;
            }

            public String getGift_log_get_user_id() {
                return gift_log_get_user_id;
            }

            public void setGift_log_get_user_id(String gift_log_get_user_id) {
                this.gift_log_get_user_id = gift_log_get_user_id;
            }

            public String getGift_log_gift_name() {
                return gift_log_gift_name;
            }

            public void setGift_log_gift_name(String gift_log_gift_name) {
                this.gift_log_gift_name = gift_log_gift_name;
            }

            public String getGift_log_gift_logo() {
                return gift_log_gift_logo;
            }

            public void setGift_log_gift_logo(String gift_log_gift_logo) {
                this.gift_log_gift_logo = gift_log_gift_logo;
            }

            public String getGift_log_gift_total_coin() {
                return gift_log_gift_total_coin;
            }

            public void setGift_log_gift_total_coin(String gift_log_gift_total_coin) {
                this.gift_log_gift_total_coin = gift_log_gift_total_coin;
            }

            public String getGift_log_create_time() {
                return gift_log_create_time;
            }

            public void setGift_log_create_time(String gift_log_create_time) {
                this.gift_log_create_time = gift_log_create_time;
            }

            public String getGift_log_create_time_text() {
                return gift_log_create_time_text;
            }

            public void setGift_log_create_time_text(String gift_log_create_time_text) {
                this.gift_log_create_time_text = gift_log_create_time_text;
            }

            public UserBean getUser() {
                return user;
            }

            public void setUser(UserBean user) {
                this.user = user;
            }

            public UserBean getGet_user() {
                return get_user;
            }

            public void setGet_user(UserBean get_user) {
                this.get_user = get_user;
            }

            /**
             * Profile type used for both user and get_user in a row. Every flag and level is a
             * String with no default, so any field missing from the payload reads as null.
             */
            public static class UserBean {

                private String user_avatar;
                private String user_avatar_frame;
                private String user_id;
                private String user_nickname;
                private String user_nobility_flg;
                private String user_rank_show_flg;
                private String user_written_off_flg;
                private String user_charm_level;
                private String user_rich_level;

                /**
                 * The id is a String, so compare it with the row's id fields using equals, not ==.
                 */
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

                /**
                 * Declared among the accessors instead of with the fields above; where a field is
                 * declared has no effect on how the getters behave.
                 */
                private String user_nobility_level;

                public String getUser_avatar_frame() {
                    return user_avatar_frame;
                }

                public void setUser_avatar_frame(String user_avatar_frame) {
                    this.user_avatar_frame = user_avatar_frame;
                }

                public String getUser_rank_show_flg() {
                    return user_rank_show_flg;
                }

                public void setUser_rank_show_flg(String user_rank_show_flg) {
                    this.user_rank_show_flg = user_rank_show_flg;
                }

                public String getUser_nobility_level() {
                    return user_nobility_level;
                }

                public void setUser_nobility_level(String user_nobility_level) {
                    this.user_nobility_level = user_nobility_level;
                }

                //是否贵族
                public String getUser_nobility_flg() {
                    return user_nobility_flg;
                }

                public void setUser_nobility_flg(String user_nobility_flg) {
                    this.user_nobility_flg = user_nobility_flg;
                }

                //是否注销
                public String getUser_written_off_flg() {
                    return user_written_off_flg;
                }

                public void setUser_written_off_flg(String user_written_off_flg) {
                    this.user_written_off_flg = user_written_off_flg;
                }

                //富豪等级
                public String getUser_rich_level() {
                    // The level is kept as text, so parse it before comparing: as Strings, "10"
                    // sorts before "9".
                    return user_rich_level;
                }

                public void setUser_rich_level(String user_rich_level) {
                    this.user_rich_level = user_rich_level;
                }

                //魅力等级
                public String getUser_charm_level() {
                    // Same as the rich level: the value is returned unparsed, so a numeric
                    // ordering of charm levels needs a conversion first.
                    return user_charm_level;
                }

                public void setUser_charm_level(String user_charm_level) {
                    this.user_charm_level = user_charm_level;
                }

                //贵族来源
                private String user_nobility_source;

                public String getUser_nobility_source() {
                    return user_nobility_source;
                }

                public void setUser_nobility_source(String user_nobility_source) {
                    this.user_nobility_source = user_nobility_source;
                }
            }
        }
    }
}
