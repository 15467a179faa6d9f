/*
 * Holds a payload under d made of a rule link, a status, a description, a voice URL and a duration
 * for the market entry, plus a list of ListBean skill rows. Each row has an icon, a name, a coin
 * price, a unit, a selected value and an id. Every field is a String with a plain getter and
 * setter. There is no Parcel support and no logic, so values arrive exactly as assigned.
 */
package com.seldarel.model;

import java.util.List;

public class HnNewMarketInfoModel extends BaseResponseModel {
    /**
     * Payload; null until assigned.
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
         * Skill rows. The list may be null and is returned without copying.
         */
        private List<ListBean> list;
        private String rule_url;
        private String new_market_user_status;
        private String new_market_user_desc;
        private String new_market_user_voice_url;
        /**
         * The duration is a String next to the voice URL; parse it before any time arithmetic.
         */
        private String new_market_user_duration;

        public List<ListBean> getList() {
            return list;
        }

        public void setList(List<ListBean> list) {
            this.list = list;
        }

        public String getRule_url() {
            return rule_url;
        }

        public void setRule_url(String rule_url) {
            this.rule_url = rule_url;
        }

        public String getNew_market_user_status() {
            return new_market_user_status;
        }

        public void setNew_market_user_status(String new_market_user_status) {
            this.new_market_user_status = new_market_user_status;
        }

        public String getNew_market_user_desc() {
            return new_market_user_desc;
        }

        public void setNew_market_user_desc(String new_market_user_desc) {
            this.new_market_user_desc = new_market_user_desc;
        }

        public String getNew_market_user_voice_url() {
            return new_market_user_voice_url;
        }

        public void setNew_market_user_voice_url(String new_market_user_voice_url) {
            this.new_market_user_voice_url = new_market_user_voice_url;
        }

        public String getNew_market_user_duration() {
            return new_market_user_duration;
        }

        public void setNew_market_user_duration(String new_market_user_duration) {
            this.new_market_user_duration = new_market_user_duration;
        }

        /**
         * One skill row. selected is a String, so its state is text rather than a boolean and must
         * be compared as text.
         */
        public static class ListBean {
            private String skill_icon_v2;
            private String skill_name;
            /**
             * Price and unit are separate Strings. Any arithmetic on the price needs parsing
             * first, and showing both together means joining them.
             */
            private String skill_market_coin;
            private String skill_market_unit;
            private String selected;
            private String skill_id;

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

            public String getSkill_id() {
                return skill_id;
            }

            public void setSkill_id(String skill_id) {
                this.skill_id = skill_id;
            }

        }
    }
}
