/*
 * Holds the body d of a response that carries an int score, a user_score String and a group of
 * special goods fields: a flag, a category, a name and an image. DBean implements Serializable on
 * its own, so it can be serialized apart from the outer model. The getters and setters store and
 * return values with no checks or conversion.
 */
package com.seldarel.model;

import java.io.Serializable;

public class HnSignAddModel extends BaseResponseModel{


    private DBean d;

    public DBean getD() {
        return d;
    }

    public void setD(DBean d) {
        this.d = d;
    }

    public static class DBean implements Serializable{

        /**
         * The int score reads 0 when absent, while user_score is a String that reads null. The two
         * are stored separately and never reconciled here.
         */
        private int score;
        /**
         * Returned as stored. Code that shows the special goods name and image must test this flag
         * itself, because the getters for those fields apply no condition.
         */
        private String special_goods_flg;
        private String special_goods_category;
        private String special_goods_name;
        private String special_goods_image;
        private String user_score;

        public String getUser_score() {
            return user_score;
        }

        public void setUser_score(String user_score) {
            this.user_score = user_score;
        }

        public int getScore() {
            return score;
        }

        public void setScore(int score) {
            this.score = score;
        }

        public String getSpecial_goods_flg() {
            return special_goods_flg;
        }

        public void setSpecial_goods_flg(String special_goods_flg) {
            this.special_goods_flg = special_goods_flg;
        }

        public String getSpecial_goods_category() {
            return special_goods_category;
        }

        public void setSpecial_goods_category(String special_goods_category) {
            this.special_goods_category = special_goods_category;
        }

        public String getSpecial_goods_name() {
            return special_goods_name;
        }

        public void setSpecial_goods_name(String special_goods_name) {
            this.special_goods_name = special_goods_name;
        }

        public String getSpecial_goods_image() {
            return special_goods_image;
        }

        public void setSpecial_goods_image(String special_goods_image) {
            this.special_goods_image = special_goods_image;
        }
    }

}
