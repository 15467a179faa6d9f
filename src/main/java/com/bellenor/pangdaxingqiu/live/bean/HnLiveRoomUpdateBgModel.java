/*
 * Payload of an IM message announcing a changed room background; data holds the background id plus
 * image and source strings.
 */
package com.bellenor.pangdaxingqiu.live.bean;

/**
 * IM 消息：直播间背景已更换。
 */
public class HnLiveRoomUpdateBgModel {
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public static class DataBean {
        /** 背景 id，数字字符串 */
        private String background;
        /**
         * Kept as raw strings. This class neither checks that background parses as a number nor
         * that the image or source values are present.
         */
        private String room_background_img;
        private String room_background_source;

        public String getBackground() {
            return background;
        }

        public void setBackground(String background) {
            this.background = background;
        }

        public String getRoom_background_img() {
            return room_background_img;
        }

        public void setRoom_background_img(String room_background_img) {
            this.room_background_img = room_background_img;
        }

        public String getRoom_background_source() {
            return room_background_source;
        }

        public void setRoom_background_source(String room_background_source) {
            this.room_background_source = room_background_source;
        }
    }
}
