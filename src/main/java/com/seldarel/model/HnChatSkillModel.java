package com.seldarel.model;

public class HnChatSkillModel extends BaseResponseModel {

    private String d;

    public String getD() {
        return d;
    }

    public static class DBean {

        public static class VisitStatBean {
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
    }
}
