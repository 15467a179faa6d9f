/*
 * Models a room ranking response. d wraps one DBean holding a rule link, a rank time, a
 * Room_infoBean and a list of ranked rows. Each ListBean row adds two display helpers that shorten
 * the room name and the user nickname into a short label; every other member is a plain string or
 * int accessor. The helpers read the same fields their setters write, so they reflect whatever was
 * last set or parsed.
 */
package com.seldarel.model;

import android.text.TextUtils;
import java.util.List;

public class HnRoomFreeGiftRankModel extends BaseResponseModel {
    private DBean d;

    public DBean getD() {
        return d;
    }

    public void setD(DBean d) {
        this.d = d;
    }

    public static class DBean {
        private String rule_href;
        private List<ListBean> list;
        /**
         * Separate from list. It holds only rankIndex, as a string, rather than a full row.
         */
        private Room_infoBean room_info;
        private String rank_time;

        public String getRule_href() {
            return rule_href;
        }

        public void setRule_href(String rule_href) {
            this.rule_href = rule_href;
        }

        public List<ListBean> getList() {
            return list;
        }

        public void setList(List<ListBean> list) {
            this.list = list;
        }

        public Room_infoBean getRoom_info() {
            return room_info;
        }

        public void setRoom_info(Room_infoBean room_info) {
            this.room_info = room_info;
        }

        public String getRank_time() {
            return rank_time;
        }

        public void setRank_time(String rank_time) {
            this.rank_time = rank_time;
        }

        public static class ListBean {
            private String room_id;
            private String room_cover;
            private String room_name;
            private String room_online_count;
            private String room_hot_rank_total_value;
            /**
             * The only numeric field in a row. An int defaults to 0 when never set, so a zero
             * cannot be told apart from an absent value.
             */
            private int change_number;
            private String user_avatar;
            private String user_nickname;

            /**
             * 房间名最多显示 6 个字，更长的取前 5 个字加 "..."；为空时返回 ""
             */
            public String getRoomNameMaxLength() {
                // TextUtils.isEmpty covers both a null and a zero-length name. The helper
                // therefore never returns null and never throws on a missing name.
                if (TextUtils.isEmpty(room_name)) return "";
                // Length counts UTF-16 units. A 6-unit name is returned whole. A 7-unit name such
                // as ABCDEFG becomes ABCDE... (five units kept plus three dots), so a shortened
                // label is 8 units long.
                return room_name.length() > 6 ? room_name.substring(0, 5) + "..." : room_name;
            }

            /**
             * 榜首用户昵称，规则同 getRoomNameMaxLength
             */
            public String getUserNameMaxLength() {
                // Applies the same null-and-empty guard as the room name, here to user_nickname.
                if (TextUtils.isEmpty(user_nickname)) return "";
                // The cut-off matches the room-name rule: anything over 6 units keeps its first 5.
                // Changing one limit without the other makes the two labels shorten differently.
                return user_nickname.length() > 6 ? user_nickname.substring(0, 5) + "..." : user_nickname;
            }

            public String getRoom_id() {
                return room_id;
            }

            public void setRoom_id(String room_id) {
                this.room_id = room_id;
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

            public void setRoom_online_count(String room_online_count) {
                this.room_online_count = room_online_count;
            }

            public String getRoom_hot_rank_total_value() {
                return room_hot_rank_total_value;
            }

            public void setRoom_hot_rank_total_value(String room_hot_rank_total_value) {
                this.room_hot_rank_total_value = room_hot_rank_total_value;
            }

            public int getChange_number() {
                return change_number;
            }

            public void setChange_number(int change_number) {
                this.change_number = change_number;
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
         * Holds only rankIndex, as a string. Callers that compare or order by it must parse it
         * first.
         */
        public static class Room_infoBean {
            private String rankIndex;

            public String getRankIndex() {
                return rankIndex;
            }

            public void setRankIndex(String rankIndex) {
                this.rankIndex = rankIndex;
            }

        }
    }
}
