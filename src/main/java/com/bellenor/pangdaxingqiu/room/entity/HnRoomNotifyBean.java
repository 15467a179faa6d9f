/*
 * Holds one in-room notification as a type tag plus sender, optional target user, gift, blind-box,
 * treasure, luck-flag and message data, all as Strings except the boolean luck flag. Each
 * constructor fills a different subset of fields and leaves the rest null (or false for isLuck),
 * so which getters return data depends on which constructor built the object. Setters can fill or
 * overwrite any field afterwards, and no field is checked or derived from another. The public tag
 * constants sit beside the fields, but the class never compares notifyType against them itself.
 */
package com.bellenor.pangdaxingqiu.room.entity;

//通知类
public class HnRoomNotifyBean {

    /**
     * Tag values are not uniform in style: most are camelCase words, while Notify_Alchemical and
     * Notify_Nugget use their own constant names as the value, so code matching a tag must use the
     * exact constant and not a guessed spelling.
     */
    public static final String Notify_GiftAllRoom = "giftAllRoom";
    public static final String Notify_ServiceGame = "serviceGame";
    public static final String Notify_BoxGiftRoom = "boxGiftRoom";
    public static final String Notify_Alchemical = "Notify_Alchemical";
    public static final String Notify_Nugget = "Notify_Nugget";
    public static final String Notify_HuaLuoShuiJiaReward = "huaLuoShuiJiaReward";
    public static final String Notify_EggSingleRoom = "eggSingleRoom";
    public static final String Notify_EggAllRoom = "eggAllRoom";

    /**
     * Only the constructor that takes treasureName and treasureNum, or the setters, ever fill
     * these two fields; every other constructor leaves them null.
     */
    private String treasureName;
    private String treasureNum;

    /**
     * Returns false unless the object came from one of the constructors taking a boolean or
     * setLuck was called.
     */
    public boolean isLuck() {
        return isLuck;
    }

    public void setLuck(boolean luck) {
        isLuck = luck;
    }

    private boolean isLuck;

    public String getSend_gift_text() {
        return send_gift_text;
    }

    public void setSend_gift_text(String send_gift_text) {
        this.send_gift_text = send_gift_text;
    }

    private String send_gift_text;

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    private String msg;

    public static final String Notify_TreasureChest = "TreasureChest";
    public static final String Notify_TurntableReward = "turntableReward";

    public String getTreasureName() {
        return treasureName;
    }

    public void setTreasureName(String treasureName) {
        this.treasureName = treasureName;
    }

    public String getTreasureNum() {
        return treasureNum;
    }

    public void setTreasureNum(String treasureNum) {
        this.treasureNum = treasureNum;
    }

    /**
     * Fills the sender, target and gift fields plus the treasure pair, and leaves userAvatar,
     * giftCoin, roomId and isLuck at their defaults.
     */
    public HnRoomNotifyBean(String notifyType, String userName, String otherUserName, String giftName, String giftIcon, String giftNumber, String treasureName, String treasureNum, int index) {
        this.notifyType = notifyType;
        this.userName = userName;
        this.otherUserName = otherUserName;
        this.giftName = giftName;
        this.giftIcon = giftIcon;
        this.giftNumber = giftNumber;
        this.treasureName = treasureName;
        this.treasureNum = treasureNum;
    }

    @Deprecated  //弃用，使用下面
    public HnRoomNotifyBean(String notifyType,String userName,String userAvatar,String otherUserName,String giftName,String giftIcon,String giftNumber,String giftCoin) {
        this.notifyType = notifyType;
        this.userName = userName;
        this.userAvatar = userAvatar;
        this.otherUserName = otherUserName;
        this.giftName = giftName;
        this.giftIcon = giftIcon;
        this.giftNumber = giftNumber;
        this.giftCoin = giftCoin;
    }

    /**
     * Same fields as the deprecated eight-argument form, plus the send text and luck flag, with
     * roomId left null.
     */
    public HnRoomNotifyBean(String notifyType,String userName,String userAvatar,String otherUserName,String giftName,String giftIcon,String giftNumber,String giftCoin, String send_gift_text ,boolean isLuck) {
        this.notifyType = notifyType;
        this.userName = userName;
        this.userAvatar = userAvatar;
        this.otherUserName = otherUserName;
        this.giftName = giftName;
        this.giftIcon = giftIcon;
        this.giftNumber = giftNumber;
        this.giftCoin = giftCoin;
        this.send_gift_text = send_gift_text;
        this.isLuck = isLuck;
    }

    /**
     * The room id comes before send_gift_text here, and both are Strings, so swapping those two
     * arguments compiles and silently stores the room id as the text.
     */
    public HnRoomNotifyBean(String notifyType,String userName,String userAvatar,String otherUserName,String giftName,String giftIcon,String giftNumber,String giftCoin, String room_id, String send_gift_text , boolean isLuck) {
        this.notifyType = notifyType;
        this.userName = userName;
        this.userAvatar = userAvatar;
        this.otherUserName = otherUserName;
        this.giftName = giftName;
        this.giftIcon = giftIcon;
        this.giftNumber = giftNumber;
        this.giftCoin = giftCoin;
        this.roomId = room_id;
        this.send_gift_text = send_gift_text;
        this.isLuck = isLuck;
    }

    @Deprecated  //弃用，使用下面
    public HnRoomNotifyBean(String notifyType,String userName,String userAvatar,String otherUserName,String giftName,String giftIcon,String giftNumber,String giftCoin,String roomId) {
        this.notifyType = notifyType;
        this.userName = userName;
        this.userAvatar = userAvatar;
        this.otherUserName = otherUserName;
        this.giftName = giftName;
        this.giftIcon = giftIcon;
        this.giftNumber = giftNumber;
        this.giftCoin = giftCoin;
        this.roomId = roomId;
    }

    /**
     * Has no target-user parameter, so otherUserName stays null; msg is only set here or through
     * setMsg.
     */
    public HnRoomNotifyBean(String notifyType,String userName,String userAvatar,String giftName,String giftIcon,String giftNumber,String giftCoin, boolean isLuck, String msg) {
        this.notifyType = notifyType;
        this.userName = userName;
        this.userAvatar = userAvatar;
        this.giftName = giftName;
        this.giftIcon = giftIcon;
        this.giftNumber = giftNumber;
        this.giftCoin = giftCoin;
        this.isLuck = isLuck;
        this.msg = msg;
    }

    /**
     * Adds the blind-box icon and count to the eight common gift fields. Its ten String parameters
     * do not clash with the ten-String-plus-boolean form because the parameter counts differ.
     */
    public HnRoomNotifyBean(String notifyType,String userName,String userAvatar,String otherUserName,String giftName,String giftIcon,String giftNumber,String giftCoin,String boxIcon,String boxNumber) {
        this.notifyType = notifyType;
        this.userName = userName;
        this.userAvatar = userAvatar;
        this.otherUserName = otherUserName;
        this.giftName = giftName;
        this.giftIcon = giftIcon;
        this.giftNumber = giftNumber;
        this.giftCoin = giftCoin;
        this.boxIcon = boxIcon;
        this.boxNumber = boxNumber;
    }

    /**
     * Same as the box form before it, plus roomId as the last argument.
     */
    public HnRoomNotifyBean(String notifyType, String userName, String userAvatar, String otherUserName, String giftName, String giftIcon, String giftNumber, String giftCoin, String boxIcon, String boxNumber, String roomId) {
        this.notifyType = notifyType;
        this.userName = userName;
        this.userAvatar = userAvatar;
        this.otherUserName = otherUserName;
        this.giftName = giftName;
        this.giftIcon = giftIcon;
        this.giftNumber = giftNumber;
        this.giftCoin = giftCoin;
        this.boxIcon = boxIcon;
        this.boxNumber = boxNumber;
        this.roomId = roomId;
    }

    /**
     * The smallest form: only the type, sender name and gift name, icon and number; userAvatar,
     * otherUserName and giftCoin stay null.
     */
    public HnRoomNotifyBean(String notifyType, String userName, String giftName, String giftIcon, String giftNumber) {
        this.notifyType = notifyType;
        this.userName = userName;
        this.giftName = giftName;
        this.giftIcon = giftIcon;
        this.giftNumber = giftNumber;
    }

    /**
     * Argument order here is giftName, giftCoin, giftIcon, unlike the other constructors, which
     * take the icon before the coin. Since both are Strings, passing them in the usual order
     * compiles and swaps icon and coin.
     */
    public HnRoomNotifyBean(String notifyType, String userName, String giftName, String giftCoin, String giftIcon, boolean isLuck) {
        this.notifyType = notifyType;
        this.userName = userName;
        this.giftName = giftName;
        this.giftIcon = giftIcon;
        this.giftCoin = giftCoin;
        this.isLuck = isLuck;
    }

    public String getRoomId() {
        return roomId;
    }

    public void setRoomId(String roomId) {
        this.roomId = roomId;
    }

    private String roomId;

    public String getGiftCoin() {
        return giftCoin;
    }

    public void setGiftCoin(String giftCoin) {
        this.giftCoin = giftCoin;
    }

    /**
     * Kept as a String like giftNumber, so any arithmetic on it needs parsing by the reader.
     */
    private String giftCoin;

    /**
     * 通知类型
     * */
    private String notifyType;

    /**
     * 用户
     * */
    private String userName;
    /**
     * No constructor sets userId; it stays null unless setUserId is called.
     */
    private String userId;
    private String userAvatar;

    /**
     * 目标用户，可能为空
     * */
    private String otherUserName;
    /**
     * Like userId, only setOtherUserId ever fills this field.
     */
    private String otherUserId;

    /**
     * 礼物
     * */
    private String giftName;
    private String giftIcon;
    private String giftNumber;

    /**
     * 盲盒礼物
     * */
    private String boxIcon;
    /**
     * Filled only by the two box constructors or setBoxNumber, and stored as a String.
     */
    private String boxNumber;

    public String getNotifyType() {
        return notifyType;
    }

    public void setNotifyType(String notifyType) {
        this.notifyType = notifyType;
    }

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getUserAvatar() {
        return userAvatar;
    }

    public void setUserAvatar(String userAvatar) {
        this.userAvatar = userAvatar;
    }

    public String getOtherUserName() {
        return otherUserName;
    }

    public void setOtherUserName(String otherUserName) {
        this.otherUserName = otherUserName;
    }

    public String getOtherUserId() {
        return otherUserId;
    }

    public void setOtherUserId(String otherUserId) {
        this.otherUserId = otherUserId;
    }

    public String getGiftName() {
        return giftName;
    }

    public void setGiftName(String giftName) {
        this.giftName = giftName;
    }

    public String getGiftIcon() {
        return giftIcon;
    }

    public void setGiftIcon(String giftIcon) {
        this.giftIcon = giftIcon;
    }

    public String getGiftNumber() {
        return giftNumber;
    }

    public void setGiftNumber(String giftNumber) {
        this.giftNumber = giftNumber;
    }

    public String getBoxIcon() {
        return boxIcon;
    }

    public void setBoxIcon(String boxIcon) {
        this.boxIcon = boxIcon;
    }

    public String getBoxNumber() {
        return boxNumber;
    }

    public void setBoxNumber(String boxNumber) {
        this.boxNumber = boxNumber;
    }
}
