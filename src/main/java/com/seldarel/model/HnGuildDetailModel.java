/*
 * Holds a guild detail response: the model extends BaseResponseModel and keeps its payload in d, a
 * DBean. DBean has the guild's identity, exit terms, level and apply status, plus lists of member
 * and room entries. The name, cover and manifesto getters turn null or empty values into "" and
 * store that back into the field. Two different admin codes apply. DBean.isAdmin treats
 * organization_user_role "1" as admin, while each member's isAdmin treats user_role "100" as
 * admin, and setAdminState writes "100" or "0".
 */
package com.seldarel.model;

import android.text.TextUtils;

import java.util.List;

public class HnGuildDetailModel extends BaseResponseModel {

    /**
     * Null until setD is called, so callers must check it before using any guild value.
     */
    private DBean d;

    public DBean getD() {
        return d;
    }

    public void setD(DBean d) {
        this.d = d;
    }

    public static class DBean {

        private String organization_user_role;
        private String exit_desc;
        private String exit_day_desc;
        /**
         * A primitive int, so it reads 0 when never set. That cannot be told apart from an
         * explicit zero cost.
         */
        private int exit_pay_coin;
        private String organization_id;
        private String organization_user_id;
        private String organization_name;
        private String organization_cover;
        private String organization_manifesto;
        private String organization_create_time;
        private String organization_level;
        private String organization_level_icon;
        private String apply_for_status;
        private List<OrganizationUserListBean> organization_user_list;
        private List<OrganizationRoomListBean> organization_room_list;

        public String getExit_day_desc() {
            return exit_day_desc;
        }

        public void setExit_day_desc(String exit_day_desc) {
            this.exit_day_desc = exit_day_desc;
        }

        public String getOrganization_user_role() {
            return organization_user_role;
        }

        public void setOrganization_user_role(String organization_user_role) {
            this.organization_user_role = organization_user_role;
        }

        public int getExit_pay_coin() {
            return exit_pay_coin;
        }

        /**
         * True only when organization_user_role is exactly "1". For example "1" gives true, while
         * "01", "100", "" or null give false. The literal is the receiver, so a null role does not
         * throw.
         */
        public boolean isAdmin(){
            return "1".equals(organization_user_role);
        }

        public void setExit_pay_coin(int exit_pay_coin) {
            this.exit_pay_coin = exit_pay_coin;
        }

        public String getExit_desc() {
            return exit_desc;
        }

        public void setExit_desc(String exit_desc) {
            this.exit_desc = exit_desc;
        }

        public String getOrganization_id() {
            return organization_id;
        }

        public void setOrganization_id(String organization_id) {
            this.organization_id = organization_id;
        }

        public String getOrganization_user_id() {
            return organization_user_id;
        }

        public void setOrganization_user_id(String organization_user_id) {
            this.organization_user_id = organization_user_id;
        }

        /**
         * TextUtils.isEmpty is true for both null and "", and in either case "" is written back
         * into the field. After the first call the field is never null, so this getter changes the
         * object's state.
         */
        public String getOrganization_name() {
            if (TextUtils.isEmpty(organization_name)){
                organization_name = "";
            }
            return organization_name;
        }

        public void setOrganization_name(String organization_name) {
            this.organization_name = organization_name;
        }

        /**
         * Same rule as the name getter: a null or empty cover becomes "" and is stored.
         */
        public String getOrganization_cover() {
            if (TextUtils.isEmpty(organization_cover)){
                organization_cover = "";
            }
            return organization_cover;
        }

        public void setOrganization_cover(String organization_cover) {
            this.organization_cover = organization_cover;
        }

        /**
         * A null or empty manifesto is replaced by "" and stored, so callers can call String
         * methods on the result without a null check.
         */
        public String getOrganization_manifesto() {
            if (TextUtils.isEmpty(organization_manifesto)){
                organization_manifesto = "";
            }
            return organization_manifesto;
        }

        public void setOrganization_manifesto(String organization_manifesto) {
            this.organization_manifesto = organization_manifesto;
        }

        public String getOrganization_create_time() {
            return organization_create_time;
        }

        public void setOrganization_create_time(String organization_create_time) {
            this.organization_create_time = organization_create_time;
        }

        public String getOrganization_level() {
            return organization_level;
        }

        public void setOrganization_level(String organization_level) {
            this.organization_level = organization_level;
        }

        public String getOrganization_level_icon() {
            return organization_level_icon;
        }

        public void setOrganization_level_icon(String organization_level_icon) {
            this.organization_level_icon = organization_level_icon;
        }

        public String getApply_for_status() {
            return apply_for_status;
        }

        public void setApply_for_status(String apply_for_status) {
            this.apply_for_status = apply_for_status;
        }

        /**
         * Returns the stored member list or null. Changing an entry's role through setAdminState
         * changes the object that is in this list.
         */
        public List<OrganizationUserListBean> getOrganization_user_list() {
            return organization_user_list;
        }

        public void setOrganization_user_list(List<OrganizationUserListBean> organization_user_list) {
            this.organization_user_list = organization_user_list;
        }

        public List<OrganizationRoomListBean> getOrganization_room_list() {
            return organization_room_list;
        }

        public void setOrganization_room_list(List<OrganizationRoomListBean> organization_room_list) {
            this.organization_room_list = organization_room_list;
        }

        /**
         * One guild member. user_role is the raw role text, and isAdmin and setAdminState read and
         * write it in terms of the "100" code.
         */
        public static class OrganizationUserListBean {

            private String user_id;
            private String user_number;
            private String user_nickname;
            private String user_avatar;
            private String user_gender;
            /**
             * A separate String from user_role. isAdmin never reads it, so a leader value here
             * does not make isAdmin return true.
             */
            private String is_leader;
            private String user_role;

            public String getUser_role() {
                return user_role;
            }

            public void setUser_role(String user_role) {
                this.user_role = user_role;
            }

            public String getUser_id() {
                return user_id;
            }

            /**
             * True only for the exact text "100". "0", "1", null or any other role give false.
             * This is a different code from the "1" used by DBean.isAdmin.
             */
            public boolean isAdmin(){
                return "100".equals(user_role);
            }

            /**
             * Overwrites user_role with "100" for true and "0" for false. Any other role text,
             * such as "50", is lost after either call. setAdminState(true) followed by isAdmin()
             * gives true.
             */
            public void setAdminState(boolean admin){
                user_role = String.valueOf( admin?100:0);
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

            public String getUser_gender() {
                return user_gender;
            }

            public void setUser_gender(String user_gender) {
                this.user_gender = user_gender;
            }

            public String getIs_leader() {
                return is_leader;
            }

            public void setIs_leader(String is_leader) {
                this.is_leader = is_leader;
            }
        }

        /**
         * One guild room entry. All seven fields are Strings that are stored and returned
         * unchanged.
         */
        public static class OrganizationRoomListBean {

            private String room_id;
            private String room_number;
            private String room_name;
            private String room_cover;
            private String room_cover_gif;
            private String room_auth_flg;
            private String room_open_flg;

            public String getRoom_id() {
                return room_id;
            }

            public void setRoom_id(String room_id) {
                this.room_id = room_id;
            }

            public String getRoom_number() {
                return room_number;
            }

            public void setRoom_number(String room_number) {
                this.room_number = room_number;
            }

            public String getRoom_name() {
                return room_name;
            }

            public void setRoom_name(String room_name) {
                this.room_name = room_name;
            }

            public String getRoom_cover() {
                return room_cover;
            }

            public void setRoom_cover(String room_cover) {
                this.room_cover = room_cover;
            }

            public String getRoom_cover_gif() {
                return room_cover_gif;
            }

            public void setRoom_cover_gif(String room_cover_gif) {
                this.room_cover_gif = room_cover_gif;
            }

            /**
             * Flags stay as raw text. Neither this one nor room_open_flg is turned into a boolean
             * in this class.
             */
            public String getRoom_auth_flg() {
                return room_auth_flg;
            }

            public void setRoom_auth_flg(String room_auth_flg) {
                this.room_auth_flg = room_auth_flg;
            }

            public String getRoom_open_flg() {
                return room_open_flg;
            }

            public void setRoom_open_flg(String room_open_flg) {
                this.room_open_flg = room_open_flg;
            }
        }
    }
}
