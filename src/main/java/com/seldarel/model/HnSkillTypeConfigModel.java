/*
 * Response shape shared by the change-accompany-type and get-accompany-type-config requests.
 * Payload d lists accompany types, each with a selected flag, a minimum price, an id and a list of
 * duration options. Each duration option carries its own unit id and name, price and selected
 * flag. Selection is kept as a String at both levels, so a type and its chosen duration are marked
 * independently of each other.
 */
package com.seldarel.model;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * 接口 /technician/user/changeAccompanyType、/technician/user/getAccompanyTypeConfig 的返回
 */
public class HnSkillTypeConfigModel extends BaseResponseModel {
    /**
     * Null until setD runs or a parser fills it; check it before reading the list.
     */
    private DBean d;

    public DBean getD() {
        return d;
    }

    public void setD(DBean d) {
        this.d = d;
    }

    public static class DBean {
        private List<ListBean> list;

        public List<ListBean> getList() {
            return list;
        }

        public void setList(List<ListBean> list) {
            this.list = list;
        }

        public static class ListBean {
            /**
             * Stored as a String rather than a boolean, so checks must compare against the exact
             * text the response uses.
             */
            private String selected;
            private String accompany_type;
            /**
             * Price kept as text; parse it before comparing it with the per-duration skill_price
             * values.
             */
            private String min_price;
            private String id;
            /**
             * Declared as the concrete ArrayList, so setAccompany_duration accepts only that type
             * and not any List.
             */
            private ArrayList<AccompanyDurationBean> accompany_duration;

            public String getSelected() {
                return selected;
            }

            public void setSelected(String selected) {
                this.selected = selected;
            }

            public String getAccompany_type() {
                return accompany_type;
            }

            public void setAccompany_type(String accompany_type) {
                this.accompany_type = accompany_type;
            }

            public String getMin_price() {
                return min_price;
            }

            public void setMin_price(String min_price) {
                this.min_price = min_price;
            }

            public String getId() {
                return id;
            }

            public void setId(String id) {
                this.id = id;
            }

            public ArrayList<AccompanyDurationBean> getAccompany_duration() {
                return accompany_duration;
            }

            public void setAccompany_duration(ArrayList<AccompanyDurationBean> accompany_duration) {
                this.accompany_duration = accompany_duration;
            }

            /**
             * Implements Serializable, unlike its enclosing classes, so a single duration option,
             * or an ArrayList of them, can go through Java serialization on its own.
             */
            public static class AccompanyDurationBean implements Serializable {
                /**
                 * Has a getter but no setter, so code outside this class cannot change it through
                 * an accessor.
                 */
                private String skill_unit_id;
                private String skill_unit_name;
                /**
                 * A String like min_price; parse it before doing price arithmetic.
                 */
                private String skill_price;
                private String selected;

                public String getSkill_unit_id() {
                    return skill_unit_id;
                }

                public String getSkill_unit_name() {
                    return skill_unit_name;
                }

                public void setSkill_unit_name(String skill_unit_name) {
                    this.skill_unit_name = skill_unit_name;
                }

                public String getSkill_price() {
                    return skill_price;
                }

                public void setSkill_price(String skill_price) {
                    this.skill_price = skill_price;
                }

                public String getSelected() {
                    return selected;
                }

                public void setSelected(String selected) {
                    this.selected = selected;
                }

            }
        }
    }
}
