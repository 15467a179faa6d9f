/*
 * Central set of string and integer keys, grouped into nested holder classes: saved settings,
 * request and notification codes, in-app event names, instant-message type strings, guide flags
 * and banner types. Three static helpers also manage stored login and advertising data.
 * setUserData writes the login model both to HnPrefUtils and to Hawk under "USER_INFO".
 * clearCacheData undoes both, using the same Hawk key and the same three-argument HnPrefUtils call
 * with empty strings. clearAdvertisiData resets four advertising entries whose literal keys equal
 * the ADVERTISING_* constants in Setting.
 */
package com.hn.library.config;

import com.google.gson.Gson;
import com.hn.library.utils.HnPrefUtils;
import com.orhanobut.hawk.Hawk;
import com.seldarel.model.HnLoginModel;

/**
 * 常用常量
 */

public class HnConstants {

    /**
     * ALLSEX, BOY and GIRL are three distinct values matched by text, so callers must compare with
     * equals; strings built at runtime are generally not the same object as these literals.
     */
    public static final String ALLSEX = "all";//查询所有性别类型 IM用

    public static final String BOY = "male";//查询男生 IM用

    public static final String GIRL = "female";//查询女生 IM用

    public static final String UNSET = "unset";

    public static final String ONLINE = "online";

    public static final String FIVE_RESPONSE = "five_response";

    public static final String NOW_PRIVITE_CHAT_ID = "NOW_PRIVITE_CHAT_ID";

    //////////////////////////////////////////////////////////////////////////////系统配置
    // KEY --------------------------------------------------------------------------------------

    public static final String KEY_DEVICE_ID = "shumei_device_id";

    /**
     * Built on the first setUserData call if still null, then kept and reused by later calls for
     * as long as the class is loaded.
     */
    private static Gson mGson;

    /**
     * Key names for locally saved settings and flags. Lookups match the string value, not the
     * field name, so renaming a field is harmless, but changing a value would no longer reach data
     * saved under the old text.
     */
    public static final class Setting {
        public static final String NOTIFY_PUSH_CONTENT = "notify_push_content";

        public static final String LOGIN_POLICY_STATUS = "LOGIN_POLICY_STATUS";

        public static final String POLICY = "policy";


        public static final String Gift_Num_Select_Save = "Gift_Num_Select_Save";

        public static final String Web_Activity_Show = "Web_Activity_Show";

        public static final String LOGIN_LAST_PHONE="LOGIN_LAST_PHONE";

        public static final String APP_In_Background="app_in_background";

        public static final String IS_ON_LIVE="is_on_live";

        public static final String TOURIST_FIRST_RECOMMEND_ROOM="tourist_first_recommend_room";

        public static final String ROOM_SHOW_NOTICE_ROOM_ID="room_show_notice_room_id";

        public static final String Have_Agree_Get_IMEI="Have_Agree_Get_IMEI";

        public static final String OAID="oaid";

        public static final String Have_Agree_Get_IMEI_Time="Have_Agree_Get_IMEI_Time";


        public static final String ROOM_FLOAT_SERVICE_BEAN="ROOM_FLOAT_SERVICE_BEAN";

        public static final String CHAT_MESSAGE_BEAN = "chatMessageBean";

        public static final String CHAT_MESSAGE_ACTION = "chatMessageAction";

        public static final String CALL_FLOAT_SERVICE_BEAN="CALL_FLOAT_SERVICE_BEAN";

        public static final String IS_IN_CALL_VOICE="is_in_call_voice";

        public static final String IS_IN_HEART_BEAT_CALL_VOICE="is_in_heart_beat_call_voice";

        public static final String IS_TEST_SERER="is_test_server";

        public static final String TIME_COUNT_STAMP="TIME_COUNT_STAMP";

        public static final String CACHE_LIVE_ROOM_START="CACHE_LIVE_ROOM_START";

        public static final String SPLASH_FIRST_USE="SPLASH_FIRST_USE";

        public static final String ROOM_HEAD_HEIGHT="ROOM_HEAD_HEIGHT";

        public static final String ACTIVITY_DEVICE="ACTIVITY_DEVICE";

        public static final String LIVE_ROOM_FIRST_LIVE="LIVE_ROOM_FIRST_LIVE";

        public static final String FIRST_RECHARGE_ACTIVITY="FIRST_RECHARGE_ACTIVITY";

        public static final String ROOM_SAVE_NOW_MIC_OPEN="ROOM_SAVE_NOW_MIC_OPEN";

        public static final String ROOM_ANIM_OPEN="ROOM_ANIM_OPEN";

        public static final String ROOM_NOTIFY_OPEN="ROOM_NOTIFY_OPEN";

        public static final String ROOM_SOUND_OPEN="ROOM_SOUND_OPEN";

        public static final String ROOM_FLOAT_MUSIC_PLAY="ROOM_FLOAT_MUSIC_PLAY";

        /**
         * The stored text is the literal "first_agree_urle", which differs from the field name.
         * Lookups go by the literal, so it must be kept exactly as written.
         */
        public static final String FIRST_AGREE_RULE="first_agree_urle";

        public static final String USER_CONFIG_MSG="USER_CONFIG_MSG";

        public static final String Home_Live_Cate="Home_Live_Cate";

        public static final String Home_Skill_Cate="Home_Skill_Cate";

        public static final String Home_Party_Cate="Home_Party_Cate";

        /**
         * ORDER_NOTIFY_ID and MSG_NOTIFY_ID differ by one, 999990001 and 999990002, so they never
         * share a value. Both fit well inside the int range, whose maximum is 2147483647.
         */
        public static final int ORDER_NOTIFY_ID = 999990001;

        public static final int MSG_NOTIFY_ID = 999990002;


        /**
         * RECHARGE_APP and RECHARGE_WEB form a pair of mode strings, "APP" and "MWEB".
         * String.equals compares them case-sensitively, so "app" would match neither.
         */
        public static final String RECHARGE_APP = "APP";

        public static final String RECHARGE_WEB = "MWEB";

        /**
         * Shares its simple name with IntegerNum.RECHARGE_WEB_WAIT but holds 273 instead of 10017,
         * so callers must qualify it with the holder class. An unqualified use under static
         * imports of both would not compile.
         */
        public static final int RECHARGE_WEB_WAIT = 273;

        /**
         * clearAdvertisiData writes ADVERTISING_PATH, ADVERTISING_TIME, ADVERTISING_ID and
         * ADVERTISING_TYPE with the same literals rather than through these fields. A change here
         * must be matched there, or the reset would no longer touch the entries named here.
         */
        public static final String ADVERTISING_PATH="advertisingPath";

        public static final String ADVERTISING_TIME="advertisingTime";

        public static final String ADVERTISING_ID="advertisingId";

        public static final String ADVERTISING_TYPE="advertisingType";

        /**
         * ADVERTISING_CLICK_INFO is the one advertising key that clearAdvertisiData leaves
         * untouched.
         */
        public static final String ADVERTISING_CLICK_INFO="advertisingClickInfo";

        public static final String ROOM_NOW_BEAN="ROOM_NOW_BEAN";

        public static final String SIGN_DIALOG="SIGN_DIALOG";

        public static final String ROOM_RECOMMEND_DAILY_DIALOG="ROOM_RECOMMEND_DAILY_DIALOG";

        /**
         * The value "FIRST_RECHARGE_ACTIVITY2" keeps this flag apart from
         * FIRST_RECHARGE_ACTIVITY's value "FIRST_RECHARGE_ACTIVITY", so the two are looked up
         * independently.
         */
        public static final String FIRST_RECHARGE_MYWALLETCACTIVITY="FIRST_RECHARGE_ACTIVITY2";

        public static final String ADOLESCENT_MODEL_NOTOPEN="ADOLESCENT_MODEL_NOTOPEN_DIALOG";

        /**
         * The value equals the field name, so this key and ONE_PASS_HINT below are matched by that
         * exact uppercase text.
         */
        public static final String COMMUNITY_HINT_CLOSE="COMMUNITY_HINT_CLOSE";//是否关闭广场的提示
        public static final String ONE_PASS_HINT="ONE_PASS_HINT";//是否关闭一健登录的提示
    }

    public static final class SysDevInfo {
        public static final String SYS_DEV_INFO = "sys_dev_info";
    }
    
    public static final class GameInfo {
        public static final String MINING_CHANGE = "mining_change";//宝石信息改变
    }

    /**
     * Integer codes: 10001 to 10021, each used exactly once, plus four negative ids. Keeping them
     * distinct lets a handler that receives one of them pick its case without clashes. A new code
     * should take an unused value such as 10022 rather than repeat one.
     */
    public static final class IntegerNum {
        public static final int IM_Notify_Channel_Id=10018;
        public static final int EDIT_USER_NAME = 10001;
        public static final int EDIT_USER_SIGN = 10002;
        public static final int EDIT_USER_VOICE_SIGN = 10003;
        public static final int RECHARGE_FLAG = 10004;
        public static final int CHAT_SELECT_PHOTO = 10005;
        /**
         * CHAT_SELECT_Camera and Turn_Finish take 10020 and 10021, placed out of numeric order
         * among the rest. Their values are still unique within the class.
         */
        public static final int CHAT_SELECT_Camera = 10020;
        public static final int Turn_Finish=10021;
        public static final int CHAT_SELECT_VIDEO = 10006;
        public static final int CALL_USER_WAIT_HINT = 10007;
        public static final int CALL_USER_WAIT_CANCEL = 10008;
        public static final int CALL_VOICE_SPEAKER_START = 10009;
        public static final int CALL_VOICE_SPEAKER_STOP = 10010;
        public static final int CALL_Check_Is_Start = 10011;
        public static final int HOME_OPEN_LOCATION_SERVER = 10012;
        public static final int PUBLIC_CHAT_ALTER = 10013;
        public static final int PRIVATE_CHAT_INPUT_HINT = 10014;
        public static final int Permission_Type_OVERLAY = 10015;
        public static final int Permission_Type_ALERT_WINDOW = 10016;
        public static final int RECHARGE_WEB_WAIT = 10017;
        public static final int GROUP_CHAT_ALTER = 10019;


        /**
         * The four negative ids, -1001 to -1004, are each distinct and lie outside the 10001 to
         * 10021 range above, so they cannot collide with those codes.
         */
        public static final int Notification_IM_Service = -1003;
        public static final int Notification_Voice_id = -1001;
        public static final int Notification_Video_id = -1002;
        public static final int Notification_Init_Service = -1004;
    }

    /**
     * Names for events passed between components. A sender and a receiver must use the same field
     * so their string values match. Some values equal their field names, while others, such as
     * Stop_Service, use a different lowercase literal.
     */
    public static final class EventBus {

        //网络信号变化
        public static String Network_Change_Hint = "Network_Change_Hint";
        //点赞
        public static String Community_Detail_Click_Zan = "Community_Detail_Click_Zan";
        //收藏
        public static String Community_Detail_Collect = "Community_Detail_Collect";
        //点赞评论
        public static String Community_Comment_Click_Zan = "Community_Comment_Click_Zan";
        //评论
        public static String Community_Comment = "Community_Comment";
        //回复评论
        public static String Community_Comment_Reply = "Community_Comment_Reply";
        //删除评论
        public static String Community_Comment_Delete_Success = "Community_Comment_Delete_Success";
        //删除二级评论
        public static String Community_CommentReply_Delete_Success = "Community_CommentReply_Delete_Success";

        //发布成功
        public static String Community_Punlish_Success = "Community_Punlish_Success";
        //选择视频
        public static String Community_Publish_ChooseVideo = "Community_Publish_ChooseVideo";

        //启动像素点Activity
        public static final String To_Start_One_Px = "To_Start_One_Px";

        //停止像素点Activity
        public static final String To_Stop_One_Px = "To_Stop_One_Px";

        //锁屏再亮屏
        public static String ScreenON_And_UserPresent = "ScreenON_And_UserPresent";

        //阅后即焚消息销毁
        public static String ReadMsg_Destory_Success = "ReadMsg_Destory_Success";

        public static final String ChooseVideoSendMessage = "ChooseVideoSendMessage";

        //接收消息
        public static final String Msg_Notification_Msg = "notification_msg";//通知消息

        //消息通知
        public static final String Msg_Community_Msg = "posts_message";//广场消息
        /**
         * Marked deprecated, so the compiler warns wherever it is used. Its value
         * "system_notification_msg" differs from Msg_System's "system", so the two are not
         * interchangeable.
         */
        @Deprecated
        public static final String Msg_Sys_Notification_Msg = "system_notification_msg";//系统通知消息
        public static final String Msg_System = "system";//系统通知消息
        public static final String APP_SYSTEM_NOTIFY="app_system_notify";

        public static final String Msg_Clear_UnRead = "Msg_Clear_UnRead";//清除数据 重置消息通知

        /**
         * Holds "recharge", not its field name, so any text comparison must use "recharge".
         */
        public static final String BuyRechargeSuccess = "recharge";//准备购买充值

        public static String Home_Change_Tab = "Home_Change_Tab";//切换HOME TAB

        /**
         * Stop_Service and Start_Service are a pair with distinct values, "stop_websocket_service"
         * and "start_websocket_service".
         */
        public static final String Stop_Service = "stop_websocket_service";//停止后台服务

        public static final String Start_Service = "start_websocket_service";//开始后台服务

        public static final String LoginFailure = "LoginFailure";

        public static final String Message_Forbid = "message_forbid";

        public static final String Treasure_Switch="treasure_swtich";

        public static final String Teenagers_Model="Teenagers_Model";

        public static final String Get_First_Recharge_Reward="get_first_recharge_reward";
        //登录
        public static final String Login_Third="Login_Third";

        //私聊
        public static final String Send_Pri_Msg = "privateMsg";//私聊消息
        //公聊
        public static final String Send_Pub_Msg = "public_chat";//公聊消息
        //系统公聊
        public static final String Public_Top_Msg_Change = "public_top_msg_change";//公聊消息
        //贵族升级
        public static final String Nobility_Level_Up = "nobility_level_up";//贵族升级
        public static final String My_Nobility_Level_Up = "my_nobility_level_up";
        public static final String My_Nobility_Hide = "my_nobility_hide";//贵族隐身

        public static final String Get_User_Title = "get_user_title";
        public static final String Song_Lead_State="song_lead_state";

    }

    /**
     * Strings for voice-call and order events. NORMAL_ORDER and SUPER_ORDER hold "normal" and
     * "senior" and stand for two distinct order kinds when compared.
     */
    public static final class HeartBeat{
        public static final String HANG_UP_TECHNICIAN_VOICE_CALLS="hang_up_technician_voice_calls";
        public static final String CHANGE_TECHNICIAN_VOICE_CALLS="change_technician_voice_calls";
        public static final String RENEWAL_TECHNICIAN_ORDER="renewal_technician_order";
        public static final String NORMAL_ORDER="normal";
        public static final String SUPER_ORDER="senior";
        public static final String TECHNICIAN_ACCEPT_VOICE_CALLS="technician_accept_voice_calls";
    }

    /**
     * Message type strings for call and matching events. Each value is different, so a dispatcher
     * keyed on the type text reaches exactly one case for each value.
     */
    public static final class OverAllImMsg {
        //用户视频通话
        public static final String User_Call_Voice_Matching = "user_voice_matching";//语音匹配
        public static final String User_Call_Kill = "call_kill";    //终止匹配
        public static final String User_Call_Matching_Cancel="matching_answer";//成功取消匹配
        public static final String User_Call_Matching_Decline="matching_decline";//拒绝匹配邀请
        public static final String User_Call_Start_Timing="start_timing";//开始计时
        public static final String User_Call_Call_Answer="call_answer";//呼叫对方
        public static final String User_Call_Abnormal_Kill="video_abnormal_kill";//异常退出
        public static final String User_Kill_Online="user_kill_online";//挂断时对方处于非正常状态
        public static final String Quick_Match_Success="quick_match_success";//快速匹配成功

        public static final String Local_Log_Upload = "local_log_upload";//本地日志上传
    }

    /**
     * Room message type strings. Each received type value is matched against these, so a duplicate
     * value would make two fields indistinguishable once received. For example, Leave_Room is
     * "leave" while LEAVE_ROOM is "leave_room": two separate cases despite the similar field
     * names.
     */
    public static final class RoomImMsg {
        public static final String USER_FIRST_ENTER_ROOM ="first_enter_room_notify";
        public static final String Room_HuaLuoShuiJia_Reward ="desc_reward";
        public static final String APP_NOTIFYCATION ="app_notification";
        public static final String Add_Collect_Room = "add_collect_room";   //收藏房间
        public static final String Doughnut_Index_Top = "doughnut_index_top";   //头条甜甜圈变更
        public static final String Invite_Room_Seat = "invite_room_seat";   //房间管理 抱某人上麦
        public static final String Join_Room = "join";   //加入房间
        public static final String Update_Room = "update_room";     //更新房间
        public static final String Add_Admin = "add_admin";     //添加管理员
        public static final String Cancel_Admin = "cancel_admin";   //取消管理员
        public static final String Prohibit_Talk = "prohibit_talk";   //禁言
        public static final String Cancel_Prohibit_Talk = "cancel_prohibit_talk";   //取消禁言
        public static final String Kick_Room = "kick";   //踢出房间
        public static final String Leave_Room = "leave";   //离开房间
        public static final String Finish_Room = "finish_Room";   //解散房间
        public static final String Add_Room_Seat = "add_room_seat";   //增加麦位
        public static final String Leave_Room_Seat = "leave_room_seat";   //下麦
        public static final String Change_Room_Seat = "change_room_seat";   //换麦
        public static final String Update_Notice = "update_notice";   //修改公聊模式
        public static final String Room_Public_Msg = "send_room_chat";   //公聊
        public static final String Room_System_Notice = "room_system";   //房间系统消息
        public static final String Party_Room_Camption = "room_naming";   //房间冠名
        public static final String Send_Gift = "send_gift";   //送礼物
        public static final String Red_Envelope_Coming = "red_envelope_coming";   //红包来临
        public static final String Red_Envelope_Change = "red_envelope_change";   //红包变更

        public static final String Buy_Radio_Guard = "buy_radio_guard";   //购买电台总督
        public static final String Send_Super_Gift = "send_super_gift";   //发送超级礼物
        public static final String Room_Hot_Result = "room_hot_result";   //房间热度日志结果
        public static final String Room_Hot_Change = "room_hot_change";   //房间热度变化
        public static final String Batch_Leave_Room_Seat = "batch_leave_room_seat";   //顺位下麦
        public static final String Send_Room_Seat_Emoticon = "send_room_seat_emoticon";   //座位上发动画
        public static final String Send_Room_Chat_Expression = "send_room_chat_expression";   //聊天室发表情
        public static final String Room_Select_Room_Topic = "select_room_topic";   //房间选题
        public static final String Room_Switch_Next_Room_Topic = "switch_next_room_topic";   //房间切换下一题
        public static final String Room_Change_Room_Topic_Status = "change_room_topic_status";   //房间选题状态变更
        public static final String Open_Treasure = "open_treasure";   //抽奖开启
        public static final String Send_Treasure_User = "send_treasure_user";   //抽奖用户
        public static final String Reset_Heart_Value = "reset_heart_value";   //重置心动值
        public static final String Team_Battles_Finish = "team_battles_finish";   //组队游戏结束
        public static final String Finish_Call = "finish_call";   //挂断通话
        public static final String LEAVE_ROOM = "leave_room";   //用户离开电台房

        /**
         * These four values repeat their field names, unlike most entries in this class, which use
         * lowercase literals. They are compared by that exact text.
         */
        public static final String Add_RoomWaitBossMicSeat_Num = "Add_RoomWaitBossMicSeat_Num";  ///房间成功 等待老板上麦时 增加消息数据
        public static final String Add_RoomWaitMicSeat_Num = "Add_RoomWaitMicSeat_Num";  ///房间成功 等待上麦时 增加消息数据
        public static final String Leave_RoomWaitBossMicSeat_Num = "Leave_RoomWaitBossMicSeat_Num";  ///房间成功 不再等待上麦时 减少消息数据
        public static final String Leave_RoomWaitMicSeat_Num = "Leave_RoomWaitMicSeat_Num";  ///房间成功 不再等待上麦时 减少消息数据

        public static final String Collect_Room_State = "Collect_Room_State";  ///房间成功 收藏处理

        public static final String Room_Turntable_Reward = "turntable_reward";  ///转盘奖励

        public static final String User_Release_Order = "user_release_order";  ///用户-发布订单
        public static final String Seat_Count_Down = "seat_count_down";  ///设置座位倒计时

        public static final String User_Not_InThisRoom = "User_Not_InThisRoom";  ///用户不在该房间

        public static final String Room_Seat_Voice_Flg = "room_seat_voice_flg";  ///房间连屏录音标识

        //付费房间 相关推送
        public static final String User_Order_Demand = "order_demand";  ///用户付款
        public static final String User_ACCEPT_Release_Order = "accept_release_order";  ///用户-接单成功
        public static final String Room_Order_Demand = "room_order_demand";  ///房间-用户付款提醒
        public static final String LIVE_ROOM_PK_LIVE_STATUS = "send_pk_live_status";  ///房间 发送PK连麦状态

        //房间主持人掉线推送
        public static final String Live_Room_Host_Leave = "live_host_leave";  ///主持人掉线重连
        public static final String Live_Room_Host_Reconnect = "live_host_enter";  ///主持人重连成功

        //房间主持人关注用户
        public static final String Live_Room_Follow_Host = "follow_anchor";  ///关注主持人
        public static final String Live_Room_Notify_Fans = "notify_fans";  ///通知粉丝
        public static final String Live_Room_Reject_Upper_Seat = "reject_upper_seat";  ///拒绝上麦
        public static final String Live_Room_Invite_On_Seat = "invite_on_seat";  ///邀请上麦
        public static final String Live_Room_End = "end_live";  ///直播间结束
        public static final String Live_Room_Update_Bg = "update_room_background";  ///直播间更新背景图
        public static final String LAST_MONTH_SUPER_USER_ONLINE = "last_month_super_user_online";  ///上个月超级用户上线了

        public static final String Live_Room_Start = "start_live";  ///直播间开始

        public static final String LIVE_ROOM_HOT_CHANGE = "live_room_hot_change";  ///直播间热度变化
        public static final String New_User_Into_Platform = "newuser_reward";  ///新人进入平台奖励

        public static final String ALL_PLATFORM_BROADCAST = "all_platform_broadcast";   //房间 全平台广播

        public static final String ROOM_VIOLATION_PROMPT = "violation_prompt";   //直播间违规提示
        public static final String ROOM_GAME_NUGGET_DREAM = "mining_dream_special_gift";   //梦境矿石事件
        public static final String ROOM_GAME_NUGGET_LUCK = "mining_lucky_special_gift";   //幸运矿石事件
        public static final String ROOM_GAME_ALCHEMICAL_COMPOSE = "alchemy_synthesis_special_gift";   //二游-炼金合成事件
        public static final String ROOM_GAME_ALCHEMICAL_UPGRADE = "alchemy_upgrade_special_gift";   //二游-炼金升阶事件
        public static final String ROOM_SYSTEM_NOTIFY = "room_system_notify";   //系统全局通知消息
        /**
         * The room_pk_* entries cover the step change, invite, invite refusal, value change,
         * cut-short, cut-short refusal, skip request and skip refusal. Each has its own value so a
         * receiver can tell them apart.
         */
        public static final String Room_PK_Step = "room_pk_step";                               // 房间 PK阶段变更
        public static final String Room_PK_Invite = "room_pk_invite";                           // 房间 主持人邀请PK
        public static final String Room_PK_Invite_Refuse = "room_pk_invite_refuse";             // 房间 用户拒绝PK邀请
        public static final String Room_PK_Value_Change = "room_pk_value_change";           // 房间PK数值改变
        public static final String Room_PK_Cut_Short = "room_pk_cut_short";               // 房间计时 结果
        public static final String Room_PK_Refuse_Cut_Short = "room_pk_refuse_cut_short";   // 房间计时 拒绝
        public static final String Room_PK_Apply_Skip = "room_pk_apply_skip";               // 房间结果 申请跳过
        public static final String Room_PK_Refuse_Skip = "room_pk_refuse_skip";             // 房间结果 拒绝跳过
        public static final String ROOM_SEND_PK_REWARD_NOTIFY = "send_pk_reward_notify";   //房间pk奖励提醒
        public static final String ROOM_FORBIDDEN = "room_forbidden";   //房间违规踢出
        public static final String ROOM_HANG_UP_NOTIFY = "hang_up_notify";   //房间挂机提醒
        public static final String ROOM_CLEAR_PUBLIC = "room_clear_public";//清理心跳的公屏消息
        public static final String Room_Heart_Reconnect_IM = "room_heart_reconnect_im";//查看是否需要重连Im

        public static final String Rand_Reward_Show = "rand_reward_show";
        public static final String Rand_Reward_Start = "rand_reward_start";
        public static final String Rand_Reward_Click = "rand_reward_click";
        public static final String Rand_Reward_End = "rand_reward_end";
        public static final String Match_Technician_Voice_Calls="match_technician_voice_calls";

        ///撮合 相关
        public static final String Clear_Seat_Wait = "clear_seat_wait";
        public static final String Leave_Seat_Wait = "leave_seat_wait";
        public static final String Enter_Seat_Wait = "enter_seat_wait";
        public static final String Seat_User_Change_Info = "seat_user_change_info";

        ///直播间盲盒
        public static final String Blind_Next_Room_Step = "next_room_step";
        public static final String Blind_Select_Like_User = "select_like_user";
        public static final String Blind_Friend_Finish = "friend_finish";
        ///游戏相关
        //恋爱果 相关
        public static final String Break_Egg_Gift = "break_egg_gift";
        public static final String Break_Special_Egg_Gift = "break_special_egg_gift";

        /**
         * Room_PK_Change_Voice holds "room_pk_voice_change", with the word order differing from
         * the field name. Matching uses the value.
         */
        public static final String Room_PK_Change_Voice = "room_pk_voice_change";               // 房间连麦PK
        public static final String Room_Seat_Open_Flg = "send_room_seat_open_flg";               // 房间全屏状态
        public static final String Room_Game_Method_Update = "room_game_method_update";   //二游-炼金法阵更新

        //红钻 相关
        public static final String TURN_BACK_REWARD = "go_home_reward";
        public static final String JULIET_GAME_EVENT = "juliet_game_event";

        public static final String SERVICE_GAME_FLOAT_SCREEN = "service_game_float_screen";/////进入二游/////

        public static final String Change_HeadWear_Success = "Change_HeadWear_Success";/////装扮使用成功/////
        public static final String Change_SpeakHalo_Success = "Change_SpeakHalo_Success";/////光环使用成功/////

        public static final String Close_SetRoomMessageActivity = "Close_SetRoomMessageActivity";/////收到违规关闭房间设置界面/////


        public static final String FANS_GROUP_JOIN = "join_fans_group_notify"; //通知房间粉丝团成员成功加入
        public static final String FANS_GROUP_LEVEL_UP = "fans_group_upgrade_notify"; //通知房间粉丝团升级


    }

    /**
     * Holds a single type string, for the gift top-message update.
     */
    public static final class GiftImMsg {
        public static final String GIFT_TOP_MSG_CHANGE = "gift_top_msg_change";//更新礼物消息+条数

    }


    /**
     * Keys for guide flags. Several values carry a suffix the field name lacks: Guide_Music is
     * "Guide_Music_Game" and Guide_Home is "Guide_Home_New". Lookups use those literals.
     */
    public static final class GuideSetting {
        public static final String Guide_Room_Order = "Guide_Room_Order";
        public static final String Guide_Room_Normal = "Guide_Room_Normal";
        public static final String Guide_Room_Pk = "Guide_Room_Pk";
        public static final String Guide_Music = "Guide_Music_Game";
        public static final String Guide_Home = "Guide_Home_New";
        public static final String GUIDE_Home_Recommend = "GUIDE_Home_Recommend";//新改房间
        public static final String Guide_Home_Live = "Guide_Home_Live";
        public static final String Guide_Home_Party = "Guide_Home_Party";
        public static final String Guide_Home_Main = "Guide_Home_Main";
        public static final String Guide_Skill_Card = "Guide_Skill_Card";
        public static final String Guide_Live_Room_Location = "guide_live_room_location";
        public static final String Guide_Room = "Guide_Room";
    }

    /**
     * Banner type strings: six distinct lowercase values, compared case-sensitively.
     */
    public static final class BannerType {
        public static final String BannerIndex = "index";

        public static final String BannerLive = "live";

        public static final String BannerPosts = "posts";

        public static final String BannerParty = "party";
        public static final String BannerMine = "mine";
        public static final String BannerSkill = "skill";

    }

    /**
     * 清空缓存数据
     */
    public static void clearCacheData() {
        // Must use the exact key "USER_INFO" that setUserData writes with Hawk.put. A different
        // key would leave the saved login model in place after the clear.
        Hawk.delete("USER_INFO");
        // The same three-argument call as in setUserData, with an empty string in each slot where
        // that method passes the user id, sign and access token.
        HnPrefUtils.setString("", "", "");
    }

    /**
     * Stores the login result in two places. The user id, the sign from getTim() and the access
     * token go to HnPrefUtils, and the whole model goes to Hawk under "USER_INFO". A null model,
     * or null from getD() or getTim(), throws NullPointerException before either store is written,
     * because every getter runs while building the arguments of the first call.
     */
    public static void setUserData(HnLoginModel hnLoginModel) {
        // Lazy creation: the first call builds one Gson instance, and later calls find it non-null
        // and reuse it.
        if (null == mGson) {
            mGson = new Gson();
        }
        // The arguments go in the order user id, sign, access token. clearCacheData passes empty
        // strings in the same three positions.
        HnPrefUtils.setString(hnLoginModel.getD().getUser_id(), hnLoginModel.getD().getTim().getSign(), hnLoginModel.getD().getAccess_token());
        // Hawk saves the model under this key and replaces any earlier entry with the same key.
        // clearCacheData deletes this same key.
        Hawk.put("USER_INFO", hnLoginModel);
    }

    /**
     * Resets four advertising entries: the time goes back to 5, and type, id and path become empty
     * strings. The keys are literals equal to Setting.ADVERTISING_TIME, ADVERTISING_TYPE,
     * ADVERTISING_ID and ADVERTISING_PATH.
     */
    public static void clearAdvertisiData() {
        // Written with setInt, so this entry is stored as an int, unlike the three string entries
        // that follow.
        HnPrefUtils.setInt("advertisingTime", 5);

        HnPrefUtils.setString("advertisingType", "");

        HnPrefUtils.setString("advertisingId", "");

        HnPrefUtils.setString("advertisingPath", "");

    }

}
