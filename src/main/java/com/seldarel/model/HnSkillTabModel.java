/*
 * Response shape for the skill index request. Payload d holds a list of skill tabs, each with an
 * icon, a name and an id. Beside that list it carries two room ids and an avatar string that
 * belong to the payload as a whole rather than to any single skill.
 */
package com.seldarel.model;

import java.util.List;

/**
 * 接口 /technician/skill/index 的返回
 */
public class HnSkillTabModel extends BaseResponseModel {
    /**
     * Null until setD runs or a parser fills it; check it before reading the list or the room ids.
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
         * May be null or empty. A List keeps its entries in the order they were added, so tab
         * order follows that order.
         */
        private List<ListBean> list;
        /**
         * Both room ids are Strings and are passed on as text; nothing here converts or validates
         * them.
         */
        private String fast_order_room_id;
        private String recommend_room_id;
        private String technician_show_avatar;

        public List<ListBean> getList() {
            return list;
        }

        public void setList(List<ListBean> list) {
            this.list = list;
        }

        public String getFast_order_room_id() {
            return fast_order_room_id;
        }

        public void setFast_order_room_id(String fast_order_room_id) {
            this.fast_order_room_id = fast_order_room_id;
        }

        public String getRecommend_room_id() {
            return recommend_room_id;
        }

        public void setRecommend_room_id(String recommend_room_id) {
            this.recommend_room_id = recommend_room_id;
        }

        public String getTechnician_show_avatar() {
            return technician_show_avatar;
        }

        public void setTechnician_show_avatar(String technician_show_avatar) {
            this.technician_show_avatar = technician_show_avatar;
        }

        public static class ListBean {
            private String skill_icon;
            private String skill_name;
            /**
             * This id is a String, so compare skill ids with equals rather than numerically.
             */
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
