/*
 * Carries a response payload in one nested mutable bean, DBean, reached through the field d. Each
 * DBean field is set and read through its own accessor pair. Two members differ from plain
 * storage: the wait-count getter creates its object on first read, and the invite countdown starts
 * at 60 rather than 0. A DBean field that is never set keeps its Java default.
 */
package com.seldarel.model;

import com.seldarel.bean.TtRoomWaitNumBean;

/**
 * 公共的返回信息Model
 */

public class HnStringModel extends com.seldarel.model.BaseResponseModel {
    /**
     * Stays null until setD is called, so getD returns null for a response whose payload was never
     * set, and callers must check before reading fields.
     */
    private com.seldarel.model.HnStringModel.DBean d;

    public com.seldarel.model.HnStringModel.DBean getD() {
        return d;
    }

    public void setD(com.seldarel.model.HnStringModel.DBean d) {
        this.d = d;
    }

    /**
     * Groups many unrelated optional fields; any field left unset reads as null for strings, 0 for
     * ints and false for isAll, except invite_count_down.
     */
    public static class DBean {

        private String openingBank;

        private String msg;
        private String status;
        private String userId;

        private String category;
        /**
         * game_id and team_id are primitive ints, so an unset value reads as 0 and cannot be told
         * apart from a real id of 0.
         */
        private int game_id;
        private int team_id;
        private String user_nickname;

        private String music_lead_id;
        // N ：代表抢完了   Y 还有音乐
        private String exists_flg;

        private com.seldarel.bean.TtRoomWaitNumBean new_wait_count;

        /**
         * Both love-wall counts are stored as strings, so any arithmetic on them needs parsing
         * first.
         */
        private String love_wall_comment_number;
        private String love_wall_like_number;
        /**
         * Defaults to 0 when never set, which is also a valid-looking position.
         */
        private int pos;

        private String set_flg;  // 超级管理员(Y redis缓存 N 房主及管理员非redis缓存)

        private String technician_open_flg;//是否开通约单权限（Y 允许 N不允许）

        /**
         * Because the accessors are isAll() and setAll(boolean), JavaBeans introspection sees this
         * as a property named "all", not "isAll".
         */
        private boolean isAll;

        private String account;
        private String real_name;
        private String user_score;

        /**
         * Primitive int, so an unset value reads as 0.
         */
        private int room_total_radio_guard;

        /**
         * The coin balance is a String, not a number; a caller must parse it before doing any
         * arithmetic.
         */
        private String user_coin;//用户游戏币
        private String room_id;
        private String is_hang_up;//是否可以挂断
        private String invite_flg;//是否是邀请

        /**
         * A new bean reads 60 here until setInvite_count_down overwrites it; setting 0 stores 0,
         * and the default is not restored.
         */
        private int invite_count_down = 60;//倒计时


        public String getOpeningBank() {
            return openingBank;
        }

        public void setOpeningBank(String openingBank) {
            this.openingBank = openingBank;
        }

        public String getRoom_id() {
            return room_id;
        }

        public void setRoom_id(String room_id) {
            this.room_id = room_id;
        }

        public String getIs_hang_up() {
            return is_hang_up;
        }

        public void setIs_hang_up(String is_hang_up) {
            this.is_hang_up = is_hang_up;
        }

        public String getInvite_flg() {
            return invite_flg;
        }

        public void setInvite_flg(String invite_flg) {
            this.invite_flg = invite_flg;
        }

        public String getMsg() {
            return msg;
        }

        public void setMsg(String msg) {
            this.msg = msg;
        }

        public String getCategory() {
            return category;
        }

        public void setCategory(String category) {
            this.category = category;
        }

        public int getGame_id() {
            return game_id;
        }

        public void setGame_id(int game_id) {
            this.game_id = game_id;
        }

        public int getTeam_id() {
            return team_id;
        }

        public void setTeam_id(int team_id) {
            this.team_id = team_id;
        }

        public String getUser_nickname() {
            return user_nickname;
        }

        public void setUser_nickname(String user_nickname) {
            this.user_nickname = user_nickname;
        }

        public String getStatus() {
            return status;
        }

        public void setStatus(String status) {
            this.status = status;
        }

        public String getUserId() {
            return userId;
        }

        public void setUserId(String userId) {
            this.userId = userId;
        }

        public String getMusic_lead_id() {
            return music_lead_id;
        }

        public void setMusic_lead_id(String music_lead_id) {
            this.music_lead_id = music_lead_id;
        }

        public String getExists_flg() {
            return exists_flg;
        }

        public void setExists_flg(String exists_flg) {
            this.exists_flg = exists_flg;
        }

        /**
         * The first read while the field is null stores a new empty TtRoomWaitNumBean, so this
         * getter never returns null. Later reads return that same instance, so changes a caller
         * makes to it persist in this bean. After setNew_wait_count(null), the next read creates a
         * fresh empty object.
         */
        public TtRoomWaitNumBean getNew_wait_count() {
            if (new_wait_count == null) {
                new_wait_count = new TtRoomWaitNumBean();
            }
            return new_wait_count;
        }

        /**
         * Stores the given reference as is, including null; only the getter replaces null.
         */
        public void setNew_wait_count(TtRoomWaitNumBean new_wait_count) {
            this.new_wait_count = new_wait_count;
        }

        public String getLove_wall_comment_number() {
            return love_wall_comment_number;
        }

        public void setLove_wall_comment_number(String love_wall_comment_number) {
            this.love_wall_comment_number = love_wall_comment_number;
        }

        public String getLove_wall_like_number() {
            return love_wall_like_number;
        }

        public void setLove_wall_like_number(String love_wall_like_number) {
            this.love_wall_like_number = love_wall_like_number;
        }

        public int getPos() {
            return pos;
        }

        public void setPos(int pos) {
            this.pos = pos;
        }

        public String getTechnician_open_flg() {
            return technician_open_flg;
        }

        public void setTechnician_open_flg(String technician_open_flg) {
            this.technician_open_flg = technician_open_flg;
        }

        public String getAccount() {
            return account;
        }

        public void setAccount(String account) {
            this.account = account;
        }

        public String getReal_name() {
            return real_name;
        }

        public void setReal_name(String real_name) {
            this.real_name = real_name;
        }

        public String getUser_score() {
            return user_score;
        }

        public void setUser_score(String user_score) {
            this.user_score = user_score;
        }

        public String getSet_flg() {
            return set_flg;
        }

        public void setSet_flg(String set_flg) {
            this.set_flg = set_flg;
        }

        public int getRoom_total_radio_guard() {
            return room_total_radio_guard;
        }

        public void setRoom_total_radio_guard(int room_total_radio_guard) {
            this.room_total_radio_guard = room_total_radio_guard;
        }

        public String getUser_coin() {
            return user_coin;
        }

        public void setUser_coin(String user_coin) {
            this.user_coin = user_coin;
        }

        public boolean isAll() {
            return isAll;
        }

        /**
         * The parameter is named All with a capital letter, so the assignment is written without
         * this. The field isAll and the parameter have different names, so no shadowing occurs.
         */
        public void setAll(boolean All) {
            isAll = All;
        }

        public int getInvite_count_down() {
            return invite_count_down;
        }

        public void setInvite_count_down(int invite_count_down) {
            this.invite_count_down = invite_count_down;
        }
    }
}
