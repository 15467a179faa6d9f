/*
 * Carries a PK message of a room: type and msg plus a DataBean with room ids, the other room's
 * name and cover, a duration, a step, two scores and three lists of avatar entries. DataBean and
 * its RoomThreeAvatar entries implement Android's Parcelable, so they can be written to a Parcel
 * and rebuilt field by field; the wrapper class itself does not. Both reading and writing depend
 * on the same field order on each side. The score getters replace a missing value with "0", and in
 * DataBean that replacement is stored, which also changes what is later parcelled.
 */
package com.bellenor.pangdaxingqiu.room.entity;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import com.hn.library.utils.HnUtils;

import java.util.List;

/**
 * Plain holder with no constructor of its own. data is null until setData is called, and only
 * DataBean, not this wrapper, can go into a Parcel.
 */
public class HnRoomImPkEntity {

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




    /**
     * Parcel layout is room_id, pk_room_id, pk_room_name and pk_room_cover as Strings, then
     * pk_duration as a long, room_pk_id, room_pk_step as an int, five more Strings, three typed
     * lists and finally pk_live_status.
     */
    public static class DataBean implements Parcelable {

        private String room_id;
        private String pk_room_id;
        private String pk_room_name;
        private String pk_room_cover;
        private long pk_duration;
        private String room_pk_id;
        private int room_pk_step;
        private String success_room_id;
        private String my_value;
        private String pk_value;

        private String pk_room_follow_flg;
        private String pk_voice_flg;
        private List<RoomThreeAvatar> room_three_avatar;
        private List<RoomThreeAvatar> pk_room_three_avatar;
        private List<RoomThreeAvatar> send_gift_avatar;
        private String pk_live_status;

        /**
         * Reads fields in exactly the order writeToParcel writes them. A field added, removed or
         * retyped on one side must change on the other at the same position, or every later value
         * is read from the wrong place. The three lists are rebuilt with RoomThreeAvatar.CREATOR,
         * and a list written as null comes back null.
         */
        protected DataBean(Parcel in) {
            room_id = in.readString();
            pk_room_id = in.readString();
            pk_room_name = in.readString();
            pk_room_cover = in.readString();
            pk_duration = in.readLong();
            room_pk_id = in.readString();
            room_pk_step = in.readInt();
            success_room_id = in.readString();
            my_value = in.readString();
            pk_value = in.readString();
            pk_room_follow_flg = in.readString();
            pk_voice_flg = in.readString();
            room_three_avatar = in.createTypedArrayList(RoomThreeAvatar.CREATOR);
            pk_room_three_avatar = in.createTypedArrayList(RoomThreeAvatar.CREATOR);
            send_gift_avatar = in.createTypedArrayList(RoomThreeAvatar.CREATOR);
            pk_live_status = in.readString();
        }

        /**
         * Android uses this to rebuild a DataBean from a Parcel and to allocate arrays of them. It
         * hands the Parcel to the protected constructor.
         */
        public static final Creator<DataBean> CREATOR = new Creator<DataBean>() {
            @Override
            public DataBean createFromParcel(Parcel in) {
                return new DataBean(in);
            }

            @Override
            public DataBean[] newArray(int size) {
                return new DataBean[size];
            }
        };

        public String getPk_live_status() {
            return pk_live_status;
        }

        public void setPk_live_status(String pk_live_status) {
            this.pk_live_status = pk_live_status;
        }


        public List<RoomThreeAvatar> getSend_gift_avatar() {
            return send_gift_avatar;
        }

        public void setSend_gift_avatar(List<RoomThreeAvatar> send_gift_avatar) {
            this.send_gift_avatar = send_gift_avatar;
        }

        public List<RoomThreeAvatar> getRoom_three_avatar() {
            return room_three_avatar;
        }

        public void setRoom_three_avatar(List<RoomThreeAvatar> room_three_avatar) {
            this.room_three_avatar = room_three_avatar;
        }

        public List<RoomThreeAvatar> getPk_room_three_avatar() {
            return pk_room_three_avatar;
        }

        public void setPk_room_three_avatar(List<RoomThreeAvatar> pk_room_three_avatar) {
            this.pk_room_three_avatar = pk_room_three_avatar;
        }

        public String getPk_voice_flg() {
            return pk_voice_flg;
        }

        public void setPk_voice_flg(String pk_voice_flg) {
            this.pk_voice_flg = pk_voice_flg;
        }

        public String getRoom_id() {
            return room_id;
        }

        public void setRoom_id(String room_id) {
            this.room_id = room_id;
        }

        public String getPk_room_id() {
            return pk_room_id;
        }

        public void setPk_room_id(String pk_room_id) {
            this.pk_room_id = pk_room_id;
        }

        public String getPk_room_name() {
            return pk_room_name;
        }

        public void setPk_room_name(String pk_room_name) {
            this.pk_room_name = pk_room_name;
        }

        public String getPk_room_cover() {
            return pk_room_cover;
        }

        public void setPk_room_cover(String pk_room_cover) {
            this.pk_room_cover = pk_room_cover;
        }

        public long getPk_duration() {
            return pk_duration;
        }

        public void setPk_duration(long pk_duration) {
            this.pk_duration = pk_duration;
        }

        public String getRoom_pk_id() {
            return room_pk_id;
        }

        public void setRoom_pk_id(String room_pk_id) {
            this.room_pk_id = room_pk_id;
        }

        public int getRoom_pk_step() {
            return room_pk_step;
        }

        public void setRoom_pk_step(int room_pk_step) {
            this.room_pk_step = room_pk_step;
        }

        public String getSuccess_room_id() {
            return success_room_id;
        }

        public void setSuccess_room_id(String success_room_id) {
            this.success_room_id = success_room_id;
        }

        /**
         * Turns a null or empty value into "0" and stores it in the field. After this call,
         * writeToParcel writes "0" where it would otherwise have written null. Any other text,
         * non-numeric included, is returned unchanged.
         */
        public String getMy_value() {
            if (TextUtils.isEmpty(my_value)) {
                my_value = "0";
            }
            return my_value;
        }

        public void setMy_value(String my_value) {
            this.my_value = my_value;
        }

        /**
         * Same rule as getMy_value: null or "" becomes a stored "0".
         */
        public String getPk_value() {
            if (TextUtils.isEmpty(pk_value)) {
                pk_value = "0";
            }
            return pk_value;
        }

        public void setPk_value(String pk_value) {
            this.pk_value = pk_value;
        }


        public String getPk_room_follow_flg() {
            return pk_room_follow_flg;
        }

        public void setPk_room_follow_flg(String pk_room_follow_flg) {
            this.pk_room_follow_flg = pk_room_follow_flg;
        }

        /**
         * Leaves every field at its Java default: Strings and lists null, pk_duration and
         * room_pk_step 0.
         */
        public DataBean() {
        }

        @Override
        public int describeContents() {
            // 0 means the parcelled contents include no file descriptors.
            return 0;
        }

        /**
         * Writes the raw fields, not getter results, so a my_value that was never read is written
         * as null. writeTypedList calls each entry's own writeToParcel.
         */
        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(this.room_id);
            dest.writeString(this.pk_room_id);
            dest.writeString(this.pk_room_name);
            dest.writeString(this.pk_room_cover);
            dest.writeLong(this.pk_duration);
            dest.writeString(this.room_pk_id);
            dest.writeInt(this.room_pk_step);
            dest.writeString(this.success_room_id);
            dest.writeString(this.my_value);
            dest.writeString(this.pk_value);
            dest.writeString(this.pk_room_follow_flg);
            dest.writeString(this.pk_voice_flg);
            dest.writeTypedList(this.room_three_avatar);
            dest.writeTypedList(this.pk_room_three_avatar);
            dest.writeTypedList(this.send_gift_avatar);
            dest.writeString(this.pk_live_status);

        }

        /**
         * One avatar entry with a user id and a per-user score. Its Parcel layout is
         * user_pk_value, user_avatar, user_id, all Strings.
         */
        public static class RoomThreeAvatar implements Parcelable {
            private String user_pk_value;
            private String user_avatar;
            private String user_id;

            public String getUser_id() {
                return user_id;
            }

            public void setUser_id(String user_id) {
                this.user_id = user_id;
            }

            /**
             * Only null maps to "0". Any other value, the empty string included, goes through
             * HnUtils.setTwoPointsEn and that result is returned. The field is not changed, so
             * parcelling and toString still see the raw value.
             */
            public String getUser_pk_value() {
                if (user_pk_value == null) {
                    return "0";
                } else {
                    return HnUtils.setTwoPointsEn(user_pk_value);
                }

            }

            public void setUser_pk_value(String user_pk_value) {
                this.user_pk_value = user_pk_value;
            }

            public String getUser_avatar() {
                return user_avatar;
            }

            public void setUser_avatar(String user_avatar) {
                this.user_avatar = user_avatar;
            }

            public static final Creator<RoomThreeAvatar> CREATOR = new Creator<RoomThreeAvatar>() {
                @Override
                public RoomThreeAvatar createFromParcel(Parcel in) {
                    return new RoomThreeAvatar(in);
                }

                @Override
                public RoomThreeAvatar[] newArray(int size) {
                    return new RoomThreeAvatar[size];
                }
            };

            /**
             * Reads the three Strings in the order writeToParcel writes them. Changing the order
             * on one side alone swaps values between fields.
             */
            protected RoomThreeAvatar(Parcel in) {
                this.user_pk_value = in.readString();
                this.user_avatar = in.readString();
                this.user_id = in.readString();
            }

            public RoomThreeAvatar() {
            }

            @Override
            public int describeContents() {
                return 0;
            }

            @Override
            public void writeToParcel(Parcel dest, int flags) {
                dest.writeString(this.user_pk_value);
                dest.writeString(this.user_avatar);
                dest.writeString(this.user_id);

            }

            /**
             * Shows the raw field values, so a null score prints as null rather than the "0" the
             * getter gives.
             */
            @Override
            public String toString() {
                return "RoomThreeAvatar{" +
                        "user_pk_value='" + user_pk_value + '\'' +
                        ", user_avatar='" + user_avatar + '\'' +
                        ", user_id='" + user_id + '\'' +
                        '}';
            }
        }


    }
}
