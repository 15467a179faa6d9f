/*
 * Holds the evaluation-list response: d wraps a list of ListBean rows, one per review. Each row
 * carries an avatar, a nickname, the review text, a creation time, a score and a list of tip
 * strings. These are plain holders with no Parcelable support and no defaults, so every reference
 * starts as null.
 */
package com.seldarel.model;

import java.util.List;

/**
 * 接口 /technician/user/evaluate 的返回
 */
public class HnSkillCommentListModel extends BaseResponseModel {
    private DBean d;

    public DBean getD() {
        return d;
    }

    public void setD(DBean d) {
        this.d = d;
    }

    public static class DBean {
        /**
         * Stored and returned by reference and null until set, so code that iterates it has to
         * handle null as well as an empty list.
         */
        private List<ListBean> list;

        public List<ListBean> getList() {
            return list;
        }

        public void setList(List<ListBean> list) {
            this.list = list;
        }

        public static class ListBean {
            private String user_avatar;
            private String user_nickname;
            private String technician_evaluate_content;
            /**
             * The creation time stays an unparsed String, so any formatting or ordering by time is
             * done by the caller.
             */
            private String technician_evaluate_create_time;
            /**
             * The score is text as well, so numeric display such as star counts needs parsing, and
             * Integer.parseInt(null) throws NumberFormatException.
             */
            private String technician_evaluate_score;
            /**
             * A per-review list of strings, separate from the other fields and null until
             * setTechnicianTip runs.
             */
            private List<String> technicianTip;

            public String getUser_avatar() {
                return user_avatar;
            }

            public void setUser_avatar(String user_avatar) {
                this.user_avatar = user_avatar;
            }

            public String getUser_nickname() {
                return user_nickname;
            }

            public void setUser_nickname(String user_nickname) {
                this.user_nickname = user_nickname;
            }

            public String getTechnician_evaluate_content() {
                return technician_evaluate_content;
            }

            public void setTechnician_evaluate_content(String technician_evaluate_content) {
                this.technician_evaluate_content = technician_evaluate_content;
            }

            public String getTechnician_evaluate_create_time() {
                return technician_evaluate_create_time;
            }

            public void setTechnician_evaluate_create_time(String technician_evaluate_create_time) {
                this.technician_evaluate_create_time = technician_evaluate_create_time;
            }

            public String getTechnician_evaluate_score() {
                return technician_evaluate_score;
            }

            public void setTechnician_evaluate_score(String technician_evaluate_score) {
                this.technician_evaluate_score = technician_evaluate_score;
            }

            public List<String> getTechnicianTip() {
                return technicianTip;
            }

            public void setTechnicianTip(List<String> technicianTip) {
                this.technicianTip = technicianTip;
            }
        }
    }
}
