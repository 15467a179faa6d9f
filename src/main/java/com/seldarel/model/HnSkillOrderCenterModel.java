/*
 * Maps the order-center response, whose d holds a list of released orders. Each order is a
 * ListBean describing the requesting user, the skill and unit, the price, the room and several
 * status fields. ListBean implements Parcelable by writing its nineteen fields in a fixed order
 * and reading them back in that same order, so one row can be carried between Android components
 * in a Bundle. Most fields are Strings, but callVoiceStatus is an int and countdown a long, so
 * those two default to 0 rather than null.
 */
package com.seldarel.model;

import android.os.Parcel;
import android.os.Parcelable;
import java.util.List;

/**
 * 接口 /technician/order/releaseOrderCenter 的返回
 */
public class HnSkillOrderCenterModel extends BaseResponseModel {
    /**
     * Null until assigned; nothing here creates a default.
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
         * DBean itself does not implement Parcelable; only the ListBean rows inside this list do.
         */
        private List<ListBean> list;

        public List<ListBean> getList() {
            return list;
        }

        public void setList(List<ListBean> list) {
            this.list = list;
        }

        public static class ListBean implements Parcelable {
            /**
             * release_order_id and id are two separate identifiers; nothing here links them or
             * copies one into the other.
             */
            private String release_order_id;
            /**
             * A primitive int, so it is parcelled with writeInt and readInt rather than the string
             * calls, and reads 0 when never set.
             */
            private int callVoiceStatus;
            private String order_type;
            private String order_coin;
            private String user_gender;
            private String user_nickname;
            private String user_avatar;
            private String user_id;
            private String user_number;
            /**
             * A primitive long that reads 0 when never set. It keeps its full 64-bit value across
             * a parcel because writeLong and readLong are used.
             */
            private long countdown;
            private String skill_name;
            private String id;
            private String skill_unit;
            private String accompany_type;
            private String wish_desc;
            private String room_id;
            private String order_category;
            private String accept_status;
            private String status;

            /**
             * Leaves every String null and both numbers at 0, so a row can be built up through the
             * setters.
             */
            public ListBean() {
            }

            /**
             * Rebuilds a row by reading in exactly the order writeToParcel wrote. The int in the
             * second slot and the long in the tenth must use readInt and readLong, or every field
             * after them would be misread.
             */
            protected ListBean(Parcel in) {
                release_order_id = in.readString();
                callVoiceStatus = in.readInt();
                order_type = in.readString();
                order_coin = in.readString();
                user_gender = in.readString();
                user_nickname = in.readString();
                user_avatar = in.readString();
                user_id = in.readString();
                user_number = in.readString();
                countdown = in.readLong();
                skill_name = in.readString();
                id = in.readString();
                skill_unit = in.readString();
                accompany_type = in.readString();
                wish_desc = in.readString();
                room_id = in.readString();
                order_category = in.readString();
                accept_status = in.readString();
                status = in.readString();
            }

            @Override
            public void writeToParcel(Parcel dest, int flags) {
                // This write order is the contract with the Parcel constructor. A new field must
                // go in the same position in both methods, or all later reads fall out of step.
                dest.writeString(release_order_id);
                dest.writeInt(callVoiceStatus);
                dest.writeString(order_type);
                dest.writeString(order_coin);
                dest.writeString(user_gender);
                dest.writeString(user_nickname);
                dest.writeString(user_avatar);
                dest.writeString(user_id);
                dest.writeString(user_number);
                // Written as a long in the tenth slot, matching readLong in the constructor.
                dest.writeLong(countdown);
                dest.writeString(skill_name);
                dest.writeString(id);
                dest.writeString(skill_unit);
                dest.writeString(accompany_type);
                dest.writeString(wish_desc);
                dest.writeString(room_id);
                dest.writeString(order_category);
                dest.writeString(accept_status);
                dest.writeString(status);
            }

            @Override
            public int describeContents() {
                // Returns 0, meaning no file descriptors or other special objects are written.
                return 0;
            }

            /**
             * The Parcelable contract requires this field. Without it, a ListBean cannot be read
             * back from a Parcel or a Bundle.
             */
            public static final Creator<ListBean> CREATOR = new Creator<ListBean>() {
                @Override
                public ListBean createFromParcel(Parcel in) {
                    return new ListBean(in);
                }

                @Override
                public ListBean[] newArray(int size) {
                    // Returns a new array of the requested size with every slot null.
                    return new ListBean[size];
                }
            };

            public String getRelease_order_id() {
                return release_order_id;
            }

            public void setRelease_order_id(String release_order_id) {
                this.release_order_id = release_order_id;
            }

            public int getCallVoiceStatus() {
                return callVoiceStatus;
            }

            public void setCallVoiceStatus(int callVoiceStatus) {
                this.callVoiceStatus = callVoiceStatus;
            }

            public String getOrder_type() {
                return order_type;
            }

            public void setOrder_type(String order_type) {
                this.order_type = order_type;
            }

            public String getOrder_coin() {
                return order_coin;
            }

            public void setOrder_coin(String order_coin) {
                this.order_coin = order_coin;
            }

            public String getUser_gender() {
                return user_gender;
            }

            public void setUser_gender(String user_gender) {
                this.user_gender = user_gender;
            }

            public String getUser_nickname() {
                return user_nickname;
            }

            public void setUser_nickname(String user_nickname) {
                this.user_nickname = user_nickname;
            }

            public String getUser_avatar() {
                return user_avatar;
            }

            public void setUser_avatar(String user_avatar) {
                this.user_avatar = user_avatar;
            }

            public String getUser_id() {
                return user_id;
            }

            public void setUser_id(String user_id) {
                this.user_id = user_id;
            }

            public String getUser_number() {
                return user_number;
            }

            public void setUser_number(String user_number) {
                this.user_number = user_number;
            }

            public long getCountdown() {
                return countdown;
            }

            /**
             * Accepts any long value; no range is checked here.
             */
            public void setCountdown(long countdown) {
                this.countdown = countdown;
            }

            public String getSkill_name() {
                return skill_name;
            }

            public void setSkill_name(String skill_name) {
                this.skill_name = skill_name;
            }

            public String getId() {
                return id;
            }

            public void setId(String id) {
                this.id = id;
            }

            public String getSkill_unit() {
                return skill_unit;
            }

            public void setSkill_unit(String skill_unit) {
                this.skill_unit = skill_unit;
            }

            public String getAccompany_type() {
                return accompany_type;
            }

            public void setAccompany_type(String accompany_type) {
                this.accompany_type = accompany_type;
            }

            public String getWish_desc() {
                return wish_desc;
            }

            public void setWish_desc(String wish_desc) {
                this.wish_desc = wish_desc;
            }

            public String getRoom_id() {
                return room_id;
            }

            public void setRoom_id(String room_id) {
                this.room_id = room_id;
            }

            public String getOrder_category() {
                return order_category;
            }

            public void setOrder_category(String order_category) {
                this.order_category = order_category;
            }

            /**
             * accept_status and status are separate strings. This class defines no values for
             * either and never relates one to the other.
             */
            public String getAccept_status() {
                return accept_status;
            }

            public void setAccept_status(String accept_status) {
                this.accept_status = accept_status;
            }

            public String getStatus() {
                return status;
            }

            public void setStatus(String status) {
                this.status = status;
            }

        }
    }
}
