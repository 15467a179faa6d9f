package com.seldarel.model;

public class HnRoomSkillModel extends BaseResponseModel {
    private DBean d;
    private boolean isStatus;

    public DBean getD() {
        return d;
    }

    public void setD(DBean d) {
        this.d = d;
    }

    public boolean isStatus() {
        return isStatus;
    }

    public void setStatus(boolean isStatus) {
        this.isStatus = isStatus;
    }

    public static class DBean {
        private ListBean list;

        public ListBean getList() {
            return list;
        }

        public void setList(ListBean list) {
            this.list = list;
        }

        public static class ListBean {
            private boolean isEmpty;
            private String skill_icon;
            private String skill_name;

            public boolean isEmpty() {
                return isEmpty;
            }

            public void setEmpty(boolean isEmpty) {
                this.isEmpty = isEmpty;
            }

            public String getSkill_icon() {
                return skill_icon;
            }

            public void setSkill_icon(String skill_icon) {
                this.skill_icon = skill_icon;
            }

            public String getSkill_name() {
                return skill_name;
            }

            public void setSkill_name(String skill_name) {
                this.skill_name = skill_name;
            }

        }
    }
}
