/*
 * Holds a list of technician entries plus a type string under d. Each entry keeps avatar,
 * nickname, coin price, unit and user id as strings. Only avatar and nickname have setters, so
 * those two can be rewritten after parsing while the rest stay as received.
 */
package com.seldarel.model;

import java.util.List;

/**
 * 接口 /technician/user/homePageTechnician 的返回，数据在 d 中。
 */
public class HnHomeSkillPageModel extends BaseResponseModel {

    private DBean d;

    public DBean getD() {
        return d;
    }

    public static class DBean {

        private List<ListBean> list;
        /**
         * Kept as a raw string with no parsing or validation here.
         */
        private String type;

        public List<ListBean> getList() {
            return list;
        }

        public String getType() {
            return type;
        }

        public static class ListBean {

            private String user_avatar;
            private String user_nickname;
            /**
             * Price and unit are separate strings, so a display that joins them must handle either
             * being null.
             */
            private String skill_coin;
            private String skill_unit;
            private String user_id;

            public void setUser_avatar(String user_avatar) {
                this.user_avatar = user_avatar;
            }

            public void setUser_nickname(String user_nickname) {
                this.user_nickname = user_nickname;
            }

            public String getUser_avatar() {
                return user_avatar;
            }

            public String getUser_nickname() {
                return user_nickname;
            }

            public String getSkill_coin() {
                return skill_coin;
            }

            public String getSkill_unit() {
                return skill_unit;
            }

            public String getUser_id() {
                return user_id;
            }
        }
    }
}
