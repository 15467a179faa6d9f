/*
 * Holds a response whose nested DBean carries a string named finishes and a list of ListBean
 * records. Each record has five string fields and its own list of TurntableStartResultBean
 * entries. No getter here supplies a default, so any unset field or list comes back null, and
 * callers must check each level (d, list, then turntable_start_result) before iterating.
 * TurntableStartResultBean carries fourteen fields, all strings, including
 * user_turntable_extra_number, which RewardBean in the result model keeps as an int. None of these
 * types implement Parcelable.
 */
package com.bellenor.pangdaxingqiu.room.game.turntable.model;

import com.seldarel.model.BaseResponseModel;

import java.util.List;

public class HnTurntableRewardRecordModel extends BaseResponseModel {

    /**
     * Null until setD is called.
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
         * Kept as a string exactly as set; no parsing or default is applied.
         */
        private String finishes;
        /**
         * Can be null; getList returns it without creating an empty list.
         */
        private List<ListBean> list;

        public String getFinishes() {
            return finishes;
        }

        public void setFinishes(String finishes) {
            this.finishes = finishes;
        }

        public List<ListBean> getList() {
            return list;
        }

        public void setList(List<ListBean> list) {
            this.list = list;
        }

        /**
         * Each record keeps show_time and turntable_start_time side by side as separate strings;
         * the class does not derive one from the other.
         */
        public static class ListBean {

            private String show_time;
            private String category;
            private String turntable_start_time;
            private String turntable_start_category;
            private String turntable_start_coupon;
            /**
             * Nested results for one record. The list is null when never set, and an empty list is
             * kept as it is.
             */
            private List<TurntableStartResultBean> turntable_start_result;

            public String getTurntable_start_coupon() {
                return turntable_start_coupon;
            }

            public void setTurntable_start_coupon(String turntable_start_coupon) {
                this.turntable_start_coupon = turntable_start_coupon;
            }

            public String getTurntable_start_category() {
                return turntable_start_category;
            }

            public void setTurntable_start_category(String turntable_start_category) {
                this.turntable_start_category = turntable_start_category;
            }

            public String getTurntable_start_time() {
                return turntable_start_time;
            }

            public void setTurntable_start_time(String turntable_start_time) {
                this.turntable_start_time = turntable_start_time;
            }

            public String getShow_time() {
                return show_time;
            }

            public void setShow_time(String show_time) {
                this.show_time = show_time;
            }

            public String getCategory() {
                return category;
            }

            public void setCategory(String category) {
                this.category = category;
            }

            public List<TurntableStartResultBean> getTurntable_start_result() {
                return turntable_start_result;
            }

            public void setTurntable_start_result(List<TurntableStartResultBean> turntable_start_result) {
                this.turntable_start_result = turntable_start_result;
            }

            /**
             * Accessors appear in a different order from the field declarations. Order has no
             * effect here because this class has no Parcel code that depends on it.
             */
            public static class TurntableStartResultBean {

                private String user_turntable_update_time;
                private String detail_word;
                private String user_turntable_user_id;
                private String user_turntable_category;
                private String user_turntable_extra_name;
                private String user_turntable_sort;
                private String user_turntable_create_time;
                private String user_turntable_extra_id;
                private String user_turntable_open_flg;
                private String user_turntable_extra_category;
                private String user_turntable_log_id;
                private String user_turntable_id;
                private String user_turntable_extra_icon;
                /**
                 * A string, not an int: an absent value stays null instead of becoming 0, and any
                 * arithmetic needs parsing first.
                 */
                private String user_turntable_extra_number;

                public String getUser_turntable_id() {
                    return user_turntable_id;
                }

                public void setUser_turntable_id(String user_turntable_id) {
                    this.user_turntable_id = user_turntable_id;
                }

                public String getUser_turntable_log_id() {
                    return user_turntable_log_id;
                }

                public void setUser_turntable_log_id(String user_turntable_log_id) {
                    this.user_turntable_log_id = user_turntable_log_id;
                }

                /**
                 * No "0" default is applied here, unlike getUser_turntable_extra_id in the result
                 * model's RewardBean, so a missing id stays null or empty.
                 */
                public String getUser_turntable_extra_id() {
                    return user_turntable_extra_id;
                }

                public void setUser_turntable_extra_id(String user_turntable_extra_id) {
                    this.user_turntable_extra_id = user_turntable_extra_id;
                }

                public String getUser_turntable_extra_category() {
                    return user_turntable_extra_category;
                }

                public void setUser_turntable_extra_category(String user_turntable_extra_category) {
                    this.user_turntable_extra_category = user_turntable_extra_category;
                }

                public String getUser_turntable_user_id() {
                    return user_turntable_user_id;
                }

                public void setUser_turntable_user_id(String user_turntable_user_id) {
                    this.user_turntable_user_id = user_turntable_user_id;
                }

                public String getUser_turntable_create_time() {
                    return user_turntable_create_time;
                }

                public void setUser_turntable_create_time(String user_turntable_create_time) {
                    this.user_turntable_create_time = user_turntable_create_time;
                }

                public String getUser_turntable_update_time() {
                    return user_turntable_update_time;
                }

                public void setUser_turntable_update_time(String user_turntable_update_time) {
                    this.user_turntable_update_time = user_turntable_update_time;
                }

                public String getUser_turntable_category() {
                    return user_turntable_category;
                }

                public void setUser_turntable_category(String user_turntable_category) {
                    this.user_turntable_category = user_turntable_category;
                }

                public String getUser_turntable_open_flg() {
                    return user_turntable_open_flg;
                }

                public void setUser_turntable_open_flg(String user_turntable_open_flg) {
                    this.user_turntable_open_flg = user_turntable_open_flg;
                }

                public String getUser_turntable_extra_name() {
                    return user_turntable_extra_name;
                }

                public void setUser_turntable_extra_name(String user_turntable_extra_name) {
                    this.user_turntable_extra_name = user_turntable_extra_name;
                }

                public String getUser_turntable_extra_number() {
                    return user_turntable_extra_number;
                }

                public void setUser_turntable_extra_number(String user_turntable_extra_number) {
                    this.user_turntable_extra_number = user_turntable_extra_number;
                }

                public String getUser_turntable_sort() {
                    return user_turntable_sort;
                }

                public void setUser_turntable_sort(String user_turntable_sort) {
                    this.user_turntable_sort = user_turntable_sort;
                }

                public String getUser_turntable_extra_icon() {
                    return user_turntable_extra_icon;
                }

                public void setUser_turntable_extra_icon(String user_turntable_extra_icon) {
                    this.user_turntable_extra_icon = user_turntable_extra_icon;
                }

                public String getDetail_word() {
                    return detail_word;
                }

                public void setDetail_word(String detail_word) {
                    this.detail_word = detail_word;
                }
            }
        }
    }
}
