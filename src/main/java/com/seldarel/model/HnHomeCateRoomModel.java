/*
 * Holds a room listing response: d leads to DBean with a main list and a recommended list, both
 * made of the same ListBean type. Each ListBean implements the adapter library's MultiItemEntity,
 * so a multi-type RecyclerView adapter asks getItemType which layout to use, and that choice
 * depends only on whether the entry carries a carousel. Most identity and display fields have
 * setters, so an entry can also be built or changed in code rather than only filled from a
 * response.
 */
package com.seldarel.model;

import com.chad.library.adapter.base.entity.MultiItemEntity;
import java.util.List;

/**
 * 接口 /live/room/index、/live/room/homePagePartyRoom 的返回，数据在 d 中。
 */
public class HnHomeCateRoomModel extends BaseResponseModel {

    private DBean d;

    public DBean getD() {
        return d;
    }

    public static class DBean {

        private List<ListBean> list;
        /**
         * Shares ListBean with list, so both lists can feed the same adapter and item layouts.
         */
        private List<ListBean> recommend_list;

        public List<ListBean> getList() {
            return list;
        }

        public List<ListBean> getRecommend_list() {
            return recommend_list;
        }

        /**
         * Every value except the two lists is a string, including counts and flags, so callers
         * compare or parse them as text.
         */
        public static class ListBean implements MultiItemEntity {

            private String room_id;
            private String room_auth_flg;
            private String room_user_id;
            private String room_cover;
            private String room_name;
            private String room_online_count;
            private String room_open_flg;
            private String room_number;
            private String user_role_flg;
            private String room_category;
            private String in_pk_flg;
            private String room_party_category_id;
            private String room_tag_icon;
            private String room_hot_value;
            /**
             * Seat entries are plain strings; the list may be null or empty when the response
             * carries none.
             */
            private List<String> room_seat_list;
            private String room_cover_gif;
            private String room_show_tag;
            private String room_hot_reward_number;
            private String pk_title;
            private String party_tag_bg;
            /**
             * carousel reuses the banner model's CarouselBean type, and a non-empty carousel turns
             * the whole entry into a banner row whatever its room fields hold.
             */
            private List<HnBannerModel.DBean.CarouselBean> carousel;

            public String getRoom_id() {
                return room_id;
            }

            /**
             * Setters exist only for room id, auth flag, room user id, cover, name, open flag,
             * number and role flag; the remaining fields can be filled from outside but not
             * changed through this class.
             */
            public void setRoom_id(String room_id) {
                this.room_id = room_id;
            }

            public String getRoom_auth_flg() {
                return room_auth_flg;
            }

            public void setRoom_auth_flg(String room_auth_flg) {
                this.room_auth_flg = room_auth_flg;
            }

            public String getRoom_user_id() {
                return room_user_id;
            }

            public void setRoom_user_id(String room_user_id) {
                this.room_user_id = room_user_id;
            }

            public String getRoom_cover() {
                return room_cover;
            }

            public void setRoom_cover(String room_cover) {
                this.room_cover = room_cover;
            }

            public String getRoom_name() {
                return room_name;
            }

            public void setRoom_name(String room_name) {
                this.room_name = room_name;
            }

            public String getRoom_online_count() {
                return room_online_count;
            }

            public String getRoom_open_flg() {
                return room_open_flg;
            }

            public void setRoom_open_flg(String room_open_flg) {
                this.room_open_flg = room_open_flg;
            }

            public String getRoom_number() {
                return room_number;
            }

            public void setRoom_number(String room_number) {
                this.room_number = room_number;
            }

            public String getUser_role_flg() {
                return user_role_flg;
            }

            public void setUser_role_flg(String user_role_flg) {
                this.user_role_flg = user_role_flg;
            }

            public String getRoom_category() {
                return room_category;
            }

            public String getIn_pk_flg() {
                return in_pk_flg;
            }

            public String getRoom_party_category_id() {
                return room_party_category_id;
            }

            public String getRoom_tag_icon() {
                return room_tag_icon;
            }

            public String getRoom_hot_value() {
                return room_hot_value;
            }

            public List<String> getRoom_seat_list() {
                return room_seat_list;
            }

            public String getRoom_cover_gif() {
                return room_cover_gif;
            }

            public String getRoom_show_tag() {
                return room_show_tag;
            }

            public String getRoom_hot_reward_number() {
                return room_hot_reward_number;
            }

            public String getPk_title() {
                return pk_title;
            }

            public String getParty_tag_bg() {
                return party_tag_bg;
            }

            public List<HnBannerModel.DBean.CarouselBean> getCarousel() {
                return carousel;
            }

            /**
             * 带轮播图的条目显示为横幅（3），其余为房间（1）
             */
            @Override
            public int getItemType() {
                // Worked cases: a null carousel gives 1, an empty list gives 1, and a list with
                // one or more items gives 3; the null check runs first, so an absent carousel
                // never throws here.
                return carousel != null && !carousel.isEmpty() ? 3 : 1;
            }
        }
    }
}
