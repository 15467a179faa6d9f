/*
 * Carries one big gift's data to BigGiftChannel. It holds the MP4 and SVGA URLs that choose the
 * play path, the scrawl flag with its points and bitmaps, the sender and receiver names, and the
 * chat message bean that the channel posts when play ends. The three constructors fill different
 * subsets (graffiti, a single URL, or the full set), and setters fill the rest. svgaGiftCachePath
 * is written by the channel during play.
 */
package com.bellenor.pangdaxingqiu.ui.gift.biganim;

import android.graphics.Bitmap;

import com.bellenor.pangdaxingqiu.room.entity.HnRoomImGiftMsgEntity;
import com.bellenor.pangdaxingqiu.ui.gift.biganim.scrawl.GraffitiPosition;

import java.util.HashMap;
import java.util.List;

public class HnBigGiftBean {

    private String bigGiftUrl;//大礼物地址

    /**
     * Both URL fields are checked for a ".svga" ending. bigGiftUrl is loaded when it has one,
     * otherwise bigGiftAddress.
     */
    private String bigGiftAddress;//大礼物地址svga
    /**
     * The channel compares this as a string with "711" and "780" to pick the SVGA layer keys, and
     * logs it.
     */
    private String giftid;

    private String giftName;

    private String sendUserName;

    /**
     * Defaults to 100 unless the nine-argument constructor or the setter replaces it.
     */
    private int singleDuration = 100;

    private String toUserName;

    /**
     * Checked before every other URL; when the channel recognises it as MP4, the SVGA fields are
     * not used.
     */
    private String bigGiftUrlMp4;
    /**
     * Set by the channel from the SVGA loader and used to delete that file when the animation
     * finishes.
     */
    private String svgaGiftCachePath;
    /**
     * Supplies the sender and user avatars and names for head swapping, and is posted on EventBus
     * when the play finishes.
     */
    private HnRoomImGiftMsgEntity.DataBean bean;

    public String getBigGiftUrlMp4() {
        return bigGiftUrlMp4;
    }

    public void setBigGiftUrlMp4(String bigGiftUrlMp4) {
        this.bigGiftUrlMp4 = bigGiftUrlMp4;
    }

    public String getSvgaGiftCachePath() {
        return svgaGiftCachePath;
    }

    public void setSvgaGiftCachePath(String svgaGiftCachePath) {
        this.svgaGiftCachePath = svgaGiftCachePath;
    }

    public HnRoomImGiftMsgEntity.DataBean getBean() {
        return bean;
    }

    public void setBean(HnRoomImGiftMsgEntity.DataBean bean) {
        this.bean = bean;
    }

    /**
     * Stored by every constructor except the empty one.
     */
    private String sendUserId;

    public String getSendUserId() {
        return sendUserId;
    }

    public void setSendUserId(String sendUserId) {
        this.sendUserId = sendUserId;
    }

    /**
     * 是否是涂鸦
     */
    private boolean isScrawl = false;
    /**
     * 涂鸦数据
     */
    private List<GraffitiPosition> mPointData;
    /**
     * Passed unchanged, with mPointData, to GraffitiDisplayView.display.
     */
    private HashMap<String, Bitmap> mBitmapData;


    public boolean isScrawl() {
        return isScrawl;
    }

    public void setScrawl(boolean scrawl) {
        isScrawl = scrawl;
    }

    public List<GraffitiPosition> getmPointData() {
        return mPointData;
    }

    public void setmPointData(List<GraffitiPosition> mPointData) {
        this.mPointData = mPointData;
    }

    public HashMap<String, Bitmap> getmBitmapData() {
        return mBitmapData;
    }

    public void setmBitmapData(HashMap<String, Bitmap> mBitmapData) {
        this.mBitmapData = mBitmapData;
    }

    /**
     * Leaves both URLs and giftid null; the channel checks isScrawl before the URLs, so a scrawl
     * gift still plays.
     */
    public HnBigGiftBean(String sendUserId, boolean isScrawl, List<GraffitiPosition> mPointData, HashMap<String, Bitmap> mBitmapData, HnRoomImGiftMsgEntity.DataBean bean) {
        this.isScrawl = isScrawl;
        this.mPointData = mPointData;
        this.mBitmapData = mBitmapData;
        this.sendUserId = sendUserId;
        this.bean = bean;
    }

    public HnBigGiftBean() {
    }

    /**
     * bigGiftAddress stays null here, so the channel plays this gift as SVGA only when bigGiftUrl
     * ends in ".svga"; with another non-empty URL the play ends through finishPlay, unless the MP4
     * field, set separately, is recognised.
     */
    public HnBigGiftBean(String sendUserId, String bigGiftUrl, String giftid, String giftName, String sendUserName) {
        this.bigGiftUrl = bigGiftUrl;
        this.giftid = giftid;
        this.sendUserName = sendUserName;
        this.giftName = giftName;
        this.isScrawl = false;
        this.sendUserId = sendUserId;
    }

    /**
     * Fills every field except the MP4 URL, the cache path and the graffiti data.
     */
    public HnBigGiftBean(String sendUserId, String giftid, String bigGiftAddress, String bigGiftUrl, String giftName, String sendUserName, String toUserName, int singleDuration, HnRoomImGiftMsgEntity.DataBean bean) {
        this.giftid = giftid;
        this.bigGiftAddress = bigGiftAddress;
        this.bigGiftUrl = bigGiftUrl;
        this.giftName = giftName;
        this.sendUserName = sendUserName;
        this.toUserName = toUserName;
        this.singleDuration = singleDuration;
        this.isScrawl = false;
        this.sendUserId = sendUserId;
        this.bean = bean;
    }

    public String getGiftid() {
        return giftid;
    }

    public void setGiftid(String giftid) {
        this.giftid = giftid;
    }

    public String getBigGiftUrl() {
        return bigGiftUrl;
    }

    public void setBigGiftUrl(String bigGiftUrl) {
        this.bigGiftUrl = bigGiftUrl;
    }

    public int getSingleDuration() {
        return singleDuration;
    }

    public void setSingleDuration(int singleDuration) {
        this.singleDuration = singleDuration;
    }

    public String getGiftName() {
        return giftName;
    }

    public void setGiftName(String giftName) {
        this.giftName = giftName;
    }

    public String getSendUserName() {
        return sendUserName;
    }

    public void setSendUserName(String sendUserName) {
        this.sendUserName = sendUserName;
    }

    public String getToUserName() {
        return toUserName;
    }

    public void setToUserName(String toUserName) {
        this.toUserName = toUserName;
    }

    public String getBigGiftAddress() {
        return bigGiftAddress;
    }

    public void setBigGiftAddress(String bigGiftAddress) {
        this.bigGiftAddress = bigGiftAddress;
    }
}
