/*
 * Wraps three parts under d: a list of SkillListBean entries, one ToUserInfoBean and a list of
 * VisitStatBean entries. Each part is read through its own getter on DBean and is null when never
 * set, so callers check each part separately. All leaf values are strings, including the time in
 * VisitStatBean.
 */
package com.seldarel.model;

import java.util.List;

/**
 * 接口 /technician/user/chatInfo 的返回，数据在 d 中。
 */
public class HnChatSkillModel extends BaseResponseModel {

    private DBean d;

    public DBean getD() {
        return d;
    }

    public static class DBean {

        private List<SkillListBean> skill_list;
        private ToUserInfoBean to_user_info;
        private List<VisitStatBean> visit_stat;

        public List<SkillListBean> getSkill_list() {
            return skill_list;
        }

        public ToUserInfoBean getTo_user_info() {
            return to_user_info;
        }

        public List<VisitStatBean> getVisit_stat() {
            return visit_stat;
        }

        /**
         * Long.parseLong turns time into a number and throws NumberFormatException on an empty or
         * non-numeric string; multiplying by 1000 gives milliseconds.
         */
        public static class VisitStatBean {

            /** 时间戳（秒），数字字符串 */
            private String time;
            private String desc;

            public String getTime() {
                return time;
            }

            public String getDesc() {
                return desc;
            }
        }

        public static class SkillListBean {

            private String skill_icon;
            private String skill_name;

            public String getSkill_icon() {
                return skill_icon;
            }

            public String getSkill_name() {
                return skill_name;
            }
        }

        /**
         * Profile values such as user_birth and user_gender arrive as raw strings; none of them is
         * parsed or checked here.
         */
        public static class ToUserInfoBean {

            private String user_constellation;
            private String user_profession;
            private String user_city;
            private String user_avatar;
            private String user_gender;
            private String user_birth;

            public String getUser_constellation() {
                return user_constellation;
            }

            public String getUser_profession() {
                return user_profession;
            }

            public String getUser_city() {
                return user_city;
            }

            public String getUser_avatar() {
                return user_avatar;
            }

            public String getUser_gender() {
                return user_gender;
            }

            public String getUser_birth() {
                return user_birth;
            }
        }
    }
}
