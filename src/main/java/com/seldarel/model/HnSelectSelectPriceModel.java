/*
 * Holds a skill price configuration response as two levels of lists: payload d has a list of level
 * entries, and each entry carries its own list of prices. Each level entry also has a selected
 * flag and a usable flag beside its level value, and each price gives an accompany type, a price
 * and a unit name. Every value is a String. Nothing here picks the selected entry or checks that
 * only one entry is selected.
 */
package com.seldarel.model;

import java.util.List;

/**
 * 接口 /technician/user/getSkillPriceConfig 的返回
 */
public class HnSelectSelectPriceModel extends BaseResponseModel {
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
             * Selection is a text flag on each entry, so finding the selected level means scanning
             * the list and comparing strings.
             */
            private String is_selected;
            private String technician_level_level;
            /**
             * This nested list may be null or empty for an entry, so callers must guard it
             * separately from the outer list.
             */
            private List<Price_listBean> price_list;
            private String can_use;

            public String getIs_selected() {
                return is_selected;
            }

            public void setIs_selected(String is_selected) {
                this.is_selected = is_selected;
            }

            public String getTechnician_level_level() {
                return technician_level_level;
            }

            public void setTechnician_level_level(String technician_level_level) {
                this.technician_level_level = technician_level_level;
            }

            public List<Price_listBean> getPrice_list() {
                return price_list;
            }

            public void setPrice_list(List<Price_listBean> price_list) {
                this.price_list = price_list;
            }

            public String getCan_use() {
                return can_use;
            }

            public void setCan_use(String can_use) {
                this.can_use = can_use;
            }

            public static class Price_listBean {
                private String accompany_type;
                /**
                 * Price kept as text, so arithmetic needs parsing; a decimal such as "12.5" fails
                 * Integer.parseInt but parses with Double.parseDouble.
                 */
                private String skill_price;
                private String skill_unit_name;

                public String getAccompany_type() {
                    return accompany_type;
                }

                public void setAccompany_type(String accompany_type) {
                    this.accompany_type = accompany_type;
                }

                public String getSkill_price() {
                    return skill_price;
                }

                public void setSkill_price(String skill_price) {
                    this.skill_price = skill_price;
                }

                public String getSkill_unit_name() {
                    return skill_unit_name;
                }

                public void setSkill_unit_name(String skill_unit_name) {
                    this.skill_unit_name = skill_unit_name;
                }

            }
        }
    }
}
