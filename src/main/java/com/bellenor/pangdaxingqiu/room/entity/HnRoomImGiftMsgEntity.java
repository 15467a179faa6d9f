/*
 * Holds one gift message of a room: a type and msg string plus a DataBean payload with the sender,
 * the gift, counters, seats and user lists. These classes are plain holders with getters and
 * setters and do no parsing. The only logic is in DataBean.getGift_number, which reports a missing
 * count as "1", and in FuserBean's two shortened-nickname getters, which overwrite the stored
 * nickname. Most numeric-looking values are kept as Strings, so callers parse them and must allow
 * for null. Two nested types are borrowed from TtEnterRoomMessageModel.DBean, so a change there
 * also changes what this payload carries.
 */
package com.bellenor.pangdaxingqiu.room.entity;

import android.text.TextUtils;

import com.bellenor.pangdaxingqiu.room.model.TtEnterRoomMessageModel;

import java.util.List;

/**
 * Outer wrapper for the message. type and msg are free strings that are not checked here. data
 * stays null until it is set through the two-argument constructor or setData, so readers should
 * test it before use.
 */
public class HnRoomImGiftMsgEntity {

    private String type;
    private String msg;
    private DataBean data;

    /**
     * Sets type and data only, leaving msg null until setMsg is called. The data object is kept by
     * reference, so later changes to it show through this message.
     */
    public HnRoomImGiftMsgEntity(String type, DataBean data) {
        this.type = type;
        this.data = data;
    }

    public HnRoomImGiftMsgEntity() {

    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }



    /**
     * Payload of the gift message. Fields are named in snake_case and nearly all are Strings, so
     * counts such as gift_coin, user_coin or hot_value reach callers unparsed. A null field means
     * the value was never set.
     */
    public static class DataBean {

        /**
         * Sender data. FuserBean has getters that shorten the nickname and store the result.
         */
        private FuserBean fuser;
        private String room_id;
        private String gift_id;
        private String gift_name;
        private String gift_logo;
        /**
         * Read through getGift_number, which reports a null or empty count as "1".
         */
        private String gift_number;
        private String gift_coin;
        /**
         * Two media locations for the gift, both plain strings. Either may be null, and nothing
         * here chooses between them.
         */
        private String gift_source;
        private String gift_mp4_source;
        /**
         * Shares its type with the enter-room model, so both messages carry the same shape for
         * this value.
         */
        private TtEnterRoomMessageModel.DBean.RoomFriendHatInfoBean room_friend_hat_info;
        /**
         * Holds two int scores that default to 0. A message without this object gives null here,
         * not a pair of zeros, so callers must check for null first.
         */
        private RoomTeamBattlesValueBean room_team_battles_value;
        /**
         * Seat list, null when not set. Seat numbers inside are Strings while UserListBean keeps
         * its seat number as an int, so matching entries across the two lists needs a conversion.
         */
        private List<RoomSeatBean> room_seat;
        private String room_total_rich;
        /**
         * 炸弹合集
         */
        private String gift_magical_source;
        /**
         * 魔法炸弹剩余数量
         */
        private String item_number;
        /**
         * 魔法炸弹用户余额
         */
        private String user_score;
        /**
         * 人气值
         */
        private String hot_value;
        /**
         * 毒气球数量
         */
        private String treasure_number;
        /**
         * 毒气球图片地址
         */
        private String treasure_icon;
        /**
         * 毒气弹名称
         */
        private String treasure_name;
        private String old_treasure_show;
        /**
         * 上周排行榜608*608用户头像
         */
        private String week_rank_top_avatar;
        /**
         * json合集
         */
        private String special_gift_json_url;
        /**
         * 送礼人gift_user_coin  送礼人赠送贡献值
         * 统计gift_coin加上统计 赠送贡献值
         */
        private String user_coin;
        private String rich_exp;
        private String charm_exp;
        private String rank_index;
        /**
         * 一连个礼物的时长
         */
        private int single_duration = 100;
        /**
         * 推送交友随机图
         */
        private NewCpBean new_cp;
        private String game_id;
        /**
         * A flag kept as a String. No value is checked or converted here, so callers compare the
         * text themselves.
         */
        private String gift_all_room_scroll_flg;
        /**
         * Per-gift entries of type GiftBean, each with its own count, media sources and duration.
         * Unlike the top-level gift_number, a GiftBean count gets no "1" default.
         */
        private List<GiftBean> gift_list;
        private TtEnterRoomMessageModel.DBean.RoomHotInfoBean room_hot_value;
        /**
         * Users attached to the gift, each with a seat number and intimacy_relation. The list is
         * null, not empty, when it was never set.
         */
        private List<UserListBean> user_list;

        public String getOld_treasure_show() {
            return old_treasure_show;
        }

        public void setOld_treasure_show(String old_treasure_show) {
            this.old_treasure_show = old_treasure_show;
        }

        public List<GiftBean> getGift_list() {
            return gift_list;
        }

        public void setGift_list(List<GiftBean> gift_list) {
            this.gift_list = gift_list;
        }

        public String getGift_mp4_source() {
            return gift_mp4_source;
        }

        public void setGift_mp4_source(String gift_mp4_source) {
            this.gift_mp4_source = gift_mp4_source;
        }

        public TtEnterRoomMessageModel.DBean.RoomHotInfoBean getRoom_hot_value() {
            return room_hot_value;
        }

        public String getGift_all_room_scroll_flg() {
            return gift_all_room_scroll_flg;
        }

        public void setGift_all_room_scroll_flg(String gift_all_room_scroll_flg) {
            this.gift_all_room_scroll_flg = gift_all_room_scroll_flg;
        }

        public void setRoom_hot_value(TtEnterRoomMessageModel.DBean.RoomHotInfoBean room_hot_value) {
            this.room_hot_value = room_hot_value;
        }

        public NewCpBean getNew_cp() {
            return new_cp;
        }

        public void setNew_cp(NewCpBean new_cp) {
            this.new_cp = new_cp;
        }

        public String getGame_id() {
            return game_id;
        }

        public void setGame_id(String game_id) {
            this.game_id = game_id;
        }

        public String getGift_magical_source() {
            return gift_magical_source;
        }

        public void setGift_magical_source(String gift_magical_source) {
            this.gift_magical_source = gift_magical_source;
        }

        public String getItem_number() {
            return item_number;
        }

        public void setItem_number(String item_number) {
            this.item_number = item_number;
        }

        public String getUser_coin() {
            return user_coin;
        }

        public void setUser_coin(String user_coin) {
            this.user_coin = user_coin;
        }

        public String getUser_score() {
            return user_score;
        }

        public void setUser_score(String user_score) {
            this.user_score = user_score;
        }

        public String getRich_exp() {
            return rich_exp;
        }

        public void setRich_exp(String rich_exp) {
            this.rich_exp = rich_exp;
        }

        public String getCharm_exp() {
            return charm_exp;
        }

        public void setCharm_exp(String charm_exp) {
            this.charm_exp = charm_exp;
        }

        public String getRank_index() {
            return rank_index;
        }

        public void setRank_index(String rank_index) {
            this.rank_index = rank_index;
        }

        public String getHot_value() {
            return hot_value;
        }

        public void setHot_value(String hot_value) {
            this.hot_value = hot_value;
        }

        public String getTreasure_number() {
            return treasure_number;
        }

        public void setTreasure_number(String treasure_number) {
            this.treasure_number = treasure_number;
        }

        public String getTreasure_icon() {
            return treasure_icon;
        }

        public void setTreasure_icon(String treasure_icon) {
            this.treasure_icon = treasure_icon;
        }

        public String getTreasure_name() {
            return treasure_name;
        }

        public void setTreasure_name(String treasure_name) {
            this.treasure_name = treasure_name;
        }

        public String getWeek_rank_top_avatar() {
            return week_rank_top_avatar;
        }

        public void setWeek_rank_top_avatar(String week_rank_top_avatar) {
            this.week_rank_top_avatar = week_rank_top_avatar;
        }

        public String getSpecial_gift_json_url() {
            return special_gift_json_url;
        }

        public void setSpecial_gift_json_url(String special_gift_json_url) {
            this.special_gift_json_url = special_gift_json_url;
        }

        public TtEnterRoomMessageModel.DBean.RoomFriendHatInfoBean getRoom_friend_hat_info() {
            return room_friend_hat_info;
        }

        public void setRoom_friend_hat_info(TtEnterRoomMessageModel.DBean.RoomFriendHatInfoBean room_friend_hat_info) {
            this.room_friend_hat_info = room_friend_hat_info;
        }

        public RoomTeamBattlesValueBean getRoom_team_battles_value() {
            return room_team_battles_value;
        }

        public void setRoom_team_battles_value(RoomTeamBattlesValueBean room_team_battles_value) {
            this.room_team_battles_value = room_team_battles_value;
        }

        public List<RoomSeatBean> getRoom_seat() {
            return room_seat;
        }

        public void setRoom_seat(List<RoomSeatBean> room_seat) {
            this.room_seat = room_seat;
        }

        public String getGift_coin() {
            return gift_coin;
        }

        public void setGift_coin(String gift_coin) {
            this.gift_coin = gift_coin;
        }

        public int getSingle_duration() {
            return single_duration;
        }

        public void setSingle_duration(int single_duration) {
            this.single_duration = single_duration;
        }

        public String getRoom_total_rich() {
            return room_total_rich;
        }

        public void setRoom_total_rich(String room_total_rich) {
            this.room_total_rich = room_total_rich;
        }

        public String getGift_source() {
            return gift_source;
        }

        public void setGift_source(String gift_source) {
            this.gift_source = gift_source;
        }

        public String getGift_id() {
            return gift_id;
        }

        public void setGift_id(String gift_id) {
            this.gift_id = gift_id;
        }

        public String getGift_name() {
            return gift_name;
        }

        public void setGift_name(String gift_name) {
            this.gift_name = gift_name;
        }

        public String getGift_logo() {
            return gift_logo;
        }

        public void setGift_logo(String gift_logo) {
            this.gift_logo = gift_logo;
        }

        /**
         * Returns "1" when the stored count is null or empty, without writing that back to the
         * field. Any other text, including "0" or a non-number, is returned unchanged. For
         * example, after setGift_number("") this gives "1", and after setGift_number("0") it gives
         * "0".
         */
        public String getGift_number() {
            if (TextUtils.isEmpty(gift_number)) {
                return "1";
            }
            return gift_number;
        }

        public void setGift_number(String gift_number) {
            this.gift_number = gift_number;
        }

        public List<UserListBean> getUser_list() {
            return user_list;
        }

        public void setUser_list(List<UserListBean> user_list) {
            this.user_list = user_list;
        }

        public String getRoom_id() {
            return room_id;
        }

        public void setRoom_id(String room_id) {
            this.room_id = room_id;
        }

        public FuserBean getFuser() {
            return fuser;
        }

        public void setFuser(FuserBean fuser) {
            this.fuser = fuser;
        }

        /**
         * Two int tallies, one per side. Both are 0 until set, and no total or winner is worked
         * out here.
         */
        public static class RoomTeamBattlesValueBean {
            /**
             * red_value : 1
             * blue_value : 1
             */

            private int red_value;
            private int blue_value;

            public int getRed_value() {
                return red_value;
            }

            public void setRed_value(int red_value) {
                this.red_value = red_value;
            }

            public int getBlue_value() {
                return blue_value;
            }

            public void setBlue_value(int blue_value) {
                this.blue_value = blue_value;
            }
        }

        /**
         * Entry in user_list. room_seat_number is an int, so an absent seat reads as 0 and can't
         * be told apart from a seat numbered 0.
         */
        public static class UserListBean {
            /**
             * user_id : 12
             * user_nickname : null
             * user_avatar : null
             */

            private String user_id;
            private String user_nickname;
            private String user_avatar;
            private int room_seat_number;
            /**
             * Kept as raw text. No values are defined or checked here.
             */
            private String intimacy_relation;

            public String getIntimacy_relation() {
                return intimacy_relation;
            }

            public void setIntimacy_relation(String intimacy_relation) {
                this.intimacy_relation = intimacy_relation;
            }

            public int getRoom_seat_number() {
                return room_seat_number;
            }

            public void setRoom_seat_number(int room_seat_number) {
                this.room_seat_number = room_seat_number;
            }

            public String getUser_id() {
                return user_id;
            }

            public void setUser_id(String user_id) {
                this.user_id = user_id;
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
        }


        /**
         * State of one seat, held only as Strings, including the flags and the countdown duration.
         * Nothing here parses or checks them, and each field is null until set.
         */
        public static class RoomSeatBean {

            private String room_seat_heart_value;
            private String user_id;
            private String user_nickname;
            private String user_avatar;
            private String user_avatar_frame;
            private String room_seat_number;
            private String room_seat_voice_flg;
            private String room_seat_open_flg;
            /**
             * A duration held as text, with no unit stated in this code. Parse it before doing
             * arithmetic.
             */
            private String room_seat_count_down_duration;


            public String getUser_id() {
                return user_id;
            }

            public void setUser_id(String user_id) {
                this.user_id = user_id;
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

            public String getUser_avatar_frame() {
                return user_avatar_frame;
            }

            public void setUser_avatar_frame(String user_avatar_frame) {
                this.user_avatar_frame = user_avatar_frame;
            }

            public String getRoom_seat_number() {
                return room_seat_number;
            }

            public void setRoom_seat_number(String room_seat_number) {
                this.room_seat_number = room_seat_number;
            }

            public String getRoom_seat_voice_flg() {
                return room_seat_voice_flg;
            }

            public void setRoom_seat_voice_flg(String room_seat_voice_flg) {
                this.room_seat_voice_flg = room_seat_voice_flg;
            }

            public String getRoom_seat_open_flg() {
                return room_seat_open_flg;
            }

            public void setRoom_seat_open_flg(String room_seat_open_flg) {
                this.room_seat_open_flg = room_seat_open_flg;
            }

            public String getRoom_seat_count_down_duration() {
                return room_seat_count_down_duration;
            }

            public void setRoom_seat_count_down_duration(String room_seat_count_down_duration) {
                this.room_seat_count_down_duration = room_seat_count_down_duration;
            }

            public String getRoom_seat_heart_value() {
                return room_seat_heart_value;
            }

            public void setRoom_seat_heart_value(String room_seat_heart_value) {
                this.room_seat_heart_value = room_seat_heart_value;
            }
        }

        /**
         * Sender of the gift. The two shortened-nickname getters change user_nickname itself, so
         * whichever runs first decides what every later call returns, including getUser_nickname.
         */
        public static class FuserBean {

            private String user_id;
            private String user_nickname;
            private String user_avatar;
            private String user_gender;
            private String user_number;


            public String getUser_number() {
                return user_number;
            }

            public void setUser_number(String user_number) {
                this.user_number = user_number;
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

            /**
             * A name longer than 6 characters is cut to its first 5 plus "..." and stored back
             * into the field. For "ABCDEFG" (7 characters) the stored and returned value becomes
             * "ABCDE...", which is 8 characters. A name of exactly 6 is returned as is. Calling
             * this again keeps "ABCDE...", because cutting it gives the same text.
             */
            public String getUser_nicknameLength() {
                if (!TextUtils.isEmpty(user_nickname) && user_nickname.length() > 6) {
                    user_nickname = user_nickname.substring(0, 5) + "...";
                }
                return user_nickname;
            }

            /**
             * Same pattern with a limit of 8: a name longer than 8 becomes its first 7 plus "..."
             * and is stored. If getUser_nicknameLength has already cut a name to "ABCDE..." (8
             * characters), this leaves it unchanged. Called first on "ABCDEFGHIJ", it stores
             * "ABCDEFG...", which a later getUser_nicknameLength would cut to "ABCDE...".
             */
            public String getUser_nickname8() {
                if (!TextUtils.isEmpty(user_nickname) && user_nickname.length() > 8) {
                    user_nickname = user_nickname.substring(0, 7) + "...";
                }
                return user_nickname;
            }

            public void setUser_nickname(String user_nickname) {
                this.user_nickname = user_nickname;
            }

            public String getUser_gender() {
                return user_gender;
            }

            public void setUser_gender(String user_gender) {
                this.user_gender = user_gender;
            }
        }

        /**
         * Five gift fields, all Strings, a subset of GiftBean's. gift_number here also has no "1"
         * default.
         */
        public static class GiftListBean {

            private String gift_id;
            private String gift_name;
            private String gift_logo;
            private String gift_coin;
            private String gift_number;

            public String getGift_id() {
                return gift_id;
            }

            public void setGift_id(String gift_id) {
                this.gift_id = gift_id;
            }

            public String getGift_name() {
                return gift_name;
            }

            public void setGift_name(String gift_name) {
                this.gift_name = gift_name;
            }

            public String getGift_logo() {
                return gift_logo;
            }

            public void setGift_logo(String gift_logo) {
                this.gift_logo = gift_logo;
            }

            public String getGift_coin() {
                return gift_coin;
            }

            public void setGift_coin(String gift_coin) {
                this.gift_coin = gift_coin;
            }

            public String getGift_number() {
                return gift_number;
            }

            public void setGift_number(String gift_number) {
                this.gift_number = gift_number;
            }
        }

        /**
         * Element type of gift_list. Besides the gift fields it carries its own media sources,
         * gift_score and single_duration. That duration is 0 until set, not the 100 that DataBean
         * starts with.
         */
        public static class GiftBean {

            private String gift_id;
            private String gift_name;
            private String gift_logo;
            private String gift_coin;
            private String gift_number;
            private String gift_source;
            private String gift_mp4_source;
            private String gift_magical_source;
            private String gift_score;
            private int single_duration;

            /**
             * Leaves every field at its default: Strings null and single_duration 0.
             */
            public GiftBean() {
            }

            /**
             * Fills only gift_id. Every other String stays null and single_duration stays 0.
             */
            public GiftBean(String gift_id) {
                this.gift_id = gift_id;
            }

            public String getGift_id() {
                return gift_id;
            }

            public void setGift_id(String gift_id) {
                this.gift_id = gift_id;
            }

            public String getGift_name() {
                return gift_name;
            }

            public void setGift_name(String gift_name) {
                this.gift_name = gift_name;
            }

            public String getGift_logo() {
                return gift_logo;
            }

            public void setGift_logo(String gift_logo) {
                this.gift_logo = gift_logo;
            }

            public String getGift_coin() {
                return gift_coin;
            }

            public void setGift_coin(String gift_coin) {
                this.gift_coin = gift_coin;
            }

            /**
             * Returns the raw count, null or empty included, unlike DataBean.getGift_number.
             */
            public String getGift_number() {
                return gift_number;
            }

            public void setGift_number(String gift_number) {
                this.gift_number = gift_number;
            }

            public String getGift_source() {
                return gift_source;
            }

            public void setGift_source(String gift_source) {
                this.gift_source = gift_source;
            }

            public String getGift_mp4_source() {
                return gift_mp4_source;
            }

            public void setGift_mp4_source(String gift_mp4_source) {
                this.gift_mp4_source = gift_mp4_source;
            }

            public String getGift_magical_source() {
                return gift_magical_source;
            }

            public void setGift_magical_source(String gift_magical_source) {
                this.gift_magical_source = gift_magical_source;
            }

            public int getSingle_duration() {
                return single_duration;
            }

            public void setSingle_duration(int single_duration) {
                this.single_duration = single_duration;
            }

            public String getGift_score() {
                return gift_score;
            }

            public void setGift_score(String gift_score) {
                this.gift_score = gift_score;
            }

        }

        /**
         * 推送交友随机图
         */
        public static class NewCpBean {

            private String user_avatar;
            private String user_id;

            public String getUser_avatar() {
                return user_avatar;
            }

            public void setUser_avatar(String user_avatar) {
                this.user_avatar = user_avatar;
            }

            public String getUser_id() {
                return user_id;
            }

            public void setUser_id(String user_id) {
                this.user_id = user_id;
            }
        }
    }
}
