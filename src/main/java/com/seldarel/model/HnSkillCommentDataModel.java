/*
 * Holds a response whose d object carries a single evaluation: its content, score and title, all
 * as Strings. Nothing is converted here, so a caller that compares or averages the score must
 * parse it and handle null.
 */
package com.seldarel.model;

public class HnSkillCommentDataModel extends BaseResponseModel {
    /**
     * Null until set; getD returns it directly with no default.
     */
    private DBean d;

    public DBean getD() {
        return d;
    }

    public void setD(DBean d) {
        this.d = d;
    }

    public static class DBean {
        private String technician_evaluate_content;
        private String technician_evaluate_score;
        private String technician_evaluate_title;

        public String getTechnician_evaluate_content() {
            return technician_evaluate_content;
        }

        public void setTechnician_evaluate_content(String technician_evaluate_content) {
            this.technician_evaluate_content = technician_evaluate_content;
        }

        public String getTechnician_evaluate_score() {
            return technician_evaluate_score;
        }

        public void setTechnician_evaluate_score(String technician_evaluate_score) {
            this.technician_evaluate_score = technician_evaluate_score;
        }

        public String getTechnician_evaluate_title() {
            return technician_evaluate_title;
        }

        public void setTechnician_evaluate_title(String technician_evaluate_title) {
            this.technician_evaluate_title = technician_evaluate_title;
        }

    }
}
