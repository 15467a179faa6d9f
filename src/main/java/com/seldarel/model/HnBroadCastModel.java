/*
 * Carries one broadcast's thirteen string fields and lets Android pass it between components as a
 * Parcelable. writeToParcel writes the fields in a fixed order. The Parcel constructor, reached
 * through CREATOR, reads them back in that same order. Any field that is added or moved must be
 * changed in both places at once, or values land in the wrong fields.
 */
package com.seldarel.model;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 服务端返回。
 */
public class HnBroadCastModel extends BaseResponseModel implements Parcelable {

    /**
     * Every field is a String, so values such as send_time, duration and coin stay text, and any
     * arithmetic on them needs parsing first.
     */
    private String content;
    private String id;
    private String room_id;
    private String user_avatar;
    private String user_nickname;
    private String user_number;
    private String user_gender;
    private String user_id;
    private String coin;
    private String remove_time;
    private String send_time;
    private String duration;
    private String is_last_month_super_user;

    public String getContent() {
        return content;
    }

    public String getId() {
        return id;
    }

    public String getRoom_id() {
        return room_id;
    }

    public String getUser_avatar() {
        return user_avatar;
    }

    public String getUser_nickname() {
        return user_nickname;
    }

    public String getUser_number() {
        return user_number;
    }

    public String getUser_gender() {
        return user_gender;
    }

    public String getUser_id() {
        return user_id;
    }

    public String getCoin() {
        return coin;
    }

    public String getRemove_time() {
        return remove_time;
    }

    public String getSend_time() {
        return send_time;
    }

    public String getDuration() {
        return duration;
    }

    public String getIs_last_month_super_user() {
        return is_last_month_super_user;
    }

    public HnBroadCastModel() {
    }

    /**
     * Reads the strings in exactly the order writeToParcel wrote them; readString gives back null
     * where null was written.
     */
    protected HnBroadCastModel(Parcel in) {
        content = in.readString();
        id = in.readString();
        room_id = in.readString();
        user_avatar = in.readString();
        user_nickname = in.readString();
        user_number = in.readString();
        user_gender = in.readString();
        user_id = in.readString();
        coin = in.readString();
        remove_time = in.readString();
        send_time = in.readString();
        duration = in.readString();
        is_last_month_super_user = in.readString();
    }

    @Override
    public int describeContents() {
        // Returning 0 declares that the parcel holds no special contents such as file descriptors.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(content);
        dest.writeString(id);
        dest.writeString(room_id);
        dest.writeString(user_avatar);
        dest.writeString(user_nickname);
        dest.writeString(user_number);
        dest.writeString(user_gender);
        dest.writeString(user_id);
        dest.writeString(coin);
        dest.writeString(remove_time);
        dest.writeString(send_time);
        dest.writeString(duration);
        dest.writeString(is_last_month_super_user);
    }

    /**
     * Android looks up this static CREATOR field to rebuild instances from a Parcel; newArray only
     * allocates an empty array of the requested size.
     */
    public static final Creator<HnBroadCastModel> CREATOR = new Creator<HnBroadCastModel>() {
        @Override
        public HnBroadCastModel createFromParcel(Parcel in) {
            return new HnBroadCastModel(in);
        }

        @Override
        public HnBroadCastModel[] newArray(int size) {
            return new HnBroadCastModel[size];
        }
    };
}
