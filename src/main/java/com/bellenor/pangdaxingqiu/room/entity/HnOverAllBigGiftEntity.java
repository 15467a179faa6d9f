/*
 * Plain holder for one gift event: the sender's name, avatar and id, an income name, and the
 * gift's name, logo and count, all as strings. It has no behaviour; it is either filled in one
 * step by the full constructor or built empty and filled through setters.
 */
package com.bellenor.pangdaxingqiu.room.entity;

public class HnOverAllBigGiftEntity {

    private String sendUserName;
    private String sendUserAvatar;
    private String sendUserId;
    private String incomeName;
    private String giftName;
    private String giftLogo;
    /**
     * The count is a string and is not parsed or checked here; null, empty or non-numeric values
     * are stored as given.
     */
    private String giftNum;

    public HnOverAllBigGiftEntity() {
    }

    /**
     * Takes seven Strings in field order; the compiler cannot catch two swapped values, so callers
     * must match this order exactly.
     */
    public HnOverAllBigGiftEntity(String sendUserName, String sendUserAvatar, String sendUserId,
                                  String incomeName, String giftName, String giftLogo, String giftNum) {
        this.sendUserName = sendUserName;
        this.sendUserAvatar = sendUserAvatar;
        this.sendUserId = sendUserId;
        this.incomeName = incomeName;
        this.giftName = giftName;
        this.giftLogo = giftLogo;
        this.giftNum = giftNum;
    }

    public String getSendUserName() {
        return sendUserName;
    }

    public void setSendUserName(String sendUserName) {
        this.sendUserName = sendUserName;
    }

    public String getSendUserAvatar() {
        return sendUserAvatar;
    }

    public void setSendUserAvatar(String sendUserAvatar) {
        this.sendUserAvatar = sendUserAvatar;
    }

    public String getSendUserId() {
        return sendUserId;
    }

    public void setSendUserId(String sendUserId) {
        this.sendUserId = sendUserId;
    }

    public String getIncomeName() {
        return incomeName;
    }

    public void setIncomeName(String incomeName) {
        this.incomeName = incomeName;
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
}
