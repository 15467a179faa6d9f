/*
 * Holds the reply to an alchemy attempt. The payload d carries a result string and the gift that
 * came out of it. Gson maps the JSON key "result" onto the field resultX. The payload and its gift
 * bean are both Parcelable, so a result can be written to a Parcel and rebuilt from one. Each type
 * writes and reads its fields in its own fixed order.
 */
package com.bellenor.pangdaxingqiu.room.game.alchemical.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;
import com.seldarel.model.BaseResponseModel;

public class HnRoomAlchemicalResultModel extends BaseResponseModel {

    /**
     * Payload of the reply; null until set, and it is the only part that is not Parcelable.
     */
    private DBean d;

    public DBean getD() {
        return d;
    }

    public void setD(DBean d) {
        this.d = d;
    }

    public static class DBean implements Parcelable {
        /**
         * The annotation fixes the JSON key as "result", so renaming the Java field does not
         * change which key fills it.
         */
        @SerializedName("result")
        private String resultX;
        private GiftInfoBean giftInfo;

        public String getResultX() {
            return resultX;
        }

        public void setResultX(String resultX) {
            this.resultX = resultX;
        }

        public GiftInfoBean getGiftInfo() {
            return giftInfo;
        }

        public void setGiftInfo(GiftInfoBean giftInfo) {
            this.giftInfo = giftInfo;
        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            // The result is written first and the gift second; the Parcel constructor below reads
            // in that same order.
            dest.writeString(this.resultX);
            // A null gift is written as a null marker and comes back as null from readParcelable.
            dest.writeParcelable(this.giftInfo, flags);
        }

        protected DBean(Parcel in) {
            this.resultX = in.readString();
            // The class loader lets readParcelable resolve the gift class by the name written
            // before it.
            this.giftInfo = in.readParcelable(GiftInfoBean.class.getClassLoader());
        }

        public static final Creator<DBean> CREATOR = new Creator<DBean>() {
            @Override
            public DBean createFromParcel(Parcel source) {
                return new DBean(source);
            }

            @Override
            public DBean[] newArray(int size) {
                return new DBean[size];
            }
        };


        /**
         * Gift obtained from the attempt. Its Parcel order is id, name, coin, logo, source, count,
         * with the coin ahead of the logo and source, unlike the gift beans in the room model. So
         * its layout must not be copied from theirs.
         */
        public static class GiftInfoBean implements Parcelable {

            private String gift_id;
            private String gift_name;
            private String gift_coin;
            private String gift_logo;
            private String gift_source;
            /**
             * Read and written through getGift_count and setGift_count. Gson maps by field name,
             * so the JSON key stays "count".
             */
            private String count;

            @Override
            public int describeContents() {
                return 0;
            }

            @Override
            public void writeToParcel(Parcel dest, int flags) {
                dest.writeString(this.gift_id);
                dest.writeString(this.gift_name);
                dest.writeString(this.gift_coin);
                dest.writeString(this.gift_logo);
                dest.writeString(this.gift_source);
                dest.writeString(this.count);
            }

            public String getGift_count(){
                return this.count;
            }

            public void setGift_count(String count){
                this.count = count;
            }

            public String getGift_id() {
                return gift_id;
            }

            public void setGift_id(String gift_id) {
                this.gift_id = gift_id;
            }

            public String getGift_name() {
                return gift_name;
            }

            public void setGift_name(String gift_name) {
                this.gift_name = gift_name;
            }

            public String getGift_coin() {
                return gift_coin;
            }

            public void setGift_coin(String gift_coin) {
                this.gift_coin = gift_coin;
            }

            public String getGift_logo() {
                return gift_logo;
            }

            public void setGift_logo(String gift_logo) {
                this.gift_logo = gift_logo;
            }

            public String getGift_source() {
                return gift_source;
            }

            public void setGift_source(String gift_source) {
                this.gift_source = gift_source;
            }

            protected GiftInfoBean(Parcel in) {
                // These reads mirror writeToParcel line for line; adding a field means adding it
                // at the same position in both methods.
                this.gift_id = in.readString();
                this.gift_name = in.readString();
                this.gift_coin = in.readString();
                this.gift_logo = in.readString();
                this.gift_source = in.readString();
                this.count = in.readString();
            }

            /**
             * Builds each gift through the protected Parcel constructor, so a bean read from a
             * Parcel has all six Strings set in write order.
             */
            public static final Creator<GiftInfoBean> CREATOR = new Creator<GiftInfoBean>() {
                @Override
                public GiftInfoBean createFromParcel(Parcel source) {
                    return new GiftInfoBean(source);
                }

                @Override
                public GiftInfoBean[] newArray(int size) {
                    return new GiftInfoBean[size];
                }
            };
        }
    }
}
