/*
 * d carries a room_id, a top_msg_coin text and one nested TopMsgBean holding a message text and
 * its sender's profile fields. TopMsgBean is referenced through its fully qualified nested name,
 * HnPublicChatTopModel.DBean.TopMsgBean, which names the same type as the short form. Every field
 * is a String except duration, which is a long.
 */
package com.seldarel.model;

/**
 * 接口 /live/publicchat/index 的返回
 */
public class HnPublicChatTopModel extends BaseResponseModel {
    private DBean d;

    public DBean getD() {
        return d;
    }

    public void setD(DBean d) {
        this.d = d;
    }

    public static class DBean {
        /**
         * Null until setTop_msg is called, so callers must check it before reading any sender or
         * message field.
         */
        private HnPublicChatTopModel.DBean.TopMsgBean top_msg;
        private String room_id;
        /**
         * Kept as text, so any arithmetic needs the caller to parse it and handle null or
         * non-numeric values.
         */
        private String top_msg_coin;

        public HnPublicChatTopModel.DBean.TopMsgBean getTop_msg() {
            return top_msg;
        }

        public void setTop_msg(HnPublicChatTopModel.DBean.TopMsgBean top_msg) {
            this.top_msg = top_msg;
        }

        public String getRoom_id() {
            return room_id;
        }

        public void setRoom_id(String room_id) {
            this.room_id = room_id;
        }

        public String getTop_msg_coin() {
            return top_msg_coin;
        }

        public void setTop_msg_coin(String top_msg_coin) {
            this.top_msg_coin = top_msg_coin;
        }

        /**
         * One message with its sender's id, nickname, avatar, avatar frame, frame source and two
         * level values, all stored as text except duration.
         */
        public static class TopMsgBean {
            /**
             * The only primitive field in this file. It defaults to 0 rather than null when never
             * set, so a caller cannot tell an unset value from a real zero, and this class does
             * not fix its unit.
             */
            private long duration;
            private String msg_content;
            private String user_avatar;
            private String user_avatar_frame;
            /**
             * Level values are Strings, so ordering them as numbers needs parsing first; compared
             * as text, "10" sorts before "9".
             */
            private String user_charm_level;
            private String user_frame_source;
            private String user_id;
            private String user_nickname;
            private String user_rich_level;

            public long getDuration() {
                return duration;
            }

            public void setDuration(long duration) {
                this.duration = duration;
            }

            public String getMsg_content() {
                return msg_content;
            }

            public void setMsg_content(String msg_content) {
                this.msg_content = msg_content;
            }

            public String getUser_avatar() {
                return user_avatar;
            }

            public void setUser_avatar(String user_avatar) {
                this.user_avatar = user_avatar;
            }

            public String getUser_avatar_frame() {
                return user_avatar_frame;
            }

            public void setUser_avatar_frame(String user_avatar_frame) {
                this.user_avatar_frame = user_avatar_frame;
            }

            public String getUser_charm_level() {
                return user_charm_level;
            }

            public void setUser_charm_level(String user_charm_level) {
                this.user_charm_level = user_charm_level;
            }

            public String getUser_frame_source() {
                return user_frame_source;
            }

            public void setUser_frame_source(String user_frame_source) {
                this.user_frame_source = user_frame_source;
            }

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

            public String getUser_rich_level() {
                return user_rich_level;
            }

            public void setUser_rich_level(String user_rich_level) {
                this.user_rich_level = user_rich_level;
            }

        }
    }
}
