/*
 * Models a PK reward message with its own type and msg text and a data block that lists gifts.
 * Unlike the response models beside it, it does not extend a base response type. Each gift can be
 * written to an Android Parcel and rebuilt from one, so gift entries can be passed through
 * Parcel-based APIs.
 */
package com.bellenor.pangdaxingqiu.room.model.pk;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.List;

public class HnRoomPkRewardModel {

    private String type;
    private String msg;
    private DataBean data;

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public static class DataBean {

        private List<GiftListBean> gift_list;

        public List<GiftListBean> getGift_list() {
            // Creates and stores an empty ArrayList when none is set, so callers can iterate or
            // add without a null check, and anything they add goes into the stored list.
            if (gift_list == null) {
                gift_list = new ArrayList<>();
            }
            return gift_list;
        }

        public void setGift_list(List<GiftListBean> gift_list) {
            this.gift_list = gift_list;
        }

        public static class GiftListBean implements Parcelable {

            private String gift_name;
            private String gift_logo;
            private String gift_coin;

            /**
             * Reads the three strings in the order writeToParcel writes them; changing one order
             * without the other swaps the fields.
             */
            protected GiftListBean(Parcel in) {
                gift_name = in.readString();
                gift_logo = in.readString();
                gift_coin = in.readString();
            }

            /**
             * No-argument constructor for building a gift and filling it through the setters.
             */
            public GiftListBean() {

            }


            public static final Creator<GiftListBean> CREATOR = new Creator<GiftListBean>() {
                @Override
                public GiftListBean createFromParcel(Parcel in) {
                    return new GiftListBean(in);
                }

                @Override
                public GiftListBean[] newArray(int size) {
                    return new GiftListBean[size];
                }
            };

            public String getGift_name() {
                return gift_name;
            }

            public void setGift_name(String gift_name) {
                this.gift_name = gift_name;
            }

            public String getGift_logo() {
                return gift_logo;
            }

            public void setGift_logo(String gift_logo) {
                this.gift_logo = gift_logo;
            }

            public String getGift_coin() {
                return gift_coin;
            }

            public void setGift_coin(String gift_coin) {
                this.gift_coin = gift_coin;
            }

            /**
             * Returns 0 because no field is a file descriptor.
             */
            @Override
            public int describeContents() {
                return 0;
            }

            /**
             * Writes name, logo and coin in the same order the Parcel constructor reads them back.
             */
            @Override
            public void writeToParcel(Parcel parcel, int i) {
                parcel.writeString(gift_name);
                parcel.writeString(gift_logo);
                parcel.writeString(gift_coin);
            }
        }
    }
}
