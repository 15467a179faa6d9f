package com.seldarel.bean;

import android.os.Parcel;
import android.os.Parcelable;

public class TtRoomWaitNumBean implements Parcelable {

    private int ordinary;
    private String normalWaitNum;
    private int boss;
    private String bossWaitNum;

    public int getOrdinary() {
        return ordinary;
    }

    public void setOrdinary(int ordinary) {
        this.ordinary = ordinary;
    }

    public String getNormalWaitNum() {
        return normalWaitNum;
    }

    public int getBoss() {
        return boss;
    }

    public void setBoss(int boss) {
        this.boss = boss;
    }

    public String getBossWaitNum() {
        return bossWaitNum;
    }

    public TtRoomWaitNumBean() {
    }

    protected TtRoomWaitNumBean(Parcel in) {
        ordinary = in.readInt();
        normalWaitNum = in.readString();
        boss = in.readInt();
        bossWaitNum = in.readString();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(ordinary);
        dest.writeString(normalWaitNum);
        dest.writeInt(boss);
        dest.writeString(bossWaitNum);
    }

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
}
