/*
 * Response of one mining attempt. d carries the gifts won, the shovels left, and two nested push
 * models of the progress and gift push types. Gift entries are Parcelable so a list of them can be
 * placed in a Bundle.
 */
package com.bellenor.pangdaxingqiu.room.game.nugget.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.seldarel.model.BaseResponseModel;

import java.util.ArrayList;

/**
 * 挖矿结果（/live/mining/miningLucky、miningDream）：所得礼物、剩余铲子与要发到群里的进度和礼物推送。
 */
public class HnNuggetResultModel extends BaseResponseModel {

    private DBean d;

    public DBean getD() {
        return d;
    }

    public static class DBean {
        /**
         * Declared as ArrayList, the concrete type that Bundle.putParcelableArrayList takes.
         */
        private ArrayList<GiftBean> gift;
        private int shovel_number;
        private HnNuggetChangeModel progress_push_data;
        private HnNuggetPushModel gift_push_data;

        public ArrayList<GiftBean> getGift() {
            return gift;
        }

        public int getShovel_number() {
            return shovel_number;
        }

        public HnNuggetChangeModel getProgress_push_data() {
            return progress_push_data;
        }

        public HnNuggetPushModel getGift_push_data() {
            return gift_push_data;
        }

        /** 放进弹窗参数里，故可序列化 */
        public static class GiftBean implements Parcelable {
            private String gift_name;
            private String gift_logo;
            private String gift_number;

            /**
             * Reads the three strings in the same order writeToParcel writes them; changing the
             * order or adding a field in one method must be mirrored in the other, or fields
             * arrive swapped.
             */
            protected GiftBean(Parcel in) {
                gift_name = in.readString();
                gift_logo = in.readString();
                gift_number = in.readString();
            }

            @Override
            public void writeToParcel(Parcel dest, int flags) {
                dest.writeString(gift_name);
                dest.writeString(gift_logo);
                dest.writeString(gift_number);
            }

            /**
             * Zero because the bean holds only strings and no file descriptors.
             */
            @Override
            public int describeContents() {
                return 0;
            }

            /**
             * Android looks up this public static field by the name CREATOR when rebuilding the
             * bean from a Parcel.
             */
            public static final Creator<GiftBean> CREATOR = new Creator<GiftBean>() {
                @Override
                public GiftBean createFromParcel(Parcel in) {
                    return new GiftBean(in);
                }

                @Override
                public GiftBean[] newArray(int size) {
                    return new GiftBean[size];
                }
            };

            public String getGift_name() {
                return gift_name;
            }

            public String getGift_logo() {
                return gift_logo;
            }

            public String getGift_number() {
                return gift_number;
            }
        }
    }
}
