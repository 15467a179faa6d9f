/*
 * Holds the detail response for one user: d is a flat DBean of profile, skill and
 * voice-introduction fields plus a list of evaluation titles with their numbers. Almost every
 * value is a String, including flags, counts, durations and coin amounts, so display code must
 * parse them. say_hi_stay_duration is the only int and reads 0 when never set.
 * EvaluateTitleListBean pairs a title name with its number and also has a two-argument constructor
 * for building entries in code. No list is copied and no value is checked.
 */
package com.seldarel.model;

import java.util.List;

/**
 * 接口 /technician/user/detail 的返回
 */
public class HnSkillDetailModel extends BaseResponseModel {
    private DBean d;

    public DBean getD() {
        return d;
    }

    public void setD(DBean d) {
        this.d = d;
    }

    /**
     * A single-object payload, unlike the list responses around it: one DBean holds all the detail
     * fields.
     */
    public static class DBean {
        private String technician_screenshot;
        /**
         * Flags such as user_follow_flg and user_online_flg are Strings, not booleans, and nothing
         * here gives their values meaning. Any check must match the exact stored text and handle
         * null.
         */
        private String user_follow_flg;
        /**
         * The voice intro and its duration are separate fields with no link enforced, so one can
         * be set while the other stays null.
         */
        private String technician_voice_intro;
        private String user_nickname;
        private String user_avatar;
        private String user_gender;
        /**
         * Birth is raw text, so any age shown has to be computed by the caller, which must also
         * handle null.
         */
        private String user_birth;
        private String user_online_flg;
        private String user_rich_level;
        private String user_charm_level;
        private String user_nobility_source;
        private String skill_name;
        private String technician_title;
        /**
         * Coin, praise, order number and evaluate_count are Strings. Numeric use needs parsing,
         * and a null value makes Integer.parseInt throw NumberFormatException.
         */
        private String technician_coin;
        private String praise;
        private String technician_order_number;
        private String technician_voice_duration;
        private String technician_intro;
        private String evaluate_count;
        /**
         * Returned by reference, so a caller that edits the list changes this object's state. It
         * is null when never set, which differs from an empty list.
         */
        private List<EvaluateTitleListBean> evaluate_title_list;
        /**
         * Primitive int, so an absent value reads as 0 rather than null, and a caller cannot tell
         * an explicit 0 from unset.
         */
        private int say_hi_stay_duration;

        public String getTechnician_screenshot() {
            return technician_screenshot;
        }

        public void setTechnician_screenshot(String technician_screenshot) {
            this.technician_screenshot = technician_screenshot;
        }

        public String getUser_follow_flg() {
            return user_follow_flg;
        }

        public void setUser_follow_flg(String user_follow_flg) {
            this.user_follow_flg = user_follow_flg;
        }

        public String getTechnician_voice_intro() {
            return technician_voice_intro;
        }

        public void setTechnician_voice_intro(String technician_voice_intro) {
            this.technician_voice_intro = technician_voice_intro;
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

        public String getUser_gender() {
            return user_gender;
        }

        public void setUser_gender(String user_gender) {
            this.user_gender = user_gender;
        }

        public String getUser_birth() {
            return user_birth;
        }

        public void setUser_birth(String user_birth) {
            this.user_birth = user_birth;
        }

        public String getUser_online_flg() {
            return user_online_flg;
        }

        public void setUser_online_flg(String user_online_flg) {
            this.user_online_flg = user_online_flg;
        }

        public String getUser_rich_level() {
            return user_rich_level;
        }

        public void setUser_rich_level(String user_rich_level) {
            this.user_rich_level = user_rich_level;
        }

        public String getUser_charm_level() {
            return user_charm_level;
        }

        public void setUser_charm_level(String user_charm_level) {
            this.user_charm_level = user_charm_level;
        }

        public String getUser_nobility_source() {
            return user_nobility_source;
        }

        public void setUser_nobility_source(String user_nobility_source) {
            this.user_nobility_source = user_nobility_source;
        }

        public String getSkill_name() {
            return skill_name;
        }

        public void setSkill_name(String skill_name) {
            this.skill_name = skill_name;
        }

        public String getTechnician_title() {
            return technician_title;
        }

        public void setTechnician_title(String technician_title) {
            this.technician_title = technician_title;
        }

        public String getTechnician_coin() {
            return technician_coin;
        }

        public void setTechnician_coin(String technician_coin) {
            this.technician_coin = technician_coin;
        }

        public String getPraise() {
            return praise;
        }

        public void setPraise(String praise) {
            this.praise = praise;
        }

        public String getTechnician_order_number() {
            return technician_order_number;
        }

        public void setTechnician_order_number(String technician_order_number) {
            this.technician_order_number = technician_order_number;
        }

        public String getTechnician_voice_duration() {
            return technician_voice_duration;
        }

        public void setTechnician_voice_duration(String technician_voice_duration) {
            this.technician_voice_duration = technician_voice_duration;
        }

        public String getTechnician_intro() {
            return technician_intro;
        }

        public void setTechnician_intro(String technician_intro) {
            this.technician_intro = technician_intro;
        }

        public String getEvaluate_count() {
            return evaluate_count;
        }

        public void setEvaluate_count(String evaluate_count) {
            this.evaluate_count = evaluate_count;
        }

        public List<EvaluateTitleListBean> getEvaluate_title_list() {
            return evaluate_title_list;
        }

        public void setEvaluate_title_list(List<EvaluateTitleListBean> evaluate_title_list) {
            this.evaluate_title_list = evaluate_title_list;
        }

        public int getSay_hi_stay_duration() {
            return say_hi_stay_duration;
        }

        public void setSay_hi_stay_duration(int say_hi_stay_duration) {
            this.say_hi_stay_duration = say_hi_stay_duration;
        }

        /**
         * One evaluation title together with its number, both kept as Strings.
         */
        public static class EvaluateTitleListBean {
            private String technician_evaluate_title_name;
            /**
             * Text, not an int, so sorting titles by it needs parsing first; as strings, "12"
             * sorts before "3".
             */
            private String title_number;

            /**
             * Leaves both fields null until the setters fill them.
             */
            public EvaluateTitleListBean() {
            }

            /**
             * Builds an entry in one step; for example, new EvaluateTitleListBean(name, "3") gives
             * getTitle_number() equal to "3". Nothing checks that the number is numeric.
             */
            public EvaluateTitleListBean(String technician_evaluate_title_name, String title_number) {
                this.technician_evaluate_title_name = technician_evaluate_title_name;
                this.title_number = title_number;
            }

            public String getTechnician_evaluate_title_name() {
                return technician_evaluate_title_name;
            }

            public void setTechnician_evaluate_title_name(String technician_evaluate_title_name) {
                this.technician_evaluate_title_name = technician_evaluate_title_name;
            }

            public String getTitle_number() {
                return title_number;
            }

            public void setTitle_number(String title_number) {
                this.title_number = title_number;
            }

        }
    }
}
