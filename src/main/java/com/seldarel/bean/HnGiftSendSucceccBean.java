/*
 * Bundles the details of a successful gift send: gift id, name, URL, send count, rich and charm
 * experience, and gift source. All of these are strings set once in the constructor.
 */
package com.seldarel.bean;

public class HnGiftSendSucceccBean {

    private String gift_source;
    private String mGiftId;
    private String rich_exp;
    private String mGiftUrl;
    private String mGiftName;
    private String sendNum;
    private String charm_exp;

    /**
     * All seven parameters are Strings, so their order matters. A swapped pair, such as rich_exp
     * and charm_exp, still compiles and silently stores the wrong values.
     */
    public HnGiftSendSucceccBean(String mGiftId, String mGiftName, String mGiftUrl, String sendNum, String rich_exp, String charm_exp, String gift_source) {
        this.mGiftId = mGiftId;
        this.mGiftName = mGiftName;
        this.mGiftUrl = mGiftUrl;
        this.sendNum = sendNum;
        this.rich_exp = rich_exp;
        this.charm_exp = charm_exp;
        this.gift_source = gift_source;
    }

    public String getGift_source() {
        return gift_source;
    }

    public String getmGiftId() {
        return mGiftId;
    }

    public String getRich_exp() {
        return rich_exp;
    }

    public String getmGiftUrl() {
        return mGiftUrl;
    }

    public String getmGiftName() {
        return mGiftName;
    }

    public String getSendNum() {
        return sendNum;
    }
}
