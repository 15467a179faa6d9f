/*
 * Holds a skill list response: payload d wraps a list with one entry per skill, each giving an
 * icon, a name and an id as Strings. Accessors only store and return references; nothing checks
 * ids for duplicates or fills in defaults.
 */
package com.seldarel.model;

import java.util.List;

/**
 * 接口 /technician/skill/all 的返回
 */
public class HnRoomSkillModel extends BaseResponseModel {
    private DBean d;

    public DBean getD() {
        return d;
    }

    public void setD(DBean d) {
        this.d = d;
    }

    public static class DBean {
        /**
         * getList returns this same instance, so a caller's edits reach the model; it is null
         * until setList runs.
         */
        private List<ListBean> list;

        public List<ListBean> getList() {
            return list;
        }

        public void setList(List<ListBean> list) {
            this.list = list;
        }

        public static class ListBean {
            private String skill_icon;
            private String skill_name;
            private String skill_id;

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

            public String getSkill_id() {
                return skill_id;
            }

            public void setSkill_id(String skill_id) {
                this.skill_id = skill_id;
            }

        }
    }
}
