/*
 * Models the room's online user reply. The payload d carries a total online count, a follow count,
 * an optional CP partner, the ordinary user list, a super admin list and the owner's own entry.
 * Every user entry, in either list or as the owner, uses the same OnlineUserBean, so code that
 * renders one source can render all three. Getters return fields exactly as stored, so lists and
 * nested objects may be null and callers must check them. isCp() is the only getter that derives a
 * value, turning the text flag cp_flg into a boolean.
 */
package com.bellenor.pangdaxingqiu.room.model;

import android.text.TextUtils;

import com.seldarel.model.BaseResponseModel;

import java.util.List;

public class TtRoomOnlineUserModel extends BaseResponseModel {

    /**
     * Payload of the reply; it stays null until set, and getD() does not create one.
     */
    private DBean d;

    public DBean getD() {
        return d;
    }

    public void setD(DBean d) {
        this.d = d;
    }

    /**
     * Counters and user collections for one room; the owner and the super admins have their own
     * fields, apart from list.
     */
    public static class DBean {

        /**
         * Total online count as an int, stored apart from list, so nothing here keeps it equal to
         * list.size().
         */
        private int room_online_count;
        private int can_follow_user_count;
        /**
         * CP partner summary; null when no partner data was set.
         */
        private LikeCpBean like_cp;
        /**
         * Ordinary online users; getList() returns null, not an empty list, when nothing was set.
         */
        private List<OnlineUserBean> list;
        private List<OnlineUserBean> super_admin_list;//超级非房主管理员列表
        private OnlineUserBean room_owner_info;//房主信息

        public int getCan_follow_user_count() {
            return can_follow_user_count;
        }

        public void setCan_follow_user_count(int can_follow_user_count) {
            this.can_follow_user_count = can_follow_user_count;
        }

        public LikeCpBean getLike_cp() {
            return like_cp;
        }

        public void setLike_cp(LikeCpBean like_cp) {
            this.like_cp = like_cp;
        }

        public int getRoom_online_count() {
            return room_online_count;
        }

        public void setRoom_online_count(int room_online_count) {
            this.room_online_count = room_online_count;
        }

        /**
         * Returns the stored super admin list or null; no empty list is created here.
         */
        public List<OnlineUserBean> getSuper_admin_list() {
            return super_admin_list;
        }

        public void setSuper_admin_list(List<OnlineUserBean> super_admin_list) {
            this.super_admin_list = super_admin_list;
        }

        /**
         * Returns the owner entry or null; it is a single OnlineUserBean and is not part of list.
         */
        public OnlineUserBean getRoom_owner_info() {
            return room_owner_info;
        }

        public void setRoom_owner_info(OnlineUserBean room_owner_info) {
            this.room_owner_info = room_owner_info;
        }

        public List<OnlineUserBean> getList() {
            return list;
        }

        public void setList(List<OnlineUserBean> list) {
            this.list = list;
        }

        /**
         * Summary of one CP partner; every field, the levels included, is a String, so numeric
         * levels must be parsed by the caller, and any field may be null.
         */
        public static class LikeCpBean {

            private String cp_user_id;
            private String cp_user_name;
            private String cp_user_avatar;
            private String cp_user_rich_level;//富豪等级
            private String cp_user_charm_level;//魅力等级

            public String getCp_user_id() {
                return cp_user_id;
            }

            public void setCp_user_id(String cp_user_id) {
                this.cp_user_id = cp_user_id;
            }

            public String getCp_user_name() {
                return cp_user_name;
            }

            public void setCp_user_name(String cp_user_name) {
                this.cp_user_name = cp_user_name;
            }

            public String getCp_user_avatar() {
                return cp_user_avatar;
            }

            public void setCp_user_avatar(String cp_user_avatar) {
                this.cp_user_avatar = cp_user_avatar;
            }

            public String getCp_user_rich_level() {
                return cp_user_rich_level;
            }

            public void setCp_user_rich_level(String cp_user_rich_level) {
                this.cp_user_rich_level = cp_user_rich_level;
            }

            public String getCp_user_charm_level() {
                return cp_user_charm_level;
            }

            public void setCp_user_charm_level(String cp_user_charm_level) {
                this.cp_user_charm_level = cp_user_charm_level;
            }
        }

        /**
         * One user's entry in the room; most state is held as String flags with "Y" and "N" as the
         * values the field comments give, while follow_flg is an int.
         */
        public static class OnlineUserBean {

            /**
             * Duration stored as a long, 0 when never set; this class fixes no unit for it.
             */
            private long enter_room_duration;//连线时长
            private String user_id;
            private String user_number;
            /**
             * Follow state as an int, unlike the String flags below; it reads 0 when never set.
             */
            private int follow_flg;
            private String user_nickname;
            private String user_avatar;
            private String user_avatar_frame;
            private String user_birth;
            private String user_gender;
            private String user_rich_level;
            private String user_charm_level;
            private String room_user_chat_forbidden_flg;
            private String user_nobility_source;//贵族等级
            private String user_title_source;//爵位等级
            /**
             * Raw CP flag text; read it through isCp() rather than comparing it directly.
             */
            private String cp_flg;
            private String user_role_flg;//用户角色标识
            private String room_black_flg;//房间黑名单标识 Y已是黑名单
            /**
             * Starts as "N", so an entry whose seat flag is never set reports not seated, while
             * the other String flags start as null.
             */
            private String room_seat_flg = "N";//Y在麦上,N不在麦上
            private String room_seat_number;
            private String user_on_room_flg;//Y在房间 N不在

            public long getEnter_room_duration() {
                return enter_room_duration;
            }

            public void setEnter_room_duration(long enter_room_duration) {
                this.enter_room_duration = enter_room_duration;
            }

            public int getFollow_flg() {
                return follow_flg;
            }

            public void setFollow_flg(int follow_flg) {
                this.follow_flg = follow_flg;
            }

            public String getCp_flg() {
                return cp_flg;
            }

            public void setCp_flg(String cp_flg) {
                this.cp_flg = cp_flg;
            }

            /**
             * True only when cp_flg is non-empty and not exactly "N": null, "" and "N" each give
             * false, and any other text, such as "Y" or "n", gives true, because the comparison is
             * case-sensitive.
             */
            public boolean isCp() {
                return !TextUtils.isEmpty(cp_flg) && !"N".equals(cp_flg);
            }

            private boolean isCp = false;

            public String getUser_title_source() {
                return user_title_source;
            }

            public void setUser_title_source(String user_title_source) {
                this.user_title_source = user_title_source;
            }

            public String getUser_nobility_source() {
                return user_nobility_source;
            }

            public void setUser_nobility_source(String user_nobility_source) {
                this.user_nobility_source = user_nobility_source;
            }

            /**
             * Returns "N" unless a setter has stored another value, which may be null.
             */
            public String getRoom_seat_flg() {
                return room_seat_flg;
            }

            /**
             * Accepts null, which replaces the "N" default, so a later read can return null.
             */
            public void setRoom_seat_flg(String room_seat_flg) {
                this.room_seat_flg = room_seat_flg;
            }

            public String getUser_role_flg() {
                return user_role_flg;
            }

            public void setUser_role_flg(String user_role_flg) {
                this.user_role_flg = user_role_flg;
            }

            public String getRoom_black_flg() {
                return room_black_flg;
            }

            public void setRoom_black_flg(String room_black_flg) {
                this.room_black_flg = room_black_flg;
            }

            public String getRoom_seat_number() {
                return room_seat_number;
            }

            public void setRoom_seat_number(String room_seat_number) {
                this.room_seat_number = room_seat_number;
            }

            public String getUser_on_room_flg() {
                return user_on_room_flg;
            }

            public void setUser_on_room_flg(String user_on_room_flg) {
                this.user_on_room_flg = user_on_room_flg;
            }

            public String getUser_id() {
                return user_id;
            }

            public void setUser_id(String user_id) {
                this.user_id = user_id;
            }

            public String getUser_number() {
                return user_number;
            }

            public void setUser_number(String user_number) {
                this.user_number = user_number;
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

            public String getUser_avatar_frame() {
                return user_avatar_frame;
            }

            public void setUser_avatar_frame(String user_avatar_frame) {
                this.user_avatar_frame = user_avatar_frame;
            }

            public String getUser_birth() {
                return user_birth;
            }

            public void setUser_birth(String user_birth) {
                this.user_birth = user_birth;
            }

            public String getUser_gender() {
                return user_gender;
            }

            public void setUser_gender(String user_gender) {
                this.user_gender = user_gender;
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

            public String getRoom_user_chat_forbidden_flg() {
                return room_user_chat_forbidden_flg;
            }

            public void setRoom_user_chat_forbidden_flg(String room_user_chat_forbidden_flg) {
                this.room_user_chat_forbidden_flg = room_user_chat_forbidden_flg;
            }
        }
    }
}
