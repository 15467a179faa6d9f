/*
 * Holds the payload of a room-entry response and lets the whole payload travel through an Android
 * Parcel. The outer model keeps a single DBean in d. DBean holds flat room values plus a tree of
 * nested beans, and each bean implements Parcelable with a writeToParcel method and a Parcel
 * constructor that must read values in exactly the order they were written. DBean writes its
 * children with writeParcelable and writeTypedList, so one parcel carries the full tree. A few
 * getters derive values instead of returning raw fields: lazy empty defaults, "Y"/"1" flags turned
 * into booleans, fallbacks for empty seat fields, and a display string built from the hot-ranking
 * info.
 */
package com.bellenor.pangdaxingqiu.room.model;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import com.hn.library.utils.HnUtils;
import com.seldarel.bean.HnEnterRoomRedpacketBean;
import com.seldarel.bean.HnRoomWelcomeUserBean;
import com.seldarel.bean.TtRoomWaitNumBean;
import com.seldarel.model.BaseResponseModel;

import java.util.ArrayList;
import java.util.List;

/**
 * Response wrapper that adds one field, d, to BaseResponseModel. The wrapper does not implement
 * Parcelable itself, so only the DBean subtree returned by getD can be written to a Parcel or a
 * Bundle.
 */
public class TtEnterRoomMessageModel extends BaseResponseModel {

    /**
     * No initializer is given, so getD returns null until setD stores a bean. Callers that read d
     * before it is set must handle null.
     */
    private DBean d;

    public DBean getD() {
        return d;
    }

    public void setD(DBean d) {
        this.d = d;
    }

    /**
     * Room-entry state. CREATOR calls the protected Parcel constructor, which reads every value in
     * the same sequence that writeToParcel writes it. A field added to this class must be written
     * and read at the same position in both methods. Otherwise each later read is shifted, and
     * values land in the wrong fields or a read of the wrong type fails.
     */
    public static class DBean implements Parcelable {

        /**
         * Starts as true only for beans built with the no-arg constructor. It is the first value
         * in the parcel stream, written as a single byte (1 for true, 0 for false), and the Parcel
         * constructor overwrites the default.
         */
        private boolean isFirstJoin = true;
        private RoomOwnerInfoBean room_owner_info;
        private String room_id;
        private String room_name;
        private String room_number;
        private int room_online_count;
        private String room_cover;
        private int room_background;
        private String room_category;
        private String room_live_model;
        private String room_notice_word;
        private String room_notice_title;
        private String room_welcome_word;
        /**
         * Read through getNew_room_seat_wait_count, which swaps a null here for a new empty
         * TtRoomWaitNumBean. writeToParcel uses the field itself, so a null is written as null
         * when that getter has not run yet.
         */
        private TtRoomWaitNumBean new_room_seat_wait_count;
        private String room_sign_flg;
        private String agora_token;
        private String zego_token;
        private int heart_gift_duration;
        private int fans_group_gift_duration;
        private String room_party_flg;
        private String inviteUserId;
        private String enterType;
        private String user_enter_room_scroll_rich_level;
        private String user_enter_room_scroll_charm_level;
        private String first_recharge_reward_flg;
        private String first_recharge_reward_href;
        private String room_total_coin;
        private String room_total_rich;//房间贡献值
        private int room_total_radio_guard;//电台守护值
        private String user_radio_guard_top_flg;
        private String collect_flg;
        /**
         * Stored as the raw String. The only getter, getWait_flg, turns it into a boolean, and the
         * setter still takes the String. The raw text is what gets parcelled, so a round trip
         * keeps the exact value rather than the boolean.
         */
        private String wait_flg;//是否在等待队列
        private String new_wait_location;
        private String room_auth_flg;
        private String egg_open_flg;
        private String room_heart_stat_open_flg;
        private String system_notice;
        private String msg_show;
        private String user_role_flg;
        private int room_step_duration;
        private int team_battles_duration;
        private RoomTeamBattlesValueBean room_team_battles_value;
        private ShareBean share;
        /**
         * "N" applies only to beans from the no-arg constructor. The Parcel constructor replaces
         * it with whatever was written, and that can be null if the sending bean held null.
         */
        private String top_recommend_room_flg = "N";
        /**
         * These three lists have no initializer and may be null. writeTypedList writes a -1 count
         * marker for a null list, and createTypedArrayList turns that marker back into null, so
         * null stays null after a round trip instead of becoming an empty list.
         */
        private List<RoomSeatBean> room_seat;
        private List<FastChatBean> fast_chat;
        private List<CountDownListBean> count_down_list;
        private RoomFriendHatInfoBean room_friend_hat_info;
        private UserBean user;
        private String rand_reward_id;
        private String rand_reward_end_duration;
        private String rand_reward_start_duration;
        private String week_rank_top_avatar;
        private OrderDemandBean order_demand;
        private String red_envelope_flg;
        private HnEnterRoomRedpacketBean red_envelope;
        private RoomHotInfoBean room_hot_info;
        private HnRoomWelcomeUserBean welcome_user;
        private String room_background_url;
        private String host_online_flg;
        private String user_follow_flg;
        private String on_live_flg;
        /**
         * Parcelled with writeLong and readLong. Changing the type to int would require changing
         * both sides, because a long takes more bytes in the parcel stream than an int.
         */
        private long live_duration;
        private String can_use_seat_count;
        /**
         * Declared as ArrayList rather than List, unlike the other lists in this class. The
         * ArrayList returned by createTypedArrayList is assigned to it directly, and the getter
         * and setter expose the same concrete type.
         */
        private ArrayList<SeatConfig> seat_config;
        private NamingUserBean naming_user;
        private LikeCpBean like_cp;
        /**
         * The explicit 0 equals the Java default for int. Like every initializer here, it holds
         * only until the Parcel constructor overwrites it with the value that was written.
         */
        private int enter_room_day_number = 0;
        private RoomTopicBean room_topic;
        private String in_room_pk_flg;
        private String room_game_flg;
        private String room_sound_effect_level;
        private String can_pk_flg;
        private long say_hi_stay_duration;
        /**
         * Kept as a String with default "0". In the parcel it sits between user_role_flg and
         * room_step_duration, and both parcel methods must keep it there.
         */
        private String room_step = "0";
        private String is_certification_live;
        private String host_seat_effects_source;
        private String room_background_img;
        private String room_background_source;
        /**
         * May be null after construction or after reading a parcel whose sender held null.
         * getGame_status creates an empty bean on first access. writeToParcel writes the field
         * directly, so it does not trigger that lazy creation.
         */
        private GameStatusBean game_status;

        /**
         * On the first call with a null field, this creates an empty GameStatusBean and stores it,
         * so every later call returns that same instance and changes made through it stay in this
         * DBean. A fresh instance has all three switch strings null, so all three of its boolean
         * checks return false.
         */
        public GameStatusBean getGame_status() {
            if (null == game_status) {
                game_status = new GameStatusBean();
            }
            return game_status;
        }

        public void setGame_status(GameStatusBean game_status) {
            this.game_status = game_status;
        }

        /**
         * Three game switches kept as strings, each paired with a boolean helper that tests for
         * the exact literal "1". In the parcel they are written and read in the order mining,
         * turntable, eggs.
         */
        public static class GameStatusBean implements Parcelable {

            private String mining_game_switch_open;//挖矿游戏开关
            private String turntable_game_switch_open;//转盘游戏开关
            private String eggs_game_switch_open;//砸蛋游戏开关


            /**
             * Returns true only for exactly "1". null, "0", "true" and " 1" all give false.
             * Calling equals on the literal instead of on the field avoids a NullPointerException
             * when the field is null.
             */
            public boolean miningGameSwitchOpen() {
                return "1".equals(mining_game_switch_open);
            }

            public String getMining_game_switch_open() {
                return mining_game_switch_open;
            }

            public void setMining_game_switch_open(String mining_game_switch_open) {
                this.mining_game_switch_open = mining_game_switch_open;
            }

            /**
             * Same rule as miningGameSwitchOpen: only the exact string "1" counts as open, and a
             * null field gives false.
             */
            public boolean turntableGameSwitchOpen() {
                return "1".equals(turntable_game_switch_open);
            }

            public String getTurntable_game_switch_open() {
                return turntable_game_switch_open;
            }

            public void setTurntable_game_switch_open(String turntable_game_switch_open) {
                this.turntable_game_switch_open = turntable_game_switch_open;
            }

            /**
             * Same exact-"1" rule, applied to the eggs switch string.
             */
            public boolean eggsGameSwitchOpen() {
                return "1".equals(eggs_game_switch_open);
            }

            public String getEggs_game_switch_open() {
                return eggs_game_switch_open;
            }

            public void setEggs_game_switch_open(String eggs_game_switch_open) {
                this.eggs_game_switch_open = eggs_game_switch_open;
            }

            /**
             * Leaves all three switches null, so every helper returns false. getGame_status uses
             * this constructor for its lazy default.
             */
            public GameStatusBean() {
            }

            /**
             * Reads the three strings in the order writeToParcel writes them. Swapping any two
             * lines would swap the switches between games without raising an error.
             */
            protected GameStatusBean(Parcel in) {
                this.mining_game_switch_open = in.readString();
                this.turntable_game_switch_open = in.readString();
                this.eggs_game_switch_open = in.readString();
            }

            /**
             * Performs the same three reads as the Parcel constructor but into an existing
             * instance, overwriting every field. The parcel must be positioned at the start of a
             * record written by writeToParcel. CREATOR does not call this method; it always builds
             * a new instance through the constructor.
             */
            public void readFromParcel(Parcel in) {
                this.mining_game_switch_open = in.readString();
                this.turntable_game_switch_open = in.readString();
                this.eggs_game_switch_open = in.readString();
            }

            /**
             * Returning 0 declares that no file descriptors are among the written values. The same
             * holds for every bean in this model, since they write only strings, numbers, bytes
             * and other beans of this kind.
             */
            @Override
            public int describeContents() {
                return 0;
            }

            @Override
            public void writeToParcel(Parcel dest, int flags) {
                dest.writeString(this.mining_game_switch_open);
                dest.writeString(this.turntable_game_switch_open);
                dest.writeString(this.eggs_game_switch_open);
            }

            /**
             * The unqualified Creator resolves to Parcelable.Creator because the class implements
             * Parcelable and inherits that member type. createFromParcel delegates to the
             * protected constructor, and newArray returns an array of nulls of the requested size.
             */
            public static final Creator<GameStatusBean> CREATOR = new Creator<GameStatusBean>() {
                @Override
                public GameStatusBean createFromParcel(Parcel source) {
                    return new GameStatusBean(source);
                }

                @Override
                public GameStatusBean[] newArray(int size) {
                    return new GameStatusBean[size];
                }
            };
        }

        public String getRoom_background_img() {
            return room_background_img;
        }

        public void setRoom_background_img(String room_background_img) {
            this.room_background_img = room_background_img;
        }

        public String getRoom_background_source() {
            return room_background_source;
        }

        public void setRoom_background_source(String room_background_source) {
            this.room_background_source = room_background_source;
        }

        public String getEnterType() {
            return enterType;

        }

        public void setEnterType(String enterType) {
            this.enterType = enterType;
        }

        public String getHost_seat_effects_source() {
            return host_seat_effects_source;
        }

        public void setHost_seat_effects_source(String host_seat_effects_source) {
            this.host_seat_effects_source = host_seat_effects_source;
        }

        public String getIs_certification_live() {
            return is_certification_live;
        }

        public void setIs_certification_live(String is_certification_live) {
            this.is_certification_live = is_certification_live;
        }


        /**
         * Like the other duration getters here, this returns the raw int as received. The unit is
         * not fixed anywhere in this class.
         */
        public int getFans_group_gift_duration() {
            return fans_group_gift_duration;
        }

        public void setFans_group_gift_duration(int fans_group_gift_duration) {
            this.fans_group_gift_duration = fans_group_gift_duration;
        }

        public long getSay_hi_stay_duration() {
            return say_hi_stay_duration;
        }

        public void setSay_hi_stay_duration(long say_hi_stay_duration) {
            this.say_hi_stay_duration = say_hi_stay_duration;
        }

        public String getCan_pk_flg() {
            return can_pk_flg;
        }

        public void setCan_pk_flg(String can_pk_flg) {
            this.can_pk_flg = can_pk_flg;
        }

        public String getIn_room_pk_flg() {
            return in_room_pk_flg;
        }

        public void setIn_room_pk_flg(String in_room_pk_flg) {
            this.in_room_pk_flg = in_room_pk_flg;
        }

        public String getRoom_game_flg() {
            return room_game_flg;
        }

        public void setRoom_game_flg(String room_game_flg) {
            this.room_game_flg = room_game_flg;
        }

        public String getRoom_sound_effect_level() {
            return room_sound_effect_level;
        }

        public void setRoom_sound_effect_level(String room_sound_effect_level) {
            this.room_sound_effect_level = room_sound_effect_level;
        }

        public int getTeam_battles_duration() {
            return team_battles_duration;
        }

        public void setTeam_battles_duration(int team_battles_duration) {
            this.team_battles_duration = team_battles_duration;
        }

        /**
         * The RoomTopicBean returned here is written as one nested parcelable in writeToParcel,
         * close to the end of the stream, between enter_room_day_number and in_room_pk_flg.
         */
        public RoomTopicBean getRoom_topic() {
            return room_topic;
        }

        public void setRoom_topic(RoomTopicBean room_topic) {
            this.room_topic = room_topic;
        }

        public int getEnter_room_day_number() {
            return enter_room_day_number;
        }

        public void setEnter_room_day_number(int enter_room_day_number) {
            this.enter_room_day_number = enter_room_day_number;
        }

        public LikeCpBean getLike_cp() {
            return like_cp;
        }

        public void setLike_cp(LikeCpBean like_cp) {
            this.like_cp = like_cp;
        }

        public NamingUserBean getNaming_user() {
            return naming_user;
        }

        public void setNaming_user(NamingUserBean naming_user) {
            this.naming_user = naming_user;
        }

        /**
         * Returns the stored list itself, so changes through it affect this bean. It is null when
         * no list was set or when a null list came through the parcel.
         */
        public ArrayList<SeatConfig> getSeat_config() {
            return seat_config;
        }

        public void setSeat_config(ArrayList<SeatConfig> seat_config) {
            this.seat_config = seat_config;
        }

        public String getUser_follow_flg() {
            return user_follow_flg;
        }

        public void setUser_follow_flg(String user_follow_flg) {
            this.user_follow_flg = user_follow_flg;
        }

        public String getCan_use_seat_count() {
            return can_use_seat_count;
        }

        public void setCan_use_seat_count(String can_use_seat_count) {
            this.can_use_seat_count = can_use_seat_count;
        }

        public String getHost_online_flg() {
            return host_online_flg;
        }

        public void setHost_online_flg(String host_online_flg) {
            this.host_online_flg = host_online_flg;
        }

        public String getOn_live_flg() {
            return on_live_flg;
        }

        public void setOn_live_flg(String on_live_flg) {
            this.on_live_flg = on_live_flg;
        }

        public String getRoom_background_url() {
            return room_background_url;
        }

        public void setRoom_background_url(String room_background_url) {
            this.room_background_url = room_background_url;
        }

        public long getLive_duration() {
            return live_duration;
        }

        public void setLive_duration(long live_duration) {
            this.live_duration = live_duration;
        }

        public HnRoomWelcomeUserBean getWelcome_user() {
            return welcome_user;
        }

        public void setWelcome_user(HnRoomWelcomeUserBean welcome_user) {
            this.welcome_user = welcome_user;
        }

        public String getInviteUserId() {
            return inviteUserId;
        }

        public void setInviteUserId(String inviteUserId) {
            this.inviteUserId = inviteUserId;
        }

        public RoomHotInfoBean getRoom_hot_info() {
            return room_hot_info;
        }

        /**
         * Builds the hot-ranking text from room_hot_info by reading its private fields directly,
         * which an enclosing class may do. Four results are possible: the not-ranked label alone,
         * the rank alone, the formatted hot value alone, or rank and value joined by two spaces.
         * Empty and null count the same because TextUtils.isEmpty treats both as empty.
         */
        public String getRoomHotInfoValue() {
            // With no hot info at all, the result is the not-ranked label 未上榜 followed by two
            // spaces and "0". This differs from the next branch, which returns the label alone
            // when the bean exists but both of its fields are empty.
            if (room_hot_info == null) {
                return "未上榜  0";
            }
            if (TextUtils.isEmpty(room_hot_info.hot_value) && TextUtils.isEmpty(room_hot_info.rank_index)) {
                return "未上榜";
            }
            // Example: rank_index "5" with hot_value null returns just "5", and no value
            // formatting takes place.
            if (TextUtils.isEmpty(room_hot_info.hot_value) && !TextUtils.isEmpty(room_hot_info.rank_index)) {
                return room_hot_info.rank_index;
            }
            // Once the two checks above have passed, hot_value is known to be non-empty. So this
            // branch runs exactly when rank_index is empty, and only the value is formatted by
            // HnUtils.setTwoPoints.
            if (TextUtils.isEmpty(room_hot_info.rank_index) && !TextUtils.isEmpty(room_hot_info.hot_value)) {
                return HnUtils.setTwoPoints(room_hot_info.hot_value);
            }

            // Reached only when both fields are non-empty. Example: rank_index "3" and hot_value
            // "1200" produce "3", two spaces, then the result of HnUtils.setTwoPoints("1200").
            return room_hot_info.rank_index + "  " + HnUtils.setTwoPoints(room_hot_info.hot_value);
        }

        public void setRoom_hot_info(RoomHotInfoBean room_hot_info) {
            this.room_hot_info = room_hot_info;
        }

        public String getRoom_party_flg() {
            return room_party_flg;
        }

        public void setRoom_party_flg(String room_party_flg) {
            this.room_party_flg = room_party_flg;
        }

        /**
         * Returns "N" for a bean from the no-arg constructor, but may return null after a parcel
         * round trip if the sender held null.
         */
        public String getTop_recommend_room_flg() {
            return top_recommend_room_flg;
        }

        public int getHeart_gift_duration() {
            return heart_gift_duration;
        }

        public void setHeart_gift_duration(int heart_gift_duration) {
            this.heart_gift_duration = heart_gift_duration;
        }

        public void setTop_recommend_room_flg(String top_recommend_room_flg) {
            this.top_recommend_room_flg = top_recommend_room_flg;
        }

        public String getRed_envelope_flg() {
            return red_envelope_flg;
        }

        public void setRed_envelope_flg(String red_envelope_flg) {
            this.red_envelope_flg = red_envelope_flg;
        }

        public HnEnterRoomRedpacketBean getRed_envelope() {
            return red_envelope;
        }

        public void setRed_envelope(HnEnterRoomRedpacketBean red_envelope) {
            this.red_envelope = red_envelope;
        }

        public String getWeek_rank_top_avatar() {
            return week_rank_top_avatar;
        }

        public void setWeek_rank_top_avatar(String week_rank_top_avatar) {
            this.week_rank_top_avatar = week_rank_top_avatar;
        }

        public OrderDemandBean getOrder_demand() {
            return order_demand;
        }

        public void setOrder_demand(OrderDemandBean order_demand) {
            this.order_demand = order_demand;
        }

        public String getNew_wait_location() {
            return new_wait_location;
        }

        public void setNew_wait_location(String new_wait_location) {
            this.new_wait_location = new_wait_location;
        }

        /**
         * Lazy default like getGame_status: the first call on a null field stores a new
         * TtRoomWaitNumBean, so this never returns null and later calls return the same object.
         */
        public TtRoomWaitNumBean getNew_room_seat_wait_count() {
            if (null == new_room_seat_wait_count) {
                new_room_seat_wait_count = new TtRoomWaitNumBean();
            }
            return new_room_seat_wait_count;
        }

        public void setNew_room_seat_wait_count(TtRoomWaitNumBean new_room_seat_wait_count) {
            this.new_room_seat_wait_count = new_room_seat_wait_count;
        }

        public String getFirst_recharge_reward_flg() {
            return first_recharge_reward_flg;
        }

        public void setFirst_recharge_reward_flg(String first_recharge_reward_flg) {
            this.first_recharge_reward_flg = first_recharge_reward_flg;
        }

        public String getFirst_recharge_reward_href() {
            return first_recharge_reward_href;
        }

        public void setFirst_recharge_reward_href(String first_recharge_reward_href) {
            this.first_recharge_reward_href = first_recharge_reward_href;
        }

        public String getRoom_sign_flg() {
            return room_sign_flg;
        }

        public void setRoom_sign_flg(String room_sign_flg) {
            this.room_sign_flg = room_sign_flg;
        }

        public String getRand_reward_end_duration() {
            return rand_reward_end_duration;
        }

        public void setRand_reward_end_duration(String rand_reward_end_duration) {
            this.rand_reward_end_duration = rand_reward_end_duration;
        }

        public String getRand_reward_start_duration() {
            return rand_reward_start_duration;
        }

        public void setRand_reward_start_duration(String rand_reward_start_duration) {
            this.rand_reward_start_duration = rand_reward_start_duration;
        }

        public String getMsg_show() {
            return msg_show;
        }

        public void setMsg_show(String msg_show) {
            this.msg_show = msg_show;
        }

        public String getRand_reward_id() {
            return rand_reward_id;
        }

        public void setRand_reward_id(String rand_reward_id) {
            this.rand_reward_id = rand_reward_id;
        }

        public UserBean getUser() {
            return user;
        }

        public void setUser(UserBean user) {
            this.user = user;
        }

        public String getUser_radio_guard_top_flg() {
            return user_radio_guard_top_flg;
        }

        public void setUser_radio_guard_top_flg(String user_radio_guard_top_flg) {
            this.user_radio_guard_top_flg = user_radio_guard_top_flg;
        }

        public int getRoom_total_radio_guard() {
            return room_total_radio_guard;
        }

        public void setRoom_total_radio_guard(int room_total_radio_guard) {
            this.room_total_radio_guard = room_total_radio_guard;
        }

        public RoomFriendHatInfoBean getRoom_friend_hat_info() {
            return room_friend_hat_info;
        }

        public void setRoom_friend_hat_info(RoomFriendHatInfoBean room_friend_hat_info) {
            this.room_friend_hat_info = room_friend_hat_info;
        }

        public RoomTeamBattlesValueBean getRoom_team_battles_value() {
            return room_team_battles_value;
        }

        public void setRoom_team_battles_value(RoomTeamBattlesValueBean room_team_battles_value) {
            this.room_team_battles_value = room_team_battles_value;
        }

        public String getRoom_step() {
            return room_step;
        }

        public void setRoom_step(String room_step) {
            this.room_step = room_step;
        }

        public int getRoom_step_duration() {
            return room_step_duration;
        }

        public void setRoom_step_duration(int room_step_duration) {
            this.room_step_duration = room_step_duration;
        }

        public List<CountDownListBean> getCount_down_list() {
            return count_down_list;
        }

        public void setCount_down_list(List<CountDownListBean> count_down_list) {
            this.count_down_list = count_down_list;
        }

        public String getRoom_heart_stat_open_flg() {
            return room_heart_stat_open_flg;
        }

        public void setRoom_heart_stat_open_flg(String room_heart_stat_open_flg) {
            this.room_heart_stat_open_flg = room_heart_stat_open_flg;
        }

        public String getRoom_auth_flg() {
            return room_auth_flg;
        }

        public void setRoom_auth_flg(String room_auth_flg) {
            this.room_auth_flg = room_auth_flg;
        }

        public String getEgg_open_flg() {
            return egg_open_flg;
        }

        public void setEgg_open_flg(String egg_open_flg) {
            this.egg_open_flg = egg_open_flg;
        }

        /**
         * The getter and setter drop the field's "is" prefix, giving isFirstJoin and setFirstJoin.
         * The field itself is named isFirstJoin.
         */
        public boolean isFirstJoin() {
            return isFirstJoin;
        }

        public void setFirstJoin(boolean firstJoin) {
            isFirstJoin = firstJoin;
        }

        public String getAgora_token() {
            return agora_token;
        }

        public void setAgora_token(String agora_token) {
            this.agora_token = agora_token;
        }

        public String getZego_token() {
            return zego_token;
        }

        public void setZego_token(String zego_token) {
            this.zego_token = zego_token;
        }

        public String getRoom_total_rich() {
            return room_total_rich;
        }

        public void setRoom_total_rich(String room_total_rich) {
            this.room_total_rich = room_total_rich;
        }

        public String getUser_role_flg() {
            return user_role_flg;
        }

        public void setUser_role_flg(String user_role_flg) {
            this.user_role_flg = user_role_flg;
        }

        public String getSystem_notice() {
            return system_notice;
        }

        public void setSystem_notice(String system_notice) {
            this.system_notice = system_notice;
        }

        public String getUser_enter_room_scroll_rich_level() {
            return user_enter_room_scroll_rich_level;
        }

        public void setUser_enter_room_scroll_rich_level(String user_enter_room_scroll_rich_level) {
            this.user_enter_room_scroll_rich_level = user_enter_room_scroll_rich_level;
        }

        public String getUser_enter_room_scroll_charm_level() {
            return user_enter_room_scroll_charm_level;
        }

        public void setUser_enter_room_scroll_charm_level(String user_enter_room_scroll_charm_level) {
            this.user_enter_room_scroll_charm_level = user_enter_room_scroll_charm_level;
        }

        /**
         * Maps the raw string to a boolean: "Y" gives true, while null, "N", "y" and "" give
         * false. The comparison is case-sensitive, and equals on the literal handles a null field
         * without throwing.
         */
        public boolean getWait_flg() {
            if ("Y".equals(wait_flg)) {
                return true;
            }
            return false;
        }

        public void setWait_flg(String wait_flg) {
            this.wait_flg = wait_flg;
        }

        public String getRoom_cover() {
            return room_cover;
        }

        public void setRoom_cover(String room_cover) {
            this.room_cover = room_cover;
        }

        public ShareBean getShare() {
            return share;
        }

        public void setShare(ShareBean share) {
            this.share = share;
        }

        public RoomOwnerInfoBean getRoom_owner_info() {
            return room_owner_info;
        }

        public void setRoom_owner_info(RoomOwnerInfoBean room_owner_info) {
            this.room_owner_info = room_owner_info;
        }

        public String getRoom_id() {
            return room_id;
        }

        public void setRoom_id(String room_id) {
            this.room_id = room_id;
        }

        public String getRoom_name() {
            return room_name;
        }

        public void setRoom_name(String room_name) {
            this.room_name = room_name;
        }

        public String getRoom_number() {
            return room_number;
        }

        public void setRoom_number(String room_number) {
            this.room_number = room_number;
        }

        public int getRoom_online_count() {
            return room_online_count;
        }

        public void setRoom_online_count(int room_online_count) {
            this.room_online_count = room_online_count;
        }

        public int getRoom_background() {
            return room_background;
        }

        public void setRoom_background(int room_background) {
            this.room_background = room_background;
        }

        public String getRoom_category() {
            return room_category;
        }

        public void setRoom_category(String room_category) {
            this.room_category = room_category;
        }

        public String getRoom_live_model() {
            return room_live_model;
        }

        public void setRoom_live_model(String room_live_model) {
            this.room_live_model = room_live_model;
        }

        public String getRoom_notice_word() {
            return room_notice_word;
        }

        public void setRoom_notice_word(String room_notice_word) {
            this.room_notice_word = room_notice_word;
        }

        public String getRoom_notice_title() {
            return room_notice_title;
        }

        public void setRoom_notice_title(String room_notice_title) {
            this.room_notice_title = room_notice_title;
        }

        public String getRoom_welcome_word() {
            return room_welcome_word;
        }

        public void setRoom_welcome_word(String room_welcome_word) {
            this.room_welcome_word = room_welcome_word;
        }

        public String getRoom_total_coin() {
            return room_total_coin;
        }

        public void setRoom_total_coin(String room_total_coin) {
            this.room_total_coin = room_total_coin;
        }

        public String getCollect_flg() {
            return collect_flg;
        }

        public void setCollect_flg(String collect_flg) {
            this.collect_flg = collect_flg;
        }

        public List<RoomSeatBean> getRoom_seat() {
            return room_seat;
        }

        public void setRoom_seat(List<RoomSeatBean> room_seat) {
            this.room_seat = room_seat;
        }

        public List<FastChatBean> getFast_chat() {
            return fast_chat;
        }

        public void setFast_chat(List<FastChatBean> fast_chat) {
            this.fast_chat = fast_chat;
        }


        /**
         * Keeps every field initializer: isFirstJoin true, top_recommend_room_flg "N", room_step
         * "0", enter_room_day_number 0. Every other field is null, 0 or false.
         */
        public DBean() {
        }

        /**
         * Rebuilds a DBean from a parcel produced by writeToParcel, one read per written value, in
         * the same order. Each field is assigned from the stream, so the initializer defaults are
         * overwritten even when the written value was null.
         */
        protected DBean(Parcel in) {
            // Any non-zero byte counts as true. writeToParcel writes only 1 or 0.
            this.isFirstJoin = in.readByte() != 0;
            // Each nested bean is read with its own class's loader so readParcelable can resolve
            // the class name that writeParcelable stored. A null that was written comes back as
            // null.
            this.room_owner_info = in.readParcelable(RoomOwnerInfoBean.class.getClassLoader());
            this.room_id = in.readString();
            this.room_name = in.readString();
            this.room_number = in.readString();
            this.room_online_count = in.readInt();
            this.room_cover = in.readString();
            this.room_background = in.readInt();
            this.room_category = in.readString();
            this.room_live_model = in.readString();
            this.room_notice_word = in.readString();
            this.room_notice_title = in.readString();
            this.room_welcome_word = in.readString();
            // TtRoomWaitNumBean's own parcel layout lives in its class. This line only needs that
            // class to be resolvable through its class loader.
            this.new_room_seat_wait_count = in.readParcelable(TtRoomWaitNumBean.class.getClassLoader());
            this.room_sign_flg = in.readString();
            this.agora_token = in.readString();
            this.zego_token = in.readString();
            this.heart_gift_duration = in.readInt();
            this.fans_group_gift_duration = in.readInt();
            this.room_party_flg = in.readString();
            this.inviteUserId = in.readString();
            this.enterType = in.readString();
            this.user_enter_room_scroll_rich_level = in.readString();
            this.user_enter_room_scroll_charm_level = in.readString();
            this.first_recharge_reward_flg = in.readString();
            this.first_recharge_reward_href = in.readString();
            this.room_total_coin = in.readString();
            this.room_total_rich = in.readString();
            // An int read between two strings. The read type must match writeInt in writeToParcel,
            // or this read and every one after it go out of step.
            this.room_total_radio_guard = in.readInt();
            this.user_radio_guard_top_flg = in.readString();
            this.collect_flg = in.readString();
            this.wait_flg = in.readString();
            this.new_wait_location = in.readString();
            this.room_auth_flg = in.readString();
            this.egg_open_flg = in.readString();
            this.room_heart_stat_open_flg = in.readString();
            this.system_notice = in.readString();
            this.msg_show = in.readString();
            this.user_role_flg = in.readString();
            // room_step is read before the two int durations, mirroring the write order, not the
            // order of the field declarations.
            this.room_step = in.readString();
            this.room_step_duration = in.readInt();
            this.team_battles_duration = in.readInt();
            this.room_team_battles_value = in.readParcelable(RoomTeamBattlesValueBean.class.getClassLoader());
            this.share = in.readParcelable(ShareBean.class.getClassLoader());
            // createTypedArrayList reads a count and then builds each element through the given
            // CREATOR. A count of -1, written for a null list, returns null.
            this.room_seat = in.createTypedArrayList(RoomSeatBean.CREATOR);
            this.fast_chat = in.createTypedArrayList(FastChatBean.CREATOR);
            this.count_down_list = in.createTypedArrayList(CountDownListBean.CREATOR);
            this.room_friend_hat_info = in.readParcelable(RoomFriendHatInfoBean.class.getClassLoader());
            this.user = in.readParcelable(UserBean.class.getClassLoader());
            this.rand_reward_id = in.readString();
            this.rand_reward_end_duration = in.readString();
            this.rand_reward_start_duration = in.readString();
            this.week_rank_top_avatar = in.readString();
            this.order_demand = in.readParcelable(OrderDemandBean.class.getClassLoader());
            this.red_envelope_flg = in.readString();
            this.red_envelope = in.readParcelable(HnEnterRoomRedpacketBean.class.getClassLoader());
            this.top_recommend_room_flg = in.readString();
            this.room_hot_info = in.readParcelable(RoomHotInfoBean.class.getClassLoader());
            this.welcome_user = in.readParcelable(HnRoomWelcomeUserBean.class.getClassLoader());
            this.room_background_url = in.readString();
            this.host_online_flg = in.readString();
            this.user_follow_flg = in.readString();
            this.on_live_flg = in.readString();
            // Reads the eight-byte value written by writeLong. readInt here would desynchronise
            // every value after it.
            this.live_duration = in.readLong();
            this.can_use_seat_count = in.readString();
            // Yields an ArrayList, which matches the declared type of seat_config.
            this.seat_config = in.createTypedArrayList(SeatConfig.CREATOR);
            this.naming_user = in.readParcelable(NamingUserBean.class.getClassLoader());
            this.like_cp = in.readParcelable(LikeCpBean.class.getClassLoader());
            // A plain int that follows two nested parcelables. Note that its position lies between
            // like_cp and room_topic.
            this.enter_room_day_number = in.readInt();
            this.room_topic = in.readParcelable(RoomTopicBean.class.getClassLoader());
            this.in_room_pk_flg = in.readString();
            this.room_game_flg = in.readString();
            this.room_sound_effect_level = in.readString();
            this.can_pk_flg = in.readString();
            // The second long in the stream, matched by writeLong in writeToParcel.
            this.say_hi_stay_duration = in.readLong();
            this.is_certification_live = in.readString();
            this.host_seat_effects_source = in.readString();
            this.room_background_img = in.readString();
            this.room_background_source = in.readString();
            // The last value in the stream. A new field is easiest to add after this line and
            // after the matching last write, which keeps both sequences aligned.
            this.game_status = in.readParcelable(GameStatusBean.class.getClassLoader());
        }

        /**
         * Writes every field in the order the Parcel constructor reads it. Nested beans go through
         * writeParcelable and lists through writeTypedList, so each child's own writeToParcel is
         * called inside this one.
         */
        @Override
        public void writeToParcel(Parcel dest, int flags) {
            // Boolean encoded as one byte, 1 or 0. The reader treats any non-zero byte as true.
            dest.writeByte(this.isFirstJoin ? (byte) 1 : (byte) 0);
            // writeParcelable stores the bean's class name and then its contents, or a null
            // marker. flags is passed on unchanged to every nested write.
            dest.writeParcelable(this.room_owner_info, flags);
            dest.writeString(this.room_id);
            dest.writeString(this.room_name);
            dest.writeString(this.room_number);
            dest.writeInt(this.room_online_count);
            dest.writeString(this.room_cover);
            dest.writeInt(this.room_background);
            dest.writeString(this.room_category);
            dest.writeString(this.room_live_model);
            dest.writeString(this.room_notice_word);
            dest.writeString(this.room_notice_title);
            dest.writeString(this.room_welcome_word);
            // Writes the raw field, not the lazy getter result, so a null wait-count bean is
            // written as null.
            dest.writeParcelable(this.new_room_seat_wait_count, flags);
            dest.writeString(this.room_sign_flg);
            dest.writeString(this.agora_token);
            dest.writeString(this.zego_token);
            dest.writeInt(this.heart_gift_duration);
            dest.writeInt(this.fans_group_gift_duration);
            dest.writeString(this.room_party_flg);
            dest.writeString(this.inviteUserId);
            dest.writeString(this.enterType);
            dest.writeString(this.user_enter_room_scroll_rich_level);
            dest.writeString(this.user_enter_room_scroll_charm_level);
            dest.writeString(this.first_recharge_reward_flg);
            dest.writeString(this.first_recharge_reward_href);
            dest.writeString(this.room_total_coin);
            dest.writeString(this.room_total_rich);
            dest.writeInt(this.room_total_radio_guard);
            dest.writeString(this.user_radio_guard_top_flg);
            dest.writeString(this.collect_flg);
            // The raw string is written, not the boolean from getWait_flg, so the exact text such
            // as "Y" or "N" survives.
            dest.writeString(this.wait_flg);
            dest.writeString(this.new_wait_location);
            dest.writeString(this.room_auth_flg);
            dest.writeString(this.egg_open_flg);
            dest.writeString(this.room_heart_stat_open_flg);
            dest.writeString(this.system_notice);
            dest.writeString(this.msg_show);
            dest.writeString(this.user_role_flg);
            dest.writeString(this.room_step);
            dest.writeInt(this.room_step_duration);
            dest.writeInt(this.team_battles_duration);
            dest.writeParcelable(this.room_team_battles_value, flags);
            dest.writeParcelable(this.share, flags);
            // Each typed list is written as a count followed by each element's writeToParcel, or
            // -1 for null. The elements carry no class names, which is why the reader must pass
            // the matching CREATOR.
            dest.writeTypedList(this.room_seat);
            dest.writeTypedList(this.fast_chat);
            dest.writeTypedList(this.count_down_list);
            dest.writeParcelable(this.room_friend_hat_info, flags);
            dest.writeParcelable(this.user, flags);
            dest.writeString(this.rand_reward_id);
            dest.writeString(this.rand_reward_end_duration);
            dest.writeString(this.rand_reward_start_duration);
            dest.writeString(this.week_rank_top_avatar);
            dest.writeParcelable(this.order_demand, flags);
            dest.writeString(this.red_envelope_flg);
            dest.writeParcelable(this.red_envelope, flags);
            dest.writeString(this.top_recommend_room_flg);
            dest.writeParcelable(this.room_hot_info, flags);
            dest.writeParcelable(this.welcome_user, flags);
            dest.writeString(this.room_background_url);
            dest.writeString(this.host_online_flg);
            dest.writeString(this.user_follow_flg);
            dest.writeString(this.on_live_flg);
            // Paired with readLong. Both duration fields of type long must stay long on both
            // sides.
            dest.writeLong(this.live_duration);
            dest.writeString(this.can_use_seat_count);
            dest.writeTypedList(this.seat_config);
            dest.writeParcelable(this.naming_user, flags);
            dest.writeParcelable(this.like_cp, flags);
            dest.writeInt(this.enter_room_day_number);
            dest.writeParcelable(this.room_topic, flags);
            dest.writeString(this.in_room_pk_flg);
            dest.writeString(this.room_game_flg);
            dest.writeString(this.room_sound_effect_level);
            dest.writeString(this.can_pk_flg);
            dest.writeLong(this.say_hi_stay_duration);
            dest.writeString(this.is_certification_live);
            dest.writeString(this.host_seat_effects_source);
            dest.writeString(this.room_background_img);
            dest.writeString(this.room_background_source);
            // Writes the raw field, so a null game_status stays null, and getGame_status on the
            // receiving side creates the empty default.
            dest.writeParcelable(this.game_status, flags);
        }

        @Override
        public int describeContents() {
            return 0;
        }

        /**
         * Entry point used to rebuild a DBean from a Parcel. createFromParcel always returns a new
         * instance, and newArray returns an array of nulls for typed arrays.
         */
        public static final Parcelable.Creator<DBean> CREATOR = new Parcelable.Creator<DBean>() {
            @Override
            public DBean createFromParcel(Parcel source) {
                return new DBean(source);
            }

            @Override
            public DBean[] newArray(int size) {
                return new DBean[size];
            }
        };

        /**
         * Share content as four strings, parcelled as title, content, image, url in both
         * directions.
         */
        public static class ShareBean implements Parcelable {

            private String title;
            private String content;
            private String image;
            private String url;

            public String getTitle() {
                return title;
            }

            public void setTitle(String title) {
                this.title = title;
            }

            public String getContent() {
                return content;
            }

            public void setContent(String content) {
                this.content = content;
            }

            public String getImage() {
                return image;
            }

            public void setImage(String image) {
                this.image = image;
            }

            public String getUrl() {
                return url;
            }

            public void setUrl(String url) {
                this.url = url;
            }


            @Override
            public int describeContents() {
                return 0;
            }

            @Override
            public void writeToParcel(Parcel dest, int flags) {
                dest.writeString(this.title);
                dest.writeString(this.content);
                dest.writeString(this.image);
                dest.writeString(this.url);
            }

            public ShareBean() {
            }

            /**
             * Reads the four strings in the order writeToParcel wrote them.
             */
            protected ShareBean(Parcel in) {
                this.title = in.readString();
                this.content = in.readString();
                this.image = in.readString();
                this.url = in.readString();
            }

            public static final Parcelable.Creator<ShareBean> CREATOR = new Parcelable.Creator<ShareBean>() {
                @Override
                public ShareBean createFromParcel(Parcel source) {
                    return new ShareBean(source);
                }

                @Override
                public ShareBean[] newArray(int size) {
                    return new ShareBean[size];
                }
            };
        }

        /**
         * One seat entry. The no-arg defaults describe an empty seat: user_id "0", so haveUser is
         * false, voice and open flags "Y", hat flag "0", heart value "0", and empty emoji and URL
         * lists.
         */
        public static class RoomSeatBean implements Parcelable {

            /**
             * "0" marks an empty seat. haveUser treats both this value and an empty or null id as
             * having no occupant.
             */
            private String user_id = "0";
            private String user_nickname;
            /**
             * ID
             */
            private String user_number;
            private String user_avatar;
            /**
             * 性别
             */
            private String user_gender;
            private String user_avatar_frame;
            private String user_sound_wave_source;
            private String user_frame_source;
            private String user_hat_flg = "0";
            private String room_seat_number;
            /**
             * 麦上用户心动值
             */
            private String room_seat_heart_value = "0";
            /**
             * Count-down value as an int, default 0, written with writeInt between the heart value
             * and the emoji list.
             */
            private int room_seat_count_down_duration = 0;
            /**
             * Initialised to empty lists and given no setters. The getters return these live
             * lists, so callers change them in place. The Parcel constructor replaces both with
             * new lists built by createStringArrayList.
             */
            private List<String> emojiEmojiIds = new ArrayList<>();
            private List<String> magicalUrls = new ArrayList<>();
            /**
             * The three voice and open flags default to "Y" only for beans built by the
             * constructors here. After parcelling they carry whatever was written.
             */
            private String room_seat_voice_flg = "Y";
            private String room_seat_open_flg = "Y";
            private String mine_seat_voice_flg = "Y";
            private String room_seat_like_number;
            private boolean isCp;
            /**
             * Written as a byte, 1 or 0, just before the two trailing strings.
             */
            private boolean check = false;
            /**
             * 上月是否为超级用户
             */
            private String is_last_month_super_user;
            /* 头像框svga */
            private String user_avatar_frame_svga;

            public String getUser_avatar_frame_svga() {
                return user_avatar_frame_svga;
            }

            public void setUser_avatar_frame_svga(String user_avatar_frame_svga) {
                this.user_avatar_frame_svga = user_avatar_frame_svga;
            }

            public String getUser_number() {
                return user_number;
            }

            public void setUser_number(String user_number) {
                this.user_number = user_number;
            }

            public String getIs_last_month_super_user() {
                return is_last_month_super_user;
            }

            public void setIs_last_month_super_user(String is_last_month_super_user) {
                this.is_last_month_super_user = is_last_month_super_user;
            }

            public boolean isCp() {
                return isCp;
            }

            public void setCp(boolean cp) {
                isCp = cp;
            }

            public String getUser_sound_wave_source() {
                return user_sound_wave_source;
            }

            public void setUser_sound_wave_source(String user_sound_wave_source) {
                this.user_sound_wave_source = user_sound_wave_source;
            }

            public String getUser_frame_source() {
                return user_frame_source;
            }

            public void setUser_frame_source(String user_frame_source) {
                this.user_frame_source = user_frame_source;
            }

            public String getUser_hat_flg() {
                return user_hat_flg;
            }

            public void setUser_hat_flg(String user_hat_flg) {
                this.user_hat_flg = user_hat_flg;
            }

            public String getRoom_seat_like_number() {
                return room_seat_like_number;
            }

            public void setRoom_seat_like_number(String room_seat_like_number) {
                this.room_seat_like_number = room_seat_like_number;
            }

            public String getRoom_seat_heart_value() {
                return room_seat_heart_value;
            }

            public void setRoom_seat_heart_value(String room_seat_heart_value) {
                this.room_seat_heart_value = room_seat_heart_value;
            }

            public int getRoom_seat_count_down_duration() {
                return room_seat_count_down_duration;
            }

            public void setRoom_seat_count_down_duration(int room_seat_count_down_duration) {
                this.room_seat_count_down_duration = room_seat_count_down_duration;
            }

            public String getRoom_seat_open_flg() {
                return room_seat_open_flg;
            }

            public void setRoom_seat_open_flg(String room_seat_open_flg) {
                this.room_seat_open_flg = room_seat_open_flg;
            }


            /**
             * Returns the list object itself, not a copy. Adding emoji ids through it changes this
             * seat, and those ids are then included the next time the seat is parcelled.
             */
            public List<String> getEmojiEmojiIds() {
                return emojiEmojiIds;
            }

            public List<String> getMagicalUrls() {
                return magicalUrls;
            }

            public boolean isCheck() {
                return check;
            }

            public void setCheck(boolean check) {
                this.check = check;
            }

            public String getMine_seat_voice_flg() {
                return mine_seat_voice_flg;
            }

            public void setMine_seat_voice_flg(String mine_seat_voice_flg) {
                this.mine_seat_voice_flg = mine_seat_voice_flg;
            }

            public String getUser_gender() {
                return user_gender;
            }

            public void setUser_gender(String user_gender) {
                this.user_gender = user_gender;
            }

            public String getUser_id() {
                return user_id;
            }

            /**
             * Checks the id through getUser_id. Examples: null gives false, "" gives false, "0"
             * gives false, and "1024" gives true. A seat built by a constructor that passes a null
             * id therefore reports no user.
             */
            public boolean haveUser() {
                return !TextUtils.isEmpty(getUser_id())
                        && !"0".equals(getUser_id());
            }

            public void setUser_id(String user_id) {
                this.user_id = user_id;
            }

            /**
             * Never returns null: a null or empty nickname comes back as "". writeToParcel still
             * writes the raw field, so a null nickname is parcelled as null.
             */
            public String getUser_nickname() {
                if (TextUtils.isEmpty(user_nickname)) {
                    return "";
                }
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

            /**
             * Falls back to "0" for a null or empty seat number. Example: null gives "0", "" gives
             * "0", and "3" gives "3". The parcel carries the raw field, not this fallback.
             */
            public String getRoom_seat_number() {
                if (TextUtils.isEmpty(room_seat_number)) {
                    return "0";
                }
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

            /**
             * Sets only the id, avatar and seat number. Every other field keeps its initializer,
             * for example flags "Y" and an empty emoji list, and the nickname stays null, so
             * getUser_nickname returns "".
             */
            public RoomSeatBean(String user_id, String user_avatar, String room_seat_number) {
                this.user_id = user_id;
                this.user_avatar = user_avatar;
                this.room_seat_number = room_seat_number;
            }

            /**
             * Same as the three-argument form but also stores the nickname. The parameter order
             * differs from the assignment order, with nickname third in the parameters and
             * assigned last.
             */
            public RoomSeatBean(String user_id, String user_avatar, String user_nickname, String room_seat_number) {
                this.user_id = user_id;
                this.user_avatar = user_avatar;
                this.room_seat_number = room_seat_number;
                this.user_nickname = user_nickname;
            }

            public RoomSeatBean() {
            }

            /**
             * Reads the values in writeToParcel's order, which includes the two string lists and
             * the check byte. Assigning the lists here replaces the empty lists created by the
             * field initializers.
             */
            protected RoomSeatBean(Parcel in) {
                this.user_id = in.readString();
                this.user_nickname = in.readString();
                this.user_number = in.readString();
                this.user_avatar = in.readString();
                this.user_gender = in.readString();
                this.user_avatar_frame = in.readString();
                this.user_sound_wave_source = in.readString();
                this.user_frame_source = in.readString();
                this.user_hat_flg = in.readString();
                this.room_seat_number = in.readString();
                this.room_seat_heart_value = in.readString();
                this.room_seat_count_down_duration = in.readInt();
                // createStringArrayList returns null for a list written as null, so after reading,
                // these lists can be null even though the initializers never leave them null.
                this.emojiEmojiIds = in.createStringArrayList();
                this.magicalUrls = in.createStringArrayList();
                this.room_seat_voice_flg = in.readString();
                this.room_seat_open_flg = in.readString();
                this.mine_seat_voice_flg = in.readString();
                this.room_seat_like_number = in.readString();
                // Any non-zero byte means checked.
                this.check = in.readByte() != 0;
                this.is_last_month_super_user = in.readString();
                this.user_avatar_frame_svga = in.readString();
            }

            @Override
            public int describeContents() {
                return 0;
            }

            @Override
            public void writeToParcel(Parcel dest, int flags) {
                // Writes the values in the same order that the Parcel constructor reads them.
                dest.writeString(this.user_id);
                dest.writeString(this.user_nickname);
                dest.writeString(this.user_number);
                dest.writeString(this.user_avatar);
                dest.writeString(this.user_gender);
                dest.writeString(this.user_avatar_frame);
                dest.writeString(this.user_sound_wave_source);
                dest.writeString(this.user_frame_source);
                dest.writeString(this.user_hat_flg);
                dest.writeString(this.room_seat_number);
                dest.writeString(this.room_seat_heart_value);
                dest.writeInt(this.room_seat_count_down_duration);
                // Writes a count followed by each string. The reader uses createStringArrayList,
                // which expects this layout.
                dest.writeStringList(this.emojiEmojiIds);
                dest.writeStringList(this.magicalUrls);
                dest.writeString(this.room_seat_voice_flg);
                dest.writeString(this.room_seat_open_flg);
                dest.writeString(this.mine_seat_voice_flg);
                dest.writeString(this.room_seat_like_number);
                dest.writeByte(this.check ? (byte) 1 : (byte) 0);
                dest.writeString(this.is_last_month_super_user);
                dest.writeString(this.user_avatar_frame_svga);
            }

            public static final Parcelable.Creator<RoomSeatBean> CREATOR = new Parcelable.Creator<RoomSeatBean>() {
                @Override
                public RoomSeatBean createFromParcel(Parcel source) {
                    return new RoomSeatBean(source);
                }

                @Override
                public RoomSeatBean[] newArray(int size) {
                    return new RoomSeatBean[size];
                }
            };
        }

        /**
         * A single quick-chat line, the only value in its parcel record.
         */
        public static class FastChatBean implements Parcelable {

            private String fast_chat_content;

            public String getFast_chat_content() {
                return fast_chat_content;
            }

            public void setFast_chat_content(String fast_chat_content) {
                this.fast_chat_content = fast_chat_content;
            }

            @Override
            public int describeContents() {
                return 0;
            }

            @Override
            public void writeToParcel(Parcel dest, int flags) {
                dest.writeString(this.fast_chat_content);
            }

            public FastChatBean() {
            }

            protected FastChatBean(Parcel in) {
                this.fast_chat_content = in.readString();
            }

            public static final Parcelable.Creator<FastChatBean> CREATOR = new Parcelable.Creator<FastChatBean>() {
                @Override
                public FastChatBean createFromParcel(Parcel source) {
                    return new FastChatBean(source);
                }

                @Override
                public FastChatBean[] newArray(int size) {
                    return new FastChatBean[size];
                }
            };
        }

        /**
         * Count-down entry. The int duration is written before the title and read back in that
         * order.
         */
        public static class CountDownListBean implements Parcelable {
            private int duration;
            private String title;

            public String getTitle() {
                return title;
            }

            public void setTitle(String title) {
                this.title = title;
            }

            public int getDuration() {
                return duration;
            }

            public void setDuration(int duration) {
                this.duration = duration;
            }

            @Override
            public int describeContents() {
                return 0;
            }

            @Override
            public void writeToParcel(Parcel dest, int flags) {
                dest.writeInt(this.duration);
                dest.writeString(this.title);
            }

            public CountDownListBean() {
            }

            protected CountDownListBean(Parcel in) {
                this.duration = in.readInt();
                this.title = in.readString();
            }

            public static final Parcelable.Creator<CountDownListBean> CREATOR = new Parcelable.Creator<CountDownListBean>() {
                @Override
                public CountDownListBean createFromParcel(Parcel source) {
                    return new CountDownListBean(source);
                }

                @Override
                public CountDownListBean[] newArray(int size) {
                    return new CountDownListBean[size];
                }
            };
        }

        /**
         * Holds two hat assignments, each a seat number plus a flag. Both are parcelled male pair
         * first, then female pair.
         */
        public static class RoomFriendHatInfoBean implements Parcelable {

            private String male_hat_seat_number;
            private String male_hat_flg;
            private String female_hat_seat_number;
            private String female_hat_flg;

            public String getMale_hat_seat_number() {
                return male_hat_seat_number;
            }

            public void setMale_hat_seat_number(String male_hat_seat_number) {
                this.male_hat_seat_number = male_hat_seat_number;
            }

            public String getMale_hat_flg() {
                return male_hat_flg;
            }

            public void setMale_hat_flg(String male_hat_flg) {
                this.male_hat_flg = male_hat_flg;
            }

            public String getFemale_hat_seat_number() {
                return female_hat_seat_number;
            }

            public void setFemale_hat_seat_number(String female_hat_seat_number) {
                this.female_hat_seat_number = female_hat_seat_number;
            }

            public String getFemale_hat_flg() {
                return female_hat_flg;
            }

            public void setFemale_hat_flg(String female_hat_flg) {
                this.female_hat_flg = female_hat_flg;
            }


            @Override
            public int describeContents() {
                return 0;
            }

            @Override
            public void writeToParcel(Parcel dest, int flags) {
                dest.writeString(this.male_hat_seat_number);
                dest.writeString(this.male_hat_flg);
                dest.writeString(this.female_hat_seat_number);
                dest.writeString(this.female_hat_flg);
            }

            public RoomFriendHatInfoBean() {
            }

            protected RoomFriendHatInfoBean(Parcel in) {
                this.male_hat_seat_number = in.readString();
                this.male_hat_flg = in.readString();
                this.female_hat_seat_number = in.readString();
                this.female_hat_flg = in.readString();
            }

            public static final Creator<RoomFriendHatInfoBean> CREATOR = new Creator<RoomFriendHatInfoBean>() {
                @Override
                public RoomFriendHatInfoBean createFromParcel(Parcel source) {
                    return new RoomFriendHatInfoBean(source);
                }

                @Override
                public RoomFriendHatInfoBean[] newArray(int size) {
                    return new RoomFriendHatInfoBean[size];
                }
            };
        }

        /**
         * Entry-effect data for the user as four strings. The parcel order is user_mount,
         * user_mount_source, user_mount_name, user_entrance_effects_source, which differs from the
         * order of the getters below.
         */
        public static class UserBean implements Parcelable {

            private String user_mount;
            private String user_mount_source;
            private String user_mount_name;
            private String user_entrance_effects_source;

            public String getUser_entrance_effects_source() {
                return user_entrance_effects_source;
            }

            public void setUser_entrance_effects_source(String user_entrance_effects_source) {
                this.user_entrance_effects_source = user_entrance_effects_source;
            }

            public String getUser_mount() {
                return user_mount;
            }

            public void setUser_mount(String user_mount) {
                this.user_mount = user_mount;
            }

            public String getUser_mount_source() {
                return user_mount_source;
            }

            public void setUser_mount_source(String user_mount_source) {
                this.user_mount_source = user_mount_source;
            }

            public String getUser_mount_name() {
                return user_mount_name;
            }

            public void setUser_mount_name(String user_mount_name) {
                this.user_mount_name = user_mount_name;
            }


            @Override
            public int describeContents() {
                return 0;
            }

            @Override
            public void writeToParcel(Parcel dest, int flags) {
                dest.writeString(this.user_mount);
                dest.writeString(this.user_mount_source);
                dest.writeString(this.user_mount_name);
                dest.writeString(this.user_entrance_effects_source);
            }

            public UserBean() {
            }

            protected UserBean(Parcel in) {
                this.user_mount = in.readString();
                this.user_mount_source = in.readString();
                this.user_mount_name = in.readString();
                this.user_entrance_effects_source = in.readString();
            }

            public static final Parcelable.Creator<UserBean> CREATOR = new Parcelable.Creator<UserBean>() {
                @Override
                public UserBean createFromParcel(Parcel source) {
                    return new UserBean(source);
                }

                @Override
                public UserBean[] newArray(int size) {
                    return new UserBean[size];
                }
            };
        }

        /**
         * Order demand as twelve strings, parcelled in declaration order from id to skill_unit.
         * Its parcel read and write methods sit at the top of the class, ahead of the getters.
         */
        public static class OrderDemandBean implements Parcelable {

            private String id;
            private String user_id;
            private String skill_id;
            private String gender;
            private String min_price;
            private String max_price;
            private String remark;
            private String state;
            private String create_time;
            private String skill_name;
            private String accompany_type;
            private String skill_unit;


            protected OrderDemandBean(Parcel in) {
                this.id = in.readString();
                this.user_id = in.readString();
                this.skill_id = in.readString();
                this.gender = in.readString();
                this.min_price = in.readString();
                this.max_price = in.readString();
                this.remark = in.readString();
                this.state = in.readString();
                this.create_time = in.readString();
                this.skill_name = in.readString();
                this.accompany_type = in.readString();
                this.skill_unit = in.readString();
            }


            @Override
            public void writeToParcel(Parcel dest, int flags) {
                dest.writeString(this.id);
                dest.writeString(this.user_id);
                dest.writeString(this.skill_id);
                dest.writeString(this.gender);
                dest.writeString(this.min_price);
                dest.writeString(this.max_price);
                dest.writeString(this.remark);
                dest.writeString(this.state);
                dest.writeString(this.create_time);
                dest.writeString(this.skill_name);
                dest.writeString(this.accompany_type);
                dest.writeString(this.skill_unit);
            }

            public String getAccompany_type() {
                return accompany_type;
            }

            public void setAccompany_type(String accompany_type) {
                this.accompany_type = accompany_type;
            }

            public String getSkill_unit() {
                return skill_unit;
            }

            public void setSkill_unit(String skill_unit) {
                this.skill_unit = skill_unit;
            }

            public String getId() {
                return id;
            }

            /**
             * Same rule as RoomSeatBean.haveUser: a null, empty or "0" id means no demand is
             * present. Example: "0" gives false and "57" gives true.
             */
            public boolean haveId() {
                return !TextUtils.isEmpty(getId())
                        && !"0".equals(getId());
            }

            public void setId(String id) {
                this.id = id;
            }

            public String getUser_id() {
                return user_id;
            }

            public void setUser_id(String user_id) {
                this.user_id = user_id;
            }

            public String getSkill_id() {
                return skill_id;
            }

            public void setSkill_id(String skill_id) {
                this.skill_id = skill_id;
            }

            public String getGender() {
                return gender;
            }

            public void setGender(String gender) {
                this.gender = gender;
            }

            public String getMin_price() {
                return min_price;
            }

            public void setMin_price(String min_price) {
                this.min_price = min_price;
            }

            public String getMax_price() {
                return max_price;
            }

            public void setMax_price(String max_price) {
                this.max_price = max_price;
            }

            public String getRemark() {
                return remark;
            }

            public void setRemark(String remark) {
                this.remark = remark;
            }

            public String getState() {
                return state;
            }

            public void setState(String state) {
                this.state = state;
            }

            public String getCreate_time() {
                return create_time;
            }

            public void setCreate_time(String create_time) {
                this.create_time = create_time;
            }

            public String getSkill_name() {
                return skill_name;
            }

            public void setSkill_name(String skill_name) {
                this.skill_name = skill_name;
            }

            public OrderDemandBean() {
            }

            public static final Parcelable.Creator<OrderDemandBean> CREATOR = new Parcelable.Creator<OrderDemandBean>() {
                @Override
                public OrderDemandBean createFromParcel(Parcel source) {
                    return new OrderDemandBean(source);
                }

                @Override
                public OrderDemandBean[] newArray(int size) {
                    return new OrderDemandBean[size];
                }
            };

            @Override
            public int describeContents() {
                return 0;
            }
        }

        /**
         * Hot-ranking info. DBean.getRoomHotInfoValue reads rank_index and hot_value from it
         * directly. The parcel order is rank_index, hot_value, room_id, countdown.
         */
        public static class RoomHotInfoBean implements Parcelable {

            private String rank_index;
            private String hot_value;
            private String room_id;
            private String countdown;

            public String getCountdown() {
                return countdown;
            }

            public void setCountdown(String countdown) {
                this.countdown = countdown;
            }

            public String getRoom_id() {
                return room_id;
            }

            public void setRoom_id(String room_id) {
                this.room_id = room_id;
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


            @Override
            public int describeContents() {
                return 0;
            }

            public RoomHotInfoBean() {
            }

            /**
             * Sets only rank and hot value. room_id and countdown stay null, and they are written
             * as null if this bean is parcelled.
             */
            public RoomHotInfoBean(String rank_index, String hot_value) {
                this.rank_index = rank_index;
                this.hot_value = hot_value;
            }

            /**
             * Writes rank_index, hot_value, room_id and countdown, in that order. The Parcel
             * constructor reads the same four values in the same order.
             */
            @Override
            public void writeToParcel(Parcel dest, int flags) {
                dest.writeString(this.rank_index);
                dest.writeString(this.hot_value);
                dest.writeString(this.room_id);
                dest.writeString(this.countdown);
            }

            /**
             * Reads rank_index, hot_value, room_id and countdown, mirroring writeToParcel.
             */
            protected RoomHotInfoBean(Parcel in) {
                this.rank_index = in.readString();
                this.hot_value = in.readString();
                this.room_id = in.readString();
                this.countdown = in.readString();
            }

            public static final Parcelable.Creator<RoomHotInfoBean> CREATOR = new Parcelable.Creator<RoomHotInfoBean>() {
                @Override
                public RoomHotInfoBean createFromParcel(Parcel source) {
                    return new RoomHotInfoBean(source);
                }

                @Override
                public RoomHotInfoBean[] newArray(int size) {
                    return new RoomHotInfoBean[size];
                }
            };
        }

        /**
         * Room owner profile as twelve strings. The only constructor takes a Parcel, so this class
         * has no public way to build an instance from scratch.
         */
        public static class RoomOwnerInfoBean implements Parcelable {

            private String user_id;
            private String user_number;
            private String user_nickname;
            private String user_avatar;
            private String user_avatar_frame;
            private String user_frame_source;
            private String user_sound_wave_source;
            private String user_birth;
            private String user_gender;
            private String user_rich_level;
            private String user_charm_level;
            private String user_on_room_flg;

            public String getUser_id() {
                return user_id;
            }

            public void setUser_id(String user_id) {
                this.user_id = user_id;
            }

            public String getUser_number() {
                return user_number;
            }

            public void setUser_number(String user_number) {
                this.user_number = user_number;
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

            public String getUser_frame_source() {
                return user_frame_source;
            }

            public void setUser_frame_source(String user_frame_source) {
                this.user_frame_source = user_frame_source;
            }

            public String getUser_sound_wave_source() {
                return user_sound_wave_source;
            }

            public void setUser_sound_wave_source(String user_sound_wave_source) {
                this.user_sound_wave_source = user_sound_wave_source;
            }

            public String getUser_birth() {
                return user_birth;
            }

            public void setUser_birth(String user_birth) {
                this.user_birth = user_birth;
            }

            public String getUser_gender() {
                return user_gender;
            }

            public void setUser_gender(String user_gender) {
                this.user_gender = user_gender;
            }

            public String getUser_rich_level() {
                return user_rich_level;
            }

            public void setUser_rich_level(String user_rich_level) {
                this.user_rich_level = user_rich_level;
            }

            public String getUser_charm_level() {
                return user_charm_level;
            }

            public void setUser_charm_level(String user_charm_level) {
                this.user_charm_level = user_charm_level;
            }

            public String getUser_on_room_flg() {
                return user_on_room_flg;
            }

            public void setUser_on_room_flg(String user_on_room_flg) {
                this.user_on_room_flg = user_on_room_flg;
            }


            /**
             * Reads the twelve strings in declaration order, matching writeToParcel below.
             */
            protected RoomOwnerInfoBean(Parcel in) {
                this.user_id = in.readString();
                this.user_number = in.readString();
                this.user_nickname = in.readString();
                this.user_avatar = in.readString();
                this.user_avatar_frame = in.readString();
                this.user_frame_source = in.readString();
                this.user_sound_wave_source = in.readString();
                this.user_birth = in.readString();
                this.user_gender = in.readString();
                this.user_rich_level = in.readString();
                this.user_charm_level = in.readString();
                this.user_on_room_flg = in.readString();
            }

            @Override
            public void writeToParcel(Parcel dest, int flags) {
                dest.writeString(this.user_id);
                dest.writeString(this.user_number);
                dest.writeString(this.user_nickname);
                dest.writeString(this.user_avatar);
                dest.writeString(this.user_avatar_frame);
                dest.writeString(this.user_frame_source);
                dest.writeString(this.user_sound_wave_source);
                dest.writeString(this.user_birth);
                dest.writeString(this.user_gender);
                dest.writeString(this.user_rich_level);
                dest.writeString(this.user_charm_level);
                dest.writeString(this.user_on_room_flg);
            }

            @Override
            public int describeContents() {
                return 0;
            }


            public static final Parcelable.Creator<RoomOwnerInfoBean> CREATOR = new Parcelable.Creator<RoomOwnerInfoBean>() {
                @Override
                public RoomOwnerInfoBean createFromParcel(Parcel in) {
                    return new RoomOwnerInfoBean(in);
                }

                @Override
                public RoomOwnerInfoBean[] newArray(int size) {
                    return new RoomOwnerInfoBean[size];
                }
            };
        }

        /**
         * Two int team scores that default to 0, parcelled red before blue.
         */
        public static class RoomTeamBattlesValueBean implements Parcelable {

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


            @Override
            public int describeContents() {
                return 0;
            }

            @Override
            public void writeToParcel(Parcel dest, int flags) {
                dest.writeInt(this.red_value);
                dest.writeInt(this.blue_value);
            }

            public RoomTeamBattlesValueBean() {
            }

            /**
             * Reads red then blue. Swapping the two reads would swap the team scores silently.
             */
            protected RoomTeamBattlesValueBean(Parcel in) {
                this.red_value = in.readInt();
                this.blue_value = in.readInt();
            }

            public static final Parcelable.Creator<RoomTeamBattlesValueBean> CREATOR = new Parcelable.Creator<RoomTeamBattlesValueBean>() {
                @Override
                public RoomTeamBattlesValueBean createFromParcel(Parcel source) {
                    return new RoomTeamBattlesValueBean(source);
                }

                @Override
                public RoomTeamBattlesValueBean[] newArray(int size) {
                    return new RoomTeamBattlesValueBean[size];
                }
            };
        }

        /**
         * Seat configuration with an int between two strings. The parcel order is
         * charm_level_show, can_open_seat_number, can_open_seat_number_show, and the only
         * constructor reads a Parcel.
         */
        public static class SeatConfig implements Parcelable {

            private String charm_level_show;
            private int can_open_seat_number;
            private String can_open_seat_number_show;

            /**
             * The middle value is read with readInt to match writeInt. A string read at that
             * position would consume the wrong bytes.
             */
            protected SeatConfig(Parcel in) {
                charm_level_show = in.readString();
                can_open_seat_number = in.readInt();
                can_open_seat_number_show = in.readString();
            }

            @Override
            public void writeToParcel(Parcel dest, int flags) {
                dest.writeString(charm_level_show);
                dest.writeInt(can_open_seat_number);
                dest.writeString(can_open_seat_number_show);
            }

            public static final Creator<SeatConfig> CREATOR = new Creator<SeatConfig>() {
                @Override
                public SeatConfig createFromParcel(Parcel in) {
                    return new SeatConfig(in);
                }

                @Override
                public SeatConfig[] newArray(int size) {
                    return new SeatConfig[size];
                }
            };

            public String getCharm_level_show() {
                return charm_level_show;
            }

            public void setCharm_level_show(String charm_level_show) {
                this.charm_level_show = charm_level_show;
            }

            public int getCan_open_seat_number() {
                return can_open_seat_number;
            }

            public void setCan_open_seat_number(int can_open_seat_number) {
                this.can_open_seat_number = can_open_seat_number;
            }

            public String getCan_open_seat_number_show() {
                return can_open_seat_number_show;
            }

            public void setCan_open_seat_number_show(String can_open_seat_number_show) {
                this.can_open_seat_number_show = can_open_seat_number_show;
            }

            @Override
            public int describeContents() {
                return 0;
            }

        }


        /**
         * A naming user as five strings, parcelled in declaration order starting with room_id.
         */
        public static class NamingUserBean implements Parcelable {

            private String room_id;
            private String user_id;
            private String user_number;
            private String user_nickname;
            private String user_avatar;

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

            public String getUser_number() {
                return user_number;
            }

            public void setUser_number(String user_number) {
                this.user_number = user_number;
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


            @Override
            public int describeContents() {
                return 0;
            }

            public NamingUserBean() {
            }

            protected NamingUserBean(Parcel in) {
                this.room_id = in.readString();
                this.user_id = in.readString();
                this.user_number = in.readString();
                this.user_nickname = in.readString();
                this.user_avatar = in.readString();
            }

            @Override
            public void writeToParcel(Parcel dest, int flags) {
                dest.writeString(this.room_id);
                dest.writeString(this.user_id);
                dest.writeString(this.user_number);
                dest.writeString(this.user_nickname);
                dest.writeString(this.user_avatar);
            }

            public static final Parcelable.Creator<NamingUserBean> CREATOR = new Parcelable.Creator<NamingUserBean>() {
                @Override
                public NamingUserBean createFromParcel(Parcel source) {
                    return new NamingUserBean(source);
                }

                @Override
                public NamingUserBean[] newArray(int size) {
                    return new NamingUserBean[size];
                }
            };
        }

        /**
         * Three strings about a paired user, parcelled as id, name, avatar. Unlike the other
         * beans, its Parcel constructor is public.
         */
        public static class LikeCpBean implements Parcelable {

            private String cp_user_id;
            private String cp_user_name;
            private String cp_user_avatar;


            @Override
            public int describeContents() {
                return 0;
            }

            @Override
            public void writeToParcel(Parcel dest, int flags) {
                dest.writeString(this.cp_user_id);
                dest.writeString(this.cp_user_name);
                dest.writeString(this.cp_user_avatar);
            }

            public LikeCpBean() {
            }

            public LikeCpBean(Parcel in) {
                this.cp_user_id = in.readString();
                this.cp_user_name = in.readString();
                this.cp_user_avatar = in.readString();
            }

            public String getCp_user_id() {
                return cp_user_id;
            }

            public void setCp_user_id(String cp_user_id) {
                this.cp_user_id = cp_user_id;
            }

            public String getCp_user_name() {
                return cp_user_name;
            }

            public void setCp_user_name(String cp_user_name) {
                this.cp_user_name = cp_user_name;
            }

            public String getCp_user_avatar() {
                return cp_user_avatar;
            }

            public void setCp_user_avatar(String cp_user_avatar) {
                this.cp_user_avatar = cp_user_avatar;
            }


            public static final Parcelable.Creator<LikeCpBean> CREATOR = new Parcelable.Creator<LikeCpBean>() {
                @Override
                public LikeCpBean createFromParcel(Parcel source) {
                    return new LikeCpBean(source);
                }

                @Override
                public LikeCpBean[] newArray(int size) {
                    return new LikeCpBean[size];
                }
            };
        }

        /**
         * Room topic state. The parcel order is user, the topic list, status, then wait count,
         * which differs from the declaration order where topic comes last. Both parcel methods
         * must keep the written order.
         */
        public static class RoomTopicBean implements Parcelable {

            /**
             * The type named here resolves to RoomTopicBean.UserBean, a nested class that shadows
             * DBean.UserBean inside this class. It holds id, number, nickname and avatar, not the
             * mount fields.
             */
            private UserBean user;
            private String room_topic_status;
            private String wait_chat_count;
            private List<TopicBean> topic;


            /**
             * UserBean.class here also means the nested RoomTopicBean.UserBean, so the class name
             * recorded by writeParcelable resolves to that type.
             */
            protected RoomTopicBean(Parcel in) {
                this.user = in.readParcelable(UserBean.class.getClassLoader());
                // Reads the topic list through TopicBean.CREATOR, and returns null when the list
                // was written as null.
                this.topic = in.createTypedArrayList(TopicBean.CREATOR);
                this.room_topic_status = in.readString();
                this.wait_chat_count = in.readString();
            }


            @Override
            public void writeToParcel(Parcel dest, int flags) {
                dest.writeParcelable(this.user, flags);
                dest.writeTypedList(this.topic);
                dest.writeString(this.room_topic_status);
                dest.writeString(this.wait_chat_count);
            }

            public UserBean getUser() {
                return user;
            }

            public void setUser(UserBean user) {
                this.user = user;
            }

            public List<TopicBean> getTopic() {
                return topic;
            }

            public void setTopic(List<TopicBean> topic) {
                this.topic = topic;
            }

            public String getRoom_topic_status() {
                return room_topic_status;
            }

            public void setRoom_topic_status(String room_topic_status) {
                this.room_topic_status = room_topic_status;
            }

            public String getWait_chat_count() {
                return wait_chat_count;
            }

            public void setWait_chat_count(String wait_chat_count) {
                this.wait_chat_count = wait_chat_count;
            }

            @Override
            public int describeContents() {
                return 0;
            }

            public static final Parcelable.Creator<RoomTopicBean> CREATOR = new Parcelable.Creator<RoomTopicBean>() {
                @Override
                public RoomTopicBean createFromParcel(Parcel source) {
                    return new RoomTopicBean(source);
                }

                @Override
                public RoomTopicBean[] newArray(int size) {
                    return new RoomTopicBean[size];
                }
            };

            /**
             * User info for the topic as four strings, parcelled as id, number, nickname, avatar.
             */
            public static class UserBean implements Parcelable {

                private String user_id;
                private String user_number;
                private String user_nickname;
                private String user_avatar;

                public UserBean() {
                }

                protected UserBean(Parcel in) {
                    this.user_id = in.readString();
                    this.user_number = in.readString();
                    this.user_nickname = in.readString();
                    this.user_avatar = in.readString();
                }

                public String getUser_id() {
                    return user_id;
                }

                public void setUser_id(String user_id) {
                    this.user_id = user_id;
                }

                public String getUser_number() {
                    return user_number;
                }

                public void setUser_number(String user_number) {
                    this.user_number = user_number;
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

                @Override
                public int describeContents() {
                    return 0;
                }

                @Override
                public void writeToParcel(Parcel dest, int flags) {
                    dest.writeString(this.user_id);
                    dest.writeString(this.user_number);
                    dest.writeString(this.user_nickname);
                    dest.writeString(this.user_avatar);
                }

                public static final Parcelable.Creator<UserBean> CREATOR = new Parcelable.Creator<UserBean>() {
                    @Override
                    public UserBean createFromParcel(Parcel source) {
                        return new UserBean(source);
                    }

                    @Override
                    public UserBean[] newArray(int size) {
                        return new UserBean[size];
                    }
                };
            }

            /**
             * One topic entry as four strings, parcelled in declaration order: id, category id,
             * content, category title.
             */
            public static class TopicBean implements Parcelable {

                private String room_topic_id;
                private String room_topic_category_id;
                private String room_topic_content;
                private String room_topic_category_title;

                public TopicBean() {
                }

                protected TopicBean(Parcel in) {
                    this.room_topic_id = in.readString();
                    this.room_topic_category_id = in.readString();
                    this.room_topic_content = in.readString();
                    this.room_topic_category_title = in.readString();
                }

                @Override
                public void writeToParcel(Parcel dest, int flags) {
                    dest.writeString(this.room_topic_id);
                    dest.writeString(this.room_topic_category_id);
                    dest.writeString(this.room_topic_content);
                    dest.writeString(this.room_topic_category_title);
                }

                public String getRoom_topic_id() {
                    return room_topic_id;
                }

                public void setRoom_topic_id(String room_topic_id) {
                    this.room_topic_id = room_topic_id;
                }

                public String getRoom_topic_category_id() {
                    return room_topic_category_id;
                }

                public void setRoom_topic_category_id(String room_topic_category_id) {
                    this.room_topic_category_id = room_topic_category_id;
                }

                public String getRoom_topic_content() {
                    return room_topic_content;
                }

                public void setRoom_topic_content(String room_topic_content) {
                    this.room_topic_content = room_topic_content;
                }

                public String getRoom_topic_category_title() {
                    return room_topic_category_title;
                }

                public void setRoom_topic_category_title(String room_topic_category_title) {
                    this.room_topic_category_title = room_topic_category_title;
                }

                @Override
                public int describeContents() {
                    return 0;
                }

                public static final Parcelable.Creator<TopicBean> CREATOR = new Parcelable.Creator<TopicBean>() {
                    @Override
                    public TopicBean createFromParcel(Parcel source) {
                        return new TopicBean(source);
                    }

                    @Override
                    public TopicBean[] newArray(int size) {
                        return new TopicBean[size];
                    }
                };
            }
        }

        /**
         * Follow record as five strings, parcelled in declaration order. The only constructor
         * takes a Parcel, so there is no public no-arg constructor.
         */
        public static class UserFollowFlg implements Parcelable {

            private String user_follow_id;
            private String user_id;
            private String to_user_id;
            private String user_follow_create_time;
            private String user_follow_update_time;

            /**
             * Reads the five strings in the order writeToParcel writes them: follow id, user id,
             * target user id, create time, update time.
             */
            protected UserFollowFlg(Parcel in) {
                user_follow_id = in.readString();
                user_id = in.readString();
                to_user_id = in.readString();
                user_follow_create_time = in.readString();
                user_follow_update_time = in.readString();
            }

            @Override
            public void writeToParcel(Parcel dest, int flags) {
                dest.writeString(user_follow_id);
                dest.writeString(user_id);
                dest.writeString(to_user_id);
                dest.writeString(user_follow_create_time);
                dest.writeString(user_follow_update_time);
            }

            @Override
            public int describeContents() {
                return 0;
            }

            public static final Creator<UserFollowFlg> CREATOR = new Creator<UserFollowFlg>() {
                @Override
                public UserFollowFlg createFromParcel(Parcel in) {
                    return new UserFollowFlg(in);
                }

                @Override
                public UserFollowFlg[] newArray(int size) {
                    return new UserFollowFlg[size];
                }
            };

            public String getUser_follow_id() {
                return user_follow_id;
            }

            public void setUser_follow_id(String user_follow_id) {
                this.user_follow_id = user_follow_id;
            }

            public String getUser_id() {
                return user_id;
            }

            public void setUser_id(String user_id) {
                this.user_id = user_id;
            }

            public String getTo_user_id() {
                return to_user_id;
            }

            public void setTo_user_id(String to_user_id) {
                this.to_user_id = to_user_id;
            }

            public String getUser_follow_create_time() {
                return user_follow_create_time;
            }

            public void setUser_follow_create_time(String user_follow_create_time) {
                this.user_follow_create_time = user_follow_create_time;
            }

            public String getUser_follow_update_time() {
                return user_follow_update_time;
            }

            public void setUser_follow_update_time(String user_follow_update_time) {
                this.user_follow_update_time = user_follow_update_time;
            }
        }
    }

}
