/*
 * Message body that is serialized inside its wrapper and sent as custom IM data, so every field
 * name is also a payload key and renaming one changes the format. MessageBuilder fills the
 * outgoing fields: session, status, direction, read type, time, ID and type, plus a file or gift
 * bean only when that type needs one. MessageInfo reads msgType and the sender's user_id to choose
 * a chat row type, and reads the file, room, click and intimacy fields for the rows. The nested
 * beans group the per-type extras: user info for each end, gift, file, order and intimacy
 * relation.
 */
package com.calnotix.chatui.enity;

import com.seldarel.bean.HnUserBubbleBean;

import java.io.Serializable;

/**
 * 消息本体，随 MessageInfo 以 JSON 发送。msgType：word 文字、say_hi 打招呼、image 图片、emotion 表情、
 * voice 语音、video 视频、gift 礼物、redpacket 红包、room_invite / team_room_invite 邀请、order 订单、
 * notice 系统消息、intimacy_relation 亲密关系、voice_call 通话、public_chat_word 公屏文字、tip 提示。
 * status：sending、sendSuccsess、sendFail、SEND_FORBIDDEN；direct：send / receive；readType：normal、once、destroy。
 */
public class IMMessageImpl implements Serializable {
    /**
     * Kind string such as word or image; MessageInfo maps it to a row constant, and a null or
     * unknown value becomes a tip row.
     */
    private String msgType;
    /**
     * Display text; the media and gift messages from MessageBuilder hold a fixed bracketed
     * placeholder here instead of user text.
     */
    private String content;
    /**
     * MessageBuilder sets this to the current millisecond clock as a decimal string.
     */
    private String messageId;
    /**
     * Conversation target, passed into every MessageBuilder method as sessionId.
     */
    private String sessionId;
    private String sessionType;
    /**
     * Send state; MessageBuilder starts every outgoing message at sending.
     */
    private String status;
    /**
     * MessageBuilder always sets send; MessageInfo chooses the row side from fromUser's user_id,
     * not from this field.
     */
    private String direct;
    /**
     * Read mode; MessageBuilder defaults it to normal.
     */
    private String readType;
    private String emotionId;
    /**
     * Seconds, not milliseconds: MessageBuilder divides currentTimeMillis by 1000, so
     * 1700000000123 ms is stored as 1700000000.
     */
    private long time;
    /**
     * Kept as a string in the payload, not as a boolean.
     */
    private String is_stranger;
    /**
     * Room for invite messages; the rows get it through MessageInfo.getRoomId.
     */
    private String room_id;
    private String room_name;
    private String team_room_id;
    /**
     * Exposed to the rows through MessageInfo.getClickType.
     */
    private String click_type;
    /** 消息附加类型，如 technician_say_hi（技工打招呼） */
    private String extra_type;
    /**
     * The only boolean flag here; it defaults to false.
     */
    private boolean top;
    /**
     * Red packet amount, kept as a string rather than a number.
     */
    private String repacket_coin;
    private String repacket_state;
    private String technician_content;
    /**
     * Sender; its user_id decides whether MessageInfo puts a two-sided row on the right (own) or
     * left, and its avatar is the row header.
     */
    private UserBean fromUser;
    /**
     * Receiver, read by MessageInfo.getToUser; MessageBuilder leaves it null.
     */
    private UserBean toUser;
    /**
     * Set only by MessageBuilder.createGiftMessage among the builders; otherwise null.
     */
    private GiftBean gift;
    /**
     * Attached by MessageBuilder for image, emotion, video and voice messages; holds a local path
     * and a remote URL.
     */
    private FileBean file;
    private OrderBean order;
    /**
     * Its status is updated in place by MessageInfo.setRelationStatus.
     */
    private IntimacyRelationBean intimacy_relation;

    public String getMsgType() {
        return msgType;
    }

    public void setMsgType(String msgType) {
        this.msgType = msgType;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getMessageId() {
        return messageId;
    }

    public void setMessageId(String messageId) {
        this.messageId = messageId;
    }

    public String getSessionId() {
        return sessionId;
    }

    public void setSessionId(String sessionId) {
        this.sessionId = sessionId;
    }

    public String getSessionType() {
        return sessionType;
    }

    public void setSessionType(String sessionType) {
        this.sessionType = sessionType;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getDirect() {
        return direct;
    }

    public void setDirect(String direct) {
        this.direct = direct;
    }

    public String getReadType() {
        return readType;
    }

    public void setReadType(String readType) {
        this.readType = readType;
    }

    public String getEmotionId() {
        return emotionId;
    }

    public void setEmotionId(String emotionId) {
        this.emotionId = emotionId;
    }

    public long getTime() {
        return time;
    }

    public void setTime(long time) {
        this.time = time;
    }

    public String getIs_stranger() {
        return is_stranger;
    }

    public void setIs_stranger(String is_stranger) {
        this.is_stranger = is_stranger;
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

    public String getTeam_room_id() {
        return team_room_id;
    }

    public void setTeam_room_id(String team_room_id) {
        this.team_room_id = team_room_id;
    }

    public String getClick_type() {
        return click_type;
    }

    public void setClick_type(String click_type) {
        this.click_type = click_type;
    }

    public String getExtra_type() {
        return extra_type;
    }

    public void setExtra_type(String extra_type) {
        this.extra_type = extra_type;
    }

    public boolean isTop() {
        return top;
    }

    public void setTop(boolean top) {
        this.top = top;
    }

    public String getRepacket_coin() {
        return repacket_coin;
    }

    public void setRepacket_coin(String repacket_coin) {
        this.repacket_coin = repacket_coin;
    }

    public String getRepacket_state() {
        return repacket_state;
    }

    public void setRepacket_state(String repacket_state) {
        this.repacket_state = repacket_state;
    }

    public String getTechnician_content() {
        return technician_content;
    }

    public void setTechnician_content(String technician_content) {
        this.technician_content = technician_content;
    }

    /**
     * May be null, for example on a message fresh from MessageBuilder; MessageInfo checks this
     * before reading the ID or avatar.
     */
    public UserBean getFromUser() {
        return fromUser;
    }

    public void setFromUser(UserBean fromUser) {
        this.fromUser = fromUser;
    }

    public UserBean getToUser() {
        return toUser;
    }

    public void setToUser(UserBean toUser) {
        this.toUser = toUser;
    }

    public GiftBean getGift() {
        return gift;
    }

    public void setGift(GiftBean gift) {
        this.gift = gift;
    }

    /**
     * Null for messages without media; MessageInfo's file getters guard for that and return null.
     */
    public FileBean getFile() {
        return file;
    }

    public void setFile(FileBean file) {
        this.file = file;
    }

    public OrderBean getOrder() {
        return order;
    }

    public void setOrder(OrderBean order) {
        this.order = order;
    }

    /**
     * Returned as the live object, so changing its status changes this message.
     */
    public IntimacyRelationBean getIntimacy_relation() {
        return intimacy_relation;
    }

    public void setIntimacy_relation(IntimacyRelationBean intimacy_relation) {
        this.intimacy_relation = intimacy_relation;
    }


    /**
     * Profile snapshot of one end of the message; levels and decoration sources are strings copied
     * as received.
     */
    public static class UserBean implements Serializable {
        private String user_avatar;
        private String user_id;
        private String user_nickname;
        private String user_number;
        private String user_gender;
        private String user_rich_level;
        private String user_charm_level;
        private String user_nobility_source;
        private String user_show_new;
        private String user_title_source;
        private String user_frame_source;
        /**
         * Chat bubble style, held as the shared bubble bean type.
         */
        private HnUserBubbleBean user_bubble_info;

        /**
         * Leaves every field null.
         */
        public UserBean() {
        }

        /**
         * Sets only avatar, ID and nickname, the fields MessageInfo reads for the sender; every
         * other field stays null.
         */
        public UserBean(String user_avatar, String user_id, String user_nickname) {
            this.user_avatar = user_avatar;
            this.user_id = user_id;
            this.user_nickname = user_nickname;
        }

        /**
         * Delegates to the three-field constructor, then adds user_number.
         */
        public UserBean(String user_avatar, String user_id, String user_nickname, String user_number) {
            this(user_avatar, user_id, user_nickname);
            this.user_number = user_number;
        }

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

        public String getUser_nickname() {
            return user_nickname;
        }

        public void setUser_nickname(String user_nickname) {
            this.user_nickname = user_nickname;
        }

        public String getUser_number() {
            return user_number;
        }

        public void setUser_number(String user_number) {
            this.user_number = user_number;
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

        public String getUser_nobility_source() {
            return user_nobility_source;
        }

        public void setUser_nobility_source(String user_nobility_source) {
            this.user_nobility_source = user_nobility_source;
        }

        public String getUser_show_new() {
            return user_show_new;
        }

        public void setUser_show_new(String user_show_new) {
            this.user_show_new = user_show_new;
        }

        public String getUser_title_source() {
            return user_title_source;
        }

        public void setUser_title_source(String user_title_source) {
            this.user_title_source = user_title_source;
        }

        public String getUser_frame_source() {
            return user_frame_source;
        }

        public void setUser_frame_source(String user_frame_source) {
            this.user_frame_source = user_frame_source;
        }

        public HnUserBubbleBean getUser_bubble_info() {
            return user_bubble_info;
        }

        public void setUser_bubble_info(HnUserBubbleBean user_bubble_info) {
            this.user_bubble_info = user_bubble_info;
        }

    }

    /**
     * Gift details; createGiftMessage copies ID, name, logo URL, count and rich experience from
     * the send-success bean and leaves gift_source null.
     */
    public static class GiftBean implements Serializable {
        private String giftId;
        private String giftName;
        private String giftLogo;
        /**
         * Count kept as a string, copied as given from the send-success bean.
         */
        private String giftNum;
        private String richAddNum;
        private String gift_source;

        public String getGiftId() {
            return giftId;
        }

        public void setGiftId(String giftId) {
            this.giftId = giftId;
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

        public String getGiftNum() {
            return giftNum;
        }

        public void setGiftNum(String giftNum) {
            this.giftNum = giftNum;
        }

        public String getRichAddNum() {
            return richAddNum;
        }

        public void setRichAddNum(String richAddNum) {
            this.richAddNum = richAddNum;
        }

        public String getGift_source() {
            return gift_source;
        }

        public void setGift_source(String gift_source) {
            this.gift_source = gift_source;
        }

    }

    /**
     * Media attachment; createFileMessage sets only filePath, so fileUrl and videoCoverUrl are
     * null on a newly built message.
     */
    public static class FileBean implements Serializable {
        private String filePath;
        private String fileUrl;
        private String videoCoverUrl;
        /**
         * Set only by createAudioMessage among the builders; it stays 0 for images, emotions and
         * videos.
         */
        private long duration;

        public String getFilePath() {
            return filePath;
        }

        public void setFilePath(String filePath) {
            this.filePath = filePath;
        }

        public String getFileUrl() {
            return fileUrl;
        }

        public void setFileUrl(String fileUrl) {
            this.fileUrl = fileUrl;
        }

        public String getVideoCoverUrl() {
            return videoCoverUrl;
        }

        public void setVideoCoverUrl(String videoCoverUrl) {
            this.videoCoverUrl = videoCoverUrl;
        }

        public long getDuration() {
            return duration;
        }

        public void setDuration(long duration) {
            this.duration = duration;
        }

    }

    /**
     * Order card data; order_status is a string while action_status is a separate int field.
     */
    public static class OrderBean implements Serializable {
        private String order_id;
        private String order_status;
        /**
         * Primitive int, so 0 when never set.
         */
        private int action_status;
        private String skill_id;
        private String skill_name;
        private long order_count_down_duration;
        private String order_single_coin;
        private String order_skill_unit;
        private String order_accompany_type;

        public String getOrder_id() {
            return order_id;
        }

        public void setOrder_id(String order_id) {
            this.order_id = order_id;
        }

        public String getOrder_status() {
            return order_status;
        }

        public void setOrder_status(String order_status) {
            this.order_status = order_status;
        }

        public int getAction_status() {
            return action_status;
        }

        public void setAction_status(int action_status) {
            this.action_status = action_status;
        }

        public String getSkill_id() {
            return skill_id;
        }

        public void setSkill_id(String skill_id) {
            this.skill_id = skill_id;
        }

        public String getSkill_name() {
            return skill_name;
        }

        public void setSkill_name(String skill_name) {
            this.skill_name = skill_name;
        }

        public long getOrder_count_down_duration() {
            return order_count_down_duration;
        }

        public void setOrder_count_down_duration(long order_count_down_duration) {
            this.order_count_down_duration = order_count_down_duration;
        }

        public String getOrder_single_coin() {
            return order_single_coin;
        }

        public void setOrder_single_coin(String order_single_coin) {
            this.order_single_coin = order_single_coin;
        }

        public String getOrder_skill_unit() {
            return order_skill_unit;
        }

        public void setOrder_skill_unit(String order_skill_unit) {
            this.order_skill_unit = order_skill_unit;
        }

        public String getOrder_accompany_type() {
            return order_accompany_type;
        }

        public void setOrder_accompany_type(String order_accompany_type) {
            this.order_accompany_type = order_accompany_type;
        }

    }

    /**
     * Intimacy relation record: a log ID plus a status string that MessageInfo.setRelationStatus
     * overwrites in place.
     */
    public static class IntimacyRelationBean implements Serializable {
        private String intimacy_log_id;
        private String status;

        public String getIntimacy_log_id() {
            return intimacy_log_id;
        }

        public void setIntimacy_log_id(String intimacy_log_id) {
            this.intimacy_log_id = intimacy_log_id;
        }

        public String getStatus() {
            return status;
        }

        public void setStatus(String status) {
            this.status = status;
        }

    }
}
