/*
 * Carries one voice call's state (id, status, matched sender and recipient, remind and call texts,
 * and a duration) and can be passed between Android components as a Parcel. writeToParcel and the
 * Parcel constructor must handle fields in the same order, and MatchUserBean repeats that pattern
 * for each user. status is the only field with a setter, so it can be updated locally while every
 * other value stays as first built.
 */
package com.seldarel.bean;

import android.os.Parcel;
import android.os.Parcelable;

public class HnCallVoiceBean implements Parcelable {

    private String call_id;
    private String status;
    private MatchUserBean sender_match_user;
    private MatchUserBean recipient_match_user;
    private String remind;
    private String call;
    private long duration;

    public String getCall_id() {
        return call_id;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public MatchUserBean getSender_match_user() {
        return sender_match_user;
    }

    public MatchUserBean getRecipient_match_user() {
        return recipient_match_user;
    }

    public String getRemind() {
        return remind;
    }

    public String getCall() {
        return call;
    }

    public long getDuration() {
        return duration;
    }

    public HnCallVoiceBean() {
    }

    /**
     * Reads fields in exactly the order writeToParcel writes them. Reordering either side shifts
     * every later value; for example, swapping remind and call would swap their contents.
     */
    protected HnCallVoiceBean(Parcel in) {
        call_id = in.readString();
        status = in.readString();
        // Passes MatchUserBean's class loader so the nested Parcelable class can be resolved. A
        // user written as null comes back as null.
        sender_match_user = in.readParcelable(MatchUserBean.class.getClassLoader());
        recipient_match_user = in.readParcelable(MatchUserBean.class.getClassLoader());
        remind = in.readString();
        call = in.readString();
        duration = in.readLong();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(call_id);
        dest.writeString(status);
        // The incoming flags are forwarded so that nested users are written under the same flags
        // as the outer bean.
        dest.writeParcelable(sender_match_user, flags);
        dest.writeParcelable(recipient_match_user, flags);
        dest.writeString(remind);
        dest.writeString(call);
        dest.writeLong(duration);
    }

    /**
     * Android unmarshals a Parcelable through this static CREATOR field, so the field must keep
     * this exact name.
     */
    public static final Creator<HnCallVoiceBean> CREATOR = new Creator<HnCallVoiceBean>() {
        @Override
        public HnCallVoiceBean createFromParcel(Parcel in) {
            return new HnCallVoiceBean(in);
        }

        @Override
        public HnCallVoiceBean[] newArray(int size) {
            return new HnCallVoiceBean[size];
        }
    };

    public static class MatchUserBean implements Parcelable {

        private String user_id;
        private String user_avatar;
        private String user_name;

        public String getUser_id() {
            return user_id;
        }

        public String getUser_avatar() {
            return user_avatar;
        }

        public String getUser_name() {
            return user_name;
        }

        public MatchUserBean() {
        }

        /**
         * Reads id, avatar and name in the order that writeToParcel below writes them.
         */
        protected MatchUserBean(Parcel in) {
            user_id = in.readString();
            user_avatar = in.readString();
            user_name = in.readString();
        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(user_id);
            dest.writeString(user_avatar);
            dest.writeString(user_name);
        }

        public static final Creator<MatchUserBean> CREATOR = new Creator<MatchUserBean>() {
            @Override
            public MatchUserBean createFromParcel(Parcel in) {
                return new MatchUserBean(in);
            }

            @Override
            public MatchUserBean[] newArray(int size) {
                return new MatchUserBean[size];
            }
        };
    }
}
