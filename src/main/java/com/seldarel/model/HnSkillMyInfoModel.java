/*
 * Maps the technician's own summary. d carries a nested level bean, several service and dot counts
 * split into total, week and today, a list of title and url pairs, and one separate rule link.
 * Every count is a String, so any arithmetic or comparison needs parsing first. Nothing here is
 * Parcelable, and each field stays null until its setter runs.
 */
package com.seldarel.model;

import java.util.List;

/**
 * 接口 /technician/user/myInfo 的返回
 */
public class HnSkillMyInfoModel extends BaseResponseModel {
    /**
     * Null until assigned; nothing here creates a default.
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
         * Wrapped in its own bean rather than held as a plain string. Reading the level therefore
         * needs two null checks: one for this field and one for the bean's technician_user_level.
         */
        private Technician_user_levelBean technician_user_level;
        private String total_service;
        /**
         * Week and total figures are independent fields; nothing here derives one from the other,
         * so each must be set on its own.
         */
        private String week_service;
        private String week_add;
        private String user_technician_total_dot;
        private String today_dot;
        private String week_dot;
        /**
         * Sits beside week_dot so a change between weeks can be shown. For example, week_dot "30"
         * and last_week_dot "25" give a rise of 5 once both are parsed.
         */
        private String last_week_dot;
        /**
         * The field is named url_list while its element type is RuleListBean; the getter and
         * setter follow the field name.
         */
        private List<RuleListBean> url_list;
        /**
         * Held apart from url_list. The two are independent, so either may be set without the
         * other.
         */
        private String rule_href;

        public Technician_user_levelBean getTechnician_user_level() {
            return technician_user_level;
        }

        public void setTechnician_user_level(Technician_user_levelBean technician_user_level) {
            this.technician_user_level = technician_user_level;
        }

        public String getTotal_service() {
            return total_service;
        }

        public void setTotal_service(String total_service) {
            this.total_service = total_service;
        }

        public String getWeek_service() {
            return week_service;
        }

        public void setWeek_service(String week_service) {
            this.week_service = week_service;
        }

        public String getWeek_add() {
            return week_add;
        }

        public void setWeek_add(String week_add) {
            this.week_add = week_add;
        }

        public String getUser_technician_total_dot() {
            return user_technician_total_dot;
        }

        public void setUser_technician_total_dot(String user_technician_total_dot) {
            this.user_technician_total_dot = user_technician_total_dot;
        }

        public String getToday_dot() {
            return today_dot;
        }

        public void setToday_dot(String today_dot) {
            this.today_dot = today_dot;
        }

        public String getWeek_dot() {
            return week_dot;
        }

        public void setWeek_dot(String week_dot) {
            this.week_dot = week_dot;
        }

        public String getLast_week_dot() {
            return last_week_dot;
        }

        public void setLast_week_dot(String last_week_dot) {
            this.last_week_dot = last_week_dot;
        }

        public List<RuleListBean> getUrl_list() {
            return url_list;
        }

        public void setUrl_list(List<RuleListBean> url_list) {
            this.url_list = url_list;
        }

        public String getRule_href() {
            return rule_href;
        }

        public void setRule_href(String rule_href) {
            this.rule_href = rule_href;
        }

        /**
         * A pair of display title and link, kept as raw strings with no validation or parsing.
         */
        public static class RuleListBean {
            private String title;
            private String url;

            public String getTitle() {
                return title;
            }

            public void setTitle(String title) {
                this.title = title;
            }

            public String getUrl() {
                return url;
            }

            public void setUrl(String url) {
                this.url = url;
            }

        }

        public static class Technician_user_levelBean {
            /**
             * Kept as a String, so comparing levels needs parsing first, just as for the counts in
             * DBean.
             */
            private String technician_user_level;

            public String getTechnician_user_level() {
                return technician_user_level;
            }

            public void setTechnician_user_level(String technician_user_level) {
                this.technician_user_level = technician_user_level;
            }

        }
    }
}
