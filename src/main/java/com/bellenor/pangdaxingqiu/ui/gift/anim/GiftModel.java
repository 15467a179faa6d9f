/*
 * Describes one entry in the combo gift bar: who sent which gift to whom, how many came in one
 * send, and how many have added up. Instances are made only through the create factories.
 * giftCuont is the one field that changes afterwards, through setGiftCuont, while giftBaseNum
 * keeps the first count.
 */
package com.bellenor.pangdaxingqiu.ui.gift.anim;

import com.bellenor.pangdaxingqiu.room.entity.HnRoomImGiftMsgEntity;

/**
 * 连击礼物动画的一条：谁送给谁、哪个礼物、每次的个数（giftBaseNum）与累计个数（giftCuont）
 */
public class GiftModel {
    /** 接收者昵称在动画条上最多显示的字数 */
    private static final int OTHER_NAME_MAX = 6;

    private String giftId;
    private String giftName;
    /**
     * Running total shown on the bar. It starts equal to giftBaseNum and is replaced through
     * setGiftCuont.
     */
    private int giftCuont;
    /**
     * Count of a single send, fixed at creation.
     */
    private int giftBaseNum;
    private String giftPic;
    private String sendUserId;
    private String sendUserName;
    private String sendUserPic;
    private String otherName;
    private String otherId;
    /**
     * Gift message data passed in by the caller, stored as given.
     */
    private HnRoomImGiftMsgEntity.DataBean entity;
    /** 播完连击条后是否接着播礼物特效 */
    private boolean haveAnim;
    /** 宝箱礼物不与其它同礼物合并 */
    private boolean box;
    /**
     * Relation tag passed to create. It is null when the shorter overload is used.
     */
    private String intimacy_relation;

    public static GiftModel create(String giftId, String giftName, int giftNum, String giftPic, String sendUserId,
                                   String sendUserName, String sendUserPic, String otherName, String otherId,
                                   HnRoomImGiftMsgEntity.DataBean entity, boolean haveAnim, boolean isBox) {
        // Delegates with a null intimacy relation, so both overloads build the model the same way.
        return create(giftId, giftName, giftNum, giftPic, sendUserId, sendUserName, sendUserPic, otherName, otherId,
                entity, haveAnim, isBox, null);
    }

    public static GiftModel create(String giftId, String giftName, int giftNum, String giftPic, String sendUserId,
                                   String sendUserName, String sendUserPic, String otherName, String otherId,
                                   HnRoomImGiftMsgEntity.DataBean entity, boolean haveAnim, boolean isBox,
                                   String intimacyRelation) {
        GiftModel model = new GiftModel();
        model.giftId = giftId;
        model.giftName = giftName;
        // Both counters start at giftNum, so a new entry shows one send's worth.
        model.giftCuont = giftNum;
        model.giftBaseNum = giftNum;
        model.giftPic = giftPic;
        model.sendUserId = sendUserId;
        model.sendUserName = sendUserName;
        model.sendUserPic = sendUserPic;
        model.otherName = otherName;
        model.otherId = otherId;
        model.entity = entity;
        model.haveAnim = haveAnim;
        model.box = isBox;
        model.intimacy_relation = intimacyRelation;
        return model;
    }

    public String getGiftId() {
        return giftId;
    }

    public String getGiftName() {
        return giftName;
    }

    public int getGiftCuont() {
        return giftCuont;
    }

    public void setGiftCuont(int giftCuont) {
        this.giftCuont = giftCuont;
    }

    public int getGiftBaseNum() {
        return giftBaseNum;
    }

    public String getGiftPic() {
        return giftPic;
    }

    public String getSendUserId() {
        return sendUserId;
    }

    public String getSendUserName() {
        return sendUserName;
    }

    public String getSendUserPic() {
        return sendUserPic;
    }

    public String getOtherName() {
        return otherName;
    }

    /** 接收者昵称，过长时截断加省略号 */
    public String getOtherNameLength() {
        // A null name yields an empty string, never null.
        if (otherName == null) {
            return "";
        }
        // A name longer than 6 chars is cut to its first 6 plus "...": an 8-char name becomes its
        // first 6 and "...". A name of exactly 6 is returned unchanged.
        return otherName.length() > OTHER_NAME_MAX ? otherName.substring(0, OTHER_NAME_MAX) + "..." : otherName;
    }

    public String getOtherId() {
        return otherId;
    }

    public HnRoomImGiftMsgEntity.DataBean getEntity() {
        return entity;
    }

    public boolean isHaveAnim() {
        return haveAnim;
    }

    public boolean isBox() {
        return box;
    }

    public String getIntimacy_relation() {
        return intimacy_relation;
    }
}
