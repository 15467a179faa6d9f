/*
 * Holds the skills listed for the current user, plus one flag about order demand notices. Each
 * ListBean is one skill entry with display fields (name, slogan, text color, icon) and two on/off
 * flags, all kept as raw Strings. No value is validated or converted here, so callers must parse
 * the flags and the color themselves.
 */
package com.seldarel.model;

import java.util.List;

/**
 * 接口 /technician/user/myTechnicianList 的返回
 */
public class HnMineSkillModel extends BaseResponseModel {
    private DBean d;

    public DBean getD() {
        return d;
    }

    public void setD(DBean d) {
        this.d = d;
    }

    public static class DBean {
        private List<ListBean> list;
        /**
         * A list-level flag, apart from the per-skill flags; it is a raw String and may be null.
         */
        private String user_receive_order_demand_notice_flg;

        public List<ListBean> getList() {
            return list;
        }

        public void setList(List<ListBean> list) {
            this.list = list;
        }

        public String getUser_receive_order_demand_notice_flg() {
            return user_receive_order_demand_notice_flg;
        }

        public void setUser_receive_order_demand_notice_flg(String user_receive_order_demand_notice_flg) {
            this.user_receive_order_demand_notice_flg = user_receive_order_demand_notice_flg;
        }

        /**
         * One skill entry; technician_id identifies it when code acts on that skill.
         */
        public static class ListBean {
            /**
             * A raw flag String; the values it takes are not defined here, so compare with the
             * exact strings the caller expects.
             */
            private String technician_open_flg;
            private String skill_name;
            private String skill_slogan;
            /**
             * Color kept as text; if a caller parses it, it must handle a null or malformed value,
             * because no check is made here.
             */
            private String skill_text_color;
            /**
             * The icon reference as sent, stored unchanged.
             */
            private String skill_icon_v3;
            /**
             * A second per-skill flag, independent of technician_open_flg; both need to be read to
             * know an entry's state.
             */
            private String technician_receive_flg;
            private String technician_id;

            public String getTechnician_open_flg() {
                return technician_open_flg;
            }

            public void setTechnician_open_flg(String technician_open_flg) {
                this.technician_open_flg = technician_open_flg;
            }

            public String getSkill_name() {
                return skill_name;
            }

            public void setSkill_name(String skill_name) {
                this.skill_name = skill_name;
            }

            public String getSkill_slogan() {
                return skill_slogan;
            }

            public void setSkill_slogan(String skill_slogan) {
                this.skill_slogan = skill_slogan;
            }

            public String getSkill_text_color() {
                return skill_text_color;
            }

            public void setSkill_text_color(String skill_text_color) {
                this.skill_text_color = skill_text_color;
            }

            public String getSkill_icon_v3() {
                return skill_icon_v3;
            }

            public void setSkill_icon_v3(String skill_icon_v3) {
                this.skill_icon_v3 = skill_icon_v3;
            }

            public String getTechnician_receive_flg() {
                return technician_receive_flg;
            }

            public void setTechnician_receive_flg(String technician_receive_flg) {
                this.technician_receive_flg = technician_receive_flg;
            }

            public String getTechnician_id() {
                return technician_id;
            }

            public void setTechnician_id(String technician_id) {
                this.technician_id = technician_id;
            }

        }
    }
}
