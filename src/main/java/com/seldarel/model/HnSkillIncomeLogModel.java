/*
 * Holds a dot-income log response: d wraps a list of ListBean entries, one per record. Each entry
 * holds a user's id, avatar and nickname, the dot amount gained, the skill name, finish time,
 * accompany type and skill unit. All values are Strings, and the holders neither sort nor total
 * them, so any sum of order_get_dot across the list is left to the caller.
 */
package com.seldarel.model;

import java.util.List;

/**
 * 接口 /technician/user/dotWater 的返回
 */
public class HnSkillIncomeLogModel extends BaseResponseModel {
    private DBean d;

    public DBean getD() {
        return d;
    }

    public void setD(DBean d) {
        this.d = d;
    }

    public static class DBean {
        /**
         * Order is kept as given, so grouping by date or type has to be done by the caller. The
         * list is null until set and is stored without copying.
         */
        private List<ListBean> list;

        public List<ListBean> getList() {
            return list;
        }

        public void setList(List<ListBean> list) {
            this.list = list;
        }

        public static class ListBean {
            private String user_id;
            private String user_avatar;
            /**
             * The dot amount is text, so summing rows means parsing each value. For example, "12"
             * and "30" give 42 only after conversion, while string concatenation gives "1230".
             */
            private String order_get_dot;
            private String user_nickname;
            private String skill_name;
            /**
             * An unparsed String; no format is assumed here.
             */
            private String order_finish_time;
            private String order_accompany_type;
            /**
             * Kept beside order_accompany_type as independent text, with no pairing or validation
             * between the two.
             */
            private String order_skill_unit;

            public String getUser_id() {
                return user_id;
            }

            public void setUser_id(String user_id) {
                this.user_id = user_id;
            }

            public String getUser_avatar() {
                return user_avatar;
            }

            public void setUser_avatar(String user_avatar) {
                this.user_avatar = user_avatar;
            }

            public String getOrder_get_dot() {
                return order_get_dot;
            }

            public void setOrder_get_dot(String order_get_dot) {
                this.order_get_dot = order_get_dot;
            }

            public String getUser_nickname() {
                return user_nickname;
            }

            public void setUser_nickname(String user_nickname) {
                this.user_nickname = user_nickname;
            }

            public String getSkill_name() {
                return skill_name;
            }

            public void setSkill_name(String skill_name) {
                this.skill_name = skill_name;
            }

            public String getOrder_finish_time() {
                return order_finish_time;
            }

            public void setOrder_finish_time(String order_finish_time) {
                this.order_finish_time = order_finish_time;
            }

            public String getOrder_accompany_type() {
                return order_accompany_type;
            }

            public void setOrder_accompany_type(String order_accompany_type) {
                this.order_accompany_type = order_accompany_type;
            }

            public String getOrder_skill_unit() {
                return order_skill_unit;
            }

            public void setOrder_skill_unit(String order_skill_unit) {
                this.order_skill_unit = order_skill_unit;
            }

        }
    }
}
