/*
 * Defines a Parcelable RewardBean holding two strings. It is nested in DataBean, inside an outer
 * class that does not extend BaseResponseModel, unlike the other models here. Only RewardBean
 * carries state, and it is written to and rebuilt from a Parcel field by field in a fixed order.
 */
package com.seldarel.model;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 回归奖励
 */
public class HnTurnBackModel {
    public static class DataBean {
        public static class RewardBean implements Parcelable {
            private String icon;
            private String effective;

            public RewardBean() {
            }

            protected RewardBean(Parcel in) {
                // Reads icon, then effective, matching writeToParcel. Both values are strings, so
                // swapping the order on one side would not fail; it would silently exchange the
                // two values.
                icon = in.readString();
                effective = in.readString();
            }

            @Override
            public void writeToParcel(Parcel dest, int flags) {
                dest.writeString(icon);
                dest.writeString(effective);
            }

            @Override
            public int describeContents() {
                return 0;
            }

            /**
             * This field must stay public, static and final and be named CREATOR, so the framework
             * can rebuild RewardBean instances from a Parcel.
             */
            public static final Creator<RewardBean> CREATOR = new Creator<RewardBean>() {
                @Override
                public RewardBean createFromParcel(Parcel in) {
                    return new RewardBean(in);
                }

                @Override
                public RewardBean[] newArray(int size) {
                    return new RewardBean[size];
                }
            };

            public String getIcon() {
                return icon;
            }

            public void setIcon(String icon) {
                this.icon = icon;
            }

            public String getEffective() {
                return effective;
            }

            public void setEffective(String effective) {
                this.effective = effective;
            }

        }
    }
}
