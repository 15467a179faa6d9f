/*
 * Response for a room's profile: d groups the room settings, its owner, and two user lists for
 * admins and blocked users. The two list getters create and store an empty list on the first call
 * when none was parsed. Callers can iterate or add without a null check, and additions change the
 * model itself. Room fields other than room_background are all strings, so counts and totals must
 * be parsed by the caller. Every field has a setter, so the model can be changed in place.
 */
package com.bellenor.pangdaxingqiu.room.model;

import com.seldarel.model.BaseResponseModel;

import java.util.ArrayList;
import java.util.List;

/**
 * 房间资料 /live/room/info：房间、房主、管理员和黑名单
 */
public class TtRoomMessageInfoModel extends BaseResponseModel {

    private DBean d;

    public DBean getD() {
        return d;
    }

    public void setD(DBean d) {
        this.d = d;
    }

    public static class DBean {
        private RoomBean room;
        private OwnerBean owner;
        /**
         * Admins and blacklist share one entry type, so code handling one list also fits the
         * other.
         */
        private List<AdminListBean> admin_list;
        private List<AdminListBean> black_list;

        public RoomBean getRoom() {
            return room;
        }

        public void setRoom(RoomBean room) {
            this.room = room;
        }

        public OwnerBean getOwner() {
            return owner;
        }

        public void setOwner(OwnerBean owner) {
            this.owner = owner;
        }

        /**
         * Returns the stored list itself, not a copy; an empty list created here is kept, so items
         * added by a caller persist in the model.
         */
        public List<AdminListBean> getAdmin_list() {
            if (admin_list == null) admin_list = new ArrayList<>();
            return admin_list;
        }

        /**
         * Setting null is allowed: the next getAdmin_list call replaces it with a fresh empty
         * list.
         */
        public void setAdmin_list(List<AdminListBean> admin_list) {
            this.admin_list = admin_list;
        }

        /**
         * Same lazy empty-list rule as getAdmin_list, applied to the blacklist.
         */
        public List<AdminListBean> getBlack_list() {
            if (black_list == null) black_list = new ArrayList<>();
            return black_list;
        }

        /**
         * Passing null resets the blacklist to empty on the next getBlack_list call.
         */
        public void setBlack_list(List<AdminListBean> black_list) {
            this.black_list = black_list;
        }

        /**
         * Room details as sent by the server; the flag fields are strings whose values this class
         * does not interpret.
         */
        public static class RoomBean {
            private String room_id;
            private String room_name;
            /**
             * The room number is kept apart from room_id; both are strings.
             */
            private String room_number;
            private String room_cover;
            private String room_category;
            private String host_flg;
            private String owner_role_flg;
            private String room_sign_flg;
            /**
             * The online count and the two totals are strings, not numbers, so arithmetic needs
             * parsing first.
             */
            private String room_online_count;
            private String room_total_collect;
            private String room_total_coin;
            /**
             * The only numeric field here; it stays 0 when the response omits it.
             */
            private int room_background;


            public String getRoom_id() {
                return room_id;
            }

            public void setRoom_id(String room_id) {
                this.room_id = room_id;
            }

            public String getRoom_name() {
                return room_name;
            }

            public void setRoom_name(String room_name) {
                this.room_name = room_name;
            }

            public String getRoom_number() {
                return room_number;
            }

            public void setRoom_number(String room_number) {
                this.room_number = room_number;
            }

            public String getRoom_cover() {
                return room_cover;
            }

            public void setRoom_cover(String room_cover) {
                this.room_cover = room_cover;
            }

            public String getRoom_category() {
                return room_category;
            }

            public void setRoom_category(String room_category) {
                this.room_category = room_category;
            }

            public String getHost_flg() {
                return host_flg;
            }

            public void setHost_flg(String host_flg) {
                this.host_flg = host_flg;
            }

            public String getOwner_role_flg() {
                return owner_role_flg;
            }

            public void setOwner_role_flg(String owner_role_flg) {
                this.owner_role_flg = owner_role_flg;
            }

            public String getRoom_sign_flg() {
                return room_sign_flg;
            }

            public void setRoom_sign_flg(String room_sign_flg) {
                this.room_sign_flg = room_sign_flg;
            }

            public String getRoom_online_count() {
                return room_online_count;
            }

            public void setRoom_online_count(String room_online_count) {
                this.room_online_count = room_online_count;
            }

            public String getRoom_total_collect() {
                return room_total_collect;
            }

            public void setRoom_total_collect(String room_total_collect) {
                this.room_total_collect = room_total_collect;
            }

            public String getRoom_total_coin() {
                return room_total_coin;
            }

            public void setRoom_total_coin(String room_total_coin) {
                this.room_total_coin = room_total_coin;
            }

            public int getRoom_background() {
                return room_background;
            }

            public void setRoom_background(int room_background) {
                this.room_background = room_background;
            }
        }

        /**
         * The owner is a single object that getOwner returns as null when the response has none,
         * unlike the two lists.
         */
        public static class OwnerBean {
            private String user_id;
            private String user_avatar;
            private String user_nickname;


            public String getUser_id() {
                return user_id;
            }

            public void setUser_id(String user_id) {
                this.user_id = user_id;
            }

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
        }

        /**
         * Entry type for both lists, holding only an id, an avatar and a nickname.
         */
        public static class AdminListBean {
            private String user_id;
            private String user_avatar;
            private String user_nickname;

            /**
             * Leaves all three fields null until set.
             */
            public AdminListBean() {
            }

            /**
             * user_id 为 "-1" 的条目是列表末尾的“添加”按钮
             */
            public AdminListBean(String user_id) {
                // Only user_id is set; avatar and nickname stay null, so views showing these
                // entries must handle missing text and image.
                this.user_id = user_id;
            }

            public String getUser_id() {
                return user_id;
            }

            public void setUser_id(String user_id) {
                this.user_id = user_id;
            }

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
        }
    }
}
