/*
 * Holds a post-login target under d: a target_type string and a target_info object with a room id
 * and a room list. RoomListBean carries only a room id. ListBean adds cover and name and is
 * Parcelable, so it can travel in an Intent or Bundle.
 */
package com.seldarel.model;

import android.os.Parcel;
import android.os.Parcelable;
import java.util.List;

/**
 * 接口 /user/profile/indexTarget 的返回，数据在 d 中。
 */
public class HnLoginTargetModel extends BaseResponseModel {

    private DBean d;

    public DBean getD() {
        return d;
    }

    public static class DBean {

        /**
         * Kept as a raw string. This class does not interpret it or check that target_info matches
         * it.
         */
        private String target_type;
        private TargetInfoBean target_info;

        public String getTarget_type() {
            return target_type;
        }

        public TargetInfoBean getTarget_info() {
            return target_info;
        }

        public static class TargetInfoBean {

            private String room_id;
            /**
             * Elements hold only a room id; ListBean below has more fields but is not the element
             * type here.
             */
            private List<RoomListBean> room_list;

            public String getRoom_id() {
                return room_id;
            }

            public List<RoomListBean> getRoom_list() {
                return room_list;
            }

            public static class ListBean implements Parcelable {

                private String room_id;
                private String room_cover;
                private String room_name;

                public String getRoom_id() {
                    return room_id;
                }

                public String getRoom_cover() {
                    return room_cover;
                }

                public String getRoom_name() {
                    return room_name;
                }

                public ListBean() {
                }

                protected ListBean(Parcel in) {
                    // Reads in the order writeToParcel writes: room_id, room_cover, room_name.
                    // Reordering one side only would shift values into the wrong fields.
                    room_id = in.readString();
                    room_cover = in.readString();
                    room_name = in.readString();
                }

                @Override
                public int describeContents() {
                    return 0;
                }

                @Override
                public void writeToParcel(Parcel dest, int flags) {
                    dest.writeString(room_id);
                    dest.writeString(room_cover);
                    dest.writeString(room_name);
                }

                /**
                 * Android finds this static CREATOR by name when unmarshalling, and without it
                 * reading a ListBean from a Parcel fails.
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
            }

            public static class RoomListBean {

                private String room_id;

                public String getRoom_id() {
                    return room_id;
                }
            }
        }
    }
}
