/*
 * Response for the mic waiting queue: d holds the waiting users, a wait count bean and the current
 * user's position. Every field has a setter, so the model can also be built or changed locally.
 * getMy_new_wait_index never returns null, while the user list and count do when absent.
 */
package com.bellenor.pangdaxingqiu.room.model;

import com.seldarel.bean.TtRoomWaitNumBean;
import com.seldarel.model.BaseResponseModel;

import java.util.List;

/**
 * 排麦列表 /live/room/seatWaitList
 */
public class HnRoomMicSeatWaitModel extends BaseResponseModel {

    private DBean d;

    public DBean getD() {
        return d;
    }

    public void setD(DBean d) {
        this.d = d;
    }

    public static class DBean {
        /**
         * Null, not empty, when the response omits user_list; callers must check before iterating.
         */
        private List<UserListBean> user_list;
        private TtRoomWaitNumBean new_wait_count;
        private MyNewWaitIndexBean my_new_wait_index;

        public List<UserListBean> getUser_list() {
            return user_list;
        }

        /**
         * Replacing the list drops the old reference; passing null makes getUser_list return null.
         */
        public void setUser_list(List<UserListBean> user_list) {
            this.user_list = user_list;
        }

        public TtRoomWaitNumBean getNew_wait_count() {
            return new_wait_count;
        }

        public void setNew_wait_count(TtRoomWaitNumBean new_wait_count) {
            this.new_wait_count = new_wait_count;
        }

        /**
         * Creates and stores an empty position bean on the first call if none was parsed, so the
         * position reads as 0 rather than throwing; later calls return that same object.
         */
        public MyNewWaitIndexBean getMy_new_wait_index() {
            if (my_new_wait_index == null) my_new_wait_index = new MyNewWaitIndexBean();
            return my_new_wait_index;
        }

        public void setMy_new_wait_index(MyNewWaitIndexBean my_new_wait_index) {
            this.my_new_wait_index = my_new_wait_index;
        }

        /**
         * 我在排麦队列中的位置
         */
        public static class MyNewWaitIndexBean {
            /**
             * Stays 0 unless parsed or set.
             */
            private int index;

            public int getIndex() {
                return index;
            }

            public void setIndex(int index) {
                this.index = index;
            }
        }

        public static class UserListBean {
            private String user_id;
            private String user_avatar;
            private String user_nickname;
            /**
             * 申请的队伍/守护位：red、blue、gold_guard、silver_guard
             */
            private String team_select;

            /**
             * Leaves every field null; fields are filled later through setters or by a parser.
             */
            public UserListBean() {
            }

            /**
             * Sets user id, avatar and nickname only; team_select stays null until setTeam_select
             * is called.
             */
            public UserListBean(String user_id, String user_avatar, String user_nickname) {
                this.user_id = user_id;
                this.user_avatar = user_avatar;
                this.user_nickname = user_nickname;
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

            public String getTeam_select() {
                return team_select;
            }

            public void setTeam_select(String team_select) {
                this.team_select = team_select;
            }
        }
    }
}
