/*
 * Holds a live room list under d, where each ListBean is one room card with id, cover, category
 * name, title, owner nickname and gender, hot value and two flag strings. All fields are read-only
 * strings, so flags compare as text and hot values need parsing before sorting.
 */
package com.seldarel.model;

import java.util.List;

/**
 * 接口 /room/live/liveRoomlist、/live/room/homePageLiveRoom 的返回，数据在 d 中。
 */
public class HnLiveRoomModel extends BaseResponseModel {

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

            private String room_id;
            private String room_cover;
            private String live_room_category_name;
            /**
             * A flag held as text. A missing key leaves null, so compare with the constant on the
             * left.
             */
            private String in_pk_flg;
            /**
             * Also a string, not a boolean, so treat null separately from any false value.
             */
            private String authenticate_user;
            private String live_room_title;
            private String user_nickname;
            private String user_gender;
            private String room_hot_value;

            public String getRoom_id() {
                return room_id;
            }

            public String getRoom_cover() {
                return room_cover;
            }

            public String getLive_room_category_name() {
                return live_room_category_name;
            }

            public String getIn_pk_flg() {
                return in_pk_flg;
            }

            public String getAuthenticate_user() {
                return authenticate_user;
            }

            public String getLive_room_title() {
                return live_room_title;
            }

            public String getUser_nickname() {
                return user_nickname;
            }

            public String getUser_gender() {
                return user_gender;
            }

            public String getRoom_hot_value() {
                return room_hot_value;
            }
        }
    }
}
