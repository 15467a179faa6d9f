/*
 * Carries one room instant message as plain data: a top-level type and msg string plus a DataBean
 * payload, and DataBean in turn nests small beans for gift lists, user lists, seats, team scores,
 * paired results and freed seats. Nearly every member is a bare getter or setter, so whatever
 * fills the object decides which fields are set; nothing here checks that type and the filled
 * fields agree. Unset reference fields stay null and unset ints stay 0 unless a default is
 * declared. A few getters reshape values on the way out: one turns an empty gift count into "1",
 * some clip nicknames or room names, and two turn flag strings into booleans; the clipping getters
 * for invite_user_nickname and room_name write the shortened text back into the field.
 */
package com.bellenor.pangdaxingqiu.room.entity;

import android.text.TextUtils;

import com.seldarel.bean.FuserBean;
import com.seldarel.bean.HnRoomWelcomeUserBean;
import com.seldarel.bean.TtRoomWaitNumBean;
import com.seldarel.model.HnRoomIntimacyRelationModel;
import com.bellenor.pangdaxingqiu.room.model.TtEnterRoomMessageModel;

import java.io.Serializable;
import java.util.List;

/**
 * The envelope has no constructor logic and no defaults: type, msg and data all start as null and
 * change only through their setters.
 */
public class HnRoomImMsgEntity {

    /**
     * Any string, or null, is kept as given; no set of allowed values is enforced here, so code
     * that branches on getType() must handle unknown values itself.
     */
    private String type;
    /**
     * This msg is independent of DataBean.msg; setting one never updates the other, so a reader
     * must know which level a message fills.
     */
    private String msg;
    /**
     * Stays null until setData is called, so callers should check getData() before reaching into
     * the payload to avoid a NullPointerException.
     */
    private DataBean data;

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
     * One flat payload shared by every message kind, so most fields matter only for some messages
     * and sit at null, 0 or their declared default otherwise. Counts, prices, levels, ids and seat
     * numbers are mostly held as strings, so callers parse them and must cope with null, empty or
     * non-numeric text; only about ten fields are typed int. Several concepts appear in more than
     * one field of different types, and nothing here keeps those copies in step.
     */
    public static class DataBean {
        /**
         * 发言
         */
        private String content;
        /**
         * Separate from both the envelope msg and content; nothing copies text between the three.
         */
        private String msg;

        /**
         * 厅主魅力值变动
         */
        private int change_number;
        private String accompany_type;
        /**
         * A text flag, not a boolean; unlike user_show_new it has no boolean helper, so callers
         * compare the string themselves and a null value must be handled.
         */
        private String is_last_month_super_user;

        public String getIs_last_month_super_user() {
            return is_last_month_super_user;
        }

        public void setIs_last_month_super_user(String is_last_month_super_user) {
            this.is_last_month_super_user = is_last_month_super_user;
        }

        /**
         * A structured notification object, distinct from the intimacy_relation field further
         * down, which has a different type; the two are set independently.
         */
        private HnIntimacyRelationEnterNotifyEntity intimacy_relation_enter_notify;
        /**
         * Plain text, unlike the structured object above; the two fields never derive from each
         * other.
         */
        private String enter_room_notify;

        public HnIntimacyRelationEnterNotifyEntity getIntimacy_relation_enter_notify() {
            return intimacy_relation_enter_notify;
        }

        public void setIntimacy_relation_enter_notify(HnIntimacyRelationEnterNotifyEntity intimacy_relation_enter_notify) {
            this.intimacy_relation_enter_notify = intimacy_relation_enter_notify;
        }

        public String getEnter_room_notify() {
            return enter_room_notify;
        }

        public void setEnter_room_notify(String enter_room_notify) {
            this.enter_room_notify = enter_room_notify;
        }

        /**
         * A string, separate from room_hot_value, which holds a RoomHotInfoBean; setting one
         * leaves the other unchanged.
         */
        private String hot_value;
        /**
         * A general identifier kept apart from room_id, user_id, t_id and the gift and skill ids;
         * none of them is filled from another.
         */
        private String id;
        private String skill_name;
        private String skill_id;
        /**
         * min_price and max_price are separate strings with no ordering check, so nothing here
         * guarantees the minimum is not above the maximum.
         */
        private String min_price;
        private String max_price;
        private String state;
        /**
         * Held as text, so a rank must be parsed before numeric comparison; "10" sorts before "9"
         * as a string.
         */
        private String rank_index;

        /**
         * Defaults to 100 rather than 0, so a message that never sets it still reports 100 from
         * getSingle_duration; the unit is not stated anywhere in this code.
         */
        private int single_duration = 100;

        /**
         * PK相关
         */
        private String pk_room_name;
        /**
         * Seat-related values here are strings, so two seat numbers must be compared with equals
         * or parsed first; "10" and "9" do not order numerically as text.
         */
        private String action_flg;
        /**
         * old_seat_number and new_seat_number form a from/to pair, while seat_number below holds a
         * single seat; each is set on its own and never derived from the others.
         */
        private String old_seat_number;
        private String new_seat_number;
        private String seat_number;
        /**
         * A user id separate from user_id, to_user_id and get_user_id; which one names the acting
         * user depends on how the message was filled.
         */
        private String action_user_id;

        /**
         * 守护相关
         */
        private String guard_user_id;
        private String guard_user_nickname;
        /**
         * Held as free text; no set of categories is checked here.
         */
        private String guard_category;


        /**
         * 守护冠名排行榜 top 1
         */
        private String user_radio_guard_top_flg;

        /**
         * 资源ID，房等信息用这个ID存储
         */
        private String room_id;
        /**
         * Also rewritten by getRoomNameLength, so a later getRoom_name can return the clipped text
         * instead of the full name.
         */
        private String room_name;
        private String room_cover;
        /**
         * An int, while room_background_source and room_background_img further down are strings;
         * the three are independent and none is derived from another.
         */
        private int room_background;
        private String room_notice_word;
        private String room_notice_title;
        private String room_open_flg;
        private String room_live_model;
        private String room_category;
        /**
         * A string, so ranks need parsing before numeric comparison.
         */
        private String room_rank;

        // 用户相关
        private String user_id;
        private String user_nickname;
        /**
         * Holds several users, while the single user_id, user_nickname and user_avatar fields
         * describe one user; the single fields are not taken from this list.
         */
        private List<UserListBean> user_list;
        private String user_avatar;
        private String user_gender;
        /**
         * Text, so any lookup keyed on it is by exact string.
         */
        private String user_title_source;
        private String user_agent_category;
        private String user_rich_level;
        private String nameplate_level;
        private String current_level; //魅力等级
        private String user_nobility_source;
        private String user_charm_level;

        /**
         * word_color and color_word further down are two distinct fields with separate accessors;
         * a reader must use the one the message actually fills.
         */
        private String word_color;

        /**
         * 房间
         */
        private String room_total_rich;
        private String room_forbidden_flg;
        /**
         * room_forbidden_flg and room_auth_flg are text flags with no boolean helpers, so
         * comparisons are on the raw string and must tolerate null.
         */
        private String room_auth_flg;


        /**
         * 收益相关
         */
        private String user_number;
        /**
         * gift_num is independent of gift_number; only gift_number has a fallback, so getGift_num
         * can still return null or empty.
         */
        private String gift_num;
        private String fans_num;
        private String live_status;


        /**
         * 送礼，使用者相关
         */
        private String gift_id;
        private String gift_name;
        private String gift_logo;
        private String gift_coin;
        private String gift_number;
        /**
         * Entries are GiftListBean, whose gift_number getter has no "1" fallback, so per-entry
         * counts can be null even when this class's getGift_number never is.
         */
        private List<GiftListBean> gift_list;

        /**
         * An int, so an absent value reads as 0 rather than null; callers cannot tell "not sent"
         * from zero.
         */
        private int enter_room_day_number;

        /**
         * 送礼相关
         */
        private String send_gift_text;

        /**
         * 欢迎语
         */
        private HnRoomWelcomeUserBean welcome_user;
        /**
         * 热度
         */
        private TtEnterRoomMessageModel.DBean.RoomHotInfoBean room_hot_value;


        /**
         * 当前麦位
         */
        private List<RoomSeatBean> room_seat;

        /**
         * 当前空着的麦位
         */
        private List<LeaveSeatNumberListBean> leave_seat_number_list;

        /**
         * 单双排
         */
        private String room_step = "0";

        /**
         * Returns the int wait_count, which is separate from wait_number and from new_wait_count
         * (a TtRoomWaitNumBean); none is computed from another here, so a caller reading one sees
         * nothing set through the others.
         */
        public int getWait_count() {
            return wait_count;
        }

        public void setWait_count(int wait_count) {
            this.wait_count = wait_count;
        }

        /**
         * 麦序人数
         */
        private int wait_count;
        /**
         * Defaults to 0 when unset, which reads the same as an explicit zero.
         */
        private int wait_number;

        public String getCountdown() {
            return countdown;
        }

        public void setCountdown(String countdown) {
            this.countdown = countdown;
        }

        /**
         * countdown is text, while count_down_second below is an int and count_down_open_flg a
         * flag; all three are set on their own, so reading one gives no information about the
         * others.
         */
        private String countdown;


        /**
         * 倒计时
         */
        private String count_down_open_flg;
        /**
         * Defaults to 0 when unset.
         */
        private int count_down_second;


        /**
         * 定制化礼物
         */
        private String open_flg;

        /**
         * 动画地址
         */
        private String gift_source;


        /**
         * Separate from seat_emoticon_gif further down; an emoticon message may fill either, and
         * neither is derived from the other.
         */
        private String emoticon_id;
        /**
         * Another user id field, independent of user_id and action_user_id.
         */
        private String wait_user_id;

        /**
         * 取下标
         */
        private String category;
        /**
         * Has a setter but no plain getter; inside this class it is read only by
         * getMyRoomPKValueChange.
         */
        private String change_category;

        /**
         * 发言相关
         */
        private String seat_flg;
        /**
         * seat_flg, seat_wait_flg and seat_wait_category are independent text flags; nothing here
         * checks that they agree with each other.
         */
        private String seat_wait_flg;
        private String seat_wait_category;

        private String remark;
        /**
         * Independent of user_gender and invite_user_gender; each has its own accessor pair.
         */
        private String gender;
        /**
         * Text flag with no boolean helper.
         */
        private String action_black_flg;

        /**
         * Structured object of a different type from intimacy_relation_enter_notify above; the two
         * are set separately.
         */
        private HnRoomIntimacyRelationModel intimacy_relation;

        public HnRoomIntimacyRelationModel getIntimacy_relation() {
            return intimacy_relation;
        }

        public void setIntimacy_relation(HnRoomIntimacyRelationModel intimacy_relation) {
            this.intimacy_relation = intimacy_relation;
        }

        /**
         * Returns the string source, independent of the int room_background and of
         * room_background_img.
         */
        public String getRoom_background_source() {
            return room_background_source;
        }

        public void setRoom_background_source(String room_background_source) {
            this.room_background_source = room_background_source;
        }

        private String room_background_source;

        public String getRoom_background_img() {
            return room_background_img;
        }

        public void setRoom_background_img(String room_background_img) {
            this.room_background_img = room_background_img;
        }

        private String room_background_img;

        public String getIs_all_notice() {
            return is_all_notice;
        }

        public void setIs_all_notice(String is_all_notice) {
            this.is_all_notice = is_all_notice;
        }

        /**
         * 是否是全站礼物公告(Y是，N否)
         **/
        private String is_all_notice;


        public String getHost_seat_effects_source() {
            return host_seat_effects_source;
        }

        public void setHost_seat_effects_source(String host_seat_effects_source) {
            this.host_seat_effects_source = host_seat_effects_source;
        }

        /**
         * Independent string; no default is given, so it is null until set.
         */
        private String host_seat_effects_source;


        /**
         * Reuses the RoomThreeAvatar type nested in HnRoomImPkEntity.DataBean, so a change to that
         * nested type changes what this list holds.
         */
        private List<HnRoomImPkEntity.DataBean.RoomThreeAvatar> send_gift_avatar;
        /**
         * Text flag; compared as a string by callers, no helper exists for it.
         */
        private String change_room_host_value_flg;

        /**
         * True only when user_show_new is exactly "Y". Calling equals on the literal makes a null
         * field give false instead of throwing, and the match is case-sensitive, so "y" or "Yes"
         * also give false; getUser_show_new still returns the raw string.
         */
        public boolean getUserShowNew() {
            if ("Y".equals(user_show_new)) {
                return true;
            } else {
                return false;
            }
        }

        /**
         * 是否为新来的用户Y表示新用户
         */
        private String user_show_new;

        public String getUser_show_new() {
            return user_show_new;
        }

        public void setUser_show_new(String user_show_new) {
            this.user_show_new = user_show_new;
        }


        /**
         * Null until set, so getRoom_team_battles_value must be null-checked before reading
         * red_value or blue_value.
         */
        private RoomTeamBattlesValueBean room_team_battles_value;

        public String getRoom_heart_stat_open_flg() {
            return room_heart_stat_open_flg;
        }

        public void setRoom_heart_stat_open_flg(String room_heart_stat_open_flg) {
            this.room_heart_stat_open_flg = room_heart_stat_open_flg;
        }

        /**
         * Text flag; no boolean helper is provided.
         */
        private String room_heart_stat_open_flg;

        /**
         * PK相关
         */
        private String result_flg;
        /**
         * An int that reads 0 when unset, so step 0 and "never sent" look the same.
         */
        private int room_pk_step;
        /**
         * Held as text, so a PK value must be parsed before arithmetic or comparison.
         */
        private String pk_value;

        /******************************************************** IM部分 ******************************************************/

        private String room_seat_voice_flg;
        /**
         * See word_color: this is the other, independent colour field.
         */
        private String color_word;

        public int getRoom_online_count() {
            return room_online_count;
        }

        public void setRoom_online_count(int room_online_count) {
            this.room_online_count = room_online_count;
        }

        /**
         * An int, 0 when unset.
         */
        private int room_online_count;

        public String getSeat_emoticon_gif() {
            return seat_emoticon_gif;
        }

        public void setSeat_emoticon_gif(String seat_emoticon_gif) {
            this.seat_emoticon_gif = seat_emoticon_gif;
        }

        /**
         * Separate from emoticon_id; both can be set on the same message.
         */
        private String seat_emoticon_gif;

        public String getEmoticon_id() {
            return emoticon_id;
        }

        public void setEmoticon_id(String emoticon_id) {
            this.emoticon_id = emoticon_id;
        }


        /**
         * Returns 100 when never set, because of the field default; setting 0 explicitly does
         * override it.
         */
        public int getSingle_duration() {
            return single_duration;
        }

        public void setSingle_duration(int single_duration) {
            this.single_duration = single_duration;
        }


        /**
         * Free text flag; null until set.
         */
        public String getOpen_flg() {
            return open_flg;
        }

        public void setOpen_flg(String open_flg) {
            this.open_flg = open_flg;
        }

        /**
         * 新的麦序人数
         */
        private TtRoomWaitNumBean new_wait_count;

        /**
         * 特殊礼物转圈资源json地址  座驾
         */
        private String special_gift_json_url;

        /**
         * 邀请上麦
         */
        private String invite_user_gender;
        private String invite_user_id;
        /**
         * Null until set; read through getInvite_user_nickname, which may shorten it in place.
         */
        private String invite_user_nickname;

        public String getRoom_total_rich() {
            return room_total_rich;
        }

        public void setRoom_total_rich(String room_total_rich) {
            this.room_total_rich = room_total_rich;
        }

        public String getUser_agent_category() {
            return user_agent_category;
        }

        public void setUser_agent_category(String user_agent_category) {
            this.user_agent_category = user_agent_category;
        }

        /**
         * treasure_icon, treasure_name and treasure_number are all strings, so treasure_number
         * must be parsed before use as a count.
         */
        private String treasure_icon;
        private String treasure_name;
        private String treasure_number;
        private String to_user_avatar;
        /**
         * get_user_* and to_user_* name two separate users within one message, besides user_id;
         * each has its own accessors and none is filled from another.
         */
        private String get_user_id;
        private String get_user_nickname;
        private String to_user_id;
        private String to_user_nickname;
        /**
         * A string id independent of id and room_id.
         */
        private String t_id;
        /**
         * Held as text; its format is not fixed or parsed anywhere here.
         */
        private String start_time;
        private String get_type;

        /**
         * Text flag; compared as a string by callers.
         */
        private String user_role_flg;
        private String title;
        private String btn_text;
        private String fans_group_name;
        /**
         * A level held as text, so it needs parsing before numeric comparison.
         */
        private String fans_group_user_level;

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public String getBtn_text() {
            return btn_text;
        }

        public void setBtn_text(String btn_text) {
            this.btn_text = btn_text;
        }

        public String getFans_group_name() {
            return fans_group_name;
        }

        public void setFans_group_name(String fans_group_name) {
            this.fans_group_name = fans_group_name;
        }

        public String getFans_group_user_level() {
            return fans_group_user_level;
        }

        public void setFans_group_user_level(String fans_group_user_level) {
            this.fans_group_user_level = fans_group_user_level;
        }

        public String getAccompany_type() {
            return accompany_type;
        }

        public void setAccompany_type(String accompany_type) {
            this.accompany_type = accompany_type;
        }

        /**
         * Reads skill_unit, which is declared just below; field order after methods does not
         * matter in Java.
         */
        public String getSkill_unit() {
            return skill_unit;
        }

        public void setSkill_unit(String skill_unit) {
            this.skill_unit = skill_unit;
        }

        private String skill_unit;

        public String getRoom_rank() {
            return room_rank;
        }

        public void setRoom_rank(String room_rank) {
            this.room_rank = room_rank;
        }

        /**
         * Uses RoomFriendHatInfoBean nested in TtEnterRoomMessageModel.DBean; null until set.
         */
        private TtEnterRoomMessageModel.DBean.RoomFriendHatInfoBean room_friend_hat_info;
        /**
         * Holds SuccessTeamBean entries and is separate from success_list, which holds
         * SuccessListBean pairs; the two lists are filled independently.
         */
        private List<SuccessTeamBean> success_team;


        public String getNameplate_level() {
            return nameplate_level;
        }

        public void setNameplate_level(String nameplate_level) {
            this.nameplate_level = nameplate_level;
        }

        public String getCurrent_level() {
            return current_level;
        }

        public void setCurrent_level(String current_level) {
            this.current_level = current_level;
        }

        public String getUser_nobility_source() {
            return user_nobility_source;
        }

        public void setUser_nobility_source(String user_nobility_source) {
            this.user_nobility_source = user_nobility_source;
        }

        public String getUser_charm_level() {
            return user_charm_level;
        }

        public void setUser_charm_level(String user_charm_level) {
            this.user_charm_level = user_charm_level;
        }

        public String getUser_number() {
            return user_number;
        }

        public void setUser_number(String user_number) {
            this.user_number = user_number;
        }

        public String getUser_rich_level() {
            return user_rich_level;
        }

        public void setUser_rich_level(String user_rich_level) {
            this.user_rich_level = user_rich_level;
        }

        public String getUser_gender() {
            return user_gender;
        }

        public void setUser_gender(String user_gender) {
            this.user_gender = user_gender;
        }

        public String getUser_title_source() {
            return user_title_source;
        }

        public void setUser_title_source(String user_title_source) {
            this.user_title_source = user_title_source;
        }

        public String getUser_avatar() {
            return user_avatar;
        }

        public void setUser_avatar(String user_avatar) {
            this.user_avatar = user_avatar;
        }

        public String getGift_num() {
            return gift_num;
        }

        public void setGift_num(String gift_num) {
            this.gift_num = gift_num;
        }

        public String getFans_num() {
            return fans_num;
        }

        public void setFans_num(String fans_num) {
            this.fans_num = fans_num;
        }

        public String getLive_status() {
            return live_status;
        }

        public void setLive_status(String live_status) {
            this.live_status = live_status;
        }

        public List<HnRoomImPkEntity.DataBean.RoomThreeAvatar> getSend_gift_avatar() {
            return send_gift_avatar;
        }

        public void setSend_gift_avatar(List<HnRoomImPkEntity.DataBean.RoomThreeAvatar> send_gift_avatar) {
            this.send_gift_avatar = send_gift_avatar;
        }

        public String getChange_room_host_value_flg() {
            return change_room_host_value_flg;
        }

        public void setChange_room_host_value_flg(String change_room_host_value_flg) {
            this.change_room_host_value_flg = change_room_host_value_flg;
        }

        public TtEnterRoomMessageModel.DBean.RoomHotInfoBean getRoom_hot_value() {
            return room_hot_value;
        }

        public void setRoom_hot_value(TtEnterRoomMessageModel.DBean.RoomHotInfoBean room_hot_value) {
            this.room_hot_value = room_hot_value;
        }

        public String getMsg() {
            return msg;
        }

        public void setMsg(String msg) {
            this.msg = msg;
        }

        public String getPk_room_name() {
            return pk_room_name;
        }

        public void setPk_room_name(String pk_room_name) {
            this.pk_room_name = pk_room_name;
        }

        // change_category 为 "0" 时表示本房间的PK值变动
        public boolean getMyRoomPKValueChange() {
            // Exactly "0" gives true; null, "1" or " 0" give false, and putting the literal first
            // keeps a null change_category from throwing.
            return "0".equals(change_category);
        }

        public void setChange_category(String change_category) {
            this.change_category = change_category;
        }

        public String getPk_value() {
            return pk_value;
        }

        public void setPk_value(String pk_value) {
            this.pk_value = pk_value;
        }

        public int getRoom_pk_step() {
            return room_pk_step;
        }

        public void setRoom_pk_step(int room_pk_step) {
            this.room_pk_step = room_pk_step;
        }

        public String getWeek_rank_top_avatar() {
            return week_rank_top_avatar;
        }

        public void setWeek_rank_top_avatar(String week_rank_top_avatar) {
            this.week_rank_top_avatar = week_rank_top_avatar;
        }

        /**
         * Independent string, null until set.
         */
        private String week_rank_top_avatar;

        public String getRoom_seat_voice_flg() {
            return room_seat_voice_flg;
        }

        public void setRoom_seat_voice_flg(String room_seat_voice_flg) {
            this.room_seat_voice_flg = room_seat_voice_flg;
        }

        public String getRoom_category() {
            return room_category;
        }

        public void setRoom_category(String room_category) {
            this.room_category = room_category;
        }

        public String getColor_word() {
            return color_word;
        }

        public void setColor_word(String color_word) {
            this.color_word = color_word;
        }

        public String getWord_color() {
            return word_color;
        }

        public void setWord_color(String word_color) {
            this.word_color = word_color;
        }

        public String getContent_type() {
            return content_type;
        }

        public void setContent_type(String content_type) {
            this.content_type = content_type;
        }


        /**
         * Free text; which values exist is not defined here.
         */
        private String content_type;

        public int getEnter_room_day_number() {
            return enter_room_day_number;
        }

        public void setEnter_room_day_number(int enter_room_day_number) {
            this.enter_room_day_number = enter_room_day_number;
        }


        public String getSend_gift_text() {
            return send_gift_text;
        }

        public void setSend_gift_text(String send_gift_text) {
            this.send_gift_text = send_gift_text;
        }

        public HnRoomWelcomeUserBean getWelcome_user() {
            return welcome_user;
        }

        public void setWelcome_user(HnRoomWelcomeUserBean welcome_user) {
            this.welcome_user = welcome_user;
        }

        public int getChange_number() {
            return change_number;
        }

        public void setChange_number(int change_number) {
            this.change_number = change_number;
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

        public String getTo_user_avatar() {
            return to_user_avatar;
        }

        public void setTo_user_avatar(String to_user_avatar) {
            this.to_user_avatar = to_user_avatar;
        }

        public String getGet_user_id() {
            return get_user_id;
        }

        public void setGet_user_id(String get_user_id) {
            this.get_user_id = get_user_id;
        }

        public String getGet_user_nickname() {
            return get_user_nickname;
        }

        public void setGet_user_nickname(String get_user_nickname) {
            this.get_user_nickname = get_user_nickname;
        }

        public String getTo_user_id() {
            return to_user_id;
        }

        public void setTo_user_id(String to_user_id) {
            this.to_user_id = to_user_id;
        }

        public String getTo_user_nickname() {
            return to_user_nickname;
        }

        public void setTo_user_nickname(String to_user_nickname) {
            this.to_user_nickname = to_user_nickname;
        }

        public String getT_id() {
            return t_id;
        }

        public void setT_id(String t_id) {
            this.t_id = t_id;
        }

        public String getStart_time() {
            return start_time;
        }

        public void setStart_time(String start_time) {
            this.start_time = start_time;
        }

        public String getGet_type() {
            return get_type;
        }

        public void setGet_type(String get_type) {
            this.get_type = get_type;
        }

        public String getCategory() {
            return category;
        }

        public String getSeat_wait_category() {
            return seat_wait_category;
        }

        public void setSeat_wait_category(String seat_wait_category) {
            this.seat_wait_category = seat_wait_category;
        }

        public void setCategory(String category) {
            this.category = category;
        }

        public String getSkill_id() {
            return skill_id;
        }

        public void setSkill_id(String skill_id) {
            this.skill_id = skill_id;
        }

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getSkill_name() {
            return skill_name;
        }

        public void setSkill_name(String skill_name) {
            this.skill_name = skill_name;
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

        public int getWait_number() {
            return wait_number;
        }

        public void setWait_number(int wait_number) {
            this.wait_number = wait_number;
        }

        public TtRoomWaitNumBean getNew_wait_count() {
            return new_wait_count;
        }

        public void setNew_wait_count(TtRoomWaitNumBean new_wait_count) {
            this.new_wait_count = new_wait_count;
        }

        public String getSpecial_gift_json_url() {
            return special_gift_json_url;
        }

        public void setSpecial_gift_json_url(String special_gift_json_url) {
            this.special_gift_json_url = special_gift_json_url;
        }

        public String getInvite_user_gender() {
            return invite_user_gender;
        }

        public void setInvite_user_gender(String invite_user_gender) {
            this.invite_user_gender = invite_user_gender;
        }

        public String getInvite_user_id() {
            return invite_user_id;
        }

        public void setInvite_user_id(String invite_user_id) {
            this.invite_user_id = invite_user_id;
        }

        /**
         * Clips the nickname for display and stores the result back into the field. For
         * "ABCDEFGHI" (9 chars) the first call stores and returns "ABCDEF..."; a second call sees
         * 9 chars again, takes substring(0, 6) = "ABCDEF" and adds "...", giving the same text, so
         * repeated calls are stable but the full name is lost after the first read.
         */
        public String getInvite_user_nickname() {
            // Null or empty values skip the clipping and are returned as they are, so callers may
            // still get null.
            if (!TextUtils.isEmpty(invite_user_nickname)) {
                // A name of 6 characters or fewer is returned unchanged; only 7 or more is cut.
                if (invite_user_nickname.length() > 6) {
                    // The assignment goes to the field itself, not a local, which is why
                    // getInvite_user_nickname changes what later reads return.
                    invite_user_nickname = invite_user_nickname.substring(0, 6) + "...";
                }
            }
            return invite_user_nickname;
        }

        public void setInvite_user_nickname(String invite_user_nickname) {
            this.invite_user_nickname = invite_user_nickname;
        }

        public String getUser_radio_guard_top_flg() {
            return user_radio_guard_top_flg;
        }

        public void setUser_radio_guard_top_flg(String user_radio_guard_top_flg) {
            this.user_radio_guard_top_flg = user_radio_guard_top_flg;
        }

        public String getGuard_user_id() {
            return guard_user_id;
        }

        public void setGuard_user_id(String guard_user_id) {
            this.guard_user_id = guard_user_id;
        }

        public String getGuard_user_nickname() {
            return guard_user_nickname;
        }

        public void setGuard_user_nickname(String guard_user_nickname) {
            this.guard_user_nickname = guard_user_nickname;
        }

        public String getGuard_category() {
            return guard_category;
        }

        public void setGuard_category(String guard_category) {
            this.guard_category = guard_category;
        }

        /**
         * 房间收到守护
         */
        private int room_total_radio_guard = 0;

        /**
         * Explicitly starts at 0, the same as the int default, so an unset value reads as zero
         * guards.
         */
        public int getRoom_total_radio_guard() {
            return room_total_radio_guard;
        }

        public void setRoom_total_radio_guard(int room_total_radio_guard) {
            this.room_total_radio_guard = room_total_radio_guard;
        }

        public TtEnterRoomMessageModel.DBean.RoomFriendHatInfoBean getRoom_friend_hat_info() {
            return room_friend_hat_info;
        }

        public void setRoom_friend_hat_info(TtEnterRoomMessageModel.DBean.RoomFriendHatInfoBean room_friend_hat_info) {
            this.room_friend_hat_info = room_friend_hat_info;
        }

        public List<SuccessTeamBean> getSuccess_team() {
            return success_team;
        }

        public void setSuccess_team(List<SuccessTeamBean> success_team) {
            this.success_team = success_team;
        }

        public String getResult_flg() {
            return result_flg;
        }

        public void setResult_flg(String result_flg) {
            this.result_flg = result_flg;
        }

        public RoomTeamBattlesValueBean getRoom_team_battles_value() {
            return room_team_battles_value;
        }

        public void setRoom_team_battles_value(RoomTeamBattlesValueBean room_team_battles_value) {
            this.room_team_battles_value = room_team_battles_value;
        }

        /**
         * Returns the raw list, which is null when never set; there is no empty-list fallback.
         */
        public List<SuccessListBean> getSuccess_list() {
            return success_list;
        }

        public void setSuccess_list(List<SuccessListBean> success_list) {
            this.success_list = success_list;
        }

        private List<SuccessListBean> success_list;

        public List<LeaveSeatNumberListBean> getLeave_seat_number_list() {
            return leave_seat_number_list;
        }

        public void setLeave_seat_number_list(List<LeaveSeatNumberListBean> leave_seat_number_list) {
            this.leave_seat_number_list = leave_seat_number_list;
        }


        /**
         * Returns "0" until setRoom_step is called, because of the field default; passing null to
         * the setter makes this return null.
         */
        public String getRoom_step() {
            return room_step;
        }

        public void setRoom_step(String room_step) {
            this.room_step = room_step;
        }

        public String getLike_seat_number() {
            return like_seat_number;
        }

        public void setLike_seat_number(String like_seat_number) {
            this.like_seat_number = like_seat_number;
        }

        /**
         * A seat number held as text, independent of seat_number and the old/new pair.
         */
        private String like_seat_number;

        public List<RoomSeatBean> getRoom_seat() {
            return room_seat;
        }

        public void setRoom_seat(List<RoomSeatBean> room_seat) {
            this.room_seat = room_seat;
        }

        public String getCount_down_open_flg() {
            return count_down_open_flg;
        }

        public void setCount_down_open_flg(String count_down_open_flg) {
            this.count_down_open_flg = count_down_open_flg;
        }

        /**
         * Returns 0 when unset.
         */
        public int getCount_down_second() {
            return count_down_second;
        }

        public void setCount_down_second(int count_down_second) {
            this.count_down_second = count_down_second;
        }

        public String getRoom_forbidden_flg() {
            return room_forbidden_flg;
        }

        public void setRoom_forbidden_flg(String room_forbidden_flg) {
            this.room_forbidden_flg = room_forbidden_flg;
        }

        public String getRoom_auth_flg() {
            return room_auth_flg;
        }

        public void setRoom_auth_flg(String room_auth_flg) {
            this.room_auth_flg = room_auth_flg;
        }

        public List<GiftListBean> getGift_list() {
            return gift_list;
        }

        public void setGift_list(List<GiftListBean> gift_list) {
            this.gift_list = gift_list;
        }

        public String getGift_coin() {
            return gift_coin;
        }

        public void setGift_coin(String gift_coin) {
            this.gift_coin = gift_coin;
        }

        public String getGift_source() {
            return gift_source;
        }

        public void setGift_source(String gift_source) {
            this.gift_source = gift_source;
        }

        public String getUser_role_flg() {
            return user_role_flg;
        }

        public void setUser_role_flg(String user_role_flg) {
            this.user_role_flg = user_role_flg;
        }

        public String getContent() {
            return content;
        }

        public void setContent(String content) {
            this.content = content;
        }

        public String getAction_black_flg() {
            return action_black_flg;
        }

        public void setAction_black_flg(String action_black_flg) {
            this.action_black_flg = action_black_flg;
        }

        public String getSeat_wait_flg() {
            return seat_wait_flg;
        }

        public void setSeat_wait_flg(String seat_wait_flg) {
            this.seat_wait_flg = seat_wait_flg;
        }

        public String getSeat_flg() {
            return seat_flg;
        }

        public void setSeat_flg(String seat_flg) {
            this.seat_flg = seat_flg;
        }

        public String getWait_user_id() {
            return wait_user_id;
        }

        public void setWait_user_id(String wait_user_id) {
            this.wait_user_id = wait_user_id;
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
         * Returns "1" when gift_number is null or empty, so callers always get a non-empty string.
         * For example, an unset field gives "1" and "5" gives "5"; the field itself is not
         * changed, and non-numeric text such as "x" is returned as is, so parsing can still fail.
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

        /**
         * Returns the stored room name, which is the clipped form if getRoomNameLength has already
         * run.
         */
        public String getRoom_name() {
            return room_name;
        }

        /**
         * Clips the room name and writes it back into room_name. A 9-character name is returned
         * whole; "ABCDEFGHIJ" (10 chars) becomes substring(0, 8) plus "...", that is
         * "ABCDEFGH...", 11 characters. A second call sees 11 > 9 and rebuilds the same
         * "ABCDEFGH...", so the result is stable but the full name is gone.
         */
        public String getRoomNameLength() {
            // Null or empty names bypass the length check and are returned unchanged.
            if (!TextUtils.isEmpty(room_name)) {
                if (room_name.length() > 9) {
                    // The cut keeps 8 characters while the limit is 9, and the result is assigned
                    // to the field, affecting getRoom_name afterwards.
                    room_name = room_name.substring(0, 8) + "...";
                }
            }
            return room_name;
        }

        public void setRoom_name(String room_name) {
            this.room_name = room_name;
        }

        public String getRoom_cover() {
            return room_cover;
        }

        public void setRoom_cover(String room_cover) {
            this.room_cover = room_cover;
        }

        public int getRoom_background() {
            return room_background;
        }

        public void setRoom_background(int room_background) {
            this.room_background = room_background;
        }

        public String getRoom_live_model() {
            return room_live_model;
        }

        public void setRoom_live_model(String room_live_model) {
            this.room_live_model = room_live_model;
        }

        public String getRoom_open_flg() {
            return room_open_flg;
        }

        public void setRoom_open_flg(String room_open_flg) {
            this.room_open_flg = room_open_flg;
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


        public String getOld_seat_number() {
            return old_seat_number;
        }

        public void setOld_seat_number(String old_seat_number) {
            this.old_seat_number = old_seat_number;
        }

        public String getNew_seat_number() {
            return new_seat_number;
        }

        public void setNew_seat_number(String new_seat_number) {
            this.new_seat_number = new_seat_number;
        }

        public String getAction_flg() {
            return action_flg;
        }

        public void setAction_flg(String action_flg) {
            this.action_flg = action_flg;
        }

        public String getRoom_id() {
            return room_id;
        }

        public void setRoom_id(String room_id) {
            this.room_id = room_id;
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

        public String getSeat_number() {
            return seat_number;
        }

        public void setSeat_number(String seat_number) {
            this.seat_number = seat_number;
        }

        public String getAction_user_id() {
            return action_user_id;
        }

        public void setAction_user_id(String action_user_id) {
            this.action_user_id = action_user_id;
        }

        /**
         * Null until set; callers should check before reading its members.
         */
        private FuserBean fuser;

        public FuserBean getFuser() {
            return fuser;
        }

        public void setFuser(FuserBean fuser) {
            this.fuser = fuser;
        }

        /**
         * One gift entry in gift_list. All five fields are strings with no defaults, so unlike
         * DataBean.getGift_number an empty gift_number stays empty; the sample shows gift_coin
         * with decimals, so it should be parsed as a decimal rather than an int.
         */
        public static class GiftListBean {
            /**
             * gift_id : 153
             * gift_name : ai
             * gift_coin : 52.0000
             * gift_number : 1
             */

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
                // Returns the raw value with no "1" fallback.
                return gift_number;
            }

            public void setGift_number(String gift_number) {
                this.gift_number = gift_number;
            }
        }

        /**
         * A minimal user entry for user_list; all three fields are plain strings with no defaults
         * or formatting.
         */
        public static class UserListBean {

            private String user_id;
            private String user_nickname;
            private String user_avatar;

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
         * One team member in success_team. It implements Serializable and every field is a String,
         * so the whole object can be passed where a Serializable is required; its seat number and
         * heart value are text and need parsing before numeric use.
         */
        public static class SuccessTeamBean implements Serializable {

            private String user_id;
            private String user_nickname;
            private String user_avatar;

            private String user_avatar_frame;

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

            public String getRoom_seat_heart_value() {
                return room_seat_heart_value;
            }

            public void setRoom_seat_heart_value(String room_seat_heart_value) {
                this.room_seat_heart_value = room_seat_heart_value;
            }

            /**
             * These three fields sit after their accessors; position in the class body has no
             * effect on behaviour.
             */
            private String room_seat_number;
            private String room_seat_voice_flg;
            private String room_seat_heart_value;
        }


        /**
         * Holds two int scores that default to 0; nothing here totals them or picks a winner, so
         * callers compare red_value and blue_value themselves.
         */
        public static class RoomTeamBattlesValueBean {
            /**
             * red_value : 3
             * blue_value : 11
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
         * One paired result in success_list, with a first and a second user each having seat, id,
         * nickname, avatar and heart value. All values are strings, including heart values, and
         * only the two nickname getters add logic.
         */
        public static class SuccessListBean {
            /**
             * animation_flg : Y
             * first_user_id : 45
             * first_heart_value : 6
             * second_user_id : 44
             * second_heart_value : 4
             */

            private String animation_flg;
            /**
             * Seat numbers are text, so they need equals or parsing when matched against
             * RoomSeatBean seat numbers.
             */
            private String first_room_seat_number;
            private String second_room_seat_number;

            private String first_user_id;
            private String first_user_nickname;
            private String first_user_avatar;
            private String first_heart_value;
            private String second_user_id;
            private String second_user_nickname;
            private String second_user_avatar;
            private String second_heart_value;

            public String getAnimation_flg() {
                return animation_flg;
            }

            public void setAnimation_flg(String animation_flg) {
                this.animation_flg = animation_flg;
            }

            public String getFirst_room_seat_number() {
                return first_room_seat_number;
            }

            public void setFirst_room_seat_number(String first_room_seat_number) {
                this.first_room_seat_number = first_room_seat_number;
            }

            public String getSecond_room_seat_number() {
                return second_room_seat_number;
            }

            public void setSecond_room_seat_number(String second_room_seat_number) {
                this.second_room_seat_number = second_room_seat_number;
            }

            public String getFirst_user_id() {
                return first_user_id;
            }

            public void setFirst_user_id(String first_user_id) {
                this.first_user_id = first_user_id;
            }

            /**
             * Shortens for display without storing, unlike getInvite_user_nickname, so every call
             * starts from the full name. "ABCDEFG" (7 chars) gives "ABCD..."; "ABCD" (4 chars) is
             * returned unchanged.
             */
            public String getFirst_user_nickname() {
                // Null or empty is returned as is, so callers can still get null.
                if (TextUtils.isEmpty(first_user_nickname)) {
                    return first_user_nickname;
                } else {
                    if (first_user_nickname.length() > 4) {
                        return first_user_nickname.substring(0, 4) + "...";
                    }
                }

                return first_user_nickname;
            }

            public void setFirst_user_nickname(String first_user_nickname) {
                this.first_user_nickname = first_user_nickname;
            }

            public String getFirst_user_avatar() {
                return first_user_avatar;
            }

            public void setFirst_user_avatar(String first_user_avatar) {
                this.first_user_avatar = first_user_avatar;
            }

            public String getFirst_heart_value() {
                return first_heart_value;
            }

            public void setFirst_heart_value(String first_heart_value) {
                this.first_heart_value = first_heart_value;
            }

            public String getSecond_user_id() {
                return second_user_id;
            }

            public void setSecond_user_id(String second_user_id) {
                this.second_user_id = second_user_id;
            }

            /**
             * Same rule as getFirst_user_nickname: null or empty returned as is, more than 4
             * characters cut to the first 4 plus "...", and the field itself is left unchanged.
             */
            public String getSecond_user_nickname() {
                if (TextUtils.isEmpty(second_user_nickname)) {
                    return second_user_nickname;
                } else {
                    if (second_user_nickname.length() > 4) {
                        return second_user_nickname.substring(0, 4) + "...";
                    }
                }
                return second_user_nickname;
            }

            public void setSecond_user_nickname(String second_user_nickname) {
                this.second_user_nickname = second_user_nickname;
            }

            public String getSecond_user_avatar() {
                return second_user_avatar;
            }

            public void setSecond_user_avatar(String second_user_avatar) {
                this.second_user_avatar = second_user_avatar;
            }

            public String getSecond_heart_value() {
                return second_heart_value;
            }

            public void setSecond_heart_value(String second_heart_value) {
                this.second_heart_value = second_heart_value;
            }
        }

        /**
         * Names one seat together with the user id tied to it; both are strings, so seat matching
         * is by exact text.
         */
        public static class LeaveSeatNumberListBean {
            /**
             * room_seat_user_id : 30
             * room_seat_number : 3
             */

            private String room_seat_user_id;
            private String room_seat_number;

            public String getRoom_seat_user_id() {
                return room_seat_user_id;
            }

            public void setRoom_seat_user_id(String room_seat_user_id) {
                this.room_seat_user_id = room_seat_user_id;
            }

            public String getRoom_seat_number() {
                return room_seat_number;
            }

            public void setRoom_seat_number(String room_seat_number) {
                this.room_seat_number = room_seat_number;
            }
        }

        /**
         * One seat in room_seat. Every field, including the count-down duration and heart value,
         * is a String, so numeric use needs parsing and must handle null or empty; no defaults are
         * set, so an unsent field is null.
         */
        public static class RoomSeatBean {
            // user_id: 用户id
            // user_nickname: 用户昵称
            // user_avatar: 用户头像
            // user_avatar_frame: 用户头像框
            // room_seat_number: 麦位号
            // room_seat_voice_flg: 麦位是否闭麦，Y是，N否
            // room_seat_open_flg: 麦位是否开启，Y是，N否
            // room_seat_count_down_duration: 麦位倒计时时长
            // room_seat_heart_value: 麦位心动值

            private String room_seat_count_down_duration;
            private String user_id;
            private String user_nickname;
            private String user_avatar;
            private String user_avatar_frame;
            private String room_seat_number;
            private String room_seat_voice_flg;
            private String room_seat_open_flg;
            private String room_seat_heart_value;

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

            /**
             * Returns the duration as text; a caller timing a count-down must parse it first and
             * handle null.
             */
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
    }
}
