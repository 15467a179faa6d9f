/*
 * Holds one user's account record, returned together with an access_token. HnLoginModel extends
 * BaseResponseModel and keeps a single DBean in d, and DBean carries identity, profile, balance,
 * room, flag and link values as plain properties. Nearly every value is a String, counts and
 * balances included, so code that needs a number or a boolean parses or compares it itself;
 * getUserShowNew is the one getter here that turns a flag into a boolean. A few getters normalise
 * on read and write the result back: the account and password getters turn null or empty into "",
 * and getFive_response_desc creates an empty list. Nested beans group the unread counters, tim
 * values, answer link, room rules and other accounts, and FiveResponseDescBean and AccountListBean
 * implement Parcelable with a fixed field order.
 */
package com.seldarel.model;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import com.seldarel.bean.HnUserBubbleBean;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * Wraps the DBean payload without checking it; setD replaces the whole payload object at once
 * rather than merging fields into an existing one.
 */
public class HnLoginModel extends BaseResponseModel {

    /**
     * Stays null until setD is called, so getD can return null and every caller that reaches into
     * DBean has to check it first.
     */
    private DBean d;

    public DBean getD() {
        return d;
    }

    public void setD(DBean d) {
        this.d = d;
    }

    /**
     * Mutable holder for the user's values with no constructor logic beyond its field
     * initialisers, so any field without an initialiser starts as null until its setter runs.
     */
    public static class DBean {

        /**
         * Read through getUser_account, which never hands back null; see that getter for how an
         * absent value is handled.
         */
        private String user_account;
        /**
         * Kept as a plain String; getUser_pwd turns a null or empty value into "" and stores that
         * back in this field.
         */
        private String user_pwd;
        private String user_id;
        private String user_number;
        private String user_nickname;
        private String user_avatar;
        private String user_avatar_frame;
        private String user_gender;
        private String user_birth;
        private String user_rich_level;
        private String user_charm_level;
        /**
         * Follow, fan and post totals are Strings, not numbers, so arithmetic or sorting needs an
         * explicit parse, and a null or non-numeric value will not parse.
         */
        private String user_follow_total;
        private String user_fans_total;
        private String user_posts_total;
        
        /**
         * Balances such as coin, dot and cash are Strings too; this class does no rounding or
         * parsing and keeps the text exactly as set.
         */
        private String user_coin;
        private String user_dot;
        private String user_own_room_id;
        private String user_cash;
        private String user_phone;
        /**
         * Returned unchanged by getAccess_token; the bean does not check whether it is null or
         * empty.
         */
        private String access_token;
        /**
         * Both nested objects stay null until their setters run, so read unread counts or tim
         * values only after a null check.
         */
        private TimBean tim;
        private UnreadBean unread;
        private String user_get_stranger_msg_flg;
        private String user_rank_show_flg;
        private String user_enter_room_show_flg;
        /**
         * The initialiser applies only to a freshly built bean; calling the setter with null
         * replaces "N" with null, so comparisons written as "Y".equals(...) stay null-safe.
         */
        private String user_teenagers_flg = "N";//未成年模式标志位,N:否,Y是

        private String zego_app_id;
        private String zego_product;
        private String user_score;
        private String has_not_get_reward;//是否获得过首次认证奖励, N-否, Y-是
        private String user_agent_category;
        /*
         * 进入房间语音播报
         * */
        private String user_sound_type;
        private String has_password;
        /*
         * 计费弹窗H5链接
         * */
        private String device_first_recharge_url;
        /**
         * 我的总点数
         */
        private String user_total_dot;
        private String user_frozen_dot;
        private String user_group_flg;/*0不显示，1显示*/
        private String user_create_time;
        private String first_recharge_reward_flg;
        private String first_recharge_reward_href;
        private String first_recharge_reward_img;
        private String im_push_log_flg;
        /*
         * 新的密钥appsign
         * */
        private String zego_new_app_sign;
        /*
         * 是否开启第一次显示英文的众聊弹窗（false-否，true-为是）
         * */
        private String show_fans_group;

        private String invite_page_url;    //邀请赚钱页面

        /**
         * Holds whatever HnUserBubbleBean the setter received; null until set.
         */
        private HnUserBubbleBean user_bubble_info; //消息气泡信息存放

        /*
         * 个人信息是否完整，N-否，Y-是
         * */
        private String is_perfect_data;
        /*
         * 接单技能级别说明
         * */
        private ArrayList<HnSkillLevelSuperData.DBean.RuleBean> five_response_desc;

        /**
         * live_room_id, user_own_room_id and user_own_live_room_id are three separate fields with
         * separate getters and setters; none of them is derived from another.
         */
        private String live_room_id;

        // LIVE>直播状态(MODEL:主播、ANCHOR:正在直播)
        private String anchor_status;

        private String user_own_live_room_id;

        private String user_organization_id;

        //是否开启音视频功能 1开启
        private String multi_media_flg;

        //小游戏开关
        private String music_game_show_flg = "N";
        /*
        *   淘宝商家码是否已经弹窗显示
        * */
        private String user_scan_profile_notice_flg;

        /**
         * Starts as "Y" rather than null, so a bean whose setter is never called reports this flag
         * as on; the same holds for account_login_method_flg on the next line.
         */
        private String technician_show_flg = "Y";
        private String account_login_method_flg = "Y";//登录方式
        private String user_title_source;//H5使用标记

        /**
         * receive_order_demand_notice_flg 相同订单需求消息域
         * receive_order_demand_notice_flg N 不显示 Y 显示
         */
        private String receive_order_demand_notice_flg;
        private String multi_media_level;
        private String user_frame_source;
        private String user_nobility_source;
        private String user_sound_wave_source;
        private String user_enter_room_info_show_flg;
        private String user_room_collect_total;//房间收藏数量
        private String technician_flg;//是否抢单 Y抢单 N未抢单
        private String technician_order_count;//总的可进房数量
        private String technician_show_type;//用户进入房间是否显示抢单icon Y显示 N不显示
        private String user_technician_total_dot;//整体工会点数
        private String user_technician_coin;
        private String b_chat_room;//是否是B房
        private String customer_service_url;//联系客服
        private String skill_intro_url;
        private String apply_desc;
        /**
         * A nested QuestionBean with a title and a link; null until set, unlike
         * five_response_desc, which has a lazy default.
         */
        private QuestionBean technician_answer;//技能问答
        private String technician_user_five_response;
        private String technician_user_status;
        private String technician_user_cancel_desc;
        private String technician_check_flg;
        private String user_certification_flg;
        /**
         * This list has no lazy default, so getAccept_order_status_desc returns null when no list
         * was set.
         */
        private List<HnOrderStatusModel> accept_order_status_desc;//接单状态
        private String activity_open;//是否显示窗口卡片：Y是N否
        private LiveRoomRuleBean open_live_room_rule;//开启窗口规则
        /**
         * Holds further accounts as Parcelable AccountListBean items; an ArrayList of Parcelable
         * elements is the shape Android's Bundle.putParcelableArrayList accepts, so the list can
         * be passed between components as it is.
         */
        private ArrayList<AccountListBean> account_list;//账号列表
        private String error_code;
        /**
         * The default "N" makes getUserShowNew return false until a "Y" is set.
         */
        private String user_show_new = "N";
        private String say_hi_content;//跟所有主播打招呼的内容

        /**
         * The getter sits above its field, which Java allows because a method body can use any
         * field of the class regardless of where it is declared.
         */
        public String getUser_register_device_first() {
            return user_register_device_first;
        }

        public void setUser_register_device_first(String user_register_device_first) {
            this.user_register_device_first = user_register_device_first;
        }

        private String user_register_device_first;
        /**
         * 打招呼开关 Y开 N关
         */
        private String say_hi_open_flg;//跟所有主播打招呼开关
        private String register_flg;
        private String agreement_url;
        private String user_avatar_frame_svga;

        public String getUser_avatar_frame_svga() {
            return user_avatar_frame_svga;
        }

        public void setUser_avatar_frame_svga(String user_avatar_frame_svga) {
            this.user_avatar_frame_svga = user_avatar_frame_svga;
        }

        /**
         * TextUtils.isEmpty is true for both null and "", so in either case the field is set to ""
         * and that is returned. The getter therefore never returns null, and after the first call
         * the field itself holds "" instead of null. A value of " " has length 1, is not empty and
         * comes back unchanged.
         */
        public String getUser_account() {
            if(TextUtils.isEmpty(user_account)){
                user_account="";
            }
            return user_account;
        }

        public void setUser_account(String user_account) {
            this.user_account = user_account;
        }

        /**
         * Same pattern as getUser_account: null or "" becomes "" and is written back to user_pwd,
         * so callers can call length() or equals() on the result without a null check.
         */
        public String getUser_pwd() {
            if(TextUtils.isEmpty(user_pwd)){
                user_pwd="";
            }
            return user_pwd;
        }

        public void setUser_pwd(String user_pwd) {
            this.user_pwd = user_pwd;
        }

        /**
         * Returns the stored list itself, with no copy and no null default, so changes made
         * through the returned list change this bean and a missing list comes back as null.
         */
        public ArrayList<AccountListBean> getAccount_list() {
            return account_list;
        }

        public void setAccount_list(ArrayList<AccountListBean> account_list) {
            this.account_list = account_list;
        }


        public String getAgreement_url() {
            return agreement_url;
        }

        public void setAgreement_url(String agreement_url) {
            this.agreement_url = agreement_url;
        }

        public List<HnOrderStatusModel> getAccept_order_status_desc() {
            return accept_order_status_desc;
        }

        public void setAccept_order_status_desc(List<HnOrderStatusModel> accept_order_status_desc) {
            this.accept_order_status_desc = accept_order_status_desc;
        }

        public String getActivity_open() {
            return activity_open;
        }

        public void setActivity_open(String activity_open) {
            this.activity_open = activity_open;
        }


        /**
         * Returns null when no rule object was set; otherwise the same LiveRoomRuleBean instance
         * the setter received.
         */
        public LiveRoomRuleBean getOpen_live_room_rule() {
            return open_live_room_rule;
        }

        public void setOpen_live_room_rule(LiveRoomRuleBean open_live_room_rule) {
            this.open_live_room_rule = open_live_room_rule;
        }

        /**
         * Six plain String properties with no defaults and no logic, all null until their setters
         * run.
         */
        public static class LiveRoomRuleBean {
            private String title;
            private String content;
            private String btn_text;
            private String checkbox_text;//我已认真阅读并同意《XXXX主播协议》
            private String rule_title;//《XXXX主播协议》
            private String rule_url;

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
            public String getBtn_text() {
                return btn_text;
            }
            public void setBtn_text(String btn_text) {
                this.btn_text = btn_text;
            }
            public String getCheckbox_text() {
                return checkbox_text;
            }
            public void setCheckbox_text(String checkbox_text) {
                this.checkbox_text = checkbox_text;
            }
            public String getRule_title() {
                return rule_title;
            }
            public void setRule_title(String rule_title) {
                this.rule_title = rule_title;
            }
            public String getRule_url() {
                return rule_url;
            }
            public void setRule_url(String rule_url) {
                this.rule_url = rule_url;
            }
        }
        public String getUser_agent_category() {
            return user_agent_category;
        }

        public void setUser_agent_category(String user_agent_category) {
            this.user_agent_category = user_agent_category;
        }

        public String getMulti_media_level() {
            return multi_media_level;
        }

        public void setMulti_media_level(String multi_media_level) {
            this.multi_media_level = multi_media_level;
        }

        public String getError_code() {
            return error_code;
        }

        public void setError_code(String error_code) {
            this.error_code = error_code;
        }

        public String getHas_password() {
            return has_password;
        }

        public void setHas_password(String has_password) {
            this.has_password = has_password;
        }

        public String getShow_fans_group() {
            return show_fans_group;
        }

        public void setShow_fans_group(String show_fans_group) {
            this.show_fans_group = show_fans_group;
        }

        public String getDevice_first_recharge_url() {
            return device_first_recharge_url;
        }

        public void setDevice_first_recharge_url(String device_first_recharge_url) {
            this.device_first_recharge_url = device_first_recharge_url;
        }

        public String getUser_sound_type() {
            return user_sound_type;
        }

        public void setUser_sound_type(String user_sound_type) {
            this.user_sound_type = user_sound_type;
        }

        public String getTechnician_show_type() {
            return technician_show_type;
        }

        public void setTechnician_show_type(String technician_show_type) {
            this.technician_show_type = technician_show_type;
        }

        /**
         * Lazily creates an empty ArrayList when the field is null and stores it, so the method
         * never returns null. Items added to the returned list stay in this bean, and a second
         * call returns the same list instance.
         */
        public ArrayList<HnSkillLevelSuperData.DBean.RuleBean> getFive_response_desc() {
            if (five_response_desc == null) {
                five_response_desc = new ArrayList<>();
            }
            return five_response_desc;
        }

        /**
         * Passing null is allowed: the next getFive_response_desc call replaces it with a new
         * empty list.
         */
        public void setFive_response_desc(ArrayList<HnSkillLevelSuperData.DBean.RuleBean> five_response_desc) {
            this.five_response_desc = five_response_desc;
        }

        public String getIs_perfect_data() {
            return is_perfect_data;
        }

        public void setIs_perfect_data(String is_perfect_data) {
            this.is_perfect_data = is_perfect_data;
        }

        public String getApply_desc() {
            return apply_desc;
        }

        public void setApply_desc(String apply_desc) {
            this.apply_desc = apply_desc;
        }

        public QuestionBean getTechnician_answer() {
            return technician_answer;
        }

        public void setTechnician_answer(QuestionBean technician_answer) {
            this.technician_answer = technician_answer;
        }

        public String getTechnician_user_five_response() {
            return technician_user_five_response;
        }

        public void setTechnician_user_five_response(String technician_user_five_response) {
            this.technician_user_five_response = technician_user_five_response;
        }

        public String getTechnician_user_status() {
            return technician_user_status;
        }

        public void setTechnician_user_status(String technician_user_status) {
            this.technician_user_status = technician_user_status;
        }

        public String getTechnician_user_cancel_desc() {
            return technician_user_cancel_desc;
        }

        public void setTechnician_user_cancel_desc(String technician_user_cancel_desc) {
            this.technician_user_cancel_desc = technician_user_cancel_desc;
        }

        public String getSkill_intro_url() {
            return skill_intro_url;
        }

        public void setSkill_intro_url(String skill_intro_url) {
            this.skill_intro_url = skill_intro_url;
        }

        public String getTechnician_check_flg() {
            return technician_check_flg;
        }

        public void setTechnician_check_flg(String technician_check_flg) {
            this.technician_check_flg = technician_check_flg;
        }

        public String getCustomer_service_url() {
            return customer_service_url;
        }

        public void setCustomer_service_url(String customer_service_url) {
            this.customer_service_url = customer_service_url;
        }

        public String getSay_hi_content() {
            return say_hi_content;
        }

        public void setSay_hi_content(String say_hi_content) {
            this.say_hi_content = say_hi_content;
        }

        public String getSay_hi_open_flg() {
            return say_hi_open_flg;
        }

        public void setSay_hi_open_flg(String say_hi_open_flg) {
            this.say_hi_open_flg = say_hi_open_flg;
        }

        public String getUser_group_flg() {
            return user_group_flg;
        }

        public void setUser_group_flg(String user_group_flg) {
            this.user_group_flg = user_group_flg;
        }

        public String getUser_create_time() {
            return user_create_time;
        }

        public void setUser_create_time(String user_create_time) {
            this.user_create_time = user_create_time;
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

        public String getFirst_recharge_reward_img() {
            return first_recharge_reward_img;
        }

        public void setFirst_recharge_reward_img(String first_recharge_reward_img) {
            this.first_recharge_reward_img = first_recharge_reward_img;
        }

        public String getIm_push_log_flg() {
            return im_push_log_flg;
        }

        public void setIm_push_log_flg(String im_push_log_flg) {
            this.im_push_log_flg = im_push_log_flg;
        }

        public String getZego_new_app_sign() {
            return zego_new_app_sign;
        }

        public void setZego_new_app_sign(String zego_new_app_sign) {
            this.zego_new_app_sign = zego_new_app_sign;
        }

        public String getInvite_page_url() {
            return invite_page_url;
        }

        public void setInvite_page_url(String invite_page_url) {
            this.invite_page_url = invite_page_url;
        }

        public String getAnchor_status() {
            return anchor_status;
        }

        public void setAnchor_status(String anchor_status) {
            this.anchor_status = anchor_status;
        }

        public String getLive_room_id() {
            return live_room_id;
        }

        public void setLive_room_id(String live_room_id) {
            this.live_room_id = live_room_id;
        }

        public String getUser_own_live_room_id() {
            return user_own_live_room_id;
        }

        public void setUser_own_live_room_id(String user_own_live_room_id) {
            this.user_own_live_room_id = user_own_live_room_id;
        }

        public String getUser_organization_id() {
            return user_organization_id;
        }

        public void setUser_organization_id(String user_organization_id) {
            this.user_organization_id = user_organization_id;
        }

        public String getMulti_media_flg() {
            return multi_media_flg;
        }

        public void setMulti_media_flg(String multi_media_flg) {
            this.multi_media_flg = multi_media_flg;
        }

        public String getMusic_game_show_flg() {
            return music_game_show_flg;
        }

        public void setMusic_game_show_flg(String music_game_show_flg) {
            this.music_game_show_flg = music_game_show_flg;
        }

        public String getUser_scan_profile_notice_flg() {
            return user_scan_profile_notice_flg;
        }

        public void setUser_scan_profile_notice_flg(String user_scan_profile_notice_flg) {
            this.user_scan_profile_notice_flg = user_scan_profile_notice_flg;
        }

        public String getTechnician_show_flg() {
            return technician_show_flg;
        }

        public void setTechnician_show_flg(String technician_show_flg) {
            this.technician_show_flg = technician_show_flg;
        }

        public String getAccount_login_method_flg() {
            return account_login_method_flg;
        }

        public void setAccount_login_method_flg(String account_login_method_flg) {
            this.account_login_method_flg = account_login_method_flg;
        }

        public String getUser_title_source() {
            return user_title_source;
        }

        public void setUser_title_source(String user_title_source) {
            this.user_title_source = user_title_source;
        }

        public String getReceive_order_demand_notice_flg() {
            return receive_order_demand_notice_flg;
        }

        public void setReceive_order_demand_notice_flg(String receive_order_demand_notice_flg) {
            this.receive_order_demand_notice_flg = receive_order_demand_notice_flg;
        }

        public String getUser_total_dot() {
            return user_total_dot;
        }

        public void setUser_total_dot(String user_total_dot) {
            this.user_total_dot = user_total_dot;
        }

        public String getUser_frozen_dot() {
            return user_frozen_dot;
        }

        public void setUser_frozen_dot(String user_frozen_dot) {
            this.user_frozen_dot = user_frozen_dot;
        }

        public String getUser_nobility_source() {
            return user_nobility_source;
        }

        public void setUser_nobility_source(String user_nobility_source) {
            this.user_nobility_source = user_nobility_source;
        }

        public String getUser_sound_wave_source() {
            return user_sound_wave_source;
        }

        public void setUser_sound_wave_source(String user_sound_wave_source) {
            this.user_sound_wave_source = user_sound_wave_source;
        }

        public String getUser_enter_room_info_show_flg() {
            return user_enter_room_info_show_flg;
        }

        public void setUser_enter_room_info_show_flg(String user_enter_room_info_show_flg) {
            this.user_enter_room_info_show_flg = user_enter_room_info_show_flg;
        }

        public String getUser_room_collect_total() {
            return user_room_collect_total;
        }

        public void setUser_room_collect_total(String user_room_collect_total) {
            this.user_room_collect_total = user_room_collect_total;
        }

        public String getUser_technician_total_dot() {
            return user_technician_total_dot;
        }

        public void setUser_technician_total_dot(String user_technician_total_dot) {
            this.user_technician_total_dot = user_technician_total_dot;
        }

        public String getTechnician_flg() {
            return technician_flg;
        }

        public void setTechnician_flg(String technician_flg) {
            this.technician_flg = technician_flg;
        }

        public String getTechnician_order_count() {
            return technician_order_count;
        }

        public void setTechnician_order_count(String technician_order_count) {
            this.technician_order_count = technician_order_count;
        }

        public String getHas_not_get_reward() {
            return has_not_get_reward;
        }

        public String getUser_technician_coin() {
            return user_technician_coin;
        }

        public void setUser_technician_coin(String user_technician_coin) {
            this.user_technician_coin = user_technician_coin;
        }

        public void setHas_not_get_reward(String has_not_get_reward) {
            this.has_not_get_reward = has_not_get_reward;
        }

        public String getUser_score() {
            return user_score;
        }

        public void setUser_score(String user_score) {
            this.user_score = user_score;
        }

        public String getZego_product() {
            return zego_product;
        }

        public void setZego_product(String zego_product) {
            this.zego_product = zego_product;
        }

        public String getZego_app_id() {
            return zego_app_id;
        }

        public void setZego_app_id(String zego_app_id) {
            this.zego_app_id = zego_app_id;
        }

        public HnUserBubbleBean getUser_bubble_info() {
            return user_bubble_info;
        }

        public void setUser_bubble_info(HnUserBubbleBean user_bubble_info) {
            this.user_bubble_info = user_bubble_info;
        }

        public String getUser_frame_source() {
            return user_frame_source;
        }

        public void setUser_frame_source(String user_frame_source) {
            this.user_frame_source = user_frame_source;
        }

        public String getUser_teenagers_flg() {
            return user_teenagers_flg;
        }

        public void setUser_teenagers_flg(String user_teenagers_flg) {
            this.user_teenagers_flg = user_teenagers_flg;
        }

        /**
         * Returns the raw text, which can be "N" (the default), "Y", any other string the setter
         * received, or null.
         */
        public String getUser_show_new() {
            return user_show_new;
        }

        /**
         * Exact, case-sensitive match: only "Y" gives true, while "N", "y", "" and null all give
         * false. Calling equals on the literal keeps a null field from throwing.
         */
        public boolean getUserShowNew() {
            if ("Y".equals(user_show_new)){
                return true;
            }
            return false;
        }

        /**
         * Changes what both getUser_show_new and getUserShowNew report, since the boolean getter
         * reads this same field.
         */
        public void setUser_show_new(String user_show_new) {
            this.user_show_new = user_show_new;
        }

        public String getRegister_flg() {
            return register_flg;
        }

        public void setRegister_flg(String register_flg) {
            this.register_flg = register_flg;
        }

        public String getB_chat_room() {
            return b_chat_room;
        }

        public void setB_chat_room(String b_chat_room) {
            this.b_chat_room = b_chat_room;
        }

        public String getUser_cash() {
            return user_cash;
        }

        public void setUser_cash(String user_cash) {
            this.user_cash = user_cash;
        }

        public String getUser_certification_flg() {
            return user_certification_flg;
        }

        public void setUser_certification_flg(String user_certification_flg) {
            this.user_certification_flg = user_certification_flg;
        }

        public String getUser_get_stranger_msg_flg() {
            return user_get_stranger_msg_flg;
        }

        public void setUser_get_stranger_msg_flg(String user_get_stranger_msg_flg) {
            this.user_get_stranger_msg_flg = user_get_stranger_msg_flg;
        }

        public String getUser_rank_show_flg() {
            return user_rank_show_flg;
        }

        public void setUser_rank_show_flg(String user_rank_show_flg) {
            this.user_rank_show_flg = user_rank_show_flg;
        }

        public String getUser_enter_room_show_flg() {
            return user_enter_room_show_flg;
        }

        public void setUser_enter_room_show_flg(String user_enter_room_show_flg) {
            this.user_enter_room_show_flg = user_enter_room_show_flg;
        }

        public UnreadBean getUnread() {
            return unread;
        }

        public void setUnread(UnreadBean unread) {
            this.unread = unread;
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

        /**
         * Null or empty values are returned as they are, which avoids calling trim() on null.
         * Anything else has leading and trailing whitespace removed, so " frame.png " comes back
         * as "frame.png". The field keeps the untrimmed text, so each call trims again.
         */
        public String getUser_avatar_frame() {
            if (TextUtils.isEmpty(user_avatar_frame)) {
                return user_avatar_frame;
            }
            return user_avatar_frame.trim();
        }

        /**
         * Stores the text untrimmed; trimming happens only on read, in getUser_avatar_frame.
         */
        public void setUser_avatar_frame(String user_avatar_frame) {
            this.user_avatar_frame = user_avatar_frame;
        }

        public String getUser_gender() {
            return user_gender;
        }

        public void setUser_gender(String user_gender) {
            this.user_gender = user_gender;
        }

        public String getUser_birth() {
            return user_birth;
        }

        public void setUser_birth(String user_birth) {
            this.user_birth = user_birth;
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

        public String getUser_follow_total() {
            return user_follow_total;
        }

        public void setUser_follow_total(String user_follow_total) {
            this.user_follow_total = user_follow_total;
        }

        public String getUser_fans_total() {
            return user_fans_total;
        }

        public void setUser_fans_total(String user_fans_total) {
            this.user_fans_total = user_fans_total;
        }

        public String getUser_posts_total() {
            return user_posts_total;
        }

        public void setUser_posts_total(String user_posts_total) {
            this.user_posts_total = user_posts_total;
        }

        public String getUser_coin() {
            return user_coin;
        }

        public void setUser_coin(String user_coin) {
            this.user_coin = user_coin;
        }

        public String getUser_dot() {
            return user_dot;
        }

        public void setUser_dot(String user_dot) {
            this.user_dot = user_dot;
        }

        public String getUser_own_room_id() {
            return user_own_room_id;
        }

        public void setUser_own_room_id(String user_own_room_id) {
            this.user_own_room_id = user_own_room_id;
        }

        public String getUser_phone() {
            return user_phone;
        }

        public void setUser_phone(String user_phone) {
            this.user_phone = user_phone;
        }

        public String getAccess_token() {
            return access_token;
        }

        public void setAccess_token(String access_token) {
            this.access_token = access_token;
        }

        public TimBean getTim() {
            return tim;
        }

        public void setTim(TimBean tim) {
            this.tim = tim;
        }

        /*
         * 未读数
         */
        public static class UnreadBean implements Serializable {
            /**
             * UnreadBean keeps counters and last times for the order-demand, system message,
             * system notify and dynamic groups, plus follow and post counts. Primitive fields
             * start at 0 whether or not they have an explicit initialiser. All fields are
             * primitives or Strings, so an instance can be written with Java serialization on its
             * own; DBean itself does not implement Serializable.
             */
            private int order_demand_unread;
            /**
             * The last-content strings stay null until set, unlike the numeric fields next to
             * them.
             */
            private String order_demand_last_content;
            /**
             * Timestamps are longs kept exactly as received; this class neither converts nor
             * compares them.
             */
            private long order_demand_last_time;
            private int system_message_unread = 0;
            private long system_message_last_time = 0;
            private int system_notify_unread = 0;
            private long system_notify_last_time = 0;
            private int dynamic_message_unread = 0;
            private long dynamic_message_last_time = 0;
            private String system_message_last_content;
            private String system_notify_last_content;
            private String dynamic_message_last_content;
            private int follow_unread = 0;
            private int posts_unread = 0;
            private int total = 0;

            public int getOrder_demand_unread() {
                return order_demand_unread;
            }

            public void setOrder_demand_unread(int order_demand_unread) {
                this.order_demand_unread = order_demand_unread;
            }

            public String getOrder_demand_last_content() {
                return order_demand_last_content;
            }

            public void setOrder_demand_last_content(String order_demand_last_content) {
                this.order_demand_last_content = order_demand_last_content;
            }

            public long getOrder_demand_last_time() {
                return order_demand_last_time;
            }

            public void setOrder_demand_last_time(long order_demand_last_time) {
                this.order_demand_last_time = order_demand_last_time;
            }

            public long getSystem_message_last_time() {
                return system_message_last_time;
            }

            public void setSystem_message_last_time(long system_message_last_time) {
                this.system_message_last_time = system_message_last_time;
            }

            public long getSystem_notify_last_time() {
                return system_notify_last_time;
            }

            public void setSystem_notify_last_time(long system_notify_last_time) {
                this.system_notify_last_time = system_notify_last_time;
            }

            public long getDynamic_message_last_time() {
                return dynamic_message_last_time;
            }

            public void setDynamic_message_last_time(long dynamic_message_last_time) {
                this.dynamic_message_last_time = dynamic_message_last_time;
            }

            public String getSystem_message_last_content() {
                return system_message_last_content;
            }

            public void setSystem_message_last_content(String system_message_last_content) {
                this.system_message_last_content = system_message_last_content;
            }

            public String getSystem_notify_last_content() {
                return system_notify_last_content;
            }

            public void setSystem_notify_last_content(String system_notify_last_content) {
                this.system_notify_last_content = system_notify_last_content;
            }

            public String getDynamic_message_last_content() {
                return dynamic_message_last_content;
            }

            public void setDynamic_message_last_content(String dynamic_message_last_content) {
                this.dynamic_message_last_content = dynamic_message_last_content;
            }

            public int getSystem_message_unread() {
                return system_message_unread;
            }

            public void setSystem_message_unread(int system_message_unread) {
                this.system_message_unread = system_message_unread;
            }

            public int getSystem_notify_unread() {
                return system_notify_unread;
            }

            public void setSystem_notify_unread(int system_notify_unread) {
                this.system_notify_unread = system_notify_unread;
            }

            public int getDynamic_message_unread() {
                return dynamic_message_unread;
            }

            public void setDynamic_message_unread(int dynamic_message_unread) {
                this.dynamic_message_unread = dynamic_message_unread;
            }

            public int getFollow_unread() {
                return follow_unread;
            }

            public void setFollow_unread(int follow_unread) {
                this.follow_unread = follow_unread;
            }

            public int getPosts_unread() {
                return posts_unread;
            }

            public void setPosts_unread(int posts_unread) {
                this.posts_unread = posts_unread;
            }

            /**
             * Sums only the system message, system notify and dynamic message unread counts, read
             * through their getters; order_demand_unread, follow_unread and posts_unread are left
             * out. For example, 2 system messages, 3 notifications and 1 dynamic message give 6,
             * even if order_demand_unread is 5. The sum is a plain int addition, so totals past
             * Integer.MAX_VALUE wrap to negative.
             */
            public int getTotal() {
                return getSystem_message_unread() + getSystem_notify_unread() + getDynamic_message_unread();
            }

            public void setTotal(int total) {
                this.total = total;
            }
        }

        /*
         * IM数据
         */
        public static class TimBean {
            /**
             * Four String values with no logic attached, so any check that they are present is
             * left to callers.
             */
            private String account;
            private String account_type;
            private String app_id;
            /**
             * Returned unchanged by getSign; the bean does not inspect it.
             */
            private String sign;

            public String getSign() {
                return sign;
            }

            public void setSign(String sign) {
                this.sign = sign;
            }

            public String getAccount() {
                return account;
            }

            public void setAccount(String account) {
                this.account = account;
            }

            public String getAccount_type() {
                return account_type;
            }

            public void setAccount_type(String account_type) {
                this.account_type = account_type;
            }

            public String getApp_id() {
                return app_id;
            }

            public void setApp_id(String app_id) {
                this.app_id = app_id;
            }
        }

        /**
         * Pairs a title with a question_url; both are null until set, and neither getter supplies
         * a default.
         */
        public static class QuestionBean {
            private String title;
            private String question_url;

            public String getTitle() {
                return title;
            }

            public void setTitle(String title) {
                this.title = title;
            }

            public String getQuestion_url() {
                return question_url;
            }

            public void setQuestion_url(String question_url) {
                this.question_url = question_url;
            }
        }

        /**
         * 5秒响应技能开关
         */
        public static class FiveResponseDescBean implements Parcelable {

            /**
             * Android rebuilds Parcelable objects through a public static final field named
             * CREATOR, so this field must keep that exact name and type for unparceling to work.
             */
            public static final Creator<FiveResponseDescBean> CREATOR = new Creator<FiveResponseDescBean>() {
                @Override
                public FiveResponseDescBean createFromParcel(Parcel in) {
                    // Delegates to the Parcel constructor, which reads the fields back in the
                    // order writeToParcel wrote them.
                    return new FiveResponseDescBean(in);
                }

                @Override
                public FiveResponseDescBean[] newArray(int size) {
                    // Allocates an array of the requested size filled with nulls; Android fills
                    // its slots when it unparcels typed arrays.
                    return new FiveResponseDescBean[size];
                }
            };

            private String title;
            private String text;

            /**
             * Reads title and then text. This order must mirror writeToParcel exactly, because a
             * Parcel carries no field names, and swapping the reads would put text into title. As
             * the only constructor, and a protected one, it means new instances come from a Parcel
             * via CREATOR or from code in the same package or a subclass.
             */
            protected FiveResponseDescBean(Parcel in) {
                title = in.readString();
                text = in.readString();
            }

            @Override
            public void writeToParcel(Parcel dest, int flags) {
                // Writes title and then text. writeString accepts null and readString returns null
                // for it, so a missing value survives the round trip.
                dest.writeString(title);
                dest.writeString(text);
            }

            public String getTitle() {
                return title;
            }

            public void setTitle(String title) {
                this.title = title;
            }

            public String getText() {
                return text;
            }

            public void setText(String text) {
                this.text = text;
            }

            /**
             * 0 means the parcel holds no file descriptors, which matches what is written here,
             * since only Strings go in.
             */
            @Override
            public int describeContents() {
                return 0;
            }

        }

        /**
         * Parcelable record of another account: id, number, nickname, avatar and token, all
         * Strings.
         */
        public static class AccountListBean implements Parcelable {
            private String user_id;
            private String user_number;
            private String user_nickname;
            private String user_avatar;
            /**
             * Written to and read from the Parcel like the other fields, so it travels with every
             * parceled copy of this bean.
             */
            private String token;

            /**
             * Reads five strings in the order user_id, user_number, user_nickname, user_avatar,
             * token. Adding or reordering a field means changing this constructor and
             * writeToParcel together; otherwise every later value shifts into the wrong field.
             */
            protected AccountListBean(Parcel in) {
                user_id = in.readString();
                user_number = in.readString();
                user_nickname = in.readString();
                user_avatar = in.readString();
                token = in.readString();
            }

            @Override
            public void writeToParcel(Parcel dest, int flags) {
                // Mirrors the constructor's read order one to one, field for field.
                dest.writeString(user_id);
                dest.writeString(user_number);
                dest.writeString(user_nickname);
                dest.writeString(user_avatar);
                dest.writeString(token);
            }

            /**
             * Returns 0 for the same reason as in FiveResponseDescBean: only Strings are written.
             */
            @Override
            public int describeContents() {
                return 0;
            }

            /**
             * Same CREATOR contract as in FiveResponseDescBean; newArray returns an array of nulls
             * of the requested size.
             */
            public static final Creator<AccountListBean> CREATOR = new Creator<AccountListBean>() {
                @Override
                public AccountListBean createFromParcel(Parcel in) {
                    return new AccountListBean(in);
                }

                @Override
                public AccountListBean[] newArray(int size) {
                    return new AccountListBean[size];
                }
            };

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

            /**
             * Returns the token as stored, or null if the bean was built without one.
             */
            public String getToken() {
                return token;
            }

            public void setToken(String token) {
                this.token = token;
            }
        }


    }


}
