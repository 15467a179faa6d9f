/*
 * Describes red packets in a room: a DataBean for the current packet and dataCount for how many
 * remain. Both classes are Parcelable, so the bean can be passed between Android components, and
 * each keeps its Parcel constructor and writeToParcel in matching field order. DataBean also
 * supplies display helpers: havaRedpacket checks for a non-empty t_id, and getUserNameMaxLength
 * shortens the sender's nickname for display.
 */
package com.seldarel.bean;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

public class HnEnterRoomRedpacketBean implements Parcelable {

    /**
     * Null if no data was parsed or set. writeParcelable and readParcelable carry that null
     * through unchanged.
     */
    private DataBean data;
    /**
     * Defaults to 0 when never set, so getRecpacketCount then returns "0".
     */
    private int dataCount;

    public DataBean getData() {
        return data;
    }

    public int getDataCount() {
        return dataCount;
    }

    public void setDataCount(int dataCount) {
        this.dataCount = dataCount;
    }

    public HnEnterRoomRedpacketBean() {
    }

    /**
     * Must read data before dataCount, to match writeToParcel. Reading them in the other order
     * would take the int from the start of DataBean's bytes and misread everything after it.
     */
    protected HnEnterRoomRedpacketBean(Parcel in) {
        data = in.readParcelable(DataBean.class.getClassLoader());
        dataCount = in.readInt();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeParcelable(data, flags);
        dest.writeInt(dataCount);
    }

    public static final Creator<HnEnterRoomRedpacketBean> CREATOR = new Creator<HnEnterRoomRedpacketBean>() {
        @Override
        public HnEnterRoomRedpacketBean createFromParcel(Parcel in) {
            return new HnEnterRoomRedpacketBean(in);
        }

        @Override
        public HnEnterRoomRedpacketBean[] newArray(int size) {
            return new HnEnterRoomRedpacketBean[size];
        }
    };

    /**
     * 房间里剩余的红包个数，随 dataCount 在本地抢完一个后减一
     */
    public String getRecpacketCount() {
        // For example, a dataCount of 3 gives "3". The value is not clamped, so -1 gives "-1".
        return String.valueOf(dataCount);
    }

    /**
     * Details of one red packet. room_id has only a setter here, but it still travels through the
     * Parcel with the other fields.
     */
    public static class DataBean implements Parcelable {

        private String room_id;
        private String content;
        private String duraiont_time;
        private String user_id;
        private String user_avatar;
        private String user_nickname;
        private String t_id;
        private String get_type;
        private String redpacketType;
        private String redpacketMsg;
        /**
         * The only int field; it is written and read last, after the ten strings.
         */
        private int residueTime;

        public void setRoom_id(String room_id) {
            this.room_id = room_id;
        }

        public String getContent() {
            return content;
        }

        public void setContent(String content) {
            this.content = content;
        }

        public String getDuraiont_time() {
            return duraiont_time;
        }

        public void setDuraiont_time(String duraiont_time) {
            this.duraiont_time = duraiont_time;
        }

        public String getUser_id() {
            return user_id;
        }

        public void setUser_id(String user_id) {
            this.user_id = user_id;
        }

        public String getUser_avatar() {
            return user_avatar;
        }

        public void setUser_avatar(String user_avatar) {
            this.user_avatar = user_avatar;
        }

        public String getUser_nickname() {
            return user_nickname;
        }

        public void setUser_nickname(String user_nickname) {
            this.user_nickname = user_nickname;
        }

        public String getT_id() {
            return t_id;
        }

        public void setT_id(String t_id) {
            this.t_id = t_id;
        }

        public String getGet_type() {
            return get_type;
        }

        public void setGet_type(String get_type) {
            this.get_type = get_type;
        }

        public String getRedpacketType() {
            return redpacketType;
        }

        public void setRedpacketType(String redpacketType) {
            this.redpacketType = redpacketType;
        }

        public String getRedpacketMsg() {
            return redpacketMsg;
        }

        public void setRedpacketMsg(String redpacketMsg) {
            this.redpacketMsg = redpacketMsg;
        }

        public int getResidueTime() {
            return residueTime;
        }

        public void setResidueTime(int residueTime) {
            this.residueTime = residueTime;
        }

        public DataBean() {
        }

        /**
         * Reads ten strings and then one int, in the same order as writeToParcel. A new field must
         * go at the same position in both methods.
         */
        protected DataBean(Parcel in) {
            room_id = in.readString();
            content = in.readString();
            duraiont_time = in.readString();
            user_id = in.readString();
            user_avatar = in.readString();
            user_nickname = in.readString();
            t_id = in.readString();
            get_type = in.readString();
            redpacketType = in.readString();
            redpacketMsg = in.readString();
            residueTime = in.readInt();
        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(room_id);
            dest.writeString(content);
            dest.writeString(duraiont_time);
            dest.writeString(user_id);
            dest.writeString(user_avatar);
            dest.writeString(user_nickname);
            dest.writeString(t_id);
            dest.writeString(get_type);
            dest.writeString(redpacketType);
            dest.writeString(redpacketMsg);
            dest.writeInt(residueTime);
        }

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

        /**
         * 还有红包可抢：t_id 为空表示没有下一个红包
         */
        public boolean havaRedpacket() {
            // TextUtils.isEmpty treats both null and "" as empty, so a missing t_id and an empty
            // one both give false.
            return !TextUtils.isEmpty(t_id);
        }

        /**
         * 发红包用户的昵称：为空时返回 ""，超过 6 个字时取前 5 个字加 "..."
         */
        public String getUserNameMaxLength() {
            if (TextUtils.isEmpty(user_nickname)) {
                return "";
            }
            // For example, a 7-character nickname becomes its first 5 characters plus "...", which
            // is 8 characters in all. A nickname of exactly 6 characters is returned whole.
            return user_nickname.length() > 6 ? user_nickname.substring(0, 5) + "..." : user_nickname;
        }
    }
}
