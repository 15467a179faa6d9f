/*
 * Holds a list of broadcast rows under d, and each ListBean tells a multi-type list adapter which
 * layout to use through getItemType. The type depends only on the coin string, so rows with and
 * without a coin amount can sit in one list and be drawn differently. Callers reach rows through
 * getD().getList() and need a null check at each level, because neither d nor list is given a
 * default.
 */
package com.seldarel.model;

import com.chad.library.adapter.base.entity.MultiItemEntity;

import java.util.List;

/**
 * 接口 /live/publicchat/allPlatformBroadcastList 的返回，数据在 d 中。
 */
public class HnBroadCastListModel extends BaseResponseModel {

    private DBean d;

    public DBean getD() {
        return d;
    }

    public static class DBean {

        private List<ListBean> list;

        public List<ListBean> getList() {
            return list;
        }

        /**
         * Mutable row: setters let callers build or change a row after it is read. user_number and
         * user_gender can be set but have no getter in this class, so their values cannot be read
         * back through it.
         */
        public static class ListBean implements MultiItemEntity {

            private String id;
            private String room_id;
            private String user_id;
            private String user_avatar;
            private String user_nickname;
            private String coin;
            private String content;
            private String user_number;
            private String user_gender;

            public String getId() {
                return id;
            }

            public void setId(String id) {
                this.id = id;
            }

            public String getRoom_id() {
                return room_id;
            }

            public void setRoom_id(String room_id) {
                this.room_id = room_id;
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

            public String getCoin() {
                return coin;
            }

            public void setCoin(String coin) {
                this.coin = coin;
            }

            public String getContent() {
                return content;
            }

            public void setContent(String content) {
                this.content = content;
            }

            public void setUser_number(String user_number) {
                this.user_number = user_number;
            }

            public void setUser_gender(String user_gender) {
                this.user_gender = user_gender;
            }

            /**
             * 带金币数的广播为 0（金币布局），否则为 1
             */
            @Override
            public int getItemType() {
                // Only an exact "0", an empty string or null gives 1. For example, coin "50" gives
                // 0, and " 0" or "00" also give 0, because the match is exact and the text is not
                // trimmed.
                return coin == null || coin.isEmpty() || "0".equals(coin) ? 1 : 0;
            }
        }
    }
}
