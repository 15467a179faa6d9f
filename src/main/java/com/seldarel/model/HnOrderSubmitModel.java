/*
 * d carries seven String fields and implements Parcelable, so it can cross an Android Parcel, for
 * example as an Intent extra; the outer class does not implement it. writeToParcel and the Parcel
 * constructor handle the same seven fields in the same order, and CREATOR rebuilds instances from
 * that stream.
 */
package com.seldarel.model;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 接口 /technician/order/commitOrder、/technician/order/payOrder 的返回
 */
public class HnOrderSubmitModel extends BaseResponseModel {
    private DBean d;

    public DBean getD() {
        return d;
    }

    public void setD(DBean d) {
        this.d = d;
    }

    public static class DBean implements Parcelable {
        private String user_coin;
        private String pay_order_id;
        private String money;
        private String money_to_coin;
        private String diff_coin;
        private String order_id;
        private String order_status;

        /**
         * A no-arg constructor sits beside the Parcel one so the bean can still be created empty
         * and then filled through setters.
         */
        public DBean() {
        }

        /**
         * Reads must follow writeToParcel's order exactly, because Parcel strings carry no field
         * names; swapping two lines would put, for example, money into user_coin. A new field
         * needs a matching line at the same position in both methods.
         */
        protected DBean(Parcel in) {
            user_coin = in.readString();
            pay_order_id = in.readString();
            money = in.readString();
            money_to_coin = in.readString();
            diff_coin = in.readString();
            order_id = in.readString();
            order_status = in.readString();
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(user_coin);
            dest.writeString(pay_order_id);
            dest.writeString(money);
            dest.writeString(money_to_coin);
            dest.writeString(diff_coin);
            dest.writeString(order_id);
            dest.writeString(order_status);
        }

        /**
         * Zero means the flattened data holds no file descriptors, which is true here because only
         * Strings are written.
         */
        @Override
        public int describeContents() {
            return 0;
        }

        /**
         * Android looks up this static CREATOR field to unparcel the type, and newArray lets it
         * build typed arrays of DBean.
         */
        public static final Creator<DBean> CREATOR = new Creator<DBean>() {
            @Override
            public DBean createFromParcel(Parcel in) {
                return new DBean(in);
            }

            @Override
            public DBean[] newArray(int size) {
                return new DBean[size];
            }
        };

        public String getUser_coin() {
            return user_coin;
        }

        public void setUser_coin(String user_coin) {
            this.user_coin = user_coin;
        }

        public String getPay_order_id() {
            return pay_order_id;
        }

        public void setPay_order_id(String pay_order_id) {
            this.pay_order_id = pay_order_id;
        }

        public String getMoney() {
            return money;
        }

        public void setMoney(String money) {
            this.money = money;
        }

        public String getMoney_to_coin() {
            return money_to_coin;
        }

        public void setMoney_to_coin(String money_to_coin) {
            this.money_to_coin = money_to_coin;
        }

        public String getDiff_coin() {
            return diff_coin;
        }

        public void setDiff_coin(String diff_coin) {
            this.diff_coin = diff_coin;
        }

        public String getOrder_id() {
            return order_id;
        }

        public void setOrder_id(String order_id) {
            this.order_id = order_id;
        }

        public String getOrder_status() {
            return order_status;
        }

        public void setOrder_status(String order_status) {
            this.order_status = order_status;
        }

    }
}
