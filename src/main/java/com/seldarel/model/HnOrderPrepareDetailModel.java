/*
 * d carries user details, skill details and two option lists, accompany_type and skill_price. Each
 * AccompanyTypeBean owns its own list of SkillUnitBean, so the options form a two-level tree.
 * SkillPriceBean rows sit flat beside that tree and name an accompany type and a skill unit by id
 * strings. AccompanyTypeBean and SkillUnitBean each keep a mutable isSelect flag, so a caller can
 * mark choices on the same objects it received. Nothing here links the price rows to the tree or
 * checks that any id matches, so a caller must do that lookup itself.
 */
package com.seldarel.model;

import java.util.List;

/**
 * 接口 /technician/order/prepare 的返回
 */
public class HnOrderPrepareDetailModel extends BaseResponseModel {
    /**
     * Null until setD is called, so check it before reading any nested list.
     */
    private DBean d;

    public DBean getD() {
        return d;
    }

    public void setD(DBean d) {
        this.d = d;
    }

    public static class DBean {
        private String user_id;
        private String user_nickname;
        private String user_avatar;
        private String skill_name;
        /**
         * Top level of the option tree, where each entry carries its own skill_unit list. The list
         * is stored by reference, so isSelect changes made on its entries persist in this DBean.
         */
        private List<AccompanyTypeBean> accompany_type;
        /**
         * A single String here, unlike the skill_unit field inside AccompanyTypeBean, which is a
         * List<SkillUnitBean>; the two share a name but not a type.
         */
        private String skill_unit;
        private String duration_desc;
        /**
         * Flat price rows. To pair a row with a chosen option, a caller must compare the row's
         * accompany_type and skill_unit_id strings itself, because no method here does the
         * matching.
         */
        private List<SkillPriceBean> skill_price;
        /**
         * Kept as text like the other scalar fields, so a caller doing timing math must parse it
         * and handle null.
         */
        private String accept_minute;
        private String skill_single_unit;
        private String user_phone;
        /**
         * Also text, so any arithmetic needs parsing first, and the caller must handle null or
         * non-numeric values.
         */
        private String technician_coin;
        private String user_gender;
        private String user_number;

        public String getUser_id() {
            return user_id;
        }

        public void setUser_id(String user_id) {
            this.user_id = user_id;
        }

        public String getUser_nickname() {
            return user_nickname;
        }

        public void setUser_nickname(String user_nickname) {
            this.user_nickname = user_nickname;
        }

        public String getUser_avatar() {
            return user_avatar;
        }

        public void setUser_avatar(String user_avatar) {
            this.user_avatar = user_avatar;
        }

        public String getSkill_name() {
            return skill_name;
        }

        public void setSkill_name(String skill_name) {
            this.skill_name = skill_name;
        }

        public List<AccompanyTypeBean> getAccompany_type() {
            return accompany_type;
        }

        public void setAccompany_type(List<AccompanyTypeBean> accompany_type) {
            this.accompany_type = accompany_type;
        }

        public String getSkill_unit() {
            return skill_unit;
        }

        public void setSkill_unit(String skill_unit) {
            this.skill_unit = skill_unit;
        }

        public String getDuration_desc() {
            return duration_desc;
        }

        public void setDuration_desc(String duration_desc) {
            this.duration_desc = duration_desc;
        }

        public List<SkillPriceBean> getSkill_price() {
            return skill_price;
        }

        public void setSkill_price(List<SkillPriceBean> skill_price) {
            this.skill_price = skill_price;
        }

        public String getAccept_minute() {
            return accept_minute;
        }

        public void setAccept_minute(String accept_minute) {
            this.accept_minute = accept_minute;
        }

        public String getSkill_single_unit() {
            return skill_single_unit;
        }

        public void setSkill_single_unit(String skill_single_unit) {
            this.skill_single_unit = skill_single_unit;
        }

        public String getUser_phone() {
            return user_phone;
        }

        public void setUser_phone(String user_phone) {
            this.user_phone = user_phone;
        }

        public String getTechnician_coin() {
            return technician_coin;
        }

        public void setTechnician_coin(String technician_coin) {
            this.technician_coin = technician_coin;
        }

        public String getUser_gender() {
            return user_gender;
        }

        public void setUser_gender(String user_gender) {
            this.user_gender = user_gender;
        }

        public String getUser_number() {
            return user_number;
        }

        public void setUser_number(String user_number) {
            this.user_number = user_number;
        }

        /**
         * One accompany option. isSelect defaults to false, and nothing stops several entries from
         * being true at once, so any single-choice rule must be kept by the caller.
         */
        public static class AccompanyTypeBean {
            private String name;
            private boolean isSelect;
            private String id;
            private List<SkillUnitBean> skill_unit;

            public String getName() {
                return name;
            }

            public void setName(String name) {
                this.name = name;
            }

            /**
             * The getter and setter follow the boolean bean pattern isSelect()/setSelect(), which
             * exposes the property as select while the field itself is named isSelect.
             */
            public boolean isSelect() {
                return isSelect;
            }

            public void setSelect(boolean isSelect) {
                this.isSelect = isSelect;
            }

            public String getId() {
                return id;
            }

            public void setId(String id) {
                this.id = id;
            }

            public List<SkillUnitBean> getSkill_unit() {
                return skill_unit;
            }

            public void setSkill_unit(List<SkillUnitBean> skill_unit) {
                this.skill_unit = skill_unit;
            }

        }

        /**
         * One price row. Every field is a String, the price included, so it must be parsed before
         * any sum or comparison.
         */
        public static class SkillPriceBean {
            private String accompany_type;
            private String skill_unit_id;
            private String skill_price;
            private String skill_price_id;

            public String getAccompany_type() {
                return accompany_type;
            }

            public void setAccompany_type(String accompany_type) {
                this.accompany_type = accompany_type;
            }

            public String getSkill_unit_id() {
                return skill_unit_id;
            }

            public void setSkill_unit_id(String skill_unit_id) {
                this.skill_unit_id = skill_unit_id;
            }

            public String getSkill_price() {
                return skill_price;
            }

            public void setSkill_price(String skill_price) {
                this.skill_price = skill_price;
            }

            public String getSkill_price_id() {
                return skill_price_id;
            }

            public void setSkill_price_id(String skill_price_id) {
                this.skill_price_id = skill_price_id;
            }

        }

        /**
         * One unit choice under an AccompanyTypeBean; like its parent it carries a mutable
         * isSelect flag that starts false.
         */
        public static class SkillUnitBean {
            private String skill_unit_name;
            private boolean isSelect;
            private String skill_unit_id;

            public String getSkill_unit_name() {
                return skill_unit_name;
            }

            public void setSkill_unit_name(String skill_unit_name) {
                this.skill_unit_name = skill_unit_name;
            }

            public boolean isSelect() {
                return isSelect;
            }

            public void setSelect(boolean isSelect) {
                this.isSelect = isSelect;
            }

            public String getSkill_unit_id() {
                return skill_unit_id;
            }

            public void setSkill_unit_id(String skill_unit_id) {
                this.skill_unit_id = skill_unit_id;
            }

        }
    }
}
