/*
 * Holds a follow-page response: d leads to DBean, which carries a boolean flag and two room lists,
 * one of GuessYouLikeBean and one of FollowRoomBean. The two room types hold the same twelve
 * fields in a different order but share no base type, so code that shows both handles each type
 * separately. LiveFollowUserRoomBean is declared beside them with its own user-centred shape. All
 * types are read-only through getters.
 */
package com.seldarel.model;

import java.util.List;

/**
 * 接口 /user/user/follow 的返回，数据在 d 中。
 */
public class HnHomeFollowModel extends BaseResponseModel {

    private DBean d;

    public DBean getD() {
        return d;
    }

    public static class DBean {

        /**
         * userHaveFollow is a primitive, so it reads false when the response omits it, and it is
         * read separately from follow_room's contents.
         */
        private boolean userHaveFollow;
        private List<GuessYouLikeBean> guess_you_like;
        /**
         * Either list may be null when absent, so callers check before iterating; nothing here
         * keeps the flag consistent with what the lists hold.
         */
        private List<FollowRoomBean> follow_room;

        public boolean isUserHaveFollow() {
            return userHaveFollow;
        }

        public List<GuessYouLikeBean> getGuess_you_like() {
            return guess_you_like;
        }

        public List<FollowRoomBean> getFollow_room() {
            return follow_room;
        }

        /**
         * Field order differs from FollowRoomBean but the set of fields is the same; changing one
         * type without the other makes the two lists diverge.
         */
        public static class GuessYouLikeBean {

            private String room_id;
            private String room_cover;
            private String room_hot_reward_number;
            private String pk_title;
            private String room_auth_flg;
            private String room_name;
            private String room_party_category_id;
            private String in_pk_flg;
            /**
             * Hot value and hot reward number are separate strings, and neither is computed from
             * the other here.
             */
            private String room_hot_value;
            private List<String> room_seat_list;
            private String room_cover_gif;
            private String room_show_tag;

            public String getRoom_id() {
                return room_id;
            }

            public String getRoom_cover() {
                return room_cover;
            }

            public String getRoom_hot_reward_number() {
                return room_hot_reward_number;
            }

            public String getPk_title() {
                return pk_title;
            }

            public String getRoom_auth_flg() {
                return room_auth_flg;
            }

            public String getRoom_name() {
                return room_name;
            }

            public String getRoom_party_category_id() {
                return room_party_category_id;
            }

            public String getIn_pk_flg() {
                return in_pk_flg;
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
        }

        /**
         * A class of its own rather than a reuse of GuessYouLikeBean, so one typed list cannot
         * hold both kinds without converting them.
         */
        public static class FollowRoomBean {

            private String room_id;
            private String room_cover;
            private String room_hot_reward_number;
            private String pk_title;
            private String room_auth_flg;
            private String in_pk_flg;
            private String room_name;
            private String room_hot_value;
            private List<String> room_seat_list;
            private String room_cover_gif;
            private String room_party_category_id;
            private String room_show_tag;

            public String getRoom_id() {
                return room_id;
            }

            public String getRoom_cover() {
                return room_cover;
            }

            public String getRoom_hot_reward_number() {
                return room_hot_reward_number;
            }

            public String getPk_title() {
                return pk_title;
            }

            public String getRoom_auth_flg() {
                return room_auth_flg;
            }

            public String getIn_pk_flg() {
                return in_pk_flg;
            }

            public String getRoom_name() {
                return room_name;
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

            public String getRoom_party_category_id() {
                return room_party_category_id;
            }

            public String getRoom_show_tag() {
                return room_show_tag;
            }
        }

        /**
         * Unlike the two room types, this one carries a user nickname, gender, category name and
         * live title, and has no room id field.
         */
        public static class LiveFollowUserRoomBean {

            private String in_pk_flg;
            private String room_cover;
            private String room_cover_gif;
            /**
             * This type's title field, where the room types use room_name.
             */
            private String live_room_title;
            private String user_nickname;
            private String category_name;
            private String user_gender;

            public String getIn_pk_flg() {
                return in_pk_flg;
            }

            public String getRoom_cover() {
                return room_cover;
            }

            public String getRoom_cover_gif() {
                return room_cover_gif;
            }

            public String getLive_room_title() {
                return live_room_title;
            }

            public String getUser_nickname() {
                return user_nickname;
            }

            public String getCategory_name() {
                return category_name;
            }

            public String getUser_gender() {
                return user_gender;
            }
        }
    }
}
