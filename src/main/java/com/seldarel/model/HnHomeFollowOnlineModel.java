/*
 * Holds a list of users reached through d and DBean.list, each ListBean carrying avatar, nickname,
 * category, user id and an entered-room id. All values are strings read through getters, and
 * nothing is computed here.
 */
package com.seldarel.model;

import java.util.List;

/**
 * 接口 /user/user/getMyFollowOnlineUser、/user/shortposts/cancelRecommend 的返回，数据在 d 中。
 */
public class HnHomeFollowOnlineModel extends BaseResponseModel {

    private DBean d;

    public DBean getD() {
        return d;
    }

    public static class DBean {

        private List<ListBean> list;

        public List<ListBean> getList() {
            return list;
        }

        public static class ListBean {

            private String user_avatar;
            private String user_nickname;
            private String user_category;
            private String user_id;
            /**
             * May be null when the response omits it, so callers check it before treating it as a
             * room id.
             */
            private String user_enter_room_id;

            public String getUser_avatar() {
                return user_avatar;
            }

            public String getUser_nickname() {
                return user_nickname;
            }

            public String getUser_category() {
                return user_category;
            }

            public String getUser_id() {
                return user_id;
            }

            public String getUser_enter_room_id() {
                return user_enter_room_id;
            }
        }
    }
}
