/*
 * Holds the data for one entry in a room's public chat list. The int itemType, one of the MSG_
 * constants, says what kind of entry it is, and the other fields carry whatever that kind of entry
 * holds; any field not given keeps its declared default. Instances come either from the many
 * positional constructors, each copying its arguments into a fixed subset of fields, or from the
 * nested Builder, whose build() passes itself to the Builder-taking constructor that copies its
 * fields across. Every field can still be changed through plain setters afterwards. A few getters
 * derive their result instead of returning a field: getRepacketType and getRepacketSack interpret
 * repacketType, getGuardName maps guardType to a string resource, and the two MaxLength getters
 * shorten names for display.
 */
package com.bellenor.pangdaxingqiu.room.entity;

import android.text.TextUtils;

import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.hn.library.utils.HnUiUtils;
import com.bellenor.pangdaxingqiu.R;
import com.bellenor.pangdaxingqiu.room.TtRoomConstans;

import java.util.List;

/**
 * Implements MultiItemEntity from BaseRecyclerViewAdapterHelper, whose multi-type adapters call
 * getItemType() to pick a layout for each row, so the value in itemType decides how this entry is
 * drawn.
 */
public class HnRoomPublicChatBean implements MultiItemEntity {
    /**
     * Holds the caller's list reference as given, from setGift_list or Builder.setGiftList;
     * nothing here copies or checks it, so later changes to that list show through this bean, and
     * it is null unless one of those two set it.
     */
    private List<HnRoomImGiftMsgEntity.DataBean.GiftBean> gift_list;

    /**
     * 通知消息
     */
    public static final int MSG_NOTICE = 1;
    /**
     * 系统消息
     */
    public static final int MSG_SYSTEM = 2;
    /**
     * 进入房间
     */
    public static final int MSG_ENTER_ROOM = 3;
    /**
     * 普通消息
     */
    public static final int MSG_NOMAL_MSG = 4;
    /**
     * 收藏电台
     */
    public static final int MSG_COLLECT_ROOM = 5;
    /**
     * 赠送礼物
     */
    public static final int MSG_SEND_GIFT = 6;
    /**
     * 电台欢迎词
     */
    public static final int MSG_WELCOME_WORD = 7;

    /**
     * 全局礼物消息
     */
    public static final int MSG_OVERALL_GIFT = 8;
    /**
     * 砸蛋
     */
    public static final int MSG_EGG_HAMMER = 9;
    /**
     * 收藏提示
     */
    public static final int MSG_COLLECT_ROOM_HINT = 10;
    /**
     * 守护
     */
    public static final int MSG_RADIO_GUARD = 11;
    /**
     * 进入房间
     */
    public static final int MSG_ENTER_ROOM_TREAD = 12;
    /**
     * 红包领取
     */
    public static final int MSG_REDPACKET_OPEN = 13;
    /**
     * 红包领取
     */
    public static final int MSG_REDPACKET_GET = 14;
    /**
     * 全麦发红包 全麦广播
     */
    public static final int MSG_REDPACKET_ALL_NOTIFY = 15;
    /**
     * 全麦发红包 其他房间广播
     */
    public static final int MSG_REDPACKET_ALL_NOTIFY_OTHER_ROOM = 16;
    /**
     * 暴出宝箱
     */
    public static final int MSG_SEND_TREASURE_OPEN = 17;
    /**
     * 一分钟后提醒
     */
    public static final int MSG_ONE_MINUTE_LATER_REMIND = 25;
    /**
     * 提示上麦
     */
    public static final int MSG_HINT_TO_SEAT = 18;
    /**
     * 离开房间
     */
    public static final int MSG_EXIT_ROOM = 20;
    /**
     * 跟随主播
     */
    public static final int MSG_FOLLOW_HOST = 21;
    /**
     * 直播间话题
     */
    public static final int MSG_LIVE_ROOM_TOPIC = 22;

    /**
     * 普通表情消息
     */
    public static final int MSG_NOMAL_EMOTION_MSG = 24;

    /**
     * 关注主播
     */
    public static final int MSG_LIVE_ROOM_FOLLOW_HOST = 23;
    /**
     * 自动欢迎
     */
    public static final int MSG_AUTO_WELCOME = 19;
    /**
     * The MSG_ values are declared out of numeric order, but together they use every integer from
     * 1 to 35 exactly once. getItemType hands out the raw int, so a new kind needs an unused value
     * such as 36; reusing a value would make two kinds indistinguishable. No constant is 0, which
     * is what itemType holds when nothing sets it.
     */
    public static final int MSG_ROOM_NUGGET = 30;
    /**
     * 房间系统公告
     */
    public static final int MSG_ROOM_SYSTEM_NOTICE = 31;

    /**
     * Declared ahead of 33, 32 and 34 below; position in the file carries no meaning, only the int
     * value is compared.
     */
    public static final int MSG_ROOM_HUALUOSHUIJIA = 35;

    /**
     * 赠送宝箱
     */
    public static final int MSG_ROOM_SEND_TREASURE = 33;
    /**
     * 关系用户进入房间
     */
    public static final int MSG_ROOM_RELATION_ENTER_ROOM = 32;
    /**
     * 进入平台
     */
    public static final int MSG_ENTER_PLATFORM = 34;
    /**
     * 加入粉丝团
     */
    public static final int MSG_ROOM_JOIN_FANS_GROUP = 29;
    /**
     * 上下麦消息
     */
    public static final int MSG_ROOM_DOWN_OR_UP_SEAT = 28;
    /**
     * 连麦PK邀请
     */
    public static final int MSG_ROOM_PK_INVITE = 27;
    /**
     * 转盘抽奖
     */
    public static final int MSG_ROOM_TURNTABLE = 26;
    /**
     * 存储信息的实体
     */
    private Object obj;
    /**
     * color_word and word_color are kept exactly as passed, from the Builder or the positional
     * constructors that take both as a pair; the bean never parses or checks them, so their format
     * is whatever producer and view agree on.
     */
    private String color_word;
    private String word_color;
    /**
     * Stays 0 after the no-argument constructor, or after a Builder whose setItemType was never
     * called, and 0 matches none of the MSG_ constants.
     */
    private int itemType;
    private String userId;
    private String userNumber;
    private String userName;
    private String userAvater;
    /**
     * userRichLv and userCharmLv, like giftNumber, giftCoin and treasureNum further down, are
     * Strings; the bean never converts them, so any code that needs a number from them must parse
     * it and cope with null or non-numeric text.
     */
    private String userRichLv;
    private String userCharmLv;
    private String userNobilitySource;
    private String userTitleSource;
    private String userSex;
    private String userType;
    /**
     * The userMic fields form a second set of id, name, avatar and sex beside the user fields;
     * they are filled only by the constructors and setters that name them, and
     * getUserMicNameMaxLength reads userMicName.
     */
    private String userMicId;
    private String userMicName;
    private String userMicAvatar;
    private String userMicSex;
    private String giftName;
    private String giftNumber;
    private String giftLogo;
    private String giftCoin;
    private String guardType;
    private String guardName;
    private String roomId;
    private String roomName;
    private String content;
    /**
     * Each flag starts false and changes only where a constructor, the Builder or a setter assigns
     * it.
     */
    private boolean isHouse = false;
    private boolean userShowNew = false;
    private boolean collectFlg = false;
    private boolean followFlg = false;
    private boolean isUpSeat = false;

    /**
     * Not initialised explicitly, so it is false, like the flags above, until setLuck or
     * Builder.setLuck sets it.
     */
    private boolean isLuck;
    //红包ID
    private String repacketId;
    //红包状态 over红包过期 为空时按'openCan'处理
    private String repacketType;
    /**
     * Only setRedpacketMsg and Builder.setRedpacketMsg fill this; no positional constructor takes
     * it, so it is null for every bean made without them.
     */
    private String redpacketMsg;
    /**
     * A plain int, so it reads 0 whenever the chosen constructor or Builder did not supply it;
     * there is no separate unset marker to tell 0 from missing.
     */
    private int enter_room_day_number;
    /**
     * The three treasure fields are filled only by the constructor whose last three parameters are
     * treasureIcon, treasureNum and treasureName, by the Builder, or by their setters.
     */
    private String treasureIcon;
    private String treasureNum;
    private String treasureName;
    /**
     * Filled only by the gift constructor whose last parameter is msg, by setMsg or by the
     * Builder.
     */
    private String msg;
    /**
     * Set only by the gift constructor that ends with send_gift_text and a long, by
     * setSend_gift_text or by the Builder.
     */
    private String send_gift_text;
    private String fans_group_user_level;
    private String fans_group_name;
    /**
     * Many positional overloads differ from a neighbour only by a trailing user_agent_category
     * parameter; calling the shorter one leaves this null.
     */
    private String user_agent_category;
    private boolean isForbidden = false;
    /**
     * Every positional and the no-argument constructor leave this as an empty string, but the
     * Builder path copies the Builder's forbidden_msg, which defaults to null, so a built bean
     * holds null here unless setForbiddenMsg was called.
     */
    private String forbidden_msg = "";
    /**
     * Has a getter but no setter on the bean; only Builder.setIs_last_month_super_user puts a
     * value here, and it stays a raw String.
     */
    private String is_last_month_super_user;


    /**
     * Copies every Builder field that has a bean counterpart, one assignment each. gift_list and
     * obj are copied as references, so those objects are shared with the Builder and with any
     * other bean it builds. The constructor is public, so code can also pass a Builder to it
     * directly instead of calling build().
     */
    public HnRoomPublicChatBean(Builder builder) {
        itemType = builder.itemType;
        treasureIcon = builder.treasureIcon;
        treasureNum = builder.treasureNum;
        treasureName = builder.treasureName;
        content = builder.content;
        color_word = builder.color_word;
        word_color = builder.word_color;
        userId = builder.userId;
        userNumber = builder.userNumber;
        userName = builder.userName;
        userAvater = builder.userAvater;
        userSex = builder.userSex;
        userRichLv = builder.userRichLv;
        userCharmLv = builder.userCharmLv;
        userNobilitySource = builder.userNobilitySource;
        userTitleSource = builder.userTitleSource;
        userType = builder.userType;
        userMicId = builder.userMicId;
        userMicName = builder.userMicName;
        userMicAvatar = builder.userMicAvatar;
        userMicSex = builder.userMicSex;
        giftName = builder.giftName;
        giftNumber = builder.giftNumber;
        giftLogo = builder.giftLogo;
        giftCoin = builder.giftCoin;
        guardType = builder.guardType;
        guardName = builder.guardName;
        roomId = builder.roomId;
        roomName = builder.roomName;
        isHouse = builder.isHouse;
        userShowNew = builder.userShowNew;
        collectFlg = builder.collectFlg;
        followFlg = builder.followFlg;
        isUpSeat = builder.isUpSeat;
        repacketType = builder.repacketType;
        repacketId = builder.repacketId;
        redpacketMsg = builder.redpacketMsg;
        enter_room_day_number = builder.enter_room_day_number;
        msg = builder.msg;
        fans_group_user_level = builder.fans_group_user_level;
        fans_group_name = builder.fans_group_name;
        user_agent_category = builder.user_agent_category;
        send_gift_text = builder.send_gift_text;
        isForbidden = builder.isForbidden;
        forbidden_msg = builder.forbidden_msg;
        gift_list = builder.gift_list;
        isLuck = builder.isLuck;
        obj = builder.obj;
        is_last_month_super_user = builder.is_last_month_super_user;
    }

    /**
     * Leaves every field at its declared default: itemType 0, Strings null except forbidden_msg,
     * which is an empty string, ints 0 and flags false; everything else has to come from setters
     * afterwards.
     */
    public HnRoomPublicChatBean() {
    }

    /**
     * Fills itemType alone; every other field keeps its default until a setter runs.
     */
    public HnRoomPublicChatBean(int itemType) {
        this.itemType = itemType;
    }

    /**
     * Takes userName, giftName and giftNumber in that order; all three are Strings, so swapping
     * them still compiles and silently stores the wrong value in each field.
     */
    public HnRoomPublicChatBean(int itemType, String userName, String giftName, String giftNumber) {
        this.itemType = itemType;
        this.userName = userName;
        this.giftName = giftName;
        this.giftNumber = giftNumber;
    }

    /**
     * Sets itemType and content only; with two arguments it cannot be confused with the (itemType,
     * userId, userName) form, which takes three.
     */
    public HnRoomPublicChatBean(int itemType, String content) {
        this.itemType = itemType;
        this.content = content;
    }

    /**
     * Stores content, user_agent_category and the day count into enter_room_day_number. Three
     * four-parameter overloads begin (int, String, String) and differ only in the last type:
     * String here goes to the gift form, int to this one, boolean to the up-seat form.
     */
    public HnRoomPublicChatBean(int itemType, String content, String user_agent_category, int day_number) {
        this.itemType = itemType;
        this.content = content;
        this.user_agent_category = user_agent_category;
        this.enter_room_day_number = day_number;
    }

    /**
     * Takes userId before userName, while the four-parameter gift form starts with userName, so
     * callers must match the order of the overload they mean.
     */
    public HnRoomPublicChatBean(int itemType, String userId, String userName) {
        this.itemType = itemType;
        this.userId = userId;
        this.userName = userName;
    }

    /**
     * The only positional constructor that assigns collectFlg; elsewhere it comes from the Builder
     * or setCollectFlg.
     */
    public HnRoomPublicChatBean(int itemType, boolean collectFlg) {
        this.itemType = itemType;
        this.collectFlg = collectFlg;
    }

    /**
     * Takes content before the user fields, unlike the (itemType, userId, userName) form, and the
     * trailing boolean sets userShowNew.
     */
    public HnRoomPublicChatBean(int itemType, String content, String userSex, String userId, boolean userShowNew) {
        this.itemType = itemType;
        this.content = content;
        this.userSex = userSex;
        this.userId = userId;
        this.userShowNew = userShowNew;
    }

    /**
     * Takes userName before content, the reverse of the overloads that open with content, and is
     * the only positional constructor that assigns isUpSeat.
     */
    public HnRoomPublicChatBean(int itemType, String userName, String content, boolean isUpSeat) {
        this.itemType = itemType;
        this.userName = userName;
        this.content = content;
        this.isUpSeat = isUpSeat;
    }

    @Deprecated
    public HnRoomPublicChatBean(int itemType, String content, String userSex, String userId, String userRichLv, String userCharmLv, boolean userShowNew, String userNobilitySource) {
        this.itemType = itemType;
        this.content = content;
        this.userSex = userSex;
        this.userId = userId;
        this.userShowNew = userShowNew;
        this.userRichLv = userRichLv;
        this.userNobilitySource = userNobilitySource;
        this.userCharmLv = userCharmLv;
    }

    /**
     * userSex comes before userId here, the reverse of several other overloads; both are Strings,
     * so a swap compiles unnoticed and only shows up in the row that is displayed.
     */
    public HnRoomPublicChatBean(int itemType, String content, String userSex, String userId, String userRichLv, String userCharmLv, boolean userShowNew, String userNobilitySource, int enter_room_day_number, String user_agent_category) {
        this.itemType = itemType;
        this.content = content;
        this.userSex = userSex;
        this.userId = userId;
        this.userShowNew = userShowNew;
        this.userRichLv = userRichLv;
        this.userNobilitySource = userNobilitySource;
        this.userCharmLv = userCharmLv;
        this.enter_room_day_number = enter_room_day_number;
        this.user_agent_category = user_agent_category;
    }

    /**
     * Same as the overload above with fans_group_user_level and fans_group_name inserted between
     * the day count and user_agent_category, which moves to last place.
     */
    public HnRoomPublicChatBean(int itemType, String content, String userSex, String userId, String userRichLv, String userCharmLv, boolean userShowNew, String userNobilitySource, int enter_room_day_number, String fans_group_user_level, String fans_group_name, String user_agent_category) {
        this.itemType = itemType;
        this.content = content;
        this.userSex = userSex;
        this.userId = userId;
        this.userShowNew = userShowNew;
        this.userRichLv = userRichLv;
        this.userNobilitySource = userNobilitySource;
        this.userCharmLv = userCharmLv;
        this.enter_room_day_number = enter_room_day_number;
        this.fans_group_user_level = fans_group_user_level;
        this.fans_group_name = fans_group_name;
        this.user_agent_category = user_agent_category;
    }


    /**
     * A user-plus-userMic form with no content: userId, userName, userSex, userRichLv,
     * userShowNew, then userMicName and userMicSex; userMicId and userMicAvatar stay null.
     */
    public HnRoomPublicChatBean(int itemType, String userId, String userName, String userSex, String userRichLv, boolean userShowNew, String userMicName, String userMicSex) {
        this.itemType = itemType;
        this.userId = userId;
        this.userName = userName;
        this.userSex = userSex;
        this.userRichLv = userRichLv;
        this.userShowNew = userShowNew;
        this.userMicName = userMicName;
        this.userMicSex = userMicSex;
    }

    /**
     * The eight parameters of the overload above plus a trailing user_agent_category.
     */
    public HnRoomPublicChatBean(int itemType, String userId, String userName, String userSex, String userRichLv, boolean userShowNew, String userMicName, String userMicSex, String user_agent_category) {
        this.itemType = itemType;
        this.userId = userId;
        this.userName = userName;
        this.userSex = userSex;
        this.userRichLv = userRichLv;
        this.userShowNew = userShowNew;
        this.userMicName = userMicName;
        this.userMicSex = userMicSex;
        this.user_agent_category = user_agent_category;
    }

    /**
     * The same eight parameters followed by the fan-group pair instead of user_agent_category;
     * with ten arguments it is chosen over the nine-parameter form purely by count.
     */
    public HnRoomPublicChatBean(int itemType, String userId, String userName, String userSex, String userRichLv, boolean userShowNew, String userMicName, String userMicSex, String fans_group_user_level, String fans_group_name) {
        this.itemType = itemType;
        this.userId = userId;
        this.userName = userName;
        this.userSex = userSex;
        this.userRichLv = userRichLv;
        this.userShowNew = userShowNew;
        this.userMicName = userMicName;
        this.userMicSex = userMicSex;
        this.fans_group_user_level = fans_group_user_level;
        this.fans_group_name = fans_group_name;
    }

    /**
     * The same eight parameters, then the fan-group pair, then user_agent_category.
     */
    public HnRoomPublicChatBean(int itemType, String userId, String userName, String userSex, String userRichLv, boolean userShowNew, String userMicName, String userMicSex, String fans_group_user_level, String fans_group_name, String user_agent_category) {
        this.itemType = itemType;
        this.userId = userId;
        this.userName = userName;
        this.userSex = userSex;
        this.userRichLv = userRichLv;
        this.userShowNew = userShowNew;
        this.userMicName = userMicName;
        this.userMicSex = userMicSex;
        this.fans_group_user_level = fans_group_user_level;
        this.fans_group_name = fans_group_name;
        this.user_agent_category = user_agent_category;
    }

    @Deprecated
    public HnRoomPublicChatBean(int itemType, String content, String userId, String userName, String userAvater, String userTitleSource, String userSex, String userRichLv, String userType, boolean userShowNew, String guardType, String userNumber, String userCharmLv, String userNobilitySource) {
        this.itemType = itemType;
        this.content = content;
        this.userId = userId;
        this.userName = userName;
        this.userAvater = userAvater;
        this.userSex = userSex;
        this.userType = userType;
        this.userShowNew = userShowNew;
        this.guardType = guardType;
        this.userRichLv = userRichLv;
        this.userNumber = userNumber;
        this.userCharmLv = userCharmLv;
        this.userNobilitySource = userNobilitySource;
        this.userTitleSource = userTitleSource;
    }

    /**
     * Deprecated like the one above; appends only user_agent_category to the shared fourteen.
     */
    @Deprecated
    public HnRoomPublicChatBean(int itemType, String content, String userId, String userName, String userAvater, String userTitleSource, String userSex, String userRichLv, String userType, boolean userShowNew, String guardType, String userNumber, String userCharmLv, String userNobilitySource, String user_agent_category) {
        this.itemType = itemType;
        this.content = content;
        this.userId = userId;
        this.userName = userName;
        this.userAvater = userAvater;
        this.userSex = userSex;
        this.userType = userType;
        this.userShowNew = userShowNew;
        this.guardType = guardType;
        this.userRichLv = userRichLv;
        this.userNumber = userNumber;
        this.userCharmLv = userCharmLv;
        this.userNobilitySource = userNobilitySource;
        this.userTitleSource = userTitleSource;
        this.user_agent_category = user_agent_category;
    }

    /**
     * The shared fourteen, then the fan-group pair and a trailing boolean. Without that boolean
     * its signature would match the colour-word overload below, which also puts two Strings after
     * the shared fourteen, so the boolean is what lets both exist.
     */
    public HnRoomPublicChatBean(int itemType, String content, String userId, String userName, String userAvater, String userTitleSource, String userSex, String userRichLv, String userType, boolean userShowNew, String guardType, String userNumber, String userCharmLv, String userNobilitySource, String fans_group_user_level, String fans_group_name, boolean fansGroup) {
        this.itemType = itemType;
        this.content = content;
        this.userId = userId;
        this.userName = userName;
        this.userAvater = userAvater;
        this.userSex = userSex;
        this.userType = userType;
        this.userShowNew = userShowNew;
        this.guardType = guardType;
        this.userRichLv = userRichLv;
        this.userNumber = userNumber;
        this.userCharmLv = userCharmLv;
        this.userNobilitySource = userNobilitySource;
        this.userTitleSource = userTitleSource;
        this.fans_group_user_level = fans_group_user_level;
        this.fans_group_name = fans_group_name;
    }

    /**
     * Same as the overload above with user_agent_category appended after the boolean.
     */
    public HnRoomPublicChatBean(int itemType, String content, String userId, String userName, String userAvater, String userTitleSource, String userSex, String userRichLv, String userType, boolean userShowNew, String guardType, String userNumber, String userCharmLv, String userNobilitySource, String fans_group_user_level, String fans_group_name, boolean fansGroup, String user_agent_category) {
        this.itemType = itemType;
        this.content = content;
        this.userId = userId;
        this.userName = userName;
        this.userAvater = userAvater;
        this.userSex = userSex;
        this.userType = userType;
        this.userShowNew = userShowNew;
        this.guardType = guardType;
        this.userRichLv = userRichLv;
        this.userNumber = userNumber;
        this.userCharmLv = userCharmLv;
        this.userNobilitySource = userNobilitySource;
        this.userTitleSource = userTitleSource;
        this.fans_group_user_level = fans_group_user_level;
        this.fans_group_name = fans_group_name;
        this.user_agent_category = user_agent_category;
    }

    /**
     * The shared fourteen followed by color_word and then word_color; both are Strings, so a
     * swapped call compiles and exchanges the two values.
     */
    public HnRoomPublicChatBean(int itemType, String content, String userId, String userName, String userAvater, String userTitleSource, String userSex, String userRichLv, String userType, boolean userShowNew, String guardType, String userNumber, String userCharmLv, String userNobilitySource, String color_word, String word_color) {
        this.itemType = itemType;
        this.content = content;
        this.userId = userId;
        this.userName = userName;
        this.userAvater = userAvater;
        this.userSex = userSex;
        this.userType = userType;
        this.userShowNew = userShowNew;
        this.guardType = guardType;
        this.userRichLv = userRichLv;
        this.userNumber = userNumber;
        this.userCharmLv = userCharmLv;
        this.userNobilitySource = userNobilitySource;
        this.userTitleSource = userTitleSource;
        this.color_word = color_word;
        this.word_color = word_color;
    }

    /**
     * Appends user_agent_category after the colour pair.
     */
    public HnRoomPublicChatBean(int itemType, String content, String userId, String userName, String userAvater, String userTitleSource, String userSex, String userRichLv, String userType, boolean userShowNew, String guardType, String userNumber, String userCharmLv, String userNobilitySource, String color_word, String word_color, String user_agent_category) {
        this.itemType = itemType;
        this.content = content;
        this.userId = userId;
        this.userName = userName;
        this.userAvater = userAvater;
        this.userSex = userSex;
        this.userType = userType;
        this.userShowNew = userShowNew;
        this.guardType = guardType;
        this.userRichLv = userRichLv;
        this.userNumber = userNumber;
        this.userCharmLv = userCharmLv;
        this.userNobilitySource = userNobilitySource;
        this.userTitleSource = userTitleSource;
        this.color_word = color_word;
        this.word_color = word_color;
        this.user_agent_category = user_agent_category;
    }

    /**
     * The colour pair followed by the fan-group pair: four trailing Strings whose order must match
     * exactly, since the compiler cannot catch a swap.
     */
    public HnRoomPublicChatBean(int itemType, String content, String userId, String userName, String userAvater, String userTitleSource, String userSex, String userRichLv, String userType, boolean userShowNew, String guardType, String userNumber, String userCharmLv, String userNobilitySource, String color_word, String word_color, String fans_group_user_level, String fans_group_name) {
        this.itemType = itemType;
        this.content = content;
        this.userId = userId;
        this.userName = userName;
        this.userAvater = userAvater;
        this.userSex = userSex;
        this.userType = userType;
        this.userShowNew = userShowNew;
        this.guardType = guardType;
        this.userRichLv = userRichLv;
        this.userNumber = userNumber;
        this.userCharmLv = userCharmLv;
        this.userNobilitySource = userNobilitySource;
        this.userTitleSource = userTitleSource;
        this.color_word = color_word;
        this.word_color = word_color;
        this.fans_group_user_level = fans_group_user_level;
        this.fans_group_name = fans_group_name;
    }

    /**
     * Colour pair, fan-group pair and user_agent_category after the shared fourteen; with nineteen
     * parameters this is the widest positional overload.
     */
    public HnRoomPublicChatBean(int itemType, String content, String userId, String userName, String userAvater, String userTitleSource, String userSex, String userRichLv, String userType, boolean userShowNew, String guardType, String userNumber, String userCharmLv, String userNobilitySource, String color_word, String word_color, String fans_group_user_level, String fans_group_name, String user_agent_category) {
        this.itemType = itemType;
        this.content = content;
        this.userId = userId;
        this.userName = userName;
        this.userAvater = userAvater;
        this.userSex = userSex;
        this.userType = userType;
        this.userShowNew = userShowNew;
        this.guardType = guardType;
        this.userRichLv = userRichLv;
        this.userNumber = userNumber;
        this.userCharmLv = userCharmLv;
        this.userNobilitySource = userNobilitySource;
        this.userTitleSource = userTitleSource;
        this.color_word = color_word;
        this.word_color = word_color;
        this.fans_group_user_level = fans_group_user_level;
        this.fans_group_name = fans_group_name;
        this.user_agent_category = user_agent_category;
    }

    /**
     * The shared fourteen followed by isHouse and roomName; this and the next overload are the
     * only positional constructors that assign isHouse.
     */
    public HnRoomPublicChatBean(int itemType, String content, String userId, String userName, String userAvater, String userTitleSource, String userSex, String userRichLv, String userType, boolean userShowNew, String guardType, String userNumber, String userCharmLv, String userNobilitySource, boolean isHouse, String roomName) {
        this.itemType = itemType;
        this.content = content;
        this.userId = userId;
        this.userName = userName;
        this.userAvater = userAvater;
        this.userSex = userSex;
        this.userType = userType;
        this.userShowNew = userShowNew;
        this.guardType = guardType;
        this.userRichLv = userRichLv;
        this.userNumber = userNumber;
        this.userCharmLv = userCharmLv;
        this.userNobilitySource = userNobilitySource;
        this.userTitleSource = userTitleSource;
        this.roomName = roomName;
        this.isHouse = isHouse;
    }

    /**
     * Appends user_agent_category after roomName.
     */
    public HnRoomPublicChatBean(int itemType, String content, String userId, String userName, String userAvater, String userTitleSource, String userSex, String userRichLv, String userType, boolean userShowNew, String guardType, String userNumber, String userCharmLv, String userNobilitySource, boolean isHouse, String roomName, String user_agent_category) {
        this.itemType = itemType;
        this.content = content;
        this.userId = userId;
        this.userName = userName;
        this.userAvater = userAvater;
        this.userSex = userSex;
        this.userType = userType;
        this.userShowNew = userShowNew;
        this.guardType = guardType;
        this.userRichLv = userRichLv;
        this.userNumber = userNumber;
        this.userCharmLv = userCharmLv;
        this.userNobilitySource = userNobilitySource;
        this.userTitleSource = userTitleSource;
        this.roomName = roomName;
        this.isHouse = isHouse;
        this.user_agent_category = user_agent_category;
    }

    /**
     * Every parameter after itemType is a String: userId, userName, userSex, userMicId,
     * userMicName, giftNumber, giftLogo. Two other eight-parameter overloads exist but each
     * contains a boolean, so only the argument types decide which one runs.
     */
    public HnRoomPublicChatBean(int itemType, String userId, String userName, String userSex, String userMicId, String userMicName, String giftNumber, String giftLogo) {
        this.itemType = itemType;
        this.userId = userId;
        this.userName = userName;
        this.userSex = userSex;
        this.userMicId = userMicId;
        this.userMicName = userMicName;
        this.giftNumber = giftNumber;
        this.giftLogo = giftLogo;
    }

    @Deprecated
    public HnRoomPublicChatBean(int itemType, String userId, String userName, String userSex, String userMicId, String userMicName, String giftNumber, String giftCoin, String giftName) {
        this.itemType = itemType;
        this.userId = userId;
        this.userName = userName;
        this.userSex = userSex;
        this.userMicId = userMicId;
        this.userMicName = userMicName;
        this.giftNumber = giftNumber;
        this.giftCoin = giftCoin;
        this.giftName = giftName;
    }

    /**
     * Has as many parameters as the treasure constructor at the end of the list and is told apart
     * from it only by the final long; every other parameter here is a String.
     */
    public HnRoomPublicChatBean(int itemType, String userId, String userName, String userSex, String userMicId, String userMicName, String giftNumber, String giftCoin, String giftName, String send_gift_text, long time) {
        this.itemType = itemType;
        this.userId = userId;
        this.userName = userName;
        this.userSex = userSex;
        this.userMicId = userMicId;
        this.userMicName = userMicName;
        this.giftNumber = giftNumber;
        this.giftCoin = giftCoin;
        this.giftName = giftName;
        this.send_gift_text = send_gift_text;
    }

    /**
     * userMicId and userMicName follow userName directly, guardType comes last, and no userSex is
     * taken.
     */
    public HnRoomPublicChatBean(int itemType, String userId, String userName, String userMicId, String userMicName, String guardType) {
        this.itemType = itemType;
        this.userId = userId;
        this.userName = userName;
        this.userMicId = userMicId;
        this.userMicName = userMicName;
        this.guardType = guardType;
    }

    /**
     * Takes giftName, giftNumber, giftLogo and giftCoin in that order, then roomId, and assigns
     * msg from the last parameter.
     */
    public HnRoomPublicChatBean(int itemType, String userId, String userName, String userAvater, String userSex, String giftName, String giftNumber, String giftLogo, String giftCoin, String roomId, boolean collectFlg, String msg) {
        this.itemType = itemType;
        this.userId = userId;
        this.userName = userName;
        this.userAvater = userAvater;
        this.userSex = userSex;
        this.giftName = giftName;
        this.giftNumber = giftNumber;
        this.giftLogo = giftLogo;
        this.giftCoin = giftCoin;
        this.roomId = roomId;
        this.msg = msg;
    }

    /**
     * Red-packet form: content comes first, then repacketId and repacketType, then the user
     * profile. repacketType may be null or empty here, which getRepacketType reports as openCan.
     */
    public HnRoomPublicChatBean(int itemType, String content, String repacketId, String repacketType, String userId, String userName, String userAvater, String userSex, String userRichLv, String userType, boolean userShowNew, String guardType, String userNumber, String userCharmLv, String userNobilitySource) {
        this.itemType = itemType;
        this.content = content;
        this.repacketId = repacketId;
        this.repacketType = repacketType;
        this.userId = userId;
        this.userName = userName;
        this.userAvater = userAvater;
        this.userSex = userSex;
        this.userType = userType;
        this.userShowNew = userShowNew;
        this.guardType = guardType;
        this.userRichLv = userRichLv;
        this.userNumber = userNumber;
        this.userCharmLv = userCharmLv;
        this.userNobilitySource = userNobilitySource;
    }

    /**
     * Appends user_agent_category to the red-packet form above.
     */
    public HnRoomPublicChatBean(int itemType, String content, String repacketId, String repacketType, String userId, String userName, String userAvater, String userSex, String userRichLv, String userType, boolean userShowNew, String guardType, String userNumber, String userCharmLv, String userNobilitySource, String user_agent_category) {
        this.itemType = itemType;
        this.content = content;
        this.repacketId = repacketId;
        this.repacketType = repacketType;
        this.userId = userId;
        this.userName = userName;
        this.userAvater = userAvater;
        this.userSex = userSex;
        this.userType = userType;
        this.userShowNew = userShowNew;
        this.guardType = guardType;
        this.userRichLv = userRichLv;
        this.userNumber = userNumber;
        this.userCharmLv = userCharmLv;
        this.userNobilitySource = userNobilitySource;
        this.user_agent_category = user_agent_category;
    }

    /**
     * Red-packet form that carries the userMic id, name and avatar, with content placed after the
     * packet fields rather than first.
     */
    public HnRoomPublicChatBean(int itemType, String userId, String userName, String userMicId, String userMicName, String userMicAvatar, String repacketId, String repacketType, String content, boolean isOtherRoom) {
        this.itemType = itemType;
        this.userId = userId;
        this.userName = userName;
        this.userMicId = userMicId;
        this.userMicName = userMicName;
        this.userMicAvatar = userMicAvatar;
        this.repacketId = repacketId;
        this.repacketType = repacketType;
        this.content = content;
    }

    /**
     * Appends the fan-group pair after the boolean of the form above.
     */
    public HnRoomPublicChatBean(int itemType, String userId, String userName, String userMicId, String userMicName, String userMicAvatar, String repacketId, String repacketType, String content, boolean isOtherRoom, String fans_group_user_level, String fans_group_name) {
        this.itemType = itemType;
        this.userId = userId;
        this.userName = userName;
        this.userMicId = userMicId;
        this.userMicName = userMicName;
        this.userMicAvatar = userMicAvatar;
        this.repacketId = repacketId;
        this.repacketType = repacketType;
        this.content = content;
        this.fans_group_user_level = fans_group_user_level;
        this.fans_group_name = fans_group_name;
    }

    /**
     * Fourteen parameters like the deprecated profile constructor, but without userTitleSource and
     * with roomId last. The boolean sits ninth here and tenth there, which keeps the two
     * signatures distinct, so a call must match one pattern exactly.
     */
    public HnRoomPublicChatBean(int itemType, String content, String userId, String userName, String userAvater, String userSex, String userRichLv, String userType, boolean userShowNew, String guardType, String userNumber, String userCharmLv, String userNobilitySource, String roomId) {
        this.itemType = itemType;
        this.content = content;
        this.userId = userId;
        this.userName = userName;
        this.userAvater = userAvater;
        this.userSex = userSex;
        this.userType = userType;
        this.userShowNew = userShowNew;
        this.guardType = guardType;
        this.userRichLv = userRichLv;
        this.userNumber = userNumber;
        this.userCharmLv = userCharmLv;
        this.userNobilitySource = userNobilitySource;
        this.roomId = roomId;
    }

    /**
     * Appends user_agent_category after roomId.
     */
    public HnRoomPublicChatBean(int itemType, String content, String userId, String userName, String userAvater, String userSex, String userRichLv, String userType, boolean userShowNew, String guardType, String userNumber, String userCharmLv, String userNobilitySource, String roomId, String user_agent_category) {
        this.itemType = itemType;
        this.content = content;
        this.userId = userId;
        this.userName = userName;
        this.userAvater = userAvater;
        this.userSex = userSex;
        this.userType = userType;
        this.userShowNew = userShowNew;
        this.guardType = guardType;
        this.userRichLv = userRichLv;
        this.userNumber = userNumber;
        this.userCharmLv = userCharmLv;
        this.userNobilitySource = userNobilitySource;
        this.roomId = roomId;
        this.user_agent_category = user_agent_category;
    }

    /**
     * Assigns userId, userName, userAvater, roomId and roomName.
     */
    public HnRoomPublicChatBean(int itemType, String userId, String userName, String userAvater, String roomId, String roomName, boolean isUpSeat) {
        this.itemType = itemType;
        this.userId = userId;
        this.userName = userName;
        this.userAvater = userAvater;
        this.roomId = roomId;
        this.roomName = roomName;
    }


    /**
     * Treasure form: user and userMic fields, giftNumber and giftName, then the three treasure
     * fields, all Strings, so every argument must be in its exact position.
     */
    public HnRoomPublicChatBean(int itemType, String userId, String userName, String userSex, String userMicId, String userMicName, String giftNumber, String giftName, String treasureIcon, String treasureNum, String treasureName) {
        this.itemType = itemType;
        this.userId = userId;
        this.userName = userName;
        this.userSex = userSex;
        this.userMicId = userMicId;
        this.userMicName = userMicName;
        this.giftNumber = giftNumber;
        this.giftName = giftName;
        this.treasureIcon = treasureIcon;
        this.treasureNum = treasureNum;
        this.treasureName = treasureName;
    }

    /**
     * Returns the stored list reference itself, which may be null.
     */
    public List<HnRoomImGiftMsgEntity.DataBean.GiftBean> getGift_list() {
        return gift_list;
    }

    public void setGift_list(List<HnRoomImGiftMsgEntity.DataBean.GiftBean> gift_list) {
        this.gift_list = gift_list;
    }

    /**
     * Returned raw with no parsing, so callers comparing it must handle null.
     */
    public String getIs_last_month_super_user() {
        return is_last_month_super_user;
    }

    public boolean isLuck() {
        return isLuck;
    }

    public void setLuck(boolean luck) {
        isLuck = luck;
    }

    /**
     * Returns the Object as stored; callers cast it themselves, and a wrong guess about its
     * runtime type fails with ClassCastException at the cast, not here.
     */
    public Object getObj() {
        return obj;
    }

    public void setObj(Object obj) {
        this.obj = obj;
    }

    public boolean isForbidden() {
        return isForbidden;
    }

    public void setForbidden(boolean forbidden) {
        isForbidden = forbidden;
    }

    /**
     * Can be null or empty depending on how the bean was made, so TextUtils.isEmpty is the check
     * that covers both cases.
     */
    public String getForbidden_msg() {
        return forbidden_msg;
    }

    public void setForbidden_msg(String forbidden_msg) {
        this.forbidden_msg = forbidden_msg;
    }

    public String getUser_agent_category() {
        return user_agent_category;
    }

    public void setUser_agent_category(String user_agent_category) {
        this.user_agent_category = user_agent_category;
    }

    public String getFans_group_user_level() {
        return fans_group_user_level;
    }

    public void setFans_group_user_level(String fans_group_user_level) {
        this.fans_group_user_level = fans_group_user_level;
    }

    public String getFans_group_name() {
        return fans_group_name;
    }

    public void setFans_group_name(String fans_group_name) {
        this.fans_group_name = fans_group_name;
    }

    /**
     * True only when the (itemType, userName, content, isUpSeat) constructor, the Builder or
     * setUpSeat set it.
     */
    public boolean isUpSeat() {
        return isUpSeat;
    }

    public void setUpSeat(boolean upSeat) {
        isUpSeat = upSeat;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public String getSend_gift_text() {
        return send_gift_text;
    }

    public void setSend_gift_text(String send_gift_text) {
        this.send_gift_text = send_gift_text;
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

    /**
     * Returns 0 whenever no day count was supplied.
     */
    public int getEnter_room_day_number() {
        return enter_room_day_number;
    }

    public void setEnter_room_day_number(int enter_room_day_number) {
        this.enter_room_day_number = enter_room_day_number;
    }

    public boolean isFollowFlg() {
        return followFlg;
    }

    public void setFollowFlg(boolean followFlg) {
        this.followFlg = followFlg;
    }

    public boolean isHouse() {
        return isHouse;
    }

    public void setHouse(boolean house) {
        isHouse = house;
    }

    public String getUserTitleSource() {
        return userTitleSource;
    }

    public void setUserTitleSource(String userTitleSource) {
        this.userTitleSource = userTitleSource;
    }

    public String getTreasureIcon() {
        return treasureIcon;
    }

    public void setTreasureIcon(String treasureIcon) {
        this.treasureIcon = treasureIcon;
    }

    public String getTreasureNum() {
        return treasureNum;
    }

    public void setTreasureNum(String treasureNum) {
        this.treasureNum = treasureNum;
    }

    public String getTreasureName() {
        return treasureName;
    }

    public void setTreasureName(String treasureName) {
        this.treasureName = treasureName;
    }

    public String getRoomName() {
        return roomName;
    }

    public void setRoomName(String roomName) {
        this.roomName = roomName;
    }

    public String getRedpacketMsg() {
        return redpacketMsg;
    }

    public void setRedpacketMsg(String redpacketMsg) {
        this.redpacketMsg = redpacketMsg;
    }

    public String getRepacketId() {
        return repacketId;
    }

    public void setRepacketId(String repacketId) {
        this.repacketId = repacketId;
    }

    /**
     * Never returns null or empty: TextUtils.isEmpty treats both null and "" as empty, so either
     * becomes "openCan", while any other text, including "over", passes through unchanged. The
     * field itself keeps the raw value.
     */
    public String getRepacketType() {
        if (TextUtils.isEmpty(this.repacketType)) {
            return "openCan";
        }
        return repacketType;
    }

    public String getUserMicAvatar() {
        return userMicAvatar;
    }

    public void setUserMicAvatar(String userMicAvatar) {
        this.userMicAvatar = userMicAvatar;
    }

    /**
     * Reads the raw field rather than getRepacketType and needs an exact, case-sensitive match
     * with "over": null, "", "openCan" and "OVER" all give false. Calling equals on the literal
     * keeps a null field from throwing.
     */
    public boolean getRepacketSack() {
        if ("over".equals(repacketType)) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * Changing this affects both getRepacketType and getRepacketSack; setting null or "" makes the
     * first report "openCan" and the second false.
     */
    public void setRepacketType(String repacketType) {
        this.repacketType = repacketType;
    }

    public String getUserNobilitySource() {
        return userNobilitySource;
    }

    public void setUserNobilitySource(String userNobilitySource) {
        this.userNobilitySource = userNobilitySource;
    }

    public String getUserCharmLv() {
        return userCharmLv;
    }

    public void setUserCharmLv(String userCharmLv) {
        this.userCharmLv = userCharmLv;
    }

    public String getUserNumber() {
        return userNumber;
    }

    public void setUserNumber(String userNumber) {
        this.userNumber = userNumber;
    }

    public String getUserMicSex() {
        return userMicSex;
    }

    public void setUserMicSex(String userMicSex) {
        this.userMicSex = userMicSex;
    }

    public String getUserRichLv() {
        return userRichLv;
    }

    public void setUserRichLv(String userRichLv) {
        this.userRichLv = userRichLv;
    }

    /**
     * Computes the label from guardType on every call: a value equal to TtRoomConstans.GUARD_GOLD
     * gives string resource radio_guard_lv_3, one equal to GUARD_SILVER gives radio_guard_lv_2,
     * and anything else gives radio_guard_lv_1. The text comes through HnUiUtils.getString, so it
     * follows the app's string resources.
     */
    public String getGuardName() {
        if (TtRoomConstans.GUARD_GOLD.equals(getGuardType())) {
            return HnUiUtils.getString(R.string.radio_guard_lv_3);
        } else if (TtRoomConstans.GUARD_SILVER.equals(getGuardType())) {
            return HnUiUtils.getString(R.string.radio_guard_lv_2);
        }
        return HnUiUtils.getString(R.string.radio_guard_lv_1);
    }

    public void setGuardName(String guardName) {
        this.guardName = guardName;
    }

    public String getGuardType() {
        return guardType;
    }

    public void setGuardType(String guardType) {
        this.guardType = guardType;
    }

    public boolean isCollectFlg() {
        return collectFlg;
    }

    public void setCollectFlg(boolean collectFlg) {
        this.collectFlg = collectFlg;
    }

    public boolean isUserShowNew() {
        return userShowNew;
    }

    public void setUserShowNew(boolean userShowNew) {
        this.userShowNew = userShowNew;
    }

    public String getRoomId() {
        return roomId;
    }

    public void setRoomId(String roomId) {
        this.roomId = roomId;
    }

    public String getGiftCoin() {
        return giftCoin;
    }

    public void setGiftCoin(String giftCoin) {
        this.giftCoin = giftCoin;
    }

    public String getUserSex() {
        return userSex;
    }

    public void setUserSex(String userSex) {
        this.userSex = userSex;
    }

    public String getUserMicId() {
        return userMicId;
    }

    public void setUserMicId(String userMicId) {
        this.userMicId = userMicId;
    }

    public String getUserMicName() {
        return userMicName;
    }

    public void setUserMicName(String userMicName) {
        this.userMicName = userMicName;
    }

    public String getGiftNumber() {
        return giftNumber;
    }

    public void setGiftNumber(String giftNumber) {
        this.giftNumber = giftNumber;
    }

    public String getGiftName() {
        return giftName;
    }

    public void setGiftName(String giftName) {
        this.giftName = giftName;
    }

    public String getGiftLogo() {
        return giftLogo;
    }

    public void setGiftLogo(String giftLogo) {
        this.giftLogo = giftLogo;
    }

    public String getUserType() {
        return userType;
    }

    public void setUserType(String userType) {
        this.userType = userType;
    }

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public String getUserAvater() {
        return userAvater;
    }

    public void setUserAvater(String userAvater) {
        this.userAvater = userAvater;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    /**
     * Returns "" for a null or empty userMicName. A name longer than six chars is cut to its first
     * five plus "...", so "abcdefg" (7) becomes "abcde..."; a name of exactly six, such as
     * "abcdef", is returned whole. length and substring count UTF-16 char units, so a character
     * outside the Basic Multilingual Plane counts as two.
     */
    public String getUserMicNameMaxLength() {
        if (!TextUtils.isEmpty(getUserMicName())) {
            if (getUserMicName().length() > 6) {
                return getUserMicName().substring(0, 5) + "...";
            }
            return getUserMicName();
        }
        return "";
    }

    /**
     * Same rule as the userMic variant, applied to userName: "abcdefgh" (8) gives "abcde...",
     * "abc" comes back unchanged and null gives "". The limit test is > 6 and the cut keeps 5, so
     * a shortened result is always eight characters long.
     */
    public String getUserNameMaxLength() {
        if (!TextUtils.isEmpty(getUserName())) {
            if (getUserName().length() > 6) {
                return getUserName().substring(0, 5) + "...";
            }
            return getUserName();
        }
        return "";
    }

    /**
     * Returns the stored int unchanged; the multi-item adapter uses it as the view type for this
     * row, so changing itemType on a bean already shown has no visible effect until the adapter is
     * notified of the change.
     */
    @Override
    public int getItemType() {
        return itemType;
    }

    /**
     * Returns a fixed literal padded with two spaces on each side, the same text as the default of
     * Builder.tread_on_text; it reads no field, so every bean returns the same value.
     */
    public String getHintTrad() {
        return "  踩着  ";
    }

    /**
     * Fluent alternative to the positional constructors: every setter except setObjectList writes
     * one Builder field and returns this, and build() passes the Builder to the bean constructor
     * that copies the fields. Callers name each field they set instead of relying on parameter
     * positions, and anything left unset keeps its default.
     */
    public static class Builder {
        /**
         * Defaults to 0 unless setItemType runs, and build() does not check it.
         */
        private int itemType;
        private String treasureIcon;
        private String treasureNum;
        private String treasureName;
        private String content;
        private String color_word;
        private String word_color;
        private String userId;
        private String userNumber;
        private String userName;
        private String userAvater;
        private String userRichLv;
        private String userCharmLv;
        private String userNobilitySource;
        private String userTitleSource;
        private String userSex;
        private String userType;
        private String userMicId;
        private String userMicName;
        private String userMicAvatar;
        private String userMicSex;
        private String giftName;
        private String giftNumber;
        private String giftLogo;
        private String giftCoin;
        private String guardType;
        private String guardName;
        private String roomId;
        private String roomName;
        private boolean isHouse = false;
        private boolean userShowNew = false;
        private boolean collectFlg = false;
        private boolean followFlg = false;
        private boolean isUpSeat = false;
        private String repacketId;
        private String repacketType;
        private int enter_room_day_number;
        private String redpacketMsg;
        private String msg;
        private String fans_group_user_level;
        private String fans_group_name;
        private String user_agent_category;
        private String send_gift_text;
        /**
         * Defaults to the same padded literal that getHintTrad returns.
         */
        private String tread_on_text = "  踩着  ";
        private boolean isForbidden = false;
        /**
         * Null by default, unlike the bean's empty-string default, and build() copies it across as
         * it is.
         */
        private String forbidden_msg;
        private boolean isLuck;
        /**
         * Handed to every bean this Builder builds as the same list object, not as a copy.
         */
        private List<HnRoomImGiftMsgEntity.DataBean.GiftBean> gift_list;
        //存储信息的实体
        private Object obj;
        //携带数据的集合
        private List<Object> objectList;
        private String is_last_month_super_user;
        /**
         * Named setGiftList although the field and the bean accessors use gift_list; it stores the
         * reference without copying it.
         */
        public Builder setGiftList(List<HnRoomImGiftMsgEntity.DataBean.GiftBean> gift_list){
            this.gift_list = gift_list;
            return this;
        }

        public Builder setIs_last_month_super_user(String is_last_month_super_user) {
            this.is_last_month_super_user = is_last_month_super_user;
            return this;
        }

        public Builder setForbiddenMsg(String forbidden_msg) {
            this.forbidden_msg = forbidden_msg;
            return this;
        }

        public Builder setIsForbidden(boolean isForbidden) {
            this.isForbidden = isForbidden;
            return this;
        }

        public Builder setTread_on_text(String tread_on_text) {
            this.tread_on_text = tread_on_text;
            return this;
        }

        /**
         * Returns void, unlike the other setters, so it cannot appear inside a chained call and
         * must be called as its own statement on the Builder variable.
         */
        public void setObjectList(List<Object> objectList) {
            this.objectList = objectList;
        }

        /**
         * Builder-side getters let code inspect obj and isLuck before build(); they return the
         * Builder's own current values.
         */
        public Object getObj() {
            return obj;
        }

        /**
         * Stores the reference, so every bean built afterwards from this Builder points at the
         * same object.
         */
        public Builder setObj(Object obj) {
            this.obj = obj;
            return this;
        }

        public boolean isLuck() {
            return isLuck;
        }

        public Builder setLuck(boolean luck) {
            isLuck = luck;
            return this;
        }

        /**
         * Chainable like every setter here except setObjectList; the order of setter calls does
         * not matter, since each writes its own field and build() reads them all at once.
         */
        public Builder setItemType(int itemType) {
            this.itemType = itemType;
            return this;
        }

        public Builder setTreasureIcon(String treasureIcon) {
            this.treasureIcon = treasureIcon;
            return this;
        }

        public Builder setTreasureNum(String treasureNum) {
            this.treasureNum = treasureNum;
            return this;
        }

        public Builder setTreasureName(String treasureName) {
            this.treasureName = treasureName;
            return this;
        }

        public Builder setContent(String content) {
            this.content = content;
            return this;
        }


        public Builder setColor_word(String color_word) {
            this.color_word = color_word;
            return this;
        }

        public Builder setWord_color(String word_color) {
            this.word_color = word_color;
            return this;
        }

        public Builder setUserId(String userId) {
            this.userId = userId;
            return this;
        }

        public Builder setUserNumber(String userNumber) {
            this.userNumber = userNumber;
            return this;
        }

        public Builder setUserName(String userName) {
            this.userName = userName;
            return this;
        }

        public Builder setUserAvater(String userAvater) {
            this.userAvater = userAvater;
            return this;
        }

        public Builder setUserSex(String userSex) {
            this.userSex = userSex;
            return this;
        }

        public Builder setUserRichLv(String userRichLv) {
            this.userRichLv = userRichLv;
            return this;
        }

        public Builder setUserCharmLv(String userCharmLv) {
            this.userCharmLv = userCharmLv;
            return this;
        }

        public Builder setUserNobilitySource(String userNobilitySource) {
            this.userNobilitySource = userNobilitySource;
            return this;
        }

        public Builder setUserTitleSource(String userTitleSource) {
            this.userTitleSource = userTitleSource;
            return this;
        }

        public Builder setUserType(String userType) {
            this.userType = userType;
            return this;
        }

        public Builder setUserMicId(String userMicId) {
            this.userMicId = userMicId;
            return this;
        }

        public Builder setUserMicName(String userMicName) {
            this.userMicName = userMicName;
            return this;
        }

        public Builder setUserMicAvatar(String userMicAvatar) {
            this.userMicAvatar = userMicAvatar;
            return this;
        }

        public Builder setUserMicSex(String userMicSex) {
            this.userMicSex = userMicSex;
            return this;
        }

        public Builder setGiftName(String giftName) {
            this.giftName = giftName;
            return this;
        }

        public Builder setGiftNumber(String giftNumber) {
            this.giftNumber = giftNumber;
            return this;
        }

        public Builder setGiftLogo(String giftLogo) {
            this.giftLogo = giftLogo;
            return this;
        }

        public Builder setGiftCoin(String giftCoin) {
            this.giftCoin = giftCoin;
            return this;
        }

        public Builder setGuardType(String guardType) {
            this.guardType = guardType;
            return this;
        }

        public Builder setGuardName(String guardName) {
            this.guardName = guardName;
            return this;
        }

        public Builder setRoomId(String roomId) {
            this.roomId = roomId;
            return this;
        }

        public Builder setRoomName(String roomName) {
            this.roomName = roomName;
            return this;
        }

        public Builder setHouse(boolean house) {
            isHouse = house;
            return this;
        }

        public Builder setUserShowNew(boolean userShowNew) {
            this.userShowNew = userShowNew;
            return this;
        }

        public Builder setCollectFlg(boolean collectFlg) {
            this.collectFlg = collectFlg;
            return this;
        }

        public Builder setFollowFlg(boolean followFlg) {
            this.followFlg = followFlg;
            return this;
        }

        public Builder setUpSeat(boolean upSeat) {
            isUpSeat = upSeat;
            return this;
        }

        /**
         * Stores the raw value; the "openCan" fallback is applied later by the bean's
         * getRepacketType, not here.
         */
        public Builder setRepacketType(String repacketType) {
            this.repacketType = repacketType;
            return this;
        }

        public Builder setRepacketId(String repacketId) {
            this.repacketId = repacketId;
            return this;
        }

        public Builder setRedpacketMsg(String redpacketMsg) {
            this.redpacketMsg = redpacketMsg;
            return this;
        }

        /**
         * An int, so leaving it unset yields 0 on the bean.
         */
        public Builder setEnter_room_day_number(int enter_room_day_number) {
            this.enter_room_day_number = enter_room_day_number;
            return this;
        }

        public Builder setMsg(String msg) {
            this.msg = msg;
            return this;
        }

        public Builder setFans_group_user_level(String fans_group_user_level) {
            this.fans_group_user_level = fans_group_user_level;
            return this;
        }

        public Builder setFans_group_name(String fans_group_name) {
            this.fans_group_name = fans_group_name;
            return this;
        }

        public Builder setUser_agent_category(String user_agent_category) {
            this.user_agent_category = user_agent_category;
            return this;
        }

        public Builder setSend_gift_text(String send_gift_text) {
            this.send_gift_text = send_gift_text;
            return this;
        }

        /**
         * Each call creates a new bean from the Builder's current values, so the Builder can be
         * reused: changing one field and calling build() again gives a second bean, while both
         * share any list or obj reference set earlier. Fields set after build() do not reach beans
         * already built.
         */
        public HnRoomPublicChatBean build() {
            return new HnRoomPublicChatBean(this);
        }
    }

}
