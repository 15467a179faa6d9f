package com.seldarel.model;

/**
 * 接口 /technician/user/homePageTechnician 的返回，数据在 d 中。
 */
public class HnHomeSkillPageModel extends BaseResponseModel {

    private DBean d;

    public DBean getD() {
        return d;
    }

    public static class DBean {

        private String list;
        private String type;

        public String getList() {
            return list;
        }

        public String getType() {
            return type;
        }

        public static class ListBean {

            private String user_avatar;
            private String user_nickname;
            private String skill_coin;
            private String skill_unit;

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
        }
    }
}
