/*
 * Holds a response whose nested DBean carries a global reward gift, a list of RewardBean entries,
 * a list of AngleListBean entries pairing an id string with an int angle, and several string
 * counters. Three getters (the coupon count, newGlobalTimes and the reward's extra id) turn a null
 * or empty value into "0" and store it back in the field. After the first read, the field itself
 * is no longer empty. RewardBean implements Parcelable, writing and reading thirteen string fields
 * and two int fields in one fixed order. All other accessors return fields as stored, including
 * null lists.
 */
package com.bellenor.pangdaxingqiu.room.game.turntable.model;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import com.seldarel.model.BaseResponseModel;

import java.util.ArrayList;
import java.util.List;

public class HnTurntableResultModel extends BaseResponseModel {

    /**
     * Null until setD is called; nothing in this class creates it.
     */
    private DBean d;

    public DBean getD() {
        return d;
    }

    public void setD(DBean d) {
        this.d = d;
    }

    public static class DBean {
        /**
         * Null when never set; getGlobalRewardGift supplies no default.
         */
        private GlobalRewardGiftBean globalRewardGift;
        /**
         * Declared as an ArrayList of a Parcelable type, which is the form Bundle's
         * putParcelableArrayList accepts. getReward returns null when it was never set.
         */
        private ArrayList<RewardBean> reward;
        private String newGlobalTimes;
        /**
         * Returned as stored; null when never set.
         */
        private List<AngleListBean> angleList;
        private String user_gift_patch;
        private String user_ornament_patch;
        private String user_turntable_coupon_number;

        public String getUser_turntable_coupon_number() {
            // A null or empty value becomes "0" and is written back, so this getter never returns
            // null or empty. For example, after setUser_turntable_coupon_number(null), the next
            // read returns "0" and leaves "0" in the field.
            if (TextUtils.isEmpty(user_turntable_coupon_number)) {
                user_turntable_coupon_number = "0";
            }
            return user_turntable_coupon_number;
        }

        public void setUser_turntable_coupon_number(String user_turntable_coupon_number) {
            this.user_turntable_coupon_number = user_turntable_coupon_number;
        }

        public String getUser_gift_patch() {
            return user_gift_patch;
        }

        public void setUser_gift_patch(String user_gift_patch) {
            this.user_gift_patch = user_gift_patch;
        }

        public String getUser_ornament_patch() {
            return user_ornament_patch;
        }

        public void setUser_ornament_patch(String user_ornament_patch) {
            this.user_ornament_patch = user_ornament_patch;
        }

        public String getNewGlobalTimes() {
            // Same default as the coupon count: a null or empty value turns into "0" and is stored
            // in the field, so the result can always be parsed as the number 0.
            if (TextUtils.isEmpty(newGlobalTimes)) {
                newGlobalTimes = "0";
            }
            return newGlobalTimes;
        }

        public void setNewGlobalTimes(String newGlobalTimes) {
            this.newGlobalTimes = newGlobalTimes;
        }

        public GlobalRewardGiftBean getGlobalRewardGift() {
            return globalRewardGift;
        }

        public void setGlobalRewardGift(GlobalRewardGiftBean globalRewardGift) {
            this.globalRewardGift = globalRewardGift;
        }

        public ArrayList<RewardBean> getReward() {
            return reward;
        }

        public void setReward(ArrayList<RewardBean> reward) {
            this.reward = reward;
        }

        public List<AngleListBean> getAngleList() {
            return angleList;
        }

        public void setAngleList(List<AngleListBean> angleList) {
            this.angleList = angleList;
        }

        /**
         * A plain holder. gift_id is an int and reads 0 when never set, while the three strings
         * read null.
         */
        public static class GlobalRewardGiftBean {

            private int gift_id;
            private String gift_icon;
            private String gift_name;
            private String gift_coin;

            public int getGift_id() {
                return gift_id;
            }

            public void setGift_id(int gift_id) {
                this.gift_id = gift_id;
            }

            public String getGift_icon() {
                return gift_icon;
            }

            public void setGift_icon(String gift_icon) {
                this.gift_icon = gift_icon;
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
        }

        /**
         * Pairs an id string with an int angle. The angle reads 0 when never set, so a missing
         * angle cannot be told apart from a real 0.
         */
        public static class AngleListBean {

            private String user_turntable_id;
            private int angle;

            public String getUser_turntable_id() {
                return user_turntable_id;
            }

            public void setUser_turntable_id(String user_turntable_id) {
                this.user_turntable_id = user_turntable_id;
            }

            public int getAngle() {
                return angle;
            }

            public void setAngle(int angle) {
                this.angle = angle;
            }
        }

        /**
         * Only getUser_turntable_extra_id adds logic. The two int fields,
         * user_turntable_extra_number and index, read 0 when never set.
         */
        public static class RewardBean implements Parcelable {

            private String user_turntable_id;
            private String user_turntable_log_id;
            private String user_turntable_extra_id;
            private String user_turntable_extra_category;
            private String user_turntable_user_id;
            private String user_turntable_create_time;
            private String user_turntable_update_time;
            private String user_turntable_category;
            private String user_turntable_open_flg;
            private String user_turntable_extra_name;
            private int user_turntable_extra_number;
            private int index;
            private String user_turntable_sort;
            private String user_turntable_extra_icon;
            private String detail_word;

            /**
             * Mirrors writeToParcel step by step: ten strings, then user_turntable_extra_number
             * and index as ints, then three strings. Adding a field means adding it at the same
             * position on both sides, or every later value is read into the wrong field.
             */
            protected RewardBean(Parcel in) {
                user_turntable_id = in.readString();
                user_turntable_log_id = in.readString();
                user_turntable_extra_id = in.readString();
                user_turntable_extra_category = in.readString();
                user_turntable_user_id = in.readString();
                user_turntable_create_time = in.readString();
                user_turntable_update_time = in.readString();
                user_turntable_category = in.readString();
                user_turntable_open_flg = in.readString();
                user_turntable_extra_name = in.readString();
                user_turntable_extra_number = in.readInt();
                index = in.readInt();
                user_turntable_sort = in.readString();
                user_turntable_extra_icon = in.readString();
                detail_word = in.readString();
            }

            @Override
            public void writeToParcel(Parcel dest, int flags) {
                // This write order is the format the protected constructor reads back. index
                // travels with the other fields, so a value set through setIndex survives a round
                // trip through a Parcel.
                dest.writeString(user_turntable_id);
                dest.writeString(user_turntable_log_id);
                dest.writeString(user_turntable_extra_id);
                dest.writeString(user_turntable_extra_category);
                dest.writeString(user_turntable_user_id);
                dest.writeString(user_turntable_create_time);
                dest.writeString(user_turntable_update_time);
                dest.writeString(user_turntable_category);
                dest.writeString(user_turntable_open_flg);
                dest.writeString(user_turntable_extra_name);
                dest.writeInt(user_turntable_extra_number);
                dest.writeInt(index);
                dest.writeString(user_turntable_sort);
                dest.writeString(user_turntable_extra_icon);
                dest.writeString(detail_word);
            }

            @Override
            public int describeContents() {
                // Returns 0 because only strings and ints are written and none of them are file
                // descriptors.
                return 0;
            }

            /**
             * Must be public static final and named exactly CREATOR for Parcel to rebuild
             * RewardBean entries, for example when an ArrayList of them is read back from a
             * Bundle.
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

            public int getIndex() {
                return index;
            }

            public void setIndex(int index) {
                this.index = index;
            }

            public String getUser_turntable_id() {
                return user_turntable_id;
            }

            public void setUser_turntable_id(String user_turntable_id) {
                this.user_turntable_id = user_turntable_id;
            }

            public String getUser_turntable_log_id() {
                return user_turntable_log_id;
            }

            public void setUser_turntable_log_id(String user_turntable_log_id) {
                this.user_turntable_log_id = user_turntable_log_id;
            }

            public String getUser_turntable_extra_id() {
                // A null or empty value becomes "0" and is stored back. As a result, toString and
                // writeToParcel called after this getter show "0" where they would otherwise show
                // null.
                if (TextUtils.isEmpty(user_turntable_extra_id)) {
                    user_turntable_extra_id = "0";
                }
                return user_turntable_extra_id;
            }

            public void setUser_turntable_extra_id(String user_turntable_extra_id) {
                this.user_turntable_extra_id = user_turntable_extra_id;
            }

            public String getUser_turntable_extra_category() {
                return user_turntable_extra_category;
            }

            public void setUser_turntable_extra_category(String user_turntable_extra_category) {
                this.user_turntable_extra_category = user_turntable_extra_category;
            }

            public String getUser_turntable_user_id() {
                return user_turntable_user_id;
            }

            public void setUser_turntable_user_id(String user_turntable_user_id) {
                this.user_turntable_user_id = user_turntable_user_id;
            }

            public String getUser_turntable_create_time() {
                return user_turntable_create_time;
            }

            public void setUser_turntable_create_time(String user_turntable_create_time) {
                this.user_turntable_create_time = user_turntable_create_time;
            }

            public String getUser_turntable_update_time() {
                return user_turntable_update_time;
            }

            public void setUser_turntable_update_time(String user_turntable_update_time) {
                this.user_turntable_update_time = user_turntable_update_time;
            }

            public String getUser_turntable_category() {
                return user_turntable_category;
            }

            public void setUser_turntable_category(String user_turntable_category) {
                this.user_turntable_category = user_turntable_category;
            }

            public String getUser_turntable_open_flg() {
                return user_turntable_open_flg;
            }

            public void setUser_turntable_open_flg(String user_turntable_open_flg) {
                this.user_turntable_open_flg = user_turntable_open_flg;
            }

            public String getUser_turntable_extra_name() {
                return user_turntable_extra_name;
            }

            public void setUser_turntable_extra_name(String user_turntable_extra_name) {
                this.user_turntable_extra_name = user_turntable_extra_name;
            }

            public int getUser_turntable_extra_number() {
                return user_turntable_extra_number;
            }

            public void setUser_turntable_extra_number(int user_turntable_extra_number) {
                this.user_turntable_extra_number = user_turntable_extra_number;
            }

            public String getUser_turntable_sort() {
                return user_turntable_sort;
            }

            public void setUser_turntable_sort(String user_turntable_sort) {
                this.user_turntable_sort = user_turntable_sort;
            }

            public String getUser_turntable_extra_icon() {
                return user_turntable_extra_icon;
            }

            public void setUser_turntable_extra_icon(String user_turntable_extra_icon) {
                this.user_turntable_extra_icon = user_turntable_extra_icon;
            }

            public String getDetail_word() {
                return detail_word;
            }

            public void setDetail_word(String detail_word) {
                this.detail_word = detail_word;
            }

            @Override
            public String toString() {
                // Reads fields directly rather than through getters, so user_turntable_extra_id
                // prints as null until getUser_turntable_extra_id has replaced it. Strings are
                // printed in quotes and the two ints without.
                return "RewardBean{" +
                        "user_turntable_id='" + user_turntable_id + '\'' +
                        ", user_turntable_log_id='" + user_turntable_log_id + '\'' +
                        ", user_turntable_extra_id='" + user_turntable_extra_id + '\'' +
                        ", user_turntable_extra_category='" + user_turntable_extra_category + '\'' +
                        ", user_turntable_user_id='" + user_turntable_user_id + '\'' +
                        ", user_turntable_create_time='" + user_turntable_create_time + '\'' +
                        ", user_turntable_update_time='" + user_turntable_update_time + '\'' +
                        ", user_turntable_category='" + user_turntable_category + '\'' +
                        ", user_turntable_open_flg='" + user_turntable_open_flg + '\'' +
                        ", user_turntable_extra_name='" + user_turntable_extra_name + '\'' +
                        ", user_turntable_extra_number=" + user_turntable_extra_number +
                        ", index=" + index +
                        ", user_turntable_sort='" + user_turntable_sort + '\'' +
                        ", user_turntable_extra_icon='" + user_turntable_extra_icon + '\'' +
                        ", detail_word='" + detail_word + '\'' +
                        '}';
            }
        }
    }
}
