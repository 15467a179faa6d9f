/*
 * Counts the users waiting in the ordinary and boss mic queues, and is Parcelable so it can pass
 * through an Android Parcel. Both ints are written and read in the same order, ordinary first and
 * then boss.
 */
package com.seldarel.bean;

import android.os.Parcel;
import android.os.Parcelable;

public class TtRoomWaitNumBean implements Parcelable {

    private int ordinary;
    private int boss;

    public int getOrdinary() {
        return ordinary;
    }

    public void setOrdinary(int ordinary) {
        this.ordinary = ordinary;
    }

    public int getBoss() {
        return boss;
    }

    public void setBoss(int boss) {
        this.boss = boss;
    }

    /**
     * The no-arg constructor leaves both counts at 0.
     */
    public TtRoomWaitNumBean() {
    }

    /**
     * It reads the fields in exactly the order writeToParcel writes them; swapping the two reads
     * would exchange the counts.
     */
    protected TtRoomWaitNumBean(Parcel in) {
        ordinary = in.readInt();
        boss = in.readInt();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(ordinary);
        dest.writeInt(boss);
    }

    /**
     * Android looks up this public static final CREATOR field to rebuild instances and arrays from
     * a Parcel.
     */
    public static final Creator<TtRoomWaitNumBean> CREATOR = new Creator<TtRoomWaitNumBean>() {
        @Override
        public TtRoomWaitNumBean createFromParcel(Parcel in) {
            return new TtRoomWaitNumBean(in);
        }

        @Override
        public TtRoomWaitNumBean[] newArray(int size) {
            return new TtRoomWaitNumBean[size];
        }
    };

    /**
     * 普通麦序排队人数的文字
     */
    public String getNormalWaitNum() {
        // String.valueOf turns a count such as 3 into "3" and never returns null.
        return String.valueOf(ordinary);
    }

    /**
     * 老板麦序排队人数的文字
     */
    public String getBossWaitNum() {
        return String.valueOf(boss);
    }
}
