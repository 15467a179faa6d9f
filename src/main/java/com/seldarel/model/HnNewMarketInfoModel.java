package com.seldarel.model;

public class HnNewMarketInfoModel extends BaseResponseModel {
    private DBean d;

    public DBean getD() {
        return d;
    }

    public void setD(DBean d) {
        this.d = d;
    }

    public static class DBean {
        public static class ListBean {
            private String skill_icon_v2;
            private String skill_name;
            private String skill_market_coin;
            private String skill_market_unit;
            private String selected;

            public String getSkill_icon_v2() {
                return skill_icon_v2;
            }

            public void setSkill_icon_v2(String skill_icon_v2) {
                this.skill_icon_v2 = skill_icon_v2;
            }

            public String getSkill_name() {
                return skill_name;
            }

            public void setSkill_name(String skill_name) {
                this.skill_name = skill_name;
            }

            public String getSkill_market_coin() {
                return skill_market_coin;
            }

            public void setSkill_market_coin(String skill_market_coin) {
                this.skill_market_coin = skill_market_coin;
            }

            public String getSkill_market_unit() {
                return skill_market_unit;
            }

            public void setSkill_market_unit(String skill_market_unit) {
                this.skill_market_unit = skill_market_unit;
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
