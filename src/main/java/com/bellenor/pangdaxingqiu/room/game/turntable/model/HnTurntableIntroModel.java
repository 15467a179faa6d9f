/*
 * Holds a response whose nested DBean carries a text string, a coin amount stored as a string, and
 * a list of ListBean entries, each with one int id and five string fields. DBean creates its list
 * lazily, so getList returns an empty list instead of null when none was set. ListBean implements
 * Android's Parcelable: writeToParcel and the Parcel constructor move the same six fields in the
 * same order, and CREATOR rebuilds entries from a Parcel. The outer class adds only the getter and
 * setter for d on top of BaseResponseModel.
 */
package com.bellenor.pangdaxingqiu.room.game.turntable.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.seldarel.model.BaseResponseModel;

import java.util.ArrayList;

public class HnTurntableIntroModel extends BaseResponseModel {

    /**
     * The only state added on top of BaseResponseModel; it stays null until setD is called, so
     * callers must check it before reaching the list.
     */
    private DBean d;

    public DBean getD() {
        return d;
    }

    public void setD(DBean d) {
        this.d = d;
    }

    public static class DBean {
        private String text;
        private String globalRewardGiftCoin;
        /**
         * Can be null until getList runs, and setList can put null back; the next getList then
         * replaces it with a fresh empty list.
         */
        private ArrayList<ListBean> list;

        public String getText() {
            return text;
        }

        public void setText(String text) {
            this.text = text;
        }

        public String getGlobalRewardGiftCoin() {
            return globalRewardGiftCoin;
        }

        public void setGlobalRewardGiftCoin(String globalRewardGiftCoin) {
            this.globalRewardGiftCoin = globalRewardGiftCoin;
        }

        public ArrayList<ListBean> getList() {
            // The first call on a null list stores a new empty ArrayList in the field, so anything
            // added through the returned list is kept by this DBean.
            if (list == null) {
                list = new ArrayList<>();
            }

            return list;
        }

        public void setList(ArrayList<ListBean> list) {
            this.list = list;
        }

        public static class ListBean implements Parcelable {

            private int turntable_start_id;
            private String turntable_start_number;
            private String turntable_start_time;
            private String turntable_current_global_times;
            private String turntable_global_reward_flg;
            private String user_nickname;

            /**
             * Reads fields in exactly the order writeToParcel writes them: one int, then five
             * strings. Reordering either side without the other shifts every value, so the id
             * would be read from a string slot.
             */
            protected ListBean(Parcel in) {
                turntable_start_id = in.readInt();
                turntable_start_number = in.readString();
                turntable_start_time = in.readString();
                turntable_current_global_times = in.readString();
                turntable_global_reward_flg = in.readString();
                user_nickname = in.readString();
            }

            @Override
            public void writeToParcel(Parcel dest, int flags) {
                // This write order is the format that the Parcel constructor depends on.
                dest.writeInt(turntable_start_id);
                dest.writeString(turntable_start_number);
                dest.writeString(turntable_start_time);
                dest.writeString(turntable_current_global_times);
                dest.writeString(turntable_global_reward_flg);
                dest.writeString(user_nickname);
            }

            @Override
            public int describeContents() {
                // Only ints and strings are written and none of them are file descriptors, so no
                // special content flags are reported.
                return 0;
            }

            /**
             * Parcelable requires this field. createFromParcel delegates to the protected
             * constructor, and newArray only allocates an array of nulls of the given size.
             */
            public static final Creator<ListBean> CREATOR = new Creator<ListBean>() {
                @Override
                public ListBean createFromParcel(Parcel in) {
                    return new ListBean(in);
                }

                @Override
                public ListBean[] newArray(int size) {
                    return new ListBean[size];
                }
            };

            public int getTurntable_start_id() {
                return turntable_start_id;
            }

            public void setTurntable_start_id(int turntable_start_id) {
                this.turntable_start_id = turntable_start_id;
            }

            public String getTurntable_start_number() {
                return turntable_start_number;
            }

            public void setTurntable_start_number(String turntable_start_number) {
                this.turntable_start_number = turntable_start_number;
            }

            public String getTurntable_start_time() {
                return turntable_start_time;
            }

            public void setTurntable_start_time(String turntable_start_time) {
                this.turntable_start_time = turntable_start_time;
            }

            public String getTurntable_current_global_times() {
                return turntable_current_global_times;
            }

            public void setTurntable_current_global_times(String turntable_current_global_times) {
                this.turntable_current_global_times = turntable_current_global_times;
            }

            public String getTurntable_global_reward_flg() {
                return turntable_global_reward_flg;
            }

            public void setTurntable_global_reward_flg(String turntable_global_reward_flg) {
                this.turntable_global_reward_flg = turntable_global_reward_flg;
            }

            public String getUser_nickname() {
                return user_nickname;
            }

            public void setUser_nickname(String user_nickname) {
                this.user_nickname = user_nickname;
            }
        }
    }
}
