/*
 * Holds, as String constants, the request paths the client uses for its backend, grouped by
 * feature: login and verification codes, profile and wallet logs, calls, posts, voice rooms,
 * rankings, technician orders, messages, shop items, games and recharge. Most values are host-less
 * paths that begin with a slash. A block of web pages is made absolute by prefixing
 * HnUrl.getWebHttpUrl(), a static method that reaches this class through NetConstant, and one
 * entry is a fixed absolute address. The plain literals are compile-time constants, while the
 * prefixed ones are computed once, in source order, when HnUrl is initialized.
 */
package com.hn.library.config;

/**
 * HnUrl declares no getWebHttpUrl of its own, so the calls further down resolve to a static method
 * inherited from NetConstant or one of its ancestors. Java initializes NetConstant before running
 * HnUrl's static initializers, so whatever state that method reads in NetConstant is set up first.
 * No constructor is declared, which leaves the implicit public one; nothing here needs an
 * instance, because every field is static.
 */
public class HnUrl extends NetConstant {

    //================ 第三方登录
    public static final String LOGIN_SINA              = "/account/wboauth/index"; //===微博登录
    public static final String LOGIN_QQ                = "/account/qqoauth/index"; //===qq登录
    public static final String LOGIN_WX                = "/account/wxoauth/index"; //===wx登录
    /**
     * Both LOGIN and LOGIN_THIRD_PARTY live under /account/login/ and differ only in the last
     * segment (index versus thirdPartyLogin). Picking the wrong one still yields a well-formed
     * path, so a mix-up shows only in the server's reply, not at compile time.
     */
    public static final String LOGIN                   = "/account/login/index";//微博和qq授权登录
    public static final String LOGIN_THIRD_PARTY       = "/account/login/thirdPartyLogin"; //第三方登录
    //================ 其他登录方式
    public static final String VERIFY_CODE_REGISTER    = "/account/verifycode/register";   //=====获取注册短信验证码
    /**
     * This holds exactly the same string as VERIFY_CODE_REGISTER, so both constants reach the same
     * path. Any code that tells requests apart by path string sees them as one. Using both as case
     * labels in one switch on a String fails to compile as a duplicate label.
     */
    public static final String THIRD_PARTY_VERIFY_CODE_REGISTER    = "/account/verifycode/register";   //=====第三方登录获取短信验证码
    /**
     * LOGIN_LOCAL sits under /account/login/ like the entries above. LOGIN_TOURIST, despite its
     * name, points under /account/register/, so code searching for login paths by prefix would not
     * find it.
     */
    public static final String LOGIN_LOCAL             = "/account/login/phone";
    public static final String LOGIN_TOURIST           = "/account/register/index";
    /**
     * The controller segment here is "Login" with a capital L, unlike the lower-case
     * /account/login/ used by LOGIN, LOGIN_THIRD_PARTY and LOGIN_LOCAL. The casing is part of the
     * string value and is sent exactly as written, so keep it when editing.
     */
    public static final String ACCOUNT_LOGIN           = "/account/Login/accountLogin"; //账号登录

    public static final String LOGOUT                  = "/account/logout/index";

    /*========================================================保存个人信息并更新======================start==================*/
    public static final String PROFILE                 = "/user/profile/index";//个人信息
    public static final String SAVE_USER_INFO          = "/user/profile/update";//更新用户信息




    /*========================================================call======================start========*/

    public static final String CALL_USER_USER_STARTVOICECALL   = "/user/call/startCall";//处理开始语音
    public static final String CALL_USER_USER_HANGUP           = "/user/call/AnswerHangUp";//处理挂断通话
    public static final String CALL_USER_USER_MATCHINGDECLINE  = "/user/call/CallDecline";//处理匹配
    public static final String CALL_USER_USER_MATCHINGNOANSWER = "/user/call/CallHangUp";//处理匹配
    public static final String CALL_USER_USER_CALLINDEX        = "/user/call/index";//选择通话页信息
    public static final String CALL_USER_USER_CALLAUTOMATIC    = "/user/call/Automatic";//处理匹配
    public static final String CALL_USER_USER_MONITORCALLNORMAL= "/user/call/monitorCallNormal"; //私密通话心跳
    public static final String CALL_USER_USER_CALLANSWER       = "/user/call/callAnswer"; //私密通话回答
    public static final String CALL_USER_USER_PAGEHEARTBEATCALL= "/user/call/pageHeartBeatCall"; //私密通话被叫心跳
    /**
     * The final segment pageHeartBeat also appears in USER_MUSICGAME_GAME_HEARTBEAT, but that one
     * sits under /user/profile/. The two strings differ only in the controller segment, so they
     * are separate paths.
     */
    public static final String CALL_USER_USER_MONITORVOICE     = "/user/call/pageHeartBeat";   //金币通话心跳


    /*========================================================call======================end========*/




    /*========================================================我的======================start==================*/

    /*========================================================添加语音介绍=====================*/
    public static final String USER_VOICE_ADD         = "/user/voice/add"; //添加/更新语音介绍
    public static final String USER_VOICE_ADDINFO     = "/user/voice/addInfo"; //获取语音介绍,剩余的观看次数和状态的文字提示内容
    public static final String USER_VOICE_LIKE        = "/user/voice/like";//处理为他的语音介绍点赞
    public static final String USER_VOICE_DISLIKE     = "/user/voice/dislike";//处理拉黑用户的语音介绍
    public static final String USER_VOICE_INDEX       = "/user/voice/index";//处理查看自己语音介绍的数据
    /**
     * Although this belongs with the voice-introduction paths, it points into /user/profile/
     * (rmVoiceIntro), not /user/voice/. A prefix-based lookup over /user/voice/ would miss it.
     */
    public static final String DELETE_USER_VOICE_SIGN = "/user/profile/rmVoiceIntro";//删除语音介绍

    /*========================================================个人信息列表=====================*/
    public static final String USER_PROFILE_EDITINFO         = "/user/profile/editInfo";  //个人信息编辑
    public static final String USER_PROFILE_SAVEPUSHTOKEN    = "/user/profile/savePushToken"; //保存推送token
    /**
     * The constant is spelled CENTIFICATION but its value ends in certification.
     * USER_PROFILE_ADDCENTIFICATION further down holds a different path (addCertification), so the
     * two are not interchangeable.
     */
    public static final String USER_PROFILE_CENTIFICATION    = "/user/profile/certification"; //提交用户认证资料
    public static final String USER_PROFILE_WEBSOCKETURL     = "/user/profile/getWebSocketConnection"; //获取用户的新的链接
    public static final String USER_PROFILE_INDEXTARGET      = "/user/profile/indexTarget"; //聊天页面获取王者和星耀技能
    public static final String USER_PROFILE_AVATARCERTIFICATION      = "/user/profile/avatarCertification"; //人脸核身
    /**
     * Face verification has two pairs of init/result paths under /user/profile/. This pair uses
     * the aliUser... segments, while ALI_CERTIFYCATION_INIT and ALI_CERTIFYCATION_RESULT use
     * aliCloudUser... segments. The four strings are all distinct, so choosing a pair is left to
     * the caller, and the init and result of one pair should not be mixed with the other.
     */
    public static final String USER_PROFILE_ALIUSERCERTIFICATIONINIT = "/user/profile/aliUserCertificationInit"; //阿里云人脸核身初始化
    public static final String USER_PROFILE_ALIUSERCERTIFICATIONRESULT = "/user/profile/aliUserCertificationResult"; //阿里云人脸核身回调
    public static final String ALI_CERTIFYCATION_INIT = "/user/profile/aliCloudUserCertificationInit"; //【优化】人脸识别-初始化

    /**
     * ALI_CERTIFYCATION_RESULT pairs with ALI_CERTIFYCATION_INIT above
     * (aliCloudUserCertificationInit and aliCloudUserCertificationResult), not with the aliUser...
     * pair.
     */
    public static final String ALI_CERTIFYCATION_RESULT = "/user/profile/aliCloudUserCertificationResult"; //【优化】人脸识别-结果
    public static final String USER_PROFILE_LEAVEROOM        = "/user/profile/leaveRoom"; //离开房间
    public static final String USER_PROFILE_CASHLOG          = "/user/profile/cashLog"; //提现记录
    public static final String USER_PROFILE_CHANGEDEMANDSET  = "/user/profile/changeDemandSet"; //修改用户的邀麦服务
    /**
     * The technician's coin log and its detail differ only by the Detail suffix (technicianCoinLog
     * and technicianCoinLogDetail). The list-and-detail pattern repeats in the coin, dot and
     * frozen-dot entries below.
     */
    public static final String USER_PROFILE_TECHNICIANCOIN_LOG  = "/user/profile/technicianCoinLog"; //技师的收益金币变动明细

    public static final String USER_PROFILE_TECHNICIANCOIN_LOG_DETAIL  = "/user/profile/technicianCoinLogDetail"; //技师的收益明细里面的详情



    /**
     * coinLog and coinLogDetail follow the same list-and-detail pattern as the technician log
     * above. The detail request uses its own path rather than a query on the list path.
     */
    public static final String USER_PROFILE_COIN_LOG = "/user/profile/coinLog"; //金币明细
    public static final String USER_PROFILE_COIN_LOG_DETAIL= "/user/profile/coinLogDetail"; //金币明细详情
    public static final String USER_PROFILE_DOTLOG = "/user/profile/dotLog"; //萌豆明细
    public static final String USER_PROFILE_DOTLOG_DETAIL = "/user/profile/dotLogDetail"; //萌豆明细
    public static final String USER_PROFILE_USERFROZENDOTLOG = "/user/profile/userFrozenDotLog"; //冻结萌豆明细提现页面
    /**
     * The naming pattern breaks here: the list path ends userFrozenDotLog, but this detail path
     * ends userFrozenDotDetail, not userFrozenDotLogDetail. A detail path built by appending
     * Detail to the list value would miss the real string.
     */
    public static final String USER_PROFILE_USERFROZENDOTLOG_DETAIL = "/user/profile/userFrozenDotDetail"; //冻结萌豆详情了
    public static final String USER_PROFILE_SCORELOG = "/user/profile/scoreLog"; //积分记录
    public static final String USER_PROFILE_CHARMLEVEL       = "/user/profile/charmLevel";
    public static final String USER_PROFILE_RICHLEVEL        = "/user/profile/richLevel";
    public static final String USER_PROFILE_NOBILITY         = "/user/profile/nobility";
    public static final String USER_PROFILE_SELECT           = "/user/profile/select";    //VIP会员用户倾向选择
    public static final String USER_PROFILE_SHARE_SUCCESS    = "/user/profile/shareSuccess";
    public static final String USER_PROFILE_VOICEWORD        = "/user/profile/voiceWord";
    /**
     * The WEITTENOFF pair holds writtenOffInfo and writtenOff under /user/profile/. The Info entry
     * and the action entry differ only in that suffix, so confusing them still produces a
     * valid-looking path.
     */
    public static final String USER_PROFILE_WEITTENOFFINFO   = "/user/profile/writtenOffInfo";
    public static final String USER_PROFILE_WEITTENOFF       = "/user/profile/writtenOff";
    public static final String USER_PROFILE_SAVEFIRSTRECHARGEREWARD  = "/user/profile/saveFirstRechargeReward";
    public static final String USER_PROFILE_UPDATETEENAGERSFLG       = "/user/profile/updateTeenagersFlg";
    /**
     * Though grouped with profile settings, this path is under /account/register/, the same
     * controller as LOGIN_TOURIST, not /user/profile/.
     */
    public static final String ACCOUNT_REGISTER_CHECKEXIST           = "/account/register/checkExist";

    //============== 相册
    public static final String USER_PROFILE_IMAGES           = "/user/profile/images";
    /**
     * The album block mixes image paths (images, addImage, deleteImage) with addCertification. All
     * four share /user/profile/.
     */
    public static final String USER_PROFILE_ADDCENTIFICATION = "/user/profile/addCertification";
    public static final String USER_PROFILE_ADDIMAGE  = "/user/profile/addImage";
    public static final String USER_PROFILE_DELETEIMAGE  = "/user/profile/deleteImage";

    // 贴贴魔法的那个页面了
    public static final String APP_BASEIC_USERINDEXHEAD =           "/app/basic/userIndexHead";

    //============= 安全设置

    public static final String ACCOUNT_VERIFYCODE_BINDPHONE =       "/account/verifycode/bindPhone";    //获取绑定手机号验证码
    public static final String ACCOUNT_VERIFYCODE_CHANGEPHONE =     "/account/verifycode/changePhone" ;   //原始手机号验证码
    public static final String USER_PROFILE_INVITE_INFO =           "/user/profile/inviteInfo";

    public static final String USER_PROFILE_INVITE_DETAIL =         "/user/profile/inviteDetail";


    //=========密码修改
    public static final String ACCOUNT_SEND_VERIFY_PASSWORD =       "/account/verifycode/settingPassword";  //获取设置密码的验证码
    /**
     * Despite the ACCOUNT_ prefix, this path is under /user/profile/, not /account/. Its code is
     * requested through ACCOUNT_SEND_VERIFY_PASSWORD, which is under /account/verifycode/, so one
     * flow spans two controllers.
     */
    public static final String ACCOUNT_SETTING_PASSWORD =            "/user/profile/settingPassword";

    //============= 修改手机号
    public static final String ACCOUNT_VERIFYCODE_WITHDRAW =         "/account/verifycode/withdraw";    //支付宝绑定手机号验证码
    /**
     * The phone-change entries under /user/bind/ (judgeChangePhone, phone, changePhone) differ
     * only in the last segment.
     */
    public static final String USER_BIND_JUDGECHANGEPHONE =          "/user/bind/judgeChangePhone"; //老手机号验证原手机验证码
    public static final String USER_BIND_PHONE = "/user/bind/phone";//新手机号绑定第一步

    public static final String USER_BIND_CHANGEPHONE = "/user/bind/changePhone";//修改下哈机号绑定

    /**
     * The token-based local-number binding lives under /user/profile/ (bindPhoneByToken), not
     * /user/bind/ like its neighbours, so a change to the /user/bind/ prefix would not reach it.
     */
    public static final String USER_BIND_PHONE_LOCAL = "/user/profile/bindPhoneByToken";//通过token绑定本机号码
    /*********************************************************保存个人信息并更新******************************end**********************/




    /*========================================================我的======================end==================*/


    public static final String USER_TASK_GETREWARD              = "/user/task/getReward";//处理用户每日任务打赏
    /**
     * The daily-task paths share /user/task/. USER_TASK_SIGNINADD and USER_TASK_SIGNINDETAIL hold
     * signinAdd and signinDetail, both with a lower-case "in".
     */
    public static final String USER_TASK_INDEX                  = "/user/task/index";//处理查看用户每日任务列表
    public static final String USER_TASK_SIGNINADD              = "/user/task/signinAdd";//处理查看用户签到列表
    public static final String USER_TASK_SIGNINDETAIL           = "/user/task/signinDetail";//处理查看用户每日任务明细




    //==========================================新闻==========================================

    public static final String USER_SHORTPOSTS_INDEX = "/user/shortposts/index";          /*新闻列表*/
    public static final String USER_SHORTPOSTS_TAG_DETAIL = "/user/shortposts/gettagdetail"; /*根据标签ID获取信息列表*/
    public static final String USER_SHORTPOSTS_POSTTAG = "/user/shortposts/getpoststag";    /*根据标签名字获取信息列表*/
    public static final String USER_SHORTPOSTS_GETTAG = "/user/shortposts/gettag";        /*获取标签列表*/
    public static final String USER_SHORTPOSTS_ADDTAG = "/user/shortposts/addtag";        /*添加标签*/
    public static final String USER_SHORTPOSTS_DELETETAG = "/user/shortposts/deleteTag";     /*删除标签的映射*/
    public static final String USER_SHORTPOSTS_ADDCOMMENT = "/user/shortposts/addComment";    /*添加动态评论*/
    public static final String USER_SHORTPOSTS_COMMENTLIST = "/user/shortposts/commentList";   /*新闻评论列表*/
    public static final String USER_SHORTPOSTS_REPLYLIST = "/user/shortposts/replyList";     /*新闻评论回复列表*/
    public static final String USER_SHORTPOSTS_LIKELIST = "/user/shortposts/likeList";      /*查看动态评论点赞列表*/
    public static final String USER_SHORTPOSTS_LIKECOMMENT = "/user/shortposts/likeComment";  /*评论点赞*/
    public static final String USER_SHORTPOSTS_DELETECOMMENT = "/user/shortposts/deleteComment";/*删除评论*/
    public static final String USER_SHORTPOSTS_DELETEREPLY = "/user/shortposts/deleteReply";   /*删除回复评论*/
    public static final String USER_SHORTPOSTS_SIMPLEDETAIL = "/user/shortposts/simpleDetail";  /*动态页面简码*/
    public static final String USER_SHORTPOSTS_DETAIL = "/user/shortposts/detail";         /*新闻详情*/
    public static final String USER_SHORTPOSTS_ADD = "/user/shortposts/add";            /*添加新闻*/
    public static final String USER_SHORTPOSTS_CHECKRULE = "/user/shortposts/checkRule";      /*发布规则检查*/
    public static final String USER_SHORTPOSTS_MESSAGE = "/user/shortposts/message";        /*动态信息*/
    public static final String USER_SHORTPOSTS_MYCOMMENT = "/user/shortposts/myComment";     /*我的评论*/
    public static final String USER_SHORTPOSTS_DELETE = "/user/shortposts/delete";         /*删除动态*/
    public static final String USER_SHORTPOSTS_LIKE = "/user/shortposts/like";           /*点赞*/
    public static final String USER_SHORTPOSTS_COLLECT = "/user/shortposts/collect";        /*收藏*/
    public static final String USER_SHORTPOSTS_REPORT = "/user/shortposts/report";         /*举报*/
    public static final String USER_SHORTPOSTS_SEND_GIFT = "/user/shortposts/sendGift";  /* 送动态礼物 */
    public static final String USER_SHORTPOSTS_GIFTLIST = "/user/shortposts/giftList";      /* 礼物列表 */
    /**
     * GIFTLIST_NEW and GIFTLIST differ in both casing and suffix (giftlist_260 versus giftList),
     * so they are two separate paths. Both are kept, and callers choose between them by which
     * constant they read.
     */
    public static final String USER_SHORTPOSTS_GIFTLIST_NEW = "/user/shortposts/giftlist_260";      /* 礼物列表 */
    public static final String USER_SHORTPOSTS_MOODCONFIG = "/user/shortposts/moodConfig";      /* 带有标签的心情列表 */
    /**
     * These /app/basic/ entries share a controller with the config, startAd and feedback entries
     * further down. Only the last segment distinguishes them.
     */
    public static final String APP_BASIC_CAROUSEL = "/app/basic/carousel"; //获取轮播信息
    public static final String APP_BASIC_HOME = "/app/basic/home";//首页数据
    public static final String APP_BASIC_ABOUTUS = "/app/basic/aboutUs";//关于我们
    public static final String APP_BASIC_FRIENDROOMRULE = "/app/basic/friendRoomRule";//好友房规则
    public static final String APP_BASIC_TEAMBATTLESROOMRULE = "/app/basic/teamBattlesRoomRule";//团队对抗房规则
    public static final String APP_BASIC_SEARCH = "/app/basic/search";//搜索
    /**
     * The /user/user/ entries differ only in the last segment. HOME_USER_RECOMEND_INDEX, at the
     * end of this block, targets indexV290 rather than index, so it is a different path from
     * USER_USER_INDEX.
     */
    public static final String USER_USER_ONLINE             = "/user/user/online";//上线
    public static final String USER_USER_LIST               = "/user/user/list";//随机
    public static final String USER_USER_ADDREPORT          = "/user/user/addReport";//举报
    public static final String USER_USER_INDEX              = "/user/user/index";//详细
    public static final String USER_USER_SET_FOLLOW         = "/user/user/setFollow";//关注
    public static final String USER_USER_SETBLACK           = "/user/user/setBlack";//拉黑
    public static final String USER_USER_SENDSAYHI          = "/user/user/sendSayHi";//打招呼
    public static final String USER_USER_ATPLAY             = "/user/user/atPlay";//贴贴
    public static final String USER_USER_UPDATEUSERLOCATION = "/user/user/updateUserLocation";//更新定位
    public static final String USER_USER_INVITE_CODEUSER   = "/user/user/inviteCodeUser";//邀请码用户
    public static final String USER_USER_SETUSERREMARK     = "/user/user/setUserRemark";//设置备注
    /**
     * Holds /user/user/indexV290, distinct from USER_USER_INDEX (/user/user/index). The
     * version-like suffix is part of the string and must be kept when copying.
     */
    public static final String HOME_USER_RECOMEND_INDEX     = "/user/user/indexV290";// 首页接口

    /**
     * The HEARTBEAT_ entries all share /user/heartbeatorder/; the prefix comes from the
     * controller, not from a heartbeat timer. Only HEARTBEAT_VOICE_CALL_HEARTBEAT carries a
     * heartbeat segment of its own (voiceCallHeartbeat).
     */
    public static final String HEARTBEAT_CONFIG             = "/user/heartbeatorder/config"; //配置

    public static final String HEARTBEAT_HANGEUP             = "/user/heartbeatorder/hangUp"; //挂断

    public static final String HEARTBEAT_ACCEPT_ORDER        = "/user/heartbeatorder/acceptOrder"; //接受约单

    public static final String HEARTBEAT_CHANGE_TECHNICIAN   = "/user/heartbeatorder/changeTechnician"; //语音中更换技师

    public static final String HEARTBEAT_RENEWAL_VOICE_CALL   = "/user/heartbeatorder/renewalVoiceCall"; //直接扣费 不需要technician_id

    public static final String HEARTBEAT_CONTINUE_MATCH       = "/user/heartbeatorder/continueMatch"; //继续匹配


    public static final String HEARTBEAT_CANCEL_ORDER             = "/user/heartbeatorder/cancelOrder"; //取消订单
    public static final String HEARTBEAT_MATCH_TECHNICIAN             = "/user/heartbeatorder/matchTechnician"; //匹配技师
    public static final String HEARTBEAT_AGAIN_ORDER             = "/user/heartbeatorder/againOrder"; //再来一单

    public static final String HEARTBEAT_VOICE_CALL_HEARTBEAT    = "/user/heartbeatorder/voiceCallHeartbeat"; //通话状态 语音通话被叫心跳

    /**
     * heartbeatCard ends the /user/heartbeatorder/ group. Like the entries above, it differs from
     * its siblings only in the last segment.
     */
    public static final String HEARTBEAT_CARD = "/user/heartbeatorder/heartbeatCard"; // 是否有心动卡

    /**
     * The activity list and the turntable share /user/activity/. The turntable named
     * TURNTABLE_INFO further down is a different path under /live/turntable/.
     */
    public static final String USER_ACTIVITY_LIST = "/user/activity/list";

    public static final String ACTIVITY_TURNTABLE_URL = "/user/activity/turntable"; //活动转盘

    //=======================================初始化配置============= start ======================================================

    public static final String USER_APP_CONFIG           = "/app/basic/config";//初始化配置
    public static final String USER_APP_SHAREINFO        = "/app/basic/shareInfo";//分享配置
    public static final String USER_APP_STARTAD          = "/app/basic/startAd";//启动页广告
    public static final String USER_APP_ACTIVEDEVICE     = "/app/basic/activeDevice";//激活
    public static final String APP_BASIC_JOURNALREPORT   = "/app/basic/uploadUserLog";//上传用户日志
    public static final String SERVICE_URL_WITHOUT_LOGIN = "/app/basic/customerService";//客服(无需登录)

    /**
     * APP_SERVICE_V1 and APP_SERVICE_V2 are bare one-segment fragments, not endpoints. They start
     * with a slash and have no trailing slash, so concatenating one with a path such as
     * USER_APP_CONFIG gives "/v1/app/basic/config" with a single slash at each joint.
     */
    public static final String APP_SERVICE_V1            = "/v1";
    public static final String APP_SERVICE_V2            = "/v2";

    //=========================================== 活动中心 ==============================================

    public static final String HOME_ACTIVITY_CENTER = "/app/basic/activityCenter";

    public static final String ACTIVITY_ROOM = "/app/basic/activityPopup";

    /**
     * The constant keeps its mixed-case name BroadCast_CONFIG. The four broadcast paths share
     * /live/publicchat/ with the chat-record group below, so that prefix serves two feature
     * blocks.
     */
    public static final String BroadCast_CONFIG = "/live/publicchat/getAllPlatformBroadcastConfig"; //全面播报的配置

    public static final String BROADCAST_SEND = "/live/publicchat/sendAllPlatformBroadcast"; //发送全面播报

    public static final String BROADCAST_LIST = "/live/publicchat/allPlatformBroadcastList"; //获取里面的全面存留信息

    public static final String BROADCAST_CURRENT = "/live/publicchat/getCurrentShowBroadcast"; //获取当前展示的全面播报


    //=========================================== 意见反馈 ==============================================

    public static final String USER_BASIC_FEEDBACK = "/app/basic/feedback";

    //============================================聊天记录==================================================
    public static final String LIVE_PUBLICCHAT_GETTOPINDEX = "/live/publicchat/getTopIndex";
    public static final String LIVE_PUBLICCHAT_INDEX = "/live/publicchat/index";
    public static final String LIVE_PUBLICCHAT_HISTORY = "/live/publicchat/history";
    public static final String LIVE_PUBLICCHAT_SEND = "/live/publicchat/send";
    public static final String MOST_RICH_LIST = "/live/publicchat/getGiftTopMsgRanking"; //送礼上头条排行
    //=======================================初始化配置============= end ======================================================

    //============================================相聚==================================================
    public static final String ROOM_GAME_Method_LIST = "/live/room/getRoomGameMethod"; //获取相聚的玩法列表
    public static final String ROOM_GAME_Method_SAVE = "/live/room/saveRoomGameMethod"; //保存相聚的玩法列表

    public static final String ROOM_GAME_LIST = "/live/room/getRoomGame";

    public static final String ROOM_GAME_DELETE = "/live/room/deleteRoomGame";

    public static final String ROOM_GAME_SAVE = "/live/room/saveRoomGame";

    public static final String ROOM_GAME_I_WANT_TO_PLAY = "/live/room/sendIWantToPlay";

    /**
     * Every NUGGET path lives under /live/mining/. ROOM_GAME_NUGGET_TOOL_BUY sends buyShovel,
     * ROOM_GAME_NUGGET_TOOL_LUCKY sends miningLucky and ROOM_GAME_NUGGET_TOOL_DREAM sends
     * miningDream.
     */
    public static final String ROOM_GAME_NUGGET_INFO = "/live/mining/info";

    public static final String ROOM_GAME_NUGGET_REWARD_LOG = "/live/mining/rewardLog";

    public static final String ROOM_GAME_NUGGET_SETTING = "/live/mining/updateSetting";

    public static final String ROOM_GAME_NUGGET_TOOL_BUY = "/live/mining/buyShovel";

    public static final String ROOM_GAME_NUGGET_My_HISTORY = "/live/mining/myHistory";

    public static final String ROOM_GAME_NUGGET_RULE_CONFIG = "/live/mining/ruleConfig";

    public static final String ROOM_GAME_NUGGET_TOOL_LUCKY = "/live/mining/miningLucky";

    public static final String ROOM_GAME_NUGGET_TOOL_DREAM = "/live/mining/miningDream";


    //============================================粒子魔法==================================================
    public static final String ROOM_GAME_ALCHEMICAL_LIST = "/live/alchemy/getAlchemy"; //粒子魔法列表
    public static final String ROOM_GAME_ALCHEMICAL_RECORD = "/live/alchemy/getAlchemyRecord"; //粒子魔法兑换记录
    public static final String ROOM_GAME_ALCHEMICAL_COMPOSE = "/live/alchemy/alchemySynthesisGift"; //粒子魔法生成
    public static final String ROOM_GAME_ALCHEMICAL_UPGRADE = "/live/alchemy/alchemyUpgradeGift"; //粒子魔法升级


    /*****************************************************直播房间*********************************************/
    public static final String LIVE_ROOM_INFO           = "/live/room/info";  // 获取直播房信息
    public static final String LIVE_ROOM_DETAIL         = "/live/room/detail";// 匹配

    /**
     * countDown and countDownConfig differ only by the Config suffix; the second is the
     * text-configuration request.
     */
    public static final String LIVE_ROOM_COUNTDOWN      = "/live/room/countDown";// 倒计时
    public static final String LIVE_ROOM_COUNTDOWN_CONFIG      = "/live/room/countDownConfig";// 接口获取文本信息

    public static final String LIVE_ROOM_SENDCHAT       = "/live/room/sendChat";// 发送聊天信息
    public static final String ROOM_CHAT_RECORD       = "/live/room/getRoomChat";// 获取进入房间聊天记录
    public static final String LIVE_ROOM_GETLASTROOMCHAT       = "/live/room/getLastRoomChat";// 获取最近离开房间的聊天记录


    /**
     * LIVE_ROOM_USER and LIVE_ROOM_USERS differ only by a final "s" (user versus users). A
     * one-letter slip when choosing between them still compiles and still yields a valid-looking
     * path.
     */
    public static final String LIVE_ROOM_USER           = "/live/room/user";
    public static final String LIVE_ROOM_USERS          = "/live/room/users";

    public static final String LIVE_ROOM_INDEX          = "/live/room/index";

    /**
     * LIVE_ROOM_SETTING holds the same string as LIVE_ROOM_SET further down (/live/room/setting).
     * Either constant reaches the same path, and both cannot appear as case labels in one switch
     * on a String.
     */
    public static final String LIVE_ROOM_SETTING        = "/live/room/setting";
    public static final String LIVE_ROOM_UPDATESETTING  = "/live/room/updateSetting";

    public static final String LIVE_ROOM_ENTER          = "/live/room/enter";
    public static final String LIVE_ROOM_LEAVEROOM      = "/live/room/leave";
    public static final String LIVE_ROOM_HEARTBEAT      = "/live/room/heartbeat";                           // 房间心跳
    public static final String LIVE_ROOM_GIFTLIST       = "/live/room/giftList";                            // 房间礼物列表

    public static final String LIVE_ROOM_SEATWAITLIST   = "/live/room/seatWaitList";                        // 麦上等待列表
    public static final String LIVE_ROOM_LEAVESEAT      = "/live/room/leaveSeat";                           // 下麦
    public static final String LIVE_ROOM_INVITESEAT     = "/live/room/inviteSeat";                          // 点击邀请上麦
    public static final String LIVE_ROOM_INVITEUSERLIST = "/live/room/inviteUserList";                      // 获取在线用户列表
    public static final String LIVE_ROOM_CHANGESEAT     = "/live/room/changeSeat";                          // 移动麦位
    public static final String LIVE_ROOM_SETLEAVESEAT   = "/live/room/setLeaveSeat";                        // 设置用户下麦
    public static final String LIVE_ROOM_SETSEATOPEN    = "/live/room/setSeatOpen";                         // 关闭或者打开麦位

    public static final String LIVE_ROOM_CLEANWAITSEAT  = "/live/room/clearSeatWaitList";                   // 清空麦位
    public static final String LIVE_ROOM_CANCELWAITSEAT = "/live/room/cancelWaitSeat";                      // 取消麦上等待

    public static final String LIVE_ROOM_SEATEMOTICON   = "/live/room/seatEmoticon";
    public static final String LIVE_ROOM_SENDSEATEMOTICON= "/live/room/sendSeatEmoticon";

    public static final String LIVE_ROOM_ADDORDERDEMAND = "/live/room/addOrderDemand";
    /**
     * The segment changeorderDemandState has a lower-case "order", unlike addOrderDemand just
     * above. The casing is part of the value and is sent as written.
     */
    public static final String LIVE_ROOM_CHANGEORDERDEMANDSTATE = "/live/room/changeorderDemandState";

    public static final String LIVE_ROOM_STARTTEAMBATTLESSTAT  = "/live/room/startTeamBattlesStat";    // 房间重置热度（团队对抗模式下开启和重置）
    public static final String LIVE_ROOM_RESTARTFRIENDMODEL   = "/live/room/restartFriendModel";       // 重新开启好友模式
    public static final String LIVE_ROOM_RESTARTTEAMBATTLES = "/live/room/restartTeamBattles";         // 重新开启团队对抗

    public static final String LIVE_ROOM_ENTERFRIENDSELECT  = "/live/room/enterFriendSelect";          // 上麦前获取本服务提供的头像
    public static final String LIVE_ROOM_SELECTLIKEUSER  = "/live/room/selectLikeUser";                // 上麦后勾选的头像状态

    public static final String LIVE_ROOM_FRIENDCHANFGETOFINISH  = "/live/room/friendChangeToFinish";      // 好友模式改完成（修改真实头像）

    public static final String LIVE_ROOM_RESETHEARTVALUE        = "/live/room/resetHeartValue";           // 点了添加心动之后把心动信息推送过来

    /**
     * Named RESETHEARTVALUESTAT, this holds /live/room/seatHeartValueStat. The segment starts with
     * "seat", not "reset", so searching for "reset" in values finds only
     * LIVE_ROOM_RESETHEARTVALUE.
     */
    public static final String LIVE_ROOM_RESETHEARTVALUESTAT    = "/live/room/seatHeartValueStat";   // 重置时候调用下更新数据下

    public static final String LIVE_ROOM_GETMSGPAGEROOM    = "/live/room/getMsgPageRoom";   // 获取约单

    public static final String LIVE_ROOM_GETHEARTGIFT    = "/live/room/getHeartGift";   // 获取开麦消息礼物

    public static final String LIVE_ROOM_ENTER_HOSTSEAT = "/live/room/enterHostSeat";                       // 房主自己上麦

    /**
     * LIVE_ROOM_ENTER_INFO holds /live/room/sendJoinPush, not an enter or info segment. It differs
     * from LIVE_ROOM_ENTER (/live/room/enter) and LIVE_ROOM_ENTER_SEAT (/live/room/enterSeat).
     */
    public static final String LIVE_ROOM_ENTER_INFO     = "/live/room/sendJoinPush";

    public static final String LIVE_ROOM_SEND_ROOMINVITE = "/live/room/sendRoomInvite";                     // 发送房间邀请


    /**
     * Same value as LIVE_ROOM_SETTING above. Changing this string alone would split the two
     * constants into different paths.
     */
    public static final String LIVE_ROOM_SET            = "/live/room/setting";              //进入设置页面

    public static final String LIVE_ROOM_SETNOTICE = "/live/room/setNotice"; //设置房间公告

    public static final String LIVE_ROOM_SETWELCOME = "/live/room/setWelcome"; //设置房间欢迎语

    public static final String LIVE_ROOM_SETCOLLECT = "/live/room/setCollect"; //添加收藏

    public static final String LIVE_ROOM_SETADMIN = "/live/room/setAdmin"; //设置管理员

    public static final String LIVE_ROOM_SETBLACK = "/live/room/setBlack"; //房间拉黑

    public static final String LIVE_ROOM_SETFORBIDDEN = "/live/room/setForbidden";   //禁言

    public static final String LIVE_ROOM_SETCHAT_FORBIDDEN = "/live/room/setChatForbidden"; //禁止发言

    public static final String LIVE_ROOM_SETKICK = "/live/room/setKick";     //踢出

    public static final String LIVE_ROOM_SETVOICEFLG = "/live/room/setVoiceFlg";   //设置语音开关

    public static final String LIVE_ROOM_ADDREPORT = "/live/room/addReport"; //添加房间举报

    public static final String LIVE_ROOM_WATERINFO = "/live/room/waterInfo";

    public static final String LIVE_ROOM_WATERLIST = "/live/room/waterList";

    public static final String LIVE_ROOM_WATERHOUR = "/live/room/waterHour";

    /**
     * These list and ranking entries use both prefixes: /room/live/ for the list, category, hot
     * rank and anchor rank, and /live/room/ or /live/rank/ for the others. The list segment is
     * liveRoomlist with a lower-case "l".
     */
    public static final String LIVE_ROOM_LIST           = "/room/live/liveRoomlist"; //### 直播房列表
    /**
     * Holds the same string as ROOM_PARTY_CATEGORY_LIST in the party-category block
     * (/live/room/partyCategoryList). Both constants reach one path and cannot share a switch.
     */
    public static final String LIVE_ROOM_PARTYCATEGORYLIST     = "/live/room/partyCategoryList"; //### 聚会房间 分类列表
    public static final String LIVE_ROOM_CATEGORY        = "/room/live/getLiveRoomCategory"; //### 直播房 房间分类
    public static final String LIVE_ROOM_TOP_RECOMMENDLIST         = "/live/room/topRecommendList"; //### 智能推荐
    public static final String LIVE_ROOM_HOT_RANK               = "/room/live/liveRoomHotRanking"; //###= 人气排行
    /**
     * LIVE_RANK_LIVERANKINGLIST and LIVE_RANK_PARTYRANKINGLIST are under /live/rank/ with
     * capitalised segments (LiveRankingList, PartyRankingList). That casing differs from
     * loveRankingList and guardRankingList in the ranking section.
     */
    public static final String LIVE_RANK_LIVERANKINGLIST               = "/live/rank/LiveRankingList"; //=直播新==人气排行
    public static final String LIVE_RANK_PARTYRANKINGLIST               = "/live/rank/PartyRankingList"; //=聚会新==人气排行
    public static final String LIVE_ROOM_ANCHOR_RANK              = "/room/live/anchorRanking"; //===主播排行


    public static final String ROOM_TOPIC_LIST = "/live/room/getRoomTopicList";// 获取话题
    public static final String ROOM_TOPIC_CATEGORY = "/live/room/getRoomTopicCategory";// 获取话题分类
    public static final String ROOM_TOPIC_SELECT = "/live/room/selectRoomTopic"; // 选择话题
    public static final String ROOM_TOPIC_CLOSE = "/live/room/closeRoomTopic"; // 上麦后  关闭话题
    public static final String ROOM_TOPIC_NEXT = "/live/room/switchNextRoomTopic"; // 切换下一个话题

    /**
     * Start, end, income and notify-fans are all under /room/live/, the reversed-order prefix,
     * even though their names begin with LIVE_ROOM_.
     */
    public static final String LIVE_ROOM_START = "/room/live/start";

    public static final String LIVE_ROOM_END = "/room/live/end";

    public static final String LIVE_ROOM_INCOME          = "/room/live/roomStat";  // 直播间收益

    public static final String LIVE_ROOM_GETSOUNDEFFECT        = "/live/room/getSoundEffect";
    public static final String LIVE_ROOM_GETEXPRESSION        = "/live/room/getExpression";
    public static final String LIVE_ROOM_GETEXPRESSIONCATEGORY= "/live/room/getExpressionCategory"; // 聊天页面获取 动画 音效之类的

    public static final String LIVE_ROOM_NOTIFY_FANS = "/room/live/notifyFans";

    public static final String LIVE_ROOM_WARNINFORM = "/live/room/warnInform";

    /**
     * CALL_USER_IS_END points to /user/user/privateCall, under /user/user/ rather than /user/call/
     * where the other CALL_USER_ paths are.
     */
    public static final String CALL_USER_IS_END = "/user/user/privateCall"; //用户停通用

    public static final String ROOM_SendReject = "/live/room/sendRejectUpperSeat"; //房主拒绝上我麦 

    /**
     * LIVE_ROOM_GET_AGORATOKEN and LIVE_ROOM_GET_ZEGOTOKEN (further down) are two separate
     * /live/room/ token paths (getAgoraToken and getZegoToken). Each name maps to its own segment.
     */
    public static final String LIVE_ROOM_GET_AGORATOKEN = "/live/room/getAgoraToken"; //语音的id

    public static final String ROOM_RECOMMOND_DAILY = "/live/room/recommendEnterRoom"; //每日推荐
    
    /**
     * Hang-up notification goes through /room/live/ (sendHangUpNotify), not /live/room/ like the
     * online-user lists below it.
     */
    public static final String ROOM_SEND_SUSPEND_NOTIFY = "/room/live/sendHangUpNotify"; //房间挂起
    
    /**
     * The normal and VIP online lists differ only by "Vip" in the segment (roomUserList versus
     * roomVipUserList).
     */
    public static final String ROOM_ONLINE_USER_NORMAL = "/live/room/roomUserList"; //在线列表 普通

    public static final String ROOM_ONLINE_USER_VIP = "/live/room/roomVipUserList"; //在线列表 Vip


    public static final String LIVE_ROOM_SETTING_BG = "/room/live/settingRoomBackground";  //设置房间背景
    
    //=========================================找搭子===================================================
    public static final String ROOM_PK_REFUSEINVITE = "/room/pk/refuseInvite";  // 拒绝邀请

    public static final String ROOM_PK_GTEINVITE = "/room/pk/getInvite";   // 获取邀请

    public static final String ROOM_PK_ING = "/room/pk/getPkIngRoom";      // 获取正在pk的房共

    public static final String ROOM_PK_INFO = "/room/pk/info";              //pk信息

    public static final String ROOM_PK_REFSUER_SKIPSTEP = "/room/pk/refuseSkipStep";      // 拒绝直接开始

    public static final String ROOM_PK_REFSUER_CUT_SHORT = "/room/pk/refuseCutShort";      //拒绝暂停或者继续

    /**
     * cutShort and skipStep each have a refuse... counterpart above. The action and its refusal
     * differ only by the "refuse" prefix and the capitalisation that follows it.
     */
    public static final String ROOM_PK_CUTSHORT = "/room/pk/cutShort";      //暂停或者继续

    public static final String ROOM_PK_SKIPSTEP = "/room/pk/skipStep";      //直接开始

    
    public static final String ROOM_PK_RANDOM_LIST = "/room/pk/randList";   //随机列表

    
    public static final String ROOM_SEARCH_PK_ROOM = "/room/pk/search";   // 搜索房间

    
    public static final String ROOM_SEND_PK_INVITE = "/room/pk/sendInvite";   // 发送pk邀请

    
    public static final String ROOM_PK_CHANGEPKVOICE = "/room/pk/changePkVoice";      // 切换声音

    /**
     * ROOM_INVITE_LIST and ROOM_INVITE_LIST_HISTORY are under /room/pk/ despite their ROOM_INVITE
     * names. The history segment is just "history", so nothing in the value mentions invites.
     */
    public static final String ROOM_INVITE_LIST = "/room/pk/inviteList";  // 邀请列表

    public static final String ROOM_INVITE_LIST_HISTORY = "/room/pk/history";  // 历史 
    
    //======================================排行榜===============================================
    
    public static final String RANK_PK_WEEK = "/room/pk/getPkWeekRanking";  //PK 周排行

    /**
     * LIVE_RANK_CHARM sends /live/rank/getCoin, the only /live/rank/ segment here with a "get"
     * prefix. The others (rich, roomHot, userCoin, music) are bare words or camelCase names.
     */
    public static final String LIVE_RANK_CHARM = "/live/rank/getCoin";  //直播---人气排行

    public static final String LIVE_RANK_RICH = "/live/rank/rich";  //直播---送礼排行

    public static final String LIVE_RANK_ROOMHOT = "/live/rank/roomHot";  //直播---房间人气排行

    public static final String LIVE_RANK_LAST_HOUR_ROOMHOT = "/live/rank/lastHourRoomHotRank";  //直播---最近一小时房间人气排行

    public static final String LIVE_RANK_USERCOIN = "/live/rank/userCoin";  //直播---本场打赏

    /**
     * loveRankingList and guardRankingList keep the RankingList suffix, while charm, rich and
     * music use short segments. Copy each value rather than assuming one scheme.
     */
    public static final String LIVE_RANK_LOVE = "/live/rank/loveRankingList";

    public static final String LIVE_RANK_MUSIC = "/live/rank/music";  //直播---点歌排行

    public static final String LIVE_RANK_GUARD = "/live/rank/guardRankingList";  //直播---守护排行

    public static final String LIVE_ROOM_GET_ZEGOTOKEN = "/live/room/getZegoToken"; //即构的token

    //======================================电台=================================================================

    public static final String ROOM_RADIO_GUARDCONFIG = "/room/radio/guardConfig"; //电台开通配置

    public static final String ROOM_RADIO_BUYRADIOGUARD = "/room/radio/buyRadioGuard"; //购买电台

    /**
     * This radio entry uses /live/rank/radioGuard, a ranking controller, while its neighbours use
     * /room/radio/.
     */
    public static final String LIVE_ROOM_RADIOGUARD = "/live/rank/radioGuard"; //电台僚机

    public static final String ROOM_RADIO_MYGUARD = "/room/radio/myGuard"; //我的僚机

    //======================================房间随机奖励=================================================================
    public static final String ROOM_RANDREWARD_INDEX = "/room/randreward/index"; //随机奖励信息
    public static final String ROOM_RANDREWARD_GETREWARD = "/room/randreward/getReward"; //领取随机奖励

    //======================================每日推荐间=================================================================
    public static final String ROOM_PARTY_RECOMMEND = "/live/room/getPartyRecommendRoom"; //聚会 每日推荐间
    public static final String ROOM_PARTY_RANDOM_ROOM = "/live/room/getRandomPartyRoom"; //聚会 随机匹配

    //======================================聚会家族分类列表=================================================================
    //===================相聚
    public static final String ROOM_PARTY_CATEGORY_LIST = "/live/room/partyCategoryList"; //聚会分类列表

    //===================彩蛋
    public static final String LIVE_EGG_INFO = "/live/egg/info";
    public static final String LIVE_EGG_RANK = "/live/rank/egg";
    public static final String LIVE_EGG_BUYHAMMER = "/live/egg/buyHammer";
    public static final String LIVE_EGG_REWARDLOG = "/live/egg/rewardLog";
    public static final String LIVE_EGG_UPDATASETTING = "/live/egg/updateSetting";
    public static final String LIVE_EGG_BREAK = "/live/egg/break";
    public static final String LIVE_EGG_MYHISTORY = "/live/egg/myHistory";


    //===================房间礼物
    public static final String LIVE_GIFT_INDEX = "/live/gift/index";
    public static final String LIVE_GIFT_SEND = "/live/gift/send";
    public static final String LIVE_GIFT_DRAW_INDEX = "/live/gift/DrawFlgYList";

    //= 搜索
    public static final String SEARCH_RESULT_ROOM = "/live/room/searchRoom";
    public static final String SEARCH_RESULT_USER = "/user/user/searchUser";

    //= 认证信息
    //======================阿里云五要素实名认证
    public static final String REAL_NAME_TENCENT_INFO_RESULT = "/user/profile/txUserCertificationResult";
    public static final String REAL_NAME_DIRECT_INIT = "/user/profile/financialRiskCertificationInit";
    public static final String REAL_NAME_DIRECT_RESULT = "/user/profile/financialRiskCertificationResult";
    public static final String REAL_NAME_TENCENT_INFO = "/user/profile/txUserCertification";

    //======================金币提现
    public static final String USER_WITHDRAW_ADD = "/user/withdraw/add";//添加提现
    public static final String USER_WITHDRAW_LOG = "/user/withdraw/log";//提现记录
    public static final String USER_WITHDRAW_ACCOUNT = "/user/withdraw/account";//提现账户

    //新增计算提现手续费
    public static final String USER_WITHDRAW_CALCULATE_SERVICECHARGE = "/user/withdraw/calculateServiceCharge";//计算提现手续费

    /**
     * HOME_SKILL_NEW holds /technician/skill/homeV2, SKILL_HOME_V3 holds homeV3 and
     * V3_TECHNICIAN_SKILL_HOME holds plain home. Three distinct paths share the controller, and
     * the name suffixes do not line up with the values.
     */
    public static final String HOME_SKILL_NEW = "/technician/skill/homeV2"; //首页技能数据

    public static final String HOME_RECOMMEND_HOT_CHAT                  = "/user/user/hotChatUser";      //首页推荐热聊

    /**
     * allChildList, index and list are separate /technician/skill/ segments.
     * V3_TECHNICIAN_SKILL_LIST further down sends /technician/skill/all, which differs from
     * allChildList by suffix.
     */
    public static final String TECHNICIAN_SKILL_ALL_CHILDLIST = "/technician/skill/allChildList"; //获取所有的技能 在更多里面
    public static final String TECHNICIAN_SKILL_INDEX = "/technician/skill/index"; //技能详情

    //技能列表
    public static final String TECHNICIAN_SKILL_LIST = "/technician/skill/list";

    //===================技师================================
    public static final String TECHNICIAN_ORDER_ADD = "/technician/order/add"; //添加订单
    public static final String TECHNICIAN_ORDER_PAYLIST = "/technician/order/payList"; //支付订单的列表
    public static final String TECHNICIAN_ORDER_PREPARE = "/technician/order/prepare"; //支付订单
    public static final String TECHNICIAN_ORDER_ADDCOMMMENT = "/technician/order/addComment"; //添加评论
    public static final String TECHNICIAN_ORDER_EVALUATETITLE = "/technician/order/evaluateTitle"; //评论列表
    public static final String TECHNICIAN_ORDER_GETLIST = "/technician/order/getList"; //订单列表
    public static final String TECHNICIAN_ORDER_DETAIL = "/technician/order/detail"; //订单详情

    public static final String TECHNICIAN_ORDER_ACCEPTSTART = "/technician/order/acceptStart"; // 同意开始
    public static final String TECHNICIAN_ORDER_SENDSTART = "/technician/order/sendStart"; // 申请开始
    /**
     * rejectAccounting here and accounting further down differ only by the "reject" prefix. The
     * verb determines which settlement action the server sees.
     */
    public static final String TECHNICIAN_ORDER_REJECTACCOUNTING = "/technician/order/rejectAccounting"; // 拒绝

    public static final String TECHNICIAN_ORDER_APPEAL = "/technician/order/appeal";    //申诉

    public static final String TECHNICIAN_ORDER_REFUND = "/technician/order/refund";    //申请退款

    public static final String TECHNICIAN_ORDER_CANCEL = "/technician/order/cancel";   //取消

    public static final String TECHNICIAN_ORDER_ACCEPT = "/technician/order/accept";   //接受

    public static final String TECHNICIAN_ORDER_REFUSE = "/technician/order/refuse";   // 拒绝

    public static final String TECHNICIAN_ORDER_CONFIRMFINISH = "/technician/order/confirmFinish";   // 确认完成

    /**
     * cancelRefund, acceptRefund and refuseRefund all end in Refund and differ only in the leading
     * verb, matching the request-refund path refund.
     */
    public static final String TECHNICIAN_ORDER_CANCELREFUND = "/technician/order/cancelRefund";   // 取消退款

    public static final String TECHNICIAN_ORDER_ACCOUNTING = "/technician/order/accounting";   // 结算

    public static final String TECHNICIAN_ORDER_ACCEPTREFUND = "/technician/order/acceptRefund";   // 同意

    public static final String TECHNICIAN_ORDER_CONFIGREASON = "/technician/order/configReason";   // 原因

    public static final String TECHNICIAN_ORDER_VIEWORDERCOMMENT = "/technician/order/viewOrderComment";   // 评价


    public static final String TECHNICIAN_ORDER_FINISH = "/technician/order/finish";  // 完成

    public static final String TECHNICIAN_ORDER_REFUSESTART = "/technician/order/refuseStart";   // 开始

    public static final String TECHNICIAN_ORDER_REFUSEREFUND = "/technician/order/refuseRefund";   // 拒绝退单


    /**
     * Name suffixes do not match the values here: TECHNICIAN_USER_LIST_V2 holds listV3,
     * TECHNICIAN_USER_LIST_RANK holds listV2, and TECHNICIAN_USER_LIST holds plain list.
     * V3_TECHNICIAN_USER_USER sends users. Go by the string when picking one.
     */
    public static final String V3_TECHNICIAN_USER_USER = "/technician/user/users"; //获取技师列表
    public static final String TECHNICIAN_USER_LIST = "/technician/user/list"; //获取技师列表
    public static final String TECHNICIAN_USER_LIST_V2 = "/technician/user/listV3"; //获取技师列表
    public static final String TECHNICIAN_USER_LIST_RANK = "/technician/user/listV2"; //获取技师列表 带排行榜的接口
    public static final String TECHNICIAN_USER_FILTERCONDITION = "/technician/user/filterCondition"; //技师查询条件
    public static final String TECHNICIAN_USER_INDEX = "/technician/user/index"; //技师详情
    public static final String TECHNICIAN_USER_DETAIL = "/technician/user/detail"; //技师详情自己的详情
    public static final String TECHNICIAN_USER_MYINFO = "/technician/user/myInfo"; //技师的信息
    /**
     * addTechnician, updateTechnician and changeOpenTechnician carry the same trailing comment as
     * myInfo, but each is a distinct /technician/user/ segment. Only the value tells them apart.
     */
    public static final String TECHNICIAN_USER_ADDTECHNICIAN = "/technician/user/addTechnician"; //技师的信息
    public static final String TECHNICIAN_USER_UPDATETECHNICIAN = "/technician/user/updateTechnician"; //技师的信息
    public static final String TECHNICIAN_USER_CHANGEOPENTECHNICIAN = "/technician/user/changeOpenTechnician"; //技师的信息
    public static final String TECHNICIAN_USER_PRICETECHNICIAN = "/technician/user/priceTechnician"; //技师的价格
    public static final String TECHNICIAN_USER_MYTECHNICIAN = "/technician/user/myTechnician"; //技师的自己的价格
    public static final String TECHNICIAN_USER_ONLINE = "/technician/user/online"; //技师上线
    public static final String TECHNICIAN_USER_SETTOP = "/technician/user/setTop"; //技师点击置顶操作
    public static final String TECHNICIAN_USER_MYTECHNICIANLIST = "/technician/user/myTechnicianList"; //我下单的技师列表
    public static final String TECHNICIAN_USER_MONTHGETRANK ="/technician/user/monthGetRank"; //技师查看月排行

    public static final String TECHNICIAN_USER_EVALUATE ="/technician/user/evaluate"; //我对技师的评价

    public static final String TECHNICIAN_USER_DOTWATER ="/technician/user/dotWater"; //技师当前在麦点水状态

    public static final String TECHNICIAN_USER_CHATINFO ="/technician/user/chatInfo"; //我获取聊天房信息


    //===================== 一下是约单会话项目 =============================

     //技能相关的

    public static final String SKILL_HOME_PAGE = "/technician/user/homePageTechnician";           //首页查询技师列表
    public static final String SKILL_GET_ORDER_PRICE = "/technician/order/getOrderPrice";         //获取可约技师列表
    public static final String SKILL_READY_RELEASE_ORDER = "/technician/order/readyReleaseOrder"; //准备发布订单 返回金额信息
    public static final String SKILL_RELEASE_ORDER_CENTER = "/technician/order/releaseOrderCenter";//发布订单中心点击确认接单
    public static final String SKILL_PAY_RELEASE_ORDER = "/technician/order/payReleaseOrder";         //发布订单并支付
    public static final String SKILL_CANCEL_RELEASE_ORDER = "/technician/order/cancelReleaseOrder";   //用户取消发布的订单
    public static final String SKILL_ORDER_MY_BOSS_LIST = "/technician/user/myBossRanking";          //我的老板排行


    //service相关的
    public static final String SKILL_ACCEPT_RELEASE_ORDER = "/technician/order/acceptReleaseOrder";   //技师接受发帖订单的指派
    public static final String SKILL_CONFIRM_ACCEPT_ORDER_USER = "/technician/order/confirmAcceptOrderUser";   //技师确定接受发帖用户接单

    public static final String SKILL_HOME_V3 = "/technician/skill/homeV3"; //新首页接口
    public static final String V3_TECHNICIAN_SKILL_LIST = "/technician/skill/all";  //服务列表

    /**
     * The community and message entries keep their own controllers (/user/shortposts/,
     * /user/user/, /user/message/) even though their names share the V3_ prefix, which appears
     * only in the constant names.
     */
    public static final String V3_COMMUNITY_CANCEL_RECOMMEND = "/user/shortposts/cancelRecommend";  //取消置顶

    public static final String V3_HOME_HOT_TAG = "/user/shortposts/getTagV3";  //社区热门标签

    public static final String V3_ATTENTION_FOLLOW_LIST = "/user/user/getMyFollowOnlineUser";  //关注页列表

    public static final String V3_MESSAGE_TOP = "/user/message/setTop";  //消息列表置顶

    /**
     * The name reads CANCELWAITOAYORDER, but the value is /technician/order/cancelWaitPayOrder.
     * Search by value when locating its use.
     */
    public static final String V3_TECHNICIAN_ORDER_CANCELWAITOAYORDER = "/technician/order/cancelWaitPayOrder";  //取消待支付订单


    public static final String V3_TECHNICIAN_SKILL_HOME = "/technician/skill/home";  //技能首页

    /**
     * The price configuration, level privilege and accompany-type paths are all
     * /technician/user/get... segments. The change counterpart below holds changeAccompanyType.
     */
    public static final String V3_TECHNICIAN_USER_LEVEL_PRICE = "/technician/user/getSkillPriceConfig";  //定价页面获取配置信息

    public static final String V3_TECHNICIAN_LEVEL_DATA = "/technician/user/getLevelPrivilege";  //技能里面的等级的权益

    public static final String   V3_TECHNICIAN_TYPE_CONFIG= "/technician/user/getAccompanyTypeConfig"; //伴侣类型信息

    public static final String   V3_TECHNICIAN_TYPE_CONFIG_CHANGE= "/technician/user/changeAccompanyType"; //切换技能信息

    public static final String   V3_TECHNICIAN_RECEIVE_TASK= "/technician/user/receiveTaskReward"; //领取每日任务奖励
    public static final String   V3_TECHNICIAN_TASK_LIST= "/technician/user/getTechnicianTask"; //任务列表

    public static final String   V3_TECHNICIAN_CHANGE_FIVE_RESPONSE= "/technician/user/changeFiveResponse"; //切换五分钟响应

    /**
     * USER_EXCHANGE_ADD and USER_EXCHANGE_INDEX share /user/exchange/ with USER_EXCHANGE_LOG and
     * the two turntable exchange entries (giftPatch, ornamentPatch).
     */
    public static final String   USER_EXCHANGE_ADD= "/user/exchange/add";   //兑换星钻
    public static final String   USER_EXCHANGE_INDEX= "/user/exchange/index"; //兑换星钻


    public static final String   V3_TECHNICIAN_CONSUMER_TOP= "/technician/user/consumerTop"; //消费排行榜

    public static final String   V3_TECHNICIAN_USER_GETTECHNICIANLEVEL= "/technician/user/getTechnicianLevel"; //信息技能

    public static final String   V3_TECHNICIAN_ORDER_COMMITORDER= "/technician/order/commitOrder"; //礼物活动提交订单

    public static final String   V3_TECHNICIAN_ORDER_PAYORDER= "/technician/order/payOrder"; //礼物活动支付订单

    /**
     * LIVE_KNAPSACK_GIFT is under /user/knapsack/, not a /live/ path. USER_KNAPSACK_SEND_GIFT near
     * the end of the class uses the same controller with sendGift.
     */
    public static final String   LIVE_KNAPSACK_GIFT= "/user/knapsack/gift"; //背包
    public static final String   V3_USER_VISIT_CENSUS= "/user/user/userVisitStat"; //用户最近访问的

    /**
     * Three greeting paths exist apart from these: USER_USER_SENDSAYHI (/user/user/sendSayHi),
     * USER_MESSAGE_SAYHI (/user/message/sayHi) and this /technician/user/sayHi. Each is a separate
     * path.
     */
    public static final String   V3_TECHNICIAN_SAY_HI= "/technician/user/sayHi"; //打招呼
    public static final String   V3_TECHNICIAN_SAY_HI_LIST= "/technician/user/sayHiList"; //打招呼
    public static final String   V3_TECHNICIAN_SAY_HI_OPERATE= "/technician/user/sayHiOperate"; //打招呼 不喜欢或者喜欢 操作

    public static final String   V3_TECHNICIAN_USER_CHANGEHOMEPAGESHOW= "/technician/user/changeHomePageShow"; //修改展示方式




    /**
     * From here, values are built by calling HnUrl.getWebHttpUrl(), so they are not compile-time
     * constants. They are computed once, in source order, when HnUrl is initialized, which first
     * reading one of these fields triggers; reading only the literal paths does not. Later changes
     * to what the method returns do not update them, and an exception there makes HnUrl unusable
     * through ExceptionInInitializerError and NoClassDefFoundError. The trailing slash here leaves
     * the address ready for a suffix.
     */
    public static final String LIVE_HOST_AUTH = HnUrl.getWebHttpUrl() + "/user/applyForAnchor/";  //===主播认证

    /**
     * The agreement pages under /agreement/ each end in .html and are joined to the base with no
     * separator added. The base value therefore must not end in a slash, or the result has a
     * double slash after the host.
     */
    public static final String REGISTER_AGREEMENT = HnUrl.getWebHttpUrl() + "/agreement/bpour/register_rule.html";  //注册协议

    public static final String BIG_RECHARGE_AGREEMENT = HnUrl.getWebHttpUrl() + "/agreement/bpour/large_top-up_rule.html";  //大额充值协议

    public static final String THIRD_PARTY_SDK_COLLECT_AGREEMENT = HnUrl.getWebHttpUrl() + "/agreement/bpour/sdk_collect_info.html";  //第三方SDK信息收集

    public static final String USER_INFO_LIST_COLLECT_AGREEMENT = HnUrl.getWebHttpUrl() + "/agreement/bpour/app_collect_info.html"; //个人信息收集清单

    public static final String PRIVACY_AGREEMENT = HnUrl.getWebHttpUrl() + "/agreement/bpour/privacy_rule.html";  //隐私协议

    public static final String LIVE_AGREEMENT = HnUrl.getWebHttpUrl() + "/agreement/bpour/live_rule.html"; //直播规范

    public static final String USER_APP_POSTS = HnUrl.getWebHttpUrl() + "/agreement/bpour/posts_rule.html";//新闻发布规则

    public static final String TEENAGERS_RULE = HnUrl.getWebHttpUrl() + "/agreement/bpour/teenagers_rule.html";//青少年规则说明

    /**
     * RULE_HELP ends in "?uid=", so a user id is appended to it. For example, RULE_HELP + "42"
     * gives the base followed by /question/..."?uid=42"; appending nothing leaves the parameter
     * present but empty.
     */
    public static final String RULE_HELP = HnUrl.getWebHttpUrl()+"/question/bpour.html?uid=";//帮助与反馈

    public static final String RULE_RECHARGE = HnUrl.getWebHttpUrl() + "/agreement/bpour/recharge_rule.html";//充值规则

    public static final String RULE_EXCHANGE = HnUrl.getWebHttpUrl() + "/agreement/bpour/coin_rule.html";//兑换规则
    /**
     * RULE_REDPACKET has no trailing comment but follows the same pattern as its neighbours: base
     * plus an .html page under /agreement/.
     */
    public static final String RULE_REDPACKET = HnUrl.getWebHttpUrl() + "/agreement/bpour/red_envelope.html";
    public static final String RULE_WITHDRAW = HnUrl.getWebHttpUrl() + "/agreement/bpour/withdraw_rule.html";//提现规则

    public static final String RULE_REALNAME = HnUrl.getWebHttpUrl() + "/agreement/bpour/user_certification_rule.html";

    public static final String RULE_MUSIC_LEADER = HnUrl.getWebHttpUrl() + "/agreement/bpour/music_leader_rule.html";

    /**
     * Unlike the agreement pages, this value has no .html extension and sits under /kv/. It is
     * still prefixed with the same base.
     */
    public static final String TECHNICIAN_CHECK_REMARK = HnUrl.getWebHttpUrl() + "/kv/technician_check_remark";  //获取申请页面备注

    /**
     * Like LIVE_HOST_AUTH, this ends with a slash, so anything appended continues after it without
     * another separator.
     */
    public static final String JOIN_ORG_HINT_URL = HnUrl.getWebHttpUrl() + "/index/joinorghint/";  //公会提示规则说明

    /**
     * This is a complete absolute address written as a literal. It is a compile-time constant,
     * does not depend on getWebHttpUrl(), and stays the same whatever base the other web entries
     * use.
     */
    public static final String TELECOM_PHONE_RULE = "https://e.189.cn/sdk/agreement/content.do?type=main&appKey=&hidetop=true";  //天翼账号服务协议

    //=============================听音乐

    public static final String MUSIC_SAVE_INFO = "/user/music/uploadMusic";

    /**
     * checkMusicFileMD5 is a separate request from uploadMusic. It carries no upload itself; any
     * pairing of the two is up to the caller.
     */
    public static final String MUSIC_MD5_CHECK = "/user/music/checkMusicFileMD5";

    public static final String MUSIC_ADD_OR_DELETE = "/user/music/addOrDelMusic";

    public static final String MUSIC_LIST_USER = "/user/music/userMusicList";

    public static final String MUSIC_LIST_COMMON = "/user/music/musicList";

    public static final String MUSIC_REPORT = "/user/music/reportMusic";


    //=============================聊天室专属营

    public static final String USER_MESSAGE_SAYHI = "/user/message/sayHi"; //斗聊的撩他

    public static final String USER_MESSAGE_SAYHILIST = "/user/message/sayHiList";  //打招呼消息提示

    //=============================消息

    public static final String USER_MESSAGE_INDEX = "/user/message/index"; //消息首页

    public static final String USER_MESSAGE_LIST = "/user/message/list"; //消息列表

    public static final String USER_MESSAGE_CHATLIST = "/user/message/chatList"; //聊天列表

    public static final String USER_MESSAGE_LIST_STRANGER = "/user/message/strangerList"; //陌生人消息列表

    public static final String USER_MESSAGE_ONE_KEY_READ_STRANGER = "/user/message/clearAllUnreadStranger"; //陌生人消息一键已读

    public static final String CLEAR_STRANGER_UNREAD_NUM = "/user/message/cleanUnreadNum"; //清除未读数

    public static final String CLEAR_STRANGER_UNREAD_NUM_ALL = "/user/message/cleanAllUnreadNum"; //清除全部未读数

    public static final String USER_MESSAGE_REMOVEDIALOG = "/user/message/removeDialog"; //删除会话

    public static final String USER_MESSAGE_SYSTEM = "/user/message/system"; //系统消息

    public static final String USER_MESSAGE_SYSTEMNOTIFY = "/user/message/systemNotification"; //系统通知

    public static final String USER_MESSAGE_NOTIFICATION = "/user/message/notification"; //通知

    public static final String USER_MESSAGE_NOTIFICATIONSEND = "/user/message/notificationSend"; //发送通知

    /**
     * OrderDemandList starts with a capital O, unlike its /user/message/ neighbours. Keep the
     * casing exactly when editing.
     */
    public static final String USER_MESSAGE_ORDERDEMANDLIST = "/user/message/OrderDemandList"; //约单需求列表

    public static final String USER_MESSAGE_ACCEPTORGANIZATION = "/user/message/acceptOrganization"; //同意公会邀请

    public static final String USER_MESSAGE_REJECTORGANIZATION = "/user/message/rejectOrganization"; //拒绝公会邀请



    /**
     * SUPER_RICH_RANK_LIST is under /user/user/, while its configuration, SUPER_RICH_CONFIG, is
     * under /app/basic/ (monthSuperUserConfig).
     */
    public static final String SUPER_RICH_RANK_LIST = "/user/user/superUserRanking"; //排行榜列表


    public static final String SUPER_RICH_CONFIG = "/app/basic/monthSuperUserConfig"; //配置

    /**
     * Turntable entries use /live/turntable/ except the two exchange actions, which go to
     * /user/exchange/. Two of the /live/turntable/ segments begin with "ajax"
     * (ajaxShowGlobalReward, ajaxRewardList).
     */
    public static final String TURNTABLE_INFO = "/live/turntable/index"; //转盘信息

    public static final String TURNTABLE_SETTING = "/live/turntable/settingNotify"; //转盘信息

    public static final String TURNTABLE_ENERGY_INTRO = "/live/turntable/ajaxShowGlobalReward"; //转盘信息

    public static final String TURNTABLE_BUY = "/live/turntable/buyCoupon"; //购买卡券

    public static final String TURNTABLE_START = "/live/turntable/start";   //立即抽奖

    public static final String TURNTABLE_REWARD_RECORD = "/live/turntable/ajaxRewardList";  //奖励记录

    public static final String TURNTABLE_REWARD_DETAIL = "/live/turntable/rewardDetail";  //奖励详情


    public static final String TURNTABLE_EXCHANGE_LIST = "/live/turntable/exchangeList";   //兑换列表

    /**
     * TURNTABLE_EXCHANGE_GIFT and TURNTABLE_EXCHANGE_ORNAMENT are /user/exchange/ paths
     * (giftPatch, ornamentPatch), not /live/turntable/, despite their names.
     */
    public static final String TURNTABLE_EXCHANGE_GIFT = "/user/exchange/giftPatch"; //兑换礼物

    public static final String TURNTABLE_EXCHANGE_ORNAMENT = "/user/exchange/ornamentPatch"; //兑换宝石


    //=============================魅力墙

    public static final String USER_LOVE_WALL_LIST = "/user/lovewall/list";  //魅力墙的表白列表

    public static final String USER_LOVE_WALL_DETAIL = "/user/lovewall/detail";  //魅力墙的表白列表

    public static final String USER_LOVE_WALL_RANK = "/user/lovewall/rank";  //情感魅力墙排名

    public static final String USER_LOVE_WALL_REPORT = "/user/lovewall/report";  // 举报

    public static final String USER_LOVE_WALL_REPLY_LIST = "/user/lovewall/replyList";  // 评论列表

    public static final String USER_LOVE_WALL_REPLYDETAILS = "/user/lovewall/replyDetails";  // 评论详情

    public static final String USER_LOVE_WALL_ADDREPLY = "/user/lovewall/addReply"; // 添加评论

    public static final String USER_LOVE_WALL_DELETEREPLY = "/user/lovewall/deleteReply"; // 删除回复

    public static final String USER_LOVE_WALL_LIKE = "/user/lovewall/like"; // 点赞

    //=============================亲密关系

    public static final String RELATION_SHIP_TYPE = "/user/user/intimacyCategoryList";   //关系类型列表

    public static final String RELATION_SHIP_LIST = "/user/user/userIntimacyList";   //用户关系列表

    public static final String RELATION_SHIP_APPLY_BUILD = "/user/user/applyForBuildRelation";   //申请建立关系

    public static final String RELATION_SHIP_ACCEPT = "/user/user/acceptBuildRelation";   //同意建立关系

    public static final String RELATION_SHIP_REFUSE = "/user/user/refuseBuildRelation";   //拒绝建立关系

    public static final String RELATION_SHIP_SORT = "/user/user/updateRelationSort";   //关系排序

    public static final String RELATION_SHIP_UPDATE_TEXT = "/user/user/updateRelationDeclaration";   //修改关系宣言

    public static final String RELATION_SHIP_SPLIT = "/user/user/splitRelation";   //解除关系

    public static final String RELATION_SPLIT_AGREE = "/user/user/agreeSplitRelation";   //同意解除关系

    public static final String RELATION_SPLIT_REFRUSE = "/user/user/disagreeSplitRelation";   //拒绝解除关系

    //=============================亲友团

    public static final String FANS_GROUP_SIGN = "/user/fansgroup/addSignIn";   //亲友团签到

    public static final String FANS_GROUP_INFO = "/user/fansgroup/info";   //亲友团信息

    public static final String FANS_GROUP_RANK = "/user/fansgroup/rank";   //亲友团拍行

    public static final String FANS_GROUP_SET_HIDE = "/user/fansgroup/setFansGroupHide";   //隐身

    public static final String FANS_GROUP_SET_NAME = "/user/fansgroup/setName";   //设置亲友团名字

    /**
     * FANS_GROUP_JOIN sends join, while FANS_GROUP_USER_JOIN sends index. Despite the similar
     * names, only the first segment contains "join".
     */
    public static final String FANS_GROUP_JOIN = "/user/fansgroup/join";   //加入亲友团

    public static final String FANS_GROUP_USER_JOIN = "/user/fansgroup/index";   //用户加入亲友团信息


    //=============================cp

    public static final String V3_TECHNICIAN_USER_DOT_RANKING = "/technician/user/technicianDotRanking";   //魅力cp个人排行榜


    //=============================新交友市场

    public static final String NEW_MARKET_USER_LIST = "/technician/user/newMarketUserList";   //新交友市场列表

    public static final String NEW_MARKET_INFO = "/technician/user/newMarketInfo";   //交友市场信息

    public static final String NEW_MARKET_INFO_UPDATE = "/technician/user/updateNewMarketInfo";   //更新交友市场信息

    public static final String USER_USER_CONFIRMQUICKMATCH = "/user/user/confirmQuickMatch";   //确认快速匹配

    public static final String USER_USER_QUICKMATCH = "/user/user/quickMatch";   //快速匹配

    /**
     * ROOM_FOLLOW_ALL is under /user/user/ (setFollowRoomAllUser), not a room controller.
     */
    public static final String ROOM_FOLLOW_ALL = "/user/user/setFollowRoomAllUser";  //= 点击关注全部人


    /**
     * LIVE_ROOM_ENTER_SEAT is /live/room/enterSeat. It differs from LIVE_ROOM_ENTER_HOSTSEAT
     * (enterHostSeat) only by "Host".
     */
    public static final String LIVE_ROOM_ENTER_SEAT = "/live/room/enterSeat";                           // 上麦

    //=============================周星专属

    public static final String MALL_PARTY_LICENSE = "/ornament/specialnumber/partyLicenseList";                           // 列表页

    public static final String MALL_PARTY_LICENSE_BUY = "/ornament/specialnumber/buyPartyLicense";                           // 购买

    //=============================我的音乐

    public static final String USER_MUSIC_INDEX = "/user/music/index";                    // 用户的我的音乐首页

    public static final String USER_MUSIC_GET = "/user/music/get";                        //歌曲详情

    public static final String USER_MUSIC_DETAILLIST = "/user/music/detailList";           //根据大类查看的详情

    public static final String USER_MUSIC_UPLOAD = "/user/music/upload";                  //自我上传

    public static final String USER_MUSIC_RECOMMEND = "/user/music/recommend";           //推荐音乐的详情

    public static final String USER_MUSIC_DELETEMYCHALLENGE = "/user/music/delMyChallenge";                  //删除预定义

    public static final String USER_MUSIC_LEADERDETAIL = "/user/music/leaderDetail";                  //详情

    /**
     * The ornament entries use /ornament/ornament/ except ORNAMENT_SPECIALNUMBER_INDEX, which is
     * under /ornament/specialnumber/. USER_EXCHANGE_LOG in this block sits under /user/exchange/.
     */
    public static final String ORNAMENT_ORNAMENT_BUY  = "/ornament/ornament/buy"; //购买或续费座驾

    public static final String ORNAMENT_ORNAMENT_LIST     = "/ornament/ornament/list"; //精选

    /**
     * ORNAMENT_ORNAMENT_LISTV2 (listV2) and ORNAMENT_ORNAMENT_LIST (list) are separate paths that
     * differ only by the suffix.
     */
    public static final String ORNAMENT_ORNAMENT_LISTV2     = "/ornament/ornament/listV2"; //全部坐骑

    public static final String ORNAMENT_ORNAMENT_OWNERLIST     = "/ornament/ornament/ownerList"; //已拥有列表

    public static final String ORNAMENT_ORNAMENT_SCORESHOP     = "/ornament/ornament/scoreShop"; //积分商城

    public static final String ORNAMENT_ORNAMENT_OWNER        = "/ornament/ornament/owner"; //历史记录

    public static final String ORNAMENT_SPECIALNUMBER_INDEX   = "/ornament/specialnumber/index"; //自定义房间号  修改房间号 设置自定义房间号 我的自定义房间号列表

    public static final String ORNAMENT_SCORE_EXCHANGE_STARS   = "/ornament/ornament/scoreExchangeStars"; //兑换

    public static final String USER_EXCHANGE_LOG = "/user/exchange/log"; //兑换记录

    //=============================购买靓号

    public static final String ORNAMENT_SPECIALNUMBER_BUYROOMNUMBER = "/ornament/specialnumber/buyRoomNumber"; // 购买房间号

    public static final String ORNAMENT_SPECIALNUMBER_BUYUSERNUMBER = "/ornament/specialnumber/buyUserNumber"; // 购买靓号

    //=============================Party房group

    public static final String PARTY_ROOM_CAMPTION = "/live/room/settingNaming"; // 设置阵营

    public static final String PARTY_ROOMM_USER_LIST_AND_CAMPTION = "/live/room/getRoomNamingList"; // 获取房间列表

    public static final String TECHNICIAN_USER_SEARCH = "/technician/user/search"; //搜素技师

    //=============================周星礼物部分

    public static final String LIVE_GIFT_SENDSPECIAL = "/live/gift/sendSpecial";

    public static final String LIVE_GIFT_TREASURE_LIST = "/live/gift/treasureList";

    public static final String LIVE_GIFT_SEND_TREASURE = "/live/treasure/send";

    public static final String LIVE_GIFT_SEND_TREASURE_MINE = "/live/treasure/open";

    /**
     * RECALL_REWARD uses a single-word controller prefix, /index/, unlike the two-level
     * /area/controller/ prefixes elsewhere in this class.
     */
    public static final String RECALL_REWARD = "/index/recallReward";


    //=============================账号搜索页面
    public final static String COLLECT_INFO_CATEGORY = "/app/basic/collectInfoCategory"; //获取最新推荐收集信息类型列表


    public final static String COLLECT_INFO_LISTING = "/app/basic/collectInfoListing"; //获取最新推荐收集信息列表


    // ================================ 开服狂欢
    public final static String OPEN_LUCKY_BAG = "/room/live/openLuckyBag"; //开红包

    public final static String OPEN_LUCKY_BAG_LOG = "/room/live/openLuckyBagLog"; //查看开红包记录

    public final static String OPEN_LUCKY_BAG_CONFIG = "/room/live/luckyBagConfig"; //查看开红包配置

    //礼物墙
    public final static String USER_HOME_GIFT_WALL = "/user/user/userGetGiftLog";


    //=================================== 游戏集合拉新
    public static final String DUOBAO_TURNTABLE_EXCHANGE_LIST = "/live/Fishpond/index";         //兑换列表
    public static final String DUOBAO_TURNTABLE_EXCHANGE_SHOP = "/live/Fishpond/buyCoupon";       //兑换
    public static final String DUOBAO_TURNTABLE_JILU_LIST = "/live/Fishpond/rewardDetail";         //奖品记录



    /**********************************   音乐游戏    **********************************/

    public static final String USER_MUSICGAME_GAMEUSERINFO = "/user/Musicgame/gameUserInfo"; //= 游戏用户信息

    /**
     * USER_MUSICGAME_GAMEUSERINFO_SEAT holds exactly the same string as
     * USER_MUSICGAME_GAMEUSERINFO. Both reach one path, and they cannot both be case labels in one
     * switch on a String.
     */
    public static final String USER_MUSICGAME_GAMEUSERINFO_SEAT = "/user/Musicgame/gameUserInfo"; //=座位上的游戏用户信息

    public static final String USER_MUSICGAME_GRABSING = "/user/Musicgame/grabSing"; //= 抢唱

    public static final String USER_MUSICGAME_ENTERGAMEROOM = "/user/Musicgame/enterGameRoom"; //= 进入游戏房间

    public static final String USER_MUSICGAME_EXITGAMEROOM = "/user/Musicgame/exitGameRoom"; //= 退出游戏房间

    public static final String USER_MUSICGAME_ENTERTEAMROOM = "/user/Musicgame/enterTeamRoom"; //= 进入组队房间

    public static final String USER_MUSICGAME_EXITTEAMROOM = "/user/Musicgame/exitTeamRoom"; //= 退出组队房间

    public static final String USER_MUSICGAME_ONLOOKERSLIST = "/user/Musicgame/onlookersList"; //= 围观列表

    public static final String USER_MUSICGAME_GETGAMEUSERSTATUS = "/user/Musicgame/getGameUserStatus"; //= 用户游戏状态

    public static final String USER_MUSICGAME_INVITEUSER = "/user/Musicgame/InviteUser"; //= 邀请用户

    public static final String USER_MUSICGAME_AIIDENTIFY = "/user/Musicgame/AIIdentify"; //= 识别标识

    public static final String USER_MUSICGAME_GAMEROOMLIST = "/user/Musicgame/GameRoomList"; //= 游戏房间列表

    public static final String USER_MUSICGAME_MATCH = "/user/Musicgame/match"; //= 匹配

    /**
     * The music-game controller appears as both /user/Musicgame/ and /user/musicgame/. This entry
     * and others (startGame, teamOnlookers, teamEnterSeat, teamLeaveSeat) use the lower-case form,
     * and each string is sent with its own casing.
     */
    public static final String USER_MUSICGAME_FASTMATCH = "/user/musicgame/fastEnterTeam"; //= 匹配

    public static final String USER_MUSICGAME_START = "/user/musicgame/startGame"; //= 开始

    public static final String USER_MUSICGAME_CANCELMATCH = "/user/Musicgame/cancelMatch"; //= 取消匹配

    public static final String USER_MUSICGAME_USERMUSICROOMINFO = "/user/Musicgame/userMusicRoomInfo"; //= 用户所在房间信息

    public static final String USER_MUSICGAME_GET_INVITE_USERLIST = "/user/Musicgame/getInviteUserList"; //= 邀请列表

    public static final String USER_MUSICGAME_CREATETEAMROOM = "/user/Musicgame/createTeamRoom"; //= 创建房间

    public static final String USER_MUSICGAME_TEAMONLOOKS = "/user/musicgame/teamOnlookers"; //= 围观

    public static final String USER_MUSICGAME_TEAMROOMLIST = "/user/Musicgame/teamRoomList"; //= 房间列表

    public static final String USER_MUSICGAME_TEAMENTER_SEAT = "/user/musicgame/teamEnterSeat"; //= 上麦

    public static final String USER_MUSICGAME_TEAMLEAVESEAT = "/user/musicgame/teamLeaveSeat"; //= 移除麦


    public static final String USER_MUSICGAME_REMOVETEAMUSER = "/user/Musicgame/removeTeamUser"; //= 踢人


    public static final String USER_MUSICGAME_LOCKSOUND = "/user/Musicgame/lockSound";

    public static final String USER_MUSICGAME_HEARTBEAT = "/user/Musicgame/heartbeat"; //= 心跳

    public static final String USER_MUSICGAME_READY = "/user/Musicgame/ready"; //= 准备

    public static final String USER_MUSICGAME_SEND_CHAT = "/user/Musicgame/sendChat"; //=房间发言

    /**
     * USER_MUSICGAME_GAME_HEARTBEAT is /user/profile/pageHeartBeat, outside the music-game
     * controller. USER_MUSICGAME_HEARTBEAT is /user/Musicgame/heartbeat.
     */
    public static final String USER_MUSICGAME_GAME_HEARTBEAT = "/user/profile/pageHeartBeat"; //= 心跳

    public static final String USER_MUSICGAME_MUSIC_GAME_RANKING = "/user/Musicgame/musicGameRanking"; //=音乐游戏排行


    /**
     * This uses /user/Organization/ with a capital O, while the guild block below uses
     * /user/organization/. The two prefixes are different strings.
     */
    public static final String USER_ORGANIZATION_USER_ROOM_LIST = "/user/Organization/userRoomList"; //=工会列表


    /*****************************************************领地********************************/
    //申请公会
    public final static String GUILD_APPLY_JOIN = "/user/organization/applyForJoinOrganization";

    //公会申请记录
    public final static String GUILD_LOG_JOIN = "/user/organization/applyForJoinLog";

    //拒绝
    public final static String GUILD_REFRUSE = "/user/organization/disagreeJoinOrganization";

    //同意
    public final static String GUILD_AGREE = "/user/organization/agreeJoinOrganization";

    //自己离开公会
    public final static String GUILD_EXIT = "/user/organization/exitOrganization";

    //公会离开记录
    public final static String GUILD_LOG_EXIT = "/user/organization/exitOrganizationLog";

    //家族排名
    public final static String GUILD_RANK = "/user/organization/OrganizationRanking";

    //公会详情
    public final static String GUILD_DETAIL = "/user/organization/organizationDetail";

    //公会修改
    public final static String GUILD_UPDATE = "/user/organization/updateOrganization";

    //公会移除
    public final static String GUILD_REMOVE = "/user/organization/removeOrganizationUser";

    //公会设置管理员
    public final static String GUILD_ADMIN_SET = "/user/organization/organizationRole";

    //公会权益
    public final static String GUILD_RIGHTS = "/user/organization/organizationLevelConfig";

    //公会奖励
    public final static String GUILD_REWARD = "/user/organization/organizationRoomStatInfo";

    //// 怪物派对
    //================================ 颜值区域
    //用户端首页
    public final static String HOME_LIVE                                = "/live/room/homePageLiveRoom";    //直播间首页
    /**
     * The two home-page room lists are /live/room/ segments, while the follow and at-play lists
     * are /user/user/ segments.
     */
    public final static String HOME_PARTY                               = "/live/room/homePagePartyRoom";   //聚会房间首页
    public final static String HOME_FOLLOW                              = "/user/user/follow";  //关注列表
    public final static String HOME_AT_PLAY_LIST = "/user/user/atPlayList";                 /* 用户端贴贴礼物列表 */
    /**
     * The controller here is /live/Room/ with a capital R, unlike every other /live/room/ path in
     * this class.
     */
    public final static String HOME_LIVE_ROOM_GETHOTVALUEROOMID         = "/live/Room/getMostHotValueRoomId";  //获取热度最高的房间id

    /**
     * LIVE_SEND_REDPACKET (sendChat) and the three red-envelope entries below share
     * /live/redenvelopet/. INVITE_ONE_MINUTE_LATER, between them, is a /live/room/ path.
     */
    public static final String LIVE_SEND_REDPACKET = "/live/redenvelopet/sendChat";// 发送红包
    public static final String INVITE_ONE_MINUTE_LATER = "/live/room/sendInviteOnSeat";   //邀请上麦

    public static final String LIVE_ROOM_SEND_REDPACKET = "/live/redenvelopet/sendRedEnvelopeT";   // 发红包
    public static final String LIVE_ROOM_TAKE_REDPACKET = "/live/redenvelopet/takeRedEnvelope";   // 抢红包
    /**
     * RedEnvelopeDetail starts with a capital R, while sendRedEnvelopeT and takeRedEnvelope start
     * in lower case.
     */
    public static final String LIVE_ROOM_REDPACKET_DETAIL = "/live/redenvelopet/RedEnvelopeDetail";   // 抢红包详情


    public static final String USER_KNAPSACK_SEND_GIFT = "/user/knapsack/sendGift"; //背包礼物


    /*****************************************************充值部分********************************/
    //===========================================充值部分
    public final static String USER_RECHARGE_INDEX = "/user/recharge/index";
    public final static String USER_RECHARGE_ZFB = "/user/recharge/zfb";//支付宝
    public final static String USER_RECHARGE_WX = "/user/recharge/shandepay";//微信版本
    public final static String USER_RECHARGE_SFT = "/user/Recharge/shengfutongpay";//盛付通
    // 微信充值
    public final static String USER_RECHARGE_UNIFIEDPAY = "/user/recharge/unifiedpay";//xin用户充值

    /**
     * paymethods and orderEvent complete the lower-case /user/recharge/ set. Only the capitalised
     * entries differ in the controller segment.
     */
    public final static String USER_RECHARGE_PAYMETHODS = "/user/recharge/paymethods";// 获取支持充值方式

    public final static String USER_RECHARGE_ORDEREVENT = "/user/recharge/orderEvent"; //查询活动统计的充值


    //= 直播间动效消息获取
    public static final String HUA_LUO_SHUI_JIA_OPEN = "/live/disc/open"; //开豪华抽奖

    public static final String HUA_LUO_SHUI_JIA_RULE = "/live/disc/BoxNote"; //规则

    public static final String HUA_LUO_SHUI_JIA_REWARD_LIST = "/live/disc/rewardList";

    public static final String HUA_LUO_SHUI_JIA_RECORD = "/live/disc/UserGiftLog";

    public static final String HUA_LUO_SHUI_JIA_RANK = "/live/disc/BoxRank"; //排行

    //=============================个性化声音

    public final static String GET_PHONOGRAPH_DATA = "/user/user/phonograph";

    public final static String USER_PHONOGRAPH = "/user/user/userPhonograph";

    public final static String UPDATE_PHONOGRAPH = "/user/user/updatePhonograph";

    public final static String DELETE_PHONOGRAPH = "/user/user/delPhonograph";


    /**
     * USER_RECHARGE_LZPAY uses the capitalised /user/Recharge/ controller like USER_RECHARGE_SFT,
     * and is declared apart from the recharge block.
     */
    public final static String USER_RECHARGE_LZPAY = "/user/Recharge/lzpay";

    //============================== 粉丝团调整相关的


    public final static String FANSGROUP_USER_LEVEL = "/user/fansgroup/getUserFansGroupLevel";


    /**
     * FORBID_ACCOUNT is a /user/user/ segment (forbidAccount) declared at the end. Like the other
     * literals, it is a compile-time constant, so its callers see an edit only after recompiling.
     */
    public static final String FORBID_ACCOUNT = "/user/user/forbidAccount";//封禁账号
}
