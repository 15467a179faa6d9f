/*
 * Holds a configuration response whose d is a Config rather than a DBean, carrying coin strings, a
 * group prefix, six integer countdowns, a rule link and a list of Price entries. Config and Price
 * both implement Parcelable, so a Config can be written into a Parcel and rebuilt from it, for
 * example to pass it between Android components. Each Parcel constructor reads fields in exactly
 * the order its writeToParcel writes them, and Config hands its price list to Price's own writing
 * and CREATOR.
 */
package com.seldarel.model;

import android.os.Parcel;
import android.os.Parcelable;
import java.util.List;

/**
 * 接口 /user/heartbeatorder/acceptOrder、/user/heartbeatorder/config 的返回，数据在 d 中。
 */
public class HnHeartbeatConfigModel extends BaseResponseModel {

    private Config d;

    public Config getD() {
        return d;
    }

    /**
     * One price option: its three string fields are public and read directly, while the two flags
     * are private with boolean getters.
     */
    public static class Price implements Parcelable {

        public String discounts_price;
        public String price;
        public String discounts_date;
        private boolean discountActivity;
        private boolean discountActivityCountdown;

        public boolean isDiscountActivity() {
            return discountActivity;
        }

        public boolean isDiscountActivityCountdown() {
            return discountActivityCountdown;
        }

        public Price() {
        }

        /**
         * Reads in the same order writeToParcel writes: three strings, then two bytes. Adding or
         * reordering a field on one side without the other shifts every later read and yields
         * wrong values.
         */
        protected Price(Parcel in) {
            discounts_price = in.readString();
            price = in.readString();
            discounts_date = in.readString();
            // A byte of 1 reads back as true and 0 as false; any nonzero byte counts as true.
            discountActivity = in.readByte() != 0;
            discountActivityCountdown = in.readByte() != 0;
        }

        @Override
        public int describeContents() {
            // 0 means the parcel holds no file descriptors.
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(discounts_price);
            dest.writeString(price);
            dest.writeString(discounts_date);
            dest.writeByte((byte) (discountActivity ? 1 : 0));
            dest.writeByte((byte) (discountActivityCountdown ? 1 : 0));
        }

        /**
         * Android locates this by the exact field name CREATOR when it rebuilds a Price, including
         * for each entry of Config's price list.
         */
        public static final Creator<Price> CREATOR = new Creator<Price>() {
            @Override
            public Price createFromParcel(Parcel in) {
                return new Price(in);
            }

            @Override
            public Price[] newArray(int size) {
                return new Price[size];
            }
        };
    }

    /**
     * Config fields are private and only user_technician_coin has a setter, so the rest keep the
     * values they were filled with.
     */
    public static class Config implements Parcelable {

        private String user_technician_coin;
        private String money_to_coin;
        private String group_prefix;
        /**
         * The countdown ints default to 0 when never filled, so a missing value looks the same as
         * a real zero.
         */
        private int match_countdown1;
        private int match_countdown2;
        private int auto_end_countdown1;
        private int auto_end_countdown2;
        private int call_countdown;
        private int end_remind_countdown;
        private String rule_url;
        private List<Price> price;

        public String getUser_technician_coin() {
            return user_technician_coin;
        }

        public void setUser_technician_coin(String user_technician_coin) {
            this.user_technician_coin = user_technician_coin;
        }

        public String getMoney_to_coin() {
            return money_to_coin;
        }

        public String getGroup_prefix() {
            return group_prefix;
        }

        public int getMatch_countdown1() {
            return match_countdown1;
        }

        public int getMatch_countdown2() {
            return match_countdown2;
        }

        public int getAuto_end_countdown1() {
            return auto_end_countdown1;
        }

        public int getAuto_end_countdown2() {
            return auto_end_countdown2;
        }

        public int getCall_countdown() {
            return call_countdown;
        }

        public int getEnd_remind_countdown() {
            return end_remind_countdown;
        }

        public String getRule_url() {
            return rule_url;
        }

        public List<Price> getPrice() {
            return price;
        }

        public Config() {
        }

        protected Config(Parcel in) {
            user_technician_coin = in.readString();
            money_to_coin = in.readString();
            group_prefix = in.readString();
            match_countdown1 = in.readInt();
            match_countdown2 = in.readInt();
            auto_end_countdown1 = in.readInt();
            auto_end_countdown2 = in.readInt();
            call_countdown = in.readInt();
            end_remind_countdown = in.readInt();
            rule_url = in.readString();
            // createTypedArrayList pairs with writeTypedList below; a null list is written as a -1
            // count and comes back as null, not as an empty list.
            price = in.createTypedArrayList(Price.CREATOR);
        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(user_technician_coin);
            dest.writeString(money_to_coin);
            dest.writeString(group_prefix);
            dest.writeInt(match_countdown1);
            dest.writeInt(match_countdown2);
            dest.writeInt(auto_end_countdown1);
            dest.writeInt(auto_end_countdown2);
            dest.writeInt(call_countdown);
            dest.writeInt(end_remind_countdown);
            dest.writeString(rule_url);
            // Must stay the last write to match the constructor, which reads the list last.
            dest.writeTypedList(price);
        }

        public static final Creator<Config> CREATOR = new Creator<Config>() {
            @Override
            public Config createFromParcel(Parcel in) {
                return new Config(in);
            }

            @Override
            public Config[] newArray(int size) {
                return new Config[size];
            }
        };
    }
}
