/*
 * Carries a response whose d member holds a DBean wrapping a list of ListBean entries, each a flat
 * set of 21 string fields. ListBean can travel in a Parcel: writeToParcel sends the 21 strings in
 * one fixed order, and CREATOR rebuilds an entry through the protected constructor, which reads
 * them back in that same order. Getters and setters here only read and write their own field, with
 * no defaults and no changes, so every value comes back exactly as stored, null included.
 */
package com.bellenor.pangdaxingqiu.ui.relationship.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.seldarel.model.BaseResponseModel;

import java.util.List;

/**
 * d is null unless it has been set, so callers of getD check it before they reach the list.
 */
public class HnRelationShipTypeModel  extends BaseResponseModel {

    private DBean d;

    public DBean getD() {
        return d;
    }

    public void setD(DBean d) {
        this.d = d;
    }

    /**
     * Wraps only the list. It is not Parcelable, so a whole DBean cannot go into a Parcel, only
     * its entries.
     */
    public static class DBean {

        /**
         * Null or empty are both possible. getList hands back this same list object, not a copy.
         */
        private List<ListBean> list;

        public List<ListBean> getList() {
            return list;
        }

        public void setList(List<ListBean> list) {
            this.list = list;
        }

        /**
         * The protected Parcel constructor is the only one declared, so there is no no-argument
         * constructor. Outside this package and its subclasses, new entries come from CREATOR.
         */
        public static class ListBean implements Parcelable {
            /**
             * Declaration order is not Parcel order. The Parcel methods start with
             * intimacy_category_id and intimacy_category_name, and these icon, url, gender and num
             * fields follow later.
             */
            private String intimacy_category_icon_2;
            private String intimacy_category_icon_3;
            private String intimacy_category_space_bg;
            private String intimacy_category_enter_room_url;
            private String intimacy_category_seat_url;
            private String intimacy_category_gender;
            private String intimacy_category_num;

            /**
             * Plain accessors. Their field is declared further down and is the last value in both
             * Parcel methods.
             */
            public String getIntimacy_category_split_coin() {
                return intimacy_category_split_coin;
            }

            public void setIntimacy_category_split_coin(String intimacy_category_split_coin) {
                this.intimacy_category_split_coin = intimacy_category_split_coin;
            }

            private String intimacy_category_status;
            private String intimacy_category_create_time;
            private String intimacy_category_update_time;
            /**
             * A per-entry string carried in the Parcel between intimacy_category_update_time and
             * intimacy_category_avatar.
             */
            private String error_msg;
            private String intimacy_category_id;
            private String intimacy_category_name;
            private String intimacy_category_price;
            private String intimacy_category_declaration;
            private String intimacy_category_intimacy_sort;
            private String intimacy_category_icon_1;


            private String intimacy_category_split_coin;

            /**
             * These accessors return values unchanged, so an empty color or avatar reaches callers
             * as null or "" with no fallback applied.
             */
            public String getIntimacy_category_avatar() {
                return intimacy_category_avatar;
            }

            public void setIntimacy_category_avatar(String intimacy_category_avatar) {
                this.intimacy_category_avatar = intimacy_category_avatar;
            }

            public String getIntimacy_category_text_color() {
                return intimacy_category_text_color;
            }

            public void setIntimacy_category_text_color(String intimacy_category_text_color) {
                this.intimacy_category_text_color = intimacy_category_text_color;
            }

            public String getIntimacy_category_bg_color() {
                return intimacy_category_bg_color;
            }

            public void setIntimacy_category_bg_color(String intimacy_category_bg_color) {
                this.intimacy_category_bg_color = intimacy_category_bg_color;
            }

            /**
             * The last four values in Parcel order are avatar, text_color, bg_color and
             * split_coin. A new field belongs at the same position in both Parcel methods.
             */
            private String intimacy_category_avatar;
            private String intimacy_category_text_color;
            private String intimacy_category_bg_color;

            /**
             * Reads the 21 strings in the order writeToParcel writes them. A read added, removed
             * or moved without the matching write shifts all later values onto the wrong fields.
             * For example, dropping the price read would put the declaration value into
             * intimacy_category_price and move every later field by one.
             */
            protected ListBean(Parcel in) {
                intimacy_category_id = in.readString();
                intimacy_category_name = in.readString();
                intimacy_category_price = in.readString();
                intimacy_category_declaration = in.readString();
                intimacy_category_intimacy_sort = in.readString();
                intimacy_category_icon_1 = in.readString();
                intimacy_category_icon_2 = in.readString();
                intimacy_category_icon_3 = in.readString();
                intimacy_category_space_bg = in.readString();
                intimacy_category_enter_room_url = in.readString();
                intimacy_category_seat_url = in.readString();
                intimacy_category_gender = in.readString();
                intimacy_category_num = in.readString();
                intimacy_category_status = in.readString();
                intimacy_category_create_time = in.readString();
                intimacy_category_update_time = in.readString();
                error_msg = in.readString();
                intimacy_category_avatar = in.readString();
                intimacy_category_text_color = in.readString();
                intimacy_category_bg_color = in.readString();
                intimacy_category_split_coin = in.readString();
            }

            /**
             * flags is ignored. Each field is one writeString call, and a null field is allowed,
             * because readString returns null for it.
             */
            @Override
            public void writeToParcel(Parcel dest, int flags) {
                dest.writeString(intimacy_category_id);
                dest.writeString(intimacy_category_name);
                dest.writeString(intimacy_category_price);
                dest.writeString(intimacy_category_declaration);
                dest.writeString(intimacy_category_intimacy_sort);
                dest.writeString(intimacy_category_icon_1);
                dest.writeString(intimacy_category_icon_2);
                dest.writeString(intimacy_category_icon_3);
                dest.writeString(intimacy_category_space_bg);
                dest.writeString(intimacy_category_enter_room_url);
                dest.writeString(intimacy_category_seat_url);
                dest.writeString(intimacy_category_gender);
                dest.writeString(intimacy_category_num);
                dest.writeString(intimacy_category_status);
                dest.writeString(intimacy_category_create_time);
                dest.writeString(intimacy_category_update_time);
                dest.writeString(error_msg);
                dest.writeString(intimacy_category_avatar);
                dest.writeString(intimacy_category_text_color);
                dest.writeString(intimacy_category_bg_color);
                dest.writeString(intimacy_category_split_coin);
            }

            /**
             * 0 says the contents hold no file descriptors, only strings.
             */
            @Override
            public int describeContents() {
                return 0;
            }

            /**
             * Parcelable looks this field up by the name CREATOR. createFromParcel delegates to
             * the protected constructor.
             */
            public static final Creator<ListBean> CREATOR = new Creator<ListBean>() {
                @Override
                public ListBean createFromParcel(Parcel in) {
                    return new ListBean(in);
                }

                // Returns a null-filled array of the requested size.
                @Override
                public ListBean[] newArray(int size) {
                    return new ListBean[size];
                }
            };

            /**
             * From here on, each accessor stores and returns its field as is, with no trimming,
             * defaulting or validation.
             */
            public String getError_msg() {
                return error_msg;
            }

            public void setError_msg(String error_msg) {
                this.error_msg = error_msg;
            }

            public String getIntimacy_category_id() {
                return intimacy_category_id;
            }

            public void setIntimacy_category_id(String intimacy_category_id) {
                this.intimacy_category_id = intimacy_category_id;
            }

            public String getIntimacy_category_name() {
                return intimacy_category_name;
            }

            public void setIntimacy_category_name(String intimacy_category_name) {
                this.intimacy_category_name = intimacy_category_name;
            }

            /**
             * The price is held as a string, so any numeric parsing and any handling of null or
             * malformed values is up to the caller.
             */
            public String getIntimacy_category_price() {
                return intimacy_category_price;
            }

            public void setIntimacy_category_price(String intimacy_category_price) {
                this.intimacy_category_price = intimacy_category_price;
            }

            public String getIntimacy_category_declaration() {
                return intimacy_category_declaration;
            }

            public void setIntimacy_category_declaration(String intimacy_category_declaration) {
                this.intimacy_category_declaration = intimacy_category_declaration;
            }

            /**
             * The sort value is a string too, so ordering by it numerically needs parsing by the
             * caller; compared as text, "10" sorts before "9".
             */
            public String getIntimacy_category_intimacy_sort() {
                return intimacy_category_intimacy_sort;
            }

            public void setIntimacy_category_intimacy_sort(String intimacy_category_intimacy_sort) {
                this.intimacy_category_intimacy_sort = intimacy_category_intimacy_sort;
            }

            public String getIntimacy_category_icon_1() {
                return intimacy_category_icon_1;
            }

            public void setIntimacy_category_icon_1(String intimacy_category_icon_1) {
                this.intimacy_category_icon_1 = intimacy_category_icon_1;
            }

            public String getIntimacy_category_icon_2() {
                return intimacy_category_icon_2;
            }

            public void setIntimacy_category_icon_2(String intimacy_category_icon_2) {
                this.intimacy_category_icon_2 = intimacy_category_icon_2;
            }

            public String getIntimacy_category_icon_3() {
                return intimacy_category_icon_3;
            }

            public void setIntimacy_category_icon_3(String intimacy_category_icon_3) {
                this.intimacy_category_icon_3 = intimacy_category_icon_3;
            }

            public String getIntimacy_category_space_bg() {
                return intimacy_category_space_bg;
            }

            public void setIntimacy_category_space_bg(String intimacy_category_space_bg) {
                this.intimacy_category_space_bg = intimacy_category_space_bg;
            }

            public String getIntimacy_category_enter_room_url() {
                return intimacy_category_enter_room_url;
            }

            public void setIntimacy_category_enter_room_url(String intimacy_category_enter_room_url) {
                this.intimacy_category_enter_room_url = intimacy_category_enter_room_url;
            }

            public String getIntimacy_category_seat_url() {
                return intimacy_category_seat_url;
            }

            public void setIntimacy_category_seat_url(String intimacy_category_seat_url) {
                this.intimacy_category_seat_url = intimacy_category_seat_url;
            }

            /**
             * Kept as a raw string, with no mapping or range check here.
             */
            public String getIntimacy_category_gender() {
                return intimacy_category_gender;
            }

            public void setIntimacy_category_gender(String intimacy_category_gender) {
                this.intimacy_category_gender = intimacy_category_gender;
            }

            public String getIntimacy_category_num() {
                return intimacy_category_num;
            }

            public void setIntimacy_category_num(String intimacy_category_num) {
                this.intimacy_category_num = intimacy_category_num;
            }

            /**
             * Status is a raw string; nothing in this class interprets it.
             */
            public String getIntimacy_category_status() {
                return intimacy_category_status;
            }

            public void setIntimacy_category_status(String intimacy_category_status) {
                this.intimacy_category_status = intimacy_category_status;
            }

            /**
             * Create and update times stay strings exactly as received, with no date parsing or
             * time zone handling in this class.
             */
            public String getIntimacy_category_create_time() {
                return intimacy_category_create_time;
            }

            public void setIntimacy_category_create_time(String intimacy_category_create_time) {
                this.intimacy_category_create_time = intimacy_category_create_time;
            }

            public String getIntimacy_category_update_time() {
                return intimacy_category_update_time;
            }

            public void setIntimacy_category_update_time(String intimacy_category_update_time) {
                this.intimacy_category_update_time = intimacy_category_update_time;
            }
        }
    }
}
