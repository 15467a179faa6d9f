/*
 * Holds the reply of /user/shortposts/likeList: d wraps an items list whose entries carry a user
 * id, avatar, nickname, charm and rich levels and a nobility source, all as strings. Callers go
 * through getD(), then getItems(), then read each entry. Nothing here assigns the fields, so unset
 * ones stay null.
 */
package com.seldarel.model;

import java.util.List;

/**
 * 接口 /user/shortposts/likeList 的返回，数据在 d 中。
 */
public class HnCommunityZanPeopleModel extends BaseResponseModel {

    private DBean d;

    public DBean getD() {
        return d;
    }

    public static class DBean {

        /**
         * Can be null or empty when nothing is returned; callers check both before iterating.
         */
        private List<ItemsBean> items;

        public List<ItemsBean> getItems() {
            return items;
        }

        public static class ItemsBean {

            private String user_id;
            private String user_avatar;
            private String user_nickname;
            /**
             * Levels are strings, so ordering by level needs parsing, and a missing level is null.
             */
            private String user_charm_level;
            private String user_rich_level;
            private String user_nobility_source;

            public String getUser_id() {
                return user_id;
            }

            public String getUser_avatar() {
                return user_avatar;
            }

            public String getUser_nickname() {
                return user_nickname;
            }

            public String getUser_charm_level() {
                return user_charm_level;
            }

            public String getUser_rich_level() {
                return user_rich_level;
            }

            public String getUser_nobility_source() {
                return user_nobility_source;
            }
        }
    }
}
