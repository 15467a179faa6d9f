/*
 * Describes one selected gift with its identifiers, prices, flags and backpack details, and is
 * Parcelable so it can be bundled. The two main constructors fill different parts. The panel form
 * sets score, the integral, draw and wall flags, the wall day and the fans-group level. The
 * backpack form sets the backpack id, count, category and the two backpack flags. Fields a
 * constructor skips stay null or false. The Parcel constructor and writeToParcel handle all
 * eighteen fields in one shared order.
 */
package com.seldarel.event;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 选中的礼物：礼物面板、背包与宝物页点选时发出，也随涂鸦礼物的每个点一起打包（Parcelable）。
 * isIntegral 为积分礼物，isBackpack 为背包礼物，isNotSendMineFlg 为不能送给自己，isCanDouble 为可连击。
 */
public class HnGiftEvent implements Parcelable {

    private String giftId;
    private String giftName;
    /**
     * Coin, score and the backpack count are stored as strings, so any arithmetic on them needs
     * parsing first.
     */
    private String giftCoin;
    private String giftImage;
    private String giftSource;
    private String giftScore;
    private boolean isIntegral;
    private boolean isGiftDrawFlg;
    private boolean isGiftWallFlg;
    private String wallShowDay;
    private String giftType;
    private boolean isCanDouble;
    private String giftFansGroupLevel;
    private String giftBackpackId;
    private String backGiftNum;
    private boolean isBackpack;
    private boolean isNotSendMineFlg;
    private String knapsack_category;

    public HnGiftEvent() {
    }

    /**
     * This short form sets only id, coin and image; name, type and every flag stay null or false.
     */
    public HnGiftEvent(String giftId, String giftCoin, String giftImage) {
        this.giftId = giftId;
        this.giftCoin = giftCoin;
        this.giftImage = giftImage;
    }

    /**
     * 礼物面板与宝物页的礼物
     */
    public HnGiftEvent(String giftId, String giftName, String giftCoin, String giftImage, String giftSource, String giftScore,
                       boolean isIntegral, boolean isGiftDrawFlg, boolean isGiftWallFlg, String wallShowDay, String giftType,
                       boolean isCanDouble, String giftFansGroupLevel) {
        // This constructor leaves giftBackpackId, backGiftNum and knapsack_category null and
        // isBackpack and isNotSendMineFlg false, so isBackpack reports false for gifts built here.
        this.giftId = giftId;
        this.giftName = giftName;
        this.giftCoin = giftCoin;
        this.giftImage = giftImage;
        this.giftSource = giftSource;
        this.giftScore = giftScore;
        this.isIntegral = isIntegral;
        this.isGiftDrawFlg = isGiftDrawFlg;
        this.isGiftWallFlg = isGiftWallFlg;
        this.wallShowDay = wallShowDay;
        this.giftType = giftType;
        this.isCanDouble = isCanDouble;
        this.giftFansGroupLevel = giftFansGroupLevel;
    }

    /**
     * 背包里的礼物
     */
    public HnGiftEvent(String giftId, String giftName, String giftCoin, String giftImage, String giftSource, String giftBackpackId,
                       String backGiftNum, boolean isBackpack, boolean isNotSendMineFlg, String giftType, String knapsack_category,
                       boolean isCanDouble) {
        // This constructor leaves giftScore, wallShowDay and giftFansGroupLevel null and the
        // integral, draw and wall flags false. isBackpack comes from the caller rather than being
        // forced to true.
        this.giftId = giftId;
        this.giftName = giftName;
        this.giftCoin = giftCoin;
        this.giftImage = giftImage;
        this.giftSource = giftSource;
        this.giftBackpackId = giftBackpackId;
        this.backGiftNum = backGiftNum;
        this.isBackpack = isBackpack;
        this.isNotSendMineFlg = isNotSendMineFlg;
        this.giftType = giftType;
        this.knapsack_category = knapsack_category;
        this.isCanDouble = isCanDouble;
    }

    /**
     * A Parcel carries no field names, so these reads must match writeToParcel one for one.
     * Adding, removing or reordering a field on only one side shifts every later value into the
     * wrong field.
     */
    protected HnGiftEvent(Parcel in) {
        giftId = in.readString();
        giftName = in.readString();
        giftCoin = in.readString();
        giftImage = in.readString();
        giftSource = in.readString();
        giftScore = in.readString();
        // Each boolean travels as one byte, and any nonzero byte reads back as true.
        isIntegral = in.readByte() != 0;
        isGiftDrawFlg = in.readByte() != 0;
        isGiftWallFlg = in.readByte() != 0;
        wallShowDay = in.readString();
        giftType = in.readString();
        isCanDouble = in.readByte() != 0;
        giftFansGroupLevel = in.readString();
        giftBackpackId = in.readString();
        backGiftNum = in.readString();
        isBackpack = in.readByte() != 0;
        isNotSendMineFlg = in.readByte() != 0;
        knapsack_category = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Parcel.writeString accepts null and readString returns it as null, so fields a
        // constructor left unset survive the round trip as null.
        dest.writeString(giftId);
        dest.writeString(giftName);
        dest.writeString(giftCoin);
        dest.writeString(giftImage);
        dest.writeString(giftSource);
        dest.writeString(giftScore);
        // Each boolean is written as 1 or 0. For example, isIntegral true writes 1, which the
        // Parcel constructor turns back into true.
        dest.writeByte((byte) (isIntegral ? 1 : 0));
        dest.writeByte((byte) (isGiftDrawFlg ? 1 : 0));
        dest.writeByte((byte) (isGiftWallFlg ? 1 : 0));
        dest.writeString(wallShowDay);
        dest.writeString(giftType);
        dest.writeByte((byte) (isCanDouble ? 1 : 0));
        dest.writeString(giftFansGroupLevel);
        dest.writeString(giftBackpackId);
        dest.writeString(backGiftNum);
        dest.writeByte((byte) (isBackpack ? 1 : 0));
        dest.writeByte((byte) (isNotSendMineFlg ? 1 : 0));
        dest.writeString(knapsack_category);
    }

    @Override
    public int describeContents() {
        // Returns 0 because none of the written fields is a file descriptor.
        return 0;
    }

    /**
     * Android finds this public static final CREATOR by name to rebuild HnGiftEvent objects and
     * arrays from a Parcel.
     */
    public static final Creator<HnGiftEvent> CREATOR = new Creator<HnGiftEvent>() {
        @Override
        public HnGiftEvent createFromParcel(Parcel in) {
            return new HnGiftEvent(in);
        }

        @Override
        public HnGiftEvent[] newArray(int size) {
            return new HnGiftEvent[size];
        }
    };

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

    public String getGiftCoin() {
        return giftCoin;
    }

    public void setGiftCoin(String giftCoin) {
        this.giftCoin = giftCoin;
    }

    public String getGiftImage() {
        return giftImage;
    }

    public void setGiftImage(String giftImage) {
        this.giftImage = giftImage;
    }

    public String getGiftScore() {
        return giftScore;
    }

    public boolean isIntegral() {
        return isIntegral;
    }

    public boolean isGiftDrawFlg() {
        return isGiftDrawFlg;
    }

    public boolean isGiftWallFlg() {
        return isGiftWallFlg;
    }

    public String getWallShowDay() {
        return wallShowDay;
    }

    public String getGiftType() {
        return giftType;
    }

    public boolean isCanDouble() {
        return isCanDouble;
    }

    public String getGiftBackpackId() {
        return giftBackpackId;
    }

    public String getBackGiftNum() {
        return backGiftNum;
    }

    /**
     * The backpack count has a setter, so it can be updated in place on an existing event.
     */
    public void setBackGiftNum(String backGiftNum) {
        this.backGiftNum = backGiftNum;
    }

    public boolean isBackpack() {
        return isBackpack;
    }

    /**
     * setBackpack can turn a panel gift into a backpack one after construction, but it does not
     * fill giftBackpackId, backGiftNum or knapsack_category.
     */
    public void setBackpack(boolean backpack) {
        isBackpack = backpack;
    }

    public boolean isNotSendMineFlg() {
        return isNotSendMineFlg;
    }

    public String getKnapsack_category() {
        return knapsack_category;
    }
}
