/*
 * Models a guard ranking response: payload d holds rows, and each row pairs two user records with
 * a rank score. UserBean carries the four fields Get_userBean has, avatar, nickname, rank show
 * flag and id, plus a rich level and a nobility source. The two user classes are unrelated types,
 * so a Get_userBean can't be passed where a UserBean is expected even though they share fields.
 * All values are Strings with plain accessors, and nothing is computed.
 */
package com.seldarel.model;

import java.util.List;

/**
 * 接口 /live/rank/guardRankingList 的返回
 */
public class HnRoomRankGuardModel extends BaseResponseModel {
    /**
     * Null until setD runs; reaching a row's nickname takes null checks on d, rows, the row and
     * the user object in turn.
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
         * Rows stay in whatever order the setter received; nothing here sorts them by rank_score.
         */
        private List<RowsBean> rows;

        public List<RowsBean> getRows() {
            return rows;
        }

        public void setRows(List<RowsBean> rows) {
            this.rows = rows;
        }

        public static class RowsBean {
            /**
             * user and get_user are independent fields: either may be null while the other is set,
             * and nothing keeps their ids in step.
             */
            private UserBean user;
            private Get_userBean get_user;
            /**
             * Held as a String, so sorting scores needs parsing first; as text, "9" sorts after
             * "10" because '9' is greater than '1'.
             */
            private String rank_score;

            public UserBean getUser() {
                return user;
            }

            public void setUser(UserBean user) {
                this.user = user;
            }

            public Get_userBean getGet_user() {
                return get_user;
            }

            public void setGet_user(Get_userBean get_user) {
                this.get_user = get_user;
            }

            public String getRank_score() {
                return rank_score;
            }

            public void setRank_score(String rank_score) {
                this.rank_score = rank_score;
            }

            /**
             * The smaller user record, with no rich level or nobility source.
             */
            public static class Get_userBean {
                private String user_avatar;
                private String user_nickname;
                private String user_rank_show_flg;
                private String user_id;

                public String getUser_avatar() {
                    return user_avatar;
                }

                public void setUser_avatar(String user_avatar) {
                    this.user_avatar = user_avatar;
                }

                public String getUser_nickname() {
                    return user_nickname;
                }

                public void setUser_nickname(String user_nickname) {
                    this.user_nickname = user_nickname;
                }

                public String getUser_rank_show_flg() {
                    return user_rank_show_flg;
                }

                public void setUser_rank_show_flg(String user_rank_show_flg) {
                    this.user_rank_show_flg = user_rank_show_flg;
                }

                public String getUser_id() {
                    return user_id;
                }

                public void setUser_id(String user_id) {
                    this.user_id = user_id;
                }

            }

            /**
             * The fuller user record; renaming a shared field here does not change Get_userBean,
             * so the two must be edited separately.
             */
            public static class UserBean {
                /**
                 * Level kept as text, so any numeric use needs parsing.
                 */
                private String user_rich_level;
                private String user_nobility_source;
                private String user_avatar;
                private String user_nickname;
                private String user_rank_show_flg;
                private String user_id;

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

                public String getUser_avatar() {
                    return user_avatar;
                }

                public void setUser_avatar(String user_avatar) {
                    this.user_avatar = user_avatar;
                }

                public String getUser_nickname() {
                    return user_nickname;
                }

                public void setUser_nickname(String user_nickname) {
                    this.user_nickname = user_nickname;
                }

                public String getUser_rank_show_flg() {
                    return user_rank_show_flg;
                }

                public void setUser_rank_show_flg(String user_rank_show_flg) {
                    this.user_rank_show_flg = user_rank_show_flg;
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
}
