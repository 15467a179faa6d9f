/*
 * Models an IM message. data holds a room_type string and a content list of text pieces, each with
 * its own colour string, so one message can be shown as several differently coloured segments.
 */
package com.seldarel.model;

import java.util.List;

/**
 * IM 消息，由 Gson 从消息 json 解析
 */
public class HnRoomMsgModel {
    /**
     * The key here is data rather than the d used by the response models, and this class does not
     * extend BaseResponseModel.
     */
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public static class DataBean {
        /**
         * List order is kept as parsed. A null or empty list means there is no text to show.
         */
        private List<ContentBean> content;
        private String room_type;

        public List<ContentBean> getContent() {
            return content;
        }

        public void setContent(List<ContentBean> content) {
            this.content = content;
        }

        public String getRoom_type() {
            return room_type;
        }

        public void setRoom_type(String room_type) {
            this.room_type = room_type;
        }

        public static class ContentBean {
            private String text;
            private String color;

            public String getText() {
                return text;
            }

            public void setText(String text) {
                this.text = text;
            }

            public String getColor() {
                return color;
            }

            public void setColor(String color) {
                this.color = color;
            }

        }
    }
}
