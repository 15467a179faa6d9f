/*
 * A response for broadcast settings. DBean holds a desc list of DescBean title and content pairs,
 * plus price, limit, increment, coin and coupon values, all kept as strings. Only DescBean is
 * Parcelable, so the desc list can be written into a Parcel or Bundle, while DBean itself cannot.
 */
package com.seldarel.model;

import android.os.Parcel;
import android.os.Parcelable;
import java.util.ArrayList;

/**
 * 接口 /live/publicchat/getAllPlatformBroadcastConfig 的返回，数据在 d 中。
 */
public class HnBroadCastConfigModel extends BaseResponseModel {

    private DBean d;

    public DBean getD() {
        return d;
    }

    public static class DBean {

        /**
         * Declared as ArrayList rather than List, which matches what Bundle.putParcelableArrayList
         * accepts for a list of Parcelable items.
         */
        private ArrayList<DescBean> desc;
        private String unit_price;
        private String current_price;
        private String limit;
        private String incr;
        private String user_coin;
        private String broadcast_coupon;
        private String total_broadcast_coupon;

        public ArrayList<DescBean> getDesc() {
            return desc;
        }

        public String getUnit_price() {
            return unit_price;
        }

        public String getCurrent_price() {
            return current_price;
        }

        public String getLimit() {
            return limit;
        }

        public String getIncr() {
            return incr;
        }

        public String getUser_coin() {
            return user_coin;
        }

        public String getBroadcast_coupon() {
            return broadcast_coupon;
        }

        public String getTotal_broadcast_coupon() {
            return total_broadcast_coupon;
        }

        public static class DescBean implements Parcelable {

            private String title;
            private String content;

            public String getTitle() {
                return title;
            }

            public String getContent() {
                return content;
            }

            /**
             * The no-arg constructor leaves title and content null.
             */
            public DescBean() {
            }

            /**
             * Reads title and then content, matching the write order in writeToParcel; swapping
             * either side would exchange the two strings.
             */
            protected DescBean(Parcel in) {
                title = in.readString();
                content = in.readString();
            }

            @Override
            public int describeContents() {
                // Returns 0 because no file descriptors are written.
                return 0;
            }

            @Override
            public void writeToParcel(Parcel dest, int flags) {
                dest.writeString(title);
                dest.writeString(content);
            }

            /**
             * Android uses this public static final CREATOR to rebuild DescBean objects and arrays
             * from a Parcel.
             */
            public static final Creator<DescBean> CREATOR = new Creator<DescBean>() {
                @Override
                public DescBean createFromParcel(Parcel in) {
                    return new DescBean(in);
                }

                @Override
                public DescBean[] newArray(int size) {
                    return new DescBean[size];
                }
            };
        }
    }
}
