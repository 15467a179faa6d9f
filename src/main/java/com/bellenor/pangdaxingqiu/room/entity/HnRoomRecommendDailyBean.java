/*
 * Carries a daily room-recommendation payload as Parcelables in three nested levels: the outer
 * bean holds one DBean, which holds a list of ListBean entries. Each ListBean holds five Strings:
 * room id, name and cover plus a user nickname and gender. Each level writes its child to a Parcel
 * in writeToParcel and reads it back in the same order in its protected Parcel constructor, which
 * its CREATOR calls. Those protected constructors are the only ones declared, so outside this
 * package and its subclasses instances come from a Parcel through CREATOR.
 */
package com.bellenor.pangdaxingqiu.room.entity;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

public class HnRoomRecommendDailyBean implements Parcelable {

    private DBean d;

    protected HnRoomRecommendDailyBean(Parcel in) {
        // Passes DBean's class loader so the nested type can be resolved on read. If d was null
        // when written, this reads back null.
        d = in.readParcelable(DBean.class.getClassLoader());
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Writes d with its class name, which the readParcelable call in the constructor needs to
        // rebuild the right type.
        dest.writeParcelable(d, flags);
    }

    @Override
    public int describeContents() {
        // Returns 0 because no field holds a file descriptor. The nested classes do the same.
        return 0;
    }

    /**
     * Android looks up a static field with exactly this name to unparcel the class, so renaming or
     * removing it breaks reading.
     */
    public static final Creator<HnRoomRecommendDailyBean> CREATOR = new Creator<HnRoomRecommendDailyBean>() {
        @Override
        public HnRoomRecommendDailyBean createFromParcel(Parcel in) {
            return new HnRoomRecommendDailyBean(in);
        }

        @Override
        public HnRoomRecommendDailyBean[] newArray(int size) {
            return new HnRoomRecommendDailyBean[size];
        }
    };

    public DBean getD() {
        return d;
    }

    public void setD(DBean d) {
        this.d = d;
    }

    public static class DBean implements Parcelable {
        private List<ListBean> list;

        protected DBean(Parcel in) {
            // Uses ListBean.CREATOR to rebuild each element. A null list written by writeTypedList
            // reads back as null, not as an empty list.
            list = in.createTypedArrayList(ListBean.CREATOR);
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            // Writes the element count and then each ListBean's own writeToParcel output, the
            // layout the constructor above expects.
            dest.writeTypedList(list);
        }

        @Override
        public int describeContents() {
            return 0;
        }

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

        public List<ListBean> getList() {
            return list;
        }

        public void setList(List<ListBean> list) {
            this.list = list;
        }

        public static class ListBean implements Parcelable {

            /**
             * Used by DBean's createTypedArrayList to rebuild each entry.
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
            private String room_id;
            private String room_name;
            private String room_cover;
            private String user_nickname;
            private String user_gender;

            /**
             * Reads must follow the exact order of writeToParcel below. All five fields are
             * Strings, so a reordering on one side would not fail; it would shift values into the
             * wrong fields, for example putting room_cover into room_name.
             */
            protected ListBean(Parcel in) {
                room_id = in.readString();
                room_name = in.readString();
                room_cover = in.readString();
                user_nickname = in.readString();
                user_gender = in.readString();
            }

            @Override
            public void writeToParcel(Parcel dest, int flags) {
                // Keep this sequence in step with the Parcel constructor above. A field added here
                // must be read there at the same position.
                dest.writeString(room_id);
                dest.writeString(room_name);
                dest.writeString(room_cover);
                dest.writeString(user_nickname);
                dest.writeString(user_gender);
            }

            @Override
            public int describeContents() {
                return 0;
            }

            public String getRoom_id() {
                return room_id;
            }

            public void setRoom_id(String room_id) {
                this.room_id = room_id;
            }

            public String getRoom_name() {
                return room_name;
            }

            public void setRoom_name(String room_name) {
                this.room_name = room_name;
            }

            public String getRoom_cover() {
                return room_cover;
            }

            public void setRoom_cover(String room_cover) {
                this.room_cover = room_cover;
            }

            public String getUser_nickname() {
                return user_nickname;
            }

            public void setUser_nickname(String user_nickname) {
                this.user_nickname = user_nickname;
            }

            public String getUser_gender() {
                return user_gender;
            }

            public void setUser_gender(String user_gender) {
                this.user_gender = user_gender;
            }
        }
    }
}
