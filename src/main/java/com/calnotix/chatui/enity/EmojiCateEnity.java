/*
 * Response model for the emoji endpoints, with the payload under d as a list of entries that each
 * carry IDs and image URLs. ChatEmotionItemFragment stores the DBean in its Hawk cache, reads
 * expression_image for grid thumbnails, and reads expression_gif_image and expression_id when an
 * item is tapped to send.
 */
package com.calnotix.chatui.enity;

import com.seldarel.model.BaseResponseModel;

import java.io.Serializable;
import java.util.List;

/**
 * 表情分类（/live/room/getExpressionCategory）与某类表情、打招呼表情（/live/room/getExpression）的回包。
 */
public class EmojiCateEnity extends BaseResponseModel {
    /**
     * Payload object, null when the response has none; ChatEmotionItemFragment checks both this
     * and its list before using them.
     */
    private DBean d;

    public DBean getD() {
        return d;
    }

    public void setD(DBean d) {
        this.d = d;
    }

    /**
     * One shape serves the category and expression responses; a field that a given response does
     * not carry stays null.
     */
    public static class DBean implements Serializable {
        private List<ListBean> list;
        /**
         * One row; field names are kept in snake case so they match the response keys one to one.
         */
        public static class ListBean implements Serializable {
            private String expression_id;
            private String expression_category_id;
            private String expression_category_image;
            private String expression_image;
            /**
             * Animated version of the image; ChatEmotionItemFragment sends this, not
             * expression_image, when the item is tapped.
             */
            private String expression_gif_image;

            public String getExpression_id() {
                return expression_id;
            }

            public void setExpression_id(String expression_id) {
                this.expression_id = expression_id;
            }

            public String getExpression_category_id() {
                return expression_category_id;
            }

            public void setExpression_category_id(String expression_category_id) {
                this.expression_category_id = expression_category_id;
            }

            public String getExpression_category_image() {
                return expression_category_image;
            }

            public void setExpression_category_image(String expression_category_image) {
                this.expression_category_image = expression_category_image;
            }

            public String getExpression_image() {
                return expression_image;
            }

            public void setExpression_image(String expression_image) {
                this.expression_image = expression_image;
            }

            public String getExpression_gif_image() {
                return expression_gif_image;
            }

            public void setExpression_gif_image(String expression_gif_image) {
                this.expression_gif_image = expression_gif_image;
            }

        }
        public List<ListBean> getList() {
            return list;
        }

        public void setList(List<ListBean> list) {
            this.list = list;
        }

    }
}
