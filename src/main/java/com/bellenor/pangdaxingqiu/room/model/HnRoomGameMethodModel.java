/*
 * Holds a list of room game methods whose entries implement Android Parcelable, so they can travel
 * in a Bundle or Intent. Each entry writes its four strings to a Parcel in one fixed order. The
 * protected constructor, called through CREATOR, reads them back in that same order. The outer
 * wrapper and its payload are plain holders and are not parcelable.
 */
package com.bellenor.pangdaxingqiu.room.model;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

public class HnRoomGameMethodModel {

    private DBean d;

    public DBean getD() {
        return d;
    }

    public void setD(DBean d) {
        this.d = d;
    }

    public static class DBean {
        private List<ListBean> list;

        public List<ListBean> getList() {
            return list;
        }

        public void setList(List<ListBean> list) {
            this.list = list;
        }

        public static class ListBean implements Parcelable {

            private String room_game_id;
            private String room_game_config_id;
            private String room_game_name;
            private String room_game_detail;

            /**
             * This is the only declared constructor, so Java adds no implicit no-arg one. Read
             * order must match writeToParcel exactly: swapping two reads silently puts values in
             * the wrong fields, for example name and detail, and raises no error.
             */
            protected ListBean(Parcel in) {
                room_game_id = in.readString();
                room_game_config_id = in.readString();
                room_game_name = in.readString();
                room_game_detail = in.readString();
            }

            /**
             * Android finds this field by name to rebuild entries from a Parcel, so it must stay
             * public, static, final and typed to ListBean.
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

            public String getRoom_game_id() {
                return room_game_id;
            }

            public void setRoom_game_id(String room_game_id) {
                this.room_game_id = room_game_id;
            }

            public String getRoom_game_config_id() {
                return room_game_config_id;
            }

            public void setRoom_game_config_id(String room_game_config_id) {
                this.room_game_config_id = room_game_config_id;
            }

            public String getRoom_game_name() {
                return room_game_name;
            }

            public void setRoom_game_name(String room_game_name) {
                this.room_game_name = room_game_name;
            }

            public String getRoom_game_detail() {
                return room_game_detail;
            }

            public void setRoom_game_detail(String room_game_detail) {
                this.room_game_detail = room_game_detail;
            }

            @Override
            public int describeContents() {
                // Zero means the parcel holds no file descriptors or other special objects.
                return 0;
            }

            @Override
            public void writeToParcel(Parcel dest, int flags) {
                // The four writeString calls, null strings included, mirror the four readString
                // calls in the Parcel constructor one for one.
                dest.writeString(room_game_id);
                dest.writeString(room_game_config_id);
                dest.writeString(room_game_name);
                dest.writeString(room_game_detail);
            }
        }
    }
}
